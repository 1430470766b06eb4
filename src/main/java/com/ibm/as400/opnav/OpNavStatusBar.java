package com.ibm.as400.opnav;

import java.awt.BorderLayout;
import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The frame's status bar: a text (the flyover help of menus and the progress of
 * refreshes), the count of the objects the list shows, "x - y of n objects",
 * and SSL when the connection to the system is secure.
 */
public class OpNavStatusBar
{
  /**
   * An 8-pixel horizontal gap separates the parts.
   */
  private JPanel m_panel = new JPanel(new BorderLayout(8, 0));
  /**
   * A single space, not an empty text, keeps the label one line high.
   */
  private JLabel m_text = new JLabel(" ");
  private JLabel m_count = new JLabel(" ");
  private JLabel m_ssl = new JLabel();

  /**
   * Constructs the status bar of a frame.
   *
   * @param frame The frame.
   */
  public OpNavStatusBar(OpNavFrame frame)
  {
    // Margins are 2 pixels top and bottom and 4 pixels left and right.
    m_panel.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
    m_ssl.setText(OpNavCommonData.m_strings.getString("SSLConnection"));
    m_ssl.setVisible(false);
    // The count and the SSL label sit at the right edge; the text takes the remaining width.
    JPanel right = new JPanel(new BorderLayout(8, 0));
    right.add(m_count, BorderLayout.CENTER);
    right.add(m_ssl, BorderLayout.EAST);
    m_panel.add(m_text, BorderLayout.CENTER);
    m_panel.add(right, BorderLayout.EAST);
  }

  /**
   * Returns the status bar component.
   *
   * @return The component.
   */
  public Component getStatusBar()
  {
    return m_panel;
  }

  /**
   * Shows or hides the status bar.
   *
   * @param visible true to show it.
   */
  public void setVisible(boolean visible)
  {
    m_panel.setVisible(visible);
  }

  /**
   * Shows a text.
   *
   * @param text The text; empty or null clears it.
   */
  public void setText(String text)
  {
    // Clearing uses the same space as at construction, so the bar's height does not change.
    m_text.setText(text == null || text.length() == 0 ? " " : text);
  }

  /**
   * Shows the count of the objects the list shows.
   *
   * @param top The first visible row, counting from 1.
   * @param bottom The last visible row.
   * @param total The number of objects.
   * @param unknown true when there is no count to show.
   */
  public void setStatusBarObjectCount(int top, int bottom, int total, boolean unknown)
  {
    if (unknown)
      m_count.setText(" ");
    else
      m_count.setText(MessageFormat.format(OpNavCommonData.m_strings.getString("ObjectCount"),
                                           new Object[] {new Integer(top), new Integer(bottom), new Integer(total)}));
  }

  /**
   * Shows whether the connection to the system is secure.
   *
   * @param secure true for an SSL connection.
   */
  public void setSSLConnection(boolean secure)
  {
    m_ssl.setVisible(secure);
  }

  /**
   * Releases the components.
   */
  public void freeResources()
  {
    // After this the bar shows nothing; the labels are not added back.
    m_panel.removeAll();
  }
}

package com.ibm.as400.opnav;

import java.awt.Font;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The trace console: a window that shows what OpNavTrace logs, opened when the
 * application's registry entry has TraceWindow=on, and an optional log file.
 */
public class Monitor
{
  private static JFrame m_console;
  private static JTextArea m_text;
  /**
   * Kept even while no window is open, so a window opened later takes the last title set.
   */
  private static String m_title = "Console Trace";
  private static PrintWriter m_logFile;

  /**
   * Opens or closes the trace console window.
   *
   * @param enabled true to open it.
   */
  public static synchronized void setConsoleEnabled(boolean enabled)
  {
    // A second open request keeps the one window already open.
    if (enabled && m_console == null)
    {
      m_text = new JTextArea(30, 100);
      m_text.setEditable(false);
      m_text.setFont(new Font("Monospaced", Font.PLAIN, 12));
      m_console = new JFrame(m_title);
      m_console.getContentPane().add(new JScrollPane(m_text));
      m_console.pack();
      m_console.setVisible(true);
    }
    else if (!enabled && m_console != null)
    {
      m_console.dispose();
      m_console = null;
      // With no text area, log stops appending to the window.
      m_text = null;
    }
  }

  /**
   * Sets the title of the trace console window.
   *
   * @param title The title.
   */
  public static synchronized void setConsoleTitle(String title)
  {
    m_title = title;
    if (m_console != null)
      m_console.setTitle(title);
  }

  /**
   * Sets the file the trace is also written to.
   *
   * @param fileName The file, or null for none.
   * @exception IOException If the file can't be opened.
   */
  public static synchronized void setLogFileName(String fileName) throws IOException
  {
    if (m_logFile != null)
      m_logFile.close();
    // Cleared before opening so that a FileWriter that fails leaves no writer, rather than the one
    // just closed.
    m_logFile = null; // a file that can't be opened leaves none
    // The file is opened for appending, so earlier traces in it are kept.
    m_logFile = fileName == null ? null : new PrintWriter(new FileWriter(fileName, true), true);
  }

  /**
   * Writes one entry of the trace.
   *
   * @param level The kind of entry.
   * @param text The entry.
   * @param important true for warnings and errors, which go to standard error when there is no log file.
   */
  static synchronized void log(String level, String text, boolean important)
  {
    // Built once so the file, standard error and window all get the same line.
    final String line = new Date() + " " + level + " " + text + "\n";
    // When a log file is set, important entries go there and not to standard error.
    if (m_logFile != null)
      m_logFile.print(line);
    else if (important)
      System.err.print(line);
    // Local copy: the Runnable appends to the area that existed when the entry was logged. The
    // append runs on the event thread.
    final JTextArea area = m_text;
    if (area != null)
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          area.append(line);
        }
      });
    }
  }
}

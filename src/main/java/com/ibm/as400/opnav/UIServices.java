package com.ibm.as400.opnav;

import java.awt.Cursor;
import java.awt.Desktop;
import java.net.URI;
import java.util.Vector;

/**
 * The services of the desktop the console runs on: the open console frames,
 * the wait cursor and the default browser. This console runs as a Java program,
 * not inside the Windows Operations Navigator, so the Windows framework is not
 * available and neither are its Help Topics and Information Center.
 */
public class UIServices
{
  /** true when the console runs as an applet. */
  public static boolean m_isApplet = false;

  // the open console frames
  private static Vector m_javaFrames = new Vector();

  /**
   * Returns whether the console runs inside the Windows Operations Navigator.
   *
   * @return false.
   */
  public boolean isWindowsFrameworkAvailable()
  {
    // This is always false. Callers must not rely on launchHelpTopics or launchInfoCenter, which
    // always throw here.
    return false;
  }

  /**
   * Shows or clears the wait cursor on the open console frames.
   *
   * @param wait true for the wait cursor.
   * @exception UIServicesException Not thrown here.
   */
  public void setWaitCursor(boolean wait) throws UIServicesException
  {
    // All frames share one cursor. A frame registered after this call keeps its own cursor until
    // the next call.
    Cursor cursor = Cursor.getPredefinedCursor(wait ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR);
    // Only addJavaFrame adds to m_javaFrames, so every element is an OpNavFrame and the cast
    // holds.
    for (int i = 0; i < m_javaFrames.size(); i++)
      ((OpNavFrame)m_javaFrames.elementAt(i)).getJFrame().setCursor(cursor);
  }

  /**
   * Registers an open console frame.
   *
   * @param frame The frame.
   */
  public static void addJavaFrame(OpNavFrame frame)
  {
    // Duplicates are not checked. A frame added twice needs two removeJavaFrame calls, since
    // removeElement drops only the first match.
    m_javaFrames.addElement(frame);
  }

  /**
   * Unregisters a closed console frame.
   *
   * @param frame The frame.
   */
  public static void removeJavaFrame(OpNavFrame frame)
  {
    m_javaFrames.removeElement(frame);
  }

  /**
   * Opens a page in the default browser.
   *
   * @param url The page.
   * @exception UIServicesException If this desktop has no browser to open.
   */
  public void launchDefaultBrowser(String url) throws UIServicesException
  {
    try
    {
      // Both checks are needed: Desktop.browse throws UnsupportedOperationException where the
      // desktop or its BROWSE action is unsupported.
      if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
        throw new UIServicesException("No default browser to open " + url);
      Desktop.getDesktop().browse(new URI(url));
    }
    catch (UIServicesException e)
    {
      // This is rethrown as it is, so the catch below does not wrap it a second time.
      throw e;
    }
    catch (Exception e)
    {
      // A bad URI, an IOException from the launch or a null url all become this exception. The
      // cause survives only as text in the message.
      throw new UIServicesException("Can't open " + url + ": " + e);
    }
  }

  /**
   * Opens the Windows console's Help Topics.
   *
   * @exception UIServicesException Always: the Windows framework is not available.
   */
  public void launchHelpTopics() throws UIServicesException
  {
    throw new UIServicesException("Help Topics need the Windows framework");
  }

  /**
   * Opens the Windows console's Information Center.
   *
   * @exception UIServicesException Always: the Windows framework is not available.
   */
  public void launchInfoCenter() throws UIServicesException
  {
    throw new UIServicesException("The Information Center needs the Windows framework");
  }
}

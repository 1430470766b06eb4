package com.ibm.as400.opnav;

import static com.ibm.as400.opnav.ConsoleFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import appletviewer.AppletViewer;

import java.awt.Window;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * The applet start: OpNavApplet, in the stand-in applet host, opens the console
 * window on the information manager's root, reading the registry kept on the
 * code base's host.
 */
public class AppletTest
{
  @Test
  public void theAppletOpensTheConsoleOnTheInformationManagersRoot() throws Exception
  {
    prepare();
    // The code base's host, localhost, is the value m_regSystem must take below.
    AppletViewer.main(new String[] {"http://localhost/opnav/", "OpNavSample", "com.ibm.as400.opnav.hostfs.HostFsInfo"});
    // The title ends with this run's temporary root, so a window from another run can't match.
    Window window = dialog("Host file system - " + m_hostRoot);
    assertTrue(OpNavCommonData.m_applet);
    assertEquals("localhost", OpNavCommonData.m_regSystem);
    // The root made by prepare holds 3 entries: Documents, Photos and notes.txt.
    waitFor("the root's list", () -> labels(((JFrame)window).getContentPane()).contains("1 - 3 of 3 objects"));
  }
}

/*
 * Starts one console in @BeforeClass after writing its settings: window geometry in the user
 * registry file, trace and heading managers in the application registry, and the look-and-feel
 * property. Each test reads one effect from that shared console; only badArgumentsPrintTheUsage
 * calls OpNavConsole.main again.
 */
package com.ibm.as400.opnav;

import static com.ibm.as400.opnav.ConsoleFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.as400.registry.ApplicationRegistry;
import com.ibm.as400.registry.Registry;
import com.ibm.as400.registry.RegistryNode;

import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * What the start takes from its settings: the trace console of TraceWindow=on,
 * the system look and feel of -Dcom.ibm.as400.opnav, the window of the last run,
 * heading managers without default headings; and the usage text for bad arguments.
 */
public class StartOptionsTest
{
  /**
   * A heading manager that knows no headings.
   */
  public static class NoHeadings implements InformationManager
  {
    public void initialize(ObjectName objectName)
    {
    }

    public void prepareToExit()
    {
    }

    /**
     * Answering null for every qualifier leaves the console without default tree and list
     * headings.
     */
    public Object[] queryInformation(String qualifier)
    {
      return null;
    }
  }

  @BeforeClass
  public static void startConsole() throws Exception
  {
    prepare();
    // These values come back in theWindowOfTheLastRunIsRestored: 640 by 480 at (30, 40), tree
    // width 150, toolbar hidden.
    Files.write(new File(m_registryDir, "OpNav.Java.User.reg").toPath(),
                ("[Software/IBM/Admin/Console/Current Version/OpNavSample/Application]\n"
                 + "Width=640\nHeight=480\nLocationX=30\nLocationY=40\nTreeWidth=150\nShowToolBar=false\n").getBytes());
    // An empty value is enough; the look-and-feel test expects the Motif ID.
    System.setProperty("com.ibm.as400.opnav", "");
    ApplicationRegistry registry = (ApplicationRegistry)Registry.getInstance();
    registry.setApplicationName("OpNav.Java");
    RegistryNode application = registry.getRoot("Application").getNode("IBM.Admin.Console/OpNavSample");
    application.putValue("TraceWindow", "on");
    application.putValue("TreeHeadingManager", NoHeadings.class.getName());
    application.putValue("ListHeadingManager", NoHeadings.class.getName());
    start(null);
  }

  @Test
  public void traceWindowOnOpensTheTraceConsole() throws Exception
  {
    JFrame console = (JFrame)window("Unity Console Trace");
    // The trace text is the view of the scroll pane that is the console window's first component.
    JTextArea trace = (JTextArea)((JScrollPane)console.getContentPane().getComponent(0)).getViewport().getView();
    // Polls rather than checking once, since the trace line may arrive after the window is shown.
    waitFor("the trace", () -> trace.getText().contains("OpNavApplication(): Adding application"));
  }

  @Test
  public void theConsolePropertyTakesTheSystemLookAndFeel()
  {
    assertEquals("Motif", UIManager.getLookAndFeel().getID());
  }

  @Test
  public void theWindowOfTheLastRunIsRestored() throws Exception
  {
    assertEquals(640, m_frame.getJFrame().getWidth());
    assertEquals(480, m_frame.getJFrame().getHeight());
    assertEquals(new Point(30, 40), m_frame.getJFrame().getLocation());
    assertEquals(150, m_frame.m_treeWidth);
    assertFalse(m_frame.getToolBar().getJToolBar().isShowing());
  }

  @Test
  public void withoutDefaultHeadingsTheRootFolderGivesThem() throws Exception
  {
    // With NoHeadings answering null, the expected list heading is the root folder's path.
    assertEquals(m_hostRoot.getPath(), edt(() -> m_frame.getListHeading()));
  }

  @Test
  public void badArgumentsPrintTheUsage() throws Exception
  {
    PrintStream out = System.out;
    ByteArrayOutputStream usage = new ByteArrayOutputStream();
    // Exit is blocked first, so the exit after the usage text throws the SecurityException caught
    // below, and its status is kept for the check against 0.
    blockExit();
    System.setOut(new PrintStream(usage));
    try
    {
      OpNavConsole.main(new String[] {"-app"});
    }
    catch (SecurityException e)
    {
    }
    finally
    {
      // System.out is restored even if main fails, so later output is not captured.
      System.setOut(out);
    }
    assertEquals(0, m_exitStatus.intValue());
    assertTrue(usage.toString().startsWith("Usage: opnav -app <application>"));
  }
}

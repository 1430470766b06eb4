/*
 * Runs OpNavApplication.Main as a launcher would, under the JavaFramework registry name, and
 * drives its frame through ConsoleFixture's static helpers. The second test turns the static
 * registry flag off for one Main call and back on in finally, so later tests see it on.
 */
package com.ibm.as400.opnav;

import static com.ibm.as400.opnav.ConsoleFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

import org.junit.Test;

/**
 * Main starts an application of the older registry layout, and waits for a
 * modal one to be closed; with the application registry not OK it says so.
 */
public class LegacyLayoutTest
{
  @Test
  public void mainShowsTheTreeAndListAndWaitsForAModalApplication() throws Exception
  {
    prepare();
    System.setProperty("reg.app.name", "JavaFramework");
    m_application = new OpNavApplication();
    // Main runs on its own thread because, for a modal application, it does not return until the
    // frame is closed; run on the test thread, it would block the test.
    Thread main = new Thread(() ->
    {
      try
      {
        m_application.Main(new String[] {"HostFiles"});
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    main.start();
    // Waits for both the frame and at least one list row, so the tree and list checks below see a
    // filled frame.
    waitFor("the frame", () -> m_application.getFrame() != null && m_application.getFrame().getList() != null
                               && m_application.getFrame().getList().getRowCount() > 0);
    m_frame = m_application.getFrame();
    assertFalse(OpNavRegistryData.isPrimaryNodeDefined());
    assertEquals(m_hostRoot.getPath(), treeItem().getTitle());
    select(treeItem("Documents"));
    assertEquals(Arrays.asList("Letters", "Reports", "readme.txt"), rowTitles());
    // the plug-in's handlers named under shellex: the file's context menu opens its property sheet
    clickRow("readme.txt", 3);
    List<String> texts = new ArrayList<>();
    Thread sheet = answer(JOptionPane.OK_OPTION, null, texts);
    choose("Properties");
    sheet.join();
    assertTrue(texts.toString(), texts.contains(new File(m_hostRoot, "Documents/readme.txt").getPath()));
    assertTrue("a modal application's Main waits", main.isAlive());
    // Exit is blocked before CLOSE so that closing the frame cannot end the test run; if Main
    // never returns, the 10-second join lets the check fail instead of hanging.
    blockExit();
    menu("CLOSE");
    main.join(10000);
    assertFalse(main.isAlive());
  }

  @Test
  public void anApplicationRegistryNotOkIsReported() throws Exception
  {
    prepare();
    System.setProperty("reg.app.name", "JavaFramework");
    OpNavCommonData.openJavaRegistry();
    OpNavCommonData.m_appRegistryOK = false;
    List<String> texts = new ArrayList<>();
    Thread box = answer(JOptionPane.OK_OPTION, null, texts);
    try
    {
      new OpNavApplication().Main(new String[] {"HostFiles"});
      // Reaching this line means Main returned instead of throwing.
      fail("shown");
    }
    catch (DisplayManagerException e)
    {
    }
    finally
    {
      OpNavCommonData.m_appRegistryOK = true;
    }
    box.join();
    assertTrue(texts.toString(), texts.contains(new OpNavStrings().getString("ErrorRegistryInitialization")));
  }
}

package com.ibm.as400.opnav;

import static com.ibm.as400.opnav.ConsoleFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;

import org.junit.Test;

/**
 * Starting an application from code: a second launch of a running application
 * for the same system brings its window forward, and invokeAndWait returns
 * once the application's window is closed; main starts the application it names.
 */
public class ApplicationTest
{
  /**
   * Frame.getFrames also returns hidden and disposed frames, so only showing frames are counted.
   */
  private static int showingFrames()
  {
    int count = 0;
    for (Frame frame : Frame.getFrames())
      count += frame.isShowing() ? 1 : 0;
    return count;
  }

  @Test
  public void aSecondLaunchBringsTheWindowForwardAndInvokeAndWaitReturnsOnClose() throws Exception
  {
    prepare();
    m_application = new OpNavApplication("OpNavSample");
    boolean[] invoked = new boolean[1];
    // invokeAndWait blocks until the window closes, so it runs on a thread of its own. A failure
    // there does not fail the test, but it leaves invoked[0] false.
    Thread caller = new Thread(() ->
    {
      try
      {
        invoked[0] = m_application.invokeAndWait();
      }
      catch (OpNavConsoleException e)
      {
        throw new RuntimeException(e);
      }
    });
    caller.start();
    waitFor("the window", () -> m_application.getFrame() != null && m_application.getFrame().getJFrame().isShowing());
    m_frame = m_application.getFrame();

    // Launching the same application for the same system answers false and opens no second window.
    assertFalse(new OpNavApplication("OpNavSample").invoke());
    assertEquals(1, (int)edt(() -> showingFrames()));
    // The same application for another system is a separate launch with a window of its own.
    OpNavApplication other = new OpNavApplication("OpNavSample", "OTHER");
    assertTrue(other.invoke());
    assertEquals(2, (int)edt(() -> showingFrames()));

    assertTrue("invokeAndWait waits", caller.isAlive());
    menu("CLOSE");
    // The join is bounded at 10 s, so a hang fails the assertion below instead of stalling the
    // run.
    caller.join(10000);
    assertFalse(caller.isAlive());
    assertTrue(invoked[0]);

    // the second launch is not kept: a new launch shows the window, and closing the last window ends the program
    start(null);
    menu("CLOSE");
    m_frame = other.getFrame();
    // This is cleared so that the wait below sees only the exit of this close.
    m_exitStatus = null;
    // blockExit must come before the last window closes, or the exit would end the test JVM.
    blockExit();
    menu("CLOSE");
    waitFor("the exit", () -> m_exitStatus != null);
  }

  @Test
  public void mainStartsTheNamedApplication() throws Exception
  {
    prepare();
    System.setProperty("reg.app.name", "OpNav.Java");
    OpNavApplication.class.getMethod("main", String[].class).invoke(null, (Object)new String[] {"OpNavSample"});
    Window window = dialog("Host file system - " + m_hostRoot);
    m_exitStatus = null;
    blockExit();
    // This closes the window as the window manager would, with WINDOW_CLOSING, not through the
    // console's menu.
    edt(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
    waitFor("the exit", () -> m_exitStatus != null);
  }
}

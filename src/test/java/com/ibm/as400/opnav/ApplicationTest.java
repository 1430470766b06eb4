package com.ibm.as400.opnav;

import static com.ibm.as400.opnav.ConsoleFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import org.junit.Test;

/**
 * Starting an application from code: a second launch of a running application
 * for the same system brings its window forward, and invokeAndWait returns
 * once the application's window is closed.
 */
public class ApplicationTest
{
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

    assertFalse(new OpNavApplication("OpNavSample").invoke());
    assertEquals(1, (int)edt(() -> showingFrames()));
    assertTrue(new OpNavApplication("OpNavSample", "OTHER").invoke());
    assertEquals(2, (int)edt(() -> showingFrames()));

    assertTrue("invokeAndWait waits", caller.isAlive());
    menu("CLOSE");
    caller.join(10000);
    assertFalse(caller.isAlive());
    assertTrue(invoked[0]);
  }
}

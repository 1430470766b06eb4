package com.ibm.as400.opnav;

import javax.swing.SwingUtilities;

/**
 * Waits until the frame's open threads are done, then runs the refreshes that
 * were delayed meanwhile.
 */
class OpNavFrameRefreshWaitThread extends Thread
{
  private OpNavFrame m_frame;

  OpNavFrameRefreshWaitThread(OpNavFrame frame)
  {
    m_frame = frame;
  }

  public void run()
  {
    try
    {
      // Polls every 100 ms. An interrupt gives up without running the delayed refreshes.
      while (m_frame.getOpenThreadCount() > 0)
        sleep(100);
    }
    catch (InterruptedException e)
    {
      return;
    }
    // The delayed refreshes touch Swing components, so they run on the event thread.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        m_frame.processDelayedRefreshActions();
      }
    });
  }
}

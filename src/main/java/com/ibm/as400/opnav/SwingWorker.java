package com.ibm.as400.opnav;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a worker thread of its own, then finished() on the event
 * dispatch thread.
 */
public abstract class SwingWorker
{
  private Thread m_thread;

  /**
   * Does the work, on the worker thread.
   *
   * @return The result of the work.
   */
  public abstract Object construct();

  /**
   * Called on the event dispatch thread when construct() has returned.
   */
  public void finished()
  {
  }

  /**
   * Starts the worker thread.
   */
  public synchronized void start()
  {
    m_thread = new Thread()
    {
      public void run()
      {
        construct();
        // This takes the lock that interrupt() holds. Once construct() has returned, a later
        // interrupt() finds null and no longer interrupts this thread.
        synchronized (SwingWorker.this)
        {
          m_thread = null;
        }
        // The result of construct() is not passed on. finished() only learns that construct() has
        // returned.
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            finished();
          }
        });
      }
    };
    m_thread.start();
  }

  /**
   * Interrupts the worker thread, if it still runs.
   */
  public synchronized void interrupt()
  {
    if (m_thread != null)
      m_thread.interrupt();
    // After this, a second interrupt() does nothing.
    m_thread = null;
  }
}

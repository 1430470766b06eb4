package com.ibm.as400.opnav;

/**
 * The worker that runs the frame's monitorable task (the HTML export of the
 * list); the frame's timer watches the task's progress.
 */
class OpNavFrameTaskWorker extends SwingWorker
{
  private OpNavFrame m_frame;

  OpNavFrameTaskWorker(OpNavFrame frame)
  {
    m_frame = frame;
  }

  public Object construct()
  {
    // The result is always null; the timer reads progress from the task itself.
    m_frame.m_task.performTask();
    return null;
  }
}

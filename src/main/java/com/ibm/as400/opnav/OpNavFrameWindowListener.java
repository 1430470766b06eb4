package com.ibm.as400.opnav;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The frame's window listener: closing the window asks the frame to hide
 * (the frame information manager may refuse); once the window is closed the
 * frame saves its settings and, for the main frame, ends the application.
 */
class OpNavFrameWindowListener extends WindowAdapter
{
  private OpNavFrame m_frame;

  OpNavFrameWindowListener(OpNavFrame frame)
  {
    m_frame = frame;
  }

  public void windowClosing(WindowEvent e)
  {
    m_frame.hideWindow();
  }

  public void windowClosed(WindowEvent e)
  {
    // the main frame's teardown frees the frame, and a window is closed once
    OpNavFrame frame = m_frame;
    // Clearing the field before disposing makes a repeated windowClosed do nothing, so the frame
    // is disposed at most once.
    m_frame = null;
    if (frame != null)
      frame.disposeWindow();
  }
}

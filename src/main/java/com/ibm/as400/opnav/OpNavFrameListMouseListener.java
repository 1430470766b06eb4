package com.ibm.as400.opnav;

import java.awt.event.MouseAdapter;

/**
 * The mouse listener the frame keeps for its list pane; OpNavList handles the
 * list's clicks itself.
 */
class OpNavFrameListMouseListener extends MouseAdapter
{
  /**
   * The frame is not kept, and every mouse method is the adapter's empty one.
   */
  OpNavFrameListMouseListener(OpNavFrame frame)
  {
  }
}

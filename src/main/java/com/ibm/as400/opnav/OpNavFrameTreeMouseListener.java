package com.ibm.as400.opnav;

import java.awt.event.MouseAdapter;

/**
 * The mouse listener the frame keeps for its tree pane; OpNavTree handles the
 * tree's clicks itself.
 */
class OpNavFrameTreeMouseListener extends MouseAdapter
{
  /**
   * The frame is not kept, and every mouse method is the adapter's empty one.
   */
  OpNavFrameTreeMouseListener(OpNavFrame frame)
  {
  }
}

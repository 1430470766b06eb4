package com.ibm.as400.opnav;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Timer callback that reads the list's row and column when it fires, so they must still describe
 * the pending click.
 */
class OpNavListClickTimerAction implements ActionListener
{

private final OpNavListMouseListener mouseHandler;

OpNavListClickTimerAction(OpNavListMouseListener mouseHandler)
{
  this.mouseHandler = mouseHandler;
}

public void actionPerformed(ActionEvent evt)
{
  //
  //	The double-click timer has expired without a second click,
  //	so handle the pending click as a single click.
  //

  mouseHandler.list.onSingleClick(mouseHandler.list.m_rowIndex, mouseHandler.list.m_colIndex);
}
}

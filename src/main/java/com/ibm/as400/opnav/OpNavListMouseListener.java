package com.ibm.as400.opnav;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

/**
 * Tells single clicks from double clicks with a non-repeating 500 ms timer; a right click acts at
 * once.
 */
class OpNavListMouseListener extends MouseAdapter
{

final Timer clickTimer;
final OpNavList list;

OpNavListMouseListener(OpNavList list)
{
  this.list = list;
  clickTimer = new Timer(500, new OpNavListClickTimerAction(this)); // Treat as double-click if next click within 500 ms
  return;
}

public void mousePressed(MouseEvent e) 
{
  // Mouse presses are ignored.
  return;
}

public void mouseClicked(MouseEvent e) 
{ 
  //
  // Right-click is handled immediately.  Double-click must be
  // differentiated from single-click in order to perform the
  // correct action, so single clicks wait for a timer.
  //

  Point p = e.getPoint(); 
  int clickedRow = list.m_table.rowAtPoint(p); 
  int clickedColumn = list.m_table.columnAtPoint(p);

  // Clicks during a refresh are dropped, with no warning logged.
  if (list.m_frame.isRefreshInProgress() == true)
  {
    return;  // Ignore mouse click
  }

  if (clickedRow < 0) // Mouse click must be inside table
  {
    String tempStr = "OpNavList(addMouseListener): Error: User clicked outside the table.  Mouse click will be ignored.  Clicked row= " + clickedRow ;
    OpNavTrace.logWarning(tempStr);
    return;  // Bad select row or no rows
  }

  Object item = null;

  // The item is always read from the primary column, whichever column was clicked.
  int modelColumn = list.getPrimaryColumn();
  if (modelColumn == -1)
  {
    String tempStr = "OpNavList(addMouseListener): Error: primary column is not set.  addMouseListener failed.";
    OpNavTrace.logWarning(tempStr);
    return;  // Primary column not set
  }

  //
  // Get the table data at the current row and column, and make sure
  // it is the right class for OpNavItems.
  //

  item = list.m_table.getValueAt(clickedRow, modelColumn);
  if (item instanceof OpNavItem)
  {
    OpNavItem navItem = (OpNavItem)item;
    navItem.getTableItem();

    //
    //	Process the mouse event.
    //

    final int SHIFT_SEL_MOD = InputEvent.SHIFT_MASK;
    final int CTRL_SEL_MOD  = InputEvent.CTRL_MASK;
    final int RIGHT_BUTTON_MOD = InputEvent.BUTTON3_MASK;
    int modifiers;
    boolean isRightBtn = false;

    modifiers = e.getModifiers();

    isRightBtn = ((modifiers & RIGHT_BUTTON_MOD) == RIGHT_BUTTON_MOD) ? true : false;

    // With Shift or Ctrl held, the table's current selection is kept as the dragged rows.
    if ((modifiers & SHIFT_SEL_MOD) == SHIFT_SEL_MOD)
    {
      list.m_draggedRows = list.m_table.getSelectedRows();
    }
    if ((modifiers & CTRL_SEL_MOD) == CTRL_SEL_MOD)
    {
      list.m_draggedRows = list.m_table.getSelectedRows();
    }

    // A right click returns before the timer is touched, so it neither cancels nor starts a
    // pending double click.
    if (isRightBtn)
    {
      list.onRightClick(clickedRow, clickedColumn, e.getX(), e.getY());
      return;
    }

    boolean previousTimerState = false;
    if (clickTimer.isRunning())
    {
      clickTimer.stop();
      previousTimerState = true;
    }

    // A second click within 500 ms is a double click only on the same row and column. Otherwise
    // the pending first click is dropped and the timer restarts for the new one.
    if ((previousTimerState == true) && (list.m_rowIndex == clickedRow) && (list.m_colIndex == clickedColumn))
    {
      //
      //	Double-click when true on all.
      //

      list.onDoubleClick(clickedRow, clickedColumn);
    }
    else
    {
      //
      //	Single-click if the timer was not running or if the last
      //	click was on a different row or column.
      //

      list.m_rowIndex = clickedRow;
      list.m_colIndex = clickedColumn;
      // Non-repeating: it fires once, 500 ms after the last single click.
      clickTimer.setRepeats(false);
      clickTimer.start();
    }

    return;
  }

  String tempStr = "OpNavList(addMouseListener): Error: Table cell did not contain an OpNavItem.  Mouse click will be ignored.";
  OpNavTrace.logWarning(tempStr);
  return;  // No object found
}
}

package com.ibm.as400.opnav;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class OpNavListHeadingListener extends MouseAdapter
{

/**
 * -1 means no column has been sorted yet. m_sortAscending holds the order the next click on that
 * same column applies.
 */
private int m_lastSortedColumn;
private boolean m_sortAscending;
private final OpNavList list;

OpNavListHeadingListener(OpNavList list)
{
  this.list = list;
  m_lastSortedColumn = -1;
  m_sortAscending = true;
}

/**
 * Takes over the last sorted column and order of the listener of a list that this one's list replaces.
 */
void copySortState(OpNavListHeadingListener other)
{
  m_lastSortedColumn = other.m_lastSortedColumn;
  m_sortAscending = other.m_sortAscending;
}

public void mouseClicked(MouseEvent event)
{
  boolean sorted = false;

  SortingListManager sLM = (SortingListManager)list.m_headingListManager;

  // The view column indexes m_columns, which maps it to the column ID the list manager sorts on.
  int viewColumn = list.m_table.getColumnModel().getColumnIndexAtX(event.getX());
  if (viewColumn < 0 || viewColumn > list.m_columns.length)
  {
    String tempStr = "OpNavList(addHeadingListener): column location is out of range.  Click sort will be ignored.";
    OpNavTrace.logWarning(tempStr);
    return;
  }
  int column = list.m_columns[viewColumn].getID();

  // Only the left button counts; other modifier bits are masked off.
  int modifiers = event.getModifiers() & (InputEvent.BUTTON1_MASK);
  // if the left button was single-clicked
  if (event.getClickCount() == 1 && modifiers == InputEvent.BUTTON1_MASK)
  {
    if (sLM.isSortingEnabled())
    {
      // sort order 1 is ascending, 2 is descending
      if (m_lastSortedColumn == column)
      {
        if (m_sortAscending)
        {
          sorted = sLM.sortOnColumn(column, 1);
        }
        else
        {
          sorted = sLM.sortOnColumn(column, 2);
        }

        // This flips even when the sort fails, so clicking one column three times asks for
        // ascending, descending, then ascending.
        m_sortAscending = !m_sortAscending;
      }
      else
      {
        sorted = sLM.sortOnColumn(column, 1);

        // Only remember this as the last column clicked if it was sorted.
        if (sorted == true)
        {
          m_lastSortedColumn = column;
          // The next click on this column sorts descending.
          m_sortAscending = false;
        }
      }

      if (sorted)
      {
        // The list is refreshed only after a sort that succeeded.
        list.m_frame.refreshList("Sorted");
      }
    }
  }
}
}

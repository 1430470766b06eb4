package com.ibm.as400.opnav;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Keeps a table's row selection across a focus loss and restores it when focus comes back with
 * nothing selected.
 */
class OpNavListFocusListener extends FocusAdapter
{

private final OpNavList list;

OpNavListFocusListener(OpNavList list)
{
  this.list = list;
}

public void focusGained(FocusEvent e)
{

  int[] selRows = list.m_table.getSelectedRows();

  // This is set on every focus gain and turns false only when saved rows are reselected below.
  list.m_selectionWasEmpty = true;

  if ((selRows == null || selRows.length == 0) && (list.m_selectedRows != null && list.m_selectedRows.length > 0))
  {

    //
    //	The table has gained focus.  If there is no table selection but
    //	a selection was saved when focus was lost, reselect those rows.
    //

    for (int n=0; n<list.m_selectedRows.length; n++)
    {
      // Each saved row is added as its own one-row interval, so gaps in the saved selection are
      // kept.
      list.m_table.addRowSelectionInterval(list.m_selectedRows[n], list.m_selectedRows[n]);
    }

    list.m_selectionWasEmpty = false;
  }
}

public void focusLost(FocusEvent e)
{
  // This is saved on every focus loss. An empty selection replaces an earlier saved one, and then
  // nothing is restored.
  list.m_selectedRows = list.m_table.getSelectedRows();
}
}

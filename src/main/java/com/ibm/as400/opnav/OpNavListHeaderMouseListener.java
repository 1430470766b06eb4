/*
 * Saves the list's column widths each time a mouse button is released on the component it listens
 * to.
 */
package com.ibm.as400.opnav;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class OpNavListHeaderMouseListener extends MouseAdapter
{

private final OpNavList list;

OpNavListHeaderMouseListener(OpNavList list)
{
  this.list = list;
}

public void mouseReleased(MouseEvent e)
{
  list.saveColumnWidths();
}
}

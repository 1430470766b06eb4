package com.ibm.as400.opnav;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class OpNavListClosure6 extends MouseAdapter
{

private final OpNavList list;

OpNavListClosure6(OpNavList list)
{
  this.list = list;
}

public void mouseReleased(MouseEvent e)
{
  list.saveColumnWidths();
}
}

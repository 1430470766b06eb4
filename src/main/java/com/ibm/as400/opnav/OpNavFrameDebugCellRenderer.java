package com.ibm.as400.opnav;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a value of the debug window's property table: a String as it is, a
 * Vector as its values joined by commas.
 */
class OpNavFrameDebugCellRenderer extends DefaultTableCellRenderer
{
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column)
  {
    // String.join needs every element to be a CharSequence, which the model's Vectors of Strings
    // give.
    if (value instanceof Vector)
      value = String.join(", ", (Vector)value);
    return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
  }
}

package com.ibm.as400.opnav;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The model of the debug window's property table: rows of {property, value},
 * where a value is a String or a Vector of Strings.
 */
class OpNavFrameDebugTableModel extends AbstractTableModel
{
  /**
   * Each element is an Object[] of {property, value}; getValueAt indexes it directly.
   */
  private Vector m_tableData;

  OpNavFrameDebugTableModel(Vector tableData)
  {
    m_tableData = tableData;
  }

  public int getColumnCount()
  {
    // Fixed at two columns: property and value.
    return 2;
  }

  public int getRowCount()
  {
    return m_tableData.size();
  }

  public Object getValueAt(int row, int column)
  {
    return ((Object[])m_tableData.elementAt(row))[column];
  }

  public String getColumnName(int column)
  {
    return column == 0 ? "Property" : "Value";
  }

  // a list of values drops down in the combo box editor
  public boolean isCellEditable(int row, int column)
  {
    return column == 1 && getValueAt(row, column) instanceof Vector;
  }
}

package com.ibm.as400.opnav;

import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Shows the values of a list value of the debug window's property table in a
 * combo box; choosing one does not change the data.
 */
class OpNavFrameDebugCellEditor extends DefaultCellEditor
{
  private JComboBox m_combo;

  OpNavFrameDebugCellEditor(JComboBox combo)
  {
    super(combo);
    m_combo = combo;
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
  {
    // A new model each time: a Vector lists its elements, and any other value appears as a
    // one-entry list.
    m_combo.setModel(value instanceof Vector ? new DefaultComboBoxModel((Vector)value)
                                             : new DefaultComboBoxModel(new Object[] {value}));
    return m_combo;
  }
}

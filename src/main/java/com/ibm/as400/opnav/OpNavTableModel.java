package com.ibm.as400.opnav;

import com.ibm.as400.ui.framework.java.PanelTreeTable;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * The model of a list: its columns (ColumnDescriptors) and its rows, whose
 * primary cell holds the row's OpNavItem. A table list keeps its rows in order;
 * a tree table list (model type 0) keeps them as a tree whose top items are the
 * rows added without a parent, and shows it in a PanelTreeTable.
 */
class OpNavTableModel extends AbstractTableModel
{
  private int m_modelType;
  private Vector m_columns;
  private JTable m_table;
  // table list: the rows, each a Vector of values in column order
  private Vector m_rows = new Vector();
  // tree table list: the values of each node, and the tree of the nodes
  private Hashtable m_values = new Hashtable();
  private DefaultTreeModel m_treeModel;

  /**
   * Constructs the model of a list.
   *
   * @param modelType OpNavList.PANEL_TREE_TABLE_MODEL or OpNavList.LIST_TABLE_MODEL.
   * @param columns The ColumnDescriptors in display order, or null.
   */
  OpNavTableModel(int modelType, Vector columns)
  {
    m_modelType = modelType;
    // A null column list becomes empty, so getColumnCount answers 0.
    m_columns = columns == null ? new Vector() : columns;
    // Only a tree table list has a tree model. A null m_treeModel marks a table list everywhere
    // below.
    if (modelType == OpNavList.PANEL_TREE_TABLE_MODEL)
      m_treeModel = new ListTreeModel();
  }

  /**
   * Creates the table that shows the list: a PanelTreeTable for a tree table list.
   *
   * @return The table.
   */
  JTable createJTable()
  {
    m_table = m_treeModel != null ? new PanelTreeTable(m_treeModel) : new JTable();
    // This is turned off before setModel, so the table builds no default columns from the model;
    // the columns come only from addColumns.
    m_table.setAutoCreateColumnsFromModel(false);
    m_table.setModel(this);
    addColumns(m_columns);
    return m_table;
  }

  /**
   * Returns the table model.
   *
   * @return This model.
   */
  TableModel getTableModel()
  {
    return this;
  }

  /**
   * Adds a row: a table list appends it; a tree table list adds its item under
   * the parent, or as a top item when there is no parent.
   *
   * @param row The values in column order.
   * @param parent The parent item, or null.
   */
  void addRow(Vector row, DefaultMutableTreeNode parent)
  {
    if (m_treeModel == null)
    {
      m_rows.addElement(row);
      // The inserted index is the new last row, size minus one.
      fireTableRowsInserted(m_rows.size() - 1, m_rows.size() - 1);
      return;
    }
    for (Enumeration e = row.elements(); e.hasMoreElements();)
    {
      Object value = e.nextElement();
      if (value instanceof OpNavItem)
      {
        // The item is the key, so getRow finds a tree row's values from the node the tree shows at
        // that row.
        m_values.put(value, row);
        if (parent == null)
          ((ListTreeModel)m_treeModel).m_topItems.addElement(value);
        else
          parent.add((OpNavItem)value);
      }
    }
  }

  /**
   * Repaints a row, after its highlight changed.
   *
   * @param row The row, or -1 for none.
   * @param column The column.
   */
  void updateItem(int row, int column)
  {
    if (row < 0 || m_table == null)
      return;
    Rectangle rect = m_table.getCellRect(row, column, true);
    // The whole width of the row is repainted, not only the cell.
    m_table.repaint(0, rect.y, m_table.getWidth(), rect.height);
  }

  /**
   * Removes all rows.
   */
  void removeAllRows()
  {
    m_rows.removeAllElements();
    m_values.clear();
    if (m_treeModel != null)
    {
      ((ListTreeModel)m_treeModel).m_topItems.removeAllElements();
      // The tree is reloaded before the table event, so the row count the table reads afterwards
      // already counts no rows.
      m_treeModel.reload();
    }
    fireTableDataChanged();
  }

  /**
   * Removes all columns.
   */
  void removeAllColumns()
  {
    // Removes from the front until none are left; index 0 exists whenever the count is positive.
    while (m_table.getColumnCount() > 0)
      m_table.removeColumn(m_table.getColumnModel().getColumn(0));
    // A fresh Vector is used, so the caller's column Vector is not cleared.
    m_columns = new Vector();
  }

  /**
   * Adds the columns of the list.
   *
   * @param columns The ColumnDescriptors in display order.
   */
  void addColumns(Vector columns)
  {
    // The Vector is kept, not copied, so later changes to it show in getColumnCount.
    m_columns = columns;
    for (int i = 0; i < columns.size(); i++)
    {
      // Model index i is element i of each row's values Vector.
      TableColumn column = new TableColumn(i);
      column.setHeaderValue(((ColumnDescriptor)columns.elementAt(i)).getHeading());
      m_table.addColumn(column);
    }
  }

  /**
   * Releases the rows and the table.
   */
  void freeResources()
  {
    // getRowCount answers 0 after this for either list type.
    m_rows = null;
    m_values = null;
    m_table = null;
  }

  public int getColumnCount()
  {
    return m_columns.size();
  }

  public String getColumnName(int column)
  {
    return ((ColumnDescriptor)m_columns.elementAt(column)).getHeading();
  }

  public int getRowCount()
  {
    if (m_treeModel == null)
      return m_rows == null ? 0 : m_rows.size();
    // Rows of a tree table list are the rows the tree shows, so row indexes shift as items expand
    // and collapse.
    return m_table == null ? 0 : ((PanelTreeTable)m_table).getTreeRowCount();
  }

  public Object getValueAt(int row, int column)
  {
    Vector values = getRow(row);
    if (values == null)
      return column == 0 ? ((PanelTreeTable)m_table).getTree().getPathForRow(row).getLastPathComponent() : null;
    // A row shorter than the columns gives null for the missing cells.
    return column < values.size() ? values.elementAt(column) : null;
  }

  public void setValueAt(Object value, int row, int column)
  {
    Vector values = getRow(row);
    // A write past a row's end, or to a node without stored values, is dropped.
    if (values != null && column < values.size())
      values.setElementAt(value, column);
  }

  // the values of a row: the row of a table list, the values of a tree table list's item
  private Vector getRow(int row)
  {
    if (m_treeModel == null)
      return (Vector)m_rows.elementAt(row);
    return (Vector)m_values.get(((PanelTreeTable)m_table).getTree().getPathForRow(row).getLastPathComponent());
  }

  /**
   * The tree of a tree table list. The top items stay the children of their tree
   * nodes in the frame's tree: the root only lists them. Below them, an item's
   * children are its folders and then its other items.
   */
  private static class ListTreeModel extends DefaultTreeModel
  {
    /**
     * The root's children. The items keep their own parents in the frame's tree.
     */
    Vector m_topItems = new Vector();

    ListTreeModel()
    {
      super(null);
      // The root reports m_topItems as its children but holds none, so listing a top item here
      // never changes its parent.
      setRoot(new DefaultMutableTreeNode()
      {
        public int getChildCount()
        {
          return m_topItems.size();
        }

        public TreeNode getChildAt(int index)
        {
          return (TreeNode)m_topItems.elementAt(index);
        }

        public int getIndex(TreeNode child)
        {
          return m_topItems.indexOf(child);
        }

        public Enumeration children()
        {
          return m_topItems.elements();
        }

        public boolean isLeaf()
        {
          return m_topItems.isEmpty();
        }
      });
    }

    public int getChildCount(Object parent)
    {
      // An item's children are its folder children first, then its other children.
      if (parent instanceof OpNavItem)
        return ((OpNavItem)parent).getChildCount() + ((OpNavItem)parent).getNonFolderChildCount();
      return super.getChildCount(parent);
    }

    public Object getChild(Object parent, int index)
    {
      if (parent instanceof OpNavItem)
      {
        OpNavItem item = (OpNavItem)parent;
        return index < item.getChildCount() ? item.getChildAt(index) : item.getNonFolderChildAt(index);
      }
      return super.getChild(parent, index);
    }

    public int getIndexOfChild(Object parent, Object child)
    {
      // Searches by identity through getChild; -1 when the child is absent.
      for (int i = 0; i < getChildCount(parent); i++)
      {
        if (getChild(parent, i) == child)
          return i;
      }
      return -1;
    }

    public boolean isLeaf(Object node)
    {
      // A node is a leaf only when it has no children of either kind.
      return getChildCount(node) == 0;
    }
  }
}

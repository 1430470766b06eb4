// Stand-in for the IBM UI framework's (Graphical Toolbox) PanelTreeTable: a table whose first column is a tree.
package com.ibm.as400.ui.framework.java;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Stand-in for IBM's PanelTreeTable (Graphical Toolbox), which can't be had: a
 * JTable whose first model column shows a JTree. Each visible row of the tree is
 * a row of the table; the table model answers the values of those rows. A click
 * left of a node, or a double click on it, expands or collapses it.
 */
public class PanelTreeTable extends JTable
{
  private TreeColumn m_tree;

  /**
   * Constructs a tree table over a tree model; the caller sets the table model.
   *
   * @param treeModel The tree model; its root is not shown.
   */
  public PanelTreeTable(TreeModel treeModel)
  {
    // registered before the tree's own listeners, so it is told after them
    treeModel.addTreeModelListener(new TreeModelListener()
    {
      public void treeNodesChanged(TreeModelEvent e)
      {
        rowsChanged();
      }

      public void treeNodesInserted(TreeModelEvent e)
      {
        rowsChanged();
      }

      public void treeNodesRemoved(TreeModelEvent e)
      {
        rowsChanged();
      }

      public void treeStructureChanged(TreeModelEvent e)
      {
        rowsChanged();
      }
    });
    m_tree = new TreeColumn(treeModel);
    m_tree.addTreeExpansionListener(new TreeExpansionListener()
    {
      public void treeExpanded(TreeExpansionEvent e)
      {
        rowsChanged();
      }

      public void treeCollapsed(TreeExpansionEvent e)
      {
        rowsChanged();
      }
    });
    getSelectionModel().addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        m_tree.setSelectionRows(getSelectedRows());
      }
    });
    addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        int column = columnAtPoint(e.getPoint());
        int row = rowAtPoint(e.getPoint());
        if (row < 0 || column < 0 || convertColumnIndexToModel(column) != 0)
          return;
        Rectangle node = m_tree.getRowBounds(row);
        if (node != null && (e.getX() - getCellRect(row, column, false).x < node.x || e.getClickCount() == 2))
        {
          TreePath path = m_tree.getPathForRow(row);
          if (m_tree.isExpanded(path))
            m_tree.collapsePath(path);
          else
            m_tree.expandPath(path);
        }
      }
    });
  }

  // the rows follow the tree; the selected items stay selected
  private void rowsChanged()
  {
    if (getModel() == null)
      return;
    TreePath[] selected = m_tree.getSelectionPaths();
    tableChanged(new TableModelEvent(getModel()));
    for (int i = 0; selected != null && i < selected.length; i++)
    {
      int row = m_tree.getRowForPath(selected[i]);
      if (row >= 0)
        addRowSelectionInterval(row, row);
    }
  }

  /**
   * Returns the tree of the first column.
   *
   * @return The tree.
   */
  public JTree getTree()
  {
    return m_tree;
  }

  /**
   * Returns the number of visible rows of the tree.
   *
   * @return The row count.
   */
  public int getTreeRowCount()
  {
    return m_tree.getRowCount();
  }

  /**
   * Returns the first visible row, counting from 1.
   *
   * @return The top row.
   */
  public int getTopRow()
  {
    return Math.max(1, rowAtPoint(new Point(0, getVisibleRect().y)) + 1);
  }

  /**
   * Returns the row just below the visible rows (the last visible row counting
   * from 1), or the row count when the rows end in the view.
   *
   * @return The bottom row.
   */
  public int getBottomRow()
  {
    Rectangle view = getVisibleRect();
    int row = rowAtPoint(new Point(0, view.y + view.height + 1));
    return row == -1 ? getTreeRowCount() : row;
  }

  /**
   * The rows of the tree are as high as the rows of the table.
   */
  public void setRowHeight(int height)
  {
    super.setRowHeight(height);
    if (m_tree != null)
      m_tree.setRowHeight(height);
  }

  /**
   * The first model column is drawn by the tree.
   */
  public TableCellRenderer getCellRenderer(int row, int column)
  {
    if (convertColumnIndexToModel(column) == 0)
      return m_tree;
    return super.getCellRenderer(row, column);
  }

  // the tree, drawn one row at a time as the renderer of the first column
  private class TreeColumn extends JTree implements TableCellRenderer
  {
    private int m_visibleRow;

    TreeColumn(TreeModel model)
    {
      super(model);
      setRootVisible(false);
      setShowsRootHandles(true);
      setRowHeight(PanelTreeTable.this.getRowHeight());
    }

    public void setBounds(int x, int y, int width, int height)
    {
      super.setBounds(x, 0, width, PanelTreeTable.this.getHeight());
    }

    public void paint(Graphics g)
    {
      g.translate(0, -m_visibleRow * getRowHeight());
      super.paint(g);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column)
    {
      setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
      m_visibleRow = row;
      return this;
    }
  }
}

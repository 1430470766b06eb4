package com.ibm.as400.opnav;

import com.ibm.as400.ui.framework.java.Capabilities;
import com.ibm.as400.ui.framework.java.DataBean;

import java.util.Vector;

/**
 * Data bean of the Columns dialog (panel ChangeColumns of ChangeColumns.pdml). The list's columns are split into
 * those not shown (property Available) and those shown, in display order (property SelectedColumns). The column
 * marked as primary column can't be removed.
 */
public class ChangeColumnsDataBean implements DataBean
{
    /**
     * Both arrays start empty, so getAvailable and setSelectedColumns work before setColumns is
     * called.
     */
    private ColumnDescriptor[] m_columns = new ColumnDescriptor[0];
    private ColumnDescriptor[] m_selected = new ColumnDescriptor[0];
    private boolean m_committed = false;

    /**
     * Creates the bean.
     * @param listType The type of the list's objects.
     */
    public ChangeColumnsDataBean(String listType)
    {
    }

    /**
     * Sets the columns.
     * @param available All the columns of the list.
     * @param selected The columns chosen, in order.
     */
    public void setColumns(ColumnDescriptor[] available, ColumnDescriptor[] selected)
    {
        // Both arrays are kept as given; later changes to them show through the bean.
        m_columns = available;
        m_selected = selected;
    }

    /**
     * Returns the columns not chosen.
     * @return The columns, in the order of setColumns.
     */
    public ColumnDescriptor[] getAvailable()
    {
        // Columns are matched by ID, not by identity. With columns 1, 2, 3 and column 2 selected,
        // this answers 1 and 3, in setColumns order.
        Vector v = new Vector();
        for (int i = 0; i < m_columns.length; i++)
        {
            if (!contains(m_selected, m_columns[i]))
            {
                v.addElement(m_columns[i]);
            }
        }
        return toArray(v);
    }

    /**
     * Returns the columns chosen.
     * @return The columns, in order.
     */
    public ColumnDescriptor[] getSelectedColumns()
    {
        return m_selected;
    }

    /**
     * Sets the columns chosen. A primary column left out is put back at the top.
     * @param columns The columns, in order.
     */
    public void setSelectedColumns(ColumnDescriptor[] columns)
    {
        // A primary column in the old selection that the new one leaves out is put first, in its
        // old order. With old {1 (primary), 2} and new {3}, the result is {1, 3}. A primary column
        // that was not in the old selection is not added.
        Vector v = new Vector();
        for (int i = 0; i < m_selected.length; i++)
        {
            if (m_selected[i].isPrimaryColumn() && !contains(columns, m_selected[i]))
            {
                v.addElement(m_selected[i]);
            }
        }
        for (int i = 0; i < columns.length; i++)
        {
            v.addElement(columns[i]);
        }
        // Replaces the selection rather than editing it, so an array handed to setSelectedColumns
        // is never kept.
        m_selected = toArray(v);
    }

    /**
     * Returns whether the user pressed OK.
     * @return true after save().
     */
    public boolean isCommitted()
    {
        return m_committed;
    }

    /**
     * No capabilities.
     * @return null.
     */
    public Capabilities getCapabilities()
    {
        return null;
    }

    /**
     * Nothing to verify.
     */
    public void verifyChanges()
    {
    }

    /**
     * Marks the choice as committed.
     */
    public void save()
    {
        m_committed = true;
    }

    /**
     * Starts with no columns and nothing committed.
     */
    public void load()
    {
        // Drops any columns already set, so setColumns has to follow load.
        m_columns = new ColumnDescriptor[0];
        m_selected = new ColumnDescriptor[0];
        m_committed = false;
    }

    /**
     * Linear scan that compares IDs, so two descriptors with the same ID count as the same column.
     */
    private static boolean contains(ColumnDescriptor[] columns, ColumnDescriptor column)
    {
        for (int i = 0; i < columns.length; i++)
        {
            if (columns[i].getID() == column.getID())
            {
                return true;
            }
        }
        return false;
    }

    private static ColumnDescriptor[] toArray(Vector v)
    {
        ColumnDescriptor[] columns = new ColumnDescriptor[v.size()];
        v.copyInto(columns);
        return columns;
    }
}

package com.ibm.as400.opnav;

/**
 * Data bean of the Sort dialog (panel ChangeSort of ChangeSort.pdml). It has the two lists of the Columns dialog:
 * the sortable columns not chosen (property Available) and the sort keys, first key first (property SelectedColumns).
 */
public class ChangeSortDataBean extends ChangeColumnsDataBean
{
    /**
     * Creates the bean.
     * @param listType The type of the list's objects.
     */
    public ChangeSortDataBean(String listType)
    {
        // The sort keys use the same two lists and rules as the Columns dialog.
        super(listType);
    }

    /**
     * Returns the sort keys.
     * @return The columns to sort on, first key first.
     */
    public ColumnDescriptor[] getSortColumns()
    {
        // Being the selected columns, the sort keys also keep any primary column, at the top.
        return getSelectedColumns();
    }
}

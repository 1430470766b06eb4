package com.ibm.as400.opnav;

/**
 * A ListManager that can sort its list on its columns.
 * <p>Orders: 1 ascending, 2 descending.
 */
public interface SortingListManager extends ListManager
{
  /**
   * Returns whether sorting is enabled now.
   *
   * @return true if sorting is enabled.
   */
  boolean isSortingEnabled();

  /**
   * Returns the columns the list can be sorted on.
   *
   * @return The columns.
   */
  ColumnDescriptor[] getSortingColumnInfo();

  /**
   * Sorts the list on one column; the console then refreshes the list.
   *
   * @param columnID The column ID.
   * @param order 1 ascending, 2 descending.
   * @return true if the list is sorted.
   */
  boolean sortOnColumn(int columnID, int order);

  /**
   * Sorts the list on columns in priority order; with no columns the list keeps its order.
   *
   * @param columns The columns.
   * @return true if the list is sorted.
   */
  boolean sortOnColumns(ColumnDescriptor[] columns);
}

package com.ibm.as400.opnav;

import java.util.Comparator;

/**
 * Orders the rows of the debug window's tables by one column, as text.
 */
public class DebugComp implements Comparator
{
  private int m_column = 0;

  /**
   * Sets the column the rows are ordered by.
   *
   * @param column The column index.
   */
  public void setColumn(int column)
  {
    m_column = column;
  }

  /**
   * Compares two rows (Object arrays) by the text of the column.
   */
  public int compare(Object a, Object b)
  {
    // String.valueOf turns a null cell into "null". The order is by text, so "10" sorts before
    // "9".
    return String.valueOf(((Object[])a)[m_column]).compareTo(String.valueOf(((Object[])b)[m_column]));
  }
}

package com.ibm.as400.opnav;

/**
 * Describes one column of the list that a ListManager fills: its heading, its
 * default width in characters, its ID (the list manager is asked for the data of
 * a column by this ID), its alignment and whether it is shown by default.
 */
public class ColumnDescriptor
{
  private String m_heading;
  private int m_defaultWidth;
  private int m_id;
  /**
   * 0 lays the data out left, as does any value other than 1 or 2.
   */
  private int m_alignment = 0;
  /**
   * False until setPrimaryColumn, so a new column can be removed from the list.
   */
  private boolean m_primaryColumn = false;

  /**
   * Constructs a ColumnDescriptor.
   *
   * @param heading The column heading.
   * @param defaultWidth The default width, in characters.
   * @param id The column ID.
   */
  public ColumnDescriptor(String heading, int defaultWidth, int id)
  {
    m_heading = heading;
    m_defaultWidth = defaultWidth;
    m_id = id;
  }

  /**
   * Returns the column heading.
   *
   * @return The heading.
   */
  public String getHeading()
  {
    return m_heading;
  }

  /**
   * Returns the default width of the column, in characters.
   *
   * @return The width.
   */
  public int getDefaultWidth()
  {
    return m_defaultWidth;
  }

  /**
   * Returns the column ID.
   *
   * @return The ID.
   */
  public int getID()
  {
    return m_id;
  }

  /**
   * Returns the alignment of the column data: 1 right, 2 center, else left.
   *
   * @return The alignment.
   */
  public int getAlignment()
  {
    return m_alignment;
  }

  /**
   * Sets the alignment of the column data: 1 right, 2 center, else left.
   *
   * @param alignment The alignment.
   */
  public void setAlignment(int alignment)
  {
    m_alignment = alignment;
  }

  /**
   * Returns whether the column is shown when the user has not chosen the columns.
   *
   * @return true: every column is shown by default.
   */
  public boolean getVisible()
  {
    // Always true, so every column is shown until the user chooses the columns.
    return true;
  }

  /**
   * Returns whether this is the primary column, which can't be removed from the list.
   *
   * @return true for the primary column.
   */
  public boolean isPrimaryColumn()
  {
    return m_primaryColumn;
  }

  /**
   * Marks the primary column, which can't be removed from the list.
   *
   * @param primary true for the primary column.
   */
  public void setPrimaryColumn(boolean primary)
  {
    m_primaryColumn = primary;
  }

  /**
   * Returns the heading, as the column dialogs show it.
   */
  public String toString()
  {
    // The column dialogs list each descriptor under this text.
    return m_heading;
  }
}

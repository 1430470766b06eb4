// Stand-in plug-in for the IBM i host's integrated file system: shows a local folder as the host's file system.
// This class lists a folder's folders and files, sorted on its columns.
package com.ibm.as400.opnav.hostfs;

import com.ibm.as400.opnav.ColumnDescriptor;
import com.ibm.as400.opnav.ItemIdentifier;
import com.ibm.as400.opnav.ObjectName;
import com.ibm.as400.opnav.OpNavTrace;
import com.ibm.as400.opnav.SortingListManager;
import com.ibm.as400.opnav.TreeTableListManager;

import java.io.File;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

/**
 * The list manager of the host's file system. The root node of the console
 * lists one item, the root folder; a folder lists its folders and files.
 * Columns: Name (1), Size (2), Date changed (3), Type (4).
 */
public class HostFsList implements SortingListManager, TreeTableListManager
{
  private ColumnDescriptor[] m_columns;
  private File m_folder;
  private File[] m_files = new File[0];
  private int m_status = 4;
  private String m_errorMessage;
  // the column IDs to sort on, in priority order; a negative ID sorts descending
  private int[] m_sortIDs = new int[0];

  /**
   * Constructs the list manager.
   */
  public HostFsList()
  {
    m_columns = new ColumnDescriptor[] { new ColumnDescriptor("Name", 30, 1), new ColumnDescriptor("Size", 12, 2),
      new ColumnDescriptor("Date changed", 20, 3), new ColumnDescriptor("Type", 8, 4) };
    m_columns[1].setAlignment(1);
  }

  /**
   * Initializes the list for a folder; a node that is no folder of the host's
   * file system (the console's root) lists the root folder.
   */
  public void initialize(ObjectName container)
  {
    m_folder = HostFsItem.fileOf(container);
  }

  /**
   * Reads the folder.
   */
  public void open()
  {
    m_files = m_folder == null ? new File[] { HostFsItem.root() } : m_folder.listFiles();
    if (m_files == null)
    {
      m_files = new File[0];
      m_errorMessage = "The folder " + m_folder + " cannot be read.";
      m_status = 1;
      return;
    }
    sort();
    m_status = 3;
  }

  /**
   * Returns 1 (error), 3 (open) or 4 (closed).
   */
  public int getStatus()
  {
    return m_status;
  }

  /**
   * Returns why the folder could not be read.
   */
  public String getErrorMessage()
  {
    return m_errorMessage;
  }

  /**
   * Returns the number of folders and files.
   */
  public int getItemCount()
  {
    return m_files.length;
  }

  /**
   * Returns a HostFsItem.
   */
  public ItemIdentifier itemAt(int index)
  {
    return new HostFsItem(index, m_files[index]);
  }

  /**
   * Returns 0x80000000 (has children) for folders, with 0x20000000 (a tree table list) for the root folder, 0 for files.
   */
  public int getAttributes(ItemIdentifier item)
  {
    File file = ((HostFsItem)item).getFile();
    if (!file.isDirectory())
      return 0;
    // the root folder's list is a tree table
    return file.equals(HostFsItem.root()) ? 0xA0000000 : 0x80000000;
  }

  /**
   * Returns the folder or file icon.
   */
  public String getImageFile(ItemIdentifier item, int flags)
  {
    return ((HostFsItem)item).getFile().isDirectory() ? HostFsItem.FOLDER_ICON : HostFsItem.FILE_ICON;
  }

  /**
   * Returns the columns Name, Size, Date changed and Type.
   */
  public ColumnDescriptor[] getColumnInfo()
  {
    return m_columns;
  }

  /**
   * Returns the size in bytes (empty for folders), the date changed or the type.
   */
  public String getColumnData(ItemIdentifier item, int columnID)
  {
    File file = ((HostFsItem)item).getFile();
    switch (columnID)
    {
      case 2:
        return file.isDirectory() ? "" : NumberFormat.getIntegerInstance().format(file.length());
      case 3:
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(file.lastModified()));
      case 4:
        return file.isDirectory() ? "Folder" : "File";
      default:
        return file.getName();
    }
  }

  /**
   * Forgets the folder's contents.
   */
  public void close()
  {
    m_files = new File[0];
    m_status = 4;
  }

  /**
   * Does nothing.
   */
  public void prepareToExit()
  {
  }

  /**
   * Returns true: the list can always be sorted.
   */
  public boolean isSortingEnabled()
  {
    return true;
  }

  /**
   * Returns all the columns.
   */
  public ColumnDescriptor[] getSortingColumnInfo()
  {
    return m_columns;
  }

  /**
   * Sorts on one column, 1 ascending, 2 descending.
   */
  public boolean sortOnColumn(int columnID, int order)
  {
    m_sortIDs = new int[] { order == 2 ? -columnID : columnID };
    sort();
    return true;
  }

  /**
   * Sorts ascending on the columns in priority order; with no columns the list keeps its order.
   */
  public boolean sortOnColumns(ColumnDescriptor[] columns)
  {
    if (columns.length == 0)
      return false;
    m_sortIDs = Arrays.stream(columns).mapToInt(ColumnDescriptor::getID).toArray();
    sort();
    return true;
  }

  /**
   * Logs the expansion of a folder in the tree table.
   */
  public void treeNodeExpanded(ObjectName item)
  {
    OpNavTrace.logDiagnostic("HostFsList: expanded " + HostFsItem.fileOf(item));
  }

  /**
   * Logs the collapse of a folder in the tree table.
   */
  public void treeNodeCollapsed(ObjectName item)
  {
    OpNavTrace.logDiagnostic("HostFsList: collapsed " + HostFsItem.fileOf(item));
  }

  private void sort()
  {
    Comparator<File> order = (a, b) -> 0;
    for (int id : m_sortIDs)
    {
      Comparator<File> c = column(Math.abs(id));
      order = order.thenComparing(id < 0 ? c.reversed() : c);
    }
    Arrays.sort(m_files, order.thenComparing(column(4)).thenComparing(column(1)));
  }

  private static Comparator<File> column(int id)
  {
    switch (id)
    {
      case 2:
        return Comparator.comparingLong(f -> f.isDirectory() ? -1 : f.length());
      case 3:
        return Comparator.comparingLong(File::lastModified);
      case 4:
        return Comparator.comparing(f -> !f.isDirectory());
      default:
        return Comparator.comparing(File::getName, String.CASE_INSENSITIVE_ORDER);
    }
  }
}

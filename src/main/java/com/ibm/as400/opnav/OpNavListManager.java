/*
 * Presents the child nodes of one folder tree node as list items with a name column and a
 * description column. open copies each child's title and description into two parallel vectors
 * indexed by child position. itemAt and getColumnData read those vectors by that index, so
 * initialize and then open must run first. Icon lookups go back to the live tree and match by
 * title. The status is only ever LIST_CLOSED, and getErrorMessage returns null.
 */
package com.ibm.as400.opnav;

import java.util.Vector;

/**
 * List manager for folder items.
 *
 **/
 
public class OpNavListManager implements ListManager
{
private final int LIST_CLOSED   = 0;

private Vector m_folderList = new Vector();
private Vector m_folderDescription = new Vector();

private ObjectName m_containerName;
private OpNavItem m_treeNode;
private int m_listStatus = LIST_CLOSED;
private String m_errorMessage;
/**
 * Set by open to the number of children read; also the bound for valid item indexes.
 */
private int m_count = 0;               // number of items in list manager

private final String OBJECT_TYPE = "FLR";

public void initialize(ObjectName containerName)
{
  m_containerName = containerName;
  m_treeNode = m_containerName.getItemNode();
}

public void open()
{
  // Both vectors are cleared and rebuilt so that their positions match the current children.
  m_count = m_treeNode.getChildCount();
  // Read the folder's children again, not after those of an earlier open.
  m_folderList.removeAllElements();
  m_folderDescription.removeAllElements();
  for(int i=0; i<m_count; ++i)
  {
    OpNavItem child = (OpNavItem)m_treeNode.getChildAt(i);
    String title = child.getTitle();  
    m_folderList.addElement(title);
    String description = child.getDescription();
    // A missing description, or the RESOURCEMISSING marker text, is replaced by the localized
    // default folder description.
    if ((description == null) || description.equals("RESOURCEMISSING"))
    {
      // Fall back to the default folder description
      description = OpNavCommonData.m_strings.getString("FolderDescription");
    }
    m_folderDescription.addElement(description);
  }
}

public String getErrorMessage()
{
  return null;
}

public int getStatus()
{
  return m_listStatus;
}

public int getItemCount()
{
  return m_count;
}

public ItemIdentifier itemAt(int index)
{
  ItemIdentifier item = new ItemIdentifier(index);
  // The index must be below m_count from the last open; it also becomes the index that
  // getColumnData uses later.
  item.setName((String)m_folderList.elementAt(index));
  item.setType(OBJECT_TYPE);
  return item;
}

public int getAttributes(ItemIdentifier item)
{
  return 0;
}

public String getImageFile(ItemIdentifier item, int image)
{
  int childCount = m_treeNode.getChildCount();
  String iconName = null;
  OpNavItem child = null;
  for(int i=0; i<childCount; ++i)
  {
    child = (OpNavItem)m_treeNode.getChildAt(i);
    if ( child != null )
    {
      // The first child whose title equals the item name supplies the icon. If there is no match,
      // or a null child is reached, the result is null.
      if (child.getTitle().equals(item.getName()))
      {
        iconName = child.getIconFileName();
        break;
      }
    }
    else
    {
      break;
    }
  }
  return iconName;
}

public ColumnDescriptor[] getColumnInfo()
{
  ColumnDescriptor columnData[] = new ColumnDescriptor[2];
  OpNavStrings nlv = new OpNavStrings();
  String name = nlv.getString("Name");
  String description = nlv.getString("Description");
  // Column IDs are 1 for name and 2 for description, with widths 100 and 200.
  columnData[0] = new ColumnDescriptor(name, 100, 1);
  columnData[1] = new ColumnDescriptor(description, 200, 2);
  return columnData;
}

public String getColumnData(ItemIdentifier item, int column)
{
  String info = "";
 
  switch (column)
  {
    // Only ID 2 reads stored data. Any other ID, including 1, returns a message naming that ID.
    case 2:
    {
      info = (String)m_folderDescription.elementAt(item.getIndex());
      break;
    }
    default:
    {
      info = "Invalid column ID: " + column;
    }
  }
  
  return info;
}

public Object getListObject(ObjectName name)
{
  try
  {
    // The call serves only to check that the name yields an object index. If it throws, the error
    // is logged and null is returned.
    name.getObjectIndex();
    return name;
  }
  catch(ObjectNameException oev)
  {
    OpNavTrace.logError("OpNavListManager(getListObject)", oev);
  }
  return null;
}

public void close()
{
  m_listStatus = LIST_CLOSED;
}

public void prepareToExit() 
{
  return;
}
}

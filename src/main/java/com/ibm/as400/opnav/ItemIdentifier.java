package com.ibm.as400.opnav;

import java.util.Hashtable;

/**
 * Identifies one item that a ListManager lists: its index in the list, its
 * display name and its object type, and any context information the list
 * manager hands on to the item.
 */
public class ItemIdentifier
{
  /**
   * -1 marks an item with no list index; getObjectIndex refuses such an item.
   */
  private int m_index = -1;
  private String m_name;
  private String m_type;
  private Object m_localContextInfo;
  private Hashtable m_localContextInfoTable;
  /**
   * Package-private setter: only this package ties an item to its node.
   */
  private OpNavItem m_opNavItem;

  /**
   * Constructs an ItemIdentifier that has no list index.
   */
  public ItemIdentifier()
  {
  }

  /**
   * Constructs an ItemIdentifier for the item at an index of its list.
   *
   * @param index The index of the item in the list of its list manager.
   */
  public ItemIdentifier(int index)
  {
    m_index = index;
  }

  /**
   * Returns the index of the item in its list, or -1.
   *
   * @return The index.
   */
  public int getIndex()
  {
    return m_index;
  }

  /**
   * Returns the display name of the item.
   *
   * @return The name.
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * Sets the display name of the item.
   *
   * @param name The name.
   */
  public void setName(String name)
  {
    m_name = name;
  }

  /**
   * Returns the object type of the item; the registry names its handlers by it.
   *
   * @return The type.
   */
  public String getType()
  {
    return m_type;
  }

  /**
   * Sets the object type of the item.
   *
   * @param type The type.
   */
  public void setType(String type)
  {
    m_type = type;
  }

  /**
   * Returns the context information that the console stores with the item.
   *
   * @return The context information, or null.
   */
  public Object getLocalContextInfo()
  {
    return m_localContextInfo;
  }

  /**
   * Sets the context information that the console stores with the item.
   *
   * @param info The context information, or null.
   */
  public void setLocalContextInfo(Object info)
  {
    m_localContextInfo = info;
  }

  /**
   * Returns the keyed context information that the console stores with the item.
   *
   * @return The table, or null.
   */
  public Hashtable getLocalContextInfoTable()
  {
    return m_localContextInfoTable;
  }

  /**
   * Sets the keyed context information that the console stores with the item.
   *
   * @param table The table, or null.
   */
  public void setLocalContextInfoTable(Hashtable table)
  {
    m_localContextInfoTable = table;
  }

  /**
   * Returns the context information of the item: for an item shown as a GUI
   * container, the component to show in the list pane.
   *
   * @return The context information of the item's node, or before there is a
   *         node, the local context information.
   */
  public Object getContextInfo()
  {
    // Once a node is set, the node answers and the local information is no longer read.
    return m_opNavItem != null ? m_opNavItem.getContextInfo() : m_localContextInfo;
  }

  /**
   * Sets the node that shows the item.
   *
   * @param item The node.
   */
  void setOpNavItem(OpNavItem item)
  {
    m_opNavItem = item;
  }
}

package com.ibm.as400.opnav;

/**
 * A ListManager lists the contents of a folder: the console creates one per
 * folder from the class the registry names for the folder's type, initializes
 * it with the folder's ObjectName, opens it (perhaps off the event thread),
 * and then asks it for the items, their attributes, icons and column data.
 * <p>Status: 1 error, 2 open and incomplete, 3 open and complete, 4 closed.
 * <p>Attributes: 0x80000000 the item has children (it can be expanded),
 * 0x20000000 the item's list is shown as a tree table, 0x10 the item is
 * shown expanded, 2 single selection.
 * <p>Image flags: 4 the normal icon, 3 the open (expanded) icon.
 */
public interface ListManager
{
  /**
   * Initializes the list manager for a folder.
   *
   * @param container The ObjectName of the folder.
   */
  void initialize(ObjectName container);

  /**
   * Builds the list; it may take a while.
   */
  void open();

  /**
   * Returns the status of the list (see the interface description).
   *
   * @return The status.
   */
  int getStatus();

  /**
   * Returns the message of a list whose status is 1 (error).
   *
   * @return The error message.
   */
  String getErrorMessage();

  /**
   * Returns the number of items in the list.
   *
   * @return The count.
   */
  int getItemCount();

  /**
   * Returns the item at an index of the list.
   *
   * @param index The index.
   * @return The item identifier.
   */
  ItemIdentifier itemAt(int index);

  /**
   * Returns the attributes of an item (see the interface description).
   *
   * @param item The item.
   * @return The attribute bits.
   */
  int getAttributes(ItemIdentifier item);

  /**
   * Returns the icon resource of an item, or null for the default icon.
   *
   * @param item The item.
   * @param flags 4 for the normal icon, 3 for the open icon.
   * @return The icon resource name.
   */
  String getImageFile(ItemIdentifier item, int flags);

  /**
   * Returns the columns of the list; the first is the primary column.
   *
   * @return The columns.
   */
  ColumnDescriptor[] getColumnInfo();

  /**
   * Returns the data of an item for a column other than the primary one.
   *
   * @param item The item.
   * @param columnID The column ID.
   * @return The data.
   */
  String getColumnData(ItemIdentifier item, int columnID);

  /**
   * Closes the list; its status becomes 4.
   */
  void close();

  /**
   * Called before the console exits.
   */
  void prepareToExit();
}

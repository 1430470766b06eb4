package com.ibm.as400.opnav;

/**
 * A ListManager whose items are shown as a tree table in the list pane; it is
 * told when an item of the tree table is expanded or collapsed.
 */
public interface TreeTableListManager extends ListManager
{
  /**
   * Called when an item of the tree table is expanded.
   *
   * @param item The ObjectName of the item.
   */
  void treeNodeExpanded(ObjectName item);

  /**
   * Called when an item of the tree table is collapsed.
   *
   * @param item The ObjectName of the item.
   */
  void treeNodeCollapsed(ObjectName item);
}

/*
 * Looks up, for one tree node, the class names of its handlers and managers in the registry data
 * and stores them on the node. setHandlers is the public entry point and runs each private setter
 * once, in a fixed sequence. Single-valued settings take the first match found: the node's own
 * entry, then its childrenOnly entry, then the nearest ancestor's childrenOnly entry. Handler
 * lists merge, without duplicates, the node's own entries, its childrenOnly entries and the
 * childrenOnly entries of every ancestor up to the root. Help sets are added from the node and
 * from all of its ancestors.
 */
package com.ibm.as400.opnav;

import java.util.Vector;

/**
 * This class manages handler information.
 */
class OpNavHandlerInfo
{

/**
 * Sets the handlers using information stored in the OpNavRegistryData.
 */

public static void setHandlers(OpNavRegistryData data, String name, OpNavItem tree)
{
  //set all of the handler information

  setListManager(data, name, tree);
  setContextMenuHandlers(data, name, tree);
  setPropertySheetHandlers(data, name, tree);
  setToolbarButtonHandlers(data, name, tree);
  setMenubarActionHandlers(data, name, tree);
  setTreeHeadingManager(data, name, tree);
  setListHeadingManager(data, name, tree);
  setDropTargetManager(data, name, tree);
  setTaskHandlers(data, name, tree);
  setTaskInfoManager(data, name, tree);
  setHelpSet(data, name, tree);
}

/**
 * Sets the list manager for the item.
 */

private static void setListManager(OpNavRegistryData registry, String name, OpNavItem tree)
{
  // settingName stays null until some level of the lookup below finds a class name.
  String settingName = null;
  boolean childrenOnly = false;

  // The node's own entry, looked up by name with childrenOnly false, comes first; if it exists, no
  // other level is consulted.
  settingName = registry.getListManager(name, childrenOnly);
  if (settingName != null)
  {
    tree.setListManager(settingName);
  }
  else
  {
    // Next comes the childrenOnly entry registered under the same name.
    childrenOnly = true;
    settingName = registry.getListManager(name, childrenOnly);
    if (settingName != null)
    {
      tree.setListManager(settingName);
    }
    else
    {
      // Last, walk up from the parent. Each ancestor is looked up by its type, with childrenOnly
      // still true.
      OpNavItem parent = tree.getParentTreeNode();
      while (parent != null)
      {
        settingName = registry.getListManager(parent.getType(), childrenOnly);
        if (settingName != null)
        {
          tree.setListManager(settingName);
          // The break keeps the closest match, so a grandparent's entry is used only when the
          // parent has none. If no level has an entry, setListManager is never called and the node
          // keeps its current setting.
          break;
        }

        parent = parent.getParentTreeNode();
      }
    }
  }
}

/**
 * Sets the names of the context menu handlers for a tree node.
 */

private static void setContextMenuHandlers(OpNavRegistryData registry, String name, OpNavItem tree)
{
  String[] handlers = null;
  boolean childrenOnly = false;
  // Holds names in the order they were found. Vector.contains compares with equals, so a name
  // registered at several levels appears once, at its first position.
  Vector<String> handlerNames = new Vector<String>();

  //add the handlers for this item

  handlers = registry.getContextMenuHandlers(name, childrenOnly);
  // Own entries are added without a duplicate check, so a repeat inside this first array is kept.
  for (int i = 0; i < handlers.length; i++)
  {
    handlerNames.add(handlers[i]);
  }

  //add the children-only handlers for this item

  childrenOnly = true;
  // childrenOnly stays true from here on, both for the node's own name and for every ancestor's
  // type.
  handlers = registry.getContextMenuHandlers(name, childrenOnly);
  for (int i = 0; i < handlers.length; i++)
  {
    //avoid adding duplicates

    if (!handlerNames.contains(handlers[i]))
    {
      handlerNames.add(handlers[i]);
    }
  }

  //add the handlers of the item's ancestors

  OpNavItem parent = tree.getParentTreeNode();
  // Every ancestor up to the root adds entries, not just the nearest. Example: own [A, B], own
  // childrenOnly [B, C] and parent's childrenOnly [C, D] give [A, B, C, D].
  while (parent != null)
  {
    handlers = registry.getContextMenuHandlers(parent.getType(), childrenOnly);
    for (int i = 0; i < handlers.length; i++)
    {
      //avoid adding duplicates

      if (!handlerNames.contains(handlers[i]))
      {
        handlerNames.add(handlers[i]);
      }
    }

    parent = parent.getParentTreeNode();
  }

  // The merged list is handed to the node in one call, after all levels have been collected.
  tree.setContextMenuHandlerNames(handlerNames);
}

/**
 * Sets the names of the property sheet handlers for a tree node.
 */

private static void setPropertySheetHandlers(OpNavRegistryData registry, String name, OpNavItem tree)
{
  // Same merge as for context menu handlers: own entries, then own childrenOnly entries, then each
  // ancestor's childrenOnly entries, nearest first, skipping names already present.
  String[] handlers = null;
  boolean childrenOnly = false;
  Vector<String> handlerNames = new Vector<String>();

  //add the handlers for this item

  handlers = registry.getPropertySheetHandlers(name, childrenOnly);
  for (int i = 0; i < handlers.length; i++)
  {
    handlerNames.add(handlers[i]);
  }

  //add the children-only handlers for this item

  childrenOnly = true;
  handlers = registry.getPropertySheetHandlers(name, childrenOnly);
  for (int i = 0; i < handlers.length; i++)
  {
    //avoid adding duplicates

    if (!handlerNames.contains(handlers[i]))
    {
      handlerNames.add(handlers[i]);
    }
  }

  //add the handlers of the item's ancestors

  OpNavItem parent = tree.getParentTreeNode();
  while (parent != null)
  {
    handlers = registry.getPropertySheetHandlers(parent.getType(), childrenOnly);
    for (int i = 0; i < handlers.length; i++)
    {
      //avoid adding duplicates

      if (!handlerNames.contains(handlers[i]))
      {
        handlerNames.add(handlers[i]);
      }
    }

    parent = parent.getParentTreeNode();
  }

  // The node receives the full merged list of property sheet handler names.
  tree.setPropertySheetHandlerNames(handlerNames);
}

/**
 * Sets the toolbar button handlers for a tree node.
 */

private static void setToolbarButtonHandlers(OpNavRegistryData registry, String name, OpNavItem tree)
{
  // Same three-level merge as for the context menu and property sheet handlers, using the
  // registry's toolbar button entries.
  String[] handlers = null;
  boolean childrenOnly = false;
  Vector<String> handlerNames = new Vector<String>();

  //add the handlers for this item

  handlers = registry.getToolbarButtonHandlers(name, childrenOnly);
  for (int i = 0; i < handlers.length; i++)
  {
    handlerNames.add(handlers[i]);
  }

  //add the children-only handlers for this item

  childrenOnly = true;
  handlers = registry.getToolbarButtonHandlers(name, childrenOnly);
  for (int i = 0; i < handlers.length; i++)
  {
    //avoid adding duplicates

    if (!handlerNames.contains(handlers[i]))
    {
      handlerNames.add(handlers[i]);
    }
  }

  //add the handlers of the item's ancestors

  OpNavItem parent = tree.getParentTreeNode();
  while (parent != null)
  {
    handlers = registry.getToolbarButtonHandlers(parent.getType(), childrenOnly);
    for (int i = 0; i < handlers.length; i++)
    {
      //avoid adding duplicates

      if (!handlerNames.contains(handlers[i]))
      {
        handlerNames.add(handlers[i]);
      }
    }

    parent = parent.getParentTreeNode();
  }

  // The node receives the full merged list of toolbar button handler names.
  tree.setToolbarButtonHandlerNames(handlerNames);
}

/**
 * Sets the menubar action handlers for a tree node.
 */

private static void setMenubarActionHandlers(OpNavRegistryData registry, String name, OpNavItem tree)
{
  // Same three-level merge as the other handler lists, using the registry's menubar action
  // entries.
  String[] handlers = null;
  boolean childrenOnly = false;
  Vector<String> handlerNames = new Vector<String>();

  //add the handlers for this item

  handlers = registry.getMenubarActionHandlers(name, childrenOnly);
  for (int i = 0; i < handlers.length; i++)
  {
    handlerNames.add(handlers[i]);
  }

  //add the children-only handlers for this item

  childrenOnly = true;
  handlers = registry.getMenubarActionHandlers(name, childrenOnly);
  for (int i = 0; i < handlers.length; i++)
  {
    //avoid adding duplicates

    if (!handlerNames.contains(handlers[i]))
    {
      handlerNames.add(handlers[i]);
    }
  }

  //add the handlers of the item's ancestors

  OpNavItem parent = tree.getParentTreeNode();
  while (parent != null)
  {
    handlers = registry.getMenubarActionHandlers(parent.getType(), childrenOnly);
    for (int i = 0; i < handlers.length; i++)
    {
      //avoid adding duplicates

      if (!handlerNames.contains(handlers[i]))
      {
        handlerNames.add(handlers[i]);
      }
    }

    parent = parent.getParentTreeNode();
  }

  // The node receives the full merged list of menubar action handler names.
  tree.setMenubarActionHandlerNames(handlerNames);
}

/**
 * Sets the tree heading manager for the tree node.
 */

private static void setTreeHeadingManager(OpNavRegistryData registry, String name, OpNavItem tree)
{
  String settingName = null;
  String handleWhen = null;
  boolean childrenOnly = false;
  // WHEN_TREE is the default. It is also the result for any registry text other than TREE, LIST or
  // BOTH.
  int when = OpNavCommonData.WHEN_TREE;

  // Same precedence as the list manager: own entry, then own childrenOnly entry, then the nearest
  // ancestor's childrenOnly entry.
  settingName = registry.getTreeHeadingManager(name, childrenOnly);
  if (settingName != null)
  {
    // The when text is read with the same key and flag that found the manager, so both values come
    // from one registry entry.
    handleWhen = registry.getTreeWhenCalled(name, childrenOnly);
    if (handleWhen.equals("TREE"))
    {
      when = OpNavCommonData.WHEN_TREE;
    }
    else if (handleWhen.equals("LIST"))
    {
      when = OpNavCommonData.WHEN_LIST;
    }
    else if (handleWhen.equals("BOTH"))
    {
      when = OpNavCommonData.WHEN_BOTH;
    }

    // The manager and its when value are stored together under the INFO_MGR_TREE_HEADING slot.
    tree.setManager(OpNavCommonData.INFO_MGR_TREE_HEADING, settingName, when);
  }
  else
  {
    childrenOnly = true;
    settingName = registry.getTreeHeadingManager(name, childrenOnly);
    if (settingName != null)
    {
      handleWhen = registry.getTreeWhenCalled(name, childrenOnly);
      if (handleWhen.equals("TREE"))
      {
        when = OpNavCommonData.WHEN_TREE;
      }
      else if (handleWhen.equals("LIST"))
      {
        when = OpNavCommonData.WHEN_LIST;
      }
      else if (handleWhen.equals("BOTH"))
      {
        when = OpNavCommonData.WHEN_BOTH;
      }

      tree.setManager(OpNavCommonData.INFO_MGR_TREE_HEADING, settingName, when);
    }
    else
    {
      OpNavItem parent = tree.getParentTreeNode();
      while (parent != null)
      {
        settingName = registry.getTreeHeadingManager(parent.getType(), childrenOnly);
        if (settingName != null)
        {
          // For an ancestor match, the when text is read under that ancestor's type, not under the
          // node's name.
          handleWhen = registry.getTreeWhenCalled(parent.getType(), childrenOnly);
          if (handleWhen.equals("TREE"))
          {
            when = OpNavCommonData.WHEN_TREE;
          }
          else if (handleWhen.equals("LIST"))
          {
            when = OpNavCommonData.WHEN_LIST;
          }
          else if (handleWhen.equals("BOTH"))
          {
            when = OpNavCommonData.WHEN_BOTH;
          }

          tree.setManager(OpNavCommonData.INFO_MGR_TREE_HEADING, settingName, when);
          // Stop at the nearest ancestor that names a tree heading manager.
          break;
        }

        parent = parent.getParentTreeNode();
      }
    }
  }
}

/**
 * Sets the list heading manager for the tree node.
 */

private static void setListHeadingManager(OpNavRegistryData registry, String name, OpNavItem tree)
{
  String settingName = null;
  String handleWhen = null;
  boolean childrenOnly = false;
  // Mirrors the tree heading lookup, but uses the list heading entries and their own when texts.
  int when = OpNavCommonData.WHEN_TREE;

  settingName = registry.getListHeadingManager(name, childrenOnly);
  if (settingName != null)
  {
    // The when text is read under the same key and flag as the list heading manager it goes with.
    handleWhen = registry.getListWhenCalled(name, childrenOnly);
    if (handleWhen.equals("TREE"))
    {
      when = OpNavCommonData.WHEN_TREE;
    }
    else if (handleWhen.equals("LIST"))
    {
      when = OpNavCommonData.WHEN_LIST;
    }
    else if (handleWhen.equals("BOTH"))
    {
      when = OpNavCommonData.WHEN_BOTH;
    }

    // The result is stored under the INFO_MGR_LIST_HEADING slot, so it does not overwrite the tree
    // heading manager.
    tree.setManager(OpNavCommonData.INFO_MGR_LIST_HEADING, settingName, when);
  }
  else
  {
    childrenOnly = true;
    settingName = registry.getListHeadingManager(name, childrenOnly);
    if (settingName != null)
    {
      handleWhen = registry.getListWhenCalled(name, childrenOnly);
      if (handleWhen.equals("TREE"))
      {
        when = OpNavCommonData.WHEN_TREE;
      }
      else if (handleWhen.equals("LIST"))
      {
        when = OpNavCommonData.WHEN_LIST;
      }
      else if (handleWhen.equals("BOTH"))
      {
        when = OpNavCommonData.WHEN_BOTH;
      }

      tree.setManager(OpNavCommonData.INFO_MGR_LIST_HEADING, settingName, when);
    }
    else
    {
      OpNavItem parent = tree.getParentTreeNode();
      while (parent != null)
      {
        settingName = registry.getListHeadingManager(parent.getType(), childrenOnly);
        if (settingName != null)
        {
          handleWhen = registry.getListWhenCalled(parent.getType(), childrenOnly);
          if (handleWhen.equals("TREE"))
          {
            when = OpNavCommonData.WHEN_TREE;
          }
          else if (handleWhen.equals("LIST"))
          {
            when = OpNavCommonData.WHEN_LIST;
          }
          else if (handleWhen.equals("BOTH"))
          {
            when = OpNavCommonData.WHEN_BOTH;
          }

          tree.setManager(OpNavCommonData.INFO_MGR_LIST_HEADING, settingName, when);
          // Stop at the nearest ancestor that names a list heading manager.
          break;
        }

        parent = parent.getParentTreeNode();
      }
    }
  }
}

/**
 *	Sets the drop target manager for a tree node.
 */

private static void setDropTargetManager(OpNavRegistryData registry, String name, OpNavItem tree)
{
  String settingName = null;
  boolean childrenOnly = false;

  // Same first-match precedence as the list manager. The drop manager is stored without a when
  // value.
  settingName = registry.getDropTargetManager(name, childrenOnly);
  if (settingName != null)
  {
    tree.setManager(OpNavCommonData.DROP_MANAGER, settingName);
  }
  else
  {
    childrenOnly = true;
    settingName = registry.getDropTargetManager(name, childrenOnly);
    if (settingName != null)
    {
      tree.setManager(OpNavCommonData.DROP_MANAGER, settingName);
    }
    else
    {
      OpNavItem parent = tree.getParentTreeNode();
      while (parent != null)
      {
        settingName = registry.getDropTargetManager(parent.getType(), childrenOnly);
        if (settingName != null)
        {
          tree.setManager(OpNavCommonData.DROP_MANAGER, settingName);
          // The nearest ancestor's drop manager wins; if no level has one, nothing is set.
          break;
        }
        parent = parent.getParentTreeNode();
      }
    }
  }
}

/**
 * Sets the task handler information for the tree node.
 */

private static void setTaskHandlers(OpNavRegistryData registry, String name, OpNavItem tree)
{
  OpNavTaskInfo[] handlers = null;
  boolean childrenOnly = false;
  // Assigned again for each task in the final loop.
  int when = OpNavCommonData.WHEN_TREE;
  OpNavTaskInfo h;
  // Merged task entries. Duplicates are judged by OpNavTaskInfo's equals, through contains.
  Vector<OpNavTaskInfo> taskInfos = new Vector<OpNavTaskInfo>();

  //add the handlers for this item

  handlers = registry.getTaskHandlers(name, childrenOnly);
  // Own task entries go in first, without a duplicate check.
  for (int i = 0; i < handlers.length; i++)
  {
    taskInfos.add(handlers[i]);
  }

  //add the children-only handlers for this item

  childrenOnly = true;
  handlers = registry.getTaskHandlers(name, childrenOnly);
  for (int i = 0; i < handlers.length; i++)
  {
    //avoid adding duplicates

    if (!taskInfos.contains(handlers[i]))
    {
      taskInfos.add(handlers[i]);
    }
  }

  //add the handlers of the item's ancestors

  OpNavItem parent = tree.getParentTreeNode();
  // As with the name lists, every ancestor's childrenOnly task entries are appended, nearest
  // ancestor first.
  while (parent != null)
  {
    handlers = registry.getTaskHandlers(parent.getType(), childrenOnly);
    for (int i = 0; i < handlers.length; i++)
    {
      //avoid adding duplicates

      if (!taskInfos.contains(handlers[i]))
      {
        taskInfos.add(handlers[i]);
      }
    }

    parent = parent.getParentTreeNode();
  }

  // Each merged task is registered on the node separately, in collection order, with its own when
  // value and cascade verbs.
  for (int i = 0; i < taskInfos.size(); i++)
  {
    h = taskInfos.elementAt(i);
    // Reset for each task, so that a LIST or BOTH from one entry does not carry over to a later
    // entry whose text is not recognised.
    when = OpNavCommonData.WHEN_TREE;
    if (h.m_whenCalled.equals("TREE"))
    {
      when = OpNavCommonData.WHEN_TREE;
    }
    else if (h.m_whenCalled.equals("LIST"))
    {
      when = OpNavCommonData.WHEN_LIST;
    }
    else if (h.m_whenCalled.equals("BOTH"))
    {
      when = OpNavCommonData.WHEN_BOTH;
    }

    // The task verbs to cascade are specified by m_cascadeTaskVerbs.

    String [] cascadeTaskVerbs = h.m_cascadeTaskVerbs;

    // Each task goes to the TASKS_MANAGER slot as its handler class, when value and verb list.
    tree.setManager(OpNavCommonData.TASKS_MANAGER, h.m_handler, when, cascadeTaskVerbs);
  }
}

/**
 *	Sets the task info manager handler for a tree node.
 */

private static void setTaskInfoManager(OpNavRegistryData registry, String name, OpNavItem tree)
{
  String settingName = null;
  boolean childrenOnly = false;

  // Same first-match precedence as the list manager. The result is stored under the
  // INFO_MGR_TASKPAD slot.
  settingName = registry.getTaskInfoManager(name, childrenOnly);
  if (settingName != null)
  {
    tree.setManager(OpNavCommonData.INFO_MGR_TASKPAD, settingName);
  }
  else
  {
    childrenOnly = true;
    settingName = registry.getTaskInfoManager(name, childrenOnly);
    if (settingName != null)
    {
      tree.setManager(OpNavCommonData.INFO_MGR_TASKPAD, settingName);
    }
    else
    {
      OpNavItem parent = tree.getParentTreeNode();
      while (parent != null)
      {
        settingName = registry.getTaskInfoManager(parent.getType(), childrenOnly);
        if (settingName != null)
        {
          tree.setManager(OpNavCommonData.INFO_MGR_TASKPAD, settingName);
          // The nearest ancestor's task info manager wins; if no level has one, nothing is set.
          break;
        }
        parent = parent.getParentTreeNode();
      }
    }
  }
}

/**
 * Sets the help set for the tree node.
 */

private static void setHelpSet(OpNavRegistryData registry, String name, OpNavItem tree)
{
  String[][] helpSet = null;
  String[][] myHelpSet = null;
  boolean childrenOnly = false;
  // Flag used for every lookup in the walk below, the same value as childrenOnly true elsewhere.
  boolean ancestorsChild = true;

  // The node's own help sets, looked up by name with childrenOnly false, are added first. A null
  // result means none are registered.
  helpSet = registry.getHelpSet(name, childrenOnly);
  if (helpSet != null)
  {
    myHelpSet = registry.getHelpSet(name, childrenOnly);
    if (myHelpSet.length != 0)
    {
      for (int i = 0; i < myHelpSet.length; i++)
      {
        // Each row holds two strings, passed in order as the two arguments of addHelpSet.
        tree.addHelpSet(myHelpSet[i][0], myHelpSet[i][1]);
      }
    }
  }

  // The walk starts at the node itself, looked up by its type rather than by name. It then moves
  // through each ancestor up to the root, and unlike the single-valued settings it never stops at
  // the first match.
  OpNavItem parent = tree;
  while (parent != null)
  {
    helpSet = registry.getHelpSet(parent.getType(), ancestorsChild);
    if (helpSet != null)
    {
      for (int i = 0; i < helpSet.length; i++)
      {
        tree.addHelpSet(helpSet[i][0], helpSet[i][1]);
      }
    }

    parent = parent.getParentTreeNode();
  }
}
}

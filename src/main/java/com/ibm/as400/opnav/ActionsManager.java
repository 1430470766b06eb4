package com.ibm.as400.opnav;

import java.awt.Frame;

/**
 * An ActionsManager offers the actions on the selected objects: context menu
 * actions, creation actions (the New menu), standard actions (Copy, Paste,
 * Delete, Properties ...), toolbar buttons and menu bar items.
 * <p>Flags of queryActions: 0x10000 custom context actions, 0x20000 creation
 * actions, 0x40000 standard actions, 0x100000 toolbar actions, 0x200000 menu
 * bar actions.
 */
public interface ActionsManager
{
  /**
   * Initializes the manager for the selected objects.
   *
   * @param objects The selected objects.
   * @param container The container of the objects, or null.
   */
  void initialize(ObjectName[] objects, ObjectName container);

  /**
   * Returns the actions of a kind (see the interface description).
   *
   * @param flags The kind of actions.
   * @return The actions, or null.
   */
  ActionDescriptor[] queryActions(int flags);

  /**
   * Runs an action on the selected objects.
   *
   * @param actionID The ID of the action.
   * @param owner The frame to parent any dialog.
   */
  void actionSelected(int actionID, Frame owner);
}

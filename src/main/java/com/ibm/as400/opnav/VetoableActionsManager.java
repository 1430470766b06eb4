package com.ibm.as400.opnav;

import java.awt.Frame;

/**
 * An ActionsManager that may veto an action: the managers after it that share
 * the action's verb are then not called.
 */
public interface VetoableActionsManager extends ActionsManager
{
  /**
   * Runs an action on the selected objects.
   *
   * @param actionID The ID of the action.
   * @param owner The frame to parent any dialog.
   * @return true if the action is vetoed.
   */
  boolean vetoableActionSelected(int actionID, Frame owner);
}

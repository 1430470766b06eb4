package com.ibm.as400.opnav;

import java.awt.Frame;

/**
 * A second manager of the DELETE verb, after the plug-in's: counts the times it is called
 * and keeps the objects it was last initialized with.
 */
public class Recorder implements ActionsManager
{
  /**
   * Static, so a test can read them after the console has created and called its own instance.
   */
  static int s_calls;
  static ObjectName[] s_objects;

  public void initialize(ObjectName[] objects, ObjectName container)
  {
    s_objects = objects;
  }

  public ActionDescriptor[] queryActions(int flags)
  {
    ActionDescriptor delete = new ActionDescriptor(1);
    delete.setVerb("DELETE");
    // Delete is offered only for the standard actions kind 0x40000; every other kind gets null.
    return flags == 0x40000 ? new ActionDescriptor[] { delete } : null;
  }

  public void actionSelected(int actionID, Frame owner)
  {
    s_calls++;
  }
}

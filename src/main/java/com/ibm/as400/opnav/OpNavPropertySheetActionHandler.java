package com.ibm.as400.opnav;

import java.awt.Frame;
import java.util.Vector;

/**
 * The context menu handler that the console adds to every object type that
 * has property sheet handlers: its Properties action opens the property sheet
 * of each of them. A property sheet handler is an ActionsManager whose standard
 * action with the verb PROPERTIES shows its sheet.
 */
public class OpNavPropertySheetActionHandler implements ActionsManager
{
  private ObjectName[] m_objects;
  private ObjectName m_container;

  /**
   * Initializes the handler for the selected objects.
   */
  public void initialize(ObjectName[] objects, ObjectName container)
  {
    m_objects = objects;
    m_container = container;
  }

  /**
   * Offers the Properties standard action for a single selected object.
   */
  public ActionDescriptor[] queryActions(int flags)
  {
    // Nothing is offered unless bit 0x40000 is set in the flags and exactly one object is
    // selected. A null or empty selection offers nothing.
    if ((flags & 0x40000) == 0 || m_objects == null || m_objects.length != 1)
      return new ActionDescriptor[0];
    // ID 0 is the only action offered, so actionSelected does not look at the ID it is given.
    ActionDescriptor properties = new ActionDescriptor(0);
    properties.setText(OpNavCommonData.m_strings.getString("Properties"));
    properties.setHelpText(OpNavCommonData.m_strings.getString("PropertiesTips"));
    properties.setVerb(OpNavCommonData.PROPERTIES);
    return new ActionDescriptor[] {properties};
  }

  /**
   * Opens the property sheets of the selected object.
   */
  public void actionSelected(int actionID, Frame owner)
  {
    // Only the first object's handlers are used, matching the single selection that queryActions
    // requires.
    Vector handlers = m_objects[0].getItemNode().getPropertySheetHandlers();
    for (int i = 0; i < handlers.size(); i++)
    {
      if (!(handlers.elementAt(i) instanceof ActionsManager))
        continue;
      ActionsManager sheet = (ActionsManager)handlers.elementAt(i);
      sheet.initialize(m_objects, m_container);
      // Each handler is queried with the same flag bit. Every action whose verb is PROPERTIES, in
      // any letter case, is run.
      ActionDescriptor[] actions = sheet.queryActions(0x40000);
      for (int j = 0; actions != null && j < actions.length; j++)
      {
        if (OpNavCommonData.PROPERTIES.equalsIgnoreCase(actions[j].getVerb()))
          sheet.actionSelected(actions[j].getID(), owner);
      }
    }
  }
}

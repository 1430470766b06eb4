package com.ibm.as400.opnav;

import javax.swing.Icon;

/**
 * Describes one task that a TasksManager offers on the task pad: its ID (handed
 * back to taskSelected), name, description, verb, icon and subtasks.
 */
public class TaskDescriptor
{
  private int m_id;
  private String m_name;
  private String m_description;
  /**
   * Null until setIcon is called, because the constructor sets no icon.
   */
  private Icon m_icon;

  /**
   * Constructs a TaskDescriptor.
   *
   * @param id The ID that is handed back to taskSelected.
   * @param name The name shown on the task pad.
   * @param description The description, shown as the tooltip.
   */
  public TaskDescriptor(int id, String name, String description)
  {
    // The ID is not checked for uniqueness. Two tasks with one ID reach taskSelected as the same
    // call.
    m_id = id;
    m_name = name;
    m_description = description;
  }

  /**
   * Returns the ID that is handed back to taskSelected.
   *
   * @return The ID.
   */
  public int getID()
  {
    return m_id;
  }

  /**
   * Returns the name shown on the task pad.
   *
   * @return The name.
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * Returns the description, shown as the tooltip.
   *
   * @return The description.
   */
  public String getDescription()
  {
    return m_description;
  }

  /**
   * Returns the verb of the task; cascade tasks hang under the task of their verb.
   *
   * @return "UNINITIALIZED": the tasks here have no cascade tasks.
   */
  public String getVerb()
  {
    // Every instance answers the same verb, so no task here can be told apart by its verb.
    return "UNINITIALIZED";
  }

  /**
   * Returns the icon of the task.
   *
   * @return The icon, or null.
   */
  public Icon getIcon()
  {
    return m_icon;
  }

  /**
   * Sets the icon of the task.
   *
   * @param icon The icon.
   */
  public void setIcon(Icon icon)
  {
    m_icon = icon;
  }

  /**
   * Returns whether the task is shown.
   *
   * @return true: the tasks here are always shown.
   */
  public boolean isEnabled()
  {
    return true;
  }

  /**
   * Returns the subtasks of the task.
   *
   * @return null: the tasks here have no subtasks.
   */
  public TaskDescriptor[] getSubtasks()
  {
    // This is null, not an empty array, so callers must check for null before iterating.
    return null;
  }
}

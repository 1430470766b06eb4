package com.ibm.as400.opnav;

import javax.swing.JFrame;

/**
 * A TasksManager offers the tasks of the task pad for the selected folder.
 * <p>Kinds of queryTasks: 1 the main tasks, 2 the cascade tasks of a verb,
 * 4 the related tasks.
 */
public interface TasksManager
{
  /**
   * Initializes the manager for the selected folder.
   *
   * @param object The ObjectName of the folder.
   */
  void initialize(ObjectName object);

  /**
   * Returns the tasks of a kind (see the interface description).
   *
   * @param kind The kind of tasks.
   * @param verb The verb the cascade tasks belong to, or null.
   * @return The tasks, or null.
   */
  TaskDescriptor[] queryTasks(int kind, String verb);

  /**
   * Runs a task.
   *
   * @param taskID The ID of the task.
   * @param owner The frame to parent any dialog.
   */
  void taskSelected(int taskID, JFrame owner);
}

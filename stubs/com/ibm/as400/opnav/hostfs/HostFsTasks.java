// Stand-in plug-in for the IBM i host's integrated file system: shows a local folder as the host's file system.
// This class offers the task pad tasks of its folders.
package com.ibm.as400.opnav.hostfs;

import com.ibm.as400.opnav.ObjectName;
import com.ibm.as400.opnav.TaskDescriptor;
import com.ibm.as400.opnav.TasksManager;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * The task pad tasks of a folder of the host's file system: New folder and,
 * when the clipboard holds files, Paste (main tasks), and Properties (a
 * related task). They run the folder's actions and property sheet.
 */
public class HostFsTasks implements TasksManager
{
  private static final int PROPERTIES = 0;

  private ObjectName m_folder;

  /**
   * Constructs the tasks manager.
   */
  public HostFsTasks()
  {
  }

  /**
   * Initializes the manager for the selected folder.
   */
  public void initialize(ObjectName object)
  {
    m_folder = object;
  }

  /**
   * Returns the main tasks (kind 1) or the related tasks (kind 4).
   */
  public TaskDescriptor[] queryTasks(int kind, String verb)
  {
    if (kind == 1)
    {
      TaskDescriptor create = task(HostFsActions.NEW_FOLDER, "Create a folder", "Creates a folder in this folder");
      TaskDescriptor paste = task(HostFsActions.PASTE, "Paste", "Copies the items of the clipboard into this folder");
      return actions().canPaste() ? new TaskDescriptor[] { create, paste } : new TaskDescriptor[] { create };
    }
    return kind == 4 ? new TaskDescriptor[] { task(PROPERTIES, "Folder properties", "Shows the properties of this folder") } : null;
  }

  /**
   * Runs a task.
   */
  public void taskSelected(int taskID, JFrame owner)
  {
    if (taskID != PROPERTIES)
    {
      actions().vetoableActionSelected(taskID, owner);
      return;
    }
    HostFsProperties properties = new HostFsProperties();
    properties.initialize(new ObjectName[] { m_folder }, null);
    properties.actionSelected(PROPERTIES, owner);
  }

  private HostFsActions actions()
  {
    HostFsActions actions = new HostFsActions();
    actions.initialize(new ObjectName[] { m_folder }, null);
    return actions;
  }

  private static TaskDescriptor task(int id, String name, String description)
  {
    TaskDescriptor task = new TaskDescriptor(id, name, description);
    task.setIcon(new ImageIcon(HostFsTasks.class.getResource("folder.gif")));
    return task;
  }
}

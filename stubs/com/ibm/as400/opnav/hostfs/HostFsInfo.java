// Stand-in plug-in for the IBM i host's integrated file system: shows a local folder as the host's file system.
// This class informs the console's frame, its tree and list headings, and the task pad heading.
package com.ibm.as400.opnav.hostfs;

import com.ibm.as400.opnav.InformationManager;
import com.ibm.as400.opnav.ObjectName;

import java.io.File;

/**
 * The information manager of the host's file system, in three roles: frame
 * manager (title, icon, root list manager, close, overview help), tree and
 * list heading manager (following the selected folder or file), and task pad
 * information manager. It answers null for any other qualifier.
 */
public class HostFsInfo implements InformationManager
{
  private File m_file;

  /**
   * Constructs the information manager.
   */
  public HostFsInfo()
  {
  }

  /**
   * Initializes the manager for an object; an object that is no item of the
   * host's file system (or null) stands for the root folder.
   */
  public void initialize(ObjectName objectName)
  {
    m_file = HostFsItem.fileOf(objectName);
    if (m_file == null)
      m_file = HostFsItem.root();
  }

  /**
   * Does nothing.
   */
  public void prepareToExit()
  {
  }

  /**
   * Returns the information for a qualifier, or null.
   */
  public Object[] queryInformation(String qualifier)
  {
    File root = HostFsItem.root();
    switch (qualifier)
    {
      case FRAME_TITLE:
        return new Object[] { "Host file system - " + root };
      case FRAME_ICON:
        return new Object[] { HostFsItem.FOLDER_ICON };
      case FRAME_CLOSE:
        return new Object[] { Boolean.TRUE };
      case ROOT_LISTMANAGER:
        return new Object[] { HostFsList.class.getName(), HostFsItem.FOLDER_TYPE };
      case OVERVIEW_HELP:
        return new Object[] { HostFsItem.HELP_SET, "overview" };
      case DEFAULT_TREE_HEADING:
        return new Object[] { "Host file system" };
      case DEFAULT_LIST_HEADING:
        return new Object[] { root.getPath() };
      case TREE_HEADING:
        return new Object[] { "Host file system: /" + root.toPath().relativize(m_file.toPath()) };
      case LIST_HEADING:
        return new Object[] { m_file.getPath() };
      case TASKPAD_INFO:
        return new Object[] { "Tasks for " + m_file.getName(), "Tasks on the folder " + m_file.getPath(), HostFsItem.FOLDER_ICON };
      default:
        return null;
    }
  }
}

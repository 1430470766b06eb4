// Stand-in plug-in for the IBM i host's integrated file system: shows a local folder as the host's file system.
// This class offers the actions on its folders and files: context menu, New, Edit, toolbar and menu bar actions.
package com.ibm.as400.opnav.hostfs;

import com.ibm.as400.opnav.ActionDescriptor;
import com.ibm.as400.opnav.ObjectName;
import com.ibm.as400.opnav.VetoableActionsManager;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * The actions on the selected folders and files of the host's file system:
 * Rename (context menu), New &gt; Folder, Copy, Paste and Delete (standard
 * actions; Delete asks first and a refusal vetoes it), Duplicate (a toolbar
 * button) and Set date changed to now (an item of the Edit menu). Copy keeps
 * the files in a clipboard of the plug-in; Paste copies them into the selected
 * folder. The root folder can't be renamed, copied, duplicated or deleted.
 */
public class HostFsActions implements VetoableActionsManager
{
  static final int RENAME = 1;
  static final int NEW_FOLDER = 2;
  static final int COPY = 3;
  static final int PASTE = 4;
  static final int DELETE = 5;
  static final int DUPLICATE = 6;
  static final int TOUCH = 7;

  // the files that Copy put in the clipboard
  private static File[] m_clipboard = new File[0];

  private ObjectName[] m_objects;
  private File[] m_files;

  /**
   * Constructs the actions manager.
   */
  public HostFsActions()
  {
  }

  /**
   * Initializes the manager for the selected folders and files.
   */
  public void initialize(ObjectName[] objects, ObjectName container)
  {
    m_objects = objects;
    m_files = HostFsItem.filesOf(objects);
  }

  /**
   * Returns the actions of a kind: 0x10000 Rename, 0x20000 New folder, 0x40000
   * Copy, Paste and Delete, 0x100000 Duplicate, 0x200000 Set date changed.
   */
  public ActionDescriptor[] queryActions(int flags)
  {
    boolean some = m_files.length > 0 && !Arrays.asList(m_files).contains(HostFsItem.root());
    switch (flags)
    {
      case 0x10000:
        return new ActionDescriptor[] { action(RENAME, "Re&name...", "RENAME", "Renames the selected item", some && m_files.length == 1) };
      case 0x20000:
        return folder() == null ? null : new ActionDescriptor[] { action(NEW_FOLDER, "&Folder...", "NEWFOLDER", "Creates a folder in the selected folder", true) };
      case 0x40000:
        return new ActionDescriptor[] { action(COPY, "&Copy", "COPY", "Copies the selected items to the clipboard", some),
          action(PASTE, "&Paste", "PASTE", "Copies the items of the clipboard into the selected folder", canPaste()),
          action(DELETE, "&Delete", "DELETE", "Deletes the selected items", some) };
      case 0x100000:
        ActionDescriptor duplicate = action(DUPLICATE, "Duplicate", "DUPLICATE", "Copies the selected items beside themselves", some);
        duplicate.setToolbarAction(2);
        duplicate.setIcon(new ImageIcon(HostFsActions.class.getResource("duplicate.gif")));
        return new ActionDescriptor[] { duplicate };
      case 0x200000:
        ActionDescriptor touch = action(TOUCH, "Set date changed to &now", "TOUCH", "Sets the date changed of the selected items to now", m_files.length > 0);
        touch.setMenubarAction(2);
        touch.setMenuVerb("EDIT");
        return new ActionDescriptor[] { touch };
      default:
        return null;
    }
  }

  /**
   * Runs an action; Delete asks first.
   */
  public void actionSelected(int actionID, Frame owner)
  {
    vetoableActionSelected(actionID, owner);
  }

  /**
   * Runs an action and refreshes the frame.
   *
   * @return true if the user refused to delete: the later managers of the verb are not called.
   */
  public boolean vetoableActionSelected(int actionID, Frame owner)
  {
    String done = null;
    try
    {
      switch (actionID)
      {
        case RENAME:
          String name = JOptionPane.showInputDialog(owner, "New name:", m_files[0].getName());
          if (name != null && name.length() > 0)
          {
            Files.move(m_files[0].toPath(), m_files[0].toPath().resolveSibling(name));
            done = "Renamed";
          }
          break;
        case NEW_FOLDER:
          String folderName = JOptionPane.showInputDialog(owner, "Folder name:", "New folder");
          if (folderName != null && folderName.length() > 0)
          {
            Files.createDirectory(folder().toPath().resolve(folderName));
            done = "Created";
          }
          break;
        case COPY:
          m_clipboard = m_files;
          break;
        case PASTE:
          HostFsItem.transfer(m_clipboard, folder(), false);
          done = "Pasted";
          break;
        case DELETE:
          String what = m_files.length == 1 ? m_files[0].getName() : m_files.length + " items";
          if (JOptionPane.showConfirmDialog(owner, "Delete " + what + "?", "Confirm Delete", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
            return true;
          HostFsItem.delete(m_files);
          done = "Deleted";
          break;
        case DUPLICATE:
          for (File file : m_files)
            HostFsItem.transfer(new File[] { file }, file.getParentFile(), false);
          done = "Duplicated";
          break;
        case TOUCH:
          for (File file : m_files)
            file.setLastModified(System.currentTimeMillis());
          done = "Changed";
          break;
      }
    }
    catch (IOException e)
    {
      HostFsItem.showError(owner, e);
      done = "Failed";
    }
    if (done != null)
      HostFsItem.refresh(m_objects[0], done);
    return false;
  }

  /**
   * Returns whether Paste can copy the clipboard into the selected folder.
   */
  boolean canPaste()
  {
    return folder() != null && HostFsItem.canTransfer(m_clipboard, folder(), false);
  }

  // the one selected folder, or null
  private File folder()
  {
    return m_files.length == 1 && m_files[0].isDirectory() ? m_files[0] : null;
  }

  private static ActionDescriptor action(int id, String text, String verb, String help, boolean enabled)
  {
    ActionDescriptor action = new ActionDescriptor(id);
    action.setText(text);
    action.setVerb(verb);
    action.setHelpText(help);
    action.setEnabled(enabled);
    return action;
  }
}

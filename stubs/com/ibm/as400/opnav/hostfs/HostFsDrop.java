// Stand-in plug-in for the IBM i host's integrated file system: shows a local folder as the host's file system.
// This class is the drop target manager of its folders.
package com.ibm.as400.opnav.hostfs;

import com.ibm.as400.opnav.DropTargetManager;
import com.ibm.as400.opnav.ObjectName;

import java.awt.Component;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.event.InputEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;

/**
 * Drops folders and files of the host's file system on a folder: they are
 * moved there, or copied with CTRL.
 */
public class HostFsDrop implements DropTargetManager
{
  private ObjectName m_target;
  private File m_folder;
  private JFrame m_owner;
  private File[] m_dragged = new File[0];

  /**
   * Constructs the drop target manager.
   */
  public HostFsDrop()
  {
  }

  /**
   * Initializes the manager for the folder under the pointer.
   */
  public void initialize(ObjectName target, JFrame owner)
  {
    m_target = target;
    m_folder = HostFsItem.fileOf(target);
    m_owner = owner;
  }

  /**
   * Remembers the dragged items and answers as dragOver.
   */
  public int dragEnter(ObjectName[] dragged, Component component, Point point, int modifiers, int dropAction)
  {
    m_dragged = HostFsItem.filesOf(dragged);
    return dragOver(component, point, modifiers, dropAction);
  }

  /**
   * Accepts a move, or with CTRL a copy, of the dragged items into the folder.
   */
  public int dragOver(Component component, Point point, int modifiers, int dropAction)
  {
    boolean move = !copy(modifiers);
    if (m_folder == null || !HostFsItem.canTransfer(m_dragged, m_folder, move))
      return DnDConstants.ACTION_NONE;
    return move ? DnDConstants.ACTION_MOVE : DnDConstants.ACTION_COPY;
  }

  /**
   * Does nothing.
   */
  public void dragExit()
  {
  }

  /**
   * Moves, or with CTRL copies, the dropped items into the folder and refreshes the frame.
   */
  public void drop(ObjectName[] dragged, Component component, Point point, int modifiers, int actions)
  {
    try
    {
      HostFsItem.transfer(HostFsItem.filesOf(dragged), m_folder, !copy(modifiers));
    }
    catch (IOException e)
    {
      HostFsItem.showError(m_owner, e);
    }
    HostFsItem.refresh(m_target, copy(modifiers) ? "Copied" : "Moved");
  }

  @SuppressWarnings("deprecation")
  private static boolean copy(int modifiers)
  {
    return (modifiers & InputEvent.CTRL_MASK) != 0;
  }
}

package com.ibm.as400.opnav;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.InputEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Remembers the item under the cursor and its drop manager across dragOver calls, so each manager
 * is entered once per visit and told when the cursor leaves.
 */
public class OpNavDropTargetListener implements DropTargetListener
{
	// The item that the mouse was over on the last dragOver
	OpNavItem m_draggedOverItem = null;

	// The DropTargetManager associated with draggedOverItem
	DropTargetManager m_currentDropManager = null;
	OpNavTree m_tree = null;
	OpNavList m_list = null;
	OpNavFrame m_frame = null;
	OpNavDropTargetListener(OpNavTree tree, OpNavFrame frame)
	{
		m_tree = tree;
		m_frame = frame;
	}
	OpNavDropTargetListener(OpNavList list, OpNavFrame frame)
	{
		m_list = list;
		m_frame = frame;
	}

	public void dragEnter(DropTargetDragEvent dtde)
	{
		// Set variables which will hold the info for what item is dragged over.
		m_draggedOverItem = null;
		m_currentDropManager = null;

		// Acceptance is left to dragOver, which checks the flavor, the dragged objects and the
		// target item.
		dtde.rejectDrag();
	}
	public void dragExit(DropTargetEvent dte)
	{
		if (m_currentDropManager != null)
		{
			// Tells the drop manager that it is no longer being dragged over.
			m_currentDropManager.dragExit();
		}
	}
	public void dragOver(DropTargetDragEvent dtde)
	{
		java.util.List lst = dtde.getCurrentDataFlavorsAsList();
		if (!lst.contains(OpNavCommonData.OPNAVITEM_DND_FLAVOR))
		{
			dtde.rejectDrag();
			return;
		}

		if (m_frame == null)
		{
			dtde.rejectDrag();
			return;
		}

		// The names come from the frame, not from the transferable. Null means no drag started by
		// a source listener is in progress.
		if (m_frame.m_draggedObjects == null)
		{
			OpNavTrace.logWarning("OpNavDropTargetListener(dragOver): Objects dragged is null so drag is being rejected.");
			dtde.rejectDrag();
			return;
		}

		OpNavItem targetItem = getItemFromDropEvent(dtde);
		if (targetItem == null)
		{
			dtde.rejectDrag();
			return;
		}

		// Determine if the dragged over item is the same one that we were over previously.
		if(targetItem == m_draggedOverItem && m_currentDropManager != null)
		{
			// If we are currently over a item, we have already gotten a drop manager for it.
			// tell m_currentManager that we are still over his item
			int modifiers = convertActionToModifiers(dtde.getDropAction());

			dtde.acceptDrag(m_currentDropManager.dragOver(null, null, modifiers, dtde.getDropAction()));
			return;
		}

		// If we are moving onto a different item, or onto anything if there isn't really an item
		// there, then we need to get a new drop manager for the item that we are now over (if
		// we are over one).

		// Call exit on the previous item
		if (m_currentDropManager != null)
			m_currentDropManager.dragExit();

		// Get the drop manger to use when dropping
		DropTargetManager dropManager = getDropTargetManagerForItem(targetItem);
		// The previous item's fields are replaced only when a new manager is found.
		if (dropManager != null  && m_frame != null)
		{
			// 'Initialize' drop target item
			dropManager.initialize(OpNavCommonData.getObjectName(targetItem, m_frame), m_frame.getJFrame());

			// accepts drag over
			int modifiers = convertActionToModifiers(dtde.getDropAction());
			java.awt.Component component = null;
			Point point = null;

			dtde.acceptDrag(dropManager.dragEnter(m_frame.m_draggedObjects, component, point, modifiers, dtde.getDropAction()));

			// Create variables to store what we are draggedOver
			m_currentDropManager = dropManager;
			m_draggedOverItem = targetItem;
		}
		else
		{
			dtde.rejectDrag();
		}
	}
	public void drop(DropTargetDropEvent dtde)
	{
		if (m_frame == null)
		{
			dtde.rejectDrop();
			return;
		}

		if (m_frame.m_draggedObjects == null)
		{
			OpNavTrace.logWarning("OpNavDropTargetListener(drop): The dragged objects are null so drag will be rejected.");
			dtde.rejectDrop();
			return;
		}

		// Determine if the data flavors are supported
		java.util.List lst = dtde.getCurrentDataFlavorsAsList();
		if (!lst.contains(OpNavCommonData.OPNAVITEM_DND_FLAVOR))
		{
			dtde.rejectDrop();
			return;
		}

		// Determine if there is a valid opnavitem where we are dropping
		OpNavItem dropItem = getItemFromDropEvent(dtde);
		if (dropItem == null)
		{
			// If there is not a valid opnavitem where we are dropping, then reject the drop.
			dtde.rejectDrop();
			return;
		}

		// Accept the drop
		dtde.acceptDrop(dtde.getDropAction());

		// The manager chosen during the last dragOver receives the drop. dropItem only decides
		// whether the drop is rejected.
		DropTargetManager dropManager = m_currentDropManager;
		if (dropManager == null)
		{
			OpNavTrace.logWarning("OpNavDropTargetListener(drop): The dropTargetManager is null.  The drop will not be completed.");
			dtde.dropComplete(false);	// true if the drop was successful, false if not
			return;
		}
		
		// Ends the manager's hover state before the drop is handed to it.
		dropManager.dragExit();

		int modifiers = convertActionToModifiers(dtde.getDropAction());

		// The flag must be cleared before the delayed refreshes below are processed.
		m_frame.setDropInProgress(true);
		// The source actions are passed here, while the modifiers are derived from the drop
		// action.
		dropManager.drop(m_frame.m_draggedObjects, null, null, modifiers, dtde.getSourceActions());

		dtde.dropComplete(true);

		m_currentDropManager = null;
		m_draggedOverItem = null;
		m_frame.setDropInProgress(false);
		// The refreshes are posted so they run after this drop callback has returned.
		if (!m_frame.m_refreshActions.isEmpty())
		{
			// Run the refreshes that were delayed while the drop was in progress.
			SwingUtilities.invokeLater(new Runnable() { public void run() { m_frame.processDelayedRefreshActions(); }} );
		}
	}
	/**
	 * Determines if DropTargetDragEvent is from a Tree, or List, or what.
	 * Gets the item at the specific location.  If the object is not of class
	 * OpNavItem we return null.
	 */
	private OpNavItem getItemFromDropEvent(DropTargetEvent dte)
	{
		// Determine the type of DropTargetEvent
		Point location = null;
		if(dte instanceof DropTargetDragEvent)
		{
			location = ((DropTargetDragEvent)dte).getLocation();
		}
		else if(dte instanceof DropTargetDropEvent)
		{
			location = ((DropTargetDropEvent)dte).getLocation();
		}
		else
		{
			return null;
		}

		if (location == null)
		{
			return null;
		}

		// Get the object at the location of the dragEvent
		Object locationObj = null;
		OpNavItem item = null;
		if(m_tree != null)
		{
			// The location is in JTree coordinates. A point over no row gives a null path.
			TreePath path = m_tree.getJTree().getPathForLocation(location.x, location.y);
			if (path == null)
			{
				return null;
			}
			locationObj = path.getLastPathComponent();
			// Determine if the object at this location is a opnavitem.
			if(!(locationObj instanceof OpNavItem))
			{
				return null;
			}
			item = (OpNavItem)locationObj;
		}
		else if (m_list != null)
		{
			Object listObj = m_list.getListObject();
			if (!(listObj instanceof JTable))
			{
				return null;
			}
			JTable table = (JTable)listObj;
			int row = table.rowAtPoint(location);
			// Below the last row there is no item.
			if (row < 0)
			{
				return null;
			}
			// Column 0 is expected to hold the OpNavItem for the row.
			locationObj = table.getValueAt(row, 0);
			if (!(locationObj instanceof OpNavItem))
			{
				return null;
			}
			item = (OpNavItem)locationObj;
		}
		else
			return null;

		return item;
	}
	public void dropActionChanged(DropTargetDragEvent dtde)
	{
		// This is here to allow for user to change the drop while dragging (Alt, Ctrl, Shift keys).
		// We update the drop manager currently being dragged over with the new drop action.
		int modifiers = convertActionToModifiers(dtde.getDropAction());

		if (m_currentDropManager != null)
			dtde.acceptDrag(m_currentDropManager.dragOver(null, null, modifiers, dtde.getDropAction()));
		else
			dtde.rejectDrag();
	}

	/**
	 * Given an item, gets the drop manager for that item.  Returns null if no drop manager
	 * is found.
	 */
	private DropTargetManager getDropTargetManagerForItem(OpNavItem item)
	{
		int dragAndDropManagerID = OpNavCommonData.DROP_MANAGER;
		if(item.getManagerCount(dragAndDropManagerID) < 1)
			return null;

		// Only the first registered drop manager is used, even when an item has several.
		Object obj = item.getManagers(dragAndDropManagerID).firstElement();

		if (obj != null)
		{
			if(obj instanceof DropTargetManager)
			{
				return (DropTargetManager)obj;
			}
		}

		return null;
	}
	/**
	 * Maps a drop action to mouse modifiers: copy gives button 1 plus Ctrl, and move gives button
	 * 1 plus Shift. Copy wins when both bits are set, so ACTION_COPY_OR_MOVE maps to Ctrl. Link or
	 * no action gives 0.
	 */
	private int convertActionToModifiers(int action)
	{
		int modifiers = 0;
		if( (action & DnDConstants.ACTION_COPY) == DnDConstants.ACTION_COPY )
		{
			modifiers = InputEvent.BUTTON1_MASK + InputEvent.CTRL_MASK;
		}
		else if( (action & DnDConstants.ACTION_MOVE) == DnDConstants.ACTION_MOVE)
		{
			modifiers = InputEvent.BUTTON1_MASK + InputEvent.SHIFT_MASK;
		}
		return modifiers;
	}
}

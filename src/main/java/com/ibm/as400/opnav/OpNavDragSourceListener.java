/*
 * Starts drags from an OpNavList or an OpNavTree and publishes what is being dragged on the shared
 * OpNavFrame. When a gesture is recognized, the dragged items are turned into ObjectName values,
 * stored in the frame's m_draggedObjects and wrapped in a TransferableObjectNames passed to
 * startDrag. The drop listener reads the frame field, not the transferable's data. dragDropEnd
 * clears the field again; the other drag-source callbacks do nothing.
 */
package com.ibm.as400.opnav;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.util.Vector;

public class OpNavDragSourceListener implements DragSourceListener, DragGestureListener
{
	OpNavItem m_draggedOverItem = null;
	DropTargetManager m_currentDropManager = null;
	OpNavTree m_tree = null;
	OpNavList m_list = null;
	OpNavFrame m_frame = null;
	/**
	 * Each constructor sets just one of m_tree or m_list; dragGestureRecognized checks m_list
	 * first.
	 */
	OpNavDragSourceListener(OpNavTree tree, OpNavFrame frame)
	{
		m_tree = tree;
		m_frame = frame;
	}
	OpNavDragSourceListener(OpNavList list, OpNavFrame frame)
	{
		m_list = list;
		m_frame = frame;
	}

	public void dragDropEnd(DragSourceDropEvent dsde)
	{
		// After clearing, the drop side rejects drags until the next gesture fills the array
		// again.
		m_frame.m_draggedObjects = null;
	}
	public void dragEnter(DragSourceDragEvent dsde)
	{
	}
	public void dragExit(DragSourceEvent dse)
	{
	}

	public void dragOver(DragSourceDragEvent dsde)
	{
	}
	public void dropActionChanged(DragSourceDragEvent dsde)
	{
	}
	public void dragGestureRecognized(DragGestureEvent dge)
	{
		OpNavItem item = null;
		OpNavItem[] items = null;
		if (m_list != null)
		{
			int row = m_list.getSelectedRow();
			int[] draggedRows = m_list.getDraggedRows();
			boolean bContains = false;
			// Multiple rows are used only if the selected row is among the dragged rows. With
			// dragged rows {2,3} and selected row 3, both items are dragged. With selected row 5,
			// only the selected item is dragged.
			for (int n = 0; n < draggedRows.length; n++)
			{
				if (row == draggedRows[n])
					bContains = true;
			}
			if (bContains)
				items = m_list.getDraggedItems();
			item = m_list.getSelectedItem();
		}
		else if (m_tree != null)
		{
			item = m_tree.getSelectedItem();
		}
		// A multi-row set takes precedence over the single selected item fetched above.
		if (items != null)
		{
			m_frame.m_draggedObjects = new ObjectName[items.length];
			for (int n = 0; n < items.length; n++)
			{
				ObjectName objName = OpNavCommonData.getObjectName(items[n], m_frame);
				m_frame.m_draggedObjects[n] = objName;
			}
		}
		else if (item != null)
		{
			ObjectName objName = OpNavCommonData.getObjectName(item, m_frame);
			m_frame.m_draggedObjects = new ObjectName[1];
			m_frame.m_draggedObjects[0] = objName;
		}
		else
			return;

		// A null cursor gives the default drag cursor. Passing this routes dragDropEnd back here
		// to clear the frame field.
		dge.startDrag(null, new TransferableObjectNames(m_frame.m_draggedObjects), this);
	}

	/**************************************************************************
	 *	TransferableObjectNames
	 *************************************************************************/

	public class TransferableObjectNames implements Transferable
	{
		private Vector m_objNames = new Vector();

		TransferableObjectNames()
		{
			m_objNames = new Vector();
		}
		TransferableObjectNames(ObjectName[] initialValues)
		{
			m_objNames = new Vector();
			for (int n = 0; n < initialValues.length; n++)
				m_objNames.addElement(initialValues[n]);
		}

		public void add(ObjectName obj)
		{
			m_objNames.addElement(obj);
		}

		public ObjectName[] getObjectNames()
		{
			// Fills a full-size array, then copies only the count ObjectName entries into an
			// exact-size result.
			ObjectName[] objectNames = new ObjectName[m_objNames.size()];
			int count = 0;
			for (int n = 0; n < m_objNames.size(); n++)
			{
				Object obj = m_objNames.elementAt(n);
				// Elements that are not object names are skipped.
				if (obj instanceof ObjectName)
					objectNames[count++] = (ObjectName)obj;
			}
			ObjectName[] names = new ObjectName[count];
			System.arraycopy(objectNames, 0, names, 0, count);
			return names;
		}

		public Object getTransferData(DataFlavor flavor)
		{
			// Returns null for every flavor.
			return null;
		}
		public DataFlavor[] getTransferDataFlavors()
		{
			return new DataFlavor[] {OpNavCommonData.OPNAVITEM_DND_FLAVOR};
		}
		public boolean isDataFlavorSupported(DataFlavor flavor)
		{
			boolean supported = false;
			if (flavor.equals(OpNavCommonData.OPNAVITEM_DND_FLAVOR))
				supported = true;
			return supported;
		}
	}
}

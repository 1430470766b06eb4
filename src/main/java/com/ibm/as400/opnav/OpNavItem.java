package com.ibm.as400.opnav;

import com.ibm.as400.ui.framework.java.MessageBoxDialog;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Representation of an item in the folder tree.
 *
 * <p>This class is the internal representation of an item in the folder tree.  It
 * holds the list manager, the context menu, property sheet, toolbar and menubar
 * handlers, and the other managers used for the item.
 */
public class OpNavItem extends DefaultMutableTreeNode implements Cloneable
{
	// Manager type for context menus.
	private static final int CONTEXTMENU = 0;
	// Manager type for property sheets.
	private static final int PROPERTYSHEET = 1;
	// Manager type for toolbars.
	private static final int TOOLBAR = 2;
	// Manager type for menu bars.
	private static final int MENUBAR = 3;
	// Indicates a missing WHEN value
	private static final int NO_WHEN = -1;

	/**
	 * Class for storing manager elements.
	 *
	 * <p>This class is used to store manager elements along with their
	 * type and WHEN values.
	 */
	public class ManagerElement
	{
		// Indicates the type of manager.
		public int m_type;
		// Name of manager.
		public String m_name;
		// Activation value.
		public int m_when;
		// Cascade Tasks In information.
		public String[] m_cascadeTasks;
	}

	// ListManager class for the item, or null.
	private String m_listManagerName = null;
	// ListManager for the item, or null.
	private Object m_listManagerObject = null;
	// Names of context menu handlers for the item.
	private Vector m_contextMenuHandlers = new Vector();
	// Names of property sheet handlers for the item.
	private Vector m_propertySheetHandlers = new Vector();
	// Names of toolbar button handlers for the item.
	private Vector m_toolbarButtonHandlers = new Vector();
	// Names of menubar action handlers for the item.
	private Vector m_menubarActionHandlers = new Vector();
	// Names of generic managers (with or without an WHEN value).
	private Vector m_managers = new Vector();
	// Holds the children that aren't folders.
	private Vector m_nonFolderItems = new Vector();
	// Expanded icon for the item.
	private Icon m_expandedIcon = null;
	// Collapsed icon for the item, or null.
	private Icon m_collapsedIcon = null;
	// Title for the item in the tree.
	private String m_title;
	// Name for the item in the tree.
	private String m_name;
	// Element for the item, or null.
	private String m_element;
	// Icon file name.
	private String m_iconFile;
	// Description of the item, or null.
	private String m_description = null;
	// XML file name.
	private String m_xmlFile = null;
	// Indicates whether this item is a dynamic folder.
	private boolean m_dynamicFolder = false;
	// Indicates whether this item is a container.
	private boolean m_isContainer = false;

	// Item type identifier.
	private String m_type = null;
	// GUI designation of the item in a table, or null.
	private JLabel m_label = null;
	// System name of the item.
	private String m_system = null;
	// Pointer to the item data, if any.
	private ItemIdentifier m_item = null;
	// Index of the item.
	private int m_index = 0;

	// Context information (generally given to ListManagers and ObjectName objects).
	private Object m_contextInfo = null;
	// Hashtable of optional context information (generally given to listmanagers).
	private Hashtable m_contextInfoTable = new Hashtable();
	
	// Indicates if a list manager requires that the list be dynamically created for each container.
	private boolean m_isTreeList = false;
	// Indicates whether the item should be opened as soon as it is selected.
	private boolean m_openExpanded = false;
	// Set once the open-expand flag has been turned on.
	private boolean m_openExpandedCreation = false;
	// Cached ObjectName object.
	private ObjectName m_currentObject = null;
	// OpNav frame.
	private OpNavFrame m_frame = null;
	// Indicates whether this item is a GUI container.
	private boolean m_isGUIContainer = false;
	// Actual parent of the given child in the folder structure. 
	// This is used for TreeList entries that appear in regular folder locations.
	private OpNavItem m_parentTreeNode = null;
	// Indicates whether this node is expanded.
	private boolean m_expanded = false;
	// Indicates whether this node should be expanded when the selection completes.
	private boolean m_requestExpand = false;

	// Map for mapping actions for verbs.
	private Hashtable m_actionMap = new Hashtable();
	// Vector of ActionsManager objects that have been initialized.
	// This is necessary as an 'initialize' is called before a 'queryActions'.
	private Vector m_initActions = new Vector();
	// Reference to the item that was cloned, if applicable.
	private OpNavItem m_clonedItem = null;
	// Cached list of table definition attributes.
	private int m_attributes = 0;
	// Thread associated with this item (can be null, or current or finished).
	private OpNavThread m_openThread = null;
	// This is a list of addOnHelp set names and paths for this folder container.
	private Hashtable m_itemHelp = new Hashtable();

	// Cache for ActionsManager objects for UI extraction.  Necessary to ensure that 
	//	the same ActionsManager objects are used for later processing, if any.
	private Hashtable m_cachedActionsManagers;

	// Misc data for saving the selection ranges and top row
	boolean m_selectRows = false;
	/**
	 * saveSelectRows writes m_selectTop and m_selectBottom together and sets m_selectRows at the
	 * same time.
	 */
	int m_selectTop = 0;
	int m_selectBottom = 0;
	int m_topRow = 0;

	/**
	 * Class for storing action items.
	 */
	public class ActionItem
	{
		/**
		 * m_actionID stays 0 until getActiveVerbs copies the descriptor's ID into it.
		 */
		public ActionDescriptor m_action;
		public ActionsManager m_manager;
		public int m_actionID;
	}

	/**
	 * Constructs an OpNavItem object.
	 *
	 * @param title The title for this OpNavItem object which will be displayed on the screen.
	 * @param index The index of this item in the list.  Starts at zero.
	 * @param frame The OpNavFrame object that will contain this OpNavItem.
	 */
	public OpNavItem(String title, int index, OpNavFrame frame)
	{
		this.m_title = title;
		this.m_index = index;
		this.m_frame = frame;
		// The user object is the title, so the default tree rendering shows it; setTitle keeps the
		// two in step.
		super.setUserObject(title);
	}

	/**
	 * Sets the system name for this object.
	 *
	 * @param system The system name.
	 */
	public void setSystemName(String system)
	{
		m_system = system;
	}

	/**
	 * Returns the system name for this object.
	 *
	 * @return The system name.
	 */
	public String getSystemName()
	{
		// An unset system name is taken recursively from m_parentTreeNode, not from the tree
		// parent.
		if ((m_system == null) && (m_parentTreeNode != null))
		{
			return m_parentTreeNode.getSystemName();
		}
		return m_system;
	}

	/**
	 * Returns the GUI representation of this item for table display.
	 *
	 * @return The GUI representation of this item for table display.
	 */
	public JLabel getTableItem()
	{
		// The label is built once from the title and collapsed icon current at that moment. Later
		// setTitle or setCollapsedIcon calls do not update it.
		if (m_label == null)
		{
			m_label = new JLabel(m_title, m_collapsedIcon, SwingConstants.LEFT);
			m_label.setVerticalAlignment(SwingConstants.CENTER);
		}
		return m_label;
	}

	/**
	 * Sets the type of the item.
	 *
	 * @param type The type.
	 */
	public void setType(String type)
	{
		m_type = type;
		// Check if this item is a system.
		if (m_type.equalsIgnoreCase("IBM_SYSTEM"))
		{
			m_system = m_title;
		}
	}

	/**
	 * Returns the type of the item.
	 *
	 * @return The type.
	 */
	public String getType()
	{
		return m_type;
	}
	
	/**
	 * Sets the folder flag.
	 * 
	 * @param flag Is it a Folder?
	 */
	public void setIsDynamicFolder(boolean flag)
	{
		m_dynamicFolder = flag;
	}

	/**
	 * Returns the value of the Folder flag.
	 * 
	 * @return The value of the Folder flag.
	 */
	public boolean isDynamicFolder()
	{
		return m_dynamicFolder;
	}

	/**
	 * Sets the container flag.
	 * 
	 * @param flag Is it a Container?
	 */
	public void setIsContainer(boolean flag)
	{
		m_isContainer = flag;
	}

	/**
	 * Returns the value of the container flag.
	 * 
	 * @return The value of the container flag.
	 */
	public boolean isContainer()
	{
		return m_isContainer;
	}


	/**
	 * Returns the filename of the XML file that contains the folder information.
	 *
	 * @return the filename of the XML file.
	 */
	public String getXMLFileName()
	{
		return m_xmlFile;
	}

	/**
	 * Sets the filename of the XML file that contains the folder information.
	 *
	 * @param file the filename of the XML file.
	 */
	public void setXMLFileName(String file)
	{
		m_xmlFile = file;
	}

	/**
	 * Sets the description of this item.
	 *
	 * @param description The description of this item.
	 */
	public void setDescription(String description)
	{
		m_description = description;
	}

	/**
	 * Returns the description for this item.
	 *
	 * @return The description (or a blank string).
	 */
	public String getDescription()
	{
		// The XML description is loaded once and cached, under the key name plus ".DESCRIPTION"
		// (for example "Jobs.DESCRIPTION"), so m_name must be set first. With no XML file, a
		// single space is returned and nothing is cached.
		if (m_description != null)
		{
			return m_description;
		}
		else if (m_xmlFile == null)
		{
			return " ";
		}
		else
		{
			OpNavStrings strings = new OpNavStrings(m_xmlFile);
			String str = strings.getString(m_name + ".DESCRIPTION");
			m_description = str;
			return str;
		}
	}

	/**
	 * Sets the icon filename for this object.
	 *
	 * @param name The icon filename.
	 */
	public void setIconFileName(String name)
	{
		m_iconFile = name;
	}

	/**
	 * Returns the icon filename for this object.
	 *
	 * @return The icon filename.
	 */
	public String getIconFileName()
	{
		return m_iconFile;
	}

	/**
	 * Sets the expanded icon for this item.
	 *
	 * @param icon The expanded icon.
	 */
	public void setExpandedIcon(Icon icon)
	{
		m_expandedIcon = icon;
	}

	/**
	 * Returns the expanded icon for this item.
	 *
	 * @return The expanded icon (or null).
	 */
	public Icon getExpandedIcon()
	{
		return m_expandedIcon;
	}

	/**
	 * Sets the collapsed icon for this item.
	 *
	 * @param icon The collapsed icon.
	 */
	public void setCollapsedIcon(Icon icon)
	{
		m_collapsedIcon = icon;
	}

	/**
	 * Returns the collapsed icon for this item.
	 *
	 * @return The collapsed icon (or null).
	 */
	public Icon getCollapsedIcon()
	{
		return m_collapsedIcon;
	}

	/**
	 * Sets the name of this item.
	 *
	 * @param name The name of this item.
	 */
	public void setName(String name)
	{
		m_name = name;
	}

	/**
	 * Returns the name for this item.
	 *
	 * @return The name.
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Sets the title of this item.
	 *
	 * @param title The title of this item.
	 */
	public void setTitle(String title)
	{
		m_title = title;
		// Keep the user object in step with the title.
		super.setUserObject(title);
	}

	/**
	 * Returns the title for this item.
	 *
	 * @return The title.
	 */
	public String getTitle()
	{
		return m_title;
	}

	/**
	 * Sets the element of this item.
	 *
	 * @param entry The element String
	 */
	public void setElement(String entry)
	{
		m_element = entry;
	}

	/**
	 * Get the element of the entity
	 *
	 * @return the 'element' related
	 */
	public String getElement()
	{
		return m_element;
	}

	/**
	 * Modify ListManager object value for this item.
	 *
	 * @param lm The ListManager object.
	 */
	public void setListManagerObject(ListManager lm)
	{
		m_listManagerObject = lm;
	}

	/**
	 * Sets the name of the ListManager class.  The default interpretation
	 * is that there is no ListManager object associated with this item.
	 *
	 * @param className The name of the ListManager class to be instantiated.
	 */
	public void setListManager(String className)
	{
		m_listManagerName = className;
	}

	/**
	 * Returns the name of the ListManager class.
	 *
	 * @return The name of the ListManager class.
	 */
	public String getListManagerName()
	{
		return m_listManagerName;
	}

	/**
	 * Returns the <tt>ListManager</tt> object for this item.
	 *
	 * @return The <tt>ListManager</tt> object or null if there isn't one.
	 */
	public Object getListManager()
	{
		// If no class name was given, return null.

		if (m_listManagerName == null)
		{
			return null;
		}

		// If the ListManager java object is present, return it, otherwise
		//	check for the remembered ListManager object and 
		//	save the returned ListManager Java object.

		if (m_listManagerObject != null)
		{
			return m_listManagerObject;
		}
		else
		{
			// Get the list manager tied to the container.
			Object lm = null;
			// A saved frame state supplies the list manager first, so items sharing a state share
			// one instance. For a tree list, the first fetch by this item re-initializes the
			// manager with this item's ObjectName and replaces the state's ObjectName.
			OpNavFrame.ListManagerStateInformation state = (OpNavFrame.ListManagerStateInformation) m_frame.getListManagerState(this);
			if (state != null)
			{
				m_listManagerObject = lm = state.m_listManager;
				if (isTreeList())
				{
					// Get the ObjectName object for the item.
					m_currentObject = OpNavCommonData.getObjectName(this, m_frame);
					// Save it in the state info.
					state.m_objectName = m_currentObject;
					// Allow interaction with the ListManager object now.
					((ListManager) m_listManagerObject).initialize(m_currentObject);
				}
				return lm;
			}

			// Create a new instance of the class and if it is OK, save it as the active List Manager.

			try
			{
				// A new instance is kept only if isGoodListManager accepts it, and an object that
				// is not a ListManager is passed in as null. A reflective failure leaves the field
				// null, so nothing is registered and null is returned; the next call tries again.
				m_listManagerObject = Class.forName(m_listManagerName).newInstance();
				// Does it implement our ListManager interface?
				if (OpNavCommonData.isGoodListManager(this, m_listManagerObject instanceof ListManager ? (ListManager) m_listManagerObject : null, null, true))
				{
					m_currentObject = OpNavCommonData.getObjectName(this, m_frame);
					((ListManager) m_listManagerObject).initialize(m_currentObject);
				}
				else
				{
					// Bail out if not a valid list manager, and forget it.
					m_listManagerObject = null;
					return null;
				}
			}
			catch (ClassNotFoundException e)
			{
				OpNavTrace.logError("OpNavItem(getListManager)", e);
			}
			catch (InstantiationException e)
			{
				OpNavTrace.logError("OpNavItem(getListManager)", e);
			}
			catch (IllegalAccessException e)
			{
				OpNavTrace.logError("OpNavItem(getListManager)", e);
			}
			if (m_listManagerObject != null)
			{
				// Only a validated, initialized manager reaches this point. The frame records it
				// together with the ObjectName used for initialize.
				m_frame.addListManager(this, m_listManagerObject, m_currentObject);
			}

			return m_listManagerObject;
		}

	} // getListManager ()

	/**
	 * Adds the name of a context menu handler for this item.
	 *
	 * @param handler The name of a context menu handler for this item.
	 */
	public void setContextMenuHandler(String handler)
	{
		m_contextMenuHandlers.addElement(handler);
	}

	/**
	 * Sets a vector containing a list of the names of context menu handlers for this item.
	 *
	 * @param handlers A vector containing a list of the names of context menu handlers for this item.
	 */
	public void setContextMenuHandlerNames(Vector handlers)
	{
		m_contextMenuHandlers = handlers;
	}

	/**
	 * Returns a vector containing a list of the names of context menu handlers for this item.  
	 * This method returns just the names of the the context menu handler item.
	 *
	 * @return A vector containing a list of the names of the context menu handlers 
	 * for this item.
	 */
	public Vector getContextMenuHandlerNames()
	{
		return m_contextMenuHandlers;
	}

	/**
	 * Returns the count of context menu handlers for this item.
	 *
	 * @return The count of context menu handlers for this item.
	 */
	public int getContextMenuHandlerCount()
	{
		return m_contextMenuHandlers.size();
	}

	/**
	 * Returns a vector containing a list of the context menu handlers for this item.
	 *
	 * @return A vector containing a list of the context menu handlers for this item.
	 */
	public Vector getContextMenuHandlers()
	{
		Vector v = new Vector();

		// If there are no context menu handlers, return an empty vector.
		if (m_contextMenuHandlers == null)
		{
			return v;
		}

		// If there is no cache, get one.
		if (m_cachedActionsManagers == null)
		{
			// The cache is created lazily; clearActionsManagerCache also resets it to empty.
			clearActionsManagerCache();
		}

		for (Enumeration e = m_contextMenuHandlers.elements(); e.hasMoreElements();)
		{
			String handlerName = (String) e.nextElement();

			// Instances are cached by class name in a table shared with the toolbar and menubar
			// handlers, so a class listed in several places yields one shared instance. A class
			// that fails to load is not cached, so its error dialog reappears on every call.
			if (m_cachedActionsManagers.containsKey(handlerName))
			{
				v.add((ActionsManager) m_cachedActionsManagers.get(handlerName));
			}
			else
			{
				// Create a new object and save it.
				Object obj = null;
				try
				{
					// newInstance needs an accessible no-argument constructor. Each of the three
					// reflective failures logs, shows a dialog and skips the handler. An exception
					// thrown by the constructor itself is not caught here.
					obj = Class.forName(handlerName).newInstance();
				}
				catch (ClassNotFoundException ex)
				{
					OpNavTrace.logError("OpNavItem(getContextMenuHandlers)", ex);
					displayErrorMessage(handlerName, CONTEXTMENU);
					continue;
				}
				catch (InstantiationException ex)
				{
					OpNavTrace.logError("OpNavItem(getContextMenuHandlers)", ex);
					displayErrorMessage(handlerName, CONTEXTMENU);
					continue;
				}
				catch (IllegalAccessException ex)
				{
					OpNavTrace.logError("OpNavItem(getContextMenuHandlers)", ex);
					displayErrorMessage(handlerName, CONTEXTMENU);
					continue;
				}
				v.add(obj);
				m_cachedActionsManagers.put(handlerName, obj);
			}
		}

		return v;
	}

	/**
	 * Displays an error message.  The string displayed is "<i>messageString</i><newline>(<i>namestring</i>)"
	 * @param namestring String to append to the message, preceded by "(".
	 * @param messageIndex Selects the message text; for an unknown index only namestring is shown.
	 */
	public void displayErrorMessage(String namestring, int messageIndex)
	{
		// Assemble the Error message.
		String msg = null;
		// The manager type constants share this index space with the OpNavCommonData manager
		// constants. Example: a failed context menu handler named "a.B" shows the
		// bad-context-handler text, a newline, then " (a.B)". Any other index, such as -1 from
		// openListManager, shows namestring alone.
		if (messageIndex == CONTEXTMENU)
		{
			msg = OpNavCommonData.m_strings.getString("ErrorBadContextHandler");
		}
		else if (messageIndex == PROPERTYSHEET)
		{
			msg = OpNavCommonData.m_strings.getString("ErrorBadPropertySheetHandler");
		}
		else if (messageIndex == TOOLBAR)
		{
			msg = OpNavCommonData.m_strings.getString("ErrorBadToolbarButtonHandler");
		}
		else if (messageIndex == MENUBAR)
		{
			msg = OpNavCommonData.m_strings.getString("ErrorBadMenubarActionHandler");
		}
		else if (messageIndex == OpNavCommonData.INFO_MGR_TREE_HEADING)
		{
			msg = OpNavCommonData.m_strings.getString("ErrorBadTreeHeadingInformationManager");
		}
		else if (messageIndex == OpNavCommonData.INFO_MGR_LIST_HEADING)
		{
			msg = OpNavCommonData.m_strings.getString("ErrorBadListHeadingInformationManager");
		}
		else if (messageIndex == OpNavCommonData.DROP_MANAGER)
		{
			msg = OpNavCommonData.m_strings.getString("ErrorBadDropManager");
		}
		else if (messageIndex == OpNavCommonData.TASKS_MANAGER)
		{
			msg = OpNavCommonData.m_strings.getString("ErrorBadTasksManager");
		}

		if (msg != null)
		{
			msg = msg + "\n";
			msg += " (";
			msg += namestring;
			msg += ")";
		}
		else
		{
			msg = namestring;
		}

		// Get the proper title for the message.
		String title = OpNavCommonData.m_strings.getString("FrameTitle");

		// Get the frame for the message.
		JFrame frame = null;
		if (m_frame != null)
		{
			frame = m_frame.getJFrame();
		}
		// Without an owning frame, a throwaway JFrame parents the dialog. The check after the
		// dialog disposes of it only when it was created here.
		if (frame == null)
		{
			frame = new JFrame();
		}

		// Display the message.
		MessageBoxDialog.showMessageDialog(frame, msg, title, 0);
		if (m_frame == null || frame != m_frame.getJFrame())
		{
			frame.dispose();
		}
	}

	/**
	 * Adds the name of a property sheet handler for this item.
	 *
	 * @param handler The name of a property sheet handler for this item.
	 */
	public void setPropertySheetHandler(String handler)
	{
		m_propertySheetHandlers.addElement(handler);
	}

	/**
	 * Sets a vector containing a list of the names of property sheet handlers for this item.
	 *
	 * @param handlers A vector containing a list of the names of property sheet handlers for this item.
	 */
	public void setPropertySheetHandlerNames(Vector handlers)
	{
		m_propertySheetHandlers = handlers;
	}

	/**
	 * Returns a vector containing a list of the property sheet handlers for this item.
	 * This method returns just the names of the the property sheet handler item.
	 *
	 * @return A vector containing a list of the names of the property sheet handlers
	 * for this item.
	 */
	public Vector getPropertySheetHandlerNames()
	{
		return m_propertySheetHandlers;
	}

	/**
	 * Returns the count of property sheet handlers for this item.
	 *
	 * @return The count of property sheet handlers for this item.
	 */
	public int getPropertySheetHandlerCount()
	{
		return m_propertySheetHandlers.size();
	}

	/**
	 * Returns a vector containing a list of the property sheet handlers for this item.
	 *
	 * @return A vector containing a list of the property sheet handlers for this item.
	 */
	public Vector getPropertySheetHandlers()
	{
		Vector v = new Vector();

		// There are no property sheet handlers.
		if (m_propertySheetHandlers == null)
		{
			return v;
		}

		for (Enumeration e = m_propertySheetHandlers.elements(); e.hasMoreElements();)
		{
			String handlerName = (String) e.nextElement();

			// Create a new object.
			Object obj = null;
			try
			{
				// Property sheet handlers are not cached, so each call creates fresh instances.
				obj = Class.forName(handlerName).newInstance();
			}
			catch (ClassNotFoundException ex)
			{
				OpNavTrace.logError("OpNavItem(getPropertySheetHandlers)", ex);
				displayErrorMessage(handlerName, PROPERTYSHEET);
				continue;
			}
			catch (InstantiationException ex)
			{
				OpNavTrace.logError("OpNavItem(getPropertySheetHandlers)", ex);
				displayErrorMessage(handlerName, PROPERTYSHEET);
				continue;
			}
			catch (IllegalAccessException ex)
			{
				OpNavTrace.logError("OpNavItem(getPropertySheetHandlers)", ex);
				displayErrorMessage(handlerName, PROPERTYSHEET);
				continue;
			}
			v.add(obj);
		}
		return v;
	}

	/**
	 * Adds the name of a toolbar button handler for this item.
	 *
	 * @param handler The name of a toolbar button handler for this item.
	 */
	public void setToolbarButtonHandler(String handler)
	{
		m_toolbarButtonHandlers.addElement(handler);
	}

	/**
	 * Sets a vector containing a list of the names of toolbar button handlers for this item.
	 *
	 * @param handlers A vector containing a list of the names of toolbar button handlers for this item.
	 */
	public void setToolbarButtonHandlerNames(Vector handlers)
	{
		m_toolbarButtonHandlers = handlers;
	}

	/**
	 * Returns a vector containing a list of the names of the toolbar button handlers for this item.
	 * This method returns just the names of the the toolbar button handler item.
	 *
	 * @return A vector containing a list of the names of the toolbar button handlers
	 * for this item.
	 */
	public Vector getToolbarButtonHandlerNames()
	{
		return m_toolbarButtonHandlers;
	}

	/**
	 * Returns the count of toolbar button handlers for this item.
	 *
	 * @return The count of toolbar button handlers for this item.
	 */
	public int getToolbarButtonHandlerCount()
	{
		return m_toolbarButtonHandlers.size();
	}

	/**
	 * Returns a vector containing a list of the toolbar button handlers for this item.
	 *
	 * @return A vector containing a list of the toolbar button handlers for this item.
	 */
	public Vector getToolbarButtonHandlers()
	{
		Vector v = new Vector();

		// If there are no toolbar button handlers, return an empty vector.
		if (m_toolbarButtonHandlers == null)
		{
			return v;
		}

		// If there is no cache, get one.
		if (m_cachedActionsManagers == null)
		{
			clearActionsManagerCache();
		}

		for (Enumeration e = m_toolbarButtonHandlers.elements(); e.hasMoreElements();)
		{
			String handlerName = (String) e.nextElement();

			if (m_cachedActionsManagers.containsKey(handlerName))
			{
				v.add((ActionsManager) m_cachedActionsManagers.get(handlerName));
			}
			else
			{
				// Create a new object and save it.
				Object obj = null;
				try
				{
					obj = Class.forName(handlerName).newInstance();
				}
				catch (ClassNotFoundException ex)
				{
					OpNavTrace.logError("OpNavItem(getToolbarButtonHandlers)", ex);
					displayErrorMessage(handlerName, TOOLBAR);
					continue;
				}
				catch (InstantiationException ex)
				{
					OpNavTrace.logError("OpNavItem(getToolbarButtonHandlers)", ex);
					displayErrorMessage(handlerName, TOOLBAR);
					continue;
				}
				catch (IllegalAccessException ex)
				{
					OpNavTrace.logError("OpNavItem(getToolbarButtonHandlers)", ex);
					displayErrorMessage(handlerName, TOOLBAR);
					continue;
				}
				v.add(obj);
				m_cachedActionsManagers.put(handlerName, obj);
			}
		}
		return v;
	}

	/**
	 * Adds the name of a menubar action handler for this item.
	 *
	 * @param handler The name of a menubar action handler for this item.
	 */
	public void setMenubarActionHandler(String handler)
	{
		m_menubarActionHandlers.addElement(handler);
	}

	/**
	 * Sets a vector containing a list of the names of menubar action handlers for this item.
	 *
	 * @param handlers A vector containing a list of the names of menubar action handlers for this item.
	 */
	public void setMenubarActionHandlerNames(Vector handlers)
	{
		m_menubarActionHandlers = handlers;
	}

	/**
	 * Returns a vector containing a list of the names of the menubar action handlers for this item.
	 * This method returns just the names of the the menubar action handler item.
	 *
	 * @return A vector containing a list of the names of the menubar action handlers
	 * for this item.
	 */
	public Vector getMenubarActionHandlerNames()
	{
		return m_menubarActionHandlers;
	}

	/**
	 * Returns the count of menubar action handlers for this item.
	 *
	 * @return The count of menubar action handlers for this item.
	 */
	public int getMenubarActionHandlerCount()
	{
		return m_menubarActionHandlers.size();
	}

	/**
	 * Returns a vector containing a list of the menubar action handlers for this item.
	 *
	 * @return A vector containing a list of the menubar action handlers for this item.
	 */
	public Vector getMenubarActionHandlers()
	{
		Vector v = new Vector();

		// If there are no menubar action handlers, return an empty vector.
		if (m_menubarActionHandlers == null)
		{
			return v;
		}

		// If there is no cache, get one.
		if (m_cachedActionsManagers == null)
		{
			clearActionsManagerCache();
		}

		for (Enumeration e = m_menubarActionHandlers.elements(); e.hasMoreElements();)
		{
			String handlerName = (String) e.nextElement();

			if (m_cachedActionsManagers.containsKey(handlerName))
			{
				v.add((ActionsManager) m_cachedActionsManagers.get(handlerName));
			}
			else
			{
				// Create a new object and save it.
				Object obj = null;
				try
				{
					obj = Class.forName(handlerName).newInstance();
				}
				catch (ClassNotFoundException ex)
				{
					OpNavTrace.logError("OpNavItem(getMenubarActionHandlers)", ex);
					displayErrorMessage(handlerName, MENUBAR);
					continue;
				}
				catch (InstantiationException ex)
				{
					OpNavTrace.logError("OpNavItem(getMenubarActionHandlers)", ex);
					displayErrorMessage(handlerName, MENUBAR);
					continue;
				}
				catch (IllegalAccessException ex)
				{
					OpNavTrace.logError("OpNavItem(getMenubarActionHandlers)", ex);
					displayErrorMessage(handlerName, MENUBAR);
					continue;
				}
				v.add(obj);
				m_cachedActionsManagers.put(handlerName, obj);
			}
		}
		return v;
	}

	/**
	 * Adds a general manager for this item.  The WHEN value will remain unknown.
	 *
	 * @param type The type of manager being set (one of CONTEXTMENU, PROPERTYSHEET,
	 * TOOLBAR, or MENUBAR).
	 * @param name The name of the manager.
	 */
	public void setManager(int type, String name)
	{
		// Managers are appended and never replaced, so adding the same name and type twice keeps
		// both entries; the lookups return the first.
		ManagerElement me = new ManagerElement();
		me.m_type = type;
		me.m_name = name;
		me.m_when = NO_WHEN;
		m_managers.addElement(me);
	}

	/**
	 * Adds a general manager for this item.
	 *
	 * @param type The type of manager being set (one of CONTEXTMENU, PROPERTYSHEET,
	 * TOOLBAR, or MENUBAR).
	 * @param name The name of the manager.
	 * @param when When this manager can be activated (i.e. WHEN value).
	 */
	public void setManager(int type, String name, int when)
	{
		ManagerElement me = new ManagerElement();
		me.m_type = type;
		me.m_name = name;
		me.m_when = when;
		m_managers.addElement(me);
	}

	/**
	 * Adds a general manager for this item.
	 *
	 * @param type The type of manager being set (one of CONTEXTMENU, PROPERTYSHEET,
	 * TOOLBAR, or MENUBAR).
	 * @param name The name of the manager.
	 * @param when When this manager can be activated (i.e. WHEN value).
	 * @param tasks The array of Cascade Tasks IN related to the manager.
	 */
	public void setManager(int type, String name, int when, String[] tasks)
	{
		ManagerElement me = new ManagerElement();
		me.m_type = type;
		me.m_name = name;
		me.m_when = when;
		me.m_cascadeTasks = tasks;
		m_managers.addElement(me);
	}

	/**
	 * Returns when a manager can be activated.
	 *
	 * @param name The name of manager desired.
	 * @param type The type of the manager desired (one of CONTEXTMENU, PROPERTYSHEET,
	 * TOOLBAR, or MENUBAR).
	 * @return When this manager can be activated, or -1 if no such manager is found.
	 */
	public int getManagerWhen(String name, int type)
	{
		for (Enumeration e = m_managers.elements(); e.hasMoreElements();)
		{
			Object obj = e.nextElement();
			// The first match wins, and names are compared ignoring case. A manager added without
			// a WHEN value also reports -1 (NO_WHEN), so callers cannot tell it from a missing
			// manager.
			if ((obj instanceof ManagerElement) && ((ManagerElement) obj).m_name.equalsIgnoreCase(name) && ((ManagerElement) obj).m_type == type)
			{
				// Return the value.
				return ((ManagerElement) obj).m_when;
			}
		}

		// Return a bad value.
		return -1;
	}

	/**
	 * Returns the Cascade Tasks need for the specified manager.
	 *
	 * @param name The name of manager desired.
	 * @param type The type of the manager desired (one of CONTEXTMENU, PROPERTYSHEET,
	 * TOOLBAR, or MENUBAR).
	 * @return List of Cascade Tasks related to the given manager, or an empty array
	 * if no such manager is found.
	 */
	public String[] getManagerCascadeTasks(String name, int type)
	{
		for (Enumeration e = m_managers.elements(); e.hasMoreElements();)
		{
			Object obj = e.nextElement();
			// Returns null, not an empty array, when the matching manager was added through an
			// overload without tasks. The empty array is returned only when nothing matches.
			if ((obj instanceof ManagerElement) && ((ManagerElement) obj).m_name.equalsIgnoreCase(name) && ((ManagerElement) obj).m_type == type)
			{
				// Return the value;
				return ((ManagerElement) obj).m_cascadeTasks;
			}
		}

		// Return a bad value.
		return new String[0];
	}

	/**
	 * Returns a vector containing a list of ManagerElement elements that specify the names, types, and values
	 * for the current item.
	 *
	 * @param type The type of manager desired (one of CONTEXTMENU, PROPERTYSHEET, TOOLBAR, or MENUBAR).
	 * @return A vector containing a list of all of the manager information for the current item.
	 * If there are no managers, an empty vector is returned.
	 */
	public Vector getManagerNames(int type)
	{
		// Create a return vector.
		Vector v = new Vector();
		for (Enumeration e = m_managers.elements(); e.hasMoreElements();)
		{
			Object obj = e.nextElement();
			if (obj instanceof ManagerElement)
			{
				// See if the type of the obj matches the type desired.
				if (((ManagerElement) obj).m_type == type)
				{
					v.addElement((ManagerElement) obj);
				}
			}
		}
		return v;
	}

	/**
	 * Returns the count of managers for this item.
	 *
	 * @param type The type of manager desired (one of CONTEXTMENU, PROPERTYSHEET, TOOLBAR, or MENUBAR).
	 * @return The count of managers of the given type for this item.
	 */
	public int getManagerCount(int type)
	{
		int count = 0;
		for (Enumeration e = m_managers.elements(); e.hasMoreElements();)
		{
			Object obj = e.nextElement();
			if (obj instanceof ManagerElement)
			{
				// See if the type of the obj matches the type desired.
				if ((((ManagerElement) obj).m_type) == type)
				{
					count++;
				}
			}
		}

		return count;
	}

	/**
	 * Returns a vector containing a list of the generic managers for this item.
	 *
	 * @param type The type of manager desired (one of CONTEXTMENU, PROPERTYSHEET,
	 * TOOLBAR, or MENUBAR).
	 * @return A vector containing new instances of the generic managers
	 * for this item.  If there are no managers, an empty
	 * vector is returned.
	 */
	public Vector getManagers(int type)
	{
		Vector v = new Vector();

		if (m_managers == null)
		{
			return v;
		}

		for (Enumeration e = m_managers.elements(); e.hasMoreElements();)
		{
			Object obj = e.nextElement();

			if (!(obj instanceof ManagerElement))
			{
				continue;
			}

			ManagerElement element = (ManagerElement) obj;

			// See if the type of the obj matches the type desired.
			if (element.m_type != type)
			{
				continue;
			}

			String handlerName = element.m_name;

			// Create a new object.
			Object o = null;
			try
			{
				// Generic managers are not cached either. The manager type is passed as the
				// message index, so a type that displayErrorMessage does not know shows only the
				// class name.
				o = Class.forName(handlerName).newInstance();
			}
			catch (ClassNotFoundException ex)
			{
				OpNavTrace.logError("OpNavItem(getManagers)", ex);
				displayErrorMessage(handlerName, type);
				continue;
			}
			catch (InstantiationException ex)
			{
				OpNavTrace.logError("OpNavItem(getManagers)", ex);
				displayErrorMessage(handlerName, type);
				continue;
			}
			catch (IllegalAccessException ex)
			{
				OpNavTrace.logError("OpNavItem(getManagers)", ex);
				displayErrorMessage(handlerName, type);
				continue;
			}
			v.add(o);
		}
		return v;
	}

	/**
	 * Performs the actions registered for the given verb.
	 *
	 * @return true if an action was found for the verb.
	 */
	public boolean performAction(String verb, OpNavFrame frame)
	{
		boolean doneFlag = false;
		// Determine the available verbs, if necessary.

		if (m_actionMap.isEmpty() || !m_actionMap.containsKey(verb))
		{
			getActiveVerbs();
		}

		// Determine the verb associated with the given action identifier and perform the action.
		if (m_actionMap.containsKey(verb))
		{
			Vector v = (Vector) m_actionMap.get(verb);

			if (v.size() != 1)
			{
				// Sort actions based on ordering.
				Vector vSorted = new Vector();
				for (Enumeration e = v.elements(); e.hasMoreElements();)
				{
					ActionItem ai = (ActionItem) e.nextElement();
					if (ai == null)
					{
						continue;
					}
					ActionDescriptor ad = ai.m_action;
					if (ad == null)
					{
						continue;
					}
					int pos = ad.getSharedActionOrder();
					// An item goes to its shared action order position only if that slot already
					// exists; otherwise it is appended. Example: orders 1 then 0 give [first] and
					// then [second, first]. An order of -1, or one at or past the current size,
					// appends.
					if ((pos != -1) && (pos < vSorted.size()))
					{
						vSorted.insertElementAt(ai, pos);
					}
					else
					{
						vSorted.addElement(ai);
					}
				}

				// Walk actions and select active; a veto stops the walk.
				doneFlag = true;
				for (Enumeration e = vSorted.elements(); e.hasMoreElements();)
				{
					ActionItem act = (ActionItem) e.nextElement();
					if (act.m_manager instanceof VetoableActionsManager)
					{
						if (((VetoableActionsManager) act.m_manager).vetoableActionSelected(act.m_actionID, m_frame.getJFrame()))
						{
							return doneFlag;
						}
					}
					else
					{
						act.m_manager.actionSelected(act.m_actionID, m_frame.getJFrame());
					}
				}
			}
			else
			{
				ActionItem act = (ActionItem) v.firstElement();

				// With a single item the veto result is ignored, and the action counts as done
				// either way.
				if (act.m_manager instanceof VetoableActionsManager)
				{
					((VetoableActionsManager) act.m_manager).vetoableActionSelected(act.m_actionID, m_frame.getJFrame());
				}
				else
				{
					act.m_manager.actionSelected(act.m_actionID, m_frame.getJFrame());
				}
				doneFlag = true;
			}
		}

		return doneFlag;

	}

	/**
	 * Returns the list of active verbs at this time and rebuilds the verb to action map.
	 */
	public Vector getActiveVerbs()
	{
		Vector activeVerbs = new Vector();

		// Get the available actions using the proper ActionsManager.

		Vector popupActions = getActions(65536);
		Vector propertiesActions = getActions(262144);
		Vector defaultActions = getActions(131072);
		Vector menubarActions = getActions(2097152);
		Vector toolbarActions = getActions(1048576);

		// This order (popup, properties, toolbar, default, menubar) is the order in which items
		// are appended per verb in m_actionMap. performAction starts from that order before
		// applying shared action order.
		Vector actions[] = { popupActions, propertiesActions, toolbarActions, defaultActions, menubarActions };

		// Clear map each time.
		m_actionMap.clear();

		for (int i = 0; i < actions.length; i++)
		{
			// Add the verbs to the active list.
			for (Enumeration e = actions[i].elements(); e.hasMoreElements();)
			{
				// Get the next action.
				ActionItem act = (ActionItem) e.nextElement();

				if (act.m_action == null)
				{
					continue;
				}

				// An action without a verb can't be looked up by its verb.
				if (!act.m_action.isEnabled() || act.m_action.getVerb() == null)
				{
					continue;
				}

				// Get the verb from the action descriptor.
				String verb = act.m_action.getVerb();

				// Initialize the action ID.
				act.m_actionID = act.m_action.getID();

				// Set the active verbs.
				String upverb = verb.toUpperCase();
				// Every enabled verb is listed, including menubar and toolbar verbs that are not
				// mapped below, and duplicates are kept.
				activeVerbs.addElement(upverb);

				// Vector.equals compares elements, and each ActionItem is a new object, so a
				// non-empty list matches only itself. Items from the context-menu lists are always
				// mapped.
				if (!(actions[i].equals(menubarActions) || actions[i].equals(toolbarActions)))
				{
					putAction(upverb, act);
				}
				else if ((act.m_action.getMenubarAction() != 5) && actions[i].equals(menubarActions))
				{
					putAction(upverb, act);
				}

				else if ((act.m_action.getToolbarAction() != 4) && actions[i].equals(toolbarActions))
				{
					putAction(upverb, act);
				}
			}
		}

		return activeVerbs;
	}

	void putAction(String verb, ActionItem act)
	{
		// One vector per verb is created on first use, and items are appended in call order.
		Vector va = (Vector) m_actionMap.get(verb);

		if (va == null)
		{
			va = new Vector();
			m_actionMap.put(verb, va);
		}
		va.add(act);
	}

	/**
	 * Returns the actions for this item.
	 *
	 * @param selector The type of actions to query.
	 *
	 * @return The vector containing all actions for this item.
	 */
	public Vector getActions(int selector)
	{
		Vector v = new Vector();

		// Get the object. 
		ObjectName o = OpNavCommonData.getObjectName(this, m_frame);

		ObjectName[] objects = { o };

		Vector aVec = null;

		// Select the ActionsManagerVector based on the selector.

		if ((selector == 2097152))
		{
			aVec = getMenubarActionHandlers();
		}
		else if ((selector == 1048576))
		{
			aVec = getToolbarButtonHandlers();
		}
		else if (selector == 131072 || selector == 262144 || selector == 65536)
		{
			aVec = getContextMenuHandlers();
		}
		else
		{
			// An unknown selector gives an empty result.
			aVec = new Vector();
		}

		for (Enumeration e = aVec.elements(); e.hasMoreElements();)
		{
			ActionsManager aMan = (ActionsManager) e.nextElement();

			// Each ActionsManager instance is initialized once, with this item's ObjectName and no
			// container, and is only queried after that. The cached handler instances keep this
			// true across calls. After clearActionsManagerCache, new instances are created and
			// initialized again.
			if (!m_initActions.contains(aMan))
			{
				// Initialize the ActionsManager with the objects.
				aMan.initialize(objects, null); //no containers
				m_initActions.add(aMan);
			}

			// Use the selector and get the available actions.
			ActionDescriptor[] ads = aMan.queryActions(selector);
			// A null answer is treated as no actions.
			if (ads == null)
			{
				ads = new ActionDescriptor[0];
			}

			// Create vector of action items.
			for (int i = 0; i < ads.length; i++)
			{
				if (ads[i] != null)
				{
					ActionItem ai = new ActionItem();
					ai.m_manager = aMan; //ActionsManager
					ai.m_action = ads[i]; //ActionDescriptor

					// Disabled actions are dropped here, along with menubar actions whose value is
					// 5 or 4 and toolbar actions whose value is 4.
					if (ai.m_action.isEnabled())
					{

						boolean skipVisible = false;
						if (selector == 2097152)
						{
							if ((ads[i].getMenubarAction() == 5) || (ads[i].getMenubarAction() == 4))
							{
								skipVisible = true;
							}
						}

						else if (selector == 1048576)
						{
							if ((ads[i].getToolbarAction() == 4))
							{
								skipVisible = true;
							}

						}

						if (!skipVisible)
						{
							v.add(ai);
						}
					}
				}
			}
		}
		return v;
	}

	/**
	 * Sets the ItemIdentifier object associated with this item.
	 *
	 * @param identifier The ItemIdentifier object.
	 */
	public void setItemIdentifier(ItemIdentifier identifier)
	{
		// Set the item.
		m_item = identifier;
		// Save the OpNavItem object in the ItemIdentifier object.
		if (m_item != null)
		{
			// Gives the identifier a back-reference to this item. A null identifier clears the
			// link only on this side.
			m_item.setOpNavItem(this);
		}
	}

	/**
	 * Returns the ItemIdentifier object associated with this item.
	 *
	 * @return The ItemIdentifier object (or null) for this item.
	 */
	public ItemIdentifier getItemIdentifier()
	{
		return m_item;
	}

	/**
	 * Returns the index value of this item.
	 *
	 * @return The index value of this item.
	 */
	public int getIndex()
	{
		return m_index;
	}

	/**
	 * Sets the index value for this object.
	 *
	 * @param i The index of this item.
	 */
	void setIndex(int i)
	{
		m_index = i;
	}

	/**
	 * Whether this folder has an empty child.  This flag is keyed 
	 * off the name field only.
	 * @return true, has an empty child, false it not an empty child.
	 */
	public boolean hasEmptyChild()
	{
		// Tests this item's own name, not its children, and needs m_name to be set. isEmptyNode
		// tests the title instead.
		if (getName().equalsIgnoreCase("."))
		{
			return true;
		}
		return false;
	}

	/**
	 * Adds an empty child into the structure.
	 */
	public void addEmptyChild()
	{
		// Create the empty item.
		OpNavItem item = new OpNavItem(".", 0, m_frame);
		// The "." title makes isEmptyNode true, so add keeps the placeholder as a tree child
		// rather than a non-folder item.
		item.setName(".");
		item.setElement(".");
		this.add(item);

		this.setIsDynamicFolder(true);
	}

	/**
	 * Copies an existing one.
	 *
	 * @param from Item from which to copy values.
	 */
	public void copy(OpNavItem from)
	{
		// Copy the bits from one to the other.

		m_listManagerName = from.m_listManagerName;
		m_listManagerObject = from.m_listManagerObject;
		// These assignments share, rather than duplicate, the handler vectors, manager list,
		// context table, label, ItemIdentifier and frame with the source. Adding a handler name to
		// either item changes both. The action map, initialized managers, cache, attributes, help
		// sets, open thread, expansion and row selection state are not copied. Tree children are
		// not copied either, and the user object stays as it was.
		m_contextMenuHandlers = from.m_contextMenuHandlers;
		m_propertySheetHandlers = from.m_propertySheetHandlers;
		m_toolbarButtonHandlers = from.m_toolbarButtonHandlers;
		m_menubarActionHandlers = from.m_menubarActionHandlers;
		m_managers = from.m_managers;

		m_expandedIcon = from.m_expandedIcon;
		m_collapsedIcon = from.m_collapsedIcon;
		m_title = from.m_title;
		m_name = from.m_name;
		m_element = from.m_element;
		m_iconFile = from.m_iconFile;
		m_description = from.m_description;
		m_xmlFile = from.m_xmlFile;
		m_dynamicFolder = from.m_dynamicFolder;
		m_isContainer = from.m_isContainer;

		// Copy extra elements.

		m_type = from.m_type;
		m_label = from.m_label;
		m_system = from.m_system;
		m_item = from.m_item;
		m_index = from.m_index;
		m_contextInfo = from.m_contextInfo;
		m_contextInfoTable = from.m_contextInfoTable;
		m_isTreeList = from.m_isTreeList;
		m_openExpanded = from.m_openExpanded;
		m_openExpandedCreation = from.m_openExpandedCreation;
		m_currentObject = from.m_currentObject;
		m_frame = from.m_frame;
		m_isGUIContainer = from.m_isGUIContainer;
		m_parentTreeNode = from.m_parentTreeNode;
		
		// Keep backref for later transfer.
		from.setClonedItem(this);
	}

	/**
	 * Clones an existing one.
	 *
	 * @return The new clone.
	 */
	public Object clone()
	{
		// Create a new one.
		OpNavItem cloned = new OpNavItem(m_title, m_index, m_frame);
		// The constructor sets the title, index, frame and user object. copy then overwrites the
		// rest and records the clone on this item through setClonedItem.
		cloned.copy(this);
		return cloned;
	}

	/**
	 * Sets context information for the item.
	 *
	 * @param obj The context information for the item.  If the obj value is null,
	 * and a parent of the item has context information, then it is passed to the items.
	 */
	public void setContextInfo(Object obj)
	{
		// Save the object.
		m_contextInfo = obj;
	}
	
	/**
	 * Sets context information for the item.
	 *
	 * @param key The name to associate with the object.
	 * @param obj The context information for the item.  If the obj value is null,
	 * and a parent of the item has context information, then it is passed to the items.
	 */
	public void setContextInfo(String key, Object obj)
	{
		// Save the object.
		if (key == null){
			setContextInfo(obj);
		}
		else
		{
		// Hashtable rejects null values, so obj must not be null here. A null key sets the unkeyed
		// value instead.
		m_contextInfoTable.put(key, obj);
		}
	}

	/**
	 * Obtains context information for the item. If null, return parents.
	 */
	public Object getContextInfo()
	{
		// If there is context information, return it.
		if (m_contextInfo != null)
		{
			return m_contextInfo;
		}
		else
		{
			// If there isn't a known parent, return this item's context information.
			Object obj = null;
			// With no tree parent, m_parentTreeNode stands in. The lookup climbs until some
			// ancestor has a non-null value, and a parent that is not an OpNavItem ends it with
			// null.
			TreeNode parent = this.getParent();
			if (parent == null && m_parentTreeNode != null)
			{	
				parent = m_parentTreeNode;
			}
			if (parent == null){
				return m_contextInfo;
			} 
			
			OpNavItem parentFolder = null;
			if (parent instanceof OpNavItem){
				parentFolder = (OpNavItem)parent;
			}
			
			if (parentFolder == null)
			{
				return obj;
			}
			else
			{			
				// Get the context information back.
				obj = parentFolder.getContextInfo();

				return obj;
			}
		}
	}

	
	/**
	 * Obtains context information for the item. If null, return parents.
	 */
	public Object getContextInfo(String key)
	{
		if (key == null)
		{
			return getContextInfo();
		}

		// If there is context information, return it.
		if (m_contextInfoTable.get(key) != null)
		{
			// Keyed values are looked up only along the chain of keyed tables; the unkeyed value
			// is never used as a fallback.
			return m_contextInfoTable.get(key);
		}
		else
		{
			// If there isn't a known parent, return null.
			Object obj = null;
			TreeNode parent = this.getParent();
			if (parent == null) {
				if (m_parentTreeNode != null){
					parent = m_parentTreeNode;
				}
				if (parent == null)
				{
					return null;
				}				
			}
			
			OpNavItem parentFolder = null;
			if (parent instanceof OpNavItem){
				parentFolder = (OpNavItem)parent;
			}
			
			if (parentFolder == null)
			{
				return obj;
			}
			else
			{			
				// Get the context information back.
				obj = parentFolder.getContextInfo(key);

				return obj;
			}
		}
	}

	/**
	 * Returns whether the item is a list needs to be dynamically created under the parent.
	 *
	 * @return Whether the item is a list that needs to be dynamically created under the parent.
	 */
	public boolean isTreeList()
	{
		return m_isTreeList;
	}

	/**
	 * Sets whether the item is a list needs to be dynamically created under the parent.
	 *
	 * @param value Whether the item is a list needs to be dynamically created under the parent.
	 */
	void setTreeList(boolean value)
	{
		m_isTreeList = value;
	}

	/**
	 * Returns whether the item is a GUI container.
	 *
	 * @return Whether the item is a GUI container.
	 */
	public boolean isGUIContainer()
	{
		return m_isGUIContainer;
	}

	/**
	 * Sets whether the item is a GUI container.
	 *
	 * @param value Whether the item is a GUI container.
	 */
	void setIsGUIContainer(boolean value)
	{
		m_isGUIContainer = value;
	}

	/**
	 * Sets whether the tree list should be opened as soon as it is selected.
	 *
	 * @param value Whether the tree list should be opened as soon as it is selected.
	 */
	void setOpenExpand(boolean value)
	{
		m_openExpanded = value;
		if (value)
		{
			// The creation flag only turns on here. setOpenExpand(false) leaves it set, and only
			// setOpenExpandCreation clears it.
			m_openExpandedCreation = true;
		}
	}

	/**
	 * Gets whether the tree list should be opened as soon as it is selected.
	 *
	 * @return Whether the tree list should be opened as soon as it is selected.
	 */
	boolean getOpenExpand()
	{
		return m_openExpanded;
	}
	
	/**
	 * Gets whether the open-expand flag has been turned on for this item.
	 * @return Whether the open-expand flag has been turned on for this item.
	 */
	boolean getOpenExpandCreation()
	{
		return m_openExpandedCreation;
	}
	
	void setOpenExpandCreation(boolean enable)
	{
		m_openExpandedCreation = enable;
	}

	/**
	 * Returns the cached ObjectName object value for the item.
	 *
	 * @return The cached ObjectName object value for the item (or null).
	 */
	ObjectName getObjectName()
	{
		if (m_currentObject == null)
		{
			// Built lazily and cached; getListManager may also fill it.
			m_currentObject = OpNavCommonData.getObjectName(this, m_frame);
		}

		return m_currentObject;
	}

	/**
	 * Opens the list manager.
	 *
	 * @return true if opened.
	 */
	boolean openListManager()
	{
		// Starting to open the object.

		m_frame.setWaitVisible(true, false);

		// If there is no ListManager object, return false.

		if (m_listManagerObject == null)
		{
			// The wait indicator was turned on before any check, so every return path turns it off
			// again.
			m_frame.setWaitVisible(false, false);
			return false;
		}

		if (m_frame != null && m_frame.getTree() != null)
		{			
			m_frame.getTree().delayUntilSelectionComplete();
		}

		// Nothing to do if the list manager is already in process or open.

		int currentStatus = ((ListManager) m_listManagerObject).getStatus();
		// Status values 3 and 2 count as already open, so open is not called again and true is
		// returned.
		if (currentStatus == 3 || currentStatus == 2)
		{
			m_frame.setWaitVisible(false, false);
			return true;
		}

		// See if a state exists for the list manager. If so, restore that state.

		OpNavFrame.ListManagerStateInformation state = (OpNavFrame.ListManagerStateInformation) m_frame.getListManagerState(this);

		if (state != null)
		{
			// A saved state may carry an ObjectName bound to another item, so it is pointed back
			// at this item before open.
			ObjectName o = state.m_objectName;
			// Make sure the ObjectName object points back to this item.
			if (o.getItemNode() != this)
			{
				o.setItemNode(this);
			}
		}

		// Open the List Manager for this system.

		((ListManager) m_listManagerObject).open();

		//	If it couldn't be opened, display error.

		boolean ok = true;
		int status = ((ListManager) m_listManagerObject).getStatus();

		// Status 1 shows the manager's own error text, and index -1 keeps displayErrorMessage from
		// adding a prefix. Status 4 fails without a message.
		if (status == 1)
		{
			String msg = ((ListManager) m_listManagerObject).getErrorMessage();

			ok = false;
			// Leave any additional error cleanup work
			// to the List Manager to do.
			OpNavTrace.logWarning("OpNavItem(openListManager): " + msg);

			displayErrorMessage(msg, -1);
		}
		else if (status == 4)
		{
			ok = false;
		}

		// Save the open date if the ListManager object opened the list properly.

		if (ok && state != null)
		{
			// The open date and flag are recorded only on success, and only when a saved state
			// exists.
			state.m_openDate = new Date();
			state.m_open = true;
		}
		m_frame.setWaitVisible(false, false);
		return ok;
	}

	void recursiveClose(OpNavItem item)
	{
		// Close up parent's list manager first.
		item.closeListManager();

		// Attempt to close lists for children.
		Enumeration e = item.children();

		// For a tree list with no tree children, the list managers in the frame's list for that
		// item are closed instead. The walk closes a parent before its children and never visits
		// non-folder items.
		if (!e.hasMoreElements() && item.isTreeList())
		{
			// If there are no children, close the item lists.
			OpNavList list = m_frame.findList(item);
			if (list != null)
			{
				list.closeAllListManagers();
			}
		}

		for (; e.hasMoreElements();)
		{
			OpNavItem element = (OpNavItem) e.nextElement();
			recursiveClose(element);
		}
	}

	/**
	 * Matches by path through equals, not by identity. It returns the first match in a depth-first
	 * walk of tree children only. Null input returns null.
	 */
	public OpNavItem recursiveFind(OpNavItem item)
	{
		OpNavItem found = null;
		if (item == null)
		{
			return null;
		}
		else if (item.equals(this))
		{
			return this;
		}
		else
		{
			// Search the children.
			Enumeration e = children();
			for (; e.hasMoreElements();)
			{
				OpNavItem element = (OpNavItem) e.nextElement();
				found = element.recursiveFind(item);
				if (found != null)
				{
					break;
				}
			}
			return found;
		}
	}

	void closeAllListManagers()
	{
		// Close the parent.
		recursiveClose(this);
	}

	void closeAllChildListManagers()
	{
		// Closes each child subtree but leaves this item's own list manager open.
		Enumeration e = children();
		while (e.hasMoreElements())
		{
			OpNavItem item = (OpNavItem) e.nextElement();
			recursiveClose(item);
		}
	}

	public void recursiveSetListPanesToRefresh(OpNavItem item)
	{

		// Set refresh flag for the list tied to this item.
		OpNavList list = m_frame.findList(item);
		if (list != null)
		{
			list.setRefreshNeeded(true);
		}
		// Mark lists for children.
		Enumeration e = item.children();
		while (e.hasMoreElements())
		{
			OpNavItem itemNode = (OpNavItem) e.nextElement();
			// Each child is called on itself, so the list lookup uses that child's frame.
			itemNode.recursiveSetListPanesToRefresh(itemNode);
		}
	}

	void setListPanesToRefresh()
	{
		recursiveSetListPanesToRefresh(this);
	}

	public void recursiveRemoveAllListPanes(OpNavItem item)
	{
		// Remove the list for this item.
		OpNavList list = m_frame.findList(item);
		if (list != null)
		{
			m_frame.removeList(list);
		}

		// Remove lists for children.
		Enumeration e = item.children();
		while (e.hasMoreElements())
		{
			OpNavItem itemNode = (OpNavItem) e.nextElement();
			itemNode.recursiveRemoveAllListPanes(itemNode);
		}
	}

	void removeAllListPanes()
	{
		recursiveRemoveAllListPanes(this);
	}

	void removeAllChildListPanes()
	{
		// Remove lists for children.
		Enumeration e = children();
		while (e.hasMoreElements())
		{
			OpNavItem item = (OpNavItem) e.nextElement();
			item.recursiveRemoveAllListPanes(item);
		}
	}

	/**
	 * Closes the ListManager.
	 *
	 * @return True if closed successfully.
	 */
	boolean closeListManager()
	{
		// If the frame is null then there is no ManagerList to close.

		if (m_frame == null)
		{
			return false;
		}

		// Starting to close the object.

		boolean ok = false;

		// If there is no ListManager object, return false.
		if (m_listManagerObject == null)
		{
			return false;
		}

		// Close the list manager unless it is already closed.
		if (((ListManager) m_listManagerObject).getStatus() != 4)
		{
			((ListManager) m_listManagerObject).close();

			// ok is true only when the status reads 4 after close. An item already at 4 returns
			// false, so removeListManager then skips prepareToExit.
			if (((ListManager) m_listManagerObject).getStatus() == 4)
			{
				ok = true;
			}
		}
		else
		{
			ok = false;
		}

		// Clear the open state if the ListManager object closed the list properly.

		if (ok)
		{
			OpNavFrame.ListManagerStateInformation state = (OpNavFrame.ListManagerStateInformation) m_frame.getListManagerState(this);
			if (state != null)
			{
				state.m_openDate = null;
				state.m_open = false;
			}
		}
		return ok;
	}

	void prepareToExitListManager()
	{
		// Nothing to do without a ListManager object.
		if (m_listManagerObject == null)
		{
			return;
		}

		((ListManager) m_listManagerObject).prepareToExit();
	}

	void setFrame(OpNavFrame frame)
	{
		m_frame = frame;
	}

	/**
	 * Removes a ListManager.
	 *
	 * @param isExit if it's exit the ListManager.
	 */
	void removeListManager(boolean isExit)
	{
		if (m_listManagerObject != null)
		{
			// Dynamic folders only close their list manager on exit.
			if (!this.isDynamicFolder() || isExit)
			{
				// Dynamic folders keep their list manager open except on exit, yet the reference
				// is dropped in both cases. prepareToExit runs only after a successful close.
				if (closeListManager())
				{
					prepareToExitListManager();
				}
			}
			m_listManagerObject = null;
		}
	}

	/**
	 * Free resources held by list manager and  object.
	 */
	void freeResources()
	{
		// The list manager is closed first, while m_frame is still set, because closeListManager
		// needs it. The item must not be reused afterwards: the manager list, non-folder list and
		// context table are null, so add for a non-folder child, the manager counts and keyed
		// context lookups throw.
		removeListManager(false);

		m_listManagerName = null;
		m_listManagerObject = null;
		m_contextMenuHandlers = null;
		m_propertySheetHandlers = null;
		m_toolbarButtonHandlers = null;
		m_menubarActionHandlers = null;
		m_managers = null;

		m_expandedIcon = null;
		m_collapsedIcon = null;
		m_title = null;
		m_name = null;
		m_element = null;
		m_iconFile = null;
		m_description = null;
		m_xmlFile = null;

		m_type = null;
		m_label = null;
		m_system = null;
		m_item = null;
		m_contextInfo = null;
		m_contextInfoTable = null;
		m_currentObject = null;
		m_frame = null;
		m_nonFolderItems = null;
		m_cachedActionsManagers = null;
		if (m_actionMap != null)
		{
			m_actionMap.clear();
			m_actionMap = null;
		}
		m_initActions = null;
	}

	public void setParentTreeNode(OpNavItem item)
	{
		m_parentTreeNode = item;
	}

	public OpNavItem getParentTreeNode()
	{
		return m_parentTreeNode;
	}

	public OpNavItem findChild(OpNavItem item)
	{
		OpNavItem child = null;
		// Check all the children to see if the child is there.
		int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			// Uses the same path-based equality as recursiveFind. Only direct tree children are
			// checked, never non-folder items, and item must not be null.
			OpNavItem candidate = (OpNavItem) this.getChildAt(i);
			if (item.equals(candidate))
			{
				child = candidate;
				break;
			}
		}
		return child;
	}

	boolean isExpandRequested()
	{
		return m_requestExpand;
	}

	void setExpandRequested(boolean flag)
	{
		m_requestExpand = flag;
	}

	boolean isExpanded()
	{
		return m_expanded;
	}

	void setExpanded(boolean flag)
	{
		m_expanded = flag;
	}

	public int getSelectionMode()
	{
		// When the bit with value 2 is set in the attributes, selection is single; otherwise
		// multiple intervals are allowed.
		if ((getAttributes() & 2) == 2)
		{
			return ListSelectionModel.SINGLE_SELECTION;
		}
		// else
		return ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
	}

	void setClonedItem(OpNavItem item)
	{
		m_clonedItem = item;
	}

	OpNavItem getClonedItem()
	{
		return m_clonedItem;
	}

	boolean equals(OpNavItem other)
	{
		boolean isEqual = false;
		// Paths are compared ignoring case, so two distinct items with the same indexes and titles
		// along their paths count as equal. This overloads Object.equals rather than overriding
		// it. It is chosen only when the argument's static type is OpNavItem, and collections
		// still use identity.
		if (getFullPath().equalsIgnoreCase(other.getFullPath()))
		{
			isEqual = true;
		}
		return isEqual;
	}

	String getFullPath()
	{
		// Each level puts its own index and title first and then appends the parent's path.
		// Example: item 2 "Jobs" under item 0 "Sys", which has no parent, yields "2Jobs0Sys". A
		// tree-list item whose parent is not an OpNavItem continues through getParentTreeNode
		// instead.
		String path = "" + getIndex() + this.getTitle();
		TreeNode p = getParent();
		if (p != null)
		{
			if (p instanceof OpNavItem)
			{
				path += ((OpNavItem) p).getFullPath();
			}
			else if (p instanceof DefaultMutableTreeNode && isTreeList())
			{	

				path += this.getParentTreeNode().getFullPath();
			}
		}

		return path;
	}

	boolean isEmptyNode()
	{
		boolean result = false;
		if (".".equals(this.getTitle()))
		{
			result = true;
		}
		return result;
	}

	public int getAttributes()
	{
		return m_attributes;
	}

	void setAttributes(int attributes)
	{
		m_attributes = attributes;
	}

	public void add(MutableTreeNode newChild)
	{
		// Folders are added as tree children; other items are kept in a separate list.
		boolean emptyNode = false;
		// Only empty placeholders, tree lists, GUI containers, dynamic folders and containers
		// become real tree children. Every other OpNavItem goes to m_nonFolderItems, so
		// getChildCount, children() and the recursive walks in this class never see it. Set those
		// flags before calling add, because they are read only at this moment.
		if (newChild instanceof OpNavItem)
		{
			emptyNode = ((OpNavItem) newChild).isEmptyNode();
			// It is NOT a folder so put it into the non-folder list.
			if (!emptyNode
					&& !((OpNavItem) newChild).isTreeList()
					&& !((OpNavItem) newChild).isGUIContainer()
					&& !((OpNavItem) newChild).isDynamicFolder()
					&& !((OpNavItem) newChild).isContainer())
			{
				m_nonFolderItems.addElement(newChild);
				return;
			}
		}
		// Nodes that are not OpNavItems always go into the tree.
		super.add(newChild);
	}

	public void removeAllChildren()
	{
		// The other items go with the folders.
		super.removeAllChildren();
		m_nonFolderItems.removeAllElements();
	}

	public int getNonFolderChildCount()
	{
		return m_nonFolderItems.size();
	}

	public TreeNode getNonFolderChildAt(int childIndex)
	{
		// The index is taken in a combined range where tree children come first, so the tree child
		// count is subtracted. With 3 tree children, childIndex 5 returns non-folder element 2.
		// Any index below 3 gives a negative offset, and Vector throws
		// ArrayIndexOutOfBoundsException.
		return (TreeNode) m_nonFolderItems.elementAt(childIndex - getChildCount());
	}

	public OpNavThread getOpenThread()
	{
		return m_openThread;
	}

	public void startOpenThread(int actionType)
	{

		if (m_openThread != null)
		{
			// An existing thread is reused. A FILL_LIST request upgrades a FILL_TREE thread
			// through setActionType, while a FILL_TREE request on a FILL_LIST thread goes through
			// changeActionType. A canceled thread is restored with the requested type. The cancel
			// controls are enabled only for FILL_LIST.
			if (m_openThread.getActionType() == OpNavThread.FILL_TREE &&  actionType == OpNavThread.FILL_LIST){
				m_openThread.setActionType(actionType);
			}
			if (m_openThread.getActionType() == OpNavThread.FILL_LIST && actionType == OpNavThread.FILL_TREE)
			{
				m_openThread.changeActionType(actionType);
			}

			if (m_openThread.getRunState() == OpNavThread.CANCELED)
			{
				m_openThread.restore(actionType);
			}
			if (actionType == OpNavThread.FILL_LIST)
			{
				m_frame.getToolBar().setButtonEnabled(true, "CANCEL");
				m_frame.getMenuBar().setMenuItemEnabled(true, "VIEW", "CANCEL");
			}
			return;
		}

		m_openThread = new OpNavThread(this, m_frame, actionType);
		// Without thread support, the open runs on the calling thread and the thread object is
		// never started. It stays in m_openThread, so later calls take the reuse path until
		// clearThread.
		if (!m_frame.getSupportThreads(this))
		{
			m_openThread.openListManager(false);
		}
		else
		{
			if (actionType == OpNavThread.FILL_LIST)
			{
				m_frame.getToolBar().setButtonEnabled(true, "CANCEL");
				m_frame.getMenuBar().setMenuItemEnabled(true, "VIEW", "CANCEL");
			}
			m_openThread.setPriority(Thread.NORM_PRIORITY);
			m_openThread.start();
		}
	}

	public boolean isThreadCanceled()
	{
		if (m_openThread == null)
		{
			return false;
		}
		if (m_openThread.getRunState() == OpNavThread.CANCELED)
		{
			return true;
		}
		return false;
	}

	public void cancelOpenThread()
	{
		if (m_openThread != null)
		{
			m_openThread.cancel();
			m_frame.getToolBar().setButtonEnabled(false, "CANCEL");
			m_frame.getMenuBar().setMenuItemEnabled(false, "VIEW", "CANCEL");
			m_frame.getMenuBar().setAnimating(false);
			// the canceled thread doesn't enable the window that its refresh disabled
			m_frame.setFrameworkEnabled(true, false, false);
			ListManager lm = m_openThread.getListManager();
			if (lm != null)
			{
				Method[] methods = lm.getClass().getMethods();
				for (int i = 0; i < methods.length; i++)
				{
					// Every public method named cancelOpen is invoked with no arguments. One that
					// needs arguments fails and, like any other failure, is ignored.
					if (methods[i].getName().equals("cancelOpen"))
					{
						try
						{
							methods[i].invoke(lm, null);
						}
						catch (Exception e)
						{ // failed 
						}
					}
				}
			}
		}
	}

	public void clearThread()
	{
		m_openThread = null;
	}

	public void addHelpSet(String help, String path)
	{
		String[] helpElement = { help, path };
		// The key joins help and path with "/", for example "a.hs/b". put replaces an entry with
		// the same key, so a repeated pair is stored once.
		String key = help + "/" + path;
		if (!m_itemHelp.contains(key))
		{
			m_itemHelp.put(key, helpElement);
		}
	}

	public Vector getHelpSets()
	{
		// Hashtable order is unspecified, so the help sets come back in no fixed order.
		Enumeration helpList = m_itemHelp.elements();
		Vector results = new Vector();
		while (helpList.hasMoreElements())
		{
			results.add(helpList.nextElement());
		}
		return results;
	}

	public void clearActionsManagerCache()
	{
		m_cachedActionsManagers = new Hashtable();
	}

	public boolean isActionsManagerInitialized(ActionsManager aMan)
	{
		if (m_initActions.indexOf(aMan) == -1)
		{
			return false;
		}
		return true;
	}

	public void initializeActionsManager(ActionsManager aMan, ObjectName[] obs, ObjectName c)
	{
		// Shares the once-only record with getActions, so a manager initialized here is not
		// initialized again there, and the other way round.
		if (!isActionsManagerInitialized(aMan))
		{
			aMan.initialize(obs, c);
			m_initActions.add(aMan);
		}
	}

	void saveSelectRows(int top, int bottom)
	{
		// Saving a range also turns the flag on.
		m_selectRows = true;
		m_selectTop = top;
		m_selectBottom = bottom;
	}

	boolean getSelectRows()
	{
		return m_selectRows;
	}

	void setSelectRows(boolean flag)
	{
		m_selectRows = flag;
	}

	int getSelectRowTop()
	{
		return m_selectTop;
	}

	int getSelectRowBottom()
	{
		return m_selectBottom;
	}

	int getTopRow()
	{
		return m_topRow;
	}

	void setTopRow(int row)
	{
		m_topRow = row;
	}

}

package com.ibm.as400.opnav;

import java.io.StringWriter;
import java.util.Vector;

/**
  * Class HandlerInfo.
  *
  * An instance of this class holds the handler information that an 
  * OpNavFrame uses for a particular ObjectType.
  */
class HandlerInfo
{
	/**
	 * The String fields below have no setters in this class and are read and written directly.
	 */
	String m_objectType;
	boolean m_childrenAffected;
	String m_componentName;

	String m_listManager;
	String m_treeHeadingManager;
	String m_treeWhenCalled;
	String m_listHeadingManager;
	String m_listWhenCalled;
	String m_listInformationManager;
	String m_dropTargetManager;
	Vector m_helpSet;

	/**
	 * Each handler list stays null until its first add; toString skips lists that are still null.
	 */
	Vector m_contextMenuHandlers;	// Vector of context menu names
	Vector m_propertySheetHandlers;	// Vector of property sheet names
	Vector m_toolbarButtonHandlers;	// Vector of toolbar button names
	Vector m_menubarActionHandlers;	// Vector of menubar action names
	/**
	 * Unlike the other lists, this one holds OpNavTaskInfo objects, not names.
	 */
	Vector m_taskHandlers;			// Vector of OpNavTaskInfo
	String m_taskInformationManager;

	/**
	 * Constructor
	 * @param objectType The name of the ObjectType that this instance will represent.
	 */
	HandlerInfo(String objectType)
	{
		m_objectType = objectType;
	}

	/**
	 * Method addContextMenuHandler.
	 * Adds the specified contextMenuHandler to my list
	 * @param contextMenuHandler
	 */
	void addContextMenuHandler(String contextMenuHandler)
	{
		// Entries keep the order they were added in, and duplicates are kept.
		if (m_contextMenuHandlers == null) m_contextMenuHandlers = new Vector();
		m_contextMenuHandlers.addElement(contextMenuHandler);
	}

	/**
	 * Method addPropertySheetHandler
	 * Adds the specified propertySheetHandler to my list
	 * @param propertySheetHandler
	 */
	void addPropertySheetHandler(String propertySheetHandler)
	{
		if (m_propertySheetHandlers == null) m_propertySheetHandlers = new Vector();
		m_propertySheetHandlers.addElement(propertySheetHandler);
	}

	/**
	 * Method addToolbarButtonHandler
	 * Adds the specified toolbarButtonHandler to my list
	 * @param toolbarButtonHandler
	 */
	void addToolbarButtonHandler(String toolbarButtonHandler)
	{
		if (m_toolbarButtonHandlers == null) m_toolbarButtonHandlers = new Vector();
		m_toolbarButtonHandlers.addElement(toolbarButtonHandler);
	}

	/**
	 * Method addMenubarActionHandler
	 * Adds the specified menuBarActionHandler to my list
	 * @param menuBarActionHandler
	 */
	void addMenubarActionHandler(String menuBarActionHandler)
	{
		if (m_menubarActionHandlers == null) m_menubarActionHandlers = new Vector();
		m_menubarActionHandlers.addElement(menuBarActionHandler);
	}

	/**
	 * Method addTaskHandler
	 * Adds a task handler to my list
	 * @param taskHandlerName
	 * @param dialogName
	 * @param args
	 */
	void addTaskHandler(String taskHandlerName, String dialogName, String[] args)
	{
		if (m_taskHandlers == null) m_taskHandlers = new Vector();
		m_taskHandlers.addElement(new OpNavTaskInfo(taskHandlerName, dialogName, args));
	}

	/**
	 * Method getContextMenuHandlers
	 * @return  the ContextMenuHandlers
	 */
	Vector getContextMenuHandlers()
	{
		// Returns the stored Vector itself, so changes by the caller affect this object; with no
		// entries a new empty Vector is returned each time, and changes to it are lost.
		if (m_contextMenuHandlers != null)
		{
			return m_contextMenuHandlers;
		}
		return new Vector();
	}

	/**
	 * Method getPropertySheetHandlers
	 * @return  the PropertySheetHandlers
	 */
	Vector getPropertySheetHandlers()
	{
		if (m_propertySheetHandlers != null)
		{
			return m_propertySheetHandlers;
		}
		return new Vector();
	}

	/**
	 * Method getToolbarButtonHandlers
	 * @return  the Toolbar button Handlers
	 */
	Vector getToolbarButtonHandlers()
	{
		if (m_toolbarButtonHandlers != null)
		{
			return m_toolbarButtonHandlers;
		}
		return new Vector();
	}

	/**
	 * Method getMenubarActionHandlers
	 * @return  the MenubarActionHandlers
	 */
	Vector getMenubarActionHandlers()
	{
		if (m_menubarActionHandlers != null)
		{
			return m_menubarActionHandlers;
		}
		return new Vector();
	}

	/**
	 * Method getTaskHandlers
	 * @return  the Task Handlers
	 */
	Vector getTaskHandlers()
	{
		if (m_taskHandlers != null)
		{
			return m_taskHandlers;
		}
		return new Vector();
	}

	/**
	 * Adds a help set, given as its directory and title.
	 */
	void addHelpSet(String directory, String helpTitle)
	{
		if (m_helpSet == null)
		{
			m_helpSet = new Vector();
		}
		// Each entry is a two-element array: index 0 is the directory, index 1 the title.
		String[] sHelp = {directory, helpTitle};
		m_helpSet.addElement(sHelp);
	}

	Vector getHelpSet()
	{
		if (m_helpSet != null)
		{
			return m_helpSet;
		}	
		return new Vector();
	}

	/**
	 * ToString method.
	 * @return  string representing this object
	 */
	public String toString()
	{
		// Lines end with "\r\n". The first "When called" line is for the tree heading, the second
		// for the list heading. The help sets and the task information manager are not written.
		StringWriter out = new StringWriter();
		out.write("HandlerInfo:\r\n");
		out.write("Object type=" + m_objectType + "\r\n");
		out.write("Component name=" + m_componentName + "\r\n");
		out.write("Children affected=" + m_childrenAffected + "\r\n");
		out.write("List manager=" + m_listManager + "\r\n");
		out.write("Tree heading manager=" + m_treeHeadingManager + "\r\n");
		out.write("When called=" + m_treeWhenCalled + "\r\n");
		out.write("List heading manager=" + m_listHeadingManager + "\r\n");
		out.write("When called=" + m_listWhenCalled + "\r\n");
		out.write("List information manager=" + m_listInformationManager + "\r\n");
		out.write("Drop target manager=" + m_dropTargetManager + "\r\n");
		if (m_contextMenuHandlers != null)
		{
			out.write("Context menu handlers:\r\n");
			for (int i = 0; i < m_contextMenuHandlers.size(); i++)
			{
				out.write(m_contextMenuHandlers.elementAt(i) + "\r\n");
			}
		}

		if (m_propertySheetHandlers != null)
		{
			out.write("Property sheet handlers:\r\n");
			for (int i = 0; i < m_propertySheetHandlers.size(); i++)
			{
				out.write(m_propertySheetHandlers.elementAt(i) + "\r\n");
			}
		}

		if (m_toolbarButtonHandlers != null)
		{
			out.write("Toolbar button handlers:\r\n");
			for (int i = 0; i < m_toolbarButtonHandlers.size(); i++)
			{
				out.write(m_toolbarButtonHandlers.elementAt(i) + "\r\n");
			}
		}

		if (m_menubarActionHandlers != null)
		{
			out.write("Menubar action handlers:\r\n");
			for (int i = 0; i < m_menubarActionHandlers.size(); i++)
			{
				out.write(m_menubarActionHandlers.elementAt(i) + "\r\n");
			}
		}

		if (m_taskHandlers != null)
		{
			out.write("Task handlers:\r\n");
			for (int i = 0; i < m_taskHandlers.size(); i++)
			{
				// Task entries print through OpNavTaskInfo's own toString.
				out.write(m_taskHandlers.elementAt(i) + "\r\n");
			}
		}

		return out.toString();
	}
}

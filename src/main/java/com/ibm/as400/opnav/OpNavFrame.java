package com.ibm.as400.opnav;

import com.ibm.as400.registry.NodeNotFoundException;
import com.ibm.as400.registry.RegistryException;
import com.ibm.as400.registry.RegistryNode;
import com.ibm.ui.framework.swing.HelpViewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class OpNavFrame
{

	// Variable declarations
	private JFrame m_frame = null;         // Handle for the frame
	public OpNavXMLParser m_parser = null; // Handle for the frame's parser
	private OpNavMenuBar m_menuBar  = null;         // Handle for the menu bar
	private OpNavMenuBar m_defaultMenuBar = null;
	private OpNavStatusBar m_statusBar = null; // Handle for the status bar
	private OpNavToolBar m_toolBar = null;  // Handle for the toolbar
	private OpNavToolBar m_defaultToolBar = null;
	private OpNavApplication m_application = null;  // Handle for the application
	private String m_system = null;         // The name of the system associated with this frame
	private RegistryNode  m_regNode  = null;         // Registry node of the form
	private TreePath m_pathToRoot = null;  // Path to root of tree to display
	private JLabel m_treeHeading = null; // Tree header
	OpNavTree m_tree = null;         // Treectrl to display expandable tree
	private JScrollPane  m_treeView = null;     // ScrollView for treectrl
	private JTree  m_treeCtrl = null;// The Swing tree control.
	private MouseListener m_treeMouseListener = null;   // The tree mouse listener.
	private JLabel m_listHeading = null; // the Swing list control heading
	private OpNavList m_list = null;         // The list manager for the list control
	private OpNavList m_emptyList = null;       // used to clear list control.
	private JScrollPane  m_listView = null;     // ScrollView for listctrl
	private Object  m_listCtrl = null;// The Swing list control.
	private JSplitPane m_listPane = null;   // scrollpane, heading, listCtrl.
	private MouseListener m_listMouseListener = null;   // The list mouse listener.
	JSplitPane m_splitter = null;       // The tree and list control splitter

	/**
	 * -1 means no stored width. setSplitterLocation then uses a quarter of the frame width.
	 */
	int m_treeWidth = -1;                 // Width of tree portion of splitter
	private int m_curFrameHeight;          // Current frame height
	private OpNavTaskPad m_taskPad = null; // The task pad
	JSplitPane m_TPadSplitter = null;   // The actual  taskpad splitter

	/**
	 * -1 means no stored height. The height is measured from the bottom of the task pad splitter.
	 */
	private int m_TPadHeight = -1;        // Height of task pad portion of splitter
	/**
	 * Set only by resizes while the task pad is shown. Without it the height is not saved.
	 */
	private boolean m_TPadHeightChanged = false;

	private String m_defaultTreeHeading ;   // Tree heading
	private String m_defaultListHeading ; // List heading

	private boolean m_showToolBar;        // Boolean to remember if toolbar layout is wanted
	private boolean DEFAULT_TOOLBAR_VISIBILITY = true;
	private boolean m_changedShowToolBar = false;
	private boolean m_showStatusBar;         // Boolean to remember if status bar layout is wanted
	private boolean DEFAULT_STATUSBAR_VISIBILITY = true;
	private boolean m_changedShowStatusBar = false;
	private boolean DEFAULT_TASKPAD_VISIBILITY = true;
	private boolean m_showTaskPad = DEFAULT_TASKPAD_VISIBILITY;
	private boolean m_changedShowTaskPad = false;
	private boolean m_taskPadAvail = true;//check that if the task pad is available
	private boolean DEFAULT_TREE_VISIBILITY = true;
	private boolean m_showTree = DEFAULT_TREE_VISIBILITY;
	private boolean m_treeAvail = true;   //check that if the tree is available
	private boolean m_supportThreads = true;
	private boolean m_supportCaching = true;

	private boolean m_closeDeselected  = false;

	private String  m_textLoc;              // A string identifying the location of the toolbar text

	private String DEFAULT_TOOLBAR_TEXT_LOCATION = "NO_TEXT";
	private boolean m_changedTextLoc = false;



	/**
	 * Holds TREE_WINDOW or LIST_WINDOW. The one-shot skip flag below can stop a change.
	 */
	private int m_lastWindowClicked  = TREE_WINDOW;    // Holds the ID of the last selected window
	int m_lastWindowRClicked = TREE_WINDOW;// Holds the ID of the last window clicked with the right mouse button
	int m_lastMouseAction = CLICK; // Holds the last mouse action - 1=click, 0=right click
	private boolean m_skipWindowSelected = false;
	OpNavItem m_selectedItem = null;
	private JDialog m_debugDialog = null;

	private OpNavItem[]  m_initializedItems = null; // used during toolbar/menubar determination to delay action initialization.
	private Vector m_initializedManagers = new Vector(); // the actions managers initialized for m_initializedItems.
	private KeyEventPostProcessor m_keyPostProcessor = null; // passes the panes' keys to the frame's key listeners until the frame is freed

	// Thread handling
	private JDialog m_progressDialog = null;
	private JProgressBar m_progressBar = null;
	OpNavMonitorableTask  m_task      = null;
	private SwingWorker m_workerThread = null;
	private Timer m_timer         = null;



	/**
	 * Shared by every frame. It supplies the cancel button text of the export dialog.
	 */
	static ResourceLoader m_loader = new ResourceLoader();
	static {m_loader.setResourceName("com.ibm.as400.opnav.OPMRI") ;}


	// Constant declarations
	public final static int TREE_WINDOW = 0;         // Selected window is the expandable tree
	public final static int LIST_WINDOW = 1;         // Selected window is the Table data

	public final static int RCLICK = 0;           // Last mouse action was a right click
	public final static int CLICK  = 1;          // Last mouse action was a left click


	// Action types
	public final static int REFRESH = 0;
	public final static int REFRESHLIST = 1;
	public final static int REFRESHLISTHIDDEN = 2;
	public final static int REFRESHTREE = 3;
	public final static int REFRESHTREEITEM = 4;
	public final static int REFRESHLISTITEMS = 5;
	public final static int REFRESHLISTSELECT = 6;


	// Thread variable declarations
	private boolean m_refreshInProgress = false;          // Is a refresh action already in progress?
	private boolean m_refreshTreeInProgress = false; // Is a refresh tree action in progress
	private boolean m_retainCurrentTreeExpansion = true;   // Should all tree nodes remain expanded after a refresh action?
	private int m_openThreadCount = 0;
	private int m_openTreeThreadCount = 0;
	private boolean m_supportSSL = false;  // true if running in SSL mode


	private boolean m_openVisible = true;  // boolean to true if the open menu item should be visible
	/**
	 * false locks the item hidden against non-persistent show requests.
	 */
	boolean m_openVisiblePersistant = m_openVisible; // used to save state of menu item
	private boolean m_exploreVisible = true;  // boolean to true if the explore menu item should be visible
	boolean m_exploreVisiblePersistant = m_exploreVisible; // used to save state of menu item
	private boolean m_exploreFromHereVisible = true;  // boolean to true if the explore from here menu item should be visible
	boolean m_exploreFromHereVisiblePersistant = m_exploreFromHereVisible; // used to save state of menu item

	private boolean m_waitVisible = false;    // boolean to indicate that the wait is visible (not necessarily that the cursor is unchanged.)

	// Drag and drop support.
	private boolean m_dropInProgress = false;  // Is a drop in progress? (if so the refresh after drop processing must be delayed).

	// Refresh Actions support
	// Refresh actions are queued while a drop is in progress or open threads are still running.
	public Vector  m_refreshActions = new Vector();
	/**
	 * A queued refresh. Each type uses only some fields: REFRESH uses text, REFRESHLIST uses text,
	 * REFRESHLISTHIDDEN uses target, text and items, REFRESHTREE uses target and text,
	 * REFRESHTREEITEM uses target, REFRESHLISTITEMS and REFRESHLISTSELECT use text and items.
	 */
	public class RefreshAction  {
		int type;
		String text;
		ObjectName target;
		int[] items;
	}

	// help window support
	private String[] m_helpSet = new String[2];

	private KeyListener m_helpListener = null;

	// True once the frame has been hidden and disposed.
	private boolean m_frameClosed = false;

	private int MIN_HEIGHT = 5000;

	public ObjectName[] m_draggedObjects;   // The objects being dragged.

	// The following HashTables together hold the state information for the frame.
	// The listPanes hashtable caches the OpNavLists, keyed by the full path of their nodes.

	private Hashtable m_listPanes    = new Hashtable();           // Caches retrieved lists, keyed by pathname

	private Hashtable m_listManagers = new Hashtable();        // A Hashtable of list manager state information
	// for the nodes users have opened.
	private Hashtable m_infoManagers = new Hashtable();        // A Hashtable of Information manager for the nodes
	// users have opened.


	private int m_windowType = OpNavCommonData.WINDOW_DEFAULT;          // identify type of window - used for getting user registry nodes.
	private String m_rootType = null; // needed for getting user registry nodes.

	private Cursor m_waitPointCursor,                              // Custom cursor shown on the tree while tree threads are open.
	m_waitCursor,
	m_defaultCursor;

	private String m_saveStatusBarText = null;// used to determine what message if any appears after refresh list
	private OpNavItem m_saveSelectedNode = null;// used to determine which node was selected when refresh list occurred.
	private OpNavItem m_lastSelectedTreeNode = null;//gives default in case a refresh is done.



	/**
	    class used to maintain information about the state of a list manager.
	*/
	class ListManagerStateInformation
	{
		/**
		 * Entries are keyed by the item's full path in m_listManagers.
		 */
		ListManager  m_listManager;        // the list manager.
		boolean      m_open;                // true if the manager is open.
		Date         m_openDate;            // the date the list manager was last opened.
		ObjectName   m_objectName;          // the ObjectName of the item that opened the manager.
	}

	/**
	    Used for context menu, property sheet and menubar handling
	**/
	public class ActionItem{
		/**
		 * m_actionID is filled in by getActiveVerbs.
		 */
		public ActionDescriptor m_action;
		public ActionsManager m_manager;
		public int m_actionID;
	}


	/**
		Main constructor.  Creates the empty list and the task pad and reads the frame settings.
		@param frame the JFrame
		@param parser
		@param app
		@param system
		@param windowType
		@param rootType
	*/
	public OpNavFrame( JFrame frame, OpNavXMLParser parser,
	                   OpNavApplication app, String system, int windowType, String rootType)
	{
		// Set frame and window image
		m_frame = frame;
		m_curFrameHeight = m_frame.getHeight();

		// Store the application pointer and system name.
		m_application = app;
		m_parser = parser;
		m_system = system;
		m_windowType = windowType;  // store this for getting user registry node.
		m_rootType = rootType;      // store this for getting user registry node.

		// Set up registry access for this frame.
		try
		{
			// A missing user node is created below. If that also fails, registry use is switched
			// off for every later read and write.
			m_regNode = OpNavCommonData.getRegistryUserNode( null, m_application.m_javaRegNode, windowType, rootType);

		}
		catch (NodeNotFoundException e) {
			try {
				m_regNode = OpNavCommonData.createRegistryUserNode(null, m_application.m_javaRegNode, windowType, rootType);

				m_regNode.flush();
			} catch (RegistryException exc) {
				// From here on m_userRegistryOK is false, so every read and save method returns
				// early.
				OpNavCommonData.m_userRegistryOK = false;
				OpNavTrace.logError("OpNavFrame()", exc);
			}
		}

		// Create list control which immediately will be replaced with correct list control.
		m_list = createList(null, OpNavList.LIST_TABLE_MODEL);
		// The first list has no node and is kept as the empty list that setEmptyList and
		// setWaitVisible show.
		m_emptyList = m_list;
		// A LIST_TABLE_MODEL list's object is a JTable.
		m_listCtrl = (JTable)m_list.getListObject() ;

		m_taskPad = new OpNavTaskPad( this );


		// Read the requested configuration.
		getRequestedConfiguration();
		// The frame's position and size are written to the registry on every move and resize.
		addComponentListener();   // Listen for componentMoved and componentResized.
		addWindowListener();      // Listen for windowClosing.


		readToolBarVisible();
		readStatusBarVisible();
		readToolBarTextLocation();
		// This runs after getRequestedConfiguration, so a stored ShowTaskPad value overrides the
		// TASKPAD_VISIBLE information. getAvailableConfiguration runs last and forces the tree or
		// task pad hidden when it is unavailable, whatever was read here.
		readTaskPadVisible();
		// Read splitter locations.
		readSplitterLocation();

		// check if the tree or/and the task pad are available or if they are not available.
		getAvailableConfiguration();


		// Retrieve strings from resource file

		m_defaultTreeHeading = OpNavCommonData.m_strings.getString("DefaultTreeHeader");
		m_defaultListHeading = null;

		// Create heading labels
		setTreeHeading(m_defaultTreeHeading);
		setListHeading(m_defaultListHeading);

		UIServices.addJavaFrame(this);

		// Set drag and drop variables.
		Dimension d = Toolkit.getDefaultToolkit().getBestCursorSize(16,16);
		String cursorSize;
		// The image is picked by the best cursor height. For example, 32 uses the 32-pixel file,
		// and a height of 0 from a toolkit without custom cursors uses the 16-pixel file.
		if (d.height <= 16)
		{
			cursorSize = "16_curs.gif";
		}
		else if (d.height < 64)
		{
			cursorSize = "32_curs.gif";
		}
		else
		{
			cursorSize = "64_curs.gif";
		}
		ImageIcon waitPoint = new ImageIcon(getClass().getResource(cursorSize));

		// The hotspot is at the top-left corner of the image.
		m_waitPointCursor = Toolkit.getDefaultToolkit().createCustomCursor(waitPoint.getImage(), new Point(0,0), "WAIT_POINT" );
		m_defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
		m_waitCursor = new Cursor(Cursor.WAIT_CURSOR);

		// hook the debug window launch to the ctrl f12 key
		m_frame.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e)
			{
				// The modifiers must be exactly Ctrl, so Ctrl+Shift+F12 does not open the window.
				if (e.getModifiers() == InputEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_F12)
					launchDebugWindow();
			}
			public void keyReleased(KeyEvent e) {}
			public void keyTyped(KeyEvent e) {}
		});
		// the frame's key listeners (Ctrl+F12, F1) also hear the keys pressed in its panes
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(m_keyPostProcessor = new KeyEventPostProcessor() {
			public boolean postProcessKeyEvent(KeyEvent e)
			{
				// This passes KEY_PRESSED events from components inside this frame to the frame's
				// own key listeners, so Ctrl+F12 and F1 work whatever has focus. Events aimed at
				// the frame itself are skipped because its listeners already got them. The null
				// check covers the frame having been released in freeResources.
				if (m_frame != null && e.getID() == KeyEvent.KEY_PRESSED && e.getComponent() != m_frame
				    && SwingUtilities.getWindowAncestor(e.getComponent()) == m_frame)
					for (KeyListener listener : m_frame.getKeyListeners())
						listener.keyPressed(e);
				// Returning false leaves the event unconsumed, so other post processors and
				// default handling still run.
				return false;
			}
		});
	}

	public void addComponentListener()
	{
		ComponentListener cl = new ComponentListener() {
			public void componentHidden (ComponentEvent e) { }
		
			public void componentMoved (ComponentEvent e) {
				if (OpNavCommonData.m_userRegistryOK) {
					m_regNode.putValue("LocationX", Integer.toString(m_frame.getBounds().x));
					m_regNode.putValue("LocationY", Integer.toString(m_frame.getBounds().y));
					try {
						// The registry is flushed on every move, not only when the frame is
						// disposed.
						m_regNode.flush();
					} catch (RegistryException exc) {
						OpNavTrace.logError("OpNavFrame(addComponentListener - componentMoved)", exc);
					}
				}
			}
			public void componentResized (ComponentEvent e) {
				if (OpNavCommonData.m_userRegistryOK) {
					m_regNode.putValue("Width", Integer.toString(m_frame.getBounds().width));
					m_regNode.putValue("Height", Integer.toString(m_frame.getBounds().height));
					try {
						m_regNode.flush();
					} catch (RegistryException exc) {
						OpNavTrace.logError("OpNavFrame(addComponentListener - componentResized)", exc);
					}
				}
				int h = m_frame.getHeight();
				m_curFrameHeight = h;
				// The divider is placed again so the task pad keeps its height measured from the
				// bottom.
				setSplitterLocation();
			}
			public void componentShown (ComponentEvent e) { }
		};
		m_frame.addComponentListener(cl);
	}

	public void expandPath ( final ObjectName objectName)
	{
		// Calls from other threads are posted to the event thread and run later.
		if (!SwingUtilities.isEventDispatchThread()) {
			final ObjectName fObjectName = objectName;
			SwingUtilities.invokeLater(new Runnable() {
				    public void run()
				    {
				    	expandPath(fObjectName);
				    }
			});
			return;
		}

		OpNavItem item = objectName.getItemNode();
		OpNavItem find = findInTree(item);
		if (find != null)
		{
			OpNavTree tree = getTree();
			tree.expand(item);
		}
		else
		{
			try {
				// it could be in a list
				Enumeration enumeration = m_listPanes.elements();
				// Only the first cached tree list containing the item is expanded. Exceptions are
				// logged, and nothing is expanded.
				while(enumeration.hasMoreElements()) {
					OpNavList list = (OpNavList)enumeration.nextElement();
					if (list.isTreeList())
					{
						if ( list.find(item))
						{
							list.expand(item);
							return;
						}
					}
				}
			}
			catch (Exception e)
			{
				OpNavTrace.logError("OpNavFrame(expandPath): Exception: ", e);
			}
		}
	}

	public void collapsePath(final ObjectName objectName)
	{
		if (!SwingUtilities.isEventDispatchThread()) {
			final ObjectName fObjectName = objectName;
			SwingUtilities.invokeLater(new Runnable() {
				    public void run()
				    {
				    	collapsePath(fObjectName);
				    }
			});
			return;
		}

		OpNavItem item = objectName.getItemNode();
		OpNavItem find = findInTree(item);
		if (find != null)
		{
			OpNavTree tree = getTree();
			tree.collapse(item);
		}
		else
		{
			try {
				// it could be in a list
				Enumeration enumeration = m_listPanes.elements();
				while(enumeration.hasMoreElements()) {
					OpNavList list = (OpNavList)enumeration.nextElement();
					if (list.isTreeList() )
					{
						if ( list.find(item))
						{
							list.collapse(item);
							return;
						}
					}
				}
			}
			catch (Exception e)
			{
				OpNavTrace.logError("OpNavFrame(collapsePath): Exception: ", e);
			}
		}
	}

	/**
	 * This runs on the calling thread and returns false when the item is in neither the tree nor a
	 * tree list.
	 */
	public boolean isExpanded(ObjectName objectName)
	{
		OpNavItem item = objectName.getItemNode();
		OpNavItem find = findInTree(item);
		if (find != null)
		{
			OpNavTree tree = getTree();
			return tree.isExpanded(item);
		}
		else
		{
			try {
				// it could be in a list
				Enumeration enumeration = m_listPanes.elements();
				while(enumeration.hasMoreElements()) {
					OpNavList list = (OpNavList)enumeration.nextElement();
					if (list.isTreeList() )
					{
						if ( list.find(item))
						{
							return list.isExpanded(item);
						}
					}
				}
			}
			catch (Exception e)
			{
				OpNavTrace.logError("OpNavFrame(isExpanded): Exception: ", e);
			}
		}
		return false;
	}

	public int getListRow(ObjectName objectName)
	{
		OpNavItem item = objectName.getItemNode();
		// The result is -1 when the item is not in the table or the lookup throws.
		int retVal = -1;
		try {
			retVal = m_list.findInTable(item);
		}
		catch (Exception e)
		{
			OpNavTrace.logError("OpNavFrame(getListRow): Exception: ", e);
		}
		return retVal;
	}

	public ObjectName getListObjectName(int row)
	{
		ObjectName retVal = null;
		try {
			retVal = m_list.findInTable(row);
		}
		catch (Exception e)
		{
			OpNavTrace.logError("OpNavFrame(getListObjectName): Exception: ", e);
		}
		return retVal;
	}



	// Saves the frame settings, unregisters the frame and, for the main frame, disposes all windows.
	public void disposeWindow( )
	{
		// Settings are saved before the frame is unregistered. Closing the application's main
		// frame disposes every window.
		savePersistentFrameSettings();
		UIServices.removeJavaFrame(this);

		if(this == m_application.getFrame()) {
			m_application.disposeWindows();
		}

	}

	public boolean hideWindow()
	{
		boolean doExit = false;
		doExit =  m_parser.isCloseable(this);
		if (doExit)
		{
			if (this == m_application.getFrame()) {
				m_frame.setVisible(false);
				m_frame.dispose();

			} else {
				m_frame.setVisible(false);
				m_frame.dispose();

			}
			// Once set, setVisible(true) no longer shows this frame.
			m_frameClosed = true;
			return true;
		}
		else
		{
			return false;
		}
	}

	private void addWindowListener()
	{
		WindowListener wl = new OpNavFrameWindowListener(this);
		m_frame.addWindowListener(wl);
		// The frame never closes itself. Closing is left to the window listener.
		m_frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	}

	void savePersistentFrameSettings()
	{

		// Save the splitter locations.
		saveSplitterLocation();

		// Save view state information.
		saveToolBarVisible();
		saveStatusBarVisible();
		saveToolBarTextLocation();
		saveTaskPadVisible();
	}




	OpNavApplication getApplication()
	{
		return m_application;
	}

	public OpNavList getList( )
	{
		return m_list;
	}


	public void setEmptyList()
	{
		setList(m_emptyList);
		m_list.updateObjectCount();
	}

	public void setList( OpNavList list)
	{
		m_list = list;

		Object listObject = list.getListObject();
		// A list with no control object leaves the current control in place. setToolBar must have
		// been called before, since the toolbar is used here.
		if (listObject != null)
		{
			setListControl( listObject);
		}
		m_toolBar.updateTimer();

	}

	private void createSplitter()
	{
		// Both minimum sizes are 0x0 so the dividers can move to any position.
		m_treeView = new JScrollPane( m_treeCtrl );
		JSplitPane treePane =  createTreePane();

		m_listPane = createListPane();
		JPanel taskpad_pane = createTaskPadPane();

		m_splitter = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, true, treePane,  m_listPane );

		// A Swing component has only one parent. When the tree is hidden, adding m_listPane here
		// moves it out of m_splitter, and adding it to the content pane below moves it again.
		// Whichever container was added to last is the one that holds the list.
		if (m_showTree)
			m_TPadSplitter = new JSplitPane( JSplitPane.VERTICAL_SPLIT, true, m_splitter, taskpad_pane );
		else
			m_TPadSplitter = new JSplitPane( JSplitPane.VERTICAL_SPLIT, true, m_listPane, taskpad_pane );

		// Zero minimum sizes let each divider go all the way to either edge.
		treePane.setMinimumSize( new Dimension( ) );
		m_listPane.setMinimumSize( new Dimension() );
		m_splitter.setMinimumSize( new Dimension() );
		m_splitter.setBorder(BorderFactory.createEmptyBorder());

		taskpad_pane.setMinimumSize( new Dimension() );

		// The content pane holds one of three roots: the task pad splitter, the tree splitter, or
		// the bare list pane.
		if (m_showTaskPad)
			m_frame.getContentPane().add(m_TPadSplitter);
		else
			if (m_showTree)
			m_frame.getContentPane().add(m_splitter);
		else
			m_frame.getContentPane().add(m_listPane);

	}

	void addTreeMouseListener()
	{
		// Mouse listener for the tree.
		m_treeMouseListener = new OpNavFrameTreeMouseListener(this);
	}

	// Create the tree pane of the split pane.
	private JSplitPane createTreePane()
	{
		// The tree pane and its mouse listener are rebuilt on every call.
		m_treeView = new JScrollPane( m_treeCtrl );

		JSplitPane leftside = new JSplitPane( JSplitPane.VERTICAL_SPLIT, true, m_treeHeading, m_treeView  );
		leftside.setBorder(BorderFactory.createLoweredBevelBorder());

		addTreeMouseListener();

		return leftside;
	}

	void addListMouseListener()
	{
		// Mouse listener for the list.
		m_listMouseListener = new OpNavFrameListMouseListener(this);
	}

	private JSplitPane createListPane()
	{
		JSplitPane rightside = null;
		if (m_list != null)
		{
			// A pane-model list goes in without a scroll pane. Table lists are scrolled and get a
			// mouse listener.
			if (m_list.getListType() == OpNavList.LIST_PANE_MODEL) {
				rightside = new JSplitPane( JSplitPane.VERTICAL_SPLIT, true, m_listHeading, (Component)m_listCtrl  );
			}
			else
			{
				m_listView = new JScrollPane( (Component)m_listCtrl );
				// Set the scroll pane's background to the list's background color
				//   so that the last page can display the same color.
				m_listView.getViewport().setBackground(((JTable)m_list.getListObject()).getBackground());

				rightside = new JSplitPane( JSplitPane.VERTICAL_SPLIT, true, m_listHeading, m_listView );
				m_listView.setBorder( BorderFactory.createEtchedBorder(rightside.getBackground(),rightside.getForeground()));
				addListMouseListener();
			}

			rightside.setBorder( BorderFactory.createLoweredBevelBorder());

		}
		return rightside;
	}

	private JPanel createTaskPadPane()
	{
		// Without a task pad the result is null.
		if ( m_taskPad == null )
		{
			OpNavTrace.logWarning("OpNavFrame(createTaskPadPane): Error: Taskpad pane cannot be created because m_taskPad is null.");
			return null;
		}
		JPanel taskPadPane = m_taskPad.getTaskPad();


		ComponentListener cl = new ComponentListener() {
			public void componentHidden (ComponentEvent e) { }
		
			public void componentMoved (ComponentEvent e) { }
			public void componentResized (ComponentEvent e) {
				// Only resizes while the task pad is shown mark the height for saving.
				if (m_showTaskPad)
					m_TPadHeightChanged = true;
			}
			public void componentShown (ComponentEvent e) { }
		};
		taskPadPane.addComponentListener(cl);

		return taskPadPane;
	}

	public void  setVisible( boolean state )
	{
		// Create the splitter before the frame is shown.
		if (state)
		{
			// let's define the tree at this point so lists are created properly.
			createSplitter();
			// The splitter is rebuilt on every show, and the first tree row is selected. With the
			// tree hidden, the first list row is selected too.
			m_tree.getJTree().setSelectionInterval(0, 0);

			if (!m_showTree)
				m_list.setRowSelectionInterval(0, 0);


		}
		if (state)
		{
			// A closed frame is never shown again.
			if (!m_frameClosed)
				m_frame.setVisible(state);
		}
		// The divider is placed on hide as well as on show.
		setSplitterLocation();

	}

	public void setStatusBar( OpNavStatusBar statusBar )
	{
		m_statusBar = statusBar;
		// A new BorderLayout starts empty. Any component added to the content pane before this
		// call loses its BorderLayout position, so the status bar has to be set before the toolbar
		// is added at NORTH.
		m_frame.getContentPane().setLayout(new BorderLayout());
		m_frame.getContentPane().add(m_statusBar.getStatusBar(), BorderLayout.SOUTH);
		m_statusBar.setVisible(m_showStatusBar); // set it's visibility.

	}

	public OpNavStatusBar getStatusBar()
	{
		return m_statusBar;
	}

	public void setMenuBar( OpNavMenuBar menuBar )
	{
		//try to remove the stuck mouse over menu in the menubar
		if ( m_menuBar != null )
		{
			JMenuBar mb =  m_menuBar.getJMenuBar();
			int count = mb.getMenuCount();
			// Menus still selected or open in the outgoing menubar are closed so they do not stay
			// stuck.
			for (int i = 0; i < count; i++)
			{
				JMenu menu = mb.getMenu(i);
				if (menu != null)
				{
					if ( menu.isSelected() )
						menu.setSelected(false);
					if ( menu.isPopupMenuVisible() )
						menu.setPopupMenuVisible(false);
				}
			}
		}


		// The first menubar set becomes the default and takes the current view settings.
		if ( m_defaultMenuBar== null )
		{
			m_defaultMenuBar = menuBar;
			m_defaultMenuBar.setToolBarVisible(m_showToolBar);
			m_defaultMenuBar.setStatusBarVisible(m_showStatusBar);
			m_defaultMenuBar.setToolBarTextLocation(m_textLoc);
			m_defaultMenuBar.setTaskPadVisible(m_showTaskPad);//set the task pad state in the view menu.
			m_defaultMenuBar.setTreeVisible(m_showTree);
			m_defaultMenuBar.setTaskPadAvailable(m_taskPadAvail);
			m_defaultMenuBar.setTreeAvailable(m_treeAvail);
		}




		if (m_menuBar != null)
		{
			if (m_menuBar.getAnimating())
			{
				m_menuBar.setAnimating(false);
				menuBar.setAnimating(true);
			}
			// An outgoing menubar is freed unless it is the default object.
			if (m_menuBar != m_defaultMenuBar)
				m_menuBar.freeResources();
		}

		if (menuBar == m_defaultMenuBar)
		{
			// The default menubar object is never installed on the frame. A clone is shown, so
			// per-node changes never reach the default, and the default is released only in
			// freeResources.
			m_menuBar = (OpNavMenuBar)menuBar.clone();
			// The animation was just handed to the default object above, so it is moved on to the
			// clone that is actually shown.
			if (m_defaultMenuBar.getAnimating())
			{
				m_defaultMenuBar.setAnimating(false);
				m_menuBar.setAnimating(true);
			}
		}
		else
		{
			m_menuBar = menuBar;
		}


		JMenuBar MB =  m_menuBar.getJMenuBar();
		m_frame.setJMenuBar( MB);
		m_frame.validate();
		m_menuBar.setToolBarVisible(m_showToolBar);
		m_menuBar.setStatusBarVisible(m_showStatusBar);
		m_menuBar.setToolBarTextLocation(m_textLoc);
		m_menuBar.setTaskPadVisible(m_showTaskPad);//set the task pad state in the view menu.
		m_menuBar.setTreeVisible(m_showTree);
		m_menuBar.setTaskPadAvailable(m_taskPadAvail);
		m_menuBar.setTreeAvailable(m_treeAvail);


	}

	public OpNavMenuBar getMenuBar()
	{
		return m_menuBar;
	}

	public void setToolBar( OpNavToolBar toolBar )
	{
		// save the default toolbar so that it can be restored when the default window selected.
		if (m_defaultToolBar == null)
		{
			// Unlike the menubar, the default toolbar is kept as a clone. The toolbar passed in is
			// installed directly, and the stored copy stays unchanged.
			m_defaultToolBar = (OpNavToolBar)toolBar.clone();
		}

		Container cp = m_frame.getContentPane();
		Component[] comp = cp.getComponents();

		for (int i=0; i < comp.length ; i++ )  // remove only toolbar component.
		{
			if (comp[i] instanceof JToolBar)
			{
				cp.remove(i);
			}
		}

		// An outgoing toolbar is freed unless it is the default object.
		if (m_toolBar != null)
		{
			if (m_toolBar != m_defaultToolBar)
				m_toolBar.freeResources();

		}

		if (toolBar == m_defaultToolBar)
		{
			m_toolBar = (OpNavToolBar)toolBar.clone();
		}
		else
		{
			m_toolBar = toolBar;
		}
		m_toolBar.getJToolBar(); // prime the toolbar
		cp.add( m_toolBar.getJToolBar(), BorderLayout.NORTH );

		cp.validate();
		redraw();

		// Visibility and text location are applied after the toolbar is added.
		m_toolBar.setVisible(m_showToolBar);

		m_toolBar.setToolBarTextLocation(m_textLoc);
		if (m_menuBar != null)
			m_menuBar.setToolBarTextLocation(m_textLoc);

	}

	public OpNavToolBar getToolBar( )
	{

		return m_toolBar;
	}

	public OpNavToolBar getDefaultToolBar( )
	{
		return m_defaultToolBar;
	}

	public OpNavMenuBar getDefaultMenuBar( )
	{

		return m_defaultMenuBar;
	}

	public void setTree( OpNavTree tree )
	{
		m_tree = tree;
		setTreeControl( m_tree.getJTree());
	}

	public OpNavTree getTree()
	{
		return m_tree;
	}

	/**
	sets the text of the tree heading
	*/
	public void setTreeHeading( final String text )
	{
		if (!SwingUtilities.isEventDispatchThread())
		{
			final String fText = text;
			SwingUtilities.invokeLater(new Runnable() {
				    public void run()
				    {
				    	setTreeHeading(fText);
				    }
			});
			return;
		}

		// The label is created on first use. Panes built earlier keep the label they were built
		// with.
		if (m_treeHeading == null)
		{
			m_treeHeading = new JLabel(text);

			m_treeHeading.setBackground( Color.lightGray );

		}
		String text1;
		// Null or empty text becomes a single space, which keeps the label at text height.
		if ( (text == null) || (text.equals( "" )))
		{
			text1= " ";
		}
		else
		{
			text1 = text;
		}

		m_treeHeading.setText(text1);
		m_treeHeading.setToolTipText(text1);
	}

	/**
	sets the default text of the tree heading
	@param hdr the default heading - null leaves the default heading unchanged.
	*/
	public void setDefaultTreeHeading( String hdr )
	{
		if (hdr == null)
			return;

		// An empty heading becomes a single space. Null is ignored.
		if (hdr.equalsIgnoreCase(""))
			m_defaultTreeHeading = " ";
		else
			m_defaultTreeHeading = hdr;
		setTreeHeading(m_defaultTreeHeading);
	}


	public void setTreeHeading( final JLabel jtext)
	{
		if (!SwingUtilities.isEventDispatchThread())
		{
			final JLabel fText = jtext;
			SwingUtilities.invokeLater(new Runnable() {
				    public void run()
				    {
				    	setTreeHeading(fText);
				    }
			});
			return;
		}

		// The new label appears only when createTreePane next runs.
		m_treeHeading = jtext;

	}

	public void updateTreeHeading(OpNavItem selectedNode)
	{

		int selectedWindow = getWindowSelected();

		if ( selectedNode.getManagerCount( OpNavCommonData.INFO_MGR_TREE_HEADING) > 0)
		{
			Vector mgrs = selectedNode.getManagers(OpNavCommonData.INFO_MGR_TREE_HEADING);
			InformationManager mgr = null;
			// Only the first information manager is asked, and only when its when-setting matches
			// the selected window.
			if (mgrs.size() > 0 && mgrs.firstElement() instanceof InformationManager)
			{
				ObjectName objName = new ObjectName(selectedNode.getName(), selectedNode.getSystemName(), selectedNode.getType(), selectedNode, this);
				mgr = (InformationManager)mgrs.firstElement();
				int when = selectedNode.getManagerWhen(mgr.getClass().getName(), OpNavCommonData.INFO_MGR_TREE_HEADING);
				if ( when == OpNavCommonData.WHEN_BOTH  || (when == OpNavCommonData.WHEN_LIST  && selectedWindow == OpNavFrame.LIST_WINDOW)  || (when== OpNavCommonData.WHEN_TREE && selectedWindow == OpNavFrame.TREE_WINDOW))
				{
					mgr.initialize(objName);
					Object[] objs = mgr.queryInformation("TREE_HEADING");
					if (objs.length > 0)
					{
						String heading = (String)objs[0];
						if (heading!= null)
						{
							setTreeHeading(heading);
							return;
						}
					}
				}
			}
		}

		// In the list window the heading stays as it is unless a manager supplied one.
		if ( selectedWindow == OpNavFrame.LIST_WINDOW)
		{
			return;
		}
		setTreeHeading(m_defaultTreeHeading);
	}

	public String getTreeHeading()
	{
		return m_treeHeading.getText();
	}

	public void setListHeading( final String text)
	{
		if (!SwingUtilities.isEventDispatchThread())
		{
			final String fText = text;
			SwingUtilities.invokeLater(new Runnable() {
				    public void run()
				    {
				    	setListHeading(fText);
				    }
			});
			return;
		}
		if (m_listHeading == null)
		{
			m_listHeading = new JLabel(text);
			m_listHeading.setBackground( Color.lightGray );
		}
		String text1;
		if ( (text == null) || (text.equals( "" )))
		{
			text1= " ";
		}
		else
		{
			text1 = text;
		}

		m_listHeading.setText(text1);
		m_listHeading.setToolTipText(text1);
	}


	/**
	sets the default text of the list heading
	@param hdr the default heading - null leaves the default heading unchanged.
	*/
	public void setDefaultListHeading( String hdr )
	{
		if (hdr == null)
			return;

		if (hdr.equalsIgnoreCase(""))
			m_defaultListHeading = " ";
		else
			m_defaultListHeading = hdr;
		setListHeading(m_defaultListHeading);
	}


	public void updateListHeading(OpNavItem selectedNode)
	{
		int selectedWindow = getWindowSelected();

		String systemName = selectedNode.getSystemName();
		// The fallbacks run in this order: the node's manager for the current window, the tree
		// selection's manager as the tree window, the default heading, and finally system and
		// title. For example, system SYSA and title Jobs gives "SYSA: Jobs".
		if (updateListHeadingFromMgr(selectedNode, selectedWindow))
			return;


		// fall back to the node selected in the tree
		selectedNode = m_tree.getSelectedItem();

		// prime defaults with the ability to get it from an information manager.
		if ( selectedNode != null)
			if ( updateListHeadingFromMgr(m_tree.getSelectedItem(),OpNavFrame.TREE_WINDOW) )
				return;

		// check if a default heading was set with setDefaultListHeading
		if (m_defaultListHeading != null )
		{
			setListHeading(m_defaultListHeading);
			return;
		}


		if ( selectedNode != null)
		{
			// The system name comes from the node passed in, not from the tree selection. A root
			// node or a missing system name shows the title alone.
			if (systemName != null && !selectedNode.isRoot())
				setListHeading(systemName + ": " + selectedNode.getTitle());
			else
				setListHeading(selectedNode.getTitle());
		}
	}

	private boolean updateListHeadingFromMgr(OpNavItem selectedNode, int selectedWindow)
	{
		// check if there is an information manager to handle the list heading for this node.
		String systemName = selectedNode.getSystemName();
		if ( selectedNode.getManagerCount( OpNavCommonData.INFO_MGR_LIST_HEADING) > 0)
		{
			Vector mgrs = selectedNode.getManagers(OpNavCommonData.INFO_MGR_LIST_HEADING);
			InformationManager mgr = null;
			if (mgrs.size() > 0 && mgrs.firstElement() instanceof InformationManager)
			{
				ObjectName objName = new ObjectName(selectedNode.getName(), systemName, selectedNode.getType(), selectedNode, this);
				mgr = (InformationManager)mgrs.firstElement();
				int when = selectedNode.getManagerWhen(mgr.getClass().getName(), OpNavCommonData.INFO_MGR_LIST_HEADING);
				if ( when == OpNavCommonData.WHEN_BOTH || (when== OpNavCommonData.WHEN_LIST  && selectedWindow == OpNavFrame.LIST_WINDOW)  ||  (when== OpNavCommonData.WHEN_TREE && selectedWindow == OpNavFrame.TREE_WINDOW))
				{
					// Get the information manager and store it off for possible later use for such things as popups.
					mgr.initialize(objName);
					// The manager is cached by path, replacing any earlier one, so
					// closeAllListManagers later calls prepareToExit on it.
					addInfoManager(selectedNode, mgr);


					Object[] objs = mgr.queryInformation("LIST_HEADING");
					if (objs.length > 0)
					{
						String heading = (String)objs[0];
						if (heading!= null)
						{
							setListHeading(heading);
							return true;
						}
					}
					// just leave the list heading as is.
				}
			}
		}
		return false;
	}

	public String getListHeading( )
	{
		return m_listHeading.getText();
	}

	public JScrollPane  getListView()
	{
		return m_listView;
	}

	public Object getListControl()
	{
		return m_listCtrl;
	}

	public void setListControl( Object listCtrl )
	{
		m_listCtrl  = listCtrl;

		// A new list pane replaces the old one in whichever container holds it, and the divider is
		// kept where it was.
		if (m_showTree)
		{
			if (m_splitter != null)
			{
				m_listPane = createListPane();
				int loc = m_splitter.getDividerLocation();
				m_splitter.setRightComponent(m_listPane);
				m_splitter.setDividerLocation(loc);
			}
			else
				OpNavTrace.logWarning("OpNavFrame(setListControl): ERROR: m_splitter is null");
		}
		else
			if (m_showTaskPad)
		{
			m_listPane = createListPane();
			int loc = m_TPadSplitter.getDividerLocation();
			m_TPadSplitter.setTopComponent(m_listPane);
			m_TPadSplitter.setDividerLocation(loc);
		}
		else
		{
			m_frame.getContentPane().remove(m_listPane);
			m_listPane = createListPane();
			m_frame.getContentPane().add(m_listPane);
			m_frame.validate();
		}

	}

	public void setTreeControl( JTree treeCtrl )
	{
		m_treeCtrl = treeCtrl;
		// Before the splitter exists, createSplitter picks up the new tree instead.
		if (m_splitter != null)
		{
			int loc = m_splitter.getDividerLocation();
			m_splitter.setLeftComponent(createTreePane());
			m_splitter.setDividerLocation(loc);
		}
	}

	public JFrame   getJFrame()
	{
		return m_frame;
	}

	public boolean getCloseDeselected()
	{
		return m_closeDeselected;
	}

	public void expandRefreshTree ( OpNavItem oldItem, OpNavItem newItem,
	                                OpNavTree oldTree, OpNavTree newTree )
	{

		// Recursion stops at null items and at old nodes that are collapsed or have no children.
		if ( oldItem == null || newItem == null )
			return;

		if (!oldTree.isExpanded(oldItem) || oldItem.getChildCount() == 0) // a filler folder will still have a child.
			return;


		// A lone child that is null, or that itself has an empty child, ends the walk here.
		if ( oldItem.getChildCount() == 1 )
		{
			OpNavItem child = (OpNavItem) oldItem.getChildAt(0);
			if ( child != null && !child.hasEmptyChild() );
			else
				return;
		}

		if ( oldItem.equals(newItem))
		{
			// copy takes over the old item's state, but the new item keeps its own context info.
			Object ci = newItem.getContextInfo();       // Preserve the context info across the copy.
			newItem.copy( oldItem );
			newItem.setContextInfo(ci);
		}

		if ( !newTree.isExpanded(newItem) && oldTree.isExpanded(oldItem) )
			newTree.expand( newItem );

		int count = oldItem.getChildCount();
		for ( int i=0; i< count; ++i )
		{
			OpNavItem oldChildItem = (OpNavItem) oldItem.getChildAt( i );
			if(!oldChildItem.hasEmptyChild())
			{
				if ( oldTree.isExpanded(oldChildItem) )
				{
					OpNavItem newChildItem;
					// Children are matched by findChild. Old children with no match in the new
					// tree are not expanded.
					if ( (newChildItem = newItem.findChild(oldChildItem)) != null)
						expandRefreshTree( oldChildItem, newChildItem, oldTree, newTree );
				}
			}
		}
	}


	/**
	Exports the current list as HTML, showing a progress dialog while the export runs.
	@param userText the text to display on the status bar when the export is done.
	@param os the stream to write to.
	@return true if the export was canceled or did not complete.
	*/
	public boolean exportListAsHTML(String userText, OutputStream os)
	{
		final String ls = userText;
		boolean taskCanceled = false;

		m_task = m_list.exportAsHTML(os);
		// A true result means the task canceled during initialization. Nothing is started and true
		// is returned.
		if (m_task.initializeTask()) // Note this calls initialize for the refresh before any other threads are allowed to continue processing.
		{
			taskCanceled = true;
			return taskCanceled; // don't launch the thread etc if the task cancels during the initialization phase.
		}

		// Instantiate the class which performs the time-consuming task.
		m_workerThread = new OpNavFrameTaskWorker(this);

		// Start the timer to check the worker thread at regular intervals.
		m_timer = new Timer(1000, new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				// The timer fires every 1000 ms on the event thread. It either closes the dialog
				// and re-enables the frame, or moves the bar to the task's progress.
				if (m_task.isTaskDone()) {
					m_timer.stop();            //stop the timer
					m_progressDialog.setVisible(false);            //kill the dialog

					m_statusBar.setText((ls == null) ? "" : ls);
					setFrameworkEnabled(true, false,false);
				} else {
					m_progressBar.setValue(m_task.getTaskProgress());
				}
			}
		});


		// Instantiate a progress dialog.
		String windowTitle = OpNavCommonData.m_strings.getString("FILE.EXPORT");
		windowTitle = OpNavContextMenu.removeMnemonicKey(windowTitle);

		if ((getListHeading() != null) && (getListHeading()!=""))
		{
			windowTitle += " - " + getListHeading();
		}

		m_progressDialog = new JDialog(m_frame, windowTitle, true);             //create a modal dialog

		m_progressDialog.setLocationRelativeTo(m_frame);

		//create a cancel button for the dialog
		final JButton cancelButton = new JButton(m_loader.getString("cancel"));
		cancelButton.setActionCommand("cancel");

		// calculate the length of the progress bar
		m_progressBar = new JProgressBar(0, m_task.getTaskLength());
		// The bar runs from 0 to the task length given by the task.
		m_progressBar.setValue(0);

		m_progressBar.setStringPainted(true);

		// lay out the dialog
		JPanel panel = new JPanel();
		panel.add(cancelButton);

		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(m_progressBar, BorderLayout.CENTER);
		contentPane.add(panel, BorderLayout.SOUTH);
		contentPane.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		m_progressDialog.setContentPane(contentPane);
		m_progressDialog.pack();


		// What to do if the cancel button is pressed.
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				// The == test holds because both sides are the same interned literal set just
				// above.
				if (ae.getActionCommand() == "cancel")
				{
					m_timer.stop();                           // stop the timer
					m_workerThread.interrupt();             //stop the worker thread
					m_progressDialog.setVisible(false);            //kill the dialog

					m_statusBar.setText((ls == null) ? "" : ls);
					setFrameworkEnabled(true, false,false);
				}
			}
		});



		// The frame is disabled before the worker starts. Both the timer and the cancel button
		// re-enable it.
		setFrameworkEnabled(false, false,true);

		String text = OpNavCommonData.m_strings.getString("ExportMessage");
		m_statusBar.setText(text);

		m_workerThread.start();                           // start the worker thread
		m_timer.start();                          // start the timer


		// The one-second wait means an export that finishes quickly never shows the progress
		// dialog.
		try {
			// prime the thread for a short time to allow waiting window to be skipped if work
			// actually done quick - e.g. reading from cache etc.
			Thread.currentThread().sleep(1000);
		} catch (InterruptedException e)
		{}
		// The dialog is modal, so this call blocks until the timer or the cancel button hides it.
		// Timer events still run while it is open.
		if (!m_task.isTaskDone())
		{
			m_progressDialog.setVisible(true);
		}

		// Still not done after the dialog closes means the user canceled, and the caller gets
		// true.
		if (!m_task.isTaskDone())
		{
			taskCanceled = true;
		}

		return taskCanceled;
	}


	/**
	This method refreshes the entire tree beginning at the root.  Expanded folders are expanded again after the refresh.
	@param userText the text to display on the status bar after the refresh.
	*/
	public void refresh(final String userText)
	{
		if (!SwingUtilities.isEventDispatchThread())
		{
			final String text = userText;
			SwingUtilities.invokeLater(new Runnable() {
				    public void run()
				    {
				    	refresh(text);
				    }
			});
			return;
		}

		// If stuff like drag and drop is in progress, delay refresh until it completes, and return.
		if (m_dropInProgress || (getOpenThreadCount() > 0 && !m_refreshInProgress))
		{
			RefreshAction action = new RefreshAction();
			action.type = REFRESH;
			action.text = userText;
			m_refreshActions.addElement(action );
		}

		if (m_dropInProgress)
			return;

		// This flag also stops the replayed call from queuing itself again. When open threads
		// force a delay, the method returns below with the flag still true, so the queued REFRESH
		// that runs later skips the queuing branch above.
		m_refreshInProgress = true;

		setFrameworkEnabled(false, true,true);

		//      Re-do the tree and keep any expanded areas expanded
		m_statusBar.setStatusBarObjectCount( 0, 0, 0, true );

		String text = OpNavCommonData.m_strings.getString("RefreshMessage");

		m_statusBar.setText(text);

		// The frame is already disabled and the action is queued above. The rest of the refresh
		// happens when the queued REFRESH is replayed.
		if (getOpenThreadCount() > 0) // if there are open threads wait until they all complete before doing most of the refresh.
		{
			delayRefreshUntilOpenThreadsComplete();
			return;
		}

		// The default bars are restored before the tree is replaced. Node-specific bars are
		// rebuilt when a node is selected again.
		setMenuBar(m_defaultMenuBar);
		setToolBar(m_defaultToolBar);

		OpNavItem refreshSelectedItem =  m_tree.getSelectedItem();
		if ( refreshSelectedItem == null)
		{
			refreshSelectedItem = m_lastSelectedTreeNode;
		}

		// preserve the top row of the list so it can be restored after the refresh.
		int topRow = 0;

		if (m_list != null)
		{
			// The top row is restored one row higher, but never below 0. For example, top row 5
			// restores 4, and top row 0 stays 0.
			topRow = m_list.getTopRow() -1;
			if ( topRow < 0 )
				topRow = 0;
		}

		JTree oldJTree = null;
		TreeModel oldTreeModel = null;
		OpNavItem oldRoot = null;
		// close the list managers of the old tree.
		if (m_tree != null)
		{
			oldJTree = m_tree.getJTree();
			if (oldJTree != null)
			{
				oldTreeModel = oldJTree.getModel();
				if (oldTreeModel != null)
				{
					oldRoot =  (OpNavItem)oldTreeModel.getRoot();
					if (oldRoot != null)
					{
						oldRoot.closeAllListManagers();
					}
				}
			}
		}
		// Both the old tree's managers and this frame's cached managers are closed before the
		// cached lists are dropped.
		closeAllListManagers();
		// Remove all list panes
		Enumeration enumeration = m_listPanes.elements();
		// Hashtable enumerations are not fail-fast, so removing cached lists while walking them
		// does not throw.
		while(enumeration.hasMoreElements()) {
			OpNavList list = (OpNavList)enumeration.nextElement();
			removeList(list);
		}


		OpNavTree newTree = (OpNavTree) m_tree.clone();
		if ( newTree != null)
		{
			JTree newJTree = newTree.getJTree();

			TreeModel newTreeModel = newJTree.getModel();
			OpNavItem newRoot = (OpNavItem) newTreeModel.getRoot();


			// The expansion of the old tree is copied onto the clone before the clone is
			// installed.
			expandRefreshTree( oldRoot, newRoot, m_tree, newTree );
			setTree( newTree );

			// Create list control which immediately will be replaced with correct list control.
			JTable table = new JTable();
			// A throwaway table clears the old list from the current pane. The control is then
			// dropped, so the panes rebuilt by createSplitter hold no list until one is set again.
			setListControl(table);
			m_listCtrl = null;
			// Remove whichever container createSplitter placed in the content pane for the current
			// layout.
			if(m_showTaskPad)
				m_frame.getContentPane().remove(m_TPadSplitter);
			else
			{
				if(m_showTree)
					m_frame.getContentPane().remove(m_splitter);
				else
					m_frame.getContentPane().remove(m_listPane);
			}
			createSplitter();// this recreates the list pane also.

			m_frame.getContentPane().invalidate();

			// If the old selection is not found, selection falls back to the visible root, then
			// the root's first child, then the hidden root. The top row is restored only when the
			// old node is found.
			refreshSelectedItem = newRoot.recursiveFind(refreshSelectedItem);
			if ( refreshSelectedItem == null )
			{
				if (m_tree.getRootVisible() )
				{
					refreshSelectedItem = newRoot;
				}
				// If there are children select the first one otherwise the root is the most appropriate choice.
				else if (newRoot.getChildCount() > 0 )
				{
					refreshSelectedItem = (OpNavItem)newRoot.getChildAt(0);
				}
				else
				{
					refreshSelectedItem = newRoot;
				}
			}
			else
			{// restore the scroll position.
				refreshSelectedItem.setTopRow(topRow);
			}
			// get the path corresponding to the new tree and get back a treePath so we can select it.

			TreeNode[] nodes = refreshSelectedItem.getPath() ;
			TreePath path = new TreePath(nodes);
			if ( path != null )
			{
				m_tree.getJTree().setSelectionPath(path);
			}

			m_frame.getContentPane().doLayout();
			setSplitterLocation();

		}

		m_statusBar.setText((userText == null) ? "" : userText);
		m_refreshInProgress = false;
		setFrameworkEnabled(true, true,false);
	}

	/**
	this method refreshes an entire list.  It is made public so that the
	application programmer can choose to refresh the table data.
	@param userText -
	@param items - an array of items selected in the list
	*/
	public void refreshList(final String userText, final int[] items)
	{
		// The drop check runs before the switch to the event thread, so a queued action records
		// the caller's arguments as they were.
		if (m_dropInProgress)
		{
			RefreshAction action = new RefreshAction();
			action.type = REFRESHLIST;
			action.items = items;
			action.text = userText;
			m_refreshActions.addElement(action );
			return;
		}
		final String text = userText;
		if (!SwingUtilities.isEventDispatchThread())
		{
			final int[] fItems = items;
			SwingUtilities.invokeLater(new Runnable() {
				    public void run()
				    {
				    	refreshList(text, fItems);
				    }
			});
			return;
		}

		refreshCurrentList(text, items);
	}

	public void refreshList(final String userText)
	{
		if (m_dropInProgress)
		{
			RefreshAction action = new RefreshAction();
			action.type = REFRESHLIST;
			action.text = userText;
			m_refreshActions.addElement(action );
			return;
		}

		final String text = userText;
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(new Runnable() {
				    public void run()
				    {
				    	refreshList(text);
				    }
			});
			return;
		}
		int[] items = new int[0];

		refreshCurrentList(text, items);

	}


	public void refreshCurrentList(String userText, int[] items)
	{

		m_statusBar.setStatusBarObjectCount( 0, 0, 0, true );
		String text = OpNavCommonData.m_strings.getString("RefreshMessage");
		m_statusBar.setText(text);

		boolean selectRows = false;
		int top = 0;
		int bottom = 0;
		if ( items.length > 0 )
		{
			selectRows = true;
			// Only the first and last entries are used, as a range. For example, items {3,4,7}
			// gives top 3 and bottom 7, so rows 3 through 7 are selected, including 5 and 6.
			top = items[0];
			bottom = items[items.length-1];
		}


		// refresh the selected list for the selected node
		OpNavItem selectedNode = m_tree.getSelectedItem();
		if (selectedNode == null)
		{
			OpNavTrace.logWarning("OpNavFrame(refreshCurrentList): Error - no selected node found.  Refresh failed");
			return;
		}

		setFrameworkEnabled(false,false,true);

		// Queued as REFRESHLISTSELECT, which is replayed through refreshList(text, items).
		if (getOpenThreadCount() > 0) // if there are open threads wait until they all complete before doing most of the refresh.
		{
			delayRefreshUntilOpenThreadsComplete(REFRESHLISTSELECT, userText, null, items);
			return;
		}

		// While the empty list is shown there is nothing to refresh. The node's list is created
		// and displayed, and the frame is re-enabled here.
		if ( m_list == m_emptyList )// the empty list is shown, so create and display the list for the node.
		{
			OpNavList newList = createList(selectedNode);
			setList(newList);
			m_tree.displayList(selectedNode);
			m_statusBar.setText((userText == null) ? "" : userText);
			m_refreshInProgress = false;
			setFrameworkEnabled(true,false,false);
			if ( selectRows )
			{
				m_list.selectRows(top, bottom);
				m_list.onSingleClick(top, 0);
			}
			return;
		}




		OpNavList selectedList = m_list;
		m_saveSelectedNode = selectedNode;

		//if text is empty adding a string with a blank character/
		if (userText==null)
		{
			// A null text is saved as a single space, so setFrameworkEnabled still restores a
			// status text after the refresh.
			m_saveStatusBarText = new String(" ");
		}
		else
		{
			m_saveStatusBarText = userText;
		}


		// For a dynamic folder the children in the tree correspond to the list,
		// so the tree below the node is refilled as well.
		if (selectedNode.isDynamicFolder())
		{

			// For a dynamic folder the tree children mirror the list, so the tree below the node
			// is emptied and refilled.
			selectedNode.closeListManager();
			selectedNode.closeAllChildListManagers();
			selectedNode.removeAllChildListPanes();
			selectedNode.removeAllChildren();
			m_tree.fillTree(selectedNode);


		}
		else
		{
			selectedList.closeListManager();
		} // close the list manager assoc with this listpane
		// The selected rows are saved below so they can be applied after the refresh thread
		// completes.
		selectedList.refresh();

		if (selectedNode.isDynamicFolder())
		{

			// update the tree model
			((DefaultTreeModel)m_tree.getJTree().getModel()).reload(selectedNode);
		}




		// save off the selected row information to callback after the refresh thread completes.
		if (selectRows)
			selectedNode.saveSelectRows(top, bottom);

		m_statusBar.setText((userText == null) ? "" : userText);

	}

	/**
	   Refresh the table data in parameter list.  The list is a list pane associated with the passed in ObjectName.
	*/
	public void refreshListHidden(final ObjectName objectName, final String userText,  int[] items)
	{
		if (m_dropInProgress)
		{
			RefreshAction action = new RefreshAction();
			action.type = REFRESHLISTHIDDEN;
			action.text = userText;
			action.target = objectName;
			action.items = items;
			m_refreshActions.addElement(action );
			return;
		}

		if (!SwingUtilities.isEventDispatchThread())
		{
			final String text = userText;
			final ObjectName name = objectName;
			final int[] i = items;
			SwingUtilities.invokeLater(new Runnable() {
				    public void run()
				    {
				    	refreshListHidden(name,text, i);
				    }
			});
			return;
		}

		if (getOpenThreadCount() > 0) // if there are open threads wait until they all complete before doing most of the refresh.
		{
			delayRefreshUntilOpenThreadsComplete(REFRESHLISTHIDDEN, userText, objectName, items);
			return;
		}

		m_statusBar.setStatusBarObjectCount( 0, 0, 0, true );
		String text = OpNavCommonData.m_strings.getString("RefreshMessage");
		m_statusBar.setText(text);


		OpNavItem targetNode = objectName.getItemNode();
		if (targetNode == null)
		{
			OpNavTrace.logWarning("OpNavFrame(refreshListHidden): Error: Parameter objectName is not valid.  It has no corresponding item in the list. Refresh failed.");
			return;
		}

		// if the target node is the currently selected one this is easy.
		OpNavItem selectedItem = m_tree.getSelectedItem();
		// When the target list is the one displayed, the request is handed to the visible-list
		// refresh paths.
		if ( targetNode == selectedItem ) // the list is currently displayed in the right pane.
		{
			if ( items.length > 0 )
				refreshListItems( userText, items );
			else
				refreshList( userText );
			return;
		}


		OpNavList list;
		targetNode.closeAllListManagers();
		targetNode.removeAllListPanes();

		list = createList(targetNode);
		if (list != null)
		{
			list.closeListManager();
			// The flag makes createList refresh this list the next time the node's list is
			// requested.
			list.setRefreshNeeded(true);

			if ( targetNode.isDynamicFolder() )
			{
				if ( targetNode.isExpanded() )
				{
					// redo the expanded tree below the node.
					refreshTree(objectName, userText);
				}
				else
				{
					// collapse the node back to a single empty child.
					if ( !targetNode.hasEmptyChild() )
					{
						// The node is reset to a single empty child, so the next expand fills it
						// again.
						removeList(targetNode);
						targetNode.closeAllListManagers();
						targetNode.removeAllChildren();
						targetNode.addEmptyChild();
					}
				}
			}
		}
		else
		{
			OpNavTrace.logWarning("OpNavFrame(refreshListHidden): Error: Parameter objectName does not match a cached list. Refresh failed for "+ targetNode);
			return;
		}
	}

	/**
	 *  This method refreshes the text and icon of the passed in ObjectName.  It does not
	 *  cause the listmanager for the objectname to be closed but depending on the results of
	 *  querystatus it may have already been closed. It will also cause the listmanager to be
	 *  reopened. Use this method with care as the branch below the item may be out of sync
	 *  with the content of the item if for example children have been added or deleted and the
	 *  ObjectName for those children has been cached prior to this refresh.
	 *
	 *	@param objectName the ObjectName for the node you want to refresh
	*/
	public void refreshTreeItem(final ObjectName objectName)
	{

		if (m_dropInProgress)
		{
			RefreshAction action = new RefreshAction();
			action.type = REFRESHTREEITEM;
			action.target = objectName;
			m_refreshActions.addElement(action );
			return;
		}

		if (!SwingUtilities.isEventDispatchThread())
		{
			final ObjectName name = objectName;
			SwingUtilities.invokeLater(new Runnable() {
				    public void run()
				    {
				    	refreshTreeItem(name);
				    }
			});
			return;
		}

		if (getOpenThreadCount() > 0) // if there are open threads wait until they all complete before doing most of the refresh.
		{
			delayRefreshUntilOpenThreadsComplete(REFRESHTREEITEM, null, objectName, null);
			return;
		}


		OpNavItem targetNode = objectName.getItemNode();
		if (targetNode == null)
		{
			OpNavTrace.logWarning("OpNavFrame(refreshTree): Error: Parameter objectName is not valid.  Refresh failed for " + targetNode);
			return;
		}

		OpNavItem parent = (OpNavItem)targetNode.getParent();
		if(parent == null)
		{
			OpNavTrace.logWarning("OpNavFrame(refreshTree): Error: Parameter objectName has a parent node that is not valid.  Refresh failed for parent node " + parent);
			return;
		}

		boolean inTree = m_tree.find(targetNode);
		if ( inTree == false )
		{
			OpNavTrace.logWarning("OpNavFrame(refreshTree): Error: Parameter objectName cannot be found in the tree. Refresh failed for objectName " + objectName);
			return;
		}

		// The item is read from the parent's list manager at the node's index, because the
		// parent's manager lists this node.
		ListManager  listManager = (ListManager)parent.getListManager();
		if (listManager == null)
		{
			OpNavTrace.logWarning("OpNavFrame(refreshTree): Error: No listmanager is defined for the parameter objectName.  Refresh failed for objectName " +objectName);
			return;
		}

		// reopen the list manager to get the current name and icons.
		if (!targetNode.openListManager())
		{
			OpNavTrace.logWarning("OpNavFrame(refreshTree): Error: The listmanager for parameter objectName cannot be opened.  Refresh failed for objectName " +objectName);
			return;
		}
		// The index is the node's position among its parent's children, used as the row in the
		// parent's list manager.
		ItemIdentifier item = listManager.itemAt(targetNode.getIndex());
		String name = item.getName();
		targetNode.setTitle(name);

		// The collapsed image comes first. A missing image falls back to the built-in ball icon.
		String iconFile = listManager.getImageFile(item, 4);
		if (iconFile == null || iconFile.length() == 0)
			iconFile = "com/ibm/as400/opnav/blue-ball.gif";
		Icon icon = OpNavXMLParser.createIcon(iconFile);
		targetNode.setIconFileName(iconFile);
		targetNode.setCollapsedIcon(icon);

		// without an expanded image the collapsed image is used for the expanded icon too.
		String iconExpandedFile = listManager.getImageFile(item, 3);
		if (iconExpandedFile != null && iconExpandedFile.length() != 0)
			iconFile = iconExpandedFile;
		icon = OpNavXMLParser.createIcon(iconFile);
		targetNode.setExpandedIcon(icon);

		DefaultTreeModel model = (DefaultTreeModel)m_tree.getJTree().getModel();

		// Only this node is repainted. Its children are not reloaded.
		model.nodeChanged(targetNode);

	}

	/**
	This method fills and displays the expanded tree formerly associated with parameter objectName.
	The position of the tree slightly changes on the screen as the list pane associated with
	the objectname is replaced by the expanded tree.
	@param objectName the ObjectName associated with the root of the expanded tree you want to refresh.

	@param userText The string information to display on the status bar when the refresh is complete.
	*/
	public void refreshTree(final ObjectName objectName, final String userText)
	{

		if (m_dropInProgress)
		{
			RefreshAction action = new RefreshAction();
			action.type = REFRESHTREE;
			action.text = userText;
			action.target = objectName;
			m_refreshActions.addElement(action );
			return;
		}

		if (!SwingUtilities.isEventDispatchThread())
		{
			final String text = userText;
			final ObjectName name = objectName;
			SwingUtilities.invokeLater(new Runnable() {
				    public void run()
				    {
				    	refreshTree(name,text);
				    }
			});
			return;
		}


		// The refresh flag, the disabled tree and the wait cursor are set before the open-thread
		// check, so a delayed refresh keeps them until it is replayed.
		m_refreshTreeInProgress = true;
		setWaitVisible(true,false);
		m_tree.setEnabled(false);

		m_statusBar.setStatusBarObjectCount( 0, 0, 0, true );
		String text = OpNavCommonData.m_strings.getString("RefreshMessage");
		m_statusBar.setText(text);



		// On this delayed path the tree stays disabled with the wait cursor until the queued call
		// runs again and finishes.
		if (getOpenThreadCount() > 0) // if there are open threads wait until they all complete before doing most of the refresh.
		{
			delayRefreshUntilOpenThreadsComplete(REFRESHTREE, userText, objectName, null);
			return;
		}


		OpNavItem targetNode = objectName.getItemNode();
		if (targetNode == null)
		{
			OpNavTrace.logWarning("OpNavFrame(refreshTree): Error: Parameter objectName is not valid.  Refresh failed for objectName " + objectName);
			// Each early return puts back the in-progress flag, the enabled tree and the normal
			// cursor that were set above.
			m_refreshTreeInProgress = false;
			m_tree.setEnabled(true);
			setWaitVisible(false,false);
			return;
		}


		OpNavItem selectedNode = m_tree.getSelectedItem();
		boolean inTree = m_tree.find(targetNode);
		if ( inTree == false )
		{
			OpNavTrace.logWarning("OpNavFrame(refreshTree): Error: Parameter objectName does not exist in the tree.  Refresh failed for objectName " + objectName);
			m_refreshTreeInProgress = false;
			m_tree.setEnabled(true);
			setWaitVisible(false,false);
			return;
		}
		// Test if the currently refreshed tree is current selected. If so keep it selected after the refresh.
		boolean reselectCurrent = false;
		// Selection is restored when the selected node is the target or lies below it.
		OpNavItem match = targetNode.recursiveFind(selectedNode);
		if ( match != null )
		{
			reselectCurrent = true;
		}


		// Refresh of a list pane
		if (!m_tree.isExpanded(targetNode))
		{
			// A collapsed node is shown only as a list pane, so a hidden list refresh is enough.
			int[] items = new int[0];
			refreshListHidden(objectName, userText, items);
			m_refreshTreeInProgress = false;
			m_tree.setEnabled(true);
			setWaitVisible(false,false);
			return;
		}

		// the root is refreshed with a complete refresh.
		OpNavItem root = (OpNavItem)m_tree.getJTree().getModel().getRoot();
		// The root cannot be swapped within a parent, so a full refresh is done instead.
		if ( root == targetNode)
		{
			refresh(userText);
			m_refreshTreeInProgress = false;
			m_tree.setEnabled(true);
			setWaitVisible(false,false);
			return;
		}

		targetNode.closeAllListManagers();
		targetNode.removeAllListPanes();


		// replace the target node with a clone inserted right after it.
		OpNavItem newNode = (OpNavItem)targetNode.clone();
		// index is the target's position in its parent before the clone is inserted.
		int index = targetNode.getIndex();

		OpNavItem parent = (OpNavItem)targetNode.getParent();
		DefaultTreeModel model = (DefaultTreeModel)m_tree.getJTree().getModel();
		// The clone goes in right after the original, at index+1, before the original is removed.
		// The parent therefore never loses the child slot, and the selection can move onto the
		// clone while the original still exists. For example, an original at index 2 puts the
		// clone at 3; once the original is removed the clone sits at 2, where the original was.
		parent.insert(newNode,index+1);
		int[] row = new int[1];
		row[0] = index+1;
		model.nodesWereInserted(parent,row);

		// A node with no children cannot be shown expanded, so the clone gets an empty child
		// before it is expanded.
		if ( targetNode.isExpanded() )
		{
			newNode.addEmptyChild();
			m_tree.expand(newNode);
		}

		expandRefreshTree(targetNode,newNode,m_tree, m_tree);

		if ( reselectCurrent )
		{
			OpNavItem refreshSelectedNode = newNode.recursiveFind(selectedNode);
			if (refreshSelectedNode == null)
				refreshSelectedNode = newNode;

			// get the path corresponding to the new tree and get back a treePath so we can select it.
			TreeNode[] nodes = refreshSelectedNode.getPath() ;
			TreePath path = new TreePath(nodes);
			if ( path != null )
				m_tree.setSelection(refreshSelectedNode);
		}

		// The original is removed from its old index after the clone is in place.
		parent.remove(targetNode);
		row[0] = index;
		Object[] object = new Object[1];
		object[0] = targetNode;
		model.nodesWereRemoved(parent,row,object);

		m_statusBar.setText((userText == null) ? "" : userText);
		m_refreshTreeInProgress = false;
		m_tree.setEnabled(true);
		setWaitVisible(false,false);

	}


	/**
	this method refreshes the column data of the given rows of the current list, or of the
	selected or right-clicked rows when no rows are given.  It makes no provisions
	to get any new items in the list.
	*/
	public void refreshListItems(final String userText, final int[] items)
	{
		if (m_dropInProgress)
		{
			RefreshAction action = new RefreshAction();
			action.type = REFRESHLISTITEMS;
			action.items = items;
			action.text = userText;
			m_refreshActions.addElement(action );

			return;
		}

		if (!SwingUtilities.isEventDispatchThread())
		{
			final String text = userText;
			final int[] i = items;
			SwingUtilities.invokeLater(new Runnable() {
				    public void run()
				    {
				    	refreshListItems(text, i);
				    }
			});
			return;
		}


		m_statusBar.setStatusBarObjectCount( 0, 0, 0, true );
		String text = OpNavCommonData.m_strings.getString("RefreshMessage");
		m_statusBar.setText(text);

		if (getOpenThreadCount() > 0) // if there are open threads wait until they all complete before doing most of the refresh.
		{
			delayRefreshUntilOpenThreadsComplete(REFRESHLISTITEMS, userText, null, items);
			return;
		}

		if (m_list == m_emptyList)
		{
			OpNavTrace.logWarning("OpNavFrame(refreshListItems): Error: list is empty.  Refresh failed.");
			return;
		}

		OpNavItem selectedNode = m_list.getTreeNode();
		ListManager listManager  =  (ListManager)selectedNode.getListManager();
		if (listManager == null)
		{
			OpNavTrace.logWarning("OpNavFrame(refreshListItems): Error:  ListManager is null.  Refresh failed.");
			return;
		}

		int[] rows = new int[0];
		if ( items.length > 0 )
		{
			rows = items;

		}
		else // get multiple selection
		{
			int[] selectedRows = m_list.getSelectedRows();
			int rClick = m_list.getRightClickRow();
			boolean updateSelected = false;

			// With no rows given, the whole selection is refreshed only if the right-clicked row
			// is part of it. Otherwise only the right-clicked row is refreshed. For example, with
			// rows {1,2,3} selected, a right-click on 2 refreshes all three, and a right-click on
			// 5 refreshes only row 5.
			for (int i=0; i< selectedRows.length; ++i)
			{
				if (rClick == selectedRows[i])
				{
					updateSelected = true;
					break;
				}
			}

			if (!updateSelected)
			{
				rows = new int[1];
				rows[0] = rClick;
			}
			else
			{
				rows = selectedRows;
			}
		}

		for (int i=0; i < rows.length ; i++ )
		{
			int row = rows[i];

			ItemIdentifier item = listManager.itemAt(row);

			// This assumes table column j shows columns[j]. The primary column is never rewritten.
			int[] columns = m_list.getColumns();
			for (int j = 0; j < columns.length; ++j)
			{

				// skip primary column;
				if (columns[j] == m_list.getPrimaryColumnID())
					continue;

				String s = listManager.getColumnData(item, columns[j]);

				JTable table = (JTable)m_list.getListObject() ;
				if (table != null)
				{


					table.setValueAt(s,row,j);
				}

			}
		}

		m_statusBar.setText((userText == null) ? "" : userText);

	}



	public boolean getSkipWindowSelected()
	{
		return m_skipWindowSelected;
	}

	public void setSkipWindowSelected(boolean skip)
	{
		m_skipWindowSelected = skip;
	}

	public int getWindowSelected()
	{
		return m_lastWindowClicked;
	}


	/**
	This method sets the window/table type that is currently selected.
	@param window the type of window that was selected.  Possible values are OpNavFrame.LIST_WINDOW or OpNavFrame.TREE_WINDOW
	*/
	public void setWindowSelected( int window )
	{
		// The skip flag is one-shot. It cancels exactly one call and is cleared.
		if (m_skipWindowSelected)
		{
			setSkipWindowSelected(false);
			return;
		}

		if (window == LIST_WINDOW)
			m_tree.savePathToSelectedNode();
		else
		{
			// save off the last selected node and don't use the one saved for delayed restore
			OpNavItem item = getSelectedTreeNode();
			// A tree click replaces the node saved for a delayed restore with the one now
			// selected.
			if (item != null)
			{
				m_lastSelectedTreeNode = item;
				m_saveSelectedNode =  null;
			}
		}
		m_lastWindowClicked = window;

		boolean enable = false;
		// Only one pane keeps a selection: selecting the tree clears the table rows, and selecting
		// the list clears the tree.
		if ( m_lastWindowClicked == OpNavFrame.TREE_WINDOW  )  // clear the list selection when the tree is selected.
		{
			if ( m_list != null && m_list.getListType() != OpNavList.LIST_PANE_MODEL )
			{
				JTable table = (JTable)m_list.getListObject() ;

				if (table != null)
					table.clearSelection();
			}
		}
		else
		{
			if (m_tree != null)
			{
				JTree tree = m_tree.getJTree();
				if (tree != null  && !tree.isSelectionEmpty())
				{
					tree.clearSelection();

				}
			}

		}

	}




	public void switchToolBar(OpNavItem selectedNode)
	{
		if (selectedNode.getToolbarButtonHandlerCount() == 0)
			return;

		Vector actionHandlers = selectedNode.getToolbarButtonHandlers();
		ActionsManager actionsManager = null;
		// Each switch starts from a fresh clone of the default toolbar, so actions from the
		// previous node never carry over.
		OpNavToolBar newTB = (OpNavToolBar)getDefaultToolBar().clone();
		int actionType = 1048576; // toolbar actions
		ActionDescriptor[] actions = null;

		for ( Enumeration enumeration = actionHandlers.elements(); enumeration.hasMoreElements();)
		{
			actionsManager = (ActionsManager)enumeration.nextElement();
			ObjectName currentObject = OpNavCommonData.getObjectName(selectedNode, this);
			ObjectName[] objects = new ObjectName[1];
			objects[0] = currentObject;
			// Each handler is initialized with only the single selected node.
			actionsManager.initialize(objects, null);

			// update the toolbar with the actions of this handler.
			actions = actionsManager.queryActions(actionType);

			for (int i = 0; i < actions.length; i++) {
				newTB.updateToolbar(actions[i]);
			}
		}

		// get the jtoolbar and remove any duplicate separators
		removeDuplicateSeparators( newTB.getJToolBar() );

		setToolBar( newTB);
		return;
	}


	/**
	Update the toolbar to correspond to the currently selected node handler objects.
	*/
	public void updateToolBar(OpNavItem selectedNode, int window)
	{

		// only change and reinitialize if necessary.

		OpNavToolBar current = getToolBar();

		boolean switchToolBar = false;
		// The comparison is by object identity. Reselecting the same node keeps the current
		// toolbar but still resets its buttons below.
		if ( m_selectedItem != selectedNode)
			switchToolBar = true;

		m_selectedItem = selectedNode;
		setWindowSelected(window);

		if (switchToolBar)
		{
			// The timer is stopped while the toolbar is swapped and restarted for whichever
			// toolbar ends up installed.
			m_toolBar.stopTimerThread();

			// Switch to the default toolbar
			if ( selectedNode.getToolbarButtonHandlerCount() == 0 )
			{
				OpNavToolBar def =  getDefaultToolBar();
				if (current != def)
					setToolBar( def);
			}
			else
			{
				setToolBar( getDefaultToolBar());
				switchToolBar( selectedNode );
			}
		}
		m_toolBar.startTimerThread();

		current = getToolBar();

		// enable only the refresh button, the active verbs are enabled below.
		JToolBar tb = current.getJToolBar();
		// Buttons are matched to verbs by name, ignoring case, so every button needs a name.
		for (int i = 0; i < tb.getComponentCount(); i++)
		{
			Component comp = tb.getComponentAtIndex(i);
			if (comp instanceof JButton)
			{
				JButton button = (JButton)comp;
				String name = button.getName();
				if (name.equalsIgnoreCase("REFRESH"))
				{
					button.setEnabled(true);
				}
				else
				{
					button.setEnabled(false);
				}
			}
		}

		// check if there are any handlers for this node type
		int count = selectedNode.getContextMenuHandlerCount();
		int pcount = selectedNode.getPropertySheetHandlerCount();
		int tcount = selectedNode.getToolbarButtonHandlerCount();
		if (count > 0  || pcount > 0  || tcount > 0)
		{
			Component comp = null;
			if (getWindowSelected() == TREE_WINDOW )
				comp = m_tree.getJTree();
			else
				comp = (Component)m_list.getListObject();

			Vector verbs = m_selectedItem.getActiveVerbs();
			for( Enumeration enumeration = verbs.elements(); enumeration.hasMoreElements(); ) {
				String verb = (String)enumeration.nextElement();
				for (int i = 0; i < tb.getComponentCount(); i++)
				{
					Component c = tb.getComponentAtIndex(i);
					if (c instanceof JButton)
					{
						JButton button = (JButton)c;
						if (verb.equalsIgnoreCase(button.getName()))
						{

							button.setEnabled(true);
						}
					}
				}

			}
		}

		updateMenuBar(selectedNode);

	}

	/**
	Update the toolbar to correspond to the currently selected node handler objects.
	*/
	public void updateToolBar(OpNavItem[] selectedNodes, ObjectName[] selectedObjects, int window)
	{



		OpNavToolBar current = getToolBar();

		m_toolBar.startTimerThread();

		// enable only the refresh button, the active verbs are enabled below.
		JToolBar tb = current.getJToolBar();
		for (int i = 0; i < tb.getComponentCount(); i++)
		{
			Component comp = tb.getComponentAtIndex(i);
			if (comp instanceof JButton)
			{
				JButton button = (JButton)comp;
				String name = button.getName();
				if (name.equalsIgnoreCase("REFRESH"))
				{
					button.setEnabled(true);
				}
				else
				{
					button.setEnabled(false);
				}
			}
		}

		// If the first selected node supports some type of handler, allow handlers to process this.
		OpNavItem selectedNode = selectedNodes[0];
		// Handler presence is judged from the first selected node only. Unlike the single-node
		// version, the toolbar itself is not switched.
		int count = selectedNode.getContextMenuHandlerCount();
		int pcount = selectedNode.getPropertySheetHandlerCount();
		int tcount = selectedNode.getToolbarButtonHandlerCount();
		if (count > 0  || pcount > 0  || tcount > 0)
		{

			Vector verbs = getActiveVerbs(selectedNodes, selectedObjects);
			for( Enumeration enumeration = verbs.elements(); enumeration.hasMoreElements(); ) {
				String verb = (String)enumeration.nextElement();
				for (int i = 0; i < tb.getComponentCount(); i++)
				{
					Component c = tb.getComponentAtIndex(i);
					if (c instanceof JButton)
					{
						JButton button = (JButton)c;
						if (verb.equalsIgnoreCase(button.getName()))
						{
							button.setEnabled(true);
						}
					}
				}

			}
		}
	}


	public Vector getActiveVerbs(OpNavItem[] selectedNodes, ObjectName[] selectedObjects)
	{
		String verb;
		Vector verbs = new Vector();

		Vector customActions = getActions(65536, selectedNodes, selectedObjects);
		Vector standardActions = getActions(262144, selectedNodes, selectedObjects);
		Vector creationActions = getActions(131072, selectedNodes, selectedObjects);
		Vector menubarActions = getActions(2097152, selectedNodes, selectedObjects);
		Vector toolBarActions = getActions(1048576, selectedNodes, selectedObjects);

		Vector[] allActions = {customActions, standardActions, toolBarActions, creationActions, menubarActions};

		ActionItem actionItem;
		ActionDescriptor actDesc;
		int actionID;

		for (int i = 0; i < allActions.length; i++)
		{
			for(Enumeration enumeration = allActions[i].elements(); enumeration.hasMoreElements(); )
			{
				actionItem = (ActionItem)enumeration.nextElement();

				// Only enabled actions with a verb count. Verbs are upper-cased and duplicates are
				// kept.
				if(actionItem.m_action != null  && actionItem.m_action.isEnabled() && actionItem.m_action.getVerb() != null)
				{
					verb = actionItem.m_action.getVerb();
					actionID = actionItem.m_action.getID();
					actionItem.m_actionID = actionID;
					verb = verb.toUpperCase();
					verbs.addElement(verb);
				}
			}
		}

		return verbs;
	}

	public Vector getActions( int actionType, OpNavItem[] selectedNodes, ObjectName[] selectedObjects)
	{
		Vector actionHandlers =null;
		Vector actionsDescriptors = new Vector();
		ActionsManager actionsManager = null;
		ActionDescriptor[] actions = null;

		// Context, standard and creation actions all come from the context menu handlers. An
		// unknown type yields no actions.
		if ( actionType == 1048576 ) // toolbar
			actionHandlers = selectedNodes[0].getToolbarButtonHandlers();
		else if ( actionType == 65536 ||     // context menu
		          actionType == 262144 ||    // standard
		          actionType == 131072  )    // creation
			actionHandlers = selectedNodes[0].getContextMenuHandlers();
		else if ( actionType == 2097152 ) // menubar
			actionHandlers = selectedNodes[0].getMenubarActionHandlers();
		else
			actionHandlers = new Vector();


		for ( Enumeration enumeration = actionHandlers.elements(); enumeration.hasMoreElements();)
		{
			actionsManager = (ActionsManager)enumeration.nextElement();

			// only initialize the manager when the selected nodes changed.
			boolean bInit = false;
			// Managers are initialized again only when the node selection changes: a different
			// length or any element that is not the same object. For example, calling with the
			// same array for context, standard, creation, menubar and toolbar actions initializes
			// each handler only once.
			if ( m_initializedItems == null )
				bInit = true;
			else
			{
				if ( m_initializedItems.length == selectedNodes.length )
				{
					for (int j=0; j < m_initializedItems.length; ++j)
						if (m_initializedItems[j] != selectedNodes[j])
							bInit = true;
				}
				else
					bInit = true;
			}
			if ( bInit )
			{
				m_initializedItems = selectedNodes;
				m_initializedManagers.clear();
			}
			// Within one selection each manager is initialized once, however many action types are
			// queried for it.
			if ( !m_initializedManagers.contains(actionsManager) )
			{
				actionsManager.initialize(selectedObjects, null);
				m_initializedManagers.addElement(actionsManager);
			}

			actions = actionsManager.queryActions(actionType);
			// A null answer from a manager is treated as no actions, and null entries are skipped.
			if ( actions == null )
				actions = new ActionDescriptor[0];

			for ( int i = 0; i < actions.length; i++ )
			{
				if (actions[i] == null )
					continue;

				ActionItem actionItem = new ActionItem();
				actionItem.m_manager = actionsManager;
				actionItem.m_action = actions[i];
				if ( actionItem.m_action.isEnabled())
				{
					boolean dontDoIt = false;

					// Menubar actions whose menubar action is 4 or 5, and toolbar actions whose
					// toolbar action is 4, are left out.
					if ( actionType == 2097152 )
					{
						if ( actions[i].getMenubarAction() == 5 ||
						        actions[i].getMenubarAction() == 4)
							dontDoIt = true;
					}
					else if ( actionType == 1048576 )
					{
						if ( actions[i].getToolbarAction() == 4 )
							dontDoIt = true;
					}

					if (!dontDoIt)
						actionsDescriptors.add(actionItem);
				}
			}
		}
		return actionsDescriptors;
	}


	public void switchMenuBar(OpNavItem selectedNode)
	{
		if (selectedNode.getMenubarActionHandlerCount() == 0)
			return;

		Vector actionHandlers = selectedNode.getMenubarActionHandlers();
		ActionsManager actionsManager = null;
		OpNavMenuBar newMB = (OpNavMenuBar)m_defaultMenuBar.clone();
		int actionType = 2097152; // menubar actions
		ActionDescriptor[] actions = null;

		for ( Enumeration enumeration = actionHandlers.elements(); enumeration.hasMoreElements();)
		{
			actionsManager = (ActionsManager)enumeration.nextElement();

			ObjectName currentObject = OpNavCommonData.getObjectName(selectedNode, this);
			ObjectName[] objects = new ObjectName[1];
			objects[0] = currentObject;
			// Here the node initializes the manager. The multi-node version calls initialize
			// directly.
			selectedNode.initializeActionsManager(actionsManager, objects, null);

			actions = actionsManager.queryActions(actionType);

			for (int i = 0; i < actions.length; i++) {
				newMB.updateMenubar(actions[i], actionsManager);
			}
		}
		setMenuBar( newMB);
	}

	public void switchMenuBar(OpNavItem[] selectedNodes, ObjectName[] selectedObjects)
	{
		if (selectedNodes[0].getMenubarActionHandlerCount() == 0)
			return;

		Vector actionHandlers = selectedNodes[0].getMenubarActionHandlers();
		ActionsManager actionsManager = null;
		OpNavMenuBar newMB = (OpNavMenuBar)m_defaultMenuBar.clone();
		int actionType = 2097152; // menubar actions
		ActionDescriptor[] actions = null;

		for ( Enumeration enumeration = actionHandlers.elements(); enumeration.hasMoreElements();)
		{
			actionsManager = (ActionsManager)enumeration.nextElement();

			actionsManager.initialize(selectedObjects, null);

			// update the menubar with the information from the current queryActions.
			actions = actionsManager.queryActions(actionType);

			for (int i = 0; i < actions.length; i++) {
				newMB.updateMenubar(actions[i], actionsManager);
			}
		}
		setMenuBar( newMB);
	}



	/**
		This method updates the menubar to correspond to the currently selected nodes
	*/
	public void updateMenuBar(OpNavItem selectedNode)
	{
		if ( selectedNode == null )
			return;
		OpNavMenuBar current = getMenuBar();

		// Switch to the default menubar
		if ( selectedNode.getMenubarActionHandlerCount() == 0 )
		{
			OpNavMenuBar def =  getDefaultMenuBar();
			if (current != def)
				setMenuBar( def);

		}
		else
		{
			switchMenuBar( selectedNode );
		}




		boolean sortenable = false;
		ListManager listManager  =  null;
		if (m_selectedItem != null)
		{
			if (getWindowSelected() == TREE_WINDOW)
				listManager  =  (ListManager)m_selectedItem.getListManager();
			else
			{
				// In the list window the sort state comes from the list's parent tree node.
				listManager  =  (ListManager)m_selectedItem.getParentTreeNode().getListManager();
			}
			if (listManager instanceof SortingListManager)
			{
				ColumnDescriptor[] cd = ((SortingListManager)listManager).getSortingColumnInfo();
				// Sort is offered only by a sorting list manager that reports at least one sorting
				// column.
				if (cd != null  && cd.length > 0 )
				{
					sortenable = true;
				}
			}
		}

		ActionDescriptor d;
		d = new ActionDescriptor(0);
		d.setEnabled(sortenable);
		d.setVerb("SORT");
		d.setMenubarAction(3);
		d.setMenuVerb( "VIEW");
		m_menuBar.updateMenubar(d, null);

		boolean columnsenable = false;
		if (m_selectedItem != null)
		{
			OpNavItem item =  getSelectedTreeNode();
			if (item != null)
			{
				int attrs = item.getAttributes();
				ListManager lm = (ListManager)item.getListManager();
				// Columns needs a list manager on the tree's selected node and one of the two
				// attribute bits.
				if (lm != null)
				{
					if ( (attrs & 0x20000000 )== 0x20000000
					        || (attrs & 0x80000000) == 0x80000000 )
					{
						columnsenable = true;
					}
				}
				else
				{
					OpNavTrace.logMessage("OpNavFrame(updateMenuBar): Columns will be disabled because node " + item.getTitle() + " has no ListManager.");
				}
			}
		}
		d = new ActionDescriptor(0);
		d.setEnabled(columnsenable);
		d.setVerb("COLUMNS");
		d.setMenubarAction(3);
		d.setMenuVerb( "VIEW");
		m_menuBar.updateMenubar(d, null);

		boolean enableFind = false;
		if (m_selectedItem != null)
		{
			if ( m_selectedItem.getListManager() != null && !m_selectedItem.isGUIContainer())
				enableFind = true;
		}
		d = new ActionDescriptor(0);
		d.setEnabled(enableFind);
		d.setVerb("FIND");
		d.setMenubarAction(3);
		d.setMenuVerb( "EDIT");
		m_menuBar.updateMenubar(d, null);

		boolean enableExplore = false;
		boolean enableExploreFromHere = false;
		boolean enableOpen = false;

		if (m_selectedItem != null)
		{
			// A tree-list node gets Explore only. Other containers get Explore, Explore from here
			// and Open.
			if ( m_selectedItem.isDynamicFolder() || m_selectedItem.isContainer() || m_selectedItem.isTreeList() || m_selectedItem.isGUIContainer() )
			{
				if ( !m_selectedItem.isTreeList() )
				{
					enableExplore = true;
					enableExploreFromHere = true;
					enableOpen = true;
				}
				else
				{
					enableExplore = true;
				}
			}
		}
		// The root never offers these three, whatever was decided above.
		if (m_selectedItem.getParent() == null)
		{
			// don't allow explore, explore from here and open to be active for the root.
			enableExplore = false;
			enableExploreFromHere = false;
			enableOpen = false;
		}

		int action = 3;
		int actionExplore = 3;
		// Items hidden with setFileMenuItemVisible are not updated.
		if (isExploreFromHereVisible() )
		{
			d = new ActionDescriptor(0);
			d.setEnabled(enableExploreFromHere);
			d.setVerb("EXPLORE_FROM_HERE");
			d.setMenubarAction(action);
			d.setMenuVerb( "FILE");
			m_menuBar.updateMenubar(d, null);
		}
		if (isExploreVisible() )
		{
			d = new ActionDescriptor(0);
			d.setEnabled(enableExplore);
			d.setVerb("EXPLORE");
			d.setMenubarAction(actionExplore);
			d.setMenuVerb( "FILE");
			m_menuBar.updateMenubar(d, null);
		}
		if (isOpenVisible())
		{
			d = new ActionDescriptor(0);
			d.setEnabled(enableOpen);
			d.setVerb("OPEN");
			d.setMenubarAction(action);
			d.setMenuVerb( "FILE");
			m_menuBar.updateMenubar(d, null);
		}

		// check for overview help
		m_menuBar.setOverviewHelpEnabled( m_helpSet[0] != null, selectedNode.getHelpSets().size() <= 0);

		redraw();
	}

	/**
		This method updates the menubar to correspond to the currently selected nodes
	*/
	public void updateMenuBar(OpNavItem[] selectedNodes, ObjectName[] selectedObjects)
	{
		if ( selectedNodes == null )
			return;
		OpNavMenuBar current = getMenuBar();

		// Switch to the default menubar
		if ( selectedNodes[0].getMenubarActionHandlerCount() == 0 )
		{
			OpNavMenuBar def =  getDefaultMenuBar();
			if (current != def)
				setMenuBar( def);

		}
		else
		{
			// Same rules as the single-node version, with handlers taken from the first selected
			// node.
			switchMenuBar( selectedNodes, selectedObjects );
		}

		boolean sortenable = false;
		ListManager listManager  =  null;
		if (m_selectedItem != null)
		{
			if (getWindowSelected() == TREE_WINDOW)
				listManager  =  (ListManager)m_selectedItem.getListManager();
			else
			{
				listManager  =  (ListManager)m_selectedItem.getParentTreeNode().getListManager();
			}
			if (listManager instanceof SortingListManager)
			{
				ColumnDescriptor[] cd = ((SortingListManager)listManager).getSortingColumnInfo();
				if (cd != null  && cd.length > 0 )
				{
					sortenable = true;
				}
			}
		}

		ActionDescriptor d;
		d = new ActionDescriptor(0);
		d.setEnabled(sortenable);
		d.setVerb("SORT");
		d.setMenubarAction(3);
		d.setMenuVerb( "VIEW");
		m_menuBar.updateMenubar(d, null);

		boolean columnsenable = false;
		if (m_selectedItem != null)
		{
			OpNavItem item =  getSelectedTreeNode();
			if (item != null)
			{
				int attrs = item.getAttributes();
				ListManager lm = (ListManager)item.getListManager();
				if (lm != null)
				{
					if ( (attrs & 0x20000000 )== 0x20000000
					        || (attrs & 0x80000000) == 0x80000000 )
					{
						columnsenable = true;
					}
				}
				else
				{
					OpNavTrace.logMessage("OpNavFrame(updateMenuBar): Columns will be disabled because node " + item.getTitle() + " has no ListManager.");
				}
			}
		}
		d = new ActionDescriptor(0);
		d.setEnabled(columnsenable);
		d.setVerb("COLUMNS");
		d.setMenubarAction(3);
		d.setMenuVerb( "VIEW");
		m_menuBar.updateMenubar(d, null);

		boolean enableFind = false;
		if (m_selectedItem != null)
		{
			if ( m_selectedItem.getListManager() != null && !m_selectedItem.isGUIContainer())
				enableFind = true;
		}
		d = new ActionDescriptor(0);
		d.setEnabled(enableFind);
		d.setVerb("FIND");
		d.setMenubarAction(3);
		d.setMenuVerb( "EDIT");
		m_menuBar.updateMenubar(d, null);

		boolean enableExplore = false;
		boolean enableExploreFromHere = false;
		boolean enableOpen = false;

		if (m_selectedItem != null)
		{
			if ( m_selectedItem.isDynamicFolder() || m_selectedItem.isContainer() || m_selectedItem.isTreeList() || m_selectedItem.isGUIContainer() )
			{
				if ( !m_selectedItem.isTreeList() )
				{
					enableExplore = true;
					enableExploreFromHere = true;
					enableOpen = true;
				}
				else
				{
					enableExplore = true;
				}
			}
		}
		if (m_selectedItem.getParent() == null)
		{
			// don't allow explore, explore from here and open to be active for the root.
			enableExplore = false;
			enableExploreFromHere = false;
			enableOpen = false;
		}

		int action = 3;
		int actionExplore = 3;
		if (isExploreFromHereVisible() )
		{
			d = new ActionDescriptor(0);
			d.setEnabled(enableExploreFromHere);
			d.setVerb("EXPLORE_FROM_HERE");
			d.setMenubarAction(action);
			d.setMenuVerb( "FILE");
			m_menuBar.updateMenubar(d, null);
		}
		if (isExploreVisible() )
		{
			d = new ActionDescriptor(0);
			d.setEnabled(enableExplore);
			d.setVerb("EXPLORE");
			d.setMenubarAction(actionExplore);
			d.setMenuVerb( "FILE");
			m_menuBar.updateMenubar(d, null);
		}
		if (isOpenVisible())
		{
			d = new ActionDescriptor(0);
			d.setEnabled(enableOpen);
			d.setVerb("OPEN");
			d.setMenubarAction(action);
			d.setMenuVerb( "FILE");
			m_menuBar.updateMenubar(d, null);
		}

		// check for overview help
		m_menuBar.setOverviewHelpEnabled( m_helpSet[0] != null, selectedNodes[0].getHelpSets().size() <= 0);

		redraw();
	}


	public void updateTaskPad(OpNavItem selNode)
	{
		// The task pad is not updated while a full refresh is running.
		if (!m_refreshInProgress)
			m_taskPad.updateTaskPad(selNode);
	}

	public void setTitle( final String title )
	{
		if (!SwingUtilities.isEventDispatchThread())
		{
			final String fTitle = title;
			SwingUtilities.invokeLater(new Runnable() {
				    public void run()
				    {
				    	setTitle(fTitle);
				    }
			});
			return;
		}

		m_frame.setTitle( title );
	}

	public String getTitle()
	{
		return m_frame.getTitle( );
	}

	public void setIcon( final Image icon )
	{
		if (!SwingUtilities.isEventDispatchThread())
		{
			final Image fIcon = icon;
			SwingUtilities.invokeLater(new Runnable() {
				    public void run()
				    {
				    	setIcon(fIcon);
				    }
			});
			return;
		}

		m_frame.setIconImage( icon );
	}



	public Image getIcon()
	{
		return m_frame.getIconImage( );
	}

	public void redraw()
	{
		if (m_splitter != null)
		{
			int loc = m_splitter.getDividerLocation();
			// Moving the divider 3 pixels and back makes the splitter lay out and repaint both
			// sides in place.
			m_splitter.setDividerLocation(loc+3);
			m_splitter.setDividerLocation(loc);
		}
		Component[] comps = m_toolBar.getJToolBar().getComponents();
		// Toggling the border forces the first toolbar button to repaint. The toolbar is expected
		// to hold at least one component.
		if (comps[0] instanceof JButton)
		{
			((JButton)comps[0]).setBorderPainted(true);
			((JButton)comps[0]).setBorderPainted(false);
		}
	}

	static void removeDuplicateSeparators(Container cont)
	{
		// get the contents of the toolbar which can include buttons, separator etc and if
		// the next item after a separator is also a separator skip it.

		Object[] allComponents = new Object[2];
		allComponents[0] = cont.getComponents();
		// For a menu, its popup items are walked as well as its direct children.
		if ( cont instanceof JMenu )
			allComponents[1] = ((JMenu)cont).getMenuComponents();
		else if ( cont instanceof JMenuItem )
			allComponents[1] = ((JMenuItem)cont).getSubElements();
		else
			allComponents[1] = new Component[0];

		for ( int j = 0; j < allComponents.length; j++ )
		{
			Object objects[] = (Object[])allComponents[j];

			for ( int i = 0; i < objects.length; ++i )
			{
				// The earlier of two adjacent separators is removed. The index walks a snapshot
				// taken before any removal, so three in a row leave one. For example, A,
				// separator, separator, B becomes A, separator, B.
				if ( i > 0 && objects[i] instanceof JSeparator )
				{
					if ( objects[i-1] instanceof JSeparator )
					{
						cont.remove((JSeparator)objects[i-1]);
					}
				}
				else if ( objects[i] instanceof Container )
					removeDuplicateSeparators((Container)objects[i]);
			}
		}
	}



	/**
	 *  Read the task pad height and tree width of the splitters from the registry.
	*/
	public void readSplitterLocation()
	{

		if (!OpNavCommonData.m_userRegistryOK)
			return;

		// Get splitter location (used in figuring out where the splitter should be).
		String height = m_regNode.getValue("TaskPadHeight");
		if (height != null) {
			// A non-numeric stored value throws NumberFormatException out of the constructor.
			int h = Integer.parseInt(height);
			m_TPadHeight = h;
		}
		String width = m_regNode.getValue("TreeWidth");
		if (width != null) {
			int w = Integer.parseInt(width);
			m_treeWidth = w;
		}

	}

	public void setSplitterLocation()
	{
		if (m_TPadSplitter != null && m_showTaskPad){

			// -1 means no height has been stored. The default is a third of the splitter height.
			if (m_TPadHeight == -1)
			{
				m_TPadHeight = m_TPadSplitter.getHeight()/3; // initialize to 1/3 of window
			}
			// Before the first layout the splitter is 0 high, so layout is forced before the
			// divider is placed.
			if(m_TPadSplitter.getHeight() == 0)
				m_frame.getContentPane().doLayout();
			// The task pad height is kept as a distance from the bottom, so it stays fixed when
			// the frame is resized. For example, a splitter 600 high with no stored height gives a
			// height of 200 and a divider at 400.
			m_TPadSplitter.setDividerLocation(m_TPadSplitter.getHeight() - m_TPadHeight );
		}
		if(m_splitter != null && m_showTree)
		{
			if (m_treeWidth == -1)
			{
				// A tree width of -1 becomes a quarter of the frame width. For example, an
				// 800-wide frame gives 200.
				m_treeWidth = m_frame.getWidth() / 4; // initialize to 1/4 of window
			}
			m_splitter.setDividerLocation(m_treeWidth);
		}
	}

	private void saveSplitterLocation()
	{
		if (!OpNavCommonData.m_userRegistryOK)
			return;

		if (m_splitter != null ){
			int l = m_splitter.getDividerLocation();
			// A width still at -1 was never applied and is not stored. Otherwise the current
			// divider position is saved.
			if (m_treeWidth != -1)
			{
				m_treeWidth = l;
				m_regNode.putValue( "TreeWidth", Integer.toString(m_treeWidth));
				try {
					m_regNode.flush();
				} catch (RegistryException exc) {OpNavTrace.logError("OpNavFrame(saveSplitterLocation)", exc);}

			}
		}

		if (m_TPadSplitter != null ){
			int l = m_TPadSplitter.getDividerLocation();
			// The height is saved only if the task pad was resized while shown.
			if (m_TPadHeightChanged)
			{
				// The stored height is the distance from the divider to the bottom. For example, a
				// splitter 600 high with its divider at 420 stores 180.
				m_TPadHeight = m_TPadSplitter.getHeight() - l;
				m_regNode.putValue( "TaskPadHeight", Integer.toString(m_TPadHeight));
				try {
					m_regNode.flush();
				} catch (RegistryException exc) {OpNavTrace.logError("OpNavFrame(saveSplitterLocation)", exc);}


			}
		}
	}
	/**
	Determine if the toolbar should be visible.
	*/
	private void readToolBarVisible()
	{
		m_showToolBar = DEFAULT_TOOLBAR_VISIBILITY;  // set the default.

		if (!OpNavCommonData.m_userRegistryOK)
			return;

		// check the registry
		String visible = m_regNode.getValue( "ShowToolBar" );
		// Precedence is the registry value, then the frame information manager, then the default
		// of true.
		if ( visible != null )
			m_showToolBar = Boolean.valueOf(visible).booleanValue();
		else
		{
		// check if set in the information manager in the original xml parsing
			InformationManager mgr = m_parser.m_frameManager;
			if (mgr != null)
			{
				Object[] values = mgr.queryInformation("TOOLBAR_VISIBLE");
				if (values != null && values.length == 1 && values[0] instanceof Boolean)
				{
					Boolean visible2 = (Boolean)values[0];
					m_showToolBar = visible2.booleanValue();
				}
			}
		}

	}

	public void setToolBarVisible(boolean show)
	{
		if ( show != m_showToolBar )
		{
			m_showToolBar = show;
			// Only changed settings are written on dispose. Unchanged ones leave the registry
			// empty, so the information manager keeps supplying the toolbar default.
			m_changedShowToolBar = true;
			m_toolBar.setVisible(show);
		}
	}

	private void saveToolBarVisible()
	{
		if (!m_changedShowToolBar)
			return;
		if (!OpNavCommonData.m_userRegistryOK)
			return;

		m_regNode.putValue( "ShowToolBar", String.valueOf(m_showToolBar));
		try {
			m_regNode.flush();
		} catch (RegistryException exc) {OpNavTrace.logError("OpNavFrame(saveToolBarVisible)", exc);}
	}

	/**
	 * Read the status bar visibility setting from the registry
	 */
	private void readStatusBarVisible()
	{
		m_showStatusBar = DEFAULT_STATUSBAR_VISIBILITY;  // set the default.

		if (!OpNavCommonData.m_userRegistryOK)
			return;

		// Check the registry
		String visible = m_regNode.getValue( "ShowStatusBar" );
		// Unlike the toolbar, the status bar has no information manager fallback.
		if ( visible != null )
			m_showStatusBar = Boolean.valueOf(visible).booleanValue();

	}

	public void setStatusBarVisible(boolean show)
	{
		if ( show != m_showStatusBar )
		{
			m_showStatusBar = show;
			m_changedShowStatusBar = true;
			m_statusBar.setVisible(show);
		}
	}

	private void saveStatusBarVisible()
	{
		if (!m_changedShowStatusBar)
			return;
		if (!OpNavCommonData.m_userRegistryOK)
			return;

		m_regNode.putValue( "ShowStatusBar", String.valueOf(m_showStatusBar));
		try {
			m_regNode.flush();
		} catch (RegistryException exc) {OpNavTrace.logError("OpNavFrame(saveStatusBarVisible)", exc);}
	}

	// check if setting were set by the registry.
	private void readTaskPadVisible()
	{
		// No default is set here, so without a registry value the setting from
		// getRequestedConfiguration stays.
		if (!OpNavCommonData.m_userRegistryOK)
			return;

		// Check the registry
		String visible = m_regNode.getValue( "ShowTaskPad" );
		if ( visible != null )
			m_showTaskPad = Boolean.valueOf(visible).booleanValue();

	}

	public boolean getTaskPadVisible()
	{
		return m_showTaskPad;
	}

	/**
	Shows or hides the task pad.
	*/
	public void setTaskPadVisible(final boolean show)
	{
		if (!SwingUtilities.isEventDispatchThread())
		{
			final boolean fShow = show;
			SwingUtilities.invokeLater(new Runnable() {
				    public void run()
				    {
				    	setTaskPadVisible(fShow);
				    }
			});
			return;
		}

		// Remove splitter from frame, recreate, and reattach
		if ( show != m_showTaskPad )
		{
			m_showTaskPad = show;
			m_changedShowTaskPad = true;
			m_taskPad.setVisible(show);

			// The current top container is removed, and createSplitter adds the task pad splitter
			// in its place.
			if ( show  )
			{
				if(m_showTree)
					m_frame.getContentPane().remove(m_splitter);
				else
					m_frame.getContentPane().remove(m_listPane);

				createSplitter(); // this has the taskpad built into it.
				m_frame.getContentPane().doLayout();
				setSplitterLocation();
				m_frame.getContentPane().validate();
			}
			else
			{
				// Hiding puts the inner container, either the tree splitter or the list pane,
				// straight into the content pane. This moves it out of the task pad splitter.
				if (m_TPadSplitter != null)
					m_frame.getContentPane().remove(m_TPadSplitter);
				if (m_showTree)
				{
					if (m_splitter != null)
						m_frame.getContentPane().add(m_splitter);
				}
				else
					if (m_listPane != null)
					m_frame.getContentPane().add(m_listPane);

				m_frame.validate();
			}

			m_menuBar.setTaskPadVisible(m_showTaskPad);//set the task pad state in the view menu.
		}
	}

	private void saveTaskPadVisible()
	{
		if (!m_changedShowTaskPad)
			return;
		if (!OpNavCommonData.m_userRegistryOK)
			return;

		m_regNode.putValue( "ShowTaskPad", String.valueOf(m_showTaskPad));
		try {
			m_regNode.flush();
		} catch (RegistryException exc) {OpNavTrace.logError("OpNavFrame(saveTaskPadVisible)", exc);}
	}

	// check if setting were set by the registry.
	private void readToolBarTextLocation()
	{
		m_textLoc = DEFAULT_TOOLBAR_TEXT_LOCATION; // initialize to the default .
		if (!OpNavCommonData.m_userRegistryOK)
			return;

		// Check the registry
		String loc = m_regNode.getValue( "ToolBarText" );
		if ( loc != null )
			m_textLoc = loc;

	}
	/**
	 * textLoc must not be null. The comparison ignores case, so a change of case alone is not
	 * recorded.
	 */
	public void setToolBarTextLocation(String textLoc)
	{
		// Record a change in location so that the registry data
		// can be saved off when the frame is disposed of.
		if ( !textLoc.equalsIgnoreCase(m_textLoc))
		{
			m_textLoc = textLoc;
			m_changedTextLoc = true;
			m_toolBar.setToolBarTextLocation(textLoc);
		}
		redraw();
	}

	private void saveToolBarTextLocation()
	{
		if (!m_changedTextLoc)
			return;
		if (!OpNavCommonData.m_userRegistryOK)
			return;

		m_regNode.putValue( "ToolBarText",m_textLoc);
		try {
			m_regNode.flush();
		} catch (RegistryException exc) {OpNavTrace.logError("OpNavFrame(saveToolBarTextLocation)", exc);}
	}

	/*
	* Find out if the tree is visible.
	*/
	public boolean getTreeVisible(){
		return m_showTree;
	}

	/**
	 *  Set whether or not the tree is visible and rebuild the splitters.
	*/
	public void setTreeVisible(final boolean show)
	{

		if (!SwingUtilities.isEventDispatchThread())
		{
			final boolean fShow = show;
			SwingUtilities.invokeLater(new Runnable() {
				    public void run()
				    {
				    	setTreeVisible(fShow);
				    }
			});
			return;
		}

		if (show != m_showTree) {
			m_showTree = show;  // record the change.

			// createSplitter reads m_showTree, set above, to pick the new layout. The container
			// removed must be the one the old layout placed in the content pane.
			if (show){
				if (m_showTaskPad)
				{
					m_frame.getContentPane().remove(m_TPadSplitter);
				}
				else
				{
					m_frame.getContentPane().remove(m_listPane);
				}

				this.createSplitter();
				m_frame.getContentPane().doLayout();
				setSplitterLocation();
				m_frame.getContentPane().validate();
			}
			else
			{
				m_splitter.getDividerLocation();
				// When hiding, the container removed is the one holding the tree splitter.
				if (m_showTaskPad)
					m_frame.getContentPane().remove(m_TPadSplitter);
				else
					m_frame.getContentPane().remove(m_splitter);

				this.createSplitter();
				m_frame.getContentPane().doLayout();
				setSplitterLocation();
				m_frame.getContentPane().validate();

			}
			m_menuBar.setTreeVisible(m_showTree);
		}
	}
	//-------------------------------------------------------------------------
	// Recursively set the cursor
	//-------------------------------------------------------------------------
	public void recurseSetCursorType( Cursor newCursor, Container comp)
	{
		comp.setCursor(newCursor);
		int count = comp.getComponentCount();
		for (int i = 0; i < count; i++)
		{
			Component subComp = comp.getComponent(i);
			// Every Swing component is a Container, so every descendant gets the cursor.
			if (subComp instanceof Container)
			{
				Container c = (Container) subComp;
				recurseSetCursorType(newCursor, c);
			}
			else
				continue;
		}

	}

	// Sets the cursor type for this frame
	public void setCursorType(final int cursorType)
	{
		if (!SwingUtilities.isEventDispatchThread())
		{
			final int ct = cursorType;
			SwingUtilities.invokeLater(new Runnable() {
				    public void run()
				    {
				    	setCursorType(ct);
				    }
			});
			return;
		}
		Cursor newCursor;

		if ( cursorType == Cursor.DEFAULT_CURSOR) {
			newCursor = m_defaultCursor;
		}
		else if (cursorType == java.awt.Cursor.WAIT_CURSOR) {
			newCursor = m_waitCursor;
		}
		else {
			newCursor = new Cursor(cursorType);
		}
		recurseSetCursorType(newCursor, m_frame);
		// During a refresh the whole frame keeps the plain cursor. Otherwise open tree threads put
		// the wait-point cursor back on the tree.
		if (isRefreshInProgress()) // don't set the wait point cursor on the tree if currently refreshing.
			return;

		if (getOpenTreeThreadCount() > 0)
		{
			m_tree.setCursor(m_waitPointCursor);
		}
	}

	// Get the cursor for this frame
	public Cursor getCursor() {
		return m_frame.getCursor();
	}

	public TreePath getPathToRoot()
	{
		return m_pathToRoot;

	}

	public void setPathToRoot(TreePath path)
	{
		m_pathToRoot = path;
	}

	public String getSystemName()
	{
		return m_system;
	}


	public OpNavItem getSelectedTreeNode()
	{
		OpNavItem selectedItem = null;

		selectedItem = getTree().getSelectedItem( );
		return selectedItem;
	}


	public OpNavItem getSelectedNode()
	{
		OpNavItem selectedItem = null;
		// Get the selected item for the currently selected window (tree or list)
		if (getWindowSelected() == TREE_WINDOW )
		{
			if (getTree () != null)
				selectedItem = getTree().getSelectedItem( ); // just gets selected not necessarily clicked.
		}
		else
		{
			if (getList() != null)
			{
				selectedItem = getList().getSelectedItem( );
			}
		}
		return selectedItem;
	}

	/** get the selected nodes.  If the tree window is the selected window, this returns an array with
	    one item, the selected node of hte tree.
	*/
	public OpNavItem[] getSelectedNodes()
	{
		OpNavItem[] selectedItems = null;
		// Get the selected item for the currently selected window (tree or list)
		if (getWindowSelected() == TREE_WINDOW )
		{
			if (getTree () != null)
			{
				// In the tree window the array always has one element, which may be null.
				selectedItems = new OpNavItem[1];
				selectedItems[0] = getTree().getSelectedItem( ); // just gets selected not necessarily clicked.
			}
		}
		else
		{
			if (getList() != null)
			{
				selectedItems = getList().getSelectedItems( );
			}
		}
		return selectedItems;
	}



	public OpNavItem getRightClickedNode()
	{
		OpNavItem selectedItem = null;

		// Get the right-clicked item for the window that was right-clicked (tree or list)
		if (getWindowRightClicked() == TREE_WINDOW ){
			selectedItem = getTree().getRightClickedItem( );
		}
		else
		{
			selectedItem = getList().getRightClickedItem( );
		}
		return selectedItem;
	}

	public int getLastMouseAction()
	{
		return m_lastMouseAction;
	}

	public void setLastMouseAction(int action)
	{
		m_lastMouseAction = action;
	}

	public int getWindowRightClicked()
	{
		return m_lastWindowRClicked;
	}

	/**
	This method sets the window/table type that was last right-clicked.
	@param window the type of window that was right-clicked.  Possible values are OpNavFrame.LIST_WINDOW or OpNavFrame.TREE_WINDOW
	*/
	public void setWindowRightClicked( int window )
	{
		m_lastWindowRClicked  = window;
	}

	/**
	    Closes the list managers and releases the resources and references held by this frame.
	*/
	void freeResources()
	{
		// close the list managers
		closeAllListManagers();

		// The post processor is removed before m_frame is cleared. After this call most fields are
		// null and the object must not be used again.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(m_keyPostProcessor);
		m_frame = null;
		if (m_parser != null)
		{
			m_parser.freeResources();
			m_parser = null;
		}
		if (m_menuBar != null)
		{
			m_menuBar.freeResources();
			m_menuBar = null;
		}

		if (m_defaultMenuBar != null)
		{
			m_defaultMenuBar.freeResources();
			m_defaultMenuBar = null;
		}

		if (m_statusBar != null)
		{
			m_statusBar.freeResources();
			m_statusBar = null;
		}
		if (m_toolBar != null)
		{
			m_toolBar.freeResources();
			m_toolBar = null;
		}

		if (m_defaultToolBar != null)
		{
			m_defaultToolBar.freeResources();
			m_defaultToolBar = null;
		}
		if (m_tree != null)
		{
			m_tree.freeResources();
			m_tree = null;
		}
		if (m_list != null)
		{
			m_list.freeResources();
			m_list = null;
		}
		if (m_taskPad != null)
		{
			m_taskPad.freeResources();
			m_taskPad = null;
		}

		m_application = null;
		m_system = null;

		m_regNode = null;
		m_pathToRoot = null;
		m_treeHeading = null;
		m_treeView = null;
		m_treeCtrl = null;
		m_treeMouseListener = null;

		m_listHeading = null;
		m_emptyList = null;
		m_listView = null;
		m_listCtrl = null;
		m_listPane = null;

		m_listMouseListener = null;
		m_splitter = null;
		m_TPadSplitter = null;

		m_defaultTreeHeading = null;
		m_defaultListHeading = null;


		m_textLoc = null;

		m_listPanes     = null;           // Caches retrieved lists, keyed by pathname
		m_listManagers  = null;
		m_infoManagers = null;

		m_rootType = null; // needed for getting user registry nodes.




		DEFAULT_TOOLBAR_TEXT_LOCATION = null;

		m_progressDialog = null;
		m_progressBar = null;
		m_task = null;
		m_workerThread = null;
		m_timer = null;
	}

	// Threading support.
	public boolean isRefreshInProgress()
	{
		return m_refreshInProgress;
	}

	public boolean isRefreshTreeInProgress()
	{
		return m_refreshTreeInProgress;
	}


	public boolean getSupportSSL()
	{
		return m_supportSSL;
	}

	public void setSupportSSL(boolean supportSSL )
	{
		m_supportSSL = supportSSL;
	}


	public boolean isOpenVisible()
	{
		return m_openVisible;
	}


	public boolean isExploreVisible()
	{
		return m_exploreVisible;
	}

	public boolean isExploreFromHereVisible()
	{
		return m_exploreFromHereVisible;
	}

	/**
		 set the padlock and visible attribute for the Explore menu item.
		 @param visible true if the item is to be visible, false otherwise.
		 @param persistant true if the item is to applied to future windows in the system (persists).
	 */
	public void setExploreVisible( boolean visible, boolean persistant )
	{
		// A persistent call sets the lock. After a persistent hide, non-persistent show requests
		// are ignored until a persistent show. For example, (false,true) hides and locks, a later
		// (true,false) is ignored, and (true,true) shows again.
		if (persistant)
			m_exploreVisiblePersistant = visible;

		// if lock set then don't override value with non persistant call.
		if (!m_exploreVisiblePersistant && visible)
			return;

		if (m_exploreVisible != visible)
		{
			m_exploreVisible = visible;
			setFileMenuItemVisible("EXPLORE", visible);
		}
	}

	/**
		 set the padlock and visible attribute for the Explore from here menu item.
		 @param visible true if the item is to be visible, false otherwise.
		 @param persistant true if the item is to applied to future windows in the system (persists).
	 */
	public void setExploreFromHereVisible( boolean visible, boolean persistant )
	{
		if (persistant)
			m_exploreFromHereVisiblePersistant = visible;

		// if lock set then don't override value with non persistant call.
		if (!m_exploreFromHereVisiblePersistant && visible)
			return;

		if (m_exploreFromHereVisible != visible)
		{
			m_exploreFromHereVisible = visible;
			setFileMenuItemVisible("EXPLORE_FROM_HERE", visible);
		}
	}

	/**
		 set the padlock and visible attribute for the Open menu item.
		 @param visible true if the item is to be visible, false otherwise.
		 @param persistant true if the item is to applied to future windows in the system.
	 */
	public void setOpenVisible( boolean visible, boolean persistant )
	{
		if (persistant)
			m_openVisiblePersistant = visible;

		// if lock set then don't override value with non persistant call.
		if (!m_openVisiblePersistant && visible)
			return;

		if (m_openVisible != visible)
		{
			m_openVisible = visible;
			setFileMenuItemVisible("OPEN", visible);
		}
	}

	// menu items removed from the file menu, keyed by name
	Hashtable m_savedMenuItems = new Hashtable();
	private void setFileMenuItemVisible(String menuItem, boolean visible)
	{
		// Only the default menubar's FILE popup is changed. A missing menu or popup leaves
		// everything as is.
		JMenu fileMenu = m_defaultMenuBar.getMenu("FILE");
		if (fileMenu == null)
			return;

		JPopupMenu filePopup = fileMenu.getPopupMenu();
		if (filePopup == null)
			return;


		// find the desired menu item, save it, then remove it.
		// When explicitly re-added it must go back to same order.

		if ( !visible )
		{
			// The first item with this name is removed and stashed under its name so it can be put
			// back.
			for (int i=0; i< filePopup.getComponentCount(); ++i)
			{
				String name = filePopup.getComponent(i).getName();
				if (menuItem.equals(name))
				{
					m_savedMenuItems.put(name, filePopup.getComponent(i));
					filePopup.remove(i);
					break;
				}
			}

			// The callers update m_openVisible, m_exploreVisible and m_exploreFromHereVisible
			// before calling here. These checks therefore see the new state, including the item
			// just hidden or shown.
			if ( !isOpenVisible() && !isExploreVisible() && !isExploreFromHereVisible() )
			{
				// remove the separator if it is the first item of the menu
				if ( filePopup.getComponent(0) instanceof JSeparator)
				{
					// The separator is stashed only when it has ended up first in the menu.
					m_savedMenuItems.put("SEPARATOR",filePopup.getComponent(0));
					filePopup.remove(0);
				}
			}
		}
		else // show it again.
		{
			// when the item being shown is the only visible one, the separator is restored first.
			if ( (!isExploreVisible() && !isExploreFromHereVisible() && isOpenVisible())
			        || (!isExploreVisible() && isExploreFromHereVisible() && !isOpenVisible())
			        || (isExploreVisible() && !isExploreFromHereVisible() && !isOpenVisible())  )
				filePopup.add((Component)m_savedMenuItems.get("SEPARATOR"),0);


			// An item that was never hidden has nothing stashed, so showing it changes nothing.
			Component savedMenuItem = (Component)m_savedMenuItems.get(menuItem);
			if (savedMenuItem == null)
				return;


			// Insert positions assume the separator is already back at index 0, after Explore,
			// Explore from here and Open in that order. For example, with all three hidden,
			// showing OPEN first inserts the separator at 0 and then OPEN at 0, giving OPEN,
			// separator, rest of menu.
			if (menuItem.equals("EXPLORE"))
				filePopup.add(savedMenuItem,0);
			else  if (menuItem.equals("EXPLORE_FROM_HERE"))
			{
				if (isExploreVisible())
					filePopup.add(savedMenuItem,1);
				else
					filePopup.add(savedMenuItem,0);
			}
			else if (menuItem.equals("OPEN"))
			{
				if (isExploreVisible() && isExploreFromHereVisible())
					filePopup.add(savedMenuItem,2);
				else if (isExploreVisible())
					filePopup.add(savedMenuItem,1);
				else
					filePopup.add(savedMenuItem,0);
			}
		}


		// The enabled state of the remaining items is recomputed for the current selection.
		updateMenuBar(getSelectedNode());
	}




	public OpNavList findList(OpNavItem node)
	{
		// caches by the pathname
		OpNavList find = null;
		if ( node != null )
		{
			String keyString = node.getFullPath();

			Object l = m_listPanes.get(keyString);
			if (l != null)
				find = (OpNavList) l;
		}
		return find;
	}


	/**
		Creates (or gets from cache) a list for this selectedNode.  This method does not necessarily do any refreshing.
		If the list comes from the cache it may not be refreshed.
		@param selectedNode the selected node from the tree.
		@return the list (formerly a list pane)
	*/
	public OpNavList createList(OpNavItem selectedNode)
	{
		// A GUI container overrides the tree-list type.
		boolean treeTableList = selectedNode.isTreeList() ;
		int tableType = OpNavList.LIST_TABLE_MODEL;
		if (treeTableList)
			tableType = OpNavList.PANEL_TREE_TABLE_MODEL;
		if (selectedNode.isGUIContainer())
			tableType = OpNavList.LIST_PANE_MODEL;

		return createList(selectedNode, tableType);
	}


	/**
		Creates (or gets from cache) a list for this selectedNode.  This method does not necessarily do any refreshing.
		If the list comes from the cache it may not be refreshed.
		@param selectedNode the selected node from the tree.
		@param type the type of list.
		@return the list (formerly a list pane)
	*/
	public OpNavList createList(OpNavItem selectedNode, int type)
	{
		if ( selectedNode != null )
		{
			// A cached list is returned whatever type is asked for.
			OpNavList l = findList(selectedNode);
			if (l != null) // we got one it was already open
			{
				// check "refreshNeeded" flag to refresh (repaint) before returning the list.
				if(l.getRefreshNeeded())
				{
					// The list is looked up again because refresh may replace the cached entry.
					l.refresh();
					// Get the list again after the refresh
					l = findList(selectedNode);
				}
				return l;
			}
		}
		OpNavList list = new OpNavList(this, selectedNode, type);

		if (selectedNode != null)
		{
			// With caching off, every call makes a new list. A null node is never cached, which is
			// how the empty list is made.
			if (m_supportCaching)
			{
				String keyString = selectedNode.getFullPath();
				m_listPanes.put(keyString, list);
			}
		}

		return list;
	}

	/**
		Remove the specified list from this frame.
		@param list the list pane to be deleted.
	*/
	public void removeList( OpNavList list )
	{
		OpNavItem key = list.getTreeNode( );
		String keyString = key.getFullPath();
		m_listPanes.remove(keyString);
	}

	/**
		Remove the specified list from this frame.
		@param owner the tree node that owns the list to be deleted.
	*/
	public void removeList( OpNavItem owner)
	{
		String keyString = owner.getFullPath();
		m_listPanes.remove(keyString);
	}


	// Methods which populate the OpNavRegistryData class
	public void addListManager( String objType, String listManager, boolean childrenAffected)
	{
		m_parser.getRegistryData().addListManager(objType, listManager, childrenAffected);
	}

	public void addContextMenuHandler( String objType, String ContextMenuHandler, boolean childrenAffected)
	{
		m_parser.getRegistryData().addContextMenuHandler(objType, ContextMenuHandler, childrenAffected);
	}

	public void addPropertySheetHandler( String objType, String PropertySheetHandler, boolean childrenAffected)
	{
		m_parser.getRegistryData().addPropertySheetHandlers(objType, PropertySheetHandler, childrenAffected);
	}

	public void addToolbarButtonHandler( String objType, String ToolbarButtonHandler, boolean childrenAffected)
	{
		m_parser.getRegistryData().addToolbarButtonHandlers(objType, ToolbarButtonHandler, childrenAffected);
	}

	public void addMenubarActionHandler( String objType, String MenubarActionHandler, boolean childrenAffected)
	{
		m_parser.getRegistryData().addMenubarActionHandlers(objType, MenubarActionHandler, childrenAffected);
	}

	public void addTreeHeadingManager( String objType, String TreeHeadingManager, String WhenCalled, boolean childrenAffected)
	{
		m_parser.getRegistryData().addTreeHeadingManager(objType, TreeHeadingManager, WhenCalled, childrenAffected);
	}

	public void addListHeadingManager( String objType, String ListHeadingManager, String WhenCalled, boolean childrenAffected)
	{
		m_parser.getRegistryData().addListHeadingManager(objType, ListHeadingManager, WhenCalled, childrenAffected);
	}

	public void addDropHandler( String objType, String DropHandler, boolean childrenAffected)
	{
		m_parser.getRegistryData().addDropHandler(objType, DropHandler, childrenAffected);
	}

	public void addTaskPadHandler( String objType, String taskPadHandler, String whenCalled, String[] cascadingVerbs, boolean childrenAffected)
	{
		m_parser.getRegistryData().addTaskHandler( objType, taskPadHandler, whenCalled, cascadingVerbs, childrenAffected);
	}

	public void addTaskInformationManager( String objType, String taskInfoMgr, boolean childrenAffected)
	{
		m_parser.getRegistryData().addTaskInformationManager(objType, taskInfoMgr, childrenAffected);
	}

	public void addHelpSet( String objType, String helpSet, String helpID, boolean childrenAffected)
	{
		m_parser.getRegistryData().addHelpSet(objType, helpSet, helpID, childrenAffected);
	}

	// Public methods which update the current toolbar
	public void updateCurrentToolbar( final ActionDescriptor action )
	{
		if (!SwingUtilities.isEventDispatchThread())
		{
			final ActionDescriptor fAction = action;
			SwingUtilities.invokeLater(new Runnable() {
				    public void run()
				    {
				    	updateCurrentToolbar(fAction);
				    }
			});
			return;
		}
		m_toolBar.updateToolbar(action);

	}
	// Public methods which update the current menubar
	public void updateCurrentMenubar( final ActionDescriptor action )
	{
		if (!SwingUtilities.isEventDispatchThread())
		{
			final ActionDescriptor fAction = action;
			SwingUtilities.invokeLater(new Runnable() {
				    public void run()
				    {
				    	updateCurrentMenubar(fAction);
				    }
			});
			return;
		}

		m_menuBar.updateMenubar(action,null);
	}

	public Object getListManager(OpNavItem item)
	{
		String keyString = item.getFullPath();
		ListManagerStateInformation lms = (ListManagerStateInformation) m_listManagers.get(keyString);
		ListManager lm = null;
		if (lms != null)
		{
			lm = lms.m_listManager;
		}
		return lm;
	}

	public Object getListManagerState(OpNavItem item)
	{
		String keyString = item.getFullPath();
		return m_listManagers.get(keyString);
	}

	/**
		Stores the list manager state into the hashtable keyed by the full path of the item.
	*/
	public void addListManager(OpNavItem key, Object listManager, ObjectName on)
	{
		// The list managers in use for a node are cached so they can be closed later.

		String keyString = key.getFullPath();
		ListManagerStateInformation lms = createListManagerStateInformation();
		lms.m_listManager = (ListManager)listManager;
		lms.m_objectName = on;
		// A later call for the same path replaces the earlier state.
		m_listManagers.put(keyString, lms);
	}

	// follows the same conventions but caches the information managers used for any given list.
	public Object getInfoManager(OpNavItem item)
	{
		String keyString = item.getFullPath();
		return m_infoManagers.get(keyString);
	}

	/**
		Stores the information manager into the hashtable keyed by the full path of the item.
	*/
	public void addInfoManager(OpNavItem key, Object InfoManager)
	{

		String keyString = key.getFullPath();
		m_infoManagers.put(keyString, InfoManager);
	}

	public ListManagerStateInformation createListManagerStateInformation()
	{
		ListManagerStateInformation lms = new ListManagerStateInformation();
		// The state starts as open, with no manager, date or object name.
		lms.m_open = true;
		lms.m_listManager = null;
		lms.m_openDate = null;
		lms.m_objectName = null;
		return lms;
	}


	// Column support
	/** Get the column order (column ID's) saved in the user's registry for the node type.
	@param type the node type
	@return an integer array containing the column ID's.
	@see #getColumnOrderInfo
	@see com.ibm.as400.opnav.ColumnDescriptor#getID
	*/
	public int[] getColumnOrder(final String type)
	{

		int[] retVal = new int[0];

		// With no registry, no node or an empty value, the result is an empty array.
		if (!OpNavCommonData.m_userRegistryOK)
			return retVal;

		RegistryNode columnsNode = null;
		try
		{
			columnsNode = OpNavCommonData.getRegistryUserNode( type+"/Columns", m_parser.m_javaRegNode, getWindowType(), m_rootType);

		}
		catch (NodeNotFoundException e)
		{
			return retVal;
		}

		String order = columnsNode.getValue();
		if (order == null || order.equalsIgnoreCase(""))
			return retVal;
		else
		{
			// determine how many columns there is to parse them into an integer array
			int count = 0;
			// The stored order ends with a comma, and each comma counts as one column. For
			// example, "3,1,5," gives 3 columns, {3,1,5}. A last value with no trailing comma is
			// not read, so "3,1,5" gives only {3,1}.
			for (int i = 0; i < order.length(); i++)
				if (order.charAt(i) == ',')
					count++;

			retVal = new int[count];
			String id = null;
			for (int j = 0; j < count; j++)
			{
				id = null;
				// get the values
				if (order.indexOf(",") > -1)
				{
					id = order.substring(0, order.indexOf(","));
					order = order.substring(order.indexOf(",") + 1, order.length());
				}
				// A non-numeric id throws NumberFormatException.
				retVal[j] = Integer.parseInt(id);
			}
			return retVal;
		}
	}

	/**
		Get the proper column order information (column descriptors ordered by column ID) to display in
		this table.
		@param type the node type
		@param lm the ListManager associated with the node you want to get column info for
		@return an array of ColumnDescriptor objects.
		@see #getColumnOrder
	*/
	public ColumnDescriptor[] getColumnOrderInfo(String type, ListManager lm)
	{

		ColumnDescriptor[] retVal = null;
		ColumnDescriptor[] cdAll = lm.getColumnInfo();
		int[] currentColIDs = getColumnOrder(type);
		if (retVal == null && cdAll == null)
		{
			return new ColumnDescriptor[0];
		}

		// There is column order data in the registry, use it
		if (currentColIDs != null && currentColIDs.length > 0)
		{

			// The stored order decides both which columns appear and in what order.
			Vector colVector = new Vector();

			for (int i = 0; i < currentColIDs.length; i++)
			{
				boolean found = false;
				for (int j = 0; j < cdAll.length && !found; j++)
				{
					// Registry ids the manager does not report are skipped with a warning. Manager
					// columns missing from the stored order are not shown.
					if (cdAll[j].getID() == currentColIDs[i])
					{
						found = true;
						colVector.addElement(cdAll[j]);
					}
					else
						if (j == cdAll.length -1)
						OpNavTrace.logWarning("OpNavFrame(getColumnOrderInfo):  Warning: Column id " + currentColIDs[i] + " was in the registry but it was not found in column IDs returned from the ListManager for type " + type );
				}
			}

			// convert the vector to an array of column descriptors, then return it
			colVector.trimToSize();

			retVal = new ColumnDescriptor[colVector.size()];
			colVector.copyInto(retVal);
			return retVal;
		}
		else // There is no column order information in the registry, create it
		{

			// Error check, verify that the first column is visible
			if (!cdAll[0].getVisible())
				OpNavTrace.logWarning("OpNavFrame(getColumnOrderInfo): ERROR: The first column returned from the ListManager.getColumnInfo method must have visible set to true for node type " +type);


			// Take all of the visible columns and add them to the list
			int count = 1;
			for (int i = 1; i < cdAll.length; i++)
			{
				if (cdAll[i].getVisible())
					count++;
			}

			retVal = new ColumnDescriptor[count];
			retVal[0] = cdAll[0];
			// With no stored order, the first column is always taken, followed by every other
			// visible column. For example, visibility false,true,false,true gives three columns:
			// 0, 1 and 3.
			for (int i = 1, j = 1; i < cdAll.length; i++)
			{
				if (cdAll[i].getVisible())
				{
					retVal[j] = cdAll[i];
					j++;
				}
			}
			return retVal;
		}
	}

	/**
		This saves the column order information to the current user's registry.
		@param cols an array of ColumnDescriptors in the current column order.
	*/
	void saveColumnOrderInfo(final String type, ColumnDescriptor[] cols)
	{
		if (!OpNavCommonData.m_userRegistryOK)
			return;

		String order = new String("");
		// Every id gets a trailing comma. For example, ids 3, 1 and 5 are saved as "3,1,5,", which
		// getColumnOrder reads back.
		for (int i = 0; i < cols.length; i++)
		{
			String id = Integer.toString(cols[i].getID());
			order += id + ",";
		}

		RegistryNode columnsNode = null;
		try
		{
			columnsNode = OpNavCommonData.getRegistryUserNode(type +"/Columns", m_parser.m_javaRegNode, getWindowType(), m_rootType);

		}
		catch (NodeNotFoundException e)
		{
			try
			{
				// The node is created when it does not exist. If creation fails, nothing is saved.
				columnsNode = OpNavCommonData.createRegistryUserNode(type +"/Columns", m_parser.m_javaRegNode, getWindowType(), m_rootType);
			} catch (RegistryException exc) {OpNavTrace.logError("OpNavFrame(saveColumnOrderInfo)", exc);}
		}
		if (columnsNode == null)
		{
			OpNavTrace.logWarning("OpNavFrame(saveColumnOrderInfo): Could not save column information to registry for node type " + type);
			return;
		}

		columnsNode.putValue(order);
		try {
			columnsNode.flush();
		} catch (RegistryException exc) {OpNavTrace.logError("OpNavFrame(saveColumnOrderInfo)", exc);}

	}



	/**
	identify the type of window - used for getting user registry node.
	@see com.ibm.as400.opnav.OpNavCommonData#WINDOW_DEFAULT
	*/
	int getWindowType()
	{
		return m_windowType;
	}

	/**
	This method returns a string which indicates the tree root type - used for getting user registry nodes.
	*/
	String getRootType()
	{
		return m_rootType;
	}

	/** This saves the column order information to the current user's registry.
	then it refreshes the list.
	@param cols an array of ColumnDescriptors in the current column order.
	*/
	void updateColumns(String type, ColumnDescriptor[] newCols, boolean refreshCurrentList)
	{
		saveColumnOrderInfo(type,newCols);

		Enumeration keys = m_listPanes.keys();
		while (keys.hasMoreElements())
		{
			String key  =  (String)keys.nextElement();

			OpNavList list =(OpNavList)m_listPanes.get(key);
			OpNavItem selNode = list.getTreeNode();
			// The type is matched ignoring case.
			if ( selNode.getType().equalsIgnoreCase(type))
			{
				boolean needToRefresh = false;
				// The displayed list is refreshed only when asked. Lists not on screen get a
				// hidden refresh.
				if (list == m_list && refreshCurrentList)
				{
					needToRefresh = list.updateColumns(newCols);
					if (needToRefresh)
					{
						refreshList("");
					}
				}
				else
				{
					if (list != m_list)
					{
						needToRefresh = list.updateColumns(newCols);
						if (needToRefresh)
						{
							ObjectName objName = OpNavCommonData.getObjectName(selNode, this);
							int[] items = new int[0];
							refreshListHidden(objName, "", items);
						}

					}
				}
			}
		}
	}

	/**
	Updates the width of a column in all cached lists of the given node type.
	@param type the node type
	@param colID the column ID, can be got through column descriptor
	@param width the width of the column in pixels
	@see com.ibm.as400.opnav.ColumnDescriptor#getID
	*/
	void updateColumnWidths(String type, String colID, int width)
	{

		Enumeration keys = m_listPanes.keys();
		while (keys.hasMoreElements())
		{
			String key  =  (String)keys.nextElement();
			Object value  = m_listPanes.get(key);
			// Only cached values that are lists are updated, and the type is matched ignoring
			// case.
			if (value instanceof OpNavList)
			{
				OpNavList list = (OpNavList)value;
				OpNavItem selNode = list.getTreeNode();
				if ( selNode.getType().equalsIgnoreCase(type))
				{
					list.updateColumnWidth(colID,width);
				}

			}
		}
	}

	//fetch the list of nodes with an active list manager and close them.
	void closeAllListManagers()
	{

		Enumeration enumeration = m_listManagers.elements();
		while(enumeration.hasMoreElements())
		{
			ListManagerStateInformation lms = (ListManagerStateInformation)enumeration.nextElement();
			ListManager lm = lms.m_listManager;

			// Entries stay in the table after closing and are marked closed.
			int status = lm.getStatus();
			if ( status != 4 ) // not closed yet
			{
				lm.close();
				lms.m_open = false;
				lms.m_openDate = null;
				lms.m_objectName = null;
			}
		}
		// Every cached information manager is told to prepare to exit on each call.
		enumeration = m_infoManagers.elements();
		while(enumeration.hasMoreElements())
		{
			InformationManager im = (InformationManager)enumeration.nextElement();
			im.prepareToExit();
		}

	}

	void setWaitVisible(boolean state, boolean showEmptyList, boolean animate)
	{
		// A repeated show request is ignored. A hide request always runs.
		if ( m_waitVisible && state  )
			return;
		m_waitVisible = state;

		if (state)
		{
			if (m_menuBar != null)
			{
				if (animate)
					m_menuBar.setAnimating(true);
			}

			setCursorType( java.awt.Cursor.WAIT_CURSOR );

			if (showEmptyList)
			{
				OpNavList current = m_list;
				setList( m_emptyList);
				// Only the display shows the empty list. m_list keeps the real list so later code
				// still works on it.
				m_list = current; // set this back after setList set it to the empty list
			}
		}
		else
		{
			if (m_menuBar != null)
				m_menuBar.setAnimating(false);
			setCursorType( java.awt.Cursor.DEFAULT_CURSOR );
		}
	}

	void setWaitVisible(boolean state, boolean showEmptyList)
	{
		setWaitVisible( state,  showEmptyList, true);
	}


	public OpNavItem findInTree(OpNavItem search)
	{
		OpNavItem root = (OpNavItem)m_tree.getJTree().getModel().getRoot();
		return root.recursiveFind(search);
	}


	// drag-N-drop support---------------
	public void setDropInProgress(boolean state)
	{
		m_dropInProgress = state;
	}
	public boolean getDropInProgress()
	{
		return m_dropInProgress;
	}



	// Read the requested frame configuration from the frame's information manager.
	private void getRequestedConfiguration()
	{
		// check if set in the information manager during the xml parsing phase
		InformationManager mgr = m_parser.m_frameManager;
		if (mgr != null)
		{
			Object[] values = mgr.queryInformation("TREE_VISIBLE");
			if (values != null && values.length == 1 && values[0] instanceof Boolean)
			{
				Boolean visible = (Boolean)values[0];
				m_showTree = visible.booleanValue();
			}
			values = mgr.queryInformation("TASKPAD_VISIBLE");
			if (values != null && values.length == 1 && values[0] instanceof Boolean)
			{
				Boolean visible = (Boolean)values[0];
				m_showTaskPad = visible.booleanValue();
			}
			values = mgr.queryInformation("SUPPORT_THREADS");
			if (values != null && values.length == 1 && values[0] instanceof Boolean)
			{
				Boolean visible = (Boolean)values[0];
				m_supportThreads = visible.booleanValue();
			}
			values = mgr.queryInformation("SUPPORT_CACHING");
			if (values != null && values.length == 1 && values[0] instanceof Boolean)
			{
				Boolean visible = (Boolean)values[0];
				m_supportCaching = visible.booleanValue();
			}

			values = mgr.queryInformation("CLOSE_DESELECTED");
			if (values != null && values.length == 1 && values[0] instanceof Boolean)
			{
				Boolean visible = (Boolean)values[0];
				m_closeDeselected = visible.booleanValue();
			}

			// overview help set and help id.
			values = mgr.queryInformation("OVERVIEW_HELP");
			if (values != null && values.length >= 1 && values[0] instanceof String)
			{
				m_helpSet[0] = (String)values[0];
				if (values.length >= 2 && values[1] instanceof String)
					m_helpSet[1] = (String)values[1];
				else
					m_helpSet[1] = null;
			}
		}
	}

	//check if the task pad or can be set and if the tree is available
	private void getAvailableConfiguration()
	{
		// check if set in the information manager during the xml parsing phase
		InformationManager mgr = m_parser.m_frameManager;
		if (mgr != null)
		{
			Object[] values = mgr.queryInformation("TREE_AVAILABLE");
			if (values != null && values.length == 1 && values[0] instanceof Boolean)
			{
				boolean available = ((Boolean)values[0]).booleanValue();
				if(!available) // the default is true: is the tree available?
				{
					m_treeAvail = false;
					m_showTree = false;
				}
			}
			values = mgr.queryInformation("TASKPAD_AVAILABLE");
			if (values != null && values.length == 1 && values[0] instanceof Boolean)
			{
				boolean available = ((Boolean)values[0]).booleanValue();
				if(!available) // the default is true: is the task pad available?
				{
					m_taskPadAvail = false;
					m_showTaskPad = false;
				}
			}
		}
	}

	/** Launches a debug window with meta data and status about the client and server components of this application.
	*/
	public void launchDebugWindow()
	{
		// Only one debug window is open at a time. A hidden one is replaced by a new dialog.
		if (m_debugDialog != null && m_debugDialog.isVisible())
			return;

		m_debugDialog = new JDialog(m_frame, "Debug Window", false);
		Container debugPane = m_debugDialog.getContentPane();
		BorderLayout borderLayout = new BorderLayout();
		borderLayout.setHgap(5);
		borderLayout.setVgap(5);
		debugPane.setLayout(borderLayout);
		JTabbedPane tabbedPane = new JTabbedPane();

		tabbedPane.addTab("Registered Items", debugCreateRegTab());
		tabbedPane.addTab("Debug Tree", debugCreateTreeTab());
		tabbedPane.addTab("Debug Frame", debugCreateFrameTab());
		tabbedPane.setSelectedIndex(0);

		debugPane.add(tabbedPane, BorderLayout.CENTER);

		JButton closeButton = new JButton("Close");
		closeButton.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e )
			{
				m_debugDialog.setVisible(false);
			}
		});
		JPanel buttonBar = new JPanel();
		buttonBar.setLayout(new BoxLayout(buttonBar, BoxLayout.X_AXIS));
		buttonBar.add(Box.createHorizontalGlue());
		buttonBar.add(closeButton);


		debugPane.add(buttonBar, BorderLayout.SOUTH);

		m_debugDialog.pack();
		m_debugDialog.setSize(775,550);
		m_debugDialog.setVisible(true);
	}


	/** Creates the debug tab listing the registered handlers and managers for each node type.
	*/
	private Component debugCreateRegTab()
	{
		String[] regTableColumns = { "Name", "Type", "Class", "Children Affected" };

		Vector regTableData = new Vector();

		OpNavRegistryData opNavRegData = m_parser.getRegistryData();

		Vector nodeTypes = opNavRegData.getNodeTypes();
		String[] row = null; // holds an "item" that will go in the table
		String[] objectHandlers = null; // for getting object handlers from registry
		boolean childrenAffected = true; // toggled to false for the first pass, then true for the second
		for( Enumeration e = nodeTypes.elements(); e.hasMoreElements(); ) { // for each node type
			String nodeType = (String)e.nextElement();
			for (int boolFlop = 0; boolFlop < 2; ++boolFlop) // once for true once for false
			{
				// The flag starts true and is flipped before use, so each node type lists false
				// first, then true.
				childrenAffected = !childrenAffected;
				// list manager, context menu handlers, drop target manager
				row = new String[4];
				row[0] = nodeType;
				row[1] = "List Manager";
				row[2] = opNavRegData.getListManager(nodeType,childrenAffected );
				row[3] = childrenAffected ? "true" : "false";
				if (row[2] != null)
					regTableData.add(row);

				objectHandlers = opNavRegData.getContextMenuHandlers(nodeType,childrenAffected );
				for (int i = 0; i < objectHandlers.length; i++) // for each item (if any) add a row in the table
				{
					row = new String[4];
					row[0] = nodeType;
					row[1] = "Context Menu Handler";
					row[2] = objectHandlers[i];
					row[3] = childrenAffected ? "true" : "false";
					regTableData.add(row);
				}
				row = new String[4];
				row[0] = nodeType;
				row[1] = "Drop Target Mananger";
				row[2] = opNavRegData.getDropTargetManager(nodeType,childrenAffected );
				row[3] = childrenAffected ? "true" : "false";
				if (row[2] != null)
					regTableData.add(row);

				row = new String[4];
				row[0] = nodeType;
				row[1] = "List Heading Mananger";
				row[2] = opNavRegData.getListHeadingManager(nodeType,childrenAffected );
				row[3] = childrenAffected ? "true" : "false";
				if (row[2] != null)
					regTableData.add(row);

				row = new String[4];
				row[0] = nodeType;
				row[1] = "List When Called";
				row[2] = opNavRegData.getListWhenCalled(nodeType,childrenAffected );
				row[3] = childrenAffected ? "true" : "false";
				if (row[2] != null)
					regTableData.add(row);
				// menubars, and property sheet handlers
				objectHandlers = opNavRegData.getMenubarActionHandlers(nodeType,childrenAffected );
				for (int i = 0; i < objectHandlers.length; i++) // for each item (if any) add a row in the table
				{
					row = new String[4];
					row[0] = nodeType;
					row[1] = "Menubar Action Handler";
					row[2] = objectHandlers[i];
					row[3] = childrenAffected ? "true" : "false";
					regTableData.add(row);
				}
				objectHandlers = opNavRegData.getPropertySheetHandlers(nodeType,childrenAffected );
				for (int i = 0; i < objectHandlers.length; i++) // for each item (if any) add a row in the table
				{
					row = new String[4];
					row[0] = nodeType;
					row[1] = "Property Sheet Handler";
					row[2] = objectHandlers[i];
					row[3] = childrenAffected ? "true" : "false";
					regTableData.add(row);
				}
				objectHandlers = opNavRegData.getToolbarButtonHandlers(nodeType,childrenAffected );
				for (int i = 0; i < objectHandlers.length; i++) // for each item (if any) add a row in the table
				{
					row = new String[4];
					row[0] = nodeType;
					row[1] = "Toolbar Button Handler";
					row[2] = objectHandlers[i];
					row[3] = childrenAffected ? "true" : "false";
					regTableData.add(row);
				}
				// headings, help sets
				row = new String[4];
				row[0] = nodeType;
				row[1] = "Tree Heading Manager";
				row[2] = opNavRegData.getTreeHeadingManager(nodeType,childrenAffected );
				row[3] = childrenAffected ? "true" : "false";
				if (row[2] != null)
					regTableData.add(row);
				row = new String[4];
				row[0] = nodeType;
				row[1] = "List Heading Manager";
				row[2] = opNavRegData.getListHeadingManager(nodeType,childrenAffected );
				row[3] = childrenAffected ? "true" : "false";
				if (row[2] != null)
					regTableData.add(row);
				String[][] helpSet = opNavRegData.getHelpSet(nodeType,childrenAffected );
				for (int i = 0; i < helpSet.length; i++) // for each item (if any) add a row in the table
				{
					row = new String[4];
					row[0] = nodeType;
					row[1] = "Help Set / Help ID";
					row[2] = helpSet[i][0] + " / " + helpSet[i][1];
					row[3] = childrenAffected ? "true" : "false";
					regTableData.add(row);
				}
			}
		}
		// sort the table by column 3, then 2, then 1, then 0
		DebugComp comparator = new DebugComp();
		// Collections.sort is stable. Sorting by the last key first makes the finished table
		// ordered by column 0, then column 1, then 2, then 3.
		for ( int i = 3; i >= 0; --i )
		{
			comparator.setColumn(i);
			Collections.sort( regTableData, comparator);
		}

		Object[][] regTableDataArray = new Object[ regTableData.size() ][4];
		for (int i = 0; i < regTableData.size(); i++)
			for (int j = 0; j < 4; j++)
			{
				regTableDataArray[i][j] = ((Object[])regTableData.elementAt(i))[j];
			}

		JTable regTable = new JTable( regTableDataArray, regTableColumns);
		regTable.setSize(475, 525);
		regTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		regTable.getColumnModel().getColumn(0).setPreferredWidth(125);
		regTable.getColumnModel().getColumn(1).setPreferredWidth(175);
		regTable.getColumnModel().getColumn(2).setPreferredWidth(350);
		regTable.getColumnModel().getColumn(3).setPreferredWidth(50);
		JScrollPane tableScroll = new JScrollPane(regTable);
		tableScroll.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		return tableScroll;
	}


	/** Creates the debug tab showing a copy of the tree and the details of the selected node.
	*/
	private Component debugCreateTreeTab()
	{
		// create the debug tree from the actual tree
		OpNavItem rootNode = getRootNode();
		// The root keeps its title as the user object, so selecting it shows no details.
		final DefaultMutableTreeNode newRootNode = new DefaultMutableTreeNode(rootNode.getTitle());

		// for each child add it to the mutable tree node associated with the parent.
		debugCreateChildren(newRootNode, rootNode);

		final JTree newTree = new JTree(newRootNode);

		// create the table giving the details of the selected item
		final Vector tableData = new Vector();
		TableModel dataModel = new OpNavFrameDebugTableModel(tableData);

		final JTable table = new JTable(dataModel);


		table.getColumn("Value").setCellRenderer(new OpNavFrameDebugCellRenderer());

		table.getColumnModel().getColumn(1).setCellEditor(new OpNavFrameDebugCellEditor(new JComboBox()));

		newTree.getSelectionModel().addTreeSelectionListener(
		    new TreeSelectionListener()
		{
			public void valueChanged(TreeSelectionEvent e) {
				DefaultMutableTreeNode node =
				    (DefaultMutableTreeNode)newTree.getLastSelectedPathComponent();

				if (node == null) return;

				// Only nodes that carry an item fill the table.
				if (!(node.getUserObject() instanceof OpNavItem)) return;

				OpNavItem nodeInfo = (OpNavItem)node.getUserObject();

				tableData.removeAllElements();
				Object[] rowData = new String[2];
				rowData[0] = "Node Type";
				rowData[1] = nodeInfo.getType();
				tableData.add(rowData);

				rowData = new String[2];
				rowData[0] = "List Manager";
				rowData[1] = nodeInfo.getListManagerName();
				tableData.add(rowData);

				if ( getSupportThreads() )
				{
					OpNavThread thread = nodeInfo.getOpenThread();

					rowData = new String[2];
					rowData[0] = "Thread";
					if (thread != null)
						rowData[1] = thread.toString();
					else
						rowData[1] = "(none)";
					tableData.add(rowData);

					rowData = new String[2];
					rowData[0] = "Thread State";
					if ( thread == null )
						rowData[1] = "(inactive)";
					else if (thread.getRunState() == OpNavThread.RUNNING)
						rowData[1] = "Running";
					else if (thread.getRunState() == OpNavThread.READY)
						rowData[1] = "Ready";
					else if (thread.getRunState() == OpNavThread.CANCELED)
						rowData[1] = "Canceled";
					else if (thread.getRunState() == OpNavThread.COMPLETE)
						rowData[1] = "Complete";
					else
						rowData[1] = "(unknown)";
					tableData.add(rowData);

					if ( thread != null )
					{
						rowData = new String[2];
						rowData[0] = "Thread Action";
						rowData[1] = thread.getActionType() == OpNavThread.FILL_LIST ? "Fill List" : "Fill Tree";
						tableData.add(rowData);
					}
				}
				else
				{
					rowData = new String[2];
					rowData[0] = "Threading Status";
					rowData[1] = "(disabled)";
					tableData.add(rowData);
				}

				rowData = new Object[2];
				rowData[0] = "Active Verbs";
				rowData[1] = nodeInfo.getActiveVerbs();
				tableData.add(rowData);

				rowData = new String[2];
				rowData[0] = "Full Path";
				rowData[1] = nodeInfo.getFullPath();
				tableData.add(rowData);

				rowData = new String[2];
				rowData[0] = "System Name";
				rowData[1] = nodeInfo.getSystemName();
				tableData.add(rowData);

				rowData = new Object[2];
				rowData[0] = "Misc. Properties";
				Vector rowVector = new Vector();
				if (nodeInfo.isContainer())
					rowVector.add("Is Container");
				if (nodeInfo.isDynamicFolder())
					rowVector.add("Is Dynamic Folder");
				if (nodeInfo.isEmptyNode())
					rowVector.add("Is Empty Node");
				if (nodeInfo.isGUIContainer())
					rowVector.add("Is ListPane");
				if (nodeInfo.isTreeList())
					rowVector.add("Is TreeList");
				rowData[1] = rowVector;
				tableData.add(rowData);

				rowData = new Object[2];
				rowData[0] = "HelpSet / HelpID";
				rowVector = new Vector();
				rowData[1] = rowVector;

				Vector helpSets = nodeInfo.getHelpSets();
				for (int i = 0; i < helpSets.size(); i++)
					rowVector.add(((String[])helpSets.elementAt(i))[0] + " / " +
					              ((String[])helpSets.elementAt(i))[1]);
				tableData.add(rowData);

				table.editingCanceled(new ChangeEvent(this));
				table.tableChanged(new TableModelEvent(table.getModel()));
				table.clearSelection();

			}
		}
		);

		JScrollPane tablePane = new JScrollPane(table);
		table.getColumnModel().getColumn(0).setPreferredWidth(125);
		table.getColumnModel().getColumn(1).setPreferredWidth(400);

		JPanel treeTab = new JPanel(false);
		treeTab.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		treeTab.setLayout(new BoxLayout(treeTab, BoxLayout.X_AXIS));
		treeTab.add(new JScrollPane(newTree));
		treeTab.add(Box.createRigidArea(new Dimension(10,0)));
		treeTab.add(tablePane);
		return treeTab;
	}

	private void debugCreateChildren( DefaultMutableTreeNode newRootNode, OpNavItem rootNode )
	{
		Enumeration e = rootNode.children();
		while( e.hasMoreElements()) {
			OpNavItem item = (OpNavItem)e.nextElement();

			DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(item.getTitle());
			// The item replaces the title as the user object so the selection listener can read
			// it. The tree shows the item's toString.
			newNode.setUserObject(item);
			newRootNode.add(newNode);
			debugCreateChildren(newNode, item);
		}
	}


	private Component debugCreateFrameTab()
	{
		String[] regTableColumns = { "Property", "Value" };

		Vector regTableData = new Vector();

		String[] row = null; // holds an "item" that will go in the table

		row = new String[2];
		row[0] = "SSL Support";
		row[1] = getSupportSSL() ? "true" : "false";
		regTableData.add(row);

		row = new String[2];
		row[0] = "Thread Support";
		row[1] = m_supportThreads ? "true" : "false";
		regTableData.add(row);

		row = new String[2];
		row[0] = "Caching Support";
		row[1] = m_supportCaching ? "true" : "false";
		regTableData.add(row);

		row = new String[2];
		row[0] = "Refresh in Progress";
		row[1] = isRefreshInProgress() ? "true" : "false";
		regTableData.add(row);

		row = new String[2];
		row[0] = "Open Visible";
		row[1] = m_openVisible ? "true" : "false";
		regTableData.add(row);

		row = new String[2];
		row[0] = "Explore Visible";
		row[1] = m_exploreVisible ? "true" : "false";
		regTableData.add(row);

		row = new String[2];
		row[0] = "Explore From Here Visible";
		row[1] = m_exploreFromHereVisible ? "true" : "false";
		regTableData.add(row);

		row = new String[2];
		row[0] = "Wait Visible";
		row[1] = m_waitVisible ? "true" : "false";
		regTableData.add(row);

		row = new String[2];
		row[0] = "Drop in progress";
		row[1] = m_dropInProgress ? "true" : "false";
		regTableData.add(row);

		row = new String[2];
		row[0] = "Open Threads";
		row[1] = String.valueOf(getOpenThreadCount());
		regTableData.add(row);

		row = new String[2];
		row[0] = "Path to Root";
		row[1] = getPathToRoot().toString();
		regTableData.add(row);

		row = new String[2];
		row[0] = "JFrame";
		row[1] = m_frame.toString();
		regTableData.add(row);

		row = new String[2];
		row[0] = "Help File";
		row[1] = m_helpSet[0] + " / " + m_helpSet[1];
		regTableData.add(row);

		row = new String[2];
		row[0] = "Window Type (for registry get/save)";
		row[1] = String.valueOf(getWindowType());
		regTableData.add(row);

		Object[][] regTableDataArray = new Object[ regTableData.size() ][2];
		for (int i = 0; i < regTableData.size(); i++)
			for (int j = 0; j < 2; j++)
			{
				regTableDataArray[i][j] = ((Object[])regTableData.elementAt(i))[j];
			}

		JTable regTable = new JTable( regTableDataArray, regTableColumns);
		regTable.setSize(475, 525);
		regTable.getColumnModel().getColumn(0).setPreferredWidth(200);
		regTable.getColumnModel().getColumn(1).setPreferredWidth(300);
		JScrollPane tableScroll = new JScrollPane(regTable);
		tableScroll.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		return tableScroll;
	}

	int[] getDisplayedColumns(String type)
	{
		boolean found = false;

		int[] retVal = new int[0];

		Collection coll = m_listPanes.values();
		// Hashtable order is not defined. When several cached lists share the type, any one of
		// them may supply the columns. The type must match exactly, including case.
		for( Iterator iter = coll.iterator(); iter.hasNext() && !found;) {
			Object obj = iter.next();
			if ( obj instanceof OpNavList )
			{
				OpNavList list = (OpNavList)obj;
				String listType = list.getTreeNode().getType();
				if (listType.equals(type))
				{
					found = true;
					retVal = list.getColumns();
					break ;
				}
			}
			else
			{
				OpNavTrace.logWarning("OpNavFrame(getDisplayedColumns): Error: A cached list is not of type OpNavList.");
			}
		}
		return retVal;
	}



	/** finds out if threading can be used ( from the OpNavFrame level).
	*/
	boolean getSupportThreads( OpNavItem item )
	{
		boolean retVal = false;

		// The item is not used. Threads are refused during any refresh and while refresh actions
		// are queued.
		if (!m_refreshTreeInProgress&& !m_refreshInProgress && m_supportThreads && m_refreshActions.size() <=0 )
			retVal = true;
		else
			retVal = false;

		return retVal;
	}

	boolean getSupportThreads()
	{
		return m_supportThreads;
	}
	void setSupportThreads( boolean support)
	{
		m_supportThreads = support;
	}



	// thread increment decrement
	synchronized int getOpenThreadCount()
	{
		return m_openThreadCount;
	}

	synchronized void incrementOpenThreadCount()
	{
		++m_openThreadCount;
	}

	synchronized void decrementOpenThreadCount()
	{
		// The count never goes below 0.
		if (getOpenThreadCount() > 0)
			--m_openThreadCount;
	}

	synchronized int getOpenTreeThreadCount()
	{
		return m_openTreeThreadCount;
	}

	synchronized void incrementOpenTreeThreadCount()
	{
		++m_openTreeThreadCount;
		// The tree cursor is set while holding the frame lock. It returns to default only when the
		// count reaches 0.
		m_tree.setCursor(m_waitPointCursor);// set the cursor for the tree
	}

	synchronized void decrementOpenTreeThreadCount()
	{
		if (getOpenTreeThreadCount() > 0)
			--m_openTreeThreadCount;
		if (m_openTreeThreadCount == 0)
			m_tree.setCursor(m_defaultCursor);

	}


	void delayRefreshUntilOpenThreadsComplete()
	{
		// With threads off or none open nothing is started. A queued action then waits for the
		// next processDelayedRefreshActions call.
		if (!m_supportThreads)
			return;

		if (getOpenThreadCount() == 0)
			return;

		// startup a worker thread that waits until all open threads are done.
		Thread refreshWait = new OpNavFrameRefreshWaitThread(this);
		// The wait runs on its own thread, so the event thread is not blocked.
		refreshWait.start();
	}

	// queues the refresh to run once the open threads are done, and waits for them.
	void delayRefreshUntilOpenThreadsComplete(int type, String text, ObjectName target, int[] items)
	{
		RefreshAction action = new RefreshAction();
		action.type = type;
		action.text = text;
		action.target = target;
		action.items = items;
		m_refreshActions.addElement(action );
		// The action is queued before the wait thread starts, so it is in the queue when the wait
		// ends.
		delayRefreshUntilOpenThreadsComplete();
	}

	void processDelayedRefreshActions()
	{
		// consume the queued refresh actions in order.
		while( !m_refreshActions.isEmpty() )
		{
			// Actions run in the order queued. Each replay goes back through the public method,
			// which checks the drop, the event thread and open threads again and may queue once
			// more.
			RefreshAction action = (RefreshAction)m_refreshActions.firstElement();
			m_refreshActions.removeElementAt(0);

			switch (action.type)
			{
			case REFRESH:
				refresh( action.text );
				break;
			case REFRESHLIST:
				refreshList( action.text );
				break;
			case REFRESHLISTHIDDEN:
				refreshListHidden(action.target, action.text, action.items);
				break;
			case REFRESHTREE:
				refreshTree( action.target, action.text);
				break;
			case REFRESHTREEITEM:
				refreshTreeItem( action.target );
				break;
			case REFRESHLISTITEMS:
				refreshListItems( action.text, action.items );
				break;
			case REFRESHLISTSELECT:
				refreshList( action.text, action.items);
				break;
			}
		}
		return;
	}



	public void launchHelpWindow(final OpNavItem item)
	{
		final String[] showHelp;


		// With no item the overview help set is shown. An item without help sets shows nothing.
		if (item == null) // no item, show the overview help
		{
			showHelp = m_helpSet;
		}
		else // context sensitive help
		{
			Vector helpSets = item.getHelpSets();
			if( helpSets.size() == 0 )
				return;

			if( helpSets.size() != 1 )
			{
				final JDialog selectFrame = new JDialog(m_frame, "SelectHelp", true);

				DefaultListModel listModel = new DefaultListModel();
				for (int i = 0; i < helpSets.size(); i++)
				{
					String finalEntry = ((String[])helpSets.elementAt(i))[0];
					// An entry without its own help set file uses the overview help set.
					if (finalEntry == null)
						finalEntry = m_helpSet[0];

					File helpSetFile = new File(finalEntry);

					if (helpSetFile.isFile())
					{
						// use the title of the help set file
						try {
							BufferedReader in = new BufferedReader( new FileReader(helpSetFile));
							while( in.ready() )
							{
								String line = in.readLine();
								if (line.indexOf("<title>") >= 0)
								{
									int start = line.indexOf("<title>");
									int end = line.indexOf("</title>");
									if (end < 0) end = line.length()-1; // terminated on the last char.
									// Adding 7 skips the "<title>" tag itself, so "<title>Jobs
									// Help</title>" yields "Jobs Help". The loop keeps reading, so
									// the last title line in the file wins. A line with no closing
									// tag loses its final character.
									finalEntry = line.substring(start+7,end);
									finalEntry = finalEntry.trim();
									if (((String[])helpSets.elementAt(i))[1] != null)// HelpID override
										finalEntry += " / " + ((String[])helpSets.elementAt(i))[1];
								}
							}
							in.close();
						}
						catch (FileNotFoundException e) {}
						catch (IOException ioe) {}

					}
					else
						finalEntry += " / " + ((String[])helpSets.elementAt(i))[1];

					listModel.addElement( finalEntry );
				}
				JList listbox = new JList(listModel);
				listbox.setPreferredSize(new Dimension(200, 50));
				listbox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				listbox.addListSelectionListener(new OpNavFrameHelpSetChoiceListener(selectFrame));
				selectFrame.getContentPane().add(new JScrollPane(listbox));
				selectFrame.pack();

				selectFrame.setVisible(true);
				// The chooser is modal. Closing it without a choice shows no help.
				if (listbox.getSelectedIndex() < 0) // closed without a choice
					return;
				showHelp = (String[])helpSets.elementAt(listbox.getSelectedIndex());
			}
			else // simple map and use the string array
			{
				showHelp = (String[])helpSets.elementAt(0);
			}
		}

		try {
			HelpViewer help = new HelpViewer();
			help.setParentWindow(m_frame);
			// A missing help set falls back to the overview help set.
			if (showHelp[0]==null)
				showHelp[0] = m_helpSet[0];
			help.showPage(showHelp[1], showHelp[0]);
		}
		catch (MissingResourceException mre)
		{
			OpNavTrace.logError("OpNavFrame(launchHelpWindow): "+
			                    " Unable to locate " + showHelp[0] + " | " +showHelp[1], mre);
		}
		catch (NullPointerException npe)
		{
			OpNavTrace.logWarning("OpNavFrame(launchHelpWindow): "+
			                      " NullPointerException on " + showHelp[0] + " | " +showHelp[1], npe);

		}
	}

	public OpNavItem getRootNode()
	{
		if (getTree() == null)
			return null;
		JTree t = getTree().getJTree();

		if (t != null)
		{
			OpNavItem rootNode = (OpNavItem)t.getModel().getRoot();
			return rootNode;
		}

		return null;
	}

	public void setContextHelpAccelerator(boolean enable)
	{
		if (m_helpListener == null)
		{
			m_helpListener = new KeyListener() {
				public void keyPressed(KeyEvent e)
				{
					if (e.getModifiers() == 0 &&  e.getKeyCode() == KeyEvent.VK_F1)
					{
						OpNavItem selectedItem = null;
						int lastMouseAction = getLastMouseAction();
						if ( lastMouseAction == CLICK )
							selectedItem = getSelectedNode();
						else
							selectedItem = getRightClickedNode(); // for right clicks

						launchHelpWindow(selectedItem);
					}
				}
				public void keyReleased(KeyEvent e) {}
				public void keyTyped(KeyEvent e) {}
			};
		}

		// Removing first keeps repeated enables from registering the listener twice. F1 uses the
		// selected node after a click and the right-clicked node after a right click.
		m_frame.removeKeyListener(m_helpListener);
		if (enable)
			m_frame.addKeyListener(m_helpListener);
	}



	OpNavList getOpNavList()
	{
		return m_list;
	}

	boolean isFrameClosed()
	{
		return m_frameClosed;
	}

	boolean isTreeExpansionRetained()
	{
		return m_retainCurrentTreeExpansion;
	}

	void setRetainExpansion(boolean b)
	{
		m_retainCurrentTreeExpansion = b;
	}

	// turn off or on all the components of the frame, used by steps like replace and refresh.
	void setFrameworkEnabled( boolean state, boolean showEmptyList, boolean animate)
	{

		// The wait state is the inverse of the requested state.
		setWaitVisible(!state,showEmptyList,animate);

		// restore the saved status bar text
		if ( state && m_saveStatusBarText != null )
		{
			// The status text saved by refreshCurrentList is put back whenever the frame is
			// re-enabled.
			m_statusBar.setText( m_saveStatusBarText );
		}

		// The bars, task pad and tree are switched only while the Swing menu bar reports itself
		// enabled.
		if (m_menuBar != null && m_menuBar.getJMenuBar().isEnabled())
		{
			if (m_menuBar != null)
				m_menuBar.setEnabled(state);

			if (m_toolBar != null)
				m_toolBar.setEnabled(state);
			if (m_taskPad != null)
				m_taskPad.setEnabled(state);
			if (m_tree != null)
				m_tree.setEnabled(state);

		}
	}



	/** Select an object.  If target is 0, the tree, if 1, the list.
	    Return false if not able to do selection.
	*/
	boolean selectObject( ObjectName[] objectNames, int target )
	{
		boolean result = false;

		// Check for empty item array
		if ( objectNames.length == 0 )
			return result;

		// The tree selects only the first object. The list selects all of them, and only if the
		// first is found in it.
		OpNavItem item = objectNames[0].getItemNode();

		// Set the selected item.
		if ( target == TREE_WINDOW )
		{
			if (m_tree.find(item))
			{
				m_tree.select( item );
				result = true;
			}
		}
		else{
			if ( m_list.find( item ))
			{
				// Every object's item is selected, in the order given.
				OpNavItem[] items = new OpNavItem[objectNames.length];

				for (int i=0; i < objectNames.length; ++i )
				{
					items[i] = objectNames[i].getItemNode();
				}
				m_list.setSelectedItems( items );
				result = true;
				return result;
			}
		}
		return result;
	}

	public OpNavItem findLikeInTree(OpNavItem search)
	{
		if (m_tree == null)
			return null;
		return m_tree.findLikeInTree(search);
	}

	public void setFocus(int window)
	{
		javax.swing.FocusManager.getCurrentManager();
		if (!javax.swing.FocusManager.isFocusManagerEnabled())
			return;
		// When the list was clicked last, a tree request moves focus to the component before the
		// list table.
		if ( m_lastWindowClicked  == LIST_WINDOW) // if the last window clicked was the list.
		{
			if (window == LIST_WINDOW)
				return;

			if (m_list == null)
				return;

			FocusManager.getCurrentManager().focusPreviousComponent(m_list.getJTable());
			return;
		}

		// click on a tree node was the last thing done
		if (m_lastWindowClicked  == TREE_WINDOW) // if the last window clicked was the tree.
		{
			// When the tree was clicked last, a request for the tree is ignored unless the list is
			// a pane model. Otherwise the tree selection is cleared and focus moves past the tree.
			if (window == TREE_WINDOW  && getList().getListType() != OpNavList.LIST_PANE_MODEL)
				return;

			if (m_tree == null)
				return;

			javax.swing.tree.TreePath path = m_tree.getJTree().getSelectionPath();
			if (path != null)
				m_tree.getJTree().removeSelectionPath(path);
			FocusManager.getCurrentManager().focusNextComponent(m_tree.getJTree());
		}
	}
}// End class OpNavFrame

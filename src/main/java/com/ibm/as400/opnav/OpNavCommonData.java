package com.ibm.as400.opnav;

import com.ibm.as400.registry.ApplicationRegistry;
import com.ibm.as400.registry.NodeNotFoundException;
import com.ibm.as400.registry.Registry;
import com.ibm.as400.registry.RegistryException;
import com.ibm.as400.registry.RegistryNode;
import com.ibm.as400.ui.framework.java.MessageBoxDialog;

import java.awt.datatransfer.DataFlavor;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/*****************************************************************************
 * Operations Navigator, Core - contains data used throughout the product.
 *****************************************************************************
 */
public class OpNavCommonData
{

  /** Test that goes in the title bar of all Opnav windows. */
  public static final String OPNAV_TITLE = "iSeries Navigator";

  // ///////////////////////////////////////////////////////////////////
  // / MENU BAR, TOOLBAR BUTTON, POPUP AND COLUMN KEYS
  // ///////////////////////////////////////////////////////////////////

  /** menu bar and list pane column key for Find menu */
  public static final String FIND = "FIND"; //$NON-NLS-1$

  /** menu bar, toolbar button, and popup key for Cut menu */
  public static final String CUT = "CUT"; //$NON-NLS-1$

  /** menu bar, toolbar button, and popup key for Copy menu */
  public static final String COPY = "COPY"; //$NON-NLS-1$

  /** menu bar, toolbar button, and popup key for Paste menu */
  public static final String PASTE = "PASTE"; //$NON-NLS-1$

  /** menu bar and popup key for Delete menu */
  public static final String DELETE = "DELETE"; //$NON-NLS-1$

  /** menu bar and popup key for Export menu */
  public static final String EXPORT = "EXPORT"; //$NON-NLS-1$

  /** menu bar and popup key for Properties menu */
  public static final String PROPERTIES = "PROPERTIES";//$NON-NLS-1$

  /** menu bar and toolbar button key for Print menu */
  public static final String PRINT = "PRINT"; //$NON-NLS-1$

  /** menu bar and toolbar button key for Refresh menu */
  public static final String REFRESH = "REFRESH"; //$NON-NLS-1$

  /** menu bar and list pane column key for Sort menu */
  public static final String SORT = "SORT"; //$NON-NLS-1$

  /** menu bar key for Show Toolbar menu */
  public static final String SHOW_TOOLBAR = "SHOW_TOOLBAR"; //$NON-NLS-1$

  /** menu bar key for Text (None) submenu */
  public static final String TEXT_NONE = "NO_TEXT"; //$NON-NLS-1$

  /** menu bar key for the toolbar */
  public static final String TOOLBAR = "TOOLBAR"; //$NON-NLS-1$

  /** menu bar key for Text (Right) submenu */
  public static final String TEXT_RIGHT = "TEXT_RIGHT"; //$NON-NLS-1$

  /** menu bar key for Text (Bottom) submenu */
  public static final String TEXT_BOTTOM = "TEXT_BOTTOM"; //$NON-NLS-1$

  /** menu bar and popup menu key */
  public static final String STATUSBAR = "STATUSBAR"; //$NON-NLS-1$

  /** menu bar and popup menu key */
  public static final String TASKPAD = "TASKPAD"; //$NON-NLS-1$

  /** menu bar key */
  public static final String TREE = "TREE";//$NON-NLS-1$

  /** menu bar and toolbar key for Cancel menu */
  public static final String CANCEL = "CANCEL"; //$NON-NLS-1$

  /** menu bar key for Edit menu */
  public static final String EDIT = "EDIT"; //$NON-NLS-1$

  /** Menu key for customizing folders */
  public static final String CUSTOMIZE_FOLDER = "CUSTOMIZE_FOLDER"; //$NON-NLS-1$

  /** Menu key for File menu */
  public static final String FILE = "FILE"; //$NON-NLS-1$

  /** Opnav View menu key */
  public static final String VIEW = "VIEW"; //$NON-NLS-1$

  /** Help menu key */
  public static final String HELP = "HELP"; //$NON-NLS-1$

  /** menu bar and toolbar button key */
  public static final String CONTEXT_HELP = "CONTEXT_HELP"; //$NON-NLS-1$

  /** Include command */
  public static final String INCLUDE = "INCLUDE"; //$NON-NLS-1$

  /** Columns command */
  public static final String COLUMNS = "COLUMNS"; //$NON-NLS-1$

  /** Explore command */
  public static final String EXPLORE = "EXPLORE"; //$NON-NLS-1$

  /** Explore From Here command */
  public static final String EXPLORE_FROM_HERE = "EXPLORE_FROM_HERE"; //$NON-NLS-1$

  /** Open command */
  public static final String OPEN = "OPEN"; //$NON-NLS-1$

  /** Close command */
  public static final String CLOSE = "CLOSE"; //$NON-NLS-1$

  /** Cancel command for Open action */
  public static final String CANCEL_OPEN = "cancelOpen"; //$NON-NLS-1$

  // ///////////////////////////////////////////////////////////////////
  // / MISCELLANEOUS KEYS
  // ///////////////////////////////////////////////////////////////////
  /** Table resource string key for default tree heading name */
  public static final String DEFAULT_TREE_HEADING = "DefaultTreeHeader"; //$NON-NLS-1$

  /** Table resource string key for default list heading name */
  public static final String DEFAULT_LIST_HEADING = "DefaultListHeader"; //$NON-NLS-1$

  /** Constant for default viewer "when" = when tree item is selected */
  public static final int WHEN_TREE = 0;
  /**
   * Text forms of the WHEN_ constants; each string pairs with the int declared just above it (TREE
   * 0, LIST 1, BOTH 2).
   */
  public static final String WHEN_TREE_STRING = "TREE"; //$NON-NLS-1$

  /** Constant for default viewer "when" = when list item is selected */
  public static final int WHEN_LIST = 1;
  public static final String WHEN_LIST_STRING = "LIST"; //$NON-NLS-1$

  /** Constant for default viewer "when" = when tree OR list item is selected */
  public static final int WHEN_BOTH = 2;
  public static final String WHEN_BOTH_STRING = "BOTH"; //$NON-NLS-1$

  /** Default "when" = when tree item is selected */
  public static final int DEFAULT_WHEN = WHEN_TREE;

  /** key for mnemonics distinguishing character */
  public static final String MNEMONIC_KEY = "&"; //$NON-NLS-1$

  /** key for builtin separators */
  public static final String SEPARATOR = "SEPARATOR"; //$NON-NLS-1$

  /** Application name - used for Registry */
  public static final String APP_NAME = "OpNav.Java"; //$NON-NLS-1$

  /** node path in Registry for APPs OpNav framework */
  public static final String APP_FRAMEWORK_NODE_PATH = "IBM.AS400.JavaFramework"; //$NON-NLS-1$

  /** node path in Registry for USER OpNav framework */
  public static final String USER_FRAMEWORK_NODE_PATH = "Software/IBM/Admin/Console/Current Version"; //$NON-NLS-1$

  /** resource string attribute key for tree pane width */
  public static final String ATTR_TREE_WIDTH = "TreeWidth"; //$NON-NLS-1$

  /** resource string attribute key for Task Pad height */
  public static final String ATTR_TASKPAD_HEIGHT = "TaskPadHeight";//$NON-NLS-1$

  /** resource string attribute key for Show Toolbar menu */
  public static final String ATTR_TOOLBAR_VISIBLE = "ShowToolBar"; //$NON-NLS-1$

  /** resource string attribute key for Show Status Bar menu */
  public static final String ATTR_STATUSBAR_VISIBLE = "ShowStatusBar"; //$NON-NLS-1$

  /** resource string attribute key for Show Task Pad menu */
  public static final String ATTR_TASKPAD_VISIBLE = "ShowTaskPad"; //$NON-NLS-1$

  /** resource string attribute key for toolbar text location */
  public static final String ATTR_TOOLBAR_TEXT_LOCATION = "ToolBarText";//$NON-NLS-1$

  /** resource string attribute key for width */
  public static final String ATTR_WIDTH = "Width";//$NON-NLS-1$

  /** resource string attribute key for height */
  public static final String ATTR_HEIGHT = "Height";//$NON-NLS-1$

  /** resource string attribute key for locationX */
  public static final String ATTR_LOCATIONX = "LocationX";//$NON-NLS-1$

  /** resource string attribute key for locationY */
  public static final String ATTR_LOCATIONY = "LocationY";//$NON-NLS-1$

  /**
   * default name for an Item's icon. This is the icon the Item will have if the
   * ItemProvider does not specify it's own. Should contain an icon that is
   * generically '"just another Item".
   **/
  public static final String DEFAULT_ITEM_ICON_FILE = "com/ibm/as400/opnav/blue-ball.gif"; //$NON-NLS-1$

  /** Default empty tree or list subnodes */
  public static final String EMPTY_NODE = "."; //$NON-NLS-1$

  /** System folder type */
  public static final String SYSTEM_FLR_TYPE = "IBM_SYSTEM";

  /** Attribute name to use to get modality from property file */
  public static final String ATTR_MODAL = "Modality"; //$NON-NLS-1$

  /** Modal string */
  public static final String MODAL = "Modal"; //$NON-NLS-1$

  /** Modeless string */
  public static final String MODELESS = "Modeless"; //$NON-NLS-1$

  /** Multiple modeless string */
  public static final String MODELESS_MULTIPLE = "MultipleModeless"; //$NON-NLS-1$

  // Default height and width for new frames
  public static final int DEFAULT_FRAME_WIDTH = 550;
  public static final int DEFAULT_FRAME_HEIGHT = 550;

  /** For DisplayManager */
  public static final int INFO_MGR_TREE_HEADING = 10;
  public static final int INFO_MGR_LIST_HEADING = 11;
  public static final int INFO_MGR_LIST_PANE = 12;
  public static final int DROP_MANAGER = 13;
  public static final int TASKS_MANAGER = 14;
  public static final int INFO_MGR_TASKPAD = 15;

  /**
   * Always a bare "\n", whatever the platform; used to build multi-line text such as the About
   * string.
   */
  public static final String NEW_LINE = new String("\n");
  
  // variables for registry information
  static public boolean m_userRegistryOK = false;
  static public boolean m_appRegistryOK = false;
  static private RegistryNode m_regUserRoot;
  static private RegistryNode m_regUserFrameworkNode;
  static private RegistryNode m_regAppRoot;
  static private RegistryNode m_regAppFrameworkNode;
  /**
   * Set true once an open method gets the registry instance. openJavaRegistry clears it only for a
   * missing application framework node, so a RegistryException during open leaves it true.
   */
  static public boolean m_registryOpen = false;

  static public OpNavStrings m_strings = new OpNavStrings();

  // Is this an applet?
  static public boolean m_applet = false;

  // Data for the registry in case the registry is not open.
  static public String m_regSystem = null;
  static public String m_regPath = null;

  // creates a data flavor based on OpNavItem.
  public static DataFlavor OPNAVITEM_DND_FLAVOR = makeDataFlavor(
      "com.ibm.as400.opnav.OpNavItem", "Operations Navigator Object"); //$NON-NLS-1$ //$NON-NLS-2$

  /** Window type constant used in registry node operations */
  public static int WINDOW_DEFAULT = 0;
  /** Window type constant used in registry node operations */
  public static int WINDOW_OPEN = 1;
  /** Window type constant used in registry node operations */
  public static int WINDOW_EXPLORE_FROM_HERE = 2;

  /***************************************************************************
   * Get the Operations Navigator ObjectName for a given OpNavItem.
   * 
   * @param item
   *          The OpNavItem for which to get the ObjectName.
   * @param parent
   *          The frame the item belongs to.
   * @return The ObjectName for the given OpNavItem.
   **************************************************************************/
  static public ObjectName getObjectName(OpNavItem item, OpNavFrame parent)
  {
    /**************************************************************************
     * Get the ObjectName.
     *************************************************************************/
    String systemName = null;

    systemName = item.getSystemName();
    String type = item.getType();
    return new ObjectName(item.getName(), systemName, type, item, parent);
  }

  /**
   * Opens the application and user parts of the registry, and does nothing for applets. The
   * application part is opened only when OpNavRegistryData reports no primary node. Its failures
   * are logged and rethrown, which skips the user part. User-part failures are only logged and
   * clear m_userRegistryOK, so callers must check that flag rather than expect an exception.
   */
  static public void openJavaRegistry() throws NodeNotFoundException, 
                                               RegistryException
  {
    if (m_applet == true)
      return;

    ApplicationRegistry javaRegistry = (ApplicationRegistry) Registry
        .getInstance();
    // All three flags are set true before any registry access; each failure path below clears only
    // its own flags.
    m_registryOpen = true;
    m_userRegistryOK = true;
    m_appRegistryOK = true;

    // When a primary node is defined, the application framework node is left as it was, so
    // getRegistryApplicationNode returns null unless an earlier open set it.
    if (OpNavRegistryData.isPrimaryNodeDefined() == false)
    {
      try
      {
        m_regAppRoot = javaRegistry.getRoot("Application");
        m_regAppFrameworkNode = m_regAppRoot.getNode(APP_FRAMEWORK_NODE_PATH);
      }
      // from the open it could throw RegistryException or
      catch (RegistryException e)
      {
        m_appRegistryOK = false;
        OpNavTrace.logError("OpNavCommonData(openJavaRegistry)", e); //$NON-NLS-1$
        throw e;
      }
      // from getNode it could throw NodeNotFoundException
      catch (NodeNotFoundException e)
      {
        // Unlike other registry errors, a missing framework node also marks the registry closed
        // and shows a dialog before rethrowing. The dialog text is the localized message followed
        // by the node path and a period.
        m_registryOpen = false;
        m_appRegistryOK = false;
        OpNavTrace.logError("OpNavCommonData(openJavaRegistry)", e); //$NON-NLS-1$
        String errorMsg = m_strings.getString("ErrorRegNodeNotFound");//$NON-NLS-1$
        errorMsg += APP_FRAMEWORK_NODE_PATH;
        MessageBoxDialog
            .showMessageDialog(null, errorMsg + ".", m_strings.getString("FrameTitle"), //$NON-NLS-1$ //$NON-NLS-2$
                JOptionPane.ERROR_MESSAGE);
        throw e;
      }
    }
    
    try
    {
      // User part: a RegistryException leaves the framework node unset and clears m_userRegistryOK
      // without rethrowing.
      m_regUserRoot = javaRegistry.getRoot("User");
      m_regUserFrameworkNode = m_regUserRoot.getNode(USER_FRAMEWORK_NODE_PATH);
    }
    catch (RegistryException e)
    {
      // if I have any problems accessing the User portion of the
      // Registry I will return null.
      m_userRegistryOK = false;
      OpNavTrace.logError("OpNavCommonData(openJavaRegistry)", e); //$NON-NLS-1$
    }
    catch (NodeNotFoundException e)
    {
      // if getNode throws NodeNotFoundException creates the node
      try
      {
        // A missing user framework node is created rather than reported. Only a failure to create
        // or flush it clears m_userRegistryOK.
        m_regUserFrameworkNode = m_regUserRoot
        .createNode(USER_FRAMEWORK_NODE_PATH);
        m_regUserRoot.flush();
      }
      // if I have any problems accessing the User portion of the
      // Registry I will return null.
      catch (RegistryException e1)
      {
        m_userRegistryOK = false;
        OpNavTrace.logError("OpNavCommonData(openJavaRegistry)", e1); //$NON-NLS-1$
      }
    }
  }

  /**
   * Same user-part handling as openJavaRegistry, without touching the application part or
   * m_appRegistryOK. This is also a no-op for applets.
   */
  static public void openJavaUserRegistry() throws NodeNotFoundException, 
                                               RegistryException
{
  if (m_applet == true)
    return;

  ApplicationRegistry javaRegistry = (ApplicationRegistry) Registry
      .getInstance();
  m_registryOpen = true;
  m_userRegistryOK = true;
  
  try
  {
    m_regUserRoot = javaRegistry.getRoot("User");
    m_regUserFrameworkNode = m_regUserRoot.getNode(USER_FRAMEWORK_NODE_PATH);
  }
  catch (RegistryException e)
    {
    // if I have any problems accessing the User portion of the
    // Registry I will return null.
    m_userRegistryOK = false;
    OpNavTrace.logError("OpNavCommonData(openJavaUserRegistry)", e); //$NON-NLS-1$
    }
  catch (NodeNotFoundException e)
    {
    try
    {
      // if getNode throws NodeNotFoundException creates the node
      m_regUserFrameworkNode = m_regUserRoot.createNode(USER_FRAMEWORK_NODE_PATH);
      m_regUserRoot.flush();
    }
    // if I have any problems accessing the User portion of the
    // Registry I will return null.
    catch (RegistryException e1)
    {
      m_userRegistryOK = false;
      OpNavTrace.logError("OpNavCommonData(openJavaUserRegistry)", e1); //$NON-NLS-1$
    }
    }
}

  /**
   * Returns null when the application framework node was never set (applet, primary node defined,
   * or failed open). Otherwise exceptions from getNode reach the caller.
   */
  static public RegistryNode getRegistryApplicationNode(String nodePath)
    throws NodeNotFoundException, RegistryException
  {
    RegistryNode foundNode = null;
    if (m_regAppFrameworkNode == null)
      foundNode = null;
    else
      foundNode = m_regAppFrameworkNode.getNode(nodePath);
    return foundNode;
  }

  /**
   * Builds a path below the user framework node. Example: nodePath "Columns", systemName "SYS1",
   * WINDOW_OPEN and winTitle "Main" give "SYS1/Open/Main/Columns". WINDOW_DEFAULT ignores winTitle
   * and gives "SYS1/Application/Columns".
   */
  private static String processNodePath(String nodePath, 
                                        String systemName,
                                        int windowType,
                                        String winTitle)
  {
    String window = null;
    if (windowType == WINDOW_DEFAULT)
      window = "Application";
    else if (windowType == WINDOW_OPEN)
      window = "Open";
    else if (windowType == WINDOW_EXPLORE_FROM_HERE)
      window = "ExploreFromHere";
    else
    {
      OpNavTrace.logWarning("OpNavCommonData(processNodePath): "
          + "ERROR: Parameter windowType is not recognized.");
      // An unrecognized window type still yields a path, with the literal segment "null"; the
      // caller gets no error.
      window = "null";
    }
    // A null nodePath becomes empty, so the result ends in a slash, e.g. "SYS1/Application/". A
    // null systemName is not replaced and appears as "null" through string concatenation.
    if (nodePath == null)
      nodePath = "";

    String finalNodePath = null;
    // for default window type
    if (windowType == WINDOW_DEFAULT)
    {
      finalNodePath = systemName + "/" + window + "/" + nodePath;
    }
    else
    {
      if (winTitle == null)
      {
        // A non-default window with no title falls back to the default-style path, so all such
        // windows of one type on a system share one node.
        OpNavTrace.logWarning("OpNavCommonData(processNodePath): "
            + "ERROR: Parameter rootType should not be null.");
        finalNodePath = systemName + "/" + window + "/" + nodePath;
      }
      else
        finalNodePath = systemName + "/" + window + "/" + winTitle + "/" + nodePath;
    }

    return finalNodePath;
  }

  /**
   * Returns null when the user framework node is unset or a RegistryException occurs; the latter
   * also clears m_userRegistryOK. NodeNotFoundException passes to the caller, who can then call
   * createRegistryUserNode with the same arguments.
   */
  static public RegistryNode getRegistryUserNode(String nodePath,
                                                 String systemName, 
                                                 int windowType, 
                                                 String winTitle)
    throws NodeNotFoundException
  {
    RegistryNode foundNode = null;
    String finalNodePath = processNodePath(nodePath, systemName, windowType, winTitle);
    try
    {
      if (m_regUserFrameworkNode == null)
        foundNode = null;
      else
        foundNode = m_regUserFrameworkNode.getNode(finalNodePath);
    }
    catch (RegistryException e)
    {
      // if I have any problems accessing the User portion of the
      // Registry I will return null.
      m_userRegistryOK = false;
      OpNavTrace.logError("OpNavCommonData(getRegistryUserNode)", e); //$NON-NLS-1$
    }
    return foundNode;
  }

  static public RegistryNode createRegistryUserNode(String nodePath,
                                                    String systemName, 
                                                    int windowType, 
                                                    String winTitle)
    throws RegistryException
  {
    RegistryNode newNode = null;
    String finalNodePath = processNodePath(nodePath, systemName, windowType, winTitle);

    // Requires a successful user-registry open, since m_regUserFrameworkNode is dereferenced here
    // without a null check. The path is built exactly as in getRegistryUserNode, so both address
    // the same node.
    newNode = m_regUserFrameworkNode.createNode(finalNodePath);
    return newNode;
  }

  /***************************************************************************
   * Check that the listManager for an item is a valid listManager.
   * 
   * @return true if listManager is good, false if listManager is null
   *         (a message dialog is shown when warning is true).
   **************************************************************************/
  static public boolean isGoodListManager(OpNavItem item, ListManager listManager, 
                                          JFrame frame, boolean warning)
  {
    // item is consulted only when listManager is null. The message names the item when it has no
    // list manager name, and otherwise names the list manager, e.g. the ErrorBadListManager text,
    // a newline, then " (name)". The warning is logged whether or not the dialog is shown.
    boolean isGood = true;

    if (listManager == null)
    {
      String listManagerName = item.getListManagerName();
      String errorMsg = null;
      if (listManagerName == null)
      {
        errorMsg = m_strings.getString("ErrorNoListManager");//$NON-NLS-1$ 
        errorMsg += "\n";
        errorMsg += " (";
        errorMsg += item.getName();
        errorMsg += ")";
      }
      else
      {
        errorMsg = m_strings.getString("ErrorBadListManager");//$NON-NLS-1$ 
        errorMsg += "\n";
        errorMsg += " (";
        errorMsg += listManagerName;
        errorMsg += ")";
      }
      if (warning)
        MessageBoxDialog
            .showMessageDialog(frame, errorMsg, m_strings.getString("FrameTitle"), //$NON-NLS-1$ //$NON-NLS-2$
                JOptionPane.ERROR_MESSAGE);
      OpNavTrace.logWarning("OpNavCommonData(isGoodListManager): " + errorMsg); //$NON-NLS-1$
      isGood = false;
    }
    return isGood;
  }

  // creates and returns a data flavor
  private static DataFlavor makeDataFlavor(String name, String humanName)
  {
    // Returns null if the class cannot be loaded, so OPNAVITEM_DND_FLAVOR may be null. Only
    // Exceptions are caught, so an Error from class loading escapes static initialization of this
    // class. DataFlavor(Class, String) gives a Java serialized-object flavor for that class.
    Class c = null;
    try
    {
      c = Class.forName(name);
    }
    catch (Exception e)
    {
      OpNavTrace.logError("OpNavCommonData(makeDataFlavor)", e); //$NON-NLS-1$
    }
    if (c != null)
    {
      return new DataFlavor(c, humanName);
    }
    return null;
  }
}

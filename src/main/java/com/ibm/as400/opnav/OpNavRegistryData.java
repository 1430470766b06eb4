package com.ibm.as400.opnav;

import com.ibm.as400.registry.AS400Registry;
import com.ibm.as400.registry.ApplicationRegistry;
import com.ibm.as400.registry.NodeNotFoundException;
import com.ibm.as400.registry.Registry;
import com.ibm.as400.registry.RegistryException;
import com.ibm.as400.registry.RegistryNode;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This encompasses the application data we get from the registry
 **/
public class OpNavRegistryData
{
    /**
     * Base key under the Application root. All application and window paths start here.
     */
    static final String JAVA_CONSOLE_NODE = "IBM.Admin.Console";
    static final String LAUNCHED_WINDOWS_NODE = "Launched Windows";

    static final String FOLDERS_NODE = "folders";
    static final String HANDLERS_NODE = "handlers";
    static final String CONTEXT_MENU_NODE = "ContextMenuHandlers";
    static final String PROPERTY_SHEET_NODE = "PropertySheetHandlers";
    static final String TOOLBAR_BUTTON_NODE = "ToolBarButtonHandlers";
    static final String MENUBAR_ACTION_NODE = "MenuBarActionHandlers";
    static final String TREE_HEADING_NODE = "TreeHeadingManager";
    static final String LIST_HEADING_NODE = "ListHeadingManager";
    static final String LIST_INFORMATION_NODE = "ListInformationManager";
    static final String DROP_TARGET_NODE = "DropHandler";
    static final String TASK_NODE = "TaskHandlers";
    static final String TASK_INFO_MGR = "TaskInformationManager";
    static final String SSL_NODE = "SSL";
    static final String HELP_SET_NODE = "HelpSet";
    static final String HELP_ID_STRING = "HelpID";

    static final String INSTANCE_ATTRIBUTE = "Instance";
    static final String ROOT_ATTRIBUTE = "Root";
    static final String DISPLAY_TREE_ATTRIBUTE = "DisplayTree";
    static final String FRAME_MANAGER_ATTRIBUTE = "FrameManager";
    static final String TREE_HEADING_MANAGER_ATTRIBUTE = "TreeHeadingManager";
    static final String LIST_HEADING_MANAGER_ATTRIBUTE = "ListHeadingManager";

    /**
     * The registry attribute is named WhenCalled. Its values are TREE, LIST or BOTH, compared
     * ignoring case.
     */
    static final String SELECTION_IN_ATTRIBUTE = "WhenCalled";

    static final String SSL_SUPPORT_LEVEL_ATTRIBUTE = "SupportLevel";
    static final String TRACE_WINDOW_ATTRIBUTE = "TraceWindow";

    static final String POSITION_ATTRIBUTE = "Position";
    
    public static final String SINGLE = "SINGLE";
    public static final String MULTIPLE = "MULTIPLE";
    
    public static final String SELECTION_IN_TREE = "TREE";
    public static final String SELECTION_IN_LIST = "LIST";
    public static final String SELECTION_IN_BOTH = "BOTH";

    /**
     * Default registry application name, used unless the reg.app.name system property is set.
     */
    static final String REG_APP_NAME = "Unity";

    private String m_appName; // Name of application
    private Registry m_registry; // Java registry handle
    private RegistryNode m_appRoot; // Application root node
    private RegistryNode m_consoleAppNode; // Node for the console application
    private String m_instance; // Application instance
    private boolean m_displayTree; // Whether to display the tree view
    private String m_rootType; // Type for root of tree
    private String m_frameManager; // Values read from the registry
    private String m_treeHeadingManager;
    private String m_listHeadingManager;
    private String m_SSLSupportLevel; // SSL support level

    /**
     * Maps each node type to a Vector of HandlerInfo entries, kept in the order they were loaded
     * or added.
     */
    private Hashtable m_handlerMap = new Hashtable(); // Handler map
    /**
     * Scratch reference to the list being built or searched. Its value means nothing between
     * calls.
     */
    private Vector m_infoList; // Info list
    private boolean m_rootFound;
    /**
     * Maps each folder type to the entry of the component that declared it. It is used only for
     * duplicate checks and is set to null after loading.
     */
    private Hashtable m_folderTypes = new Hashtable(); // List of known folder
    // types
    private Hashtable m_resultsMap = new Hashtable(); // Cached query results

    /**
     * Set when any drop handler or help set is loaded or added.
     */
    boolean m_hasDropHandler = false;
    boolean m_hasContextHelp = false;

    /**
     * Static, so the result of the probe in isPrimaryNodeDefined is shared by all instances.
     */
    static boolean m_nodeChecked;
    static boolean m_nodeDefined;

    /**
     * Constructor.
     * 
     * @param appName The name of the top-level application
     * @param valid Whether the Java Application registry entry has been found
     **/
    public OpNavRegistryData(String appName, boolean valid)
            throws OpNavConsoleException
    {
        // Only the flag is checked and no registry is read. m_consoleAppNode, the root type and
        // all handler data stay unset, so every lookup returns null or an empty array.
        if (valid)
            m_appName = appName;
        else
        {
            Object args[] =
            { JAVA_CONSOLE_NODE };
            throw new OpNavConsoleException(OpNavMessages.format("consoleKeyNotFound",args));
        }
    }

    /**
     * Constructor.
     * 
     * @param appName The name of the top-level application
     **/
    public OpNavRegistryData(String appName)
            throws OpNavConsoleException
    {
        // Top-level application, so no Launched Windows segment is added to the path.
        this(appName, (String) null);
    }

    /**
     * Constructor.
     * 
     * @param appName The name of the top-level window or task application
     * @param windowName The name of the window (or null if top-level app)
     **/
    public OpNavRegistryData(String appName, String windowName)
            throws OpNavConsoleException
    {
        // Set before the registry is accessed so that the error messages below can name the
        // application.
        m_appName = appName;

        try
        {
            m_registry = getRegistry();
            m_appRoot = m_registry.getRoot("Application");
            // The console key is probed on its own so that its absence is reported as
            // consoleKeyNotFound rather than as primaryKeyNotFound for the application.
            try 
            {
              // Just check to make sure key exists
              m_appRoot.getNode(JAVA_CONSOLE_NODE);
            }
            catch (NodeNotFoundException nnf)
            {
              Object args[] = { JAVA_CONSOLE_NODE };
              throw new OpNavConsoleException(OpNavMessages.format("consoleKeyNotFound",args));
            }
            catch (RegistryException re)
            {
              throw new OpNavConsoleException(re);
            }
            
            // Example: appName "X" and windowName "W" give "IBM.Admin.Console/X/Launched
            // Windows/W". Without a window the path stops at "IBM.Admin.Console/X".
            String node = JAVA_CONSOLE_NODE + "/" + appName;
            if (windowName != null)
                node += "/" + LAUNCHED_WINDOWS_NODE + "/" + windowName;
            // A missing application or window node reaches the NodeNotFoundException handler below
            // and is reported under the application name, even when a window was requested.
            m_consoleAppNode = m_appRoot.getNode(node);
        }
        catch (NodeNotFoundException nnf)
        {
            Object args[] =
            { m_appName };
            throw new OpNavConsoleException(OpNavMessages.format("primaryKeyNotFound",args));
        }
        catch (RegistryException re)
        {
            throw new OpNavConsoleException(re);
        }

        if (windowName == null)
            OpNavTrace.logMessage(OpNavMessages.format("processingConsoleApplication",
                (new Object[]{appName})));
        else
            OpNavTrace.logMessage(OpNavMessages.format("processingConsoleWindow",
                (new Object[]{windowName})));

        // Load keys for primary node 
        m_rootType = loadRootType();
        // The root type loaded just above must be known before processComponents runs.
        // processFolders compares each folder name with it, and processComponents fails when none
        // matches.
        m_instance = loadInstance();
        m_displayTree = loadDisplayTree();
        m_frameManager = loadFrameManager();
        m_treeHeadingManager = loadTreeHeadingManager();
        m_listHeadingManager = loadListHeadingManager();
        m_SSLSupportLevel = loadSSLSupportLevel();

        // Process the components for this application
        processComponents(m_consoleAppNode);
        
        if (windowName == null)
          OpNavTrace.logMessage(OpNavMessages.format("appDataLoaded",
              new Object[]{appName}));
        else
          OpNavTrace.logMessage(OpNavMessages.format("windowDataLoaded", 
              new Object[]{windowName}));

    }

    /**
     * Return the application name.
     * 
     * @return The application name
     **/
    public String getApplicationName()
    {
        return m_appName;
    }

    /**
     * Return the instance for this application.
     * 
     * @return The instance
     **/
    public String getInstance()
    {
        return m_instance;
    }

    /**
     * Return the type used for the tree root node.
     * 
     * @return The root type
     **/
    public String getRootType()
    {
        return m_rootType;
    }

    /**
     * Return whether to display the tree view.
     * 
     * @return true to display the tree view, false otherwise
     **/
    public boolean getDisplayTree()
    {
        return m_displayTree;
    }

    /**
     * Return the frame manager.
     * 
     * @return The frame manager
     **/
    public String getFrameManager()
    {
        return m_frameManager;
    }

    /**
     * Return the tree heading manager.
     * 
     * @return The tree heading manager
     **/
    public String getTreeHeadingManager()
    {
        return m_treeHeadingManager;
    }

    /**
     * Return the list heading manager.
     * 
     * @return The list heading manager
     **/
    public String getListHeadingManager()
    {
        return m_listHeadingManager;
    }

    /**
     * Return the SSL support level.
     * 
     * @return The SSL support level
     **/
    public String getSSLSupportLevel()
    {
        // Returns "" instead of null. Loading always yields "0" or "1", so null comes only from
        // the boolean constructor or from setSSLSupportLevel(null).
        if (m_SSLSupportLevel == null)
            return "";
        else
            return m_SSLSupportLevel;
    }

    /**
     * Return the list manager handler for the specified node type (overrides
     * parent if necessary).
     * 
     * @param nodeType The node type
     * @param childrenAffected Whether children should be notified
     * @return The handler
     **/
    public String getListManager(String nodeType, boolean childrenAffected)
    {
        // See if results are in map
        String key = nodeType + "ListManager"
                + (childrenAffected ? "true" : "false");
        // Cache keys join the node type, a per-lookup suffix and the flag. For example, type
        // "Disk" with childrenAffected true gives "DiskListManagertrue". The add methods must
        // build the same key to update or clear the entry. Single-value lookups cache a miss as
        // the string "NULL", so a negative answer is not recomputed, and a manager stored under
        // exactly that name reads back as null.
        String results = (String)m_resultsMap.get(key);
        if (results != null)
            return results.equals("NULL") ? null : results;

        // See if there is anything defined for this node
        m_infoList = (Vector)m_handlerMap.get(nodeType);
        // m_infoList is a shared scratch field that every lookup and the loading code overwrite.
        // An unknown type returns null without caching anything.
        if (m_infoList == null)
            return null;

        //  
        // Get first available handler for this type.
        // 
        results = null;
        // The first entry with a list manager and the same childrenAffected value wins, so entries
        // loaded from the registry take precedence over entries appended later. addListManager
        // gets around this only by writing the cache directly.
        for (int i = 0; i < m_infoList.size(); ++i)
        {
            HandlerInfo next = (HandlerInfo)m_infoList.elementAt(i);
            if (next.m_listManager != null
                    && next.m_childrenAffected == childrenAffected)
            {
                results = next.m_listManager;
                break;
            }
        }

        // Store entry in map for caching and return to caller
        m_resultsMap.put(key, results != null ? results : "NULL");
        return results;
    }

    /**
     * Return the list of context menu handlers registered for a specific node
     * type (overrides parent if necessary).
     * 
     * @param nodeType The node type
     * @param childrenAffected Whether children should be notified
     * @return The handlers
     **/
    public String[] getContextMenuHandlers(String nodeType, boolean childrenAffected)
    {
        // See if results are in map
        String key = nodeType + CONTEXT_MENU_NODE
                + (childrenAffected ? "true" : "false");
        // A cached array is returned as the same instance on every call, so a caller that changes
        // it changes what later callers see. An empty result is cached too, because an empty array
        // is not null.
        String[] results = (String[])m_resultsMap.get(key);
        if (results != null)
            return results;

        // See if there is anything defined for this node
        m_infoList = (Vector)m_handlerMap.get(nodeType);
        // A type with no entries gets a fresh empty array, and that array is not cached.
        if (m_infoList == null)
            return new String[0];

        // 
        // Get all defined handlers for this type.
        // 
        Vector agg = new Vector();
        // Handlers from every matching entry are concatenated in entry order. Registry entries
        // come first, by component in registry order, followed by entries added at run time.
        for (int i = 0; i < m_infoList.size(); ++i)
        {
            HandlerInfo next = (HandlerInfo)m_infoList.elementAt(i);
            if (next.m_childrenAffected == childrenAffected)
                agg.addAll(next.getContextMenuHandlers());
        }
        results = new String[agg.size()];
        agg.copyInto(results);

        // Store entry in map for caching and return to caller
        m_resultsMap.put(key, results);
        return results;
    }

    /**
     * Return the list of property sheet handlers registered for a specific node
     * type (overrides parent if necessary).
     * 
     * @param nodeType The node type
     * @param childrenAffected Whether children should be notified
     * @return The handlers
     **/
    public String[] getPropertySheetHandlers(String nodeType,
                                             boolean childrenAffected)
    {
        // See if results are in map
        String key = nodeType + PROPERTY_SHEET_NODE
                + (childrenAffected ? "true" : "false");
        String[] results = (String[])m_resultsMap.get(key);
        if (results != null)
            return results;

        // See if there is anything defined for this node
        m_infoList = (Vector)m_handlerMap.get(nodeType);
        if (m_infoList == null)
            return new String[0];

        // 
        // Get all defined handlers for this type.
        // 
        Vector agg = new Vector();
        for (int i = 0; i < m_infoList.size(); ++i)
        {
            HandlerInfo next = (HandlerInfo)m_infoList.elementAt(i);
            if (next.m_childrenAffected == childrenAffected)
                agg.addAll(next.getPropertySheetHandlers());
        }
        results = new String[agg.size()];
        agg.copyInto(results);

        // Store entry in map for caching and return to caller
        m_resultsMap.put(key, results);
        return results;
    }

    /**
     * Return the list of toolbar button handlers registered for a specific node
     * type (overrides parent if necessary).
     * 
     * @param nodeType The node type
     * @param childrenAffected Whether children should be notified
     * @return The handlers
     **/
    public String[] getToolbarButtonHandlers(String nodeType,
                                             boolean childrenAffected)
    {
        // See if results are in map
        String key = nodeType + "ToolbarButtonHandlers"
                + (childrenAffected ? "true" : "false");
        // The suffix here is the literal "ToolbarButtonHandlers", not TOOLBAR_BUTTON_NODE.
        // addToolbarButtonHandlers uses the same literal, and the two must stay in step.
        String[] results = (String[])m_resultsMap.get(key);
        if (results != null)
            return results;

        // See if there is anything defined for this node
        m_infoList = (Vector)m_handlerMap.get(nodeType);
        if (m_infoList == null)
            return new String[0];

        // 
        // Get all defined handlers for this type.
        // 
        Vector agg = new Vector();
        for (int i = 0; i < m_infoList.size(); ++i)
        {
            HandlerInfo next = (HandlerInfo)m_infoList.elementAt(i);
            if (next.m_childrenAffected == childrenAffected)
                agg.addAll(next.getToolbarButtonHandlers());
        }
        results = new String[agg.size()];
        agg.copyInto(results);

        // Store entry in map for caching and return to caller
        m_resultsMap.put(key, results);
        return results;
    }

    /**
     * Return the list of menubar action handlers registered for a specific node
     * type (overrides parent if necessary).
     * 
     * @param nodeType The node type
     * @param childrenAffected Whether children should be notified
     * @return The handlers
     **/
    public String[] getMenubarActionHandlers(String nodeType,
                                             boolean childrenAffected)
    {
        // See if results are in map
        String key = nodeType + "MenubarActionHandlers"
                + (childrenAffected ? "true" : "false");
        // The suffix "MenubarActionHandlers" must match the key built in addMenubarActionHandlers.
        String[] results = (String[])m_resultsMap.get(key);
        if (results != null)
            return results;

        // See if there is anything defined for this node
        m_infoList = (Vector)m_handlerMap.get(nodeType);
        if (m_infoList == null)
            return new String[0];

        // 
        // Get all defined handlers for this type.
        // 
        Vector agg = new Vector();
        for (int i = 0; i < m_infoList.size(); ++i)
        {
            HandlerInfo next = (HandlerInfo)m_infoList.elementAt(i);
            if (next.m_childrenAffected == childrenAffected)
                agg.addAll(next.getMenubarActionHandlers());
        }
        results = new String[agg.size()];
        agg.copyInto(results);

        // Store entry in map for caching and return to caller
        m_resultsMap.put(key, results);
        return results;
    }

    /**
     * Return the tree heading manager for the specified node type (overrides
     * parent if necessary).
     * 
     * @param nodeType The node type
     * @param childrenAffected Whether children should be notified
     * @return The handler
     **/
    public String getTreeHeadingManager(String nodeType, boolean childrenAffected)
    {
        // See if results are in map
        String key = nodeType + "TreeHeadingManager"
                + (childrenAffected ? "true" : "false");
        String results = (String)m_resultsMap.get(key);
        if (results != null)
            return results.equals("NULL") ? null : results;

        // See if there is anything defined for this node
        m_infoList = (Vector)m_handlerMap.get(nodeType);
        if (m_infoList == null)
            return null;

        //  
        // Get first available handler for this type.
        // 
        results = null;
        for (int i = 0; i < m_infoList.size(); ++i)
        {
            HandlerInfo next = (HandlerInfo)m_infoList.elementAt(i);
            if (next.m_treeHeadingManager != null
                    && next.m_childrenAffected == childrenAffected)
            {
                results = next.m_treeHeadingManager;
                break;
            }
        }

        // Store entry in map for caching and return to caller
        m_resultsMap.put(key, results != null ? results : "NULL");
        return results;
    }

    /**
     * Return the list heading manager for the specified node type (overrides
     * parent if necessary).
     * 
     * @param nodeType The node type
     * @param childrenAffected Whether children should be notified
     * @return The handler
     **/
    public String getListHeadingManager(String nodeType, boolean childrenAffected)
    {
        // See if results are in map
        String key = nodeType + "ListHeadingManager"
                + (childrenAffected ? "true" : "false");
        String results = (String)m_resultsMap.get(key);
        if (results != null)
            return results.equals("NULL") ? null : results;

        // See if there is anything defined for this node
        m_infoList = (Vector)m_handlerMap.get(nodeType);
        if (m_infoList == null)
            return null;

        //  
        // Get first available handler for this type.
        // 
        results = null;
        for (int i = 0; i < m_infoList.size(); ++i)
        {
            HandlerInfo next = (HandlerInfo)m_infoList.elementAt(i);
            if (next.m_listHeadingManager != null
                    && next.m_childrenAffected == childrenAffected)
            {
                results = next.m_listHeadingManager;
                break;
            }
        }

        // Store entry in map for caching and return to caller
        m_resultsMap.put(key, results != null ? results : "NULL");
        return results;
    }

    /**
     * Return when the tree heading manager is called for the specified node
     * type.
     * 
     * @param nodeType The node type
     * @param childrenAffected Whether children should be notified
     * @return The selection setting (TREE, LIST or BOTH)
     **/
    public String getTreeWhenCalled(String nodeType, boolean childrenAffected)
    {
        // See if results are in map
        String key = nodeType + "TreeWhenCalled"
                + (childrenAffected ? "true" : "false");
        String results = (String)m_resultsMap.get(key);
        if (results != null)
            return results.equals("NULL") ? null : results;

        // See if there is anything defined for this node
        m_infoList = (Vector)m_handlerMap.get(nodeType);
        if (m_infoList == null)
            return null;

        // 
        // Get first available handler for this type.
        // 
        results = null;
        for (int i = 0; i < m_infoList.size(); ++i)
        {
            HandlerInfo next = (HandlerInfo)m_infoList.elementAt(i);
            // The entry is chosen by having a tree heading manager, not by having a WhenCalled
            // value, so the result belongs to the same entry that getTreeHeadingManager picks. If
            // that entry has no WhenCalled value, null is cached and returned.
            if (next.m_treeHeadingManager != null
                    && next.m_childrenAffected == childrenAffected)
            {
                results = next.m_treeWhenCalled;
                break;
            }
        }

        // Store entry in map for caching and return to caller
        m_resultsMap.put(key, results != null ? results : "NULL");
        return results;
    }

    /**
     * Return when the list heading manager is called for the specified node
     * type.
     * 
     * @param nodeType The node type
     * @param childrenAffected Whether children should be notified
     * @return The selection setting (TREE, LIST or BOTH)
     **/
    public String getListWhenCalled(String nodeType, boolean childrenAffected)
    {
        // See if results are in map
        String key = nodeType + "ListWhenCalled"
                + (childrenAffected ? "true" : "false");
        String results = (String)m_resultsMap.get(key);
        if (results != null)
            return results.equals("NULL") ? null : results;

        // See if there is anything defined for this node
        m_infoList = (Vector)m_handlerMap.get(nodeType);
        if (m_infoList == null)
            return null;

        // 
        // Get first available handler for this type.
        // 
        results = null;
        for (int i = 0; i < m_infoList.size(); ++i)
        {
            HandlerInfo next = (HandlerInfo)m_infoList.elementAt(i);
            // The entry is chosen by having a list heading manager, which pairs this result with
            // the entry getListHeadingManager picks.
            if (next.m_listHeadingManager != null
                    && next.m_childrenAffected == childrenAffected)
            {
                results = next.m_listWhenCalled;
                break;
            }
        }

        // Store entry in map for caching and return to caller
        m_resultsMap.put(key, results != null ? results : "NULL");
        return results;
    }

    /**
     * Return the list information manager for the specified node type (overrides
     * parent if necessary).
     * 
     * @param nodeType The node type
     * @param childrenAffected Whether children should be notified
     * @return The handler
     **/
    public String getListInformationManager(String nodeType,
                                            boolean childrenAffected)
    {
        // See if results are in map
        String key = nodeType + "ListInformationManager"
                + (childrenAffected ? "true" : "false");
        String results = (String)m_resultsMap.get(key);
        if (results != null)
            return results.equals("NULL") ? null : results;

        // See if there is anything defined for this node
        m_infoList = (Vector)m_handlerMap.get(nodeType);
        if (m_infoList == null)
            return null;

        //  
        // Get first available handler for this type.
        // 
        results = null;
        for (int i = 0; i < m_infoList.size(); ++i)
        {
            HandlerInfo next = (HandlerInfo)m_infoList.elementAt(i);
            if (next.m_listInformationManager != null
                    && next.m_childrenAffected == childrenAffected)
            {
                results = next.m_listInformationManager;
                break;
            }
        }

        // Store entry in map for caching and return to caller
        m_resultsMap.put(key, results != null ? results : "NULL");
        return results;
    }

    /**
     * Return the drop target manager for the specified node type (overrides
     * parent if necessary).
     * 
     * @param nodeType The node type
     * @param childrenAffected Whether children should be notified
     * @return The handler
     **/
    public String getDropTargetManager(String nodeType, boolean childrenAffected)
    {
        // See if results are in map
        String key = nodeType + "DropTargetManager"
                + (childrenAffected ? "true" : "false");
        String results = (String)m_resultsMap.get(key);
        if (results != null)
            return results.equals("NULL") ? null : results;

        // See if there is anything defined for this node
        m_infoList = (Vector)m_handlerMap.get(nodeType);
        if (m_infoList == null)
            return null;

        //  
        // Get first available handler for this type.
        // 
        results = null;
        for (int i = 0; i < m_infoList.size(); ++i)
        {
            HandlerInfo next = (HandlerInfo)m_infoList.elementAt(i);
            if (next.m_dropTargetManager != null
                    && next.m_childrenAffected == childrenAffected)
            {
                results = next.m_dropTargetManager;
                break;
            }
        }

        // Store entry in map for caching and return to caller
        m_resultsMap.put(key, results != null ? results : "NULL");
        return results;
    }

    /**
     * Return the list of task handlers registered for a specific node type
     * (overrides parent if necessary).
     * 
     * @param nodeType The node type
     * @param childrenAffected Whether children should be notified
     * @return The handlers
     **/
    public OpNavTaskInfo[] getTaskHandlers(String nodeType,
                                           boolean childrenAffected)
    {
        // See if results are in map
        String key = nodeType + TASK_NODE
                + (childrenAffected ? "true" : "false");
        // The key uses TASK_NODE, the same suffix that addTaskHandler clears.
        OpNavTaskInfo[] results = (OpNavTaskInfo[])m_resultsMap.get(key);
        if (results != null)
            return results;

        // See if there is anything defined for this node
        m_infoList = (Vector)m_handlerMap.get(nodeType);
        if (m_infoList == null)
            return new OpNavTaskInfo[0];

        // 
        // Get all defined handlers for this type.
        // 
        Vector agg = new Vector();
        for (int i = 0; i < m_infoList.size(); ++i)
        {
            HandlerInfo next = (HandlerInfo)m_infoList.elementAt(i);
            if (next.m_childrenAffected == childrenAffected)
                agg.addAll(next.getTaskHandlers());
        }
        results = new OpNavTaskInfo[agg.size()];
        agg.copyInto(results);

        // Store entry in map for caching and return to caller
        m_resultsMap.put(key, results);
        return results;
    }

    /**
     * Return the task information manager for the specified node type (overrides
     * parent if necessary).
     * 
     * @param nodeType The node type
     * @param childrenAffected Whether children should be notified
     * @return The handler
     **/
    public String getTaskInfoManager(String nodeType, boolean childrenAffected)
    {
        // See if results are in map
        String key = nodeType + "TaskInfoMgr"
                + (childrenAffected ? "true" : "false");
        // The suffix "TaskInfoMgr" must match the key built in addTaskInformationManager.
        String results = (String)m_resultsMap.get(key);
        if (results != null)
            return results.equals("NULL") ? null : results;

        // See if there is anything defined for this node
        m_infoList = (Vector)m_handlerMap.get(nodeType);
        if (m_infoList == null)
            return null;

        // 
        // Get first available handler for this type.
        // 
        results = null;
        for (int i = 0; i < m_infoList.size(); ++i)
        {
            HandlerInfo next = (HandlerInfo)m_infoList.elementAt(i);
            if (next.m_taskInformationManager != null
                    && next.m_childrenAffected == childrenAffected)
            {
                results = next.m_taskInformationManager;
                break;
            }
        }

        // Store entry in map for caching and return to caller
        m_resultsMap.put(key, results != null ? results : "NULL");
        return results;
    }

    /**
     * Return the list of helpsets registered for a specific node type (overrides
     * parent if necessary).
     * 
     * @param nodeType The node type
     * @param childrenAffected Whether children should be notified
     * @return The handlers
     **/
    public String[][] getHelpSet(String nodeType,
                                           boolean childrenAffected)
    {
        // See if results are in map
        String key = nodeType + HELP_SET_NODE
                + (childrenAffected ? "true" : "false");
        String[][] results = (String[][])m_resultsMap.get(key);
        if (results != null)
            return results;

        // See if there is anything defined for this node
        m_infoList = (Vector)m_handlerMap.get(nodeType);
        if (m_infoList == null)
            return new String[0][0];

        // 
        // Get all defined helpsets for this type.
        // 
        Vector agg = new Vector();
        for (int i = 0; i < m_infoList.size(); ++i)
        {
            HandlerInfo next = (HandlerInfo)m_infoList.elementAt(i);
            if (next.m_childrenAffected == childrenAffected)
                if (next.getHelpSet().size() > 0)
                    agg.addAll(next.getHelpSet());
        }
        // copyInto replaces each preallocated two-element row with the stored element itself.
        // Every help set element must therefore be a String array, or copyInto throws
        // ArrayStoreException.
        results = new String[agg.size()][2];
        agg.copyInto(results);

        // Store entry in map for caching and return to caller
        m_resultsMap.put(key, results);
        return results;
    }

/****************************************************************************/
    
    /**
     * Find the root type.
     * 
     * @return The root type
     **/
    private String loadRootType() throws OpNavConsoleException
    {
        // A missing Root value and an empty one are reported with different messages, and both
        // stop construction.
        String rootType = m_consoleAppNode.getValue(ROOT_ATTRIBUTE);
        if (rootType == null)
        {
          Object args[] =
          { m_appName };
            throw new OpNavConsoleException(OpNavMessages.format("rootNotFound",args));
        }
        else if (rootType.length() <= 0)
        {
            Object args[] = { m_appName };
            throw new OpNavConsoleException(OpNavMessages.format("badRootAttribute",args));
        }
        OpNavTrace.logDiagnostic("OpNavRegistryData(loadRootType): Root type="
            + rootType);
        return rootType;
    }

    /**
     * Return the Instance attribute.
     * 
     * @return The <code>Instance</code> attribute
     **/
    private String loadInstance() throws OpNavConsoleException
    {
        String instance = m_consoleAppNode.getValue(INSTANCE_ATTRIBUTE);
        if (instance == null)
        {
            // An absent Instance attribute defaults to SINGLE and is logged rather than treated as
            // an error.
            OpNavTrace.logMessage(OpNavMessages.format("instanceAttributeDefaulted",
            					  (new Object[]{SINGLE})));
            instance = SINGLE;
        }
        else if (instance.equalsIgnoreCase(SINGLE) 
                 || instance.equalsIgnoreCase(MULTIPLE))
            ;
        else
        {
            // Values are compared ignoring case but returned as written, so "multiple" comes back
            // in lowercase. Any other value stops construction.
            Object args[] =
            { instance, m_appName, SINGLE, MULTIPLE };
            throw new OpNavConsoleException(OpNavMessages.format("badInstanceAttribute",args));
        }
        OpNavTrace.logDiagnostic("OpNavRegistryData(loadInstance): Instance="
            + instance);
        return instance;
    }

    /**
     * Return the DisplayTree value.
     * 
     * @return The <code>DisplayTree</code> attribute
     **/
    private boolean loadDisplayTree() throws OpNavConsoleException
    {
        // Defaults to true when the attribute is absent.
        boolean displayTree = m_consoleAppNode.getBooleanValue(
            DISPLAY_TREE_ATTRIBUTE, true);
        if (!displayTree)
            OpNavTrace.logMessage(OpNavMessages.format("treeViewSuppressed"));
        OpNavTrace.logDiagnostic("OpNavRegistryData(loadDisplayTree): DisplayTree="
            + displayTree);
        return displayTree;
    }

    /**
     * Return the frame manager value.
     * 
     * @return The <code>FrameManager</code> attribute
     **/
    private String loadFrameManager() throws OpNavConsoleException
    {
        // A missing value is only logged, and null is returned. The tree and list heading managers
        // below follow the same rule, so callers must accept null.
        String frameManager = m_consoleAppNode.getValue(FRAME_MANAGER_ATTRIBUTE);
        if (frameManager == null)
            OpNavTrace.logMessage(OpNavMessages.format("frameMgrDefaulted"));
        OpNavTrace.logDiagnostic("OpNavRegistryData(loadFrameManager): FrameManager="
            + frameManager);
        return frameManager;
    }

    /**
     * Return the tree heading manager.
     * 
     * @return The <code>TreeHeadingManager</code> attribute
     **/
    private String loadTreeHeadingManager() throws OpNavConsoleException
    {
        String treeHeadingManager = m_consoleAppNode.getValue(TREE_HEADING_MANAGER_ATTRIBUTE);
        if (treeHeadingManager == null)
            OpNavTrace.logMessage(OpNavMessages.format("treeHeadingDefaulted"));
        OpNavTrace.logDiagnostic("OpNavRegistryData(loadTreeHeadingManager): TreeHeadingManager="
            + treeHeadingManager);
        return treeHeadingManager;
    }

    /**
     * Return the list heading manager.
     * 
     * @return The <code>ListHeadingManager</code> attribute
     **/
    private String loadListHeadingManager() throws OpNavConsoleException
    {
        String listHeadingManager = m_consoleAppNode.getValue(LIST_HEADING_MANAGER_ATTRIBUTE);
        if (listHeadingManager == null)
            OpNavTrace.logMessage(OpNavMessages.format("listHeadingDefaulted"));
        OpNavTrace.logDiagnostic("OpNavRegistryData(loadListHeadingManager): ListHeadingManager="
            + listHeadingManager);
        return listHeadingManager;
    }

    /**
     * Return the SSL support level.
     * 
     * @return The SSL support level
     **/
    private String loadSSLSupportLevel() throws OpNavConsoleException
    {
        String SSLSupportLevel;
        RegistryNode node = null;
        try
        {
            // The SSL settings live in a subkey of the application node, not in an attribute of
            // it.
            node = m_consoleAppNode.getNode(SSL_NODE);
        }
        catch (NodeNotFoundException nnf)
        {
            // Don't need to issue warning here; default level is 0, so 
            // nothing else needs to be done 
            return "0";
        }
        catch (RegistryException re)
        {
            throw new OpNavConsoleException(re);
        }
        SSLSupportLevel = node.getValue(SSL_SUPPORT_LEVEL_ATTRIBUTE);
        if (SSLSupportLevel == null)
        {
            OpNavTrace.logMessage(OpNavMessages.format("SSLLevelDefaulted"));
            SSLSupportLevel = "0";
        }
        // Only the exact strings "0" and "1" are accepted. Anything else, such as " 1" or "2", is
        // logged and treated as "0", so this method only ever returns "0" or "1".
        if ((!SSLSupportLevel.equals("0")) && 
            (!SSLSupportLevel.equals("1")))
        {
        	Object[] args = {SSLSupportLevel};
            OpNavTrace.logMessage(OpNavMessages.format("unrecognizedSSLLevel",args));
            SSLSupportLevel = "0";
        }
        OpNavTrace.logDiagnostic("OpNavRegistryData(loadSSLSupportLevel): SSL SupportLevel="
            + SSLSupportLevel);
        return SSLSupportLevel;
    }

    /**
     * Process the sub-nodes of the main application Java key. This is where the
     * components are stored.
     * 
     * @param node The application node
     **/
    private void processComponents(RegistryNode node)
            throws OpNavConsoleException
    {
        RegistryNode children[] = node.getChildren();
        // An application node with no subkeys at all is rejected.
        if (children.length <= 0)
        {
            Object args[] =
            { m_appName };
            throw new OpNavConsoleException(OpNavMessages.format("noComponentsDefined",args));
        }

        for (int i = 0; i < children.length; ++i)
        {
            String name = children[i].getName();

            // A folders or handlers key directly under the application node means the component
            // level was left out. This stops construction rather than being skipped.
            if (name.equalsIgnoreCase(FOLDERS_NODE)
                    || name.equalsIgnoreCase(HANDLERS_NODE))
            {
                Object args[] =
                { m_appName };
                throw new OpNavConsoleException(OpNavMessages.format("componentsOmitted",args));
            }

            // The SSL subkey may be under the main application node,
            // and the Launched Windows subkey is also defined directly 
            // under the application node. However, they should not be 
            // treated as component nodes, so we just skip them. 
            if ((name.equalsIgnoreCase(SSL_NODE)) || 
                (name.equalsIgnoreCase(LAUNCHED_WINDOWS_NODE)))
                continue;
            
            OpNavTrace.logDiagnostic("OpNavRegistryData(processComponents): Processing component '"
                + name + "'");

            // Process handlers and folders for this component
            processHandlers(children[i]);
            // For each component, handlers are processed before folders, so a type's handler
            // entries come before its folder entry in m_handlerMap.
            processFolders(children[i]);
        }

        // Check if root was defined. If not, this is an error
        if (!m_rootFound)
        {
            // The root type must appear as a folder name in some component, compared
            // case-sensitively.
            Object args[] =
            { m_rootType, m_appName };
            throw new OpNavConsoleException(OpNavMessages.format("noListManagerFound",args));
        }

        // After loading, m_folderTypes is null, so processFolders cannot run again. Duplicate
        // folder checks happen only during construction.
        m_folderTypes.clear();
        m_folderTypes = null;
    }

    /**
     * Read the handlers for a component. Normally, these are defined for all
     * instances, but we also allow them to be limited to the top-level instance
     * or expanded to entries below the top-level instance.
     * 
     * @param component The component node
     **/
    private void processHandlers(RegistryNode component)
            throws OpNavConsoleException
    {
        RegistryNode handlers = null;
        // Every component must have a handlers key. A missing one stops construction, unlike a
        // missing folders key.
        try
        {
            // Obtain the handlers node of the component
            handlers = component.getNode(HANDLERS_NODE);

            // Process all handlers for this component 
            RegistryNode children[] = handlers.getChildren();
            for (int i = 0; i < children.length; ++i)
            {
                RegistryNode next = children[i];
                
                // Several components may register handlers for the same type. They share one list,
                // which is created the first time the type is seen.
                if ((m_infoList = (Vector)m_handlerMap.get(next.getName())) == null)
                {
                    OpNavTrace.logDiagnostic("OpNavRegistryData(processHandlers): Creating new vector for "
                        + next.getName());
                    m_infoList = new Vector();
                    m_handlerMap.put(next.getName(), m_infoList);
                }
                OpNavTrace.logDiagnostic("OpNavRegistryData(processHandlers): Processing type "
                    + next.getName());
                // One entry is created per type per component. processCategories fills it in and
                // appends it to m_infoList.
                HandlerInfo info = new HandlerInfo(next.getName());
                info.m_componentName = component.getName();
                processCategories(info, next);
            }
        }
        catch (NodeNotFoundException nnf)
        {
            Object args[] =
            { component.getName() };
            throw new OpNavConsoleException(OpNavMessages.format("handlersKeyMissing",args));
        }
        catch (RegistryException re)
        {
            throw new OpNavConsoleException(re);
        }
    }

    /**
     * Process all handler categories defined for a type. Categories under a
     * '*' node apply to the children of the type.
     * 
     * @param info The handler information to fill in
     * @param type The logical type node
     **/
    private void processCategories(HandlerInfo info, RegistryNode type)
    {
        RegistryNode handlers[] = type.getChildren();

        for (int i = 0; i < handlers.length; ++i)
        {
            RegistryNode next = handlers[i];

            // "*" is matched exactly, while the category names below are matched ignoring case.
            // Categories under "*" go into a separate entry with childrenAffected set.
            if (next.getName().equals("*"))
            {
                HandlerInfo childInfo = new HandlerInfo(info.m_objectType);

                childInfo.m_componentName = info.m_componentName;
                childInfo.m_childrenAffected = true;
                processCategories(childInfo, next);
            }
            else if (next.getName().equalsIgnoreCase(CONTEXT_MENU_NODE))
            {
                RegistryNode children[] = next.getChildren();

                for (int j = 0; j < children.length; ++j)
                {
                    OpNavTrace.logDiagnostic("OpNavRegistryData(processCategories): Adding context menu handler "
                        + children[j].getName());
                    info.addContextMenuHandler(children[j].getName());
                }
            }
            else if (next.getName().equalsIgnoreCase(PROPERTY_SHEET_NODE))
            {
                RegistryNode children[] = next.getChildren();

                // If there is more than one active property sheet plugin,
                // then they're allowed to specify that they should be added
                // at an absolute position based on the 'Position' value. If
                // they don't specify it, and just using add, then the list
                // would be built in the traditional element order.
                if (children.length > 1)
                {
                    // This keeps track of the names of the property sheet 
                    // handlers added to a position, and is used to build the 
                    // final list of handlers
                    Vector propertySheets = new Vector(children.length);
                    // Positions are relative, not absolute. Inserting at a taken slot shifts
                    // everything after it, and padding slots left null are dropped at the end.
                    // Example: A with no Position, B at 2, C at 0, read in that order, give [A],
                    // then [A, null, B], then [C, A, null, B], so the final order is C, A, B.
                    int largestElement = 0;
                    for (int j = 0; j < children.length; ++j)
                    {
                        // Children without a Position value get -1 and go to the end of the list
                        // as it stands at that moment.
                        int position = children[j].getIntValue(POSITION_ATTRIBUTE, -1);
                        // Grow the vector so the requested position can be set
                        if (position >= propertySheets.size()) {
                            // Growing the vector first keeps the elementAt calls below in range.
                            // An empty vector with position 0 becomes [null] and that slot is
                            // filled. An unpositioned entry read after a positioned one is
                            // appended behind the padding: B at 2 followed by A with no Position
                            // gives [null, null, B, A], so B comes before A.
                            propertySheets.setSize(position + 1);
                        }
                        if (position < 0) {
                            // Add the element onto the end of the list
                            propertySheets.addElement(children[j].getName());
                        } else if (position == 0) {
                            // since it's going into position 0, we need to make sure to push
                            // down an existing element. 
                            if (propertySheets.elementAt(0) == null) {
                                // The first slot is still empty, so fill it
                                // instead of inserting in front of it
                                propertySheets.setElementAt(children[j].getName(), 0);
                            } else {
                                propertySheets.insertElementAt(children[j].getName(), 0);
                            }
                        } else if (propertySheets.elementAt(position) == null) {
                            // Place the element at its requested position
                            propertySheets.setElementAt(children[j].getName(), position);
                        } else {
                            // The position is taken, so push down the element there
                            propertySheets.insertElementAt(children[j].getName(), position);
                        }
                    }
                    // Now that we have the 'inserted' items in order, let's add them to the 
                    // property sheet handler vector in their proper order. 
                    for (int j = 0; j < propertySheets.size(); ++j) {
                        // Skip slots that setSize padded but nothing filled.
                        if (propertySheets.elementAt(j) != null) {
                            info.addPropertySheetHandler((String)propertySheets.elementAt(j));
                        }
                    }
                }
                else if (children.length == 1)
                {
                    // A single handler needs no ordering
                    info.addPropertySheetHandler(children[0].getName());
                }
            }
            else if (next.getName().equalsIgnoreCase(TOOLBAR_BUTTON_NODE))
            {
                RegistryNode children[] = next.getChildren();

                for (int j = 0; j < children.length; ++j)
                    info.addToolbarButtonHandler(children[j].getName());
            }
            else if (next.getName().equalsIgnoreCase(MENUBAR_ACTION_NODE))
            {
                RegistryNode children[] = next.getChildren();

                for (int j = 0; j < children.length; ++j)
                    info.addMenubarActionHandler(children[j].getName());
            }
            else if (next.getName().equalsIgnoreCase(TREE_HEADING_NODE))
            {
                // The node's default value names the manager. WhenCalled defaults to TREE, and an
                // unrecognised value falls back to TREE with a warning. Valid values keep the case
                // they were written in.
                info.m_treeHeadingManager = next.getValue();
                String whenCalled = next.getValue(SELECTION_IN_ATTRIBUTE);
                if (whenCalled == null)
                    whenCalled = SELECTION_IN_TREE;
                if (!(whenCalled.equalsIgnoreCase(SELECTION_IN_TREE)
                        || whenCalled.equalsIgnoreCase(SELECTION_IN_LIST) || whenCalled.equalsIgnoreCase(SELECTION_IN_BOTH)))
                {
                    OpNavTrace.logWarning(OpNavMessages.format("badWhenCalled",(new Object[]{
                        whenCalled,
                        SELECTION_IN_ATTRIBUTE,
                        info.m_componentName,
                        SELECTION_IN_TREE})));

                    info.m_treeWhenCalled = SELECTION_IN_TREE;
                }
                else
                {
                    info.m_treeWhenCalled = whenCalled;
                }
            }
            else if (next.getName().equalsIgnoreCase(LIST_HEADING_NODE))
            {
                // Same WhenCalled default and fallback as for the tree heading manager.
                info.m_listHeadingManager = next.getValue();
                String whenCalled = next.getValue(SELECTION_IN_ATTRIBUTE);
                if (whenCalled == null)
                    whenCalled = SELECTION_IN_TREE;
                if (!(whenCalled.equalsIgnoreCase(SELECTION_IN_TREE)
                        || whenCalled.equalsIgnoreCase(SELECTION_IN_LIST) || whenCalled.equalsIgnoreCase(SELECTION_IN_BOTH)))
                {
                    OpNavTrace.logWarning(OpNavMessages.format("badWhenCalled",(new Object[]{
                        whenCalled,
                        SELECTION_IN_ATTRIBUTE,
                        info.m_componentName,
                        SELECTION_IN_TREE})));

                    info.m_listWhenCalled = SELECTION_IN_TREE;
                }
                else
                {
                    info.m_listWhenCalled = whenCalled;
                }
            }
            else if (next.getName().equalsIgnoreCase(LIST_INFORMATION_NODE))
            {
                info.m_listInformationManager = next.getValue();
            }
            else if (next.getName().equalsIgnoreCase(DROP_TARGET_NODE))
            {
                // Set as soon as the category exists, even when it has no value.
                m_hasDropHandler = true;
                info.m_dropTargetManager = next.getValue();
            }
            else if (next.getName().equalsIgnoreCase(TASK_NODE))
            {
                RegistryNode children[] = next.getChildren();

                for (int j = 0; j < children.length; ++j)
                {
                    // Each task handler has its own WhenCalled value, with the same TREE default
                    // and fallback.
                    String whenCalled = children[j].getValue(SELECTION_IN_ATTRIBUTE);
                    if (whenCalled == null)
                        whenCalled = SELECTION_IN_TREE;
                    if (!(whenCalled.equalsIgnoreCase(SELECTION_IN_TREE)
                            || whenCalled.equalsIgnoreCase(SELECTION_IN_LIST) || whenCalled.equalsIgnoreCase(SELECTION_IN_BOTH)))
                    {
                        OpNavTrace.logWarning(OpNavMessages.format("badWhenCalled",(new Object[]{
                            whenCalled,
                            SELECTION_IN_ATTRIBUTE,
                            info.m_componentName,
                            SELECTION_IN_TREE})));

                        whenCalled = SELECTION_IN_TREE;
                    }

                    // Get all tasks defined for this handler
                    RegistryNode taskNodes[] = children[j].getChildren();
                    // Only the names of the task subkeys are kept.
                    String[] taskNames = new String[taskNodes.length];
                    for (int k = 0; k < taskNodes.length; ++k)
                    {
                        taskNames[k] = taskNodes[k].getName();
                    }

                    OpNavTrace.logDiagnostic("OpNavRegistryData(processCategories): Adding task handler "
                        + children[j].getName()
                        + "/"
                        + whenCalled);
                    info.addTaskHandler(children[j].getName(),
                        whenCalled,
                        taskNames);
                }
            }
            else if (next.getName().equalsIgnoreCase(TASK_INFO_MGR))
            {
                info.m_taskInformationManager = next.getValue();
            }
            
            else if (next.getName().equalsIgnoreCase(HELP_SET_NODE))
            {
                // Set even when the HelpSet key has no children.
                m_hasContextHelp = true;
            	RegistryNode children[] = next.getChildren();

                for (int j = 0; j < children.length; ++j)
                {
                    // Each child's default value and its HelpID attribute form one help set pair,
                    // and either of them may be null.
                    info.addHelpSet(children[j].getValue(), children[j].getValue(HELP_ID_STRING));
                }
            }
            else
            {
                // Unknown categories produce a warning and are otherwise ignored; they do not stop
                // construction.
                OpNavTrace.logWarning(OpNavMessages.format("unsupportedCategory",(new Object[]{
                    next.getName(),
                    info.m_componentName})));
            }
        }
        // Appends to whatever list m_infoList holds, which processHandlers set for this type just
        // before the call. A recursive call for a "*" node leaves m_infoList unchanged, so the
        // children entry lands in the same type's list ahead of the entry for the type itself.
        m_infoList.addElement(info);
    }

    /**
     * Process the folders defined for a component and the folder children.
     * This is done after the handlers of the component have been processed.
     * 
     * @param component The component
     **/
    private void processFolders(RegistryNode component)
            throws OpNavConsoleException
    {
        RegistryNode folders = null;
        try
        {
            folders = component.getNode(FOLDERS_NODE);
        }
        catch (NodeNotFoundException nnf)
        {
            // OK if no folders key found - some of the components will only 
            // have handlers 
            return;
        }
        catch (RegistryException re)
        {
            throw new OpNavConsoleException(re);
        }

        // Process each folder in the component
        RegistryNode children[] = folders.getChildren();
        for (int i = 0; i < children.length; ++i)
        {
            // Folder names are compared with the root type case-sensitively.
            RegistryNode next = children[i];

            // Reject a folder type that was already declared by a component
            HandlerInfo prev = null;
            // A folder type may be declared by only one component. A second declaration stops
            // construction, and the message names both components.
            if ((prev = (HandlerInfo)m_folderTypes.get(next.getName())) != null)
            {
                Object args[] =
                { next.getName(), component.getName(), prev.m_componentName };
                throw new OpNavConsoleException(OpNavMessages.format("duplicateFolderType",args));
            }

            // See if we processed the folder for the root of the tree
            if (next.getName().equals(m_rootType))
                m_rootFound = true;

            // See if we have existing data for this node type
            if ((m_infoList = (Vector)m_handlerMap.get(next.getName())) == null)
            {
                OpNavTrace.logDiagnostic("OpNavRegistryData(processFolders): Creating new vector for "
                    + next.getName());
                m_infoList = new Vector();
                m_handlerMap.put(next.getName(), m_infoList);
            }
            OpNavTrace.logDiagnostic("OpNavRegistryData(processFolders): Processing type "
                + next.getName());
            HandlerInfo info = new HandlerInfo(next.getName());
            info.m_componentName = component.getName();
            // Registered before processFolder runs. If processFolder throws, construction fails
            // anyway.
            m_folderTypes.put(next.getName(), info);

            // Process the folder data
            processFolder(info, next);
        }
    }

    /**
     * Process the data defined for a specific folder type under a folder node.
     * 
     * @param info The handler information for the specified node
     * @param type The registered type for the node
     **/
    private void processFolder(HandlerInfo info, RegistryNode type)
            throws OpNavConsoleException
    {
        RegistryNode target = type;

        // Process children of the folder node
        RegistryNode children[] = type.getChildren();
        // A folder has either no children, in which case its own value names the list manager for
        // the type, or exactly one child named "*", whose value names the manager for the type's
        // children. Any other shape stops construction.
        if (children.length == 1)
        {
            if (!children[0].getName().equals("*"))
            {
                Object args[] =
                { info.m_objectType, info.m_componentName };
                throw new OpNavConsoleException(OpNavMessages.format("invalidChildNode",args));
            }

            info.m_childrenAffected = true;
            target = children[0];
        }
        else if (children.length == 0)
        {
        }
        else
        {
            Object args[] =
            { info.m_objectType, info.m_componentName };
            throw new OpNavConsoleException(OpNavMessages.format("tooManyChildren",args));
        }

        // Get the manager associated with this type of node
        info.m_listManager = target.getValue();
        // A folder without a list manager value stops construction.
        if (info.m_listManager == null)
        {
            Object args[] =
            { info.m_objectType, info.m_componentName };
            throw new OpNavConsoleException(OpNavMessages.format("noListManagerSpecified",args));
        }
        OpNavTrace.logDiagnostic("OpNavRegistryData(processFolders): Storing handler "
            + info.m_listManager);
        // Appended to m_infoList, which processFolders set for this type.
        m_infoList.addElement(info);
    }

    /**
     * Check whether base node is defined in registry.
     * 
     * @return true if defined; false otherwise
     **/
    static boolean isPrimaryNodeDefined()
    {
        // Computed once per loaded class and shared by all instances. Later calls return the first
        // answer even if the registry or the OpNavCommonData settings change.
        if (!m_nodeChecked)
        {
            m_nodeChecked = true;
            m_nodeDefined = true;

            Registry registry = null;
            try
            {
                // obtain registry name
                String appName = System.getProperty("reg.app.name");
                // The reg.app.name system property overrides the default application name.
                if (appName == null)
                  appName = REG_APP_NAME;
                
                // Use the AS/400 registry when a registry system is set,
                // specifying its host name and IFS location.
                if ( OpNavCommonData.m_regSystem != null )
                {
                  // The AS/400 registry is used only when OpNavCommonData.m_regSystem is set, and
                  // its IFS location comes from m_regPath.
                  AS400Registry tempReg = (AS400Registry)Registry.getInstance(4);
                  tempReg.setAS400Name(OpNavCommonData.m_regSystem);
                  tempReg.setIFSLocation(OpNavCommonData.m_regPath);
                  tempReg.setApplicationName(appName);
                  registry = tempReg;
                }
                else
                {
                  // Obtain the registry and the application root node
                  ApplicationRegistry appReg = (ApplicationRegistry)Registry.getInstance();
                  appReg.setApplicationName(appName);
                  registry = appReg;
                }
                
                // Get the application node
                registry.getRoot("Application").getNode(JAVA_CONSOLE_NODE);
            }
            catch (NodeNotFoundException nnf)
            {
                // Registry failures are reported as "not defined" rather than thrown.
                m_nodeDefined = false;
            }
            catch (RegistryException re)
            {
                m_nodeDefined = false;
            }
        }
        return m_nodeDefined;
    }

/*************************************************************************************
 * Methods for updating the cached registry data.
 ********************************************************************************/

    /**
     * Return the Java registry handle.
     * 
     * @return The registry handle
     **/
    protected Registry getRegistry() throws RegistryException
    {
        String appName = System.getProperty("reg.app.name"); 
        if (appName == null)
          appName = REG_APP_NAME;
        
        // Unlike isPrimaryNodeDefined, this always uses the ApplicationRegistry and ignores
        // OpNavCommonData.m_regSystem. It is protected, so a subclass can supply a different
        // registry.
        ApplicationRegistry ra = (ApplicationRegistry)Registry.getInstance();

        ra.setApplicationName(appName);

        return ra;
    }

    /**
     * Add list manager into registry cache
     * 
     * @param nodeType The node type
     * @param listManager The list manager
     * @param childrenAffected
     * 
     **/
    public void addListManager(String nodeType,
                               String listManager,
                               boolean childrenAffected)
    {
        String key = nodeType + "ListManager"
                + (childrenAffected ? "true" : "false");
        // The value is written straight into the cache, so it is returned at once even when an
        // earlier entry for the type has a list manager. Hashtable rejects null values, so
        // listManager must not be null.
        m_resultsMap.put(key, listManager);

        // create a new HandlerInfo and add it to m_handlerMap
        Vector infoList = (Vector)m_handlerMap.get(nodeType);
        if (infoList == null)
        {
            OpNavTrace.logDiagnostic("OpNavRegistryData(addListManager): Creating new vector for "
                + nodeType);
            infoList = new Vector();

            // Add Handler Info to handler map
            m_handlerMap.put(nodeType, infoList);
        }

        HandlerInfo handler = new HandlerInfo(nodeType);
        handler.m_childrenAffected = childrenAffected;
        handler.m_listManager = listManager;
        // The entry is still recorded, so the type appears in getNodeTypes.
        infoList.addElement(handler);

    }

    /**
     * Add context menu handler into registry cache
     * 
     * @param nodeType The node type
     * @param contextMenuHandler The ContextMenuHandler
     * @param childrenAffected
     * 
     **/
    public void addContextMenuHandler(String nodeType,
                                      String contextMenuHandler,
                                      boolean childrenAffected)
    {
        String key = nodeType + CONTEXT_MENU_NODE
                + (childrenAffected ? "true" : "false");

        // Remove the old entry if exists, we will deal with it in runtime.
        m_resultsMap.remove(key);

        // Because the cached array was cleared, the next getContextMenuHandlers call rebuilds it
        // with this handler included.
        Vector infoList = (Vector)m_handlerMap.get(nodeType);
        if (infoList == null)
        {
            infoList = new Vector();

            // Add Handler Info to handler map
            m_handlerMap.put(nodeType, infoList);
        }

        HandlerInfo handler = new HandlerInfo(nodeType);
        handler.m_childrenAffected = childrenAffected;
        handler.addContextMenuHandler(contextMenuHandler);

        infoList.addElement(handler);
    }

    /**
     * Add property sheet handler into registry cache
     * 
     * @param nodeType The node type
     * @param propertySheetHandler The property sheet handler
     * @param childrenAffected
     * 
     **/
    public void addPropertySheetHandlers(String nodeType,
                                         String propertySheetHandler,
                                         boolean childrenAffected)
    {
        String key = nodeType + PROPERTY_SHEET_NODE
                + (childrenAffected ? "true" : "false");

        // Remove the old entry if exists, we will deal with it in runtime.
        m_resultsMap.remove(key);

        Vector infoList = (Vector)m_handlerMap.get(nodeType);
        if (infoList == null)
        {
            infoList = new Vector();

            // Add Handler Info to handler map
            m_handlerMap.put(nodeType, infoList);
        }

        HandlerInfo handler = new HandlerInfo(nodeType);
        handler.m_childrenAffected = childrenAffected;
        handler.addPropertySheetHandler(propertySheetHandler);

        infoList.addElement(handler);
    }

    /**
     * Add toolbarButton handler into registry cache
     * 
     * @param nodeType The node type
     * @param toolbarButtonHandler The Toolbar button handler
     * @param childrenAffected
     * 
     **/
    public void addToolbarButtonHandlers(String nodeType,
                                         String toolbarButtonHandler,
                                         boolean childrenAffected)
    {
        String key = nodeType + "ToolbarButtonHandlers"
                + (childrenAffected ? "true" : "false");

        // Clearing the cached array makes the next lookup rebuild it with the new handler.
        m_resultsMap.remove(key);

        Vector infoList = (Vector)m_handlerMap.get(nodeType);
        if (infoList == null)
        {
            infoList = new Vector();

            // Add Handler Info to handler map
            m_handlerMap.put(nodeType, infoList);
        }

        HandlerInfo handler = new HandlerInfo(nodeType);
        handler.m_childrenAffected = childrenAffected;
        handler.addToolbarButtonHandler(toolbarButtonHandler);

        infoList.addElement(handler);
    }

    /**
     * Add MenubarAction handler into registry cache
     * 
     * @param nodeType The node type
     * @param menubarActionHandler The Menubar action
     * @param childrenAffected
     * 
     **/
    public void addMenubarActionHandlers(String nodeType,
                                         String menubarActionHandler,
                                         boolean childrenAffected)
    {
        String key = nodeType + "MenubarActionHandlers"
                + (childrenAffected ? "true" : "false");

        // Remove the old entry if exists, we will deal with it in runtime.
        m_resultsMap.remove(key);

        // create a new HandlerInfo and add it to m_handlerMap
        Vector infoList = (Vector)m_handlerMap.get(nodeType);
        if (infoList == null)
        {
            infoList = new Vector();

            // Add Handler Info to handler map
            m_handlerMap.put(nodeType, infoList);
        }

        HandlerInfo handler = new HandlerInfo(nodeType);
        handler.m_childrenAffected = childrenAffected;
        handler.addMenubarActionHandler(menubarActionHandler);

        infoList.addElement(handler);
    }

    /**
     * Add list information manager into registry cache
     * 
     * @param nodeType The node type
     * @param listInformationManager The list information manager
     * @param childrenAffected
     * 
     **/
    public void addListInformationManager(String nodeType,
                                          String listInformationManager,
                                          boolean childrenAffected)
    {
        String key = nodeType + "ListInformationManager"
                + (childrenAffected ? "true" : "false");
        // The value is written straight into the cache, as in addListManager, and must therefore
        // not be null.
        m_resultsMap.put(key, listInformationManager);

        // create a new HandlerInfo and add it to m_handlerMap
        Vector infoList = (Vector)m_handlerMap.get(nodeType);
        if (infoList == null)
        {
            OpNavTrace.logDiagnostic("OpNavRegistryData(addListManager): Creating new vector for "
                + nodeType);
            infoList = new Vector();

            // Add Handler Info to handler map
            m_handlerMap.put(nodeType, infoList);
        }

        HandlerInfo handler = new HandlerInfo(nodeType);
        handler.m_childrenAffected = childrenAffected;
        handler.m_listInformationManager = listInformationManager;
        infoList.addElement(handler);
    }

    /**
     * Add tree heading manager into registry cache.
     * 
     * @param nodeType The node type
     * @param treeHeadingManager
     * @param treeWhenCalled
     * @param childrenAffected
     * 
     **/
    public void addTreeHeadingManager(String nodeType,
                                      String treeHeadingManager,
                                      String treeWhenCalled,
                                      boolean childrenAffected)
    {
        String key = nodeType + "TreeHeadingManager"
                + (childrenAffected ? "true" : "false");

        // Remove the old entry if exists, we will deal with it in runtime.
        m_resultsMap.remove(key);

        // create a new HandlerInfo and add it to m_handlerMap
        Vector infoList = (Vector)m_handlerMap.get(nodeType);
        if (infoList == null)
        {
            infoList = new Vector();

            // Add Handler Info to handler map
            m_handlerMap.put(nodeType, infoList);
        }

        // The next lookup is recomputed by first match, so this manager is returned only if no
        // earlier entry for the type with the same flag has one.
        HandlerInfo handler = new HandlerInfo(nodeType);
        handler.m_childrenAffected = childrenAffected;
        handler.m_treeHeadingManager = treeHeadingManager;
        handler.m_treeWhenCalled = treeWhenCalled;
        infoList.addElement(handler);

    }

    /**
     * Add list heading manager into registry cache
     * 
     * @param nodeType The node type
     * @param listHeadingManager
     * @param listWhenCalled
     * @param childrenAffected
     * 
     **/
    public void addListHeadingManager(String nodeType,
                                      String listHeadingManager,
                                      String listWhenCalled,
                                      boolean childrenAffected)
    {
        String key = nodeType + "ListHeadingManager"
                + (childrenAffected ? "true" : "false");

        // Remove the old entry if exists, we will deal with it in runtime.
        m_resultsMap.remove(key);

        // create a new HandlerInfo and add it to m_handlerMap
        Vector infoList = (Vector)m_handlerMap.get(nodeType);
        if (infoList == null)
        {
            infoList = new Vector();

            // Add Handler Info to handler map
            m_handlerMap.put(nodeType, infoList);
        }

        // The lookup uses first match, so an earlier list heading manager for the same type and
        // flag still wins.
        HandlerInfo handler = new HandlerInfo(nodeType);
        handler.m_childrenAffected = childrenAffected;
        handler.m_listHeadingManager = listHeadingManager;
        handler.m_listWhenCalled = listWhenCalled;

        infoList.addElement(handler);

    }

    /**
     * Add drop target manager into registry cache
     * 
     * @param nodeType The node type
     * @param dropTargetManager
     * @param childrenAffected
     * 
     **/
    public void addDropHandler(String nodeType,
                               String dropTargetManager,
                               boolean childrenAffected)
    {
        // Set before anything else and never reset.
        m_hasDropHandler = true; 
             
        String key = nodeType + "DropTargetManager"
                + (childrenAffected ? "true" : "false");

        // Remove the old entry if exists, we will deal with it in runtime.
        m_resultsMap.remove(key);

        // create a new HandlerInfo and add it to m_handlerMap
        Vector infoList = (Vector)m_handlerMap.get(nodeType);
        if (infoList == null)
        {
            infoList = new Vector();

            // Add Handler Info to handler map
            m_handlerMap.put(nodeType, infoList);
        }

        // The lookup uses first match, so an earlier drop target manager for the same type and
        // flag still wins.
        HandlerInfo handler = new HandlerInfo(nodeType);
        handler.m_childrenAffected = childrenAffected;
        handler.m_dropTargetManager = dropTargetManager;

        infoList.addElement(handler);

    }

    /**
     * Add task handler into registry cache
     * 
     * @param nodeType The node type
     * @param taskHandler
     * @param taskHandlerWhenCalled
     * @param subTask
     * @param childrenAffected
     * 
     **/
    public void addTaskHandler(String nodeType,
                               String taskHandler,
                               String taskHandlerWhenCalled,
                               String[] subTask,
                               boolean childrenAffected)
    {
        String key = nodeType + TASK_NODE
                + (childrenAffected ? "true" : "false");

        // Remove the old entry if exists, we will deal with it in runtime.
        m_resultsMap.remove(key);

        // create a new HandlerInfo and add it to m_handlerMap
        Vector infoList = (Vector)m_handlerMap.get(nodeType);
        if (infoList == null)
        {
            infoList = new Vector();

            m_handlerMap.put(nodeType, infoList);
        }

        HandlerInfo handler = new HandlerInfo(nodeType);
        handler.m_childrenAffected = childrenAffected;
        handler.addTaskHandler(taskHandler, taskHandlerWhenCalled, subTask);

        infoList.addElement(handler);

    }

    /**
     * Add task information manager into registry cache
     * 
     * @param nodeType The node type
     * @param taskInfoManager The task information
     * @param childrenAffected
     * 
     **/
    public void addTaskInformationManager(String nodeType,
                                          String taskInfoManager,
                                          boolean childrenAffected)
    {
        String key = nodeType + "TaskInfoMgr"
                + (childrenAffected ? "true" : "false");

        m_resultsMap.remove(key);

        // create a new HandlerInfo and add it to m_handlerMap
        Vector infoList = (Vector)m_handlerMap.get(nodeType);
        if (infoList == null)
        {
            infoList = new Vector();

            // Add Handler Info to handler map
            m_handlerMap.put(nodeType, infoList);
        }

        // The lookup uses first match, so an earlier task information manager for the same type
        // and flag still wins.
        HandlerInfo handler = new HandlerInfo(nodeType);
        handler.m_childrenAffected = childrenAffected;
        handler.m_taskInformationManager = taskInfoManager;

        infoList.addElement(handler);

    }

    /**
     * Add helpset into registry cache
     * 
     * @param nodeType The node type
     * @param helpSet 
     * @param helpId
     * @param childrenAffected
     * 
     **/
    public void addHelpSet(String nodeType,
    		String helpSet, String helpId,
                                   boolean childrenAffected)
    {
        // Set before anything else and never reset.
        m_hasContextHelp = true;
        
    	String key = nodeType + HELP_SET_NODE
                + (childrenAffected ? "true" : "false");

        // Remove the old entry if exists, getHelpSet gathers all of them again
        m_resultsMap.remove(key);

        Vector infoList = (Vector)m_handlerMap.get(nodeType);
        if (infoList == null)
        {
            OpNavTrace.logDiagnostic("OpNavRegistryData(addListManager): Creating new vector for "
                + nodeType);
            infoList = new Vector();

            // Add Handler Info to handler map
            m_handlerMap.put(nodeType, infoList);
        }

        HandlerInfo handler = new HandlerInfo(nodeType);
        handler.m_childrenAffected = childrenAffected;
        handler.addHelpSet(helpSet, helpId);
        infoList.addElement(handler);

    }

    /**
     * Add root node into registry cache
     * 
     * @param nodeType
     * 
     **/
    public void setRoot(String nodeType)
    {
        // Only the stored type changes. It is not validated, and m_rootFound is not updated.
        m_rootType = nodeType;
    }

    /**
     * Add frameManager node into registry cache
     * 
     * @param frame
     * 
     **/
    public void setFrameManager(String frame)
    {
        m_frameManager = frame;

    }

    /**
     * Add instance node into registry cache
     * 
     * @param instance
     * 
     **/
    public void setInstance(String instance)
    {

        // Not checked against SINGLE or MULTIPLE, as loading does.
        m_instance = instance;
    }

    /**
     * Add SSL Level node into registry cache
     * 
     * @param SSLLevel 
     * 
     **/
    public void setSSLSupportLevel(String SSLLevel)
    {
        // Not restricted to "0" or "1", as loading is. Passing null makes getSSLSupportLevel
        // return "".
        m_SSLSupportLevel = SSLLevel;
    }

    /**
     * Retrieves all the types of nodes that have information stored.
     * 
     * @return Vector containing all the nodeTypes.
     **/
    public Vector getNodeTypes()
    {
        // Returns a new Vector on each call. Hashtable key order is unspecified, so the order of
        // types is too.
        Vector types = new Vector();

        for (Enumeration e = m_handlerMap.keys(); e.hasMoreElements();)
        {
            types.add(e.nextElement());
        }

        return types;

    } // end getNodeTypes()
}

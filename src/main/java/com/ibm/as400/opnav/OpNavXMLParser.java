/*
 * Builds a navigator-style window from a PDML panel definition and registry configuration. The
 * constructor runs in a fixed order: it reads SSL and frame-manager settings from the caller's
 * registry data or from the application registry node, asks the frame manager for a default
 * locale, loads or parses the panel into m_pd, and then readRegistry records the root description
 * and the NodeInfo handler list. Later calls such as getFrame, getToolBar, getFrameMenuBar and
 * getFrameTree read m_pd and that registry state to produce Swing components. createNode and
 * addNodeHandlers attach the recorded handlers to each tree item. An optional InformationManager,
 * initialized lazily with a system-level ObjectName, can override the title, size, icon, locale,
 * animation and close behavior.
 */
package com.ibm.as400.opnav;

import com.ibm.as400.registry.NodeNotFoundException;
import com.ibm.as400.registry.RegistryException;
import com.ibm.as400.registry.RegistryNode;
import com.ibm.as400.ui.framework.ComponentDescriptor;
import com.ibm.as400.ui.framework.MenuItemDescriptor;
import com.ibm.as400.ui.framework.NodeDescriptor;
import com.ibm.as400.ui.framework.PDMLSpecificationException;
import com.ibm.as400.ui.framework.ParseException;
import com.ibm.as400.ui.framework.PulldownDescriptor;
import com.ibm.as400.ui.framework.SystemResourceFinder;
import com.ibm.as400.ui.framework.ToolBarDescriptor;
import com.ibm.as400.ui.framework.XMLPanelDefinition;
import com.ibm.as400.ui.framework.java.MenuManager;
import com.ibm.as400.ui.framework.java.MessageBoxDialog;
import com.ibm.as400.ui.framework.java.UIFramework;

import java.awt.Dimension;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingConstants;

/**
 * This class acts as a wrapper class for the XMLParser.  It's purpose
 * is to help determine the current system configuration and then translate
 * the XML Panel Definitions into the proper format.
 */

public class OpNavXMLParser {

    // Static Constants
    //
    public static final int CONTEXT_MENU_HANDLER     = 0;
    /**
     * These codes, together with CONTEXT_MENU_HANDLER above, tag each NodeInfo by handler kind.
     * addNodeHandlers dispatches on them alongside the INFO_MGR and DROP_MANAGER codes taken from
     * OpNavCommonData.
     */
    public static final int LIST_MANAGER             = 1;
    public static final int PROPERTY_SHEET_HANDLER   = 2;
    public static final int TOOLBAR_BUTTON_HANDLER   = 3;
    public static final int MENUBAR_ACTION_HANDLER   = 4;
    public static final int LIST_INFORMATION_MANAGER = 5;

    /**
     * Root name that makes the tree root a system node. Such roots require a system name, and
     * getFrameTitle appends that name to the frame title.
     */
    public static final String SYSTEM_TYPE                       = "SYSTEM";
    /**
     * Generic list manager class that addNodeHandlers gives to dynamic folders with no registered
     * list manager. getFrameTree clears it again on a dynamic root folder.
     */
    public static final String FOLDER_LIST_MANAGER               = "com.ibm.as400.opnav.OpNavListManager";
    public static final String PROPERTY_SHEET_ACTION_HANDLER     = "com.ibm.as400.opnav.OpNavPropertySheetActionHandler";
    /**
     * Resource path of the image used for the system node and for a non-system dynamic root
     * folder.
     */
    public static final String AS400_ICON_FILE                   = "com/ibm/as400/opnav/as400.gif";
    public static final String DYNAMIC_FOLDER                    = "DYNAMIC";
    public static final String SYSTEM_FOLDER_TYPE                = "AS4";
    /**
     * These registry paths are relative to the application node returned by OpNavCommonData.
     * ROOT_PATH holds the root description that is read during construction.
     */
    public static final String ROOT_PATH                         = "folders/ROOT";
    public static final String LIST_MANAGER_NODE_PATH            = "folders";
    /**
     * Each path is passed to getNode exactly as written, asterisk included, and its children are
     * scanned by readRegistry.
     */
    public static final String CONTEXT_MENU_NODE_PATH            = "shellex/System/*/ContextMenuHandlers";
    public static final String PROPERTY_SHEET_NODE_PATH          = "shellex/System/*/PropertySheetHandlers";
    public static final String TOOLBAR_NODE_PATH                 = "shellex/System/*/ToolbarButtonHandlers";
    public static final String MENUBAR_NODE_PATH                 = "shellex/System/*/MenubarActionHandlers";
    public static final String LIST_HEADING_NODE_PATH            = "shellex/System/*/ListHeadingManagers";
    public static final String TREE_HEADING_NODE_PATH            = "shellex/System/*/TreeHeadingManagers";
    public static final String LIST_INFORMATION_MANAGER_NODE_PATH = "shellex/System/*/ListInformationManager";
    public static final String DROP_MANAGER_NODE_PATH            = "shellex/System/*/DropManagers";
    /**
     * PDML document and panel loaded by every parser; the constructor assigns no other values to
     * m_baseName and m_panelName.
     */
    public static final String DEFAULT_PDML                      = "com.ibm.as400.opnav.OpNav";
    public static final String DEFAULT_PANEL                     = "SAMPLEAPP";
    /**
     * Attribute names read from registry nodes with getValue. The code treats a null result as an
     * absent attribute.
     */
    public static final String ATTR_NAME                         = "Name";
    public static final String ATTR_TYPE                         = "Type";
    public static final String ATTR_NODETYPE                     = "NodeType";
    public static final String ATTR_HANDLER                      = "Handler";
    public static final String ATTR_FOLDERTYPE                   = "FolderType";
    public static final String ATTR_PDMLFILE                     = "PDMLFile";
    public static final String ATTR_PDMLPANEL                    = "PDMLPanel";
    public static final String ATTR_FRAMEMANAGER                 = "FrameManager";
    public static final String ATTR_WHEN                         = "When";
    public static final String ATTR_DEFAULTTREEHEADER            = "DefaultTreeHeader";
    public static final String ATTR_DEFAULTLISTHEADER            = "DefaultListHeader";
    public static final String ATTR_SUPPORT_SSL                  = "SupportSSL";

    /**
     * Top-left frame position that getFrame uses when the user registry stores none.
     */
    public static final int DEFAULT_LOCATIONX = 50;
    public static final int DEFAULT_LOCATIONY = 50;



    /**
     * One handler record read from the application registry. m_dynamicFolder and m_folderType are
     * set only for list managers and list information managers, and m_when only for heading
     * managers.
     */
    public class NodeInfo {
       public String m_name;
       public int m_type;
       public String m_handler;
       public boolean m_dynamicFolder;
       public String m_folderType;
       public int m_when;
    }


    /**
     * Class names of the default heading managers. getDefaultTreeHeading and getDefaultListHeading
     * create a new instance on each call and return null when the name is null.
     */
    public String m_treeHeadingManager     = null;
    public String m_listHeadingManager     = null;

    // Objects & data for debugging...
    private static boolean m_descriptorTrace = false;

    // Instance variables...
    private XMLPanelDefinition m_pd        = null;
    /**
     * PDML document name; createNode also stamps it on every tree item as that item's XML file
     * name.
     */
    private String             m_baseName;
    private Locale             m_locale;
    private String             m_panelName;
    private String             m_system;

    /**
     * Handler records built by readRegistry in registry order. A fresh Vector replaces it on each
     * registry read, and it stays empty when the caller supplies registry data.
     */
    private Vector             m_nodeVector             = new Vector();
    /**
     * Root type and root name always hold the same registry Name value; comparing it to
     * SYSTEM_TYPE, ignoring case, selects a system root.
     */
    private String             m_rootType;
    private String             m_rootName;
    /**
     * Both successful registry paths set this to true; a false value selects the static PDML tree
     * in getFrameTree.
     */
    private boolean            m_rootDynamicFolder;
    private JTree              m_tree;
    /**
     * Dynamic tree builder from the last getFrameTree call; getFrameTree also frees it before
     * replacing it.
     */
    private OpNavTree          m_initialTree; // Released in freeResources
    /**
     * Root item of the last built tree; isCloseable falls back to it when nothing is selected.
     */
    private OpNavItem          m_root;
    /**
     * Optional manager whose replies override frame values; while it is null, PDML and registry
     * values are used instead.
     */
    public InformationManager  m_frameManager = null;
    /**
     * True between an initialize call and the following prepareToExit. Every frame query checks it
     * so that initialize runs once, until isCloseable starts a new cycle.
     */
    public boolean             m_frameManagerInitialized = false;
    public String              m_javaRegNode;

    /**
     * Application node and its folders/ROOT child. Both stay null when the caller supplied
     * registry data or when the application registry was flagged bad.
     */
    private RegistryNode       m_componentNode;
    private RegistryNode       m_componentRootNode;

    /**
     * Set to true once readRegistry has found a usable root; it gates getFrameTree and the system
     * suffix in the frame title.
     */
    private boolean            m_registryOK              = false;
    private boolean            m_supportSSL              = false;

    /**
     * Lazy cache of the Properties button text and tooltip obtained from the frame manager.
     */
    private boolean            m_framePropertiesTextInitialized = false;
    private String             m_framePropertiesText     = null;
    private String             m_framePropertiesTipText     = null;

    /**
     * Lazy cache of the frame manager's locale reply; m_defaultLocaleObject is the value the
     * constructor applies.
     */
    private boolean            m_defaultLocaleInitialized = false;
    private String             m_defaultLocaleLanguage   = null;
    private String             m_defaultLocaleCountry    = null;
    private String             m_defaultLocaleVariant    = null;
    private Locale             m_defaultLocaleObject     = null;

    /**
     * Caller-supplied registry data. When it is non-null, it replaces every application registry
     * lookup in the constructor, readRegistry and addNodeHandlers.
     */
    private OpNavRegistryData  m_regData                 = null;

    // Cached Icons
    private static Hashtable   m_iconCache;


    static {
        // One cache shared by all parsers, mapping each resource name to an Icon or to the string
        // NOTFOUND.
        m_iconCache = new Hashtable();
    }


    /**
     Constructs an OpNavXMLParser object using the given Java Registry node and application.

     @param javaRegNode The Java Registry node.
     @param system The AS/400 system being accessed.

     @exception DisplayManagerException If an error occurs. 
     @exception NodeNotFoundException If the Java Registry node cannot be found.
     @exception RegistryException If an error occurs with the registry.
    **/
    public OpNavXMLParser (String       javaRegNode,
                           String       system,
                           Locale       locale,
                           OpNavRegistryData regData) throws DisplayManagerException,
                                                             NodeNotFoundException,
                                                             RegistryException 
    {

       // Both branches below resolve the same two settings, SSL support and the frame manager
       // class. A non-null regData supplies them directly and skips the application registry
       // lookups entirely.
       String frameManager          = null;
       String sslLevel              = null;

       // Store values for global use...
       m_locale         = locale;
       // m_javaRegNode is also used in registry error messages and in the user-registry lookup
       // inside getFrame.
       m_system         = system;
       m_javaRegNode    = javaRegNode;
       m_regData        = regData;

       // The panel names are set before either branch, so constructPanelDefinition always receives
       // non-null names from the constructor.
       m_baseName   = DEFAULT_PDML;
       m_panelName  = DEFAULT_PANEL;

       if (m_regData != null) {
          sslLevel = m_regData.getSSLSupportLevel();

          // The level must equal "1", compared ignoring case; any other string leaves m_supportSSL
          // false.
          if (sslLevel.equalsIgnoreCase("1") == true) {
             m_supportSSL = true;
          }

          frameManager = m_regData.getFrameManager();

          // The class is loaded by name and created through its no-argument constructor. If the
          // class is missing, cannot be instantiated or is inaccessible, the error is logged and
          // m_frameManager stays null, so the frame getters fall back to PDML values.
          if ((frameManager != null) && (m_frameManager == null)) {

             try {
                m_frameManager = (InformationManager)(Class.forName(frameManager)).newInstance();
            
             } catch (ClassNotFoundException ce) {
                OpNavTrace.logError ("OpNavXMLParser()", ce);
             } catch (InstantiationException ie) {
                OpNavTrace.logError ("OpNavXMLParser()", ie);
             } catch (IllegalAccessException ia) {
                OpNavTrace.logError ("OpNavXMLParser()", ia);
             }

          }

       } else {

          // Get the application node from the registry...
          m_componentNode  = null;

          // When the shared application-registry flag is already false, both lookups are skipped.
          // m_componentRootNode then stays null, and readRegistry later logs the problem without
          // throwing.
          if (OpNavCommonData.m_appRegistryOK == true) {
             try {
                m_componentNode = OpNavCommonData.getRegistryApplicationNode(javaRegNode);
             } catch (RegistryException e) {
                // A registry failure clears the shared OpNavCommonData flag, so later parsers skip
                // the registry; the exception is then rethrown to abort construction.
                OpNavCommonData.m_appRegistryOK = false;
                OpNavTrace.logError ("OpNavXMLParser()", e);
                throw e;
             } catch (NodeNotFoundException e) {
                OpNavTrace.logError("OpNavXMLParser()", e);
    
                // A missing node is reported in a dialog that shows its full path under
                // IBM.AS400.JavaFramework, then rethrown. The shared registry flag is not cleared
                // in this case.
                String regNodeNotFound = OpNavCommonData.m_strings.getString ("ErrorRegNodeNotFound");
                String fullNodePath      =  "IBM.AS400.JavaFramework/" + m_javaRegNode;
                MessageBoxDialog.showMessageDialog (null,
                                                new String(regNodeNotFound+fullNodePath+"."),
                                                OpNavCommonData.m_strings.getString("FrameTitle"),
                                                JOptionPane.ERROR_MESSAGE);
                throw e;
             }
    
             try {
                // The root description lives at folders/ROOT below the application node. The same
                // error handling applies here, and the dialog names that deeper path.
                m_componentRootNode = m_componentNode.getNode(ROOT_PATH);
             } catch (RegistryException e) {
                OpNavCommonData.m_appRegistryOK = false;
                OpNavTrace.logError ("OpNavXMLParser()", e);
                throw e;
             } catch (NodeNotFoundException e) {
                OpNavTrace.logError("OpNavXMLParser()", e);
    
                String regNodeNotFound = OpNavCommonData.m_strings.getString ("ErrorRegNodeNotFound");
                String fullNodePath      =  "IBM.AS400.JavaFramework/" + m_javaRegNode + "/" + ROOT_PATH;
                MessageBoxDialog.showMessageDialog (null,
                                                new String(regNodeNotFound+fullNodePath+"."),
                                                OpNavCommonData.m_strings.getString("FrameTitle"),
                                                JOptionPane.ERROR_MESSAGE);
                throw e;
             }
    
          }

          m_baseName   = DEFAULT_PDML;
          m_panelName  = DEFAULT_PANEL;

          // A missing SupportSSL value leaves SSL off; only the value "1", ignoring case, turns it
          // on.
          if (m_componentRootNode != null) {
             // Check whether the application requests SSL support...
             sslLevel      = m_componentRootNode.getValue(ATTR_SUPPORT_SSL);
      
             if ((sslLevel != null) && (sslLevel.equalsIgnoreCase("1") == true)) {
                m_supportSSL = true;
             }
          }

          frameManager = null;

          if (m_componentRootNode != null) {
             frameManager = m_componentRootNode.getValue(ATTR_FRAMEMANAGER);
          }

          // The FrameManager class named in the registry is loaded the same way as in the first
          // branch; failures are logged and leave no manager.
          if ((frameManager != null) && (m_frameManager == null)) {
             // Try and create specified frame manager...
             try {
                       m_frameManager = (InformationManager)(Class.forName(frameManager)).newInstance();
             } catch (ClassNotFoundException ce) {
                OpNavTrace.logError ("OpNavXMLParser()", ce);
             } catch (InstantiationException ie) {
                OpNavTrace.logError ("OpNavXMLParser()", ie);
             } catch (IllegalAccessException ia) {
                OpNavTrace.logError ("OpNavXMLParser()", ia);
             }

          }

       }

       // This call must follow frame manager creation because it queries that manager. A locale
       // obtained this way replaces the caller's locale before the panel is loaded, so PDML
       // resource lookups use it.
       getDefaultLocale();

       if (m_defaultLocaleObject != null) {
          m_locale = m_defaultLocaleObject;
          // Locale.setDefault changes the default locale of the whole JVM, not just this frame.
          Locale.setDefault(m_locale);
       }

       // Load the serialized panel definition or parse the PDML...
       constructPanelDefinition(); 

       // Read the registry...
       readRegistry();
   }


    /**
     Loads the serialized panel definition or parses the PDML.

     @exception DisplayManagerException If an error occurs. 
    **/
    public void constructPanelDefinition()
        throws DisplayManagerException 
    {
        // The constructor always sets both names; freeResources nulls them, so calling this method
        // afterwards throws IllegalArgumentException.
        if(m_baseName == null)
            throw new IllegalArgumentException(SystemResourceFinder.format("nullBaseNameArgument"));
        if(m_panelName == null)
            throw new IllegalArgumentException(SystemResourceFinder.format("nullPanelNameArgument"));

        // Try the serialized version of the panel first...
        XMLPanelDefinition serPanelDefinitions = null;
        // webLocale is used only to name the panel in the log message written when search mode 1
        // requires a serialized panel and none is found.
        Locale webLocale = (m_locale != null) ? m_locale : Locale.getDefault();

        // Serialized panels are not used in search mode 3...
        if(UIFramework.getSearchMode() != 3)
        {
            // Format panel file name...
            int dot = m_baseName.lastIndexOf('.');
            // Example: with base name com.ibm.as400.opnav.OpNav and panel SAMPLEAPP, the last dot
            // cuts off OpNav and the result is com.ibm.as400.opnav/SAMPLEAPP. A base name with no
            // dot yields the panel name alone.
            String revisedBaseName = null;
            if(dot != -1)
                revisedBaseName = m_baseName.substring(0, dot) + "/" + m_panelName;
            else
                revisedBaseName = m_panelName;
            try
            {
                // In search mode 1, any failure to load the serialized form is fatal. In other
                // modes, an I/O or class-loading failure is logged, and processing falls through
                // to parsing the PDML below.
                serPanelDefinitions = loadPanelDefinition(revisedBaseName, m_locale);
            }
            catch(MissingResourceException mre)
            {
                // No serialized data. Parse the PDML unless search mode 1 is set...
                if(UIFramework.getSearchMode() == 1)
                {
                    // The log argument joins the panel name and locale with an underscore, for
                    // example SAMPLEAPP_en_US.
                    Object args[] = {new String(m_panelName + '_' + webLocale)};
                    DisplayManagerException dmx = new DisplayManagerException(mre.getClass().getName());
                    OpNavTrace.logError(SystemResourceFinder.format("serializedPanelNotFound", args), dmx); 
                    throw dmx;
                }
            }
            catch(IOException ioe)
            {
                OpNavTrace.logError("OpNavXMLParser(constructPanelDefinition)", ioe);
                if(UIFramework.getSearchMode() == 1)
                    throw new DisplayManagerException(ioe.getClass().getName());
            }
            catch(ClassNotFoundException cnfe)
            {
                OpNavTrace.logError("OpNavXMLParser(constructPanelDefinition)", cnfe);
                if(UIFramework.getSearchMode() == 1)
                    throw new DisplayManagerException(cnfe.getClass().getName());
            }
        }

        // A non-null serialized definition skips parsing entirely. The file name in the log uses
        // the locale suffix the resource finder resolved most recently.
        if(serPanelDefinitions != null)
        {
            Object args[] = {new String(m_panelName + SystemResourceFinder.getLastDocumentLocale() + ".pdml.ser")};

            OpNavTrace.logMessage("OpNavXMLParser(constructPanelDefinition): "
                                                 + SystemResourceFinder.format("panelLoaded", args));
            if(m_descriptorTrace)
                serPanelDefinitions.dump();

            // Set up other instance variables
            m_pd = serPanelDefinitions;
            return;
        }

        XMLPanelDefinition pd = null;

        // Parse the panel with the locale specified...
        try
        {
            // Every kind of parse failure is logged and rethrown as DisplayManagerException. Only
            // the original exception's class name is carried in the new exception.
            pd = new XMLPanelDefinition(m_baseName, m_locale, m_panelName);
        }
        catch(ParseException pe)
        {
            OpNavTrace.logError("OpNavXMLParser(constructPanelDefinition)", pe);
            throw new DisplayManagerException(pe.getClass().getName());
        }
        catch(PDMLSpecificationException pe)
        {
            OpNavTrace.logError("OpNavXMLParser(constructPanelDefinition)", pe);
            throw new DisplayManagerException(pe.getClass().getName());
        }
        catch(MissingResourceException mre)
        {
            OpNavTrace.logError("OpNavXMLParser(constructPanelDefinition)", mre);
            throw new DisplayManagerException(mre.getClass().getName());
        }
        catch(IOException e)
        {
            OpNavTrace.logError("OpNavXMLParser(constructPanelDefinition)", e);
            throw new DisplayManagerException(e.getClass().getName());
        }

        // The log message names the panel together with the base name and locale string recorded
        // in the parsed definitions.
        Object args[] = {m_panelName, new String(pd.getPanelDefinitions().m_baseName + pd.getPanelDefinitions().m_localeString)};

        OpNavTrace.logMessage("OpNavXMLParser(constructPanelDefinition): "
                                             + SystemResourceFinder.format("panelParsed", args));
        if(m_descriptorTrace)
            pd.dump();

        // Set up other instance variables...
        m_pd = pd;
    }



    /**
     Reads the panel name from the specified PDML file.

     @param fileName The PDML file location.

     @return The panel name.

     @exception IOException If an error occurs.
    **/
    private String getPanelName(String fileName)
        throws IOException 
    {
      // Reads line by line until the first line containing PANEL, case-sensitive. It returns the
      // text between the first two double quotes on that line, whatever attribute they belong to;
      // for example, <PANEL name="MAIN"> gives MAIN.
      BufferedReader br = new BufferedReader(new FileReader(fileName));
      String pName = null;
      String panelStartTag = "PANEL";
      String line;

      while ((line = br.readLine()) != null) {
        int index = line.indexOf(new String(panelStartTag));
        if (index > -1) {
          int occurrenceOfFirstDoubleQuote = line.indexOf('\"');
          int occurrenceOfSecondDoubleQuote = -1;
          if (occurrenceOfFirstDoubleQuote > -1){
            occurrenceOfSecondDoubleQuote = line.indexOf('\"', occurrenceOfFirstDoubleQuote + 1);
          }
          // If the matching line has fewer than two quotes, pName stays null but the loop still
          // stops there. null is also returned when no line matches.
          if ((occurrenceOfSecondDoubleQuote > -1) && (occurrenceOfFirstDoubleQuote > -1)){
            pName = line.substring(occurrenceOfFirstDoubleQuote + 1, occurrenceOfSecondDoubleQuote);
          }
          break;
        }

      }
      return pName;
    }



    /**
     Loads the XML panel definition for the specified panel.

     @param documentName The document name.
     @param locale       The requested locale.

     @return The XML panel definition.

     @exception IOException If an error occurs.
     @exception ClassNotFoundException If serialized data cannot deserialized.
    **/
    private XMLPanelDefinition loadPanelDefinition(String documentName, Locale locale) throws IOException, ClassNotFoundException  {
        // constructPanelDefinition treats a MissingResourceException from this method as meaning
        // no serialized data exists.
        InputStream is            = SystemResourceFinder.getSerializedPDMLDocument(documentName, locale);
        try {
            GZIPInputStream gis       = new GZIPInputStream(is);
            ObjectInputStream ois     = new ObjectInputStream(gis);
            // The stream layers must match savePanelDefinition: gzip on the outside and Java
            // serialization inside. readObject throws ClassNotFoundException when a serialized
            // class cannot be loaded.
            XMLPanelDefinition object = (XMLPanelDefinition)ois.readObject();
            ois.close();

            return object;
        } finally {
            // The finally block closes the underlying stream even when decompression or
            // deserialization throws. On success the stream was already closed through ois, and a
            // second close has no effect.
            is.close();
        }
    }



    /**
     Saves the XML panel definition in serialized format.

     @param filePath The serialized file path.

     @exception IOException If an error occurs.
    **/
    private void savePanelDefinition(String filePath) throws IOException {
        Object args[] = {filePath};

        OpNavTrace.logMessage("OpNavXMLParser(savePanelDefinition): "
                                             + SystemResourceFinder.format("panelSaved", args));
        // Writes m_pd to filePath as gzip-compressed Java serialization, the format
        // loadPanelDefinition reads back. Any existing file at that path is overwritten.
        FileOutputStream fos      = new FileOutputStream(filePath);
        GZIPOutputStream gos      = new GZIPOutputStream(fos);
        ObjectOutputStream oos    = new ObjectOutputStream(gos);
        // Closing the object stream finishes the gzip trailer and closes the file; without that
        // step, the output is not a complete gzip stream.
        oos.writeObject(m_pd);
        oos.flush();
        oos.close();
    }



    /**
     Returns the preferred size of the frame.

     @return The frame size.
    **/
    public Dimension getFramePreferredSize () {

       // Each dimension comes from the frame manager's FRAME_DIMENSIONS reply when that value is
       // an Integer; otherwise it comes from the defaults below.
       Object[] values = null;
       Integer width   = null;
       Integer height  = null;

       if (m_frameManager != null) {

          // The manager is initialized lazily with a system-level ObjectName that has no item and
          // no frame. The shared flag prevents a second initialize call from any other frame
          // getter.
          if (m_frameManagerInitialized == false) {
             ObjectName object = new ObjectName (OpNavXMLParser.SYSTEM_TYPE, m_system, OpNavXMLParser.SYSTEM_TYPE, null, null);
             m_frameManager.initialize (object);
             m_frameManagerInitialized = true;
          }

          values = m_frameManager.queryInformation ("FRAME_DIMENSIONS");

          if (values != null) {

             // Only a two-element reply is read. Example: {Integer 800, "wide"} sets width to 800
             // and leaves height null.
             if (values.length == 2) {

                if (values[0] instanceof java.lang.Integer) {
                   width = (Integer)values[0];
                }

                if (values[1] instanceof java.lang.Integer) {
                   height = (Integer)values[1];
                }

             }

          }

       }

       // When neither dimension was supplied, the PDML panel's preferred size is used. When just
       // one is missing, only that side falls back to the OpNavCommonData default, so the example
       // above gives 800 by DEFAULT_FRAME_HEIGHT.
       if ((width == null) && (height == null)) {
          Dimension prefSize = m_pd.getPanel().m_prefsize;

          if (prefSize != null) {
             return prefSize;
          } else {
             return (new Dimension (OpNavCommonData.DEFAULT_FRAME_WIDTH, OpNavCommonData.DEFAULT_FRAME_HEIGHT));
          }

       } else if (width == null) {
          return (new Dimension (OpNavCommonData.DEFAULT_FRAME_WIDTH, height.intValue()));
       } else if (height == null) {
          return (new Dimension (width.intValue(), OpNavCommonData.DEFAULT_FRAME_HEIGHT));
       } else {
          return (new Dimension (width.intValue(), height.intValue()));
       }

    }



    /**
     Returns the frame title.

     @return The frame title.
    **/
    public String getFrameTitle() {

       // The PDML panel title is the starting value; a non-empty FRAME_TITLE reply from the frame
       // manager replaces it entirely.
       String title     = m_pd.getPanel().m_title;
       Object values[]  = null;

       if (m_frameManager != null) {

          if (m_frameManagerInitialized == false) {
             ObjectName object = new ObjectName (OpNavXMLParser.SYSTEM_TYPE, m_system, OpNavXMLParser.SYSTEM_TYPE, null, null);
             m_frameManager.initialize (object);
             m_frameManagerInitialized = true;
          }

          values = m_frameManager.queryInformation ("FRAME_TITLE");

          if ((values != null) && (values.length >= 1)) {
             title = (String)values[0];
          }

       } else if ((m_registryOK == true) && (m_rootType.equalsIgnoreCase(OpNavXMLParser.SYSTEM_TYPE)) && (m_system != null)) {
          title = OpNavXMLParser.this.m_pd.getPanel().m_title;
          // Without a frame manager, a SYSTEM-rooted frame with a known system appends the system
          // name: panel title Sample and system SYS1 give "Sample - SYS1". m_registryOK is tested
          // first because m_rootType is unset when the registry could not be read.
          title = new String(title + " - " + m_system);
       }

       return title;
    }




    /**
     Returns a value indicating whether the frame is closeable. If the
     value is false, the frame will not be disposed of when the
     user selects the close option from the frame's system menu.

     @param frame The OpNavFrme.

     @return The closeable flag.
    **/
    public boolean isCloseable (OpNavFrame frame) {

       // Whenever a frame manager exists, this method re-initializes it with the frame and its
       // current selection, so FRAME_CLOSE is answered in that context. Without a manager, the
       // result is true.
       OpNavItem item   = null;
       ObjectName object = null;
       Object[] values  = null;
       boolean value    = true;

       // Re-initialize the frame manager with the selected node before
       // asking whether the frame may be closed.
       if (m_frameManager != null) {
          item = frame.getSelectedNode();

          // With no selected item, the root built by getFrameTree is passed instead; that root is
          // null if no tree has been built.
          if (item == null) {
             item = m_root;
          }

          // prepareToExit ends the earlier initialization before initialize is called again, which
          // keeps the two calls paired.
          if (m_frameManagerInitialized == true) {
             m_frameManager.prepareToExit();
             m_frameManagerInitialized = false;
          }

          object = new ObjectName (OpNavXMLParser.SYSTEM_TYPE, m_system, OpNavXMLParser.SYSTEM_TYPE, item, frame);
          m_frameManager.initialize (object);
          m_frameManagerInitialized = true;

          values = m_frameManager.queryInformation ("FRAME_CLOSE");

          // Only a Boolean first element changes the answer; any other reply leaves the frame
          // closeable.
          if ((values != null) && (values.length >= 1) && 
              ((values[0] instanceof java.lang.Boolean) == true)) {
              value = (((java.lang.Boolean)values[0]).booleanValue());
          }
       }

       return value;
    }




    /**
     Returns the frame icon .

     @return The frame icon.
    **/
    public ImageIcon getFrameIcon() {

       ImageIcon icon     = null;
       Object values[]    = null;
       String imagePath   = null;

       // When a frame manager exists, the PDML icon is never consulted: a null or empty FRAME_ICON
       // reply, or a missing image resource, makes this method return null.
       if (m_frameManager != null) {

          if (m_frameManagerInitialized == false) {
             ObjectName object = new ObjectName (OpNavXMLParser.SYSTEM_TYPE, m_system, OpNavXMLParser.SYSTEM_TYPE, null, null);
             m_frameManager.initialize (object);
             m_frameManagerInitialized = true;
          }

          values = m_frameManager.queryInformation ("FRAME_ICON");

          if ((values != null) && (values.length >= 1)) {
             imagePath = (String)values[0];

             try {
                icon = SystemResourceFinder.getImageResource (imagePath);
             } catch (MissingResourceException mre) {
                OpNavTrace.logError ("OpNavXMLParser(getFrameIcon)", mre);
             }

          }

       } else {

          try {
             // Without a manager, the icon file named in the PDML panel is loaded. A missing
             // resource is logged and null is returned, and getFrame then sets no icon.
             icon = SystemResourceFinder.getImageResource (m_pd.getPanel().m_icon);
          } catch (MissingResourceException mre) {
             OpNavTrace.logError ("OpNavXMLParser(getFrameIcon)", mre);
          }

       }

       return icon;
    }




    /**
     Returns an array containing the two animation images.

     @return The array containing the animation images.
    **/
    public String[] getFrameAnimation()
    {
       // Two image names are returned only when the manager replies with exactly two Strings;
       // every other case returns null.
       String    images[]  = null;
       Object    values[]  = null;

       if (m_frameManager != null) {

          if (m_frameManagerInitialized == false) {
             ObjectName object = new ObjectName (OpNavXMLParser.SYSTEM_TYPE, m_system, OpNavXMLParser.SYSTEM_TYPE, null, null);
             m_frameManager.initialize (object);
             m_frameManagerInitialized = true;
          }

          values = m_frameManager.queryInformation ("ANIMATION_IMAGES");

          if (values != null) {

             // One-element replies, and two-element replies containing a non-String, are logged as
             // invalid. Replies of any other length return null without a warning.
             if (values.length == 1) {

                OpNavTrace.logWarning(
                      new StringBuffer("OpNavXMLParser(getFrameAnimation): ERROR: FrameInformationManager ")
                            .append(m_frameManager.getClass().getName())
                            .append(" returned invalid values for key ANIMATION_IMAGES.")
                            .toString());

             } else if (values.length == 2) {

                if ((values[0] instanceof java.lang.String == false) ||
                    (values[1] instanceof java.lang.String == false)) {

                   OpNavTrace.logWarning(
                      new StringBuffer("OpNavXMLParser(getFrameAnimation): ERROR: FrameInformationManager ")
                            .append(m_frameManager.getClass().getName())
                            .append(" returned invalid values for key ANIMATION_IMAGES.")
                            .toString());

                } else {
                   images = new String[2];
                   images[0] = (String)values[0];
                   images[1] = (String)values[1];

                   return images;
                }

             }

          }

       }

       return images;
    }



    /**
     Initializes any resources the frame information manager needs
     to properly function.
    **/
    private void frameInitializeHelper() {

       // Shared lazy initialization used by the properties-text and locale queries. It does
       // nothing once m_frameManagerInitialized is true, including after
       // setFrameInformationManager has passed true.
       if (m_frameManager != null) {

          if (m_frameManagerInitialized == false) {
             ObjectName object = new ObjectName (OpNavXMLParser.SYSTEM_TYPE, m_system, OpNavXMLParser.SYSTEM_TYPE, null, null);
             m_frameManager.initialize (object);
             m_frameManagerInitialized = true;
          }

       }

    }




    /**
     Initializes the frame properties button text strings.
    **/
    private void initializeFramePropertiesText() {

       Object values[] = null;

       // The flag is set before the query runs, so a missing manager or a bad reply is not
       // retried, and both texts then stay null.
       m_framePropertiesTextInitialized = true;

       if (m_frameManager != null) {

          frameInitializeHelper();

          values = m_frameManager.queryInformation ("FRAME_PROPERTIES_TEXT");

          if (values != null) {

             // The reply must be exactly two Strings, the button text followed by the tooltip
             // text; anything else keeps the null defaults.
             if ((values.length != 2) || 
                 (values[0] instanceof java.lang.String == false) ||
                 (values[1] instanceof java.lang.String == false)) {

                OpNavTrace.logWarning(
                      new StringBuffer("OpNavXMLParser(getFramePropertiesText): ERROR: FrameInformationManager ")
                            .append(m_frameManager.getClass().getName())
                            .append(" returned invalid values for key FRAME_PROPERTIES_TEXT.")
                            .toString());

             } else {
                m_framePropertiesText = (String)values[0];
                m_framePropertiesTipText = (String)values[1];
             }

          }

       }

    }




    /**
     Returns the frame properties button text.

     @return The frame properties button text.
    **/
    public String getFramePropertiesText() {

       // Both text getters share one lazy load, so the first call to either of them fetches both
       // values.
       if (m_framePropertiesTextInitialized == false) {
          initializeFramePropertiesText();
       }

       return m_framePropertiesText;
    }

    /**
     Returns the frame properties button tip text.

     @return The frame properties button tip text.
    **/
    public String getFramePropertiesTipText() {

       if (m_framePropertiesTextInitialized == false) {
          initializeFramePropertiesText();
       }

       return m_framePropertiesTipText;
    }




    /**
     Initializes the default system locale for this frame.
    **/
    private void initializeDefaultLocale() {

       boolean     validLocaleObtained = false;
       Object      values[]            = null;

       // Set first so the manager is asked only once per parser, whatever the outcome.
       m_defaultLocaleInitialized = true;

       if (m_frameManager != null) {

          frameInitializeHelper();

          values = m_frameManager.queryInformation ("DEFAULT_LOCALE");

          if (values != null) {

             // Two reply shapes are accepted: three Strings (language, country, variant) or a
             // single Locale. The Locale form sets m_defaultLocaleObject directly and skips the
             // availability check below.
             if ((values.length == 3) &&
                 (values[0] instanceof java.lang.String == true) &&
                 (values[1] instanceof java.lang.String == true) &&
                 (values[2] instanceof java.lang.String == true)) {

                m_defaultLocaleLanguage = (String)values[0];
                m_defaultLocaleCountry = (String)values[1];
                m_defaultLocaleVariant = (String)values[2];

                validLocaleObtained = true;

             } else if ((values.length == 1) &&
                        (values[0] instanceof java.util.Locale == true)) {

                m_defaultLocaleObject   = (Locale)values[0];
                m_defaultLocaleLanguage = ((Locale)values[0]).getLanguage();
                m_defaultLocaleCountry  = ((Locale)values[0]).getCountry();
                m_defaultLocaleVariant  = ((Locale)values[0]).getVariant();

             } else {

                OpNavTrace.logWarning(
                      new StringBuffer("OpNavXMLParser(getdefaultLocaleText): ERROR: FrameInformationManager ")
                            .append(m_frameManager.getClass().getName())
                            .append(" returned invalid values for key FRAME_LOCALE_TEXT.")
                            .toString());
             }

          }

       }

       // A three-String reply is used only if it matches a locale that DateFormat reports as
       // available.
       if (validLocaleObtained == true) {
          String locale = m_defaultLocaleLanguage;
          boolean localeAvailable = false;

          // Example: en, US and an empty variant form "en_US"; with an empty country, only "en" is
          // compared. The variant is never part of the compared string.
          if (m_defaultLocaleCountry.length() != 0) {
             locale += "_" + m_defaultLocaleCountry;
          }

          java.util.Locale list[] = DateFormat.getAvailableLocales();

          for (int i = 0; i < list.length; i++) {

             // The comparison uses Locale.toString with equals, so it is exact and case-sensitive.
             if (list[i].toString().equals (locale) == true) {
                localeAvailable = true;
                break;
             }

          }

          // An empty variant builds the two-argument Locale; otherwise all three parts are used.
          if (localeAvailable == true) {

             if (m_defaultLocaleVariant.length() == 0) {
                m_defaultLocaleObject = new Locale (m_defaultLocaleLanguage, m_defaultLocaleCountry);
             } else {
                m_defaultLocaleObject = new Locale (m_defaultLocaleLanguage, m_defaultLocaleCountry, m_defaultLocaleVariant);
             }

          } else {

             OpNavTrace.logWarning(
                      new StringBuffer("OpNavXMLParser(getdefaultLocaleText): ERROR: FrameInformationManager ")
                            .append(m_frameManager.getClass().getName())
                            .append(" returned unavailable locale ")
                            .append(locale)
                            .append(".")
                            .toString());

             // An unavailable locale clears the stored parts and leaves m_defaultLocaleObject
             // null, so the constructor keeps the caller's locale.
             m_defaultLocaleLanguage = null;
             m_defaultLocaleCountry = null;
             m_defaultLocaleVariant = null;

          }

       }

    }




    /**
     Returns the system's default locale for this frame.
    **/
    public void getDefaultLocale() {
       // Returns nothing. It only ensures initializeDefaultLocale has run once, and the result is
       // left in m_defaultLocaleObject for the constructor to read.
       if (m_defaultLocaleInitialized == false) {
          initializeDefaultLocale();
       }
    }




    /**
     Returns the name of this panel.

     @return The frame name.
    **/
    public String getFrameName() {
      return m_pd.getPanel().m_name;
    }




    /**
     Returns the JFrame
    **/
    public JFrame getFrame(int userNodeType, String userNodeName)
    {
       // Size and position are built in layers: DEFAULT_LOCATIONX/Y and getFramePreferredSize
       // first, then any Width, Height, LocationX and LocationY values saved in the user registry
       // for this node type and name.
       int      xLocation      = OpNavXMLParser.DEFAULT_LOCATIONX;
       int      yLocation      = OpNavXMLParser.DEFAULT_LOCATIONY;

       boolean  nodeFound      = true;
       RegistryNode userNode        = null;

       // Retrieve the frames icons and title...
      String frameTitle = getFrameTitle();
      // getFrameTitle may also perform the frame manager's lazy initialization, which the size and
      // icon queries below then reuse.
      JFrame frame = new JFrame(frameTitle);

      Dimension dimension = getFramePreferredSize();

      int width         = dimension.width;
      int height        = dimension.height;

      if (OpNavCommonData.m_userRegistryOK == true) {

         // Lookup the last used settings in the user registry...
         try {
                  // A missing user node keeps the defaults. Each stored value is applied
                  // independently, so a node holding only Width overrides the width alone. A
                  // non-numeric stored value makes Integer.parseInt throw NumberFormatException
                  // out of this method.
                  userNode    = OpNavCommonData.getRegistryUserNode (null, m_javaRegNode, userNodeType, userNodeName);
         } catch (NodeNotFoundException nnfe) {
            nodeFound = false;
         }

         if (nodeFound == true) {
            String nodeWidth;
            String nodeHeight;
            String nodeLocationX;
            String nodeLocationY;

            nodeWidth    = userNode.getValue("Width");
            if (nodeWidth != null){
               width = Integer.parseInt(nodeWidth);
            }
            nodeHeight   = userNode.getValue("Height");
            if (nodeHeight != null){
               height =  Integer.parseInt(nodeHeight);
            }
            nodeLocationX   = userNode.getValue("LocationX");
            if (nodeLocationX != null){
               xLocation =  Integer.parseInt(nodeLocationX);
            }
            nodeLocationY = userNode.getValue("LocationY");
            if (nodeLocationY != null){
               yLocation =  Integer.parseInt(nodeLocationY);
            }

         }

      }


      // setBounds applies the final position and size. Example: with no stored values, the frame
      // appears at (50, 50) with the preferred size.
      frame.setSize(new Dimension(width, height));
      frame.setBounds(xLocation, yLocation, width, height);


      // Set the icons...
      ImageIcon imageIcon = null;

      // getFrameIcon may return null, in which case the frame keeps the platform's default icon
      // image.
      imageIcon = getFrameIcon();

      if(imageIcon != null)
         frame.setIconImage(imageIcon.getImage());

      return frame;
    }



    /**
     Returns the JToolbar given the XML panel name.
    **/
    public JToolBar getToolBar()
        throws DisplayManagerException {

      // Returns null when the PDML panel defines no toolbar. Buttons come from a MenuManager built
      // on the toolbar's menu, one per action, in action order.
      ToolBarDescriptor toolBarDescriptor = m_pd.getPanelToolBar();
      if (toolBarDescriptor == null) {
        return null;
      }  

      JToolBar toolbar = new JToolBar();
      // Any orientation other than HORIZONTAL, compared ignoring case, produces a vertical
      // toolbar. Floating is disabled, so the toolbar cannot be dragged off the frame.
      toolbar.setOrientation(toolBarDescriptor.m_orientation.equalsIgnoreCase("HORIZONTAL")? JToolBar.HORIZONTAL : JToolBar.VERTICAL);
      toolbar.setFloatable(false);
      MenuManager menuManager = null;
 
      try {
        // The framework's DisplayManagerException is converted to this package's class of the same
        // name, keeping only the original class name.
        menuManager = new MenuManager(toolBarDescriptor.m_baseName,
                                            toolBarDescriptor.m_menuName,
                                            null);
      } catch (com.ibm.as400.ui.framework.java.DisplayManagerException e) {
        OpNavTrace.logError("OpNavXMLParser(getToolBar)", e);
        throw new DisplayManagerException(e.getClass().getName());
      }

      Action actions[] = menuManager.getActions();

      for (int i = 0; i < actions.length; i++) {
        Action action = actions[i];
        // An action whose Default value is SEPARATOR becomes a vertical separator. Its minimum and
        // maximum widths are pinned to its preferred width, so it keeps that width when the
        // toolbar is laid out.
        if (((String)action.getValue("Default")).equalsIgnoreCase("SEPARATOR")) {
          JComponent component = new JSeparator(JSeparator.VERTICAL);
          component.setMinimumSize(new Dimension(component.getPreferredSize().width, component.getMinimumSize().height));
          component.setMaximumSize(new Dimension(component.getPreferredSize().width, component.getMaximumSize().height));
          toolbar.add(component);
        }  else  {
          JButton button = toolbar.add(action);
          // The action command is the PDML menu item name taken from the descriptor stored on the
          // action.
          MenuItemDescriptor descriptor = (MenuItemDescriptor)action.getValue("pdml.menuitem.descriptor");
          button.setActionCommand(descriptor.m_name); 

          String tip = (String)action.getValue("ShortDescription");
          if (tip != null && !tip.trim().equals("")) {
            button.setToolTipText(tip);
          }  

          button.setText((String)action.getValue("Name") );

          // Buttons are named by their index among all actions, separators included, so indexes 3
          // and 6 receive no name. Reordering the PDML toolbar menu changes which button gets
          // which name.
          switch (i) {
            case 0:   // CUT
              button.setName("CUT");
              break;
            case 1:   // Copy
              button.setName("COPY");
              break;
            case 2:   // Paste
              button.setName("PASTE");
              break;
            case 4:   // Delete
              button.setName("DELETE");
              break;
            case 5:   // Properties
              button.setName("PROPERTIES");
              // The Properties button takes the frame manager's text and tooltip when they are
              // supplied, replacing the PDML label set above.
              if (getFramePropertiesText() != null) {
                 button.setText(getFramePropertiesText());
              }

              if (getFramePropertiesTipText() != null) {
                 button.setToolTipText(getFramePropertiesTipText());
              }
              
              break;
            case 7:   // Refresh
              button.setName("REFRESH");
              break;
            case 8:   // Cancel
              button.setName("CANCEL");
              break;
          } 

          if(action.getValue("SmallIcon") != null)
          {
             // The text is placed opposite the icon horizontally; for example, an icon on the LEFT
             // puts the text on the RIGHT.
             if (descriptor.m_iconPosition.equals("LEFT")) {
                button.setHorizontalTextPosition(SwingConstants.RIGHT);
             } else if (descriptor.m_iconPosition.equals("CENTER")) {
                button.setHorizontalTextPosition(SwingConstants.CENTER);
             } else if (descriptor.m_iconPosition.equals("RIGHT")) {
                button.setHorizontalTextPosition(SwingConstants.LEFT);
             }

             // Vertical placement: a CENTER vertical position centers the text. When the icon is
             // centered horizontally, the text goes to the opposite vertical side, so an icon at
             // TOP gives text at BOTTOM. Otherwise the text takes the same vertical side as the
             // icon.
             if (descriptor.m_vIconPosition.equals("CENTER")) {
                button.setVerticalTextPosition(SwingConstants.CENTER);
             } else if (descriptor.m_iconPosition.equals("CENTER")) {
                if (descriptor.m_vIconPosition.equals("TOP")) {
                  button.setVerticalTextPosition(SwingConstants.BOTTOM);
                } else if (descriptor.m_vIconPosition.equals("BOTTOM")) {
                  button.setVerticalTextPosition(SwingConstants.TOP);
                }
             } else if (descriptor.m_vIconPosition.equals("TOP")) {
                button.setVerticalTextPosition(SwingConstants.TOP);
             } else if (descriptor.m_vIconPosition.equals("BOTTOM")) {
                button.setVerticalTextPosition(SwingConstants.BOTTOM);
             }
          }
          
          // Border and focus painting are turned off for every toolbar button, including those
          // without an icon.
          button.setBorderPainted(false);    
          button.setFocusPainted(false);

          // No text: drop the button margin
          if ((action.getValue("Name") == null) ||
              (action.getValue("Name").equals(""))) {
             // An empty or missing Name leaves an icon-only button, so its margin is set to zero.
             button.setMargin(new Insets(0,0,0,0));
          }
        }
      } 

      return toolbar;
    }




    /**
     Returns the JMenuBar given the XML panel name.
    **/
    public JMenuBar getFrameMenuBar()
        throws DisplayManagerException {

      // Returns null when the panel has no menu bar. Each pulldown descriptor becomes one menu,
      // added in descriptor order, and a MenuManager failure on any pulldown aborts the whole menu
      // bar with DisplayManagerException.
      Vector menuBarDescriptors = m_pd.getPanelMenuBar();
      if (menuBarDescriptors == null)
        return null;

      JMenuBar menuBar = new JMenuBar();
      for (int i = 0; i < menuBarDescriptors.size(); i++) {
        PulldownDescriptor pulldownDescriptor = (PulldownDescriptor)menuBarDescriptors.elementAt(i);
        MenuManager menuManager = null;
        try {
          menuManager = new MenuManager(pulldownDescriptor.m_baseName,
                                        pulldownDescriptor.m_menuName,
                                        null);
        } catch (com.ibm.as400.ui.framework.java.DisplayManagerException e) {
          OpNavTrace.logError("OpNavXMLParser(getFrameMenuBar)", e);
          throw new DisplayManagerException(e.getClass().getName());
        } 

        menuBar.add(menuManager.getMenu());
      } 
 
      return menuBar;
    } 



    /**
     Gets the default tree heading.  This is used if no tree heading
     manager is defined for a node, or for the root node and its 
     direct children.

     @return The default tree heading.
             Null if no tree heading manager is defined.
    **/
    public String getDefaultTreeHeading () {

       InformationManager manager = null;
       String             heading = null;
       Object             object  = null;
       Object             values[] = null;

       // The class named by m_treeHeadingManager is created anew on every call, initialized with a
       // null object and queried once. Load or construction failures are logged and return null.
       if (m_treeHeadingManager == null) {
          return null;
       }

       try {
          manager = (InformationManager)(Class.forName (m_treeHeadingManager)).newInstance();
       } catch (ClassNotFoundException cnfe) {
          OpNavTrace.logError ("OpNavXMLParser(getDefaultTreeHeading)", cnfe);
          return null;
       } catch (InstantiationException ie) {
          OpNavTrace.logError ("OpNavXMLParser(getDefaultTreeHeading)", ie);
          return null;
       } catch (IllegalAccessException iae) {
          OpNavTrace.logError ("OpNavXMLParser(getDefaultTreeHeading)", iae);
          return null;
       }

       // Initialize the tree heading manager without a node...
       manager.initialize(null);

       // Now ask what the default tree heading is...
       values = manager.queryInformation ("DEFAULT_TREE_HEADING");

       // Only the first element of the reply is used; a null first element, or a null or empty
       // reply, gives null.
       if ((values != null) && (values.length > 0)) {
          object = values[0];

          if (object != null) {
             heading = ((String)object);
          } else {
             return null;
          }

       } else {
          return null;
       }

       return heading;
    }




    /**
     Gets the default list heading.  This is used if no list heading
     manager is defined for a node, or for the root node and its 
     direct children.

     @return The default list heading.
             Null if no list heading manager is defined.
    **/
    public String getDefaultListHeading () {

       InformationManager manager = null;
       String             heading = null;
       Object             object  = null;
       Object             values[] = null;

       // Same steps as getDefaultTreeHeading, using the list heading manager class and the
       // DEFAULT_LIST_HEADING key.
       if (m_listHeadingManager == null) {
          return null;
       }

       try {
          manager = (InformationManager)(Class.forName (m_listHeadingManager)).newInstance();
       } catch (ClassNotFoundException cnfe) {
          OpNavTrace.logError ("OpNavXMLParser(getDefaultListHeading)", cnfe);
          return null;
       } catch (InstantiationException ie) {
          OpNavTrace.logError ("OpNavXMLParser(getDefaultListHeading)", ie);
          return null;
       } catch (IllegalAccessException iae) {
          OpNavTrace.logError ("OpNavXMLParser(getDefaultListHeading)", iae);
          return null;
       }

       // Initialize the list heading manager without a node...
       manager.initialize(null);

       // Now ask what the default list heading is...
       values = manager.queryInformation ("DEFAULT_LIST_HEADING");

       if ((values != null) && (values.length > 0)) {
          object = values[0];

          if (object != null) {
             heading = ((String)object);
          } else {
             return null;
          }

       } else {
          return null;
       }

       return heading;
    }






    /**
     * This method retrieves the quoted string "occurrence" times fron the text
     * specified.
     *
     * @param occurrence The string corresponding to the occurrence desired.
     * @param text       The string containing quotes.
     */

    public String getQuotedString(int occurrence, String text) {
      // occurrence is zero-based, and each loop pass moves past one quoted pair. For the text a
      // "x" b "y", occurrence 1 returns y and occurrence 0 returns x.
      String returnValue = "";
      int occurrenceOfFirstDoubleQuote = 0;
      int occurrenceOfSecondDoubleQuote = -1;

      for (int i = 0; i <= occurrence; i++) {
        occurrenceOfFirstDoubleQuote = text.indexOf('\"', occurrenceOfSecondDoubleQuote + 1);
        // Running out of quotes returns the empty string, so occurrence 2 in that example gives
        // "", and so does a quote that is never closed.
        if (occurrenceOfFirstDoubleQuote == -1){
          return returnValue;
        }    
        occurrenceOfSecondDoubleQuote = text.indexOf('\"', occurrenceOfFirstDoubleQuote + 1);
        if (occurrenceOfSecondDoubleQuote == -1){
          return returnValue;
        }
      }

      // A negative occurrence skips the loop and leaves the second index at -1, so the empty
      // string is returned.
      if ((occurrenceOfSecondDoubleQuote > -1) && (occurrenceOfFirstDoubleQuote > -1)){
        returnValue = text.substring(occurrenceOfFirstDoubleQuote + 1, occurrenceOfSecondDoubleQuote);
      }
      return returnValue;
    }




    /**
     Reads the Java Framework portion of the registry.

     @exception DisplayManagerException If an error occurs. 
    **/
    public void readRegistry()
        throws DisplayManagerException {


       // Registry data supplied by the caller...
       if (m_regData != null) {
          // With caller-supplied data, the root type and name are the same string and no NodeInfo
          // entries are built; addNodeHandlers later resolves handlers through OpNavHandlerInfo
          // instead.
          m_rootName = m_regData.getRootType();
          m_rootType = m_rootName;

          // A SYSTEM root needs a system name for its tree node and frame title. Without one, the
          // user sees an error dialog and construction fails with DisplayManagerException.
          if (m_rootType.equalsIgnoreCase (SYSTEM_TYPE) && (m_system == null)) {

             OpNavStrings s = new OpNavStrings();

             String errMsg  = s.getString ("ErrorMissingSystemName");

             MessageBoxDialog.showMessageDialog (null,
                                                 errMsg,
                                                 s.getString("FrameTitle"),
                                                 JOptionPane.ERROR_MESSAGE);

             DisplayManagerException dmx = new DisplayManagerException (errMsg);
             OpNavTrace.logError ("OpNavXMLParser(readRegistry): " + errMsg, dmx);
             throw dmx;
          }

          // In this path the root is always a dynamic folder, which makes getFrameTree fill the
          // tree through OpNavTree.
          m_rootDynamicFolder = true;
          m_treeHeadingManager = m_regData.getTreeHeadingManager();
          m_listHeadingManager = m_regData.getListHeadingManager();
          m_registryOK = true;
          return;
       }


       // Without a usable root node, this method returns with m_registryOK false rather than
       // throwing. getFrameTree then returns null, and getFrameTitle omits the system suffix.
       if ((m_componentRootNode == null) || (OpNavCommonData.m_appRegistryOK == false)) {
          OpNavTrace.logError ("OpNavXMLParser(readRegistry)", new Exception("Registry initialization error"));
          m_registryOK = false;
          return;
       }

       // Handler information for each node type
       m_nodeVector = new Vector();

       // Get the handler for the root node...
       m_rootName = m_componentRootNode.getValue (ATTR_NAME);
       // The node list starts empty on each read. The root entry counts as valid only when it has
       // both Name and Handler, and the Handler value is used for nothing beyond that check.
       String rootHandler = m_componentRootNode.getValue (ATTR_HANDLER);
                 
       m_rootType = m_rootName;

       if (((m_rootType != null) && (rootHandler != null))) {

          if (m_rootType.equalsIgnoreCase (SYSTEM_TYPE) && (m_system == null)) {

             OpNavStrings s = new OpNavStrings();

             String errMsg  = s.getString ("ErrorMissingSystemName");

             MessageBoxDialog.showMessageDialog (null,
                                                 errMsg,
                                                 s.getString("FrameTitle"),
                                                 JOptionPane.ERROR_MESSAGE);

             DisplayManagerException dmx = new DisplayManagerException (errMsg);
             OpNavTrace.logError ("OpNavXMLParser(readRegistry): " + errMsg, dmx);
             throw dmx;
          }

          m_rootDynamicFolder = true;
          // The default heading managers come from the root node's DefaultTreeHeader and
          // DefaultListHeader attributes; either one may be null.
          m_treeHeadingManager = m_componentRootNode.getValue (ATTR_DEFAULTTREEHEADER);
          m_listHeadingManager = m_componentRootNode.getValue (ATTR_DEFAULTLISTHEADER);

          // Get List Managers...
          RegistryNode componentNodes[] = null;

          try {
             // Each section below reads one subtree inside its own try block, so a missing or
             // unreadable subtree is logged and the remaining sections still run.
             componentNodes = (m_componentNode.getNode(LIST_MANAGER_NODE_PATH)).getChildren();
             RegistryNode componentNode = null;

             for (int i = 0; i < componentNodes.length; i++) {
                componentNode = componentNodes[i];
                NodeInfo newNode  = new NodeInfo();

                // List manager entries are recorded even when Name or Handler is null. Each is
                // marked dynamic and uses its name as the folder type, which addNodeHandlers
                // copies onto matching items.
                newNode.m_name    = componentNode.getValue(ATTR_NAME);
                newNode.m_type    = LIST_MANAGER;
                newNode.m_handler = componentNode.getValue(ATTR_HANDLER);
                newNode.m_dynamicFolder = true;
                newNode.m_folderType    = newNode.m_name;
                m_nodeVector.addElement(newNode);
             }

          } catch (RegistryException e) {
             OpNavTrace.logError("OpNavXMLParser(readRegistry)", e);

          } catch (NodeNotFoundException e) {
             OpNavTrace.logError("OpNavXMLParser(readRegistry)", e);
          }


          // Get List Information Managers...
          try {
             // List information managers are recorded the same way under their own type code.
             // addNodeHandlers does not act on this code, but findNodeInfo returns these entries
             // by name.
             componentNodes = (m_componentNode.getNode(LIST_INFORMATION_MANAGER_NODE_PATH)).getChildren();
             RegistryNode componentNode = null;

             for (int i = 0; i < componentNodes.length; i++) {
                componentNode = componentNodes[i];
                NodeInfo newNode  = new NodeInfo();

                newNode.m_name    = componentNode.getValue(ATTR_NAME);
                newNode.m_type    = LIST_INFORMATION_MANAGER;
                newNode.m_handler = componentNode.getValue(ATTR_HANDLER);
                newNode.m_dynamicFolder = true;
                newNode.m_folderType    = newNode.m_name;
                m_nodeVector.addElement(newNode);
             }

          } catch (RegistryException e) {
             OpNavTrace.logError("OpNavXMLParser(readRegistry)", e);

          } catch (NodeNotFoundException e) {
             OpNavTrace.logError("OpNavXMLParser(readRegistry)", e);
          }


          // Retrieving Context Menu Handlers...
          try {
             // Handler sections look two levels deep. A first-level node is recorded only if it
             // has a Handler, while every child below it is recorded even without one.
             componentNodes = (m_componentNode.getNode(CONTEXT_MENU_NODE_PATH)).getChildren();
             RegistryNode componentNode = null;
             RegistryNode subNode       = null;
             String       handler       = null;

             for (int i = 0; i < componentNodes.length; i++) {
                componentNode = componentNodes[i];

                // Is there a handler on this level?
                handler = componentNode.getValue(ATTR_HANDLER);

                if (handler != null) {
                   NodeInfo newNode  = new NodeInfo();
                   newNode.m_name    = componentNode.getValue(ATTR_NAME);
                   newNode.m_type    = CONTEXT_MENU_HANDLER;
                   newNode.m_handler = handler;
                   m_nodeVector.addElement(newNode);
                }

                // How about on the children levels?
                RegistryNode subNodes[] = componentNode.getChildren();

                // Example: a first-level node with a Handler and two children adds three context
                // menu entries, each keyed by its own Name value.
                for (int j = 0; j < subNodes.length; j++) {
                   subNode = subNodes[j];
                   NodeInfo newNode  = new NodeInfo();
                   newNode.m_name    = subNode.getValue(ATTR_NAME);
                   newNode.m_type    = CONTEXT_MENU_HANDLER;
                   newNode.m_handler = subNode.getValue(ATTR_HANDLER);
                   m_nodeVector.addElement(newNode);
                }

             }

          } catch (RegistryException e) {
             OpNavTrace.logError("OpNavXMLParser(readRegistry)", e);

          } catch (NodeNotFoundException e) {
             OpNavTrace.logError("OpNavXMLParser(readRegistry)", e);
          }


          // Retrieving Property Sheet Handlers...
          try {
             // Property sheet handlers use the same two-level scan; any entry found later causes
             // addNodeHandlers to set the property sheet action handler on the item.
             componentNodes = (m_componentNode.getNode(PROPERTY_SHEET_NODE_PATH)).getChildren();
             RegistryNode componentNode = null;
             RegistryNode subNode       = null;
             String       handler       = null;

             for (int i = 0; i < componentNodes.length; i++) {
                componentNode = componentNodes[i];

                // Is there a handler on this level?
                handler = componentNode.getValue(ATTR_HANDLER);

                if (handler != null) {
                   NodeInfo newNode  = new NodeInfo();
                   newNode.m_name    = componentNode.getValue(ATTR_NAME);
                   newNode.m_type    = PROPERTY_SHEET_HANDLER;
                   newNode.m_handler = handler;
                   m_nodeVector.addElement(newNode);
                }

                // How about on the children levels?
                RegistryNode subNodes[] = componentNode.getChildren();

                for (int j = 0; j < subNodes.length; j++) {
                   subNode = subNodes[j];
                   NodeInfo newNode  = new NodeInfo();
                   newNode.m_name    = subNode.getValue(ATTR_NAME);
                   newNode.m_type    = PROPERTY_SHEET_HANDLER;
                   newNode.m_handler = subNode.getValue(ATTR_HANDLER);
                   m_nodeVector.addElement(newNode);
                }

             }

          } catch (RegistryException e) {
             OpNavTrace.logError("OpNavXMLParser(readRegistry)", e);

          } catch (NodeNotFoundException e) {
             OpNavTrace.logError("OpNavXMLParser(readRegistry)", e);
          }


          // Retrieving Toolbar Button Handlers...
          try {
             // The same two-level scan, with entries tagged TOOLBAR_BUTTON_HANDLER.
             componentNodes = (m_componentNode.getNode(TOOLBAR_NODE_PATH)).getChildren();
             RegistryNode componentNode = null;
             RegistryNode subNode       = null;
             String       handler       = null;

             for (int i = 0; i < componentNodes.length; i++) {
                componentNode = componentNodes[i];

                // Is there a handler on this level?
                handler = componentNode.getValue(ATTR_HANDLER);

                if (handler != null) {
                   NodeInfo newNode  = new NodeInfo();
                   newNode.m_name    = componentNode.getValue(ATTR_NAME);
                   newNode.m_type    = TOOLBAR_BUTTON_HANDLER;
                   newNode.m_handler = handler;
                   m_nodeVector.addElement(newNode);
                }

                // How about on the children levels?
                RegistryNode subNodes[] = componentNode.getChildren();

                for (int j = 0; j < subNodes.length; j++) {
                   subNode = subNodes[j];
                   NodeInfo newNode  = new NodeInfo();
                   newNode.m_name    = subNode.getValue(ATTR_NAME);
                   newNode.m_type    = TOOLBAR_BUTTON_HANDLER;
                   newNode.m_handler = subNode.getValue(ATTR_HANDLER);
                   m_nodeVector.addElement(newNode);
                }

             }

          } catch (RegistryException e) {
             OpNavTrace.logError("OpNavXMLParser(readRegistry)", e);

          } catch (NodeNotFoundException e) {
             OpNavTrace.logError("OpNavXMLParser(readRegistry)", e);
          }


          // Retrieving Menubar Action Handlers...
          try {
             // The same two-level scan, with entries tagged MENUBAR_ACTION_HANDLER.
             componentNodes = (m_componentNode.getNode(MENUBAR_NODE_PATH)).getChildren();
             RegistryNode componentNode = null;
             RegistryNode subNode       = null;
             String       handler       = null;

             for (int i = 0; i < componentNodes.length; i++) {
                componentNode = componentNodes[i];

                // Is there a handler on this level?
                handler = componentNode.getValue(ATTR_HANDLER);

                if (handler != null) {
                   NodeInfo newNode  = new NodeInfo();
                   newNode.m_name    = componentNode.getValue(ATTR_NAME);
                   newNode.m_type    = MENUBAR_ACTION_HANDLER;
                   newNode.m_handler = handler;
                   m_nodeVector.addElement(newNode);
                }

                // How about on the children levels?
                RegistryNode subNodes[] = componentNode.getChildren();

                for (int j = 0; j < subNodes.length; j++) {
                   subNode = subNodes[j];
                   NodeInfo newNode  = new NodeInfo();
                   newNode.m_name    = subNode.getValue(ATTR_NAME);
                   newNode.m_type    = MENUBAR_ACTION_HANDLER;
                   newNode.m_handler = subNode.getValue(ATTR_HANDLER);
                   m_nodeVector.addElement(newNode);
                }

             }

          } catch (RegistryException e) {
             OpNavTrace.logError("OpNavXMLParser(readRegistry)", e);

          } catch (NodeNotFoundException e) {
             OpNavTrace.logError("OpNavXMLParser(readRegistry)", e);
          }


          // Get List Heading Managers...
          try {
             // Heading managers are recorded only when a Handler is present, and each carries the
             // When setting that setManager receives.
             componentNodes = (m_componentNode.getNode(LIST_HEADING_NODE_PATH)).getChildren();
             RegistryNode componentNode = null;

             for (int i = 0; i < componentNodes.length; i++) {
                componentNode = componentNodes[i];

                // Is there a handler for this list heading manager?
                String handler = componentNode.getValue(ATTR_HANDLER);

                if (handler != null) {
                   NodeInfo newNode  = new NodeInfo();
                   newNode.m_name    = componentNode.getValue(ATTR_NAME);
                   newNode.m_type    = OpNavCommonData.INFO_MGR_LIST_HEADING;
                   newNode.m_handler = handler;
                   // When is matched, ignoring case, against TREE, LIST and BOTH. A missing value
                   // defaults to WHEN_TREE, while an unrecognized value leaves m_when at 0.
                   String when = componentNode.getValue (ATTR_WHEN);

                   if (when != null) {

                      if (when.equalsIgnoreCase ("TREE")) {
                         newNode.m_when = OpNavCommonData.WHEN_TREE;
                      } else if (when.equalsIgnoreCase ("LIST")) {
                         newNode.m_when = OpNavCommonData.WHEN_LIST;
                      } else if (when.equalsIgnoreCase ("BOTH")) {
                         newNode.m_when = OpNavCommonData.WHEN_BOTH;
                      }

                   }
                   else {
                      newNode.m_when = OpNavCommonData.WHEN_TREE;
                   }

                   m_nodeVector.addElement(newNode);
                }

             }

          } catch (RegistryException e) {
             OpNavTrace.logError("OpNavXMLParser(readRegistry)", e);

          } catch (NodeNotFoundException e) {
             OpNavTrace.logError("OpNavXMLParser(readRegistry)", e);
          }


          // Get Tree Heading Managers...
          try {
             // Tree heading managers follow the same When rules as list heading managers, using
             // the tree heading type code.
             componentNodes = (m_componentNode.getNode(TREE_HEADING_NODE_PATH)).getChildren();
             RegistryNode componentNode = null;

             for (int i = 0; i < componentNodes.length; i++) {
                componentNode = componentNodes[i];

                // Is there a handler for this tree heading manager?
                String handler = componentNode.getValue(ATTR_HANDLER);

                if (handler != null) {
                   NodeInfo newNode  = new NodeInfo();
                   newNode.m_name    = componentNode.getValue(ATTR_NAME);
                   newNode.m_type    = OpNavCommonData.INFO_MGR_TREE_HEADING;
                   newNode.m_handler = handler;
                   String when = componentNode.getValue (ATTR_WHEN);

                   if (when != null) {

                      if (when.equalsIgnoreCase ("TREE")) {
                         newNode.m_when = OpNavCommonData.WHEN_TREE;
                      } else if (when.equalsIgnoreCase ("LIST")) {
                         newNode.m_when = OpNavCommonData.WHEN_LIST;
                      } else if (when.equalsIgnoreCase ("BOTH")) {
                         newNode.m_when = OpNavCommonData.WHEN_BOTH;
                      }

                   }
                   else {
                      newNode.m_when = OpNavCommonData.WHEN_TREE;
                   }

                   m_nodeVector.addElement(newNode);
                }

             }

          } catch (RegistryException e) {
             OpNavTrace.logError("OpNavXMLParser(readRegistry)", e);

          } catch (NodeNotFoundException e) {
             OpNavTrace.logError("OpNavXMLParser(readRegistry)", e);
          }


          // Get Drop Managers...
          try {
             // Drop managers are single-level, with one entry per child node that has a Handler.
             componentNodes = (m_componentNode.getNode(DROP_MANAGER_NODE_PATH)).getChildren();
             RegistryNode componentNode = null;

             for (int i = 0; i < componentNodes.length; i++) {
                componentNode = componentNodes[i];

                // Is there a handler for this drop manager?
                String handler = componentNode.getValue(ATTR_HANDLER);

                if (handler != null) {
                   NodeInfo newNode  = new NodeInfo();
                   newNode.m_name    = componentNode.getValue(ATTR_NAME);
                   newNode.m_type    = OpNavCommonData.DROP_MANAGER;
                   newNode.m_handler = handler;
                   m_nodeVector.addElement(newNode);

                   // Warn if the drop manager class cannot be loaded...
                   try {
                      // The class is loaded here only so a warning can be logged early; the entry
                      // stays in the list even when loading fails.
                      Class.forName(handler);
                   } catch (ClassNotFoundException cnfe) {
                      OpNavTrace.logWarning(
                            new StringBuffer("OpNavXMLParser(readRegistry): Drop Manager ")
                                  .append(handler)
                                  .append(" for node type ")
                                  .append(newNode.m_name)
                                  .append(" does not exist.")
                                  .toString());
                   }

                }

             }

          } catch (RegistryException e) {
             OpNavTrace.logError("OpNavXMLParser(readRegistry)", e);

          } catch (NodeNotFoundException e) {
             OpNavTrace.logError("OpNavXMLParser(readRegistry)", e);
          }

          // Reaching this point marks the registry usable, even if some optional sections were
          // missing.
          m_registryOK = true;
          return;
       }

       // Is there a problem with the root registry entry?
       OpNavStrings strings = new OpNavStrings();

       // A root node without Name or Handler is a configuration error. The message names the
       // application's registry node, and construction is aborted.
       String errMsg  = strings.getString ("ErrorBadRootRegistryEntry");
       errMsg += m_javaRegNode;

       MessageBoxDialog.showMessageDialog (null,
                                           errMsg,
                                           strings.getString("FrameTitle"),
                                           JOptionPane.ERROR_MESSAGE);

       DisplayManagerException dmx = new DisplayManagerException (errMsg);
       OpNavTrace.logError ("OpnavXMLParser(readRegistry): " + errMsg, dmx);
       throw dmx;
    }




    /**
     Get the panel tree view.

     @param The OpNavFrame
     @return The tree view.
    **/
    public JTree getFrameTree(OpNavFrame frame)
   {
      // Returns null when readRegistry did not succeed. Each TREE component in the panel rebuilds
      // m_root and m_tree, so with several TREE components the last one wins; with none, the
      // previous m_tree is returned.
      if (m_registryOK == false) {
         return null;
      }

      // Get ComponentDescriptors
      Vector v = m_pd.getPanelComponents();
      Enumeration e = v.elements();

      while (e.hasMoreElements()) {
         ComponentDescriptor cd = (ComponentDescriptor)e.nextElement();

         if (cd.m_element.equals ("TREE")) {

            boolean rootVisible = true;
            OpNavItem sysNode  = null;

            // A SYSTEM root gets a node titled with the system name and the AS400_ICON_FILE image.
            // createNode also attaches any handlers registered for SYSTEM.
            if (m_rootType.equalsIgnoreCase(SYSTEM_TYPE)) {

               // Create the Root System Node
               NodeDescriptor nd = new NodeDescriptor();
               nd.m_title = m_system;
               nd.m_expandedImageFile = OpNavXMLParser.AS400_ICON_FILE;
               nd.m_imageFile = OpNavXMLParser.AS400_ICON_FILE;
               nd.m_name = SYSTEM_TYPE;
               nd.m_element = SYSTEM_TYPE;

               sysNode = createNode(nd);
            }

            OpNavItem folderNode = null;

            // Dynamic roots are filled at run time by OpNavTree; static roots copy the PDML tree
            // descriptors.
            if (m_rootDynamicFolder == true) {

                // If we're running off of the system name, the system node
                // is the root folder...
                if (m_rootType.equalsIgnoreCase(SYSTEM_TYPE) == false) {
                    // For other root types, a separate folder node named after the root is created
                    // and hidden, so its children appear as the top-level items.
                    NodeDescriptor nd = new NodeDescriptor ();
                    nd.m_title = m_rootName;
                    nd.m_expandedImageFile = OpNavXMLParser.AS400_ICON_FILE;
                    nd.m_imageFile = OpNavXMLParser.AS400_ICON_FILE;
                    nd.m_name = m_rootName;
                    nd.m_element = m_rootName;
                    folderNode = createNode(nd);
                    rootVisible = false;
                } else {
                    folderNode = sysNode;
                }

                // A tree left from an earlier call has its resources and list manager freed before
                // the new one is created.
                if (m_initialTree != null) {
                    m_initialTree.freeResources();
                    m_initialTree.freeListManager();
                }

                m_initialTree = new OpNavTree(this, m_system, frame);

                // The generic folder list manager that addNodeHandlers assigned is removed from
                // the root folder before OpNavTree fills it.
                if (folderNode.getListManagerName().equals (OpNavXMLParser.FOLDER_LIST_MANAGER)) {
                   folderNode.setListManager (null);
                }

                folderNode.setFrame(frame);
                m_initialTree.fillTree(folderNode);

            } else {

               folderNode = createNode (cd.m_root);
               fillTree (folderNode, cd.m_root);

            }

            // A SYSTEM root with a static tree nests the PDML tree under the system node and gives
            // that node the type AS4. In every other case the folder node itself becomes the root.
            if ((m_rootType.equalsIgnoreCase(SYSTEM_TYPE)) && (m_rootDynamicFolder == false)) {
               // Build the tree correctly
               m_root = sysNode;
               m_root.add (folderNode);
               m_root.setXMLFileName (m_baseName); 
               m_root.setType (OpNavXMLParser.SYSTEM_FOLDER_TYPE);
            } else {
               // Assume it's correct for the root node type...
               m_root = folderNode;
            }

            // rootVisible stays true except for the hidden folder of a non-SYSTEM dynamic root.
            m_tree = new JTree (m_root);
            m_tree.setRootVisible(rootVisible);

         }
      }
    return m_tree;
  }




    /**
     Fills a tree view starting at the specified root, using the
     given panel definition.<BR>
     Can be overridden to provide customized trees.
     @param root      The root item.
     @param rootDescriptor  The descriptor node from which to start the
                      population.  Descendents of this node are used
                      to populate the tree.
    **/
    void fillTree(OpNavItem root, NodeDescriptor rootDescriptor)
    {
      // Recursion mirrors the descriptor tree depth-first: each child descriptor becomes an item,
      // added in order under its parent, and a null child list ends a branch.
      if (rootDescriptor.m_children == null) {
          return;
      }

      for (int i = 0; i < rootDescriptor.m_children.size(); i++) {
         NodeDescriptor childDescriptor= (NodeDescriptor)rootDescriptor.m_children.elementAt(i);
         OpNavItem item = createNode(childDescriptor);
         root.add(item);
         fillTree(item, childDescriptor);
      }
   }




    /**
     This method caches Icons.

     @param  gifName The gif name.
     @return The Icon.
    **/
    public static Icon createIcon (String gifName) {

       Object o   = null;

       // A null name is logged as a warning, and nothing is cached for it.
       if (gifName == null) {
          OpNavTrace.logWarning ("OpNavXMLParser(createIcon): Parameter which should contain a gif name is null.");
          return null;
       }

       // The cache is keyed by the exact resource name, so two spellings of the same path load
       // separately.
       o = m_iconCache.get (gifName);

       if (o != null) {
          if (o instanceof Icon) {
             return ((Icon)o);
          } else {
             // A cached value that is not an Icon is the NOTFOUND marker stored after a failed
             // load. A missing image is therefore looked up only once, and later calls return null
             // immediately.
             return null;
          }
       }

       ImageIcon imageIcon = null;

       try {
          imageIcon = SystemResourceFinder.getImageResource (gifName);
       } catch (MissingResourceException mre) {
          OpNavTrace.logError ("OpNavXMLParser(createIcon)", mre);
          m_iconCache.put (gifName, "NOTFOUND");
          return null;    
       }

       // Successfully loaded icons stay cached until freeResources clears the cache, which empties
       // it for every parser at once.
       m_iconCache.put (gifName, imageIcon);
       return imageIcon;

    }




   /**
     Creates a node from the XML Node description of the node.

     @param nd The node descriptor.
     @return The OpNavItem.
   **/
   OpNavItem createNode (NodeDescriptor nd) {

      // Builds an item titled from the descriptor, with expanded and collapsed icons taken from
      // the cache when they are named. The icon file name is stored even when it is null.
      OpNavItem navNode = new OpNavItem(nd.m_title, 0, null);
      navNode.setSystemName (m_system);
      String expIconName = nd.m_expandedImageFile;
      String iconName    = nd.m_imageFile;

      Icon expIconImage = null;
      Icon iconImage    = null;

      if (expIconName != null) {
         expIconImage = createIcon (expIconName);
         navNode.setExpandedIcon(expIconImage);
      }

      navNode.setIconFileName(iconName);

      if (iconName != null) {
         iconImage = createIcon (iconName);
         navNode.setCollapsedIcon(iconImage);
      }

      navNode.setName(nd.m_name);
      navNode.setElement(nd.m_element);
      // The type starts as the descriptor name and must be set before addNodeHandlers, which
      // replaces it with the folder type when a list manager entry matches.
      navNode.setType(nd.m_name); // Type initially set to name... this will be reset if there is a list manager...

     // Set the handlers
     addNodeHandlers(navNode, nd.m_name);

     // Set the XMLFileName...
     navNode.setXMLFileName (m_baseName);

     // Build the item identifier from the node name...
     ItemIdentifier itemIdentifier = new ItemIdentifier();
     // The identifier uses the descriptor name for both its name and its type, regardless of any
     // folder type set by addNodeHandlers.
     itemIdentifier.setName (nd.m_name);
     itemIdentifier.setType (nd.m_name);

     // Set the item identifier...
     navNode.setItemIdentifier (itemIdentifier);

     return navNode;

   }




   /**
    * This method finds the handlers associated with a node
    * and adds them to the node itself.
    *
    * @param node The OpNavItem object.
    * @param nodeName The node name.
    */
   public void addNodeHandlers(OpNavItem node, String nodeName) {
      // Handlers come from one of two sources. Without caller registry data, the NodeInfo list
      // from readRegistry is scanned; with it, OpNavHandlerInfo sets them. Both paths then apply
      // the same two defaults.
      if (m_regData == null) {
         NodeInfo nodeInfo = null;
         boolean listManagerHandlerWasFound = false;
         boolean propertySheetHandlerWasFound = false;

         Enumeration e = m_nodeVector.elements();

         while (e.hasMoreElements()) {
            nodeInfo = (NodeInfo)e.nextElement();

            if (nodeInfo.m_name != null) {
               // Names match ignoring case, and every matching entry is applied in the order
               // readRegistry added them, so one item can collect several kinds of handlers in a
               // single pass.
               if (nodeInfo.m_name.equalsIgnoreCase(nodeName)) {

                  ///////////////////////////////////////////////////////////
                  // Addition of a list manager
                  ///////////////////////////////////////////////////////////
                  if (nodeInfo.m_type == LIST_MANAGER) {
                     listManagerHandlerWasFound = true;
                     // A list manager entry also sets the dynamic-folder flag and the folder type,
                     // replacing the name-based type set in createNode.
                     node.setListManager(nodeInfo.m_handler);
                     node.setIsDynamicFolder(nodeInfo.m_dynamicFolder);
                     node.setType(nodeInfo.m_folderType);

                     ////////////////////////////////////////////////////////
                     // Addition of a context menu handler
                     ///////////////////////////////////////////////////////
                  } else if (nodeInfo.m_type == CONTEXT_MENU_HANDLER) {
                     node.setContextMenuHandler(nodeInfo.m_handler);

                     //////////////////////////////////////////////////////////
                     // Addition of a custom property sheet handler
                     /////////////////////////////////////////////////////////
                  } else if (nodeInfo.m_type == PROPERTY_SHEET_HANDLER) {
                     node.setPropertySheetHandler(nodeInfo.m_handler);
                     propertySheetHandlerWasFound = true;

                     //////////////////////////////////////////////////////////
                     // Addition of a custom toolbar button handler
                     /////////////////////////////////////////////////////////
                  } else if (nodeInfo.m_type == TOOLBAR_BUTTON_HANDLER) {
                     node.setToolbarButtonHandler(nodeInfo.m_handler);

                     //////////////////////////////////////////////////////////
                     // Addition of a custom menubar action handler
                     /////////////////////////////////////////////////////////
                  } else if (nodeInfo.m_type == MENUBAR_ACTION_HANDLER) {
                     node.setMenubarActionHandler(nodeInfo.m_handler);
                  } else if (nodeInfo.m_type == OpNavCommonData.INFO_MGR_LIST_HEADING) {
                     node.setManager(OpNavCommonData.INFO_MGR_LIST_HEADING, nodeInfo.m_handler, nodeInfo.m_when);
                  } else if (nodeInfo.m_type == OpNavCommonData.INFO_MGR_TREE_HEADING) {
                     node.setManager(OpNavCommonData.INFO_MGR_TREE_HEADING, nodeInfo.m_handler, nodeInfo.m_when);
                  } else if (nodeInfo.m_type == OpNavCommonData.DROP_MANAGER) {
                     node.setManager(OpNavCommonData.DROP_MANAGER, nodeInfo.m_handler);
                  } else if (nodeInfo.m_type == OpNavCommonData.TASKS_MANAGER) {
                     node.setManager(OpNavCommonData.TASKS_MANAGER, nodeInfo.m_handler);
                  }
               }
            }
         }

         // A dynamic folder without a registered list manager gets the generic folder list
         // manager.
         if (!listManagerHandlerWasFound && node.isDynamicFolder()) {
            node.setListManager(OpNavXMLParser.FOLDER_LIST_MANAGER);
         }

         ///////////////////////////////////////////////////////////////////
         // Set a Folder Property Sheet handler for this node (type)
         // if a property sheet handler has been added
         ///////////////////////////////////////////////////////////////////
         if (propertySheetHandlerWasFound == true) {
            // After the scan, finding any property sheet handler passes the property sheet action
            // handler to setContextMenuHandler.
            node.setContextMenuHandler(OpNavXMLParser.PROPERTY_SHEET_ACTION_HANDLER);
         }
      } else {
         // Here a missing list manager is detected by a null name, and property sheets by their
         // count; these stand in for the two flags used in the scan above.
         OpNavHandlerInfo.setHandlers(m_regData, nodeName, node);

         if ((node.getListManagerName() == null) && (node.isDynamicFolder() == true)) {
            node.setListManager(OpNavXMLParser.FOLDER_LIST_MANAGER);
         }

         if (node.getPropertySheetHandlerCount() > 0) {
            node.setContextMenuHandler(OpNavXMLParser.PROPERTY_SHEET_ACTION_HANDLER);
         }
      }
   }




   /**
    * This method finds the instances of the NodeInfo with
    * a specific node name
    *
    @param nodeName The node name.
    @return The informaion for that node.
    */
   public Vector findNodeInfo(String nodeName) {
      // Unlike addNodeHandlers, this compares names case-sensitively. It returns a new Vector
      // holding the same NodeInfo objects, empty when nothing matches.
      Vector vector = new Vector();
      NodeInfo nodeInfo = null;

      Enumeration e = m_nodeVector.elements();

      while (e.hasMoreElements()) {
         nodeInfo = (NodeInfo)e.nextElement();

         if ((nodeInfo.m_name != null) && nodeInfo.m_name.equals(nodeName)) {
            vector.add(nodeInfo);
         }
      }

      return vector;
   }




    /**
     Frees all system resources.
    **/
    void freeResources() {
        // After this call, m_pd, the names and m_nodeVector are null, so methods that read them
        // cannot be used again on this parser.
        m_treeHeadingManager  = null;
        m_listHeadingManager  = null;
        m_pd                  = null;
        m_baseName            = null;
        m_locale              = null;
        m_panelName           = null;
        m_system              = null;
        m_nodeVector          = null;
        m_rootType            = null;
        m_rootName            = null;
        m_tree                = null;

        if (m_root != null) {
            m_root.freeResources();
            m_root                = null;
        }

        // prepareToExit is called before the manager reference is dropped, closing out the earlier
        // initialize call.
        if (m_frameManager != null) {
            m_frameManager.prepareToExit();
        }
        m_frameManager        = null;
        m_javaRegNode         = null;
        m_componentNode       = null;
        m_componentRootNode   = null;
        m_defaultLocaleLanguage = null;
        m_defaultLocaleCountry = null;
        m_defaultLocaleVariant = null;
        m_defaultLocaleObject = null;
        m_regData             = null;

        // The dynamic tree builder is released and dropped here, along with its list manager.
        if (m_initialTree != null) {
            m_initialTree.freeResources();
            m_initialTree.freeListManager();
            m_initialTree = null;
        }

        // Free the icon cache...
        if (m_iconCache != null) {
           // The icon cache is static, so clearing it drops the cached icons of every other parser
           // too; they are reloaded on demand.
           m_iconCache.clear();
        }

    }


    /**
     Returns if the client supports SSL.

     @return true if the client supports SSL; false otherwise.
    **/
    public boolean getSupportSSL () {
       // True when the SSL level read in the constructor, from registry data or from the
       // SupportSSL attribute, was "1".
       return (m_supportSSL);
    }


    /**
     Returns the OpNavRegistryData object used to extract registry information.
    **/
    public OpNavRegistryData getRegistryData () {
       // Null when the parser was built from the application registry, and also after
       // freeResources.
       return m_regData;
    }


    /**
     Sets the frame information manager and its initialized flag.

     @param frameInformationManager    The frame information manager object.
     @param frameInformationManagerInit Initialized flag.
    **/
    void setFrameInformationManager (InformationManager frameInformationManager,
                                     boolean frameInformationManagerInit) {

       // Replaces the manager created in the constructor. Passing true for the flag makes every
       // frame getter skip initialize, so the caller must already have initialized the manager.
       m_frameManager            = frameInformationManager;
       m_frameManagerInitialized = frameInformationManagerInit;

    }

}

package com.ibm.as400.opnav;

import com.ibm.as400.access.SecureAS400;
import com.ibm.as400.registry.ApplicationRegistry;
import com.ibm.as400.registry.NodeNotFoundException;
import com.ibm.as400.registry.Registry;
import com.ibm.as400.registry.RegistryException;
import com.ibm.as400.registry.RegistryNode;
import com.ibm.as400.ui.framework.java.MessageBoxDialog;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
The OpNavApplication class is a convenient class to launch a Java Framework application.
<P>This class reads the application's settings from the Java Framework Registry,
builds the application frame and shows it. If the same application is already
running for the same system, the existing window is brought to the front instead.
<P>For example,
<PRE>
    OpNavApplication sampleApplication = new OpNavApplication("Sample Page Application");
    sampleApplication.invoke();
</PRE>
*/
public class OpNavApplication
{
	// all running applications, used to detect duplicate invocations
	private static Vector		m_applications = new Vector();

	/**
	 * Shared by every instance, so the trace console is set up only once.
	 */
	private static boolean		m_traceLaunched = false;
	
	String 						m_modality;
	String 						m_system = null;
		
	/**
	 * Stays null until a frame is created and is reset by freeResources. Duplicate detection
	 * relies on this.
	 */
	OpNavFrame		       		m_frame = null;

	InformationManager			m_frameInformationManager = null;
	boolean						m_frameInformationManagerInitialized = false;
	// maintain a map of related OpNavFrame objects
	// the key is the TreePath of the node that spawned them
	// the value is a vector containing the frames for that key
	private Hashtable				m_frameMap = new Hashtable();
	private Locale					m_locale = null;

	/**
	 * Monitor that invokeAndWait and a Modal Main wait on and that disposeWindows notifies.
	 */
	private Object					m_waitObject = new Object();

	// the Application Registry Node being invoked
	String							m_javaRegNode;
	// the identifying window
	String							m_window;
	// true - a duplicate application is already running, so this one is not invoked
	boolean							m_suspended = false;
	// the settings from the registy
	OpNavRegistryData				m_regData;

	/**	
	Constructs an OpNavApplication object.
	*/
	public OpNavApplication()
	{
	}
	
	/**	
	Constructs an OpNavApplication object from the specified Java Framework application name.
	The settings are taken from the Java Framework Registry.
	<P>To invoke a Java Framework application, use the following code: 
	<PRE>
     OpNavApplication sampleApplication = new OpNavApplication("Sample Page Application");
     sampleApplication.invoke();</PRE>
	@param	javaRegNode	The Java Framework application name. 
	@exception	OpNavConsoleException If any errors occur.
	*/
	public OpNavApplication(String javaRegNode) throws OpNavConsoleException
	{
		this(javaRegNode, null, null);		
	}	

	/**	
	Constructs an OpNavApplication object from the specified Java Framework application name 
	and system name. The settings are taken from the Java Framework Registry.
	@param	javaRegNode	The Java Framework application name. 
	@param	system	The name of the system.
	@exception	OpNavConsoleException If any errors occur.
	*/
	public OpNavApplication(String javaRegNode, String system) throws OpNavConsoleException
	{
		this(javaRegNode, system, null);		
	}	

	/**	
	Constructs an OpNavApplication object from the specified Java Framework application name, 
	system name and window. The settings are taken from the Java Framework Registry.
	@param	javaRegNode	The Java Framework application name.
	@param	system	The name of the system.
	@param	window	The identifying window.
	@exception	OpNavConsoleException If any errors occur.
	*/
	public OpNavApplication(String javaRegNode, String system, String window)
		throws OpNavConsoleException
	{
		if (javaRegNode == null)
		{
			throw new NullPointerException("appName");
		}
		// Set before launchTraceWindow, which reads this property. The four-argument constructor
		// does not set it, so it falls back to "Unity" unless the property was set earlier.
		System.setProperty("reg.app.name", "OpNav.Java");

		// this method is a new application method, so launch the trace console, if requested
		try
		{
			this.launchTraceWindow(javaRegNode);
		}
		catch (RegistryException re)
		{
			throw new OpNavConsoleException(re);
		}
		catch (NodeNotFoundException nnfe)
		{
			throw new OpNavConsoleException(nnfe);
		}

		m_javaRegNode = javaRegNode;
		m_system = system;
		m_window = window;
		
		// set up registry data if not already set up
		if (!OpNavCommonData.m_registryOpen)
		{
			try
			{
				OpNavCommonData.openJavaRegistry();
			}
			catch (RegistryException re)
			{
				throw new OpNavConsoleException(re);
			}
			catch (NodeNotFoundException nnfe)
			{
				throw new OpNavConsoleException(nnfe);
			}		
		}

		// now create OpNavRegistryData object for this application
		if (OpNavRegistryData.isPrimaryNodeDefined())
			m_regData = new OpNavRegistryData(javaRegNode, window);

		// the global behavior for a single app
		m_modality = getModality(m_javaRegNode);
		if (m_modality == null)
		{
			m_modality = "Modeless";	
		}
		// check to see if app is already running
		OpNavApplication existingApp = getDuplicateApplication(m_javaRegNode, m_system);
		
		// All three known modalities act the same when a duplicate is running. Any other modality
		// value never suspends this instance.
		if (m_modality.equalsIgnoreCase("Modeless") && existingApp != null ||
			m_modality.equalsIgnoreCase("Modal") && existingApp != null  ||
		    m_modality.equalsIgnoreCase("SINGLE") && existingApp != null  )
		{
			// determine if the frame has had an error during invocation 
		  	 if (existingApp.getFrame().isFrameClosed())
			 {
				// A closed frame is not treated as a live duplicate, so this instance is not
				// suspended and can create its own frame.
				OpNavTrace.logMessage("OpNavApplication(): The frame window has been closed due to an error in starting the Java Console.");
			 }
			 else
			 {
				m_suspended = true;					
				// Call setVisible before toFront so a hidden window is shown as well as raised.
				existingApp.getFrame().getJFrame().setVisible(true);
				existingApp.getFrame().getJFrame().toFront();
				OpNavTrace.logMessage("OpNavApplication(): This window has already been invoked, moved window to front.");
			 }
		}

		// add this application to the list of applications in order to keep track of
		// all invocations of the application class; a suspended one is never invoked
		if (!m_suspended)
		{
			// Only unsuspended instances are registered. getDuplicateApplication also ignores
			// instances whose m_frame is null, so an instance only counts as running after invoke
			// has created its frame.
			m_applications.addElement(this);
			OpNavTrace.logMessage("OpNavApplication(): Adding application: " + this.toString());
		}
	}
	/**	
	Constructs an OpNavApplication object from the specified Java Framework application name, 
	system name, window and frame information manager class. The user registry is used
	for the settings of this application.
	@param	javaRegNode	The Java Framework application name.
	@param	system	The name of the system.
	@param	window	The identifying window.
	@param	frameManagerClass A class name that implements the InformationManager interface.
	@exception	OpNavConsoleException If any errors occur.
	*/
	public OpNavApplication(String javaRegNode, String system, String window, String frameManagerClass)
		throws OpNavConsoleException
	{
		if (javaRegNode == null)
		{
			throw new NullPointerException("appName");
		}

		// this method is a new application method, so launch the trace console, if requested
		try
		{
			this.launchTraceWindow(javaRegNode);
		}
		catch (RegistryException re)
		{
			throw new OpNavConsoleException(re);
		}
		catch (NodeNotFoundException nnfe)
		{
			throw new OpNavConsoleException(nnfe);
		}

        // initialize root node information
        String initialListManagerName = null;
        String root = null;
		// create the frame information manager class, if specified
		if (frameManagerClass != null)
		{
			try
			{
				// Class loading failures are only logged. The manager then stays null, and the
				// root falls back to "ROOT" below.
				m_frameInformationManager = (InformationManager)Class.forName(frameManagerClass).newInstance();
				m_frameInformationManager.initialize(new ObjectName(""));
				m_frameInformationManagerInitialized = true;
			}
			catch(ClassNotFoundException cnfe)
			{
				OpNavTrace.logError("OpNavApplication()", cnfe);
			}
			catch(InstantiationException ie)
			{
				OpNavTrace.logError("OpNavApplication()", ie);
			}
			catch(IllegalAccessException iae)
			{
				OpNavTrace.logError("OpNavApplication()", iae);
			}

			// retrieve root node information
            Object [] rootNodeList = m_frameInformationManager != null
                ? m_frameInformationManager.queryInformation("ROOT_LISTMANAGER") : null;
            if (rootNodeList != null)
            {
                // Only a two-element answer is used: element 0 is the initial list manager name
                // and element 1 is the root. Non-String elements are ignored.
                if (rootNodeList.length == 2)
                {
                    if (rootNodeList[0] instanceof String)
                        initialListManagerName = (String)rootNodeList[0];                
                    if (rootNodeList[1] instanceof String)
                        root = (String)rootNodeList[1];                
                }
            }
		}

		m_javaRegNode = javaRegNode;
		m_system = system;
		m_window = window;

		
		// set up registry data if not already set up
		if (!OpNavCommonData.m_registryOpen)
		{
			try
			{
				// This opens the user registry, not the Java registry. It is skipped if either
				// registry was already opened earlier.
				OpNavCommonData.openJavaUserRegistry();
			}
			catch (RegistryException re)
			{
				throw new OpNavConsoleException(re);
			}
			catch (NodeNotFoundException nnfe)
			{
				throw new OpNavConsoleException(nnfe);
			}		
		}
    	
		// now create OpNavRegistryData object for this application
		m_regData = new OpNavRegistryData(javaRegNode, true);

		// record the frameManagerClass
		if (frameManagerClass != null)
			m_regData.setFrameManager(frameManagerClass);
        
        if (root != null)
        {
            m_regData.setRoot(root);
        }
        else
        {
           m_regData.setRoot("ROOT");
           // Keep the local copy equal to the stored root so that addListManager uses the same
           // key.
           root = "ROOT";
        }
        
        // set up the list manager for the first tab
        m_regData.addListManager(root, initialListManagerName, false);

		// This constructor always uses Modeless and never reads a modality from the registry.
		m_modality = "Modeless";	
		// check to see if app is already running
		OpNavApplication existingApp = getDuplicateApplication(m_javaRegNode, m_system);
		
		if (m_modality.equalsIgnoreCase("Modeless") && existingApp != null ||
			m_modality.equalsIgnoreCase("Modal") && existingApp != null  ||
		    m_modality.equalsIgnoreCase("SINGLE") && existingApp != null  )
		{
			// determine if the frame has had an error during invocation 
			if (existingApp.getFrame().isFrameClosed())
			{
				OpNavTrace.logMessage("OpNavApplication(): The frame window has been closed due to an error in starting the Java Console.");
			}
			else
			{
				m_suspended = true;					
				existingApp.getFrame().getJFrame().setVisible(true);
				existingApp.getFrame().getJFrame().toFront();
				OpNavTrace.logMessage("OpNavApplication(String,String,String,String): This window has already been invoked, moved window to front.");
			}
		}

		// add this application to the list of applications in order to keep track of
		// all invocations of the application class; a suspended one is never invoked
		if (!m_suspended)
			m_applications.addElement(this);
	}
	/**
	Invokes the application by creating and showing its initial frame.
	@return	false if a duplicate application is running or the frame was closed during setup.
	@exception	OpNavConsoleException If any errors occur.
	*/
	public boolean invoke() throws OpNavConsoleException
	{		
		// A suspended instance has already brought the existing window forward, so no frame is
		// created.
		if (m_suspended)
		    return false;
        
        // set the global look and feel
        LookAndFeelManager.setLookAndFeel();
		// create the initial frame based on the odf, always use the default
		try
		{
			m_frame = createFrame(OpNavCommonData.WINDOW_DEFAULT, null);
			m_frame.setVisible(true);
		}
		catch (RegistryException re)
		{
			throw new OpNavConsoleException(re);
		}
		catch (DisplayManagerException dme)
		{
			throw new OpNavConsoleException(dme);
		}
		catch (NodeNotFoundException nnfe)
		{
			throw new OpNavConsoleException(nnfe);
		}

		// check to make sure some error did not occur when setting up the frame that
		// may require that the frame be closed
		if (m_frame.isFrameClosed())
		{
			// A frame closed during setup is never added to the frame map.
			return false;
		}

		// create a tree path for this frame
		String rootName = m_frame.getTree().getRootTitle();		
		TreePath treePath = null;
		
		if (rootName != null) 
			treePath = new TreePath(rootName);
		else
		{
			// An empty root path is still used as a key, so the frame stays reachable through the
			// map.
			treePath = new TreePath("");
			OpNavTrace.logWarning("OpNavApplication(invoke): Root TreePath cannot be null. Verify the root node is correct and has a title.");
		}		
		
		// make this tree path the path to this frame's root
		m_frame.setPathToRoot(treePath);

		// add it to our frame map
		addFrame(treePath, m_frame);

		return true;
	}
	
	/**
	Invokes the application and stops the calling thread until the application has been 
	closed.
	<PRE>
	 OpNavApplication sampleApplication = new OpNavApplication("Sample Page Application");
     sampleApplication.invokeAndWait();
	</PRE>
	@return	false if the application was not invoked.
	@exception	OpNavConsoleException If any errors occur.
	*/
	public boolean invokeAndWait() throws OpNavConsoleException
	{
		// A suspended or failed invoke returns at once without blocking.
		boolean success = invoke();
		if (!success) 
			return false; 
		
		// have the main thread wait here until the application finishes
		// and calls notify when it is done
		UIServices uiServices = new UIServices();
		try
		{
			// A failure to reset the wait cursor is ignored.
			uiServices.setWaitCursor(false);
		}
		catch (UIServicesException uise)
		{
		}
				
		// disposeWindows clears the frame map before it notifies
		synchronized (m_waitObject)
		{
			try
			{
				// Loop on the field rather than waiting once. disposeWindows sets m_frameMap to
				// null before it notifies, so a notify that comes before this wait, or a spurious
				// wakeup, cannot leave the caller blocked or release it too early.
				while (m_frameMap != null)
					m_waitObject.wait();
			}
			catch (InterruptedException ie)
			{
				// Restore the interrupt flag. The method still returns true.
				Thread.currentThread().interrupt();
			}

		}

		return true;
	}

	/**
	Launches an application from the command line arguments. See Main().
	*/
	public static void main(String[] args)
	{         
		OpNavApplication app = new OpNavApplication();
		UIServices uiServices = new UIServices();
		try
		{
			app.Main(args);  
		}
		catch (NodeNotFoundException nnfe)
		{
			// exit unless running under the Windows framework
			if (!uiServices.isWindowsFrameworkAvailable())
			{
				// Every failure ends the process with -1 unless the Windows framework hosts it.
				System.exit(-1);
			}
		}
		catch (DisplayManagerException dme)
		{
			// exit unless running under the Windows framework
			if (!uiServices.isWindowsFrameworkAvailable())
			{
				System.exit(-1);
			}
		}
		catch (RegistryException re)
		{
			// exit unless running under the Windows framework
			if (!uiServices.isWindowsFrameworkAvailable())
			{
				System.exit(-1);
			}
		}
		catch (IllegalArgumentException iae)
		{
			// exit unless running under the Windows framework
			if (!uiServices.isWindowsFrameworkAvailable())
			{
				System.exit(-1);
			}
		}
	}
 
	/**
	Launches the application named by args[0], optionally for the system named by args[1].
	@exception	DisplayManagerException If the frame or the application's registry data cannot be created.
	@exception	IllegalArgumentException If no arguments are given.
	@exception	NodeNotFoundException If a registry node is not found.
	@exception	RegistryException If a registry error occurs.
	*/
	public void Main(String[] args) throws DisplayManagerException, IllegalArgumentException, NodeNotFoundException, RegistryException
	{
		// set the global look and feel
		LookAndFeelManager.setLookAndFeel();

		// args[0] is the application name and the optional args[1] is the system name. Extra
		// arguments are ignored.
		if (args.length < 1)
		{
			IllegalArgumentException iae = new IllegalArgumentException("OpNavApplication: Missing startup arguments to main()");
			OpNavTrace.logError("OpNavApplication: Main() missing startup arguments", iae);
			throw iae;
		}
		m_javaRegNode = args[0];
		if (args.length > 1)
			m_system = args[1];

		// we need to make sure the registry is open 
		if (!OpNavCommonData.m_registryOpen)
			OpNavCommonData.openJavaRegistry();
		if (OpNavRegistryData.isPrimaryNodeDefined())
		{
			try
			{
				m_regData = new OpNavRegistryData(m_javaRegNode, m_window);
			}
			catch (OpNavConsoleException oce)
			{
				throw new DisplayManagerException(oce.toString());
			}
		}

		m_modality = getModality(m_javaRegNode);
		if (m_modality == null)
		{
			m_modality = "Modeless";	
		}

		// check to see if app is already running
		OpNavApplication existingApp = getDuplicateApplication(m_javaRegNode, m_system);
		
		// Unlike the constructors, this path brings the existing window forward without checking
		// whether its frame was closed.
		if (m_modality.equalsIgnoreCase("Modeless") && existingApp != null ||
			m_modality.equalsIgnoreCase("Modal") && existingApp != null  ||
 		    m_modality.equalsIgnoreCase("SINGLE") && existingApp != null )
		{
			existingApp.getFrame().getJFrame().setVisible(true);
			existingApp.getFrame().getJFrame().toFront();
			OpNavTrace.logMessage("OpNavApplication(Main): This window has already been invoked, moved window to front.");
		}
		else
		{
			// create the initial frame based on the odf, always use the default
			m_frame = createFrame(OpNavCommonData.WINDOW_DEFAULT, null);
			m_frame.setVisible(true);

			// create a tree path for this frame
			String rootName =  m_frame.getTree().getRootTitle();		
			TreePath treePath = new TreePath(rootName != null ? rootName : "");
			// make this tree path the path to this frame's root
			m_frame.setPathToRoot(treePath);

			// add it to our frame map
			addFrame(treePath, m_frame);

			// add this application to the list of applications in order to keep track of
			// all invocations of the application class
			m_applications.addElement(this);
			OpNavTrace.logMessage("OpNavApplication(Main): Adding application: " + this.toString());
			// Only Modal blocks the calling thread here. Modeless and SINGLE return as soon as the
			// frame is shown.
			if (m_modality.equalsIgnoreCase("Modal"))
			{ 			
				// have the main thread wait here until the application finishes
				// and calls notify when it is done
				UIServices uiServices = new UIServices();
				try
				{
					uiServices.setWaitCursor(false);
				}
				catch (UIServicesException uise)
				{
				}
				synchronized (m_waitObject)
				{
					try
					{
						while (m_frameMap != null)
							m_waitObject.wait();
					}
					catch (InterruptedException ie)
					{
						Thread.currentThread().interrupt();
					}
				}
			}
		}
	}

	/**
	Creates a Java Framework frame.	
	*/
	private OpNavFrame createFrame(int window, String origin) throws
			DisplayManagerException, NodeNotFoundException, RegistryException
	{
		// instantiate the parser to prepare the GUI.
		JFrame userJFrame = null;
		OpNavXMLParser frameParser = null;
		try
		{
			frameParser = new OpNavXMLParser(m_javaRegNode, m_system, m_locale, m_regData);	
			if (m_frameInformationManager != null)
				frameParser.setFrameInformationManager(m_frameInformationManager, m_frameInformationManagerInitialized);
		}
		catch (DisplayManagerException dme)
		{
			OpNavTrace.logError("OpNavApplication : Main() Create OpNavXMLParser failed. ", dme);
			throw dme;
		}

		userJFrame = frameParser.getFrame(window, origin);

		OpNavFrame frame = new OpNavFrame(userJFrame, frameParser, this, m_system, window, origin);
		
		// The status bar is attached before the SSL check so that setSSLConnection has a target.
		OpNavStatusBar statusBar = new OpNavStatusBar(frame);
		frame.setStatusBar(statusBar);

		// determine if we are running under ssl as soon as it is possible
		boolean supportSSL = frameParser.getSupportSSL();
		frame.setSupportSSL(supportSSL);

		// SSL status is only checked for a non-empty system name.
		if (supportSSL && m_system != null && m_system.length()> 0)
		{
			try
			{
				// Only a SecureAS400 system object marks the connection as SSL. Any exception
				// leaves the status bar at its default.
				if (ObjectName.getSystemObject(m_system, null) instanceof SecureAS400)
				{
					statusBar.setSSLConnection(true);
				}
			}
			catch (Exception ssle)
			{
				// just leave the defaults if some error occurs
				OpNavTrace.logError("OpNavApplication(createFrame): ERROR - unable to determine SSL status. ", ssle);
			}
		}

		// store the menu obtained from the parser, if any
		JMenuBar frameMenuBar = frameParser.getFrameMenuBar();
		if (frameMenuBar != null)
		{
			OpNavMenuBar menuBar = new OpNavMenuBar(frameMenuBar, frame);
			// Retrieve the animation images
			String[] animationFilenames = frameParser.getFrameAnimation();
			if (animationFilenames != null)
			{
				// The parser's animation array is read as at least two file names.
				menuBar.setAnimationImages(animationFilenames[0], animationFilenames[1]);
			}
			frame.setMenuBar(menuBar);
		}
		JToolBar toolBar = frameParser.getToolBar();

		if (toolBar != null)
		{
			frame.setToolBar(new OpNavToolBar(toolBar, frame));
		}

		frame.setDefaultListHeading(frameParser.getDefaultListHeading());
		frame.setDefaultTreeHeading(frameParser.getDefaultTreeHeading());

		// obtain the appropriate tree view to insert
		JTree frameTree = frameParser.getFrameTree(frame);

		// Without a tree, the user sees an error dialog and no frame is returned.
		if (frameTree == null)
		{
			OpNavStrings language = new OpNavStrings();
			String errorMessage = language.getString("ErrorRegistryInitialization");
			MessageBoxDialog.showMessageDialog(null, errorMessage, language.getString("FrameTitle"), JOptionPane.ERROR_MESSAGE);

			DisplayManagerException dme = new DisplayManagerException(errorMessage);
			OpNavTrace.logError("OpNavApplication(createFrame): " + errorMessage, dme);
			language.freeResources();

			throw dme;
		}

		//now that the tree has been created, add it to the current info
		OpNavTree tree = new OpNavTree(frameTree, frame);
		// The root is shown only for an item of type "AS4" (case ignored). The model root must be
		// an OpNavItem.
		if (((OpNavItem)frameTree.getModel().getRoot()).getType().equalsIgnoreCase("AS4"))
			tree.setRootVisible(true);
		else
			tree.setRootVisible(false);
		frame.setTree(tree);

		return frame;
	}

	// this is called when an application instance is removing itself from the list of
	// all invocations of the same application
	boolean removeApplication(OpNavApplication app)
	{
		OpNavTrace.logMessage("OpNavApplication(removeApplication): Removing application: " + app.toString());
		boolean success;
		boolean mustContinue;
		
		// removeElement returns false if the instance was not registered, but resources are still
		// freed below.
		success = m_applications.removeElement(app);
		// debugging
		 Enumeration apps = m_applications.elements();
		 OpNavTrace.logMessage("OpNavApplication(removeApplication): Applications still open: ");
		 mustContinue = apps.hasMoreElements();
		 while (mustContinue)
		 {
			Object openApp = apps.nextElement();
			OpNavTrace.logMessage("OpNavApplication(removeApplication): " + openApp.toString());
			mustContinue = apps.hasMoreElements();
		 }

		// freeing all resources for this application
		app.freeResources();
		 return success;
	}

	/**
	Returns the Java Framework frame for this instance of the Java Framework application.
	@return	The Java Framework frame for this instance of the Java Framework application.
	*/
	public OpNavFrame getFrame()
	{
		return m_frame;
	}
	
	/**
	Gets an OpNavFrame based on the passed in Tree Path and the modality of the frame.
	@param	path	The tree path that identifies this related frame list.
	@param	modality	"EXPLORE_FROM_HERE" for a frame with a visible tree, "OPEN" for a
	frame whose tree is not visible.
	 */

	public OpNavFrame getFrame(TreePath path, String modality)
	{
		OpNavFrame response = null;
		Vector vec = (Vector)m_frameMap.get(path);
		
		if (vec == null)
			return response;

		// The first frame in insertion order that fits wins. A modality other than the two listed
		// always yields null.
		for (int wx = 0; wx < vec.size(); wx++)
		{
			OpNavFrame frame = (OpNavFrame)vec.elementAt(wx);
			if (frame.getTreeVisible())
			{
				if (modality.equals("EXPLORE_FROM_HERE"))
				{
					response = frame;
					break;
				}
			}
			else
			{
				if (modality.equals("OPEN"))
				{
					response = frame;
					break;	
				}
			}
		}
		return response;
	}

	/**
	 * Adds an OpNavFrame to a Vector based on the passed in tree path.
	 */
	public void addFrame(TreePath key, OpNavFrame value)
	{
		Vector vec = null;
		Object obj = m_frameMap.get(key);

		if (obj == null)
		{
			vec = new Vector();
		}
		else
			vec = (Vector)obj;

		// Frames whose tree paths hold equal elements share one vector. For example, two frames
		// opened from the same node both end up under that key.
		vec.add(value);
		
		m_frameMap.put(key, vec);
	}

	/**
	 * Removes the vector based on the treePath if it exists.
	 */
	public void removeFrame(TreePath key)
	{
		// Drops every frame recorded under this path, not just one.
		m_frameMap.remove(key);
	}

	/**
	 * Grabs all of the windows and disposes them
	 */
	public void disposeWindows()
	{
		Enumeration elements = m_frameMap.elements();
		while (elements.hasMoreElements())
		{
			Vector vec = (Vector)elements.nextElement();
			for (int wc = 0; wc < vec.size(); wc++)
			{
				OpNavFrame frame = (OpNavFrame)vec.elementAt(wc);
				// The main frame is skipped here because removeApplication calls freeResources on
				// this application, and that frees m_frame.
				if (frame != m_frame)
				{
					frame.disposeWindow();
					frame.freeResources();
				}
			}
		}
		// get rid of java resources assigned to this application
		m_frameMap.clear();
		// Setting the map to null is the signal that invokeAndWait and a Modal Main wait for, so
		// it has to happen before the notify below.
		m_frameMap = null;

		// this will take care of freeing resources as well!
		removeApplication(this);

		// wake any thread waiting for this application to finish
		synchronized (m_waitObject)
		{
			m_waitObject.notify();
		}

		// clean up resources that may have been missed
		UIServices uiServices = new UIServices();
		System.gc();
		System.runFinalization();

		// Exit only when not under the Windows framework, not running as an applet, and no other
		// application is still registered. The last standalone application closing ends the JVM
		// with status -1.
		if (!uiServices.isWindowsFrameworkAvailable() && !OpNavCommonData.m_applet && m_applications.size() == 0)
			System.exit(-1);
	}
	
	/**
	* Clones and initializes an Java Framework frame.
	* @param	windowType The type of the window.
	* @param	pathToRoot The original path to root that spawned this clone.
	* @return	The Java Framework Frame.
	* @exception	DisplayManagerException
	* @exception	RegistryException
	* @exception	NodeNotFoundException
	*/
	public OpNavFrame cloneFrame(int windowType, String pathToRoot)
		throws DisplayManagerException, RegistryException, NodeNotFoundException
	{
		OpNavFrame response = null;
		response = createFrame(windowType, pathToRoot);
		return response;
	}
	
	/**
	 * Queries the currently running applications to see if an application
	 * with the same name has already been invoked. Can handle cases where 
	 * the application name is not unique but the system is.
	 */
	private OpNavApplication getDuplicateApplication(String javaRegNode, String system)
	{
		OpNavApplication searchApp = null;
		OpNavApplication foundApp = null;
		
		// Stops at the first match. Names are compared ignoring case. Two null systems match, but
		// a null system never matches a named one.
		for (int wc = 0; wc < m_applications.size() && foundApp == null; wc++)
		{
			Object obj = m_applications.elementAt(wc);
			if (obj instanceof OpNavApplication)
			{
				searchApp = (OpNavApplication)obj;
				if (searchApp.m_frame != null && searchApp.m_javaRegNode.equalsIgnoreCase(javaRegNode))
				{
					OpNavTrace.logMessage("OpNavApplication(getDuplicateApplication): Found matching application names.");
					// look for matching system names
					if (searchApp.m_system == null && system == null)
					{
						foundApp = searchApp;
						OpNavTrace.logMessage("OpNavApplication(getDuplicateApplication): Found matching system names.");
					}
					else if (searchApp.m_system != null && system != null)
					{
						if (searchApp.m_system.equalsIgnoreCase(system))
						{
							OpNavTrace.logMessage("OpNavApplication(getDuplicateApplication): Found matching system names.");
							foundApp = searchApp;
						}
					}
					else
						OpNavTrace.logMessage("OpNavApplication(getDuplicateApplication): system names do NOT match.");
				}
			}
		}
		return foundApp;
	}

	String getModality(String appName)
	{
		String modality = null;
		// When the primary node is defined, the modality comes from m_regData. The callers create
		// m_regData under the same condition before calling this.
		if (OpNavRegistryData.isPrimaryNodeDefined())
			return m_regData.getInstance();
		try
		{
			RegistryNode regNode = OpNavCommonData.getRegistryApplicationNode(appName + "/" + "folders/ROOT");
			modality = regNode.getValue("Modality");
		}
		catch (RegistryException re)
		{
			// After a registry error, modality stays null and callers default to Modeless.
			OpNavCommonData.m_appRegistryOK = false;
			OpNavTrace.logError("OpNavApplication(getModality)", re);
		 }	
		catch (NodeNotFoundException nnfe)
		 {
			OpNavTrace.logError("OpNavApplication(getModality)", nnfe);
			OpNavStrings language = new OpNavStrings();
			String message = language.getString("ErrorRegNodeNotFound");
			// The dialog names the full registry path that was not found.
			String regNodeName = message + "IBM.AS400.JavaFramework/" + appName + "/" + "folders/ROOT"; 
			MessageBoxDialog.showMessageDialog(null, regNodeName+".", language.getString("FrameTitle"), JOptionPane.ERROR_MESSAGE);
			language.freeResources();
		}
		return modality;
	}
	
	/**
	* Launch the debugging window if the registry setting is on.
	*/
	void launchTraceWindow(String javaRegNode) throws RegistryException, NodeNotFoundException
	{
		// The static flag makes the trace window launch at most once per JVM.
		if (OpNavCommonData.m_applet)
			return;	

		// if we have already launched the trace window then return
		if (m_traceLaunched)
			return;

		UIServices uiServices = new UIServices();
		if (uiServices.isWindowsFrameworkAvailable())
			return;		
			
		String regName = System.getProperty("reg.app.name");
		if (regName == null)
			regName = "Unity";
		ApplicationRegistry appReg = null;
		RegistryNode consoleTraceNode = null;
		
		try
		{
			appReg = (ApplicationRegistry)Registry.getInstance();
			appReg.setApplicationName(regName);
			RegistryNode root = appReg.getRoot("Application");
			consoleTraceNode = root.getNode("IBM.Admin.Console/" + javaRegNode);
		}
		catch (RegistryException re)
		{
			throw re;
		}
		catch (NodeNotFoundException nnfe)
		{			
			throw nnfe;
		}

		String value = consoleTraceNode.getValue("TraceWindow");
		// Only "on" (case ignored) enables tracing. Any other value leaves the flag unset, so the
		// next application checks again.
		if (value != null && value.equalsIgnoreCase("on"))
		{
			Monitor.setConsoleEnabled(true);
			Monitor.setConsoleTitle("Unity Console Trace");
			try
			{
				// A null name gives console output without a log file.
				Monitor.setLogFileName(null);
			}
			catch (IOException ioe)
			{
				// ignore, the console trace still works without a log file
			}
			m_traceLaunched = true;
		}		
	}

	/**
	* Frees resources held by this application and its main frame.
	*/
	void freeResources()
	{
		if (m_frame != null)
		{
			m_frame.freeResources();
			m_frame = null;			
		}
		m_modality = null;
		m_system = null;
		m_javaRegNode = null;
		// Nulling the map here also releases any thread waiting on m_waitObject once it is
		// notified.
		m_frameMap = null;
		m_locale = null;
		m_window = null;
		m_regData = null;
	}
}

package com.ibm.as400.opnav;

/**
 * This interface is implemented by classes that provide the console
 * application with information beyond what is loaded at startup.
 * <p>The string constants defined here are the qualifiers that may be
 * passed to the queryInformation method.  Not all the qualifiers defined
 * here need to be supported.
 */
public interface InformationManager
{
	/**
	 * Each qualifier's value is the same as its constant name; a qualifier is identified only by
	 * its string, so values must stay distinct. queryInformation returns an Object[] whose meaning
	 * depends on the qualifier passed.
	 */
	public static final String FRAME_TITLE = "FRAME_TITLE";
	public static final String FRAME_ICON = "FRAME_ICON";
	public static final String LIST_HEADING = "LIST_HEADING";	
	public static final String TREE_HEADING = "TREE_HEADING";	
	public static final String DEFAULT_LIST_HEADING = "DEFAULT_LIST_HEADING";	
	public static final String DEFAULT_TREE_HEADING = "DEFAULT_TREE_HEADING";	
	public static final String FRAME_DIMENSIONS = "FRAME_DIMENSIONS";	
	public static final String FRAME_CLOSE = "FRAME_CLOSE";
	
	/**
	 * These qualifiers, like those above, are optional for an implementation to support.
	 */
	public static final String TREE_VISIBLE = "TREE_VISIBLE";
	public static final String TASKPAD_VISIBLE = "TASKPAD_VISIBLE";
	public static final String TOOLBAR_VISIBLE = "TOOLBAR_VISIBLE";
	public static final String TREE_AVAILABLE = "TREE_AVAILABLE";
	public static final String TASKPAD_AVAILABLE = "TASKPAD_AVAILABLE";
	public static final String SUPPORT_THREADS = "SUPPORT_THREADS"; 
	public static final String SUPPORT_CACHING = "SUPPORT_CACHING"; 
	public static final String CLOSE_DESELECTED = "CLOSE_DESELECTED"; 
	public static final String OVERVIEW_HELP = "OVERVIEW_HELP";
	public static final String TASKPAD_INFO = "TASKPAD_INFO";
	public static final String ROOT_LISTMANAGER = "ROOT_LISTMANAGER";
	
	public static final String ANIMATION_IMAGES = "ANIMATION_IMAGES";
	public static final String DEFAULT_LOCALE = "DEFAULT_LOCALE";
	public static final String FRAME_PROPERTIES_TEXT = "FRAME_PROPERTIES_TEXT";


	/**
	 * Initialize this manager for the given object.
	 *
	 * @param objectName The ObjectName of the object which needs information initialized for it.
	 *
	 */
	void initialize(ObjectName objectName);

	/**
	 * PrepareToExit - called before the application exits, to do any cleanup.
	*/
	void prepareToExit();

	/**
	 * Query information - returns the information relating to this manager
	 * for the given qualifier.
	 *
	 * @param qualifier the keyword that the InformationManager uses to provide the necessary info
	 * @return An array of objects to be interpreted by the caller
	 */
	Object[] queryInformation(String qualifier);

}

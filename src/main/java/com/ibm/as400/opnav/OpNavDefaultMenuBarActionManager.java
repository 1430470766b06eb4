/*
 * Supplies the Help menu entries (Help Topics, Information Center and About) and runs them when
 * one is chosen. The constructor loads the display strings, initialize stores the selected object
 * names, queryActions builds the menu descriptors and actionSelected dispatches on the item number
 * those descriptors carry. Both queryActions and actionSelected read element 0 of the stored
 * names, so initialize must be called first with a non-empty array.
 */
package com.ibm.as400.opnav;

import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/***********************************************************************
 * Default ActionManager for any menu bar items not handled by their items
 ***********************************************************************/

public class OpNavDefaultMenuBarActionManager implements ActionsManager
{

  // button numbers
  static final int HELP_TOPICS_ITEM = 0;
  /**
   * Item numbers are passed to the ActionDescriptor constructors in queryActions and come back as
   * actionNumber in actionSelected.
   */
  static final int INFO_CENTER_ITEM = 1;
  static final int ABOUT_OPNAV_ITEM = 2;

  // List of buttons handled by this ActionManager, their text, mnemonic, menuverb,
  // and help text.
  String HELP_TOPICS_TEXT;
  String HELP_TOPICS_HELP;
  /**
   * The VERB constants become descriptor verbs. The MENUVERB fields are all set to "HELP" by the
   * constructor, which places every entry in the Help menu.
   */
  public static final String HELP_TOPICS_VERB = "HELP"; //$NON-NLS-0
  String HELP_TOPICS_MENUVERB;
  String INFO_CENTER_TEXT; 
  String INFO_CENTER_HELP; 
  public static final String INFO_CENTER_VERB = "INFOCENTER"; //$NON-NLS-0
  String INFO_CENTER_MENUVERB;

  String ABOUT_OPNAV_TEXT; 
  String ABOUT_OPNAV_HELP; 
  public static final String ABOUT_OPNAV_VERB = "ABOUT"; //$NON-NLS-0
  String ABOUT_OPNAV_MENUVERB;

  // Application constants for getting resource strings for About.
  /** AS400 application resource */
  public static final String AS400_APPLICATION = "AS400";
  public static final String DEFAULT_APPLICATION = "AS400";
  // key for About Operations Navigator
  public static final String ABOUT_OPNAV = "AboutOpNav";
  // key for About Client Access
  public static final String ABOUT_CLIENT_ACCESS = "AboutClientAccess";
  // key for About Client Access Version Release Modification
  public static final String ABOUT_CLIENT_ACCESS_VRM = "AboutClientAccessVRM";
  // key for About Copyright
  public static final String ABOUT_COPYRIGHT = "AboutCopyright";
  // key for About Rights Reserved
  public static final String ABOUT_RIGHTS_RESERVED = "AboutRightsReserved";

  /**
   * Component name looked up in ABOUT_PANEL by handleAbout to receive the about text.
   */
  public static final String ABOUT_TEXT_AREA = "ABOUT_TEXT";
  /** list of ObjectNames received from initialize */
  private ObjectName[] m_objectNames;
  /**
   * Set on each actionSelected call so that handleAbout can use it as the owner of the About
   * panel.
   */
  private Frame m_frame;
  private OpNavStrings m_strings = null;

  /***********************************************************************
   * construct this ActionManager and load its menu strings
   ***********************************************************************/
  public OpNavDefaultMenuBarActionManager()
  {
    // Each instance loads its own strings once here, so the menu text is fixed for the life of the
    // manager.
    m_strings = new OpNavStrings();
    HELP_TOPICS_TEXT = m_strings.getString("HELP.HELP");
    HELP_TOPICS_HELP = m_strings.getString("HELP.HELP.Flyover"); 
    HELP_TOPICS_MENUVERB = "HELP";

    INFO_CENTER_TEXT = m_strings.getString("InfoCenterText");; 
    INFO_CENTER_HELP = m_strings.getString("InfoCenterFlyOver"); //InfoCenter
    INFO_CENTER_MENUVERB = "HELP";

    ABOUT_OPNAV_TEXT = m_strings.getString("AboutOpNavText");; 
    ABOUT_OPNAV_HELP = m_strings.getString("AboutOpNavFlyOver");
    ABOUT_OPNAV_MENUVERB = "HELP";
  }

  /***********************************************************************
   * initialize this ActionManager (Required by ActionsManager interface)
   ***********************************************************************/
  public void initialize(ObjectName[] names, ObjectName login)
  {
    m_objectNames = names;
    return;

  }//end of initialize()

  /***********************************************************************
   * query whether a given action is applicable on selected items and what
   * how it should be shown in the menubar, toolbar button, and/or popup menu
   ***********************************************************************/
  public ActionDescriptor[] queryActions(int flags)
  {
    // Returned unchanged, as an empty array, when bit 0x200000 of flags is clear. For example,
    // flags 0x200001 builds the Help entries, while 0x000001 returns no actions.
    ActionDescriptor[] selection = new ActionDescriptor[0];
    ObjectName[] names = m_objectNames;
    ObjectName name = null;
    String type = null;

    // Only the first name's type is read. An ObjectNameException there yields an empty array
    // instead of propagating.
    try
    {
      name = names[0];
      type = name.getObjectType();
    }
    catch (ObjectNameException e)
    {
      OpNavTrace.logError("OpNavDefaultMenuBarActionManager(queryActions)", e); //$NON-NLS-1$
      return new ActionDescriptor[0];
    }

    // help menu requested
    if ((flags & 0x200000) == 0x200000)
    {
      ActionDescriptor help = null;
      ActionDescriptor line = null;
      ActionDescriptor information = null;
      ActionDescriptor aboutLine ;
      ActionDescriptor about ;

      // Whether the Windows framework is available decides the layout: five entries (Help Topics,
      // separator, Information Center, separator, About) or just two (separator, About).
      UIServices servicesHelp = new UIServices();
      if (servicesHelp.isWindowsFrameworkAvailable() == true)
      {
        // Windows framework available: include Help Topics and Information Center
        selection = new ActionDescriptor[5];
        help = new ActionDescriptor(HELP_TOPICS_ITEM);
        help.setHelpText(HELP_TOPICS_HELP);
        help.setVerb(HELP_TOPICS_VERB);
        help.setEnabled(true);
        help.setMenubarAction(3);
        help.setMenuVerb(HELP_TOPICS_MENUVERB);
      
        // Separators use the SEPARATOR text and verb so they are drawn as a divider line rather
        // than a selectable item.
        line = new ActionDescriptor(0);
        line.setText(OpNavCommonData.SEPARATOR);
        line.setVerb(OpNavCommonData.SEPARATOR);
        line.setMenubarAction(2);
        line.setMenuVerb(HELP_TOPICS_MENUVERB);
        line.setPosition(-1);
       
        information = new ActionDescriptor(INFO_CENTER_ITEM);
        information.setText(INFO_CENTER_TEXT);
        information.setHelpText(INFO_CENTER_HELP);
        information.setVerb(INFO_CENTER_VERB);
        information.setMenubarAction(2);
        information.setMenuVerb(INFO_CENTER_MENUVERB);
        information.setPosition(-1);
        aboutLine = new ActionDescriptor(0);
        aboutLine.setText(OpNavCommonData.SEPARATOR);
        aboutLine.setVerb(OpNavCommonData.SEPARATOR);
        aboutLine.setMenubarAction(2);
        aboutLine.setMenuVerb(HELP_TOPICS_MENUVERB);
        aboutLine.setPosition(-1);
      }
      else
      {
        selection = new ActionDescriptor[2];
        aboutLine = new ActionDescriptor(0);
        aboutLine.setText(OpNavCommonData.SEPARATOR);
        aboutLine.setVerb(OpNavCommonData.SEPARATOR);
        aboutLine.setMenubarAction(2);
        aboutLine.setMenuVerb(HELP_TOPICS_MENUVERB);
        aboutLine.setPosition(-1);
      }
      // The About entry is built the same way in both layouts, so it is created after the branch.
      about = new ActionDescriptor(ABOUT_OPNAV_ITEM);
      about.setText(ABOUT_OPNAV_TEXT);
      about.setHelpText(ABOUT_OPNAV_HELP);
      about.setVerb(ABOUT_OPNAV_VERB);
      about.setMenubarAction(2);
      about.setMenuVerb(ABOUT_OPNAV_MENUVERB);
      about.setPosition(-1);

      // The array order is the order the entries appear in the menu. The indices must match the
      // array size chosen in the first branch.
      if (servicesHelp.isWindowsFrameworkAvailable() == true)
      {
        selection[0] = help;
        selection[1] = line;
        selection[2] = information;
        selection[3] = aboutLine;
        selection[4] = about;
      }     
      else
      {
        selection[0] = aboutLine;
        selection[1] = about;
      }
    }
    return selection;
  }//end of queryActions()

  /***********************************************************************
   * cause an action to perform as if it were selected by the user
   ***********************************************************************/
  public void actionSelected(int actionNumber, Frame frame)
  {
    ObjectName[] names = m_objectNames;
    ObjectName name;
    String type;
    String systemName;

    // As in queryActions, an ObjectNameException on the first name is logged and the action is
    // dropped silently.
    try
    {
      name = names[0];
      type = name.getObjectType();
      systemName = name.getSystemName();
    }
    catch (ObjectNameException e)
    {
      OpNavTrace.logError("OpNavDefaultMenuBarActionManager(actionSelected)", e); //$NON-NLS-1$
      return;
    }
    m_frame = frame;
    switch (actionNumber)
    {
      case HELP_TOPICS_ITEM :
        try
        {
          // A UIServicesException is only logged, so the user sees nothing happen when help cannot
          // be launched.
          UIServices services = new UIServices();
          services.launchHelpTopics();
        }
        catch (UIServicesException e)
        {
          OpNavTrace.logError("OpNavDefaultMenuBarActionManager(actionSelected)",
              e);
        }
        break;

      case INFO_CENTER_ITEM :
        try
        {
          UIServices services = new UIServices();
          services.launchInfoCenter();
        }
        catch (UIServicesException e)
        {
          OpNavTrace.logError("OpNavDefaultMenuBarActionManager(actionSelected)",
              e);
        }
        break;

      // About is the only action that needs m_frame, which was assigned just before the switch.
      case ABOUT_OPNAV_ITEM :
        handleAbout();

        break;

      // Unknown action numbers are only logged as a warning. Nothing is thrown.
      default :
        OpNavTrace.logWarning("OpNavDefaultMenuBarActionManager(actionSelected): "
            + "Error - unrecognized menu");
    }
  }//end of actionSelected()

  /***********************************************************************
   * handle the display of the About Operations Navigator dialog
   ***********************************************************************/
  private void handleAbout()
  {
    PanelManager dispMgr = null; // undocked displaymanager dialog
    Component textArea = null;
    try
    {

      // The About panel is loaded from the resource bundle "com.ibm.as400.opnav.OpNav", owned by
      // the frame passed to actionSelected.
      dispMgr = new PanelManager("com.ibm.as400.opnav.OpNav", "ABOUT_PANEL", //$NON-NLS-1$  //$NON-NLS-1$
          null, m_frame);

      String aboutInfo = getAboutText();

      textArea = dispMgr.getComponent(ABOUT_TEXT_AREA);

      // If the named component is not a JTextArea, the panel is still shown, but without the about
      // text.
      if (textArea instanceof JTextArea)
      {
        ((JTextArea) textArea).setText(aboutInfo);
        ((JTextArea) textArea).setBorder(new EmptyBorder(2, 2, 2, 2));
        ((JTextArea) textArea).setOpaque(false);
        ((JTextArea) textArea).setLineWrap(true);
        ((JTextArea) textArea).setWrapStyleWord(true);
        ((JTextArea) textArea).setEditable(false);
        ((JTextArea) textArea).setSelectionColor(((JTextArea) textArea).getBackground());
        ((JTextArea) textArea).setSelectedTextColor(((JTextArea) textArea).getForeground());
      }

      // Any DisplayManagerException from building, looking up or showing the panel ends here and
      // is only logged.
      dispMgr.setVisible(true);

    }
    catch (DisplayManagerException de)
    {
      OpNavTrace.logError("OpNavDefaultMenuBarActionManager(handleAbout)", de); 
    }

  }

  /***********************************************************************
   * return the string to be used by About Operations Navigator dialog
   ***********************************************************************/
  private String getAboutText()
  {
    String string;
    String aboutString = new String();;
    
    string = m_strings.getString(ABOUT_OPNAV);
    aboutString = string + OpNavCommonData.NEW_LINE + OpNavCommonData.NEW_LINE;
    string = m_strings.getString(ABOUT_CLIENT_ACCESS);
    aboutString += string;
    aboutString += OpNavCommonData.NEW_LINE;
    string = m_strings.getString(ABOUT_CLIENT_ACCESS_VRM);
    aboutString += string + OpNavCommonData.NEW_LINE + OpNavCommonData.NEW_LINE;
    string = m_strings.getString(ABOUT_COPYRIGHT);
    aboutString += string + OpNavCommonData.NEW_LINE;
    string = m_strings.getString(ABOUT_RIGHTS_RESERVED);
    aboutString += string;

    return aboutString;
  }

}//end of OpNavDefaultMenuBarActionManager class

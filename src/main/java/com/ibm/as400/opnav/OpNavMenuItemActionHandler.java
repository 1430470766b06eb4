package com.ibm.as400.opnav;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
  OpNavMenuItemActionHandler is the ActionListener for menu items and buttons. 
  It performs the correct OpNav action after it is notified a button has been clicked or a menu item selected. 
**/
public class OpNavMenuItemActionHandler implements ActionListener {
    // True when the event did not come from a menu item.
    private boolean m_initialActivation;
    // Used when an action has been associated with the button or menu item and the ActionManager to call the action.
    private Vector m_actionItems = null;
    // Used when an ActionManager needs to have a parent frame associated with the info window.
    private Frame m_frame = null;
    // Used to associate an action handler with a particular OpNavFrame.
    private OpNavFrame m_OpNavFrame = null;
    // Used to determine if item selected is from the menubar or from a context menu.
    private int m_parentMenu = 0;
    private UIServices serv = null;

    public static final int MENUBAR_MENU = 0;
    public static final int CONTEXT_MENU = 1;
    public static final int TOOLBAR_MENU = 2;

    // Used when FIND is clicked
    private PanelManager findPanelManager = null;
    // The find dialog's own title, which the selected item's label is put before
    private String findTitle = null;

    /**
     Constructor.
    **/
    public OpNavMenuItemActionHandler(OpNavFrame opnavFrame, int parentMenu) {
        m_frame = opnavFrame == null ? null : opnavFrame.getJFrame();
        m_OpNavFrame = opnavFrame;
        m_parentMenu = parentMenu;
        serv = new UIServices();
    }
  
    /**
     Constructor.
    **/
    public OpNavMenuItemActionHandler(OpNavItem.ActionItem actionItem, OpNavFrame opnavFrame, int parentMenu)
    {
        m_actionItems = new Vector();
        m_actionItems.add(actionItem);
        m_frame = opnavFrame.getJFrame();
        m_OpNavFrame = opnavFrame;
        m_parentMenu = parentMenu;
        serv = new UIServices();
    }
  
    /**
     Perform the correct action!
     @param event the ActionEvent containing the menu item or button that has been selected.
    **/
    public void actionPerformed(ActionEvent event) { 
        String value = null; 
      
        // we need to determine if this an initial activation
        if (!(event.getSource() instanceof JMenuItem)) {
            // it comes from a button
            m_initialActivation = true;
        } else {
            // it comes from a menu item 
            m_initialActivation = false;
        }
      
        JMenuItem menuItem = null;
        if (event.getSource() instanceof JButton) {
            //get the value of the button
            JButton button = (JButton)event.getSource();
            value = button.getName();
        } else { // must be a menu item
            //get the value of the selected item
            menuItem = (JMenuItem)event.getSource();
            value = menuItem.getName();
        } 
      
        // check if an action has been registered for this item
        if (m_actionItems != null) {
            // we need to disable all inputs on the frame while the action is being performed.
            m_OpNavFrame.setFrameworkEnabled(false, false, false);
            MouseEvent clickEnd;
            clickEnd = new MouseEvent(m_frame,
                                      MouseEvent.MOUSE_MOVED,
                                      (new Date()).getTime(),
                                      0,
                                      1,
                                      1,
                                      0,
                                      false);

            m_frame.dispatchEvent(clickEnd);
            // now force a repaint of the content pane before the action is called.
            Container c = m_OpNavFrame.getJFrame().getContentPane();
            if (c instanceof JComponent) {
                JComponent jc = (JComponent)c;
                Rectangle bounds = jc.getBounds();
                jc.paintImmediately( bounds );
            }
            // the action itself is called later on the event dispatch thread.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        callAction();
                    } finally {
                        // now reenable the frame, also when the action failed
                        m_OpNavFrame.setFrameworkEnabled(true, false, false);
                    }
                }
            });
            return;
        } 
        else // there was no ActionItem to do, we will search on the label
        {
            if ( value.equalsIgnoreCase( "EXPLORE_FROM_HERE" ) || value.equalsIgnoreCase("OPEN")){
                // send a wait cursor 
                m_OpNavFrame.setWaitVisible(true, false);
                int lastMouseAction = m_OpNavFrame.getLastMouseAction();
        
                if(m_parentMenu == MENUBAR_MENU){
                    // we'll use the origin selection in menubar
                    lastMouseAction = OpNavFrame.CLICK;
                }
        
                OpNavItem selectedNode = null ;
                if (lastMouseAction == OpNavFrame.CLICK) {
                    selectedNode  = m_OpNavFrame.getSelectedNode() ;
                } else {
                    selectedNode = m_OpNavFrame.getRightClickedNode();
                }
                if (selectedNode == null) {
                    OpNavTrace.logWarning("OpNavFrame(actionPerformed): Error: Unable to create new frame because no item is currently selected in the tree or list."); 
                    m_OpNavFrame.setWaitVisible(false, false);
                    return; // return. Nothing more can be done
                }

                if ((!selectedNode.isDynamicFolder()) && (!selectedNode.isContainer()) && (!selectedNode.isGUIContainer())) {
                    OpNavTrace.logWarning("OpNavFrame(actionPerformed): Error: Unable to create new frame because the currently selected item is not a container."); 
                    m_OpNavFrame.setWaitVisible(false, false);
                    return; // return. Nothing more can be done
                }
                OpNavFrame newFrame = null;

                // Find an existing frame if it exists.
                OpNavApplication cApp = m_OpNavFrame.getApplication();
                TreePath pathToRoot = m_OpNavFrame.getPathToRoot();
                TreePath pathToNode = null;
                if (selectedNode.getParent() != null) {
                    TreeNode curNode = selectedNode;
          
                    pathToNode = new TreePath(((OpNavItem)curNode).getTitle());
                    while ((curNode = curNode.getParent()) != null) {
                        pathToNode = pathToNode.pathByAddingChild(((OpNavItem)curNode).getTitle());
                    }
                    // add the tree nodes from frame above here
                    for (int i=pathToRoot.getPathCount()-1; i>0; i--) {
                        pathToNode = pathToNode.pathByAddingChild(pathToRoot.getPathComponent(i));
                    }
                } else {
                    pathToNode = pathToRoot;
                }

                newFrame = cApp.getFrame(pathToNode, value);

                if (newFrame != null) {
                    // simply re activate it
                    newFrame.getJFrame().setVisible(true);
                    newFrame.getJFrame().toFront();
                } else {
            
                    // Create a new OpNavFrame...
                    int frameStyle = -1;
                    if ( value.equalsIgnoreCase( "EXPLORE_FROM_HERE" ) ){
                        frameStyle = OpNavCommonData.WINDOW_EXPLORE_FROM_HERE;
                    }else if(value.equalsIgnoreCase("OPEN")){
                        frameStyle = OpNavCommonData.WINDOW_OPEN;
                    }
                    try {
                        newFrame = m_OpNavFrame.getApplication().cloneFrame(frameStyle, selectedNode.getType());
                    } catch (Exception e) {
                        OpNavTrace.logError("OpNavMenuItemActionHandler(Open): Create OpNavFrame failed.", e);
                        m_OpNavFrame.setWaitVisible(false, false);
                        return; // return. Nothing more can be done
                    }
                    // register the frame to the app
                    cApp.addFrame(pathToNode, newFrame);

                    OpNavItem newTreeRoot = (OpNavItem)selectedNode.clone();
                    newTreeRoot.setFrame(newFrame);

                    if (newTreeRoot.isDynamicFolder()) {
                        newTreeRoot.addEmptyChild();
                        newTreeRoot.setOpenExpand(selectedNode.getOpenExpandCreation());
                    }
                    JTree tTree = new JTree(newTreeRoot);       
                    OpNavTree itree = new OpNavTree(tTree, newFrame);
                    newFrame.setEmptyList();
                    newFrame.setTree(itree);
            
                    newFrame.setVisible(true);
                    // set the path to root prior to expansion 
                    newFrame.setPathToRoot(pathToNode);
                    newFrame.setSplitterLocation();

                    // and then select the root node.
                    tTree.setSelectionInterval(0, 0);   

                    // have the new frame inherit the persistant state of the parent
                    newFrame.m_openVisiblePersistant = m_OpNavFrame.m_openVisiblePersistant;
                    newFrame.setOpenVisible(m_OpNavFrame.isOpenVisible(), false);

                    newFrame.m_exploreVisiblePersistant = m_OpNavFrame.m_exploreVisiblePersistant;
                    newFrame.setExploreFromHereVisible(m_OpNavFrame.isExploreFromHereVisible(), false);

                    newFrame.m_exploreFromHereVisiblePersistant = m_OpNavFrame.m_exploreFromHereVisiblePersistant;
                    newFrame.setExploreVisible(m_OpNavFrame.isExploreVisible(), false);
                }
                if ( value.equalsIgnoreCase("OPEN")){
                    // hide tree and taskpad
                    newFrame.setTreeVisible(false);
                    newFrame.setTaskPadVisible(false);
                } else {
                    // ensure that the tree panel is visible
                    newFrame.setTreeVisible(true);
                }
                m_OpNavFrame.setWaitVisible(false, false);
                return;
            } else if ( value.equalsIgnoreCase( "EXPLORE" ) ) {
                // performs the default action on selected item
                int lastMouseAction = m_OpNavFrame.getLastMouseAction();

                if(m_parentMenu == MENUBAR_MENU){
                    // we'll use the origin selection in menubar
                    lastMouseAction = OpNavFrame.CLICK;
                }

                OpNavItem selectedNode = null;
                int windowID = 0;
                if (lastMouseAction == OpNavFrame.CLICK) {
                    windowID = m_OpNavFrame.getWindowSelected();
                    selectedNode  = m_OpNavFrame.getSelectedNode();
                } else {
                    windowID = m_OpNavFrame.getWindowRightClicked();
                    selectedNode = m_OpNavFrame.getRightClickedNode();
                }
                if (selectedNode != null)
                {
                    if (( selectedNode.isDynamicFolder() ) ||
                        ( selectedNode.isContainer() ) ||      
                        ( selectedNode.isTreeList() ) ||
                        (selectedNode.isGUIContainer() )) {
                        if ( windowID == OpNavFrame.TREE_WINDOW ) {
                            TreePath treePath;
                            TreeNode treeNodes[] = selectedNode.getPath();
                            treePath = new TreePath(treeNodes) ;
                            m_OpNavFrame.getTree().onDoubleClick(selectedNode.getIndex() , treePath) ;
                        }
                        else {
                            m_OpNavFrame.getList().onDoubleClick(selectedNode.getIndex(), 0) ;
                        }
                    }
                    else {
                        // not a container, just return
                        return;
                    }
                }
                else {
                    // nothing selected, just return
                    return;
                }
            }
            else if ( value.equalsIgnoreCase( "CLOSE" ) ) {
                m_OpNavFrame.hideWindow();
            }
            else if ( value.equalsIgnoreCase( "REFRESH" ) ) {
                // refresh the list of the current window 
                m_OpNavFrame.refresh(" ");
                return;
            }
            else if ( value.equalsIgnoreCase( "CANCEL" ) ) {
                // get the last selected node to cancel the expansion.
                OpNavItem node = m_OpNavFrame.getSelectedTreeNode();
                if (node != null)
                {
                    node.cancelOpenThread();
                }
                return;
            }
            else if ( value.equalsIgnoreCase( "SHOW_TOOLBAR" ) ) {
                if (menuItem.isSelected()) {
                    m_OpNavFrame.setToolBarVisible(true);
                }
                else {
                    m_OpNavFrame.setToolBarVisible(false);
                }
                return;
            }
            else if ( value.equalsIgnoreCase( "STATUSBAR" ) ) {
                if (menuItem.isSelected()) {
                    m_OpNavFrame.setStatusBarVisible(true);
                }
                else {
                    m_OpNavFrame.setStatusBarVisible(false );
                }
                return;
            }
            else if ( value.equalsIgnoreCase( "TASKPAD" ) ) {
                if (menuItem.isSelected()) {
                    m_OpNavFrame.setTaskPadVisible(true);
                }
                else {
                    m_OpNavFrame.setTaskPadVisible(false);
                }
                return;
            }
            else if ( value.equalsIgnoreCase( "TREE" ) ) {
                if (menuItem.isSelected()) {
                    m_OpNavFrame.setTreeVisible(true);
                }
                else {
                    m_OpNavFrame.setTreeVisible(false);
                }
                return;
            }
            else if ( value.equalsIgnoreCase( "SORT" ) ) {
                // get the current item that is selected
                OpNavItem selectedNode = null;
                if (m_parentMenu == MENUBAR_MENU) {
                    selectedNode = m_OpNavFrame.getSelectedTreeNode();
                } else {
                    selectedNode = m_OpNavFrame.getRightClickedNode();
                }
                if (selectedNode == null) {
                    return;
                }

                // use this listmanager for everything below
                ListManager listManager = (ListManager)selectedNode.getListManager();
                SortingListManager slm = (SortingListManager)listManager;

                ChangeSortDataBean bean = new ChangeSortDataBean(selectedNode.getType());
                ColumnDescriptor[] availableColumns = slm.getSortingColumnInfo();
                ColumnDescriptor[] selectedColumns = new ColumnDescriptor[0];

                // load the columns for this node into the beans
                bean.load();
                bean.setColumns(availableColumns, selectedColumns);

                // Create an array of the database beans
                DataBean[] dbs = { bean };

                // Create an instance of the panel manager
                PanelManager pm = null;
                try {
                    pm = new PanelManager("com.ibm.as400.opnav.ChangeSort",
                                          "ChangeSort",
                                          dbs,
                                          m_frame);
                } catch (Exception e) {
                    OpNavTrace.logError("OpNavMenuItemActionHandler(actionPerformed)", e);
                    return;
                }
                pm.setVisible(true);

                // If the changes were committed, retrieve the revised sort columns and sort on them
                if (bean.isCommitted()) {
                    selectedColumns = bean.getSortColumns();

                    slm.sortOnColumns(selectedColumns);
                    // refresh the list
                    m_OpNavFrame.refreshList("");
                }
            }
            else if ( value.equalsIgnoreCase( "FIND" ) ) {
                if (m_OpNavFrame.getSelectedNode() == null)
                {
                    return;
                }
                try
                {
                    if (findPanelManager == null)
                    {
                        FindDialogDataBean bean = new FindDialogDataBean(m_OpNavFrame);
                        bean.load();
                        bean.setDirection("rdoDown");

                        // Create an array of the database beans
                        DataBean[] dbs = { bean };

                        // Create a new panel manager and keep it for reuse later
                        findPanelManager = new PanelManager("com.ibm.as400.opnav.FindDialog",
                                                            "FindDialog",
                                                            dbs);
                        findTitle = findPanelManager.getTitle();
                    }
                } catch (DisplayManagerException dme) {
                    OpNavTrace.logError("OpNavMenuItemActionHandler(actionPerformed)", dme);
                    return;
                }
                // prepend the title with the label of the selected item.
                OpNavItem selectedNode = null ;
                if(m_parentMenu == MENUBAR_MENU ){
                    // we'll use the origin selection in menubar
                    selectedNode = m_OpNavFrame.getSelectedTreeNode();
                } else {
                    // otherwise we use the context menu, use the right clicked node
                    selectedNode = m_OpNavFrame.getRightClickedNode();
                }

                if (selectedNode != null) {
                    findPanelManager.setIconName(selectedNode.getIconFileName());
                    String label = selectedNode.getTitle();
                    label = label + " - ";
                    label = label + findTitle;

                    findPanelManager.setTitle(label);
                }
                findPanelManager.setVisible(true);
            }
            else if ( value.equalsIgnoreCase( "COLUMNS" ) ) {
                // get the current item that is selected
                OpNavItem selectedNode = null;
                if (m_parentMenu == MENUBAR_MENU) {
                    selectedNode = m_OpNavFrame.getSelectedTreeNode();
                } else {
                    selectedNode = m_OpNavFrame.getRightClickedNode();
                }

                if (selectedNode == null) {
                    if (m_parentMenu == MENUBAR_MENU) {
                        OpNavTrace.logWarning("OpNavMenuItemActionHandler(actionPerformed): Columns menu item was selected from the MENUBAR but selectedNode is null.");
                    } else {
                        OpNavTrace.logWarning("OpNavMenuItemActionHandler(actionPerformed): Columns menu item was selected from the CONTEXT MENU but no node is right clicked.");
                    }
                    return;
                }
                else {
                    ListManager lm = (ListManager)selectedNode.getListManager();
                    if (lm == null) {
                        OpNavTrace.logWarning("No listManager is associated with node " + selectedNode.getTitle() + ".  Columns cannot be invoked.");
                        return;
                    }
                    String listType = selectedNode.getType();

                    // Create an instance of the Change_Columns data bean and retrieve arguments
                    ChangeColumnsDataBean bean = new ChangeColumnsDataBean(listType);

                    ColumnDescriptor[] availableColumns = lm.getColumnInfo();
                    ColumnDescriptor[] selectedColumns = m_OpNavFrame.getColumnOrderInfo(selectedNode.getType(), lm);

                    // primary column must be marked before it goes in because it cannot be removed
                    // by user.
                    int primaryId = availableColumns[0].getID();
                    boolean found = false;
                    for (int i=0; i<selectedColumns.length && !found; i++) {
                        if (selectedColumns[i].getID() == primaryId) {
                            selectedColumns[i].setPrimaryColumn(true);
                            found = true ;
                        }
                    }

                    // load the columns for this node into the beans
                    bean.load();
                    bean.setColumns(availableColumns, selectedColumns);

                    // Create an array of the database beans
                    DataBean[] dbs = { bean };

                    // Create an instance of the panel manager
                    PanelManager pm = null;
                    try {
                        pm = new PanelManager("com.ibm.as400.opnav.ChangeColumns",
                                              "ChangeColumns",
                                              dbs,
                                              m_frame);
                    } catch (Exception e) {
                        OpNavTrace.logError("OpNavMenuItemActionHandler(actionPerformed)", e);
                        return;
                    }
                    pm.setVisible(true);

                    // If the changes were committed, retrieve the revised column
                    // and ordering information
                    if (bean.isCommitted()) {
                        selectedColumns = bean.getSelectedColumns();
                        m_OpNavFrame.updateColumns(listType, selectedColumns, true); // ensure primary column is added
                    }
                }
            }
            else if ( value.equalsIgnoreCase( "PROPERTIES" ) ) {
                OpNavItem[] node = new OpNavItem[1];
                if (m_OpNavFrame.getLastMouseAction() == OpNavFrame.CLICK) {
                    node[0] = m_OpNavFrame.getSelectedNode();
                } else {
                    node[0] = m_OpNavFrame.getRightClickedNode();
                }
                if (node[0] != null) {
                    // the menu item properties only makes sense on a single node
                    OpNavContextMenu contextManager = new OpNavContextMenu(node, null, m_OpNavFrame);

                    if (contextManager.findAction("PROPERTIES", 
                                                  262144)) {
                        contextManager.callAction("PROPERTIES", 
                                                  262144);
                    } else if (contextManager.findAction("PROPERTIES", 
                                                         65536)) {
                        contextManager.callAction("PROPERTIES", 
                                                  65536);
                    }
                }
                return;
            }
            else if ( value.equalsIgnoreCase( "TEXT_RIGHT" ) ) {
                m_OpNavFrame.setToolBarTextLocation("TEXT_RIGHT");
                return;
            }
            else if ( value.equalsIgnoreCase( "TEXT_BOTTOM" ) ) {
                m_OpNavFrame.setToolBarTextLocation("TEXT_BOTTOM");
                return;
            }
            else if ( value.equalsIgnoreCase( "NO_TEXT" ) ) {
                m_OpNavFrame.setToolBarTextLocation("NO_TEXT");
                return;
            }
            else if ( value.equalsIgnoreCase( "HELP" ) ) {
                // a null arg opens the help window at the default page
                m_OpNavFrame.launchHelpWindow(null);
            } else if ( value.equalsIgnoreCase( "CONTEXT_HELP" ) ) {
                // get the current item that is selected
                OpNavItem selectedNode = null;
                int lastMouseAction = m_OpNavFrame.getLastMouseAction();

                if(m_parentMenu == MENUBAR_MENU){
                    // we'll use the origin selection in menubar
                    lastMouseAction = OpNavFrame.CLICK;
                }
      
                if (lastMouseAction == OpNavFrame.CLICK) {
                    selectedNode  = m_OpNavFrame.getSelectedNode();
                } else {
                    selectedNode = m_OpNavFrame.getRightClickedNode();
                }
                m_OpNavFrame.launchHelpWindow(selectedNode) ;
            } else if ( value.equalsIgnoreCase( "EXPORT" ) ) {
                // Fileoutput stream for storing the file.
                FileOutputStream writer = null;
                try
                {
                    // File: the temporary file created to do the save -as
                    File file = File.createTempFile("OpNav", ".htm");
                    // We don't want to keep the temporary
                    file.deleteOnExit();
                    writer = new FileOutputStream(file);
                    // Entry to the heading of the html file being generated for export to temporary file.
                    writer.write("<HTML><HEAD>".getBytes());
                    writer.write(m_OpNavFrame.getListHeading().getBytes());
                    writer.write("<br><br></HEAD><BODY>\r\n".getBytes());
                    boolean exportCanceled = m_OpNavFrame.exportListAsHTML(null, writer);
                    writer.write("</BODY></HTML>\r\n".getBytes());
                    writer.close();
                    // open the exported file in the browser unless the export reported otherwise
                    if (!exportCanceled) {
                        serv.launchDefaultBrowser(file.toURL().toString());
                    } 
                }catch(IOException e1){
                    OpNavTrace.logWarning("OpNavMenuItemActionHandler(actionPerformed): Unable to create temporary file for HTML export.");
                    try {
                        if (writer != null) writer.close();
                    } catch (IOException e3) {}
                }catch(UIServicesException e2) {
                    OpNavTrace.logWarning("OpNavMenuItemActionHandler(actionPerformed): Unable to launch default web browser.");
                }
                return;
            }
        } // end of else not using actionItems to handle action.
        // No action item and no handled label stopped here: pass the action
        // on to the selected node(s).
        OpNavItem [] selectedNodes =  m_OpNavFrame.getSelectedNodes();
        if (selectedNodes == null) {
            return;
        }
        String actionString = value.toUpperCase(); 
        if (selectedNodes.length == 1) {
            if (selectedNodes[0] == null) {
                return;
            }
            selectedNodes[0].performAction(actionString, m_OpNavFrame);
        } else {
            OpNavContextMenu contextManager = new OpNavContextMenu(selectedNodes, null, m_OpNavFrame, 0, 0);

            if (contextManager.findAction(actionString, 
                                          262144)) {
                contextManager.callAction(actionString, 
                                          262144);
            } else if (contextManager.findAction(actionString, 
                                                 131072)) {
                contextManager.callAction(actionString, 
                                          131072);
            } else if (contextManager.findAction(actionString, 
                                                 65536)) {
                contextManager.callAction(actionString, 
                                          65536);
            }
        }
        return;
  
    }

    /**
     Calls the actions registered. With more than one action item, the items are
     ordered by their shared action order, and a vetoing manager stops the rest.
    **/
    public void callAction() {
        if (m_actionItems.size() != 1) {
            Vector sortedActionItems = new Vector();

            Enumeration enu = m_actionItems.elements();
            while (enu.hasMoreElements()) {
                OpNavItem.ActionItem ai = (OpNavItem.ActionItem)enu.nextElement();
                if (ai == null) {
                    continue;
                }
                ActionDescriptor ad = ai.m_action;
                if (ad == null) {
                    continue;
                }
                int ord = ad.getSharedActionOrder();
                if (ord != -1) {
                    if (ord < sortedActionItems.size()) {
                        // insert it at the requested order
                        sortedActionItems.insertElementAt(ai, ord);
                    } else {
                        sortedActionItems.addElement(ai); // insert at end
                    }
                } else {
                    // no order given, add as they come.
                    sortedActionItems.addElement(ai);   
                }
            }
            enu = sortedActionItems.elements();
            while (enu.hasMoreElements()) {
                OpNavItem.ActionItem ai = (OpNavItem.ActionItem)enu.nextElement();
                if (ai.m_manager instanceof VetoableActionsManager) {
                    if (((VetoableActionsManager)ai.m_manager).vetoableActionSelected(ai.m_actionID, m_frame)) {
                        return;
                    }
                } else {
                    ai.m_manager.actionSelected(ai.m_actionID, m_frame);
                }
            }
        } else {
            OpNavItem.ActionItem ai = (OpNavItem.ActionItem)m_actionItems.firstElement();
            if (ai.m_manager instanceof VetoableActionsManager) {
                ((VetoableActionsManager)ai.m_manager).vetoableActionSelected(ai.m_actionID, m_frame);
            } else {
                ai.m_manager.actionSelected(ai.m_actionID, m_frame);
            }
        }
    }

    /**
     * Creates a menu item named after the label and passes it to actionPerformed,
     * so that the logic to determine what to do is all in one place.
    **/
    public void callAction(String label) {
        // create a menuItem to feed the actionPerformed(ActionEvent(JMenuItem)) method
        Component source = new JMenuItem(label);
        source.setName(label);

        // now call the action. We trap it in our usual way
        ActionEvent event = new ActionEvent(source, 0, label);
        actionPerformed(event);
    }


    /**
     Used by the OpNavContextMenu when building the menu tree... 
     The ActionItem is provided by the ActionManagers.
    **/
    public void addActionItem(OpNavItem.ActionItem actionItem) {
        if (m_actionItems == null) {
            m_actionItems = new Vector();
        }
        m_actionItems.add(actionItem);
    }
}

/*
 * Builds right-click popup menus for navigator items, or appends the same actions to a frame's
 * menu bar, from the ActionsManager handlers of the first item. A constructor captures those
 * handlers, one object name per item, and either a popup anchor or a target JMenu. getActions
 * initializes each handler once with the object names and queries its actions for a numeric type.
 * createMenu (popup) or extendMenu (menu bar) then lays out folder actions, the 131072 group under
 * a "New" submenu, the 65536 group, the 262144 group, and help and Properties. Every created item
 * carries an OpNavMenuItemActionHandler as a client property, so a later action with the same name
 * merges into it, and the first action flagged as default is recorded for callDefaultAction.
 */
package com.ibm.as400.opnav;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * One instance is built per menu request. createMenu rebuilds m_popup on every call but keeps the
 * default-action and bold-font fields from earlier calls. freeResources nulls the references,
 * after which no other method can run.
 */
class OpNavContextMenu
{

    /**
     * Replaced by every constructor with the first item's context-menu handlers. getActions walks
     * it, and setVisible treats an empty vector as nothing to show unless the first item is
     * folder-like.
     */
    private Vector                          m_actionHandlers        = new Vector();                 // context menu
                                                                                                        // ActionsManager
                                                                                                        // objects
    private Vector                          m_propertySheetHandlers = new Vector();                 // property sheet
                                                                                                        // handlers
    private Vector                          m_initActions           = new Vector();                 // ActionsManager
                                                                                                        // objects that
                                                                                                        // have been
                                                                                                        // initialized
    private boolean                         m_visible               = false;

    /**
     * Null until createMenu runs, so getPopupMenu returns null before the first show or
     * callDefaultAction. addFolderActionsToMenu and addBottomActionsToMenu write into whatever
     * popup is current.
     */
    private JPopupMenu                      m_popup;
    /**
     * Component the popup is shown on; m_x and m_y are in its coordinate space. The menu-bar
     * constructor leaves it null.
     */
    private Component                       m_component;

    /**
     * Parallel to m_items, one name per item, and passed as a whole to each handler's initialize.
     * The tree-node constructor fills this default one-slot array in place.
     */
    private ObjectName[]                    m_objectNames           = new ObjectName[1];

    /**
     * Popup anchor relative to m_component; setVisible converts it to screen coordinates to keep
     * the menu on screen.
     */
    private int                             m_x;
    private int                             m_y;

    /**
     * Source of the status bar, menu bar, parser, right-clicked node and list, and passed to every
     * action handler created here.
     */
    private OpNavFrame                      m_frame;

    /**
     * The first action marked as default wins, because each assignment is guarded by a null check.
     * If none is found, addBottomActionsToMenu uses Properties, but only for a popup and only when
     * Explore has not claimed the default.
     */
    private OpNavMenuItemActionHandler      m_defaultAction         = null;
    /**
     * Name of the default item. callDefaultAction looks it up with findMenuItem and passes it to
     * callAction.
     */
    private String                          m_defaultActionValue;
    /**
     * Created lazily from the font of the first item that needs bolding, then reused for every
     * later bold item.
     */
    private Font                            m_bold                  = null;
    /**
     * Only element 0 supplies handlers, folder kind, list manager, attributes and help sets. It
     * also owns the inner ActionItem instances.
     */
    private OpNavItem[]                     m_items                 = new OpNavItem[1];
    /**
     * Set only by the menu-bar constructor. It routes output to m_menuBar instead of m_popup,
     * suppresses bolding and the Properties default, and drops context-menu-only, COPY, CUT and
     * PASTE actions.
     */
    private boolean                         m_extendMenu            = false;
    private JMenu                           m_menuBar               = null;
    /**
     * Set when Explore is copied for a right-clicked node. It stops later default actions and the
     * Properties fallback from being bolded or chosen. createMenu resets it at the start of each
     * build.
     */
    private boolean                         m_exploreDefault        = false;
    /**
     * Built once by createPropertiesMenuItem and reused. It stays disabled until some PROPERTIES
     * action reports enabled, and each such action adds another listener to it.
     */
    private JMenuItem                       m_properties            = null;

    /**
     * Puts an item's flyover text on the frame's status bar while the pointer is over the item,
     * and puts back a single space when the pointer leaves or the button is released.
     */
    private class MenuItemMouseListener implements MouseListener
    {
        JMenuItem m_item        = null;
        String    m_statusBarText = null;

        public MenuItemMouseListener(String text, JMenuItem item)
        {
            setText(text);
            m_item = item;
        }

        /**
         * @return the current status bar text.
         */
        public String getText()
        {
            return m_statusBarText;
        }

        /**
         * Sets the text string for displaying on the status bar.
         */
        public void setText(String statusBarText)
        {
            m_statusBarText = statusBarText;
            if (m_statusBarText == null) m_statusBarText = " ";  // set to a blank to force the text component to paint
        }

        public void mousePressed(MouseEvent evt)
        {}

        public void mouseEntered(MouseEvent evt)
        {
            // The frame may have no status bar, so every handler checks before writing.
            if (m_frame.getStatusBar() != null) m_frame.getStatusBar().setText(m_statusBarText);
        }

        public void mouseExited(MouseEvent evt)
        {
            // A single space is used rather than an empty string, matching what setText stores for
            // null.
            if (m_frame.getStatusBar() != null) m_frame.getStatusBar().setText(" ");
        }

        public void mouseReleased(MouseEvent evt)
        {
            if (m_frame.getStatusBar() != null) m_frame.getStatusBar().setText(" ");
        }

        public void mouseClicked(MouseEvent evt)
        {}
    }

    /**
     * Menu-bar form. It needs a non-empty array because items[0] is read before the length check,
     * and it leaves the anchor and component unset, so only extendMenu and enableEditMenu apply.
     */
    public OpNavContextMenu(OpNavItem[] items, JMenu menuBar, OpNavFrame frame)
    {
        items[0].clearActionsManagerCache();
        m_actionHandlers = items[0].getContextMenuHandlers();
        m_propertySheetHandlers = items[0].getPropertySheetHandlers();
        m_frame = frame;
        m_items = items;
        if (items.length > 0)
        {
            m_objectNames = new ObjectName[items.length];
            for (int i = 0; i < items.length; i++)
            {
                // Names keep the item order, so handler initialization sees the selection in the
                // same sequence.
                m_objectNames[i] = OpNavCommonData.getObjectName(items[i], m_frame);
            }
        }
        // From here on every add goes to menuBar instead of a popup.
        m_extendMenu = true;
        m_menuBar = menuBar;
    }

    /**
     * Constructs a context menu for list items
     */
    public OpNavContextMenu(OpNavItem[] items, Component component, OpNavFrame frame, int x, int y)
    {
        items[0].clearActionsManagerCache();
        m_actionHandlers = items[0].getContextMenuHandlers();
        m_propertySheetHandlers = items[0].getPropertySheetHandlers();
        m_x = x;
        m_y = y;
        m_component = component;
        m_frame = frame;
        m_items = items;
        if (items.length > 0)
        {
            m_objectNames = new ObjectName[items.length];
            for (int i = 0; i < items.length; i++)
            {
                m_objectNames[i] = OpNavCommonData.getObjectName(items[i], m_frame);
            }
        }
    }

    /**
     * Constructs a context menu for tree nodes
     */
    public OpNavContextMenu(OpNavItem item, Component component, OpNavFrame frame, int x, int y)
    {
        item.clearActionsManagerCache();
        m_actionHandlers = item.getContextMenuHandlers();
        m_propertySheetHandlers = item.getPropertySheetHandlers();
        m_x = x;
        m_y = y;
        m_component = component;
        m_frame = frame;
        m_items[0] = item;
        ObjectName name = OpNavCommonData.getObjectName(item, frame);
        m_objectNames[0] = name;
    }

    /**
     * The label comes from the frame parser, or the localized "Properties" string when the parser
     * has none. The first '&' marks the mnemonic, for example "&Properties" gives mnemonic P and
     * label "Properties". The name PROPERTIES is what callDefaultAction and the Properties
     * fallback look up.
     */
    private void createPropertiesMenuItem()
    {
        String label = m_frame.m_parser.getFramePropertiesText();
        if (label == null) label = OpNavCommonData.m_strings.getString("Properties");
        String mnemonic = getMnemonicChar(label);
        label = removeMnemonicKey(label);
        m_properties = new JMenuItem(label);
        if (mnemonic != null) m_properties.setMnemonic(mnemonic.charAt(0));
        m_properties.setName("PROPERTIES");
        m_properties.setEnabled(false);
        String flyover = m_frame.m_parser.getFramePropertiesTipText();
        if (flyover == null) flyover = OpNavCommonData.m_strings.getString("PropertiesTips");
        m_properties.addMouseListener(new MenuItemMouseListener(flyover, m_properties));
    }

    /**
     * Returns null until createMenu has run at least once.
     */
    public JPopupMenu getPopupMenu()
    {
        return m_popup;
    }

    /**
     * Copies Explore, Explore from here and Open from the menu bar's FILE menu into the popup,
     * then rebuilds the VIEW menu's Customize Folder submenu. It ends with one separator if
     * anything was added.
     */
    public void addFolderActionsToMenu()
    {
        // none of Open, Explore or Explore from here is shown for this node
        if (!m_frame.isOpenVisible() && !m_frame.isExploreVisible() && !m_frame.isExploreFromHereVisible())
        {
            return;
        }

        OpNavMenuBar menubar = m_frame.getMenuBar();
        boolean enabled = false;
        OpNavItem rightClicked = m_frame.getRightClickedNode();
        if (rightClicked != null)
        {
            // The copies are enabled only for a folder-like right-clicked node that has a parent.
            // A root node, or no right-clicked node, gets disabled copies.
            if (rightClicked.isDynamicFolder() || rightClicked.isContainer() || rightClicked.isTreeList() || rightClicked.isGUIContainer())
            {
                enabled = true;
            }
            if (rightClicked.getParent() == null) enabled = false;
        }

        JMenu fileMenu = menubar.getMenu("FILE");
        Component[] components = null;
        // A missing FILE menu yields an empty array, so the copy loop does nothing.
        if (fileMenu != null) components = fileMenu.getMenuComponents();
        else components = new Component[0];

        boolean extraSeparator = false;
        for (int i = 0; i < components.length; i++)
        {
            boolean includeItem = false;
            if (components[i] instanceof JMenuItem)
            {
                JMenuItem item = (JMenuItem)components[i];
                // include explore, explore from here and open from the File menu
                if (rightClicked == null || !rightClicked.isTreeList())
                {
                    if (item.getName().equalsIgnoreCase("EXPLORE") || item.getName().equalsIgnoreCase("EXPLORE_FROM_HERE") || item.getName().equalsIgnoreCase("OPEN"))
                    {
                        includeItem = true;
                    }
                }
                else
                { // only include explore for TreeList nodes
                    if (item.getName().equalsIgnoreCase("EXPLORE")) includeItem = true;
                }
                if (includeItem)
                {
                    JMenuItem newItem = new JMenuItem(item.getText());
                    newItem.setName(item.getName());
                    newItem.setEnabled(enabled);
                    newItem.setAccelerator(item.getAccelerator());
                    newItem.setMnemonic(item.getMnemonic());
                    // point the item straight to the menubar method
                    JMenu newMenu = new JMenu();
                    newMenu.add(newItem);
                    m_frame.getMenuBar().addHandlers(newMenu, OpNavMenuItemActionHandler.CONTEXT_MENU);
                    // unattach this item from this new menu
                    newMenu.remove(newItem);
                    if (item.getName().equalsIgnoreCase("EXPLORE"))
                    {
                        String flyoverText = OpNavCommonData.m_strings.getString("FILE.EXPLORE.Flyover");
                        newItem.addMouseListener(new MenuItemMouseListener(flyoverText, newItem));
                        // With no right-clicked node, continue skips the add, so Explore is left
                        // out of the popup and m_exploreDefault stays false.
                        if (rightClicked == null) continue;
                        // Explore becomes the visual default. It is bold only in a popup, and the
                        // flag stops any other default from being bolded later.
                        m_exploreDefault = true;
                        if (m_bold == null) m_bold = newItem.getFont().deriveFont(Font.BOLD);
                        if (!m_extendMenu) newItem.setFont(m_bold);
                    }
                    else if (item.getName().equalsIgnoreCase("EXPLORE_FROM_HERE"))
                    {
                        String flyoverText = OpNavCommonData.m_strings.getString("FILE.EXPLORE_FROM_HERE.Flyover");
                        newItem.addMouseListener(new MenuItemMouseListener(flyoverText, newItem));
                    }
                    else if (item.getName().equalsIgnoreCase("OPEN"))
                    {
                        String flyoverText = OpNavCommonData.m_strings.getString("FILE.OPEN.Flyover");
                        newItem.addMouseListener(new MenuItemMouseListener(flyoverText, newItem));
                    }

                    m_popup.add(newItem);
                    extraSeparator = true;
                }
            }
        }

        // copy the Customize Folder submenu of the View menu into the popup
        JMenu viewMenu = menubar.getMenu("VIEW");
        Component[] viewComp = null;
        if (viewMenu == null) viewComp = new Component[0];
        else viewComp = viewMenu.getMenuComponents();
        for (int k = 0; k < viewComp.length; k++)
        {
            if (viewComp[k] instanceof JMenu)
            {
                JMenu viewMenuItem = (JMenu)viewComp[k];
                if (viewMenuItem.getName().equalsIgnoreCase("CUSTOMIZE_FOLDER"))
                {
                    JMenu customFolderMenu = new JMenu(viewMenuItem.getText());
                    customFolderMenu.setName(viewMenuItem.getName());
                    customFolderMenu.setMnemonic(viewMenuItem.getMnemonic());
                    customFolderMenu.setEnabled(true);
                    m_popup.add(customFolderMenu);
                    Component[] subMenuComp = viewMenuItem.getMenuComponents();
                    for (int j = 0; j < subMenuComp.length; j++)
                    {
                        JMenuItem folder = (JMenuItem)subMenuComp[j];
                        JMenuItem addItem = new JMenuItem(folder.getText());
                        addItem.setName(folder.getName());
                        addItem.setAccelerator(folder.getAccelerator());
                        addItem.setMnemonic(folder.getMnemonic());
                        boolean folderEnabled = false;
                        // Children other than INCLUDE, SORT and COLUMNS keep this empty flyover
                        // and stay disabled.
                        String flyover = new String();
                        if (folder.getName().equalsIgnoreCase("INCLUDE"))
                        {
                            boolean found = false;
                            // INCLUDE is enabled only if some menubar handler, initialized with
                            // the first item's name, returns an enabled action whose verb is
                            // INCLUDE. Null descriptors or verbs are logged and skipped without
                            // enabling anything.
                            Enumeration h = m_items[0].getMenubarActionHandlers().elements();
                            while (h.hasMoreElements())
                            {
                                ActionsManager menubarHandler = (ActionsManager)h.nextElement();
                                ObjectName navigatorViewArray[] = new ObjectName[1];
                                navigatorViewArray[0] = OpNavCommonData.getObjectName(m_items[0], m_frame);
                                menubarHandler.initialize(navigatorViewArray, null);
                                ActionDescriptor[] actions = menubarHandler.queryActions(2097152);
                                for (int i = 0; i < actions.length; i++)
                                {
                                    if (actions[i] == null)
                                    {
                                        OpNavTrace.logWarning(new StringBuffer().append("OpNavContextMenu(addFolderActionsToMenu): ERROR: A null ActionDescriptor was returned from the MenuBarActionHandler ").append(menubarHandler.getClass().getName())
                                                .toString());
                                    }
                                    else if (actions[i].getVerb() == null)
                                    {
                                        OpNavTrace.logWarning(new StringBuffer().append("OpNavContextMenu(addFolderActionsToMenu): ERROR: An ActionDescriptor was returned with a null verb from the MenuBarActionHandler ").append(menubarHandler.getClass().getName())
                                                .toString());
                                    }
                                    else if (actions[i].getVerb().equalsIgnoreCase("INCLUDE"))
                                    {
                                        if (actions[i].isEnabled())
                                        {
                                            found = true;
                                        }
                                    }
                                }
                            }
                            folderEnabled = found;
                            flyover = OpNavCommonData.m_strings.getString("VIEW.INCLUDE.Flyover");
                        }
                        else if (folder.getName().equalsIgnoreCase("SORT"))
                        {
                            boolean found = false;
                            // A null list manager fails the instanceof test, so SORT stays
                            // disabled. It is enabled only when the sorting columns are non-null
                            // and non-empty.
                            ListManager lm = (ListManager)m_items[0].getListManager();
                            if (lm instanceof SortingListManager)
                            {
                                ColumnDescriptor[] sortColumns = ((SortingListManager)lm).getSortingColumnInfo();
                                if (sortColumns != null && sortColumns.length > 0) found = true;
                            }
                            folderEnabled = found;
                            flyover = OpNavCommonData.m_strings.getString("VIEW.SORT.Flyover");
                        }
                        else if (folder.getName().equalsIgnoreCase("COLUMNS"))
                        {
                            boolean found = false;
                            int attributes = m_items[0].getAttributes();
                            ListManager lm = (ListManager)m_items[0].getListManager();
                            if (lm != null)
                            {
                                // Either attribute bit is enough. Comparing the masked value works
                                // for 0x80000000 even though that is the int sign bit.
                                if ((attributes & 0x20000000) == 0x20000000 || (attributes & 0x80000000) == 0x80000000)
                                {
                                    found = true;
                                }
                            }
                            else
                            {
                                OpNavTrace.logMessage(new StringBuffer().append("OpNavContextMenu(addFolderActionsToMenu): Columns will be disabled because node ").append(m_items[0].getTitle()).append(" has no ListManager.")
                                        .toString());
                            }
                            folderEnabled = found;
                            flyover = OpNavCommonData.m_strings.getString("VIEW.COLUMNS.Flyover");
                        }

                        addItem.addMouseListener(new MenuItemMouseListener(flyover, addItem));
                        addItem.setEnabled(folderEnabled);
                        customFolderMenu.add(addItem);
                        // now add our handler
                        OpNavMenuItemActionHandler handler = new OpNavMenuItemActionHandler(m_frame, OpNavMenuItemActionHandler.CONTEXT_MENU);
                        addItem.addActionListener(handler);
                    }
                    extraSeparator = true;
                }
            }
        }
        if (extraSeparator) m_popup.addSeparator();
    }

    /**
     * Adds actions to menu recursively and returns how many items and submenus were created. For
     * example, one action with two plain subactions returns 3. Separators and actions merged into
     * an existing same-named item are not counted, and a null menu or array returns 0.
     */
    public int addActionsToMenuItem(ActionDescriptor[] actions, JMenu menu, ActionsManager manager)
    {
        String verb = null;
        String text = null;
        String help = null;
        int id;
        int actionCount = 0;
        if (menu == null) return 0;
        if (actions == null) return 0;
        for (int i = 0; i < actions.length; i++)
        {
            verb = actions[i].getVerb();
            text = actions[i].getText();
            help = actions[i].getHelpText();
            id = actions[i].getID();
            boolean isEnabled = actions[i].isEnabled();
            // Only the exact text SEPARATOR counts here. A separator is added, and nothing else is
            // read from that descriptor.
            if (text.equals("SEPARATOR"))
            {
                menu.addSeparator();
                continue;
            }
            ActionDescriptor[] subactions = actions[i].getSubactions();
            if (subactions != null)
            {
                String mnemonic = getMnemonicChar(text);
                // The mnemonic marker is stripped before the text becomes the label, for example
                // "&Open" becomes "Open" with mnemonic O.
                if (mnemonic != null) text = removeMnemonicKey(text);
                JMenu subMenu = new JMenu(text);
                if (mnemonic != null) subMenu.setMnemonic(mnemonic.charAt(0));
                subMenu.addMouseListener(new MenuItemMouseListener(help, subMenu));
                subMenu.setEnabled(isEnabled);
                menu.add(subMenu);
                actionCount++;
                actionCount += addActionsToMenuItem(subactions, subMenu, manager);
            }
            else
            {
                String mnemonic = getMnemonicChar(text);
                if (mnemonic != null) text = removeMnemonicKey(text);
                // findMenuItem compares this text with item names, ignoring case. A hit attaches
                // the action to that item's handler instead of adding a duplicate item.
                JComponent existingItem = findMenuItem(menu, text);
                if (existingItem != null)
                {
                    // attach the action to the existing handler
                    Object obj = existingItem.getClientProperty("OpNavMenuItemActionHandler");
                    if (obj instanceof OpNavMenuItemActionHandler)
                    {
                        // ActionItem is an inner class of OpNavItem, so it needs an item instance;
                        // the first item is used.
                        OpNavItem.ActionItem ai = m_items[0].new ActionItem();
                        ai.m_action = actions[i];
                        ai.m_actionID = id;
                        ai.m_manager = manager;
                        ((OpNavMenuItemActionHandler)obj).addActionItem(ai);
                    }
                }
                else
                {
                    JMenuItem menuItemAdd = new JMenuItem(text);
                    if (mnemonic != null) menuItemAdd.setMnemonic(mnemonic.charAt(0));
                    menuItemAdd.addMouseListener(new MenuItemMouseListener(help, menuItemAdd));
                    menuItemAdd.setEnabled(isEnabled);

                    // add the actions to the menu items
                    OpNavItem.ActionItem ai = m_items[0].new ActionItem();
                    ai.m_action = actions[i];
                    ai.m_actionID = id;
                    ai.m_manager = manager;
                    OpNavMenuItemActionHandler handler = new OpNavMenuItemActionHandler(ai, m_frame, OpNavMenuItemActionHandler.CONTEXT_MENU);
                    menuItemAdd.addActionListener(handler);

                    // This property lets later actions with the same name find the handler and
                    // merge into it.
                    menuItemAdd.putClientProperty("OpNavMenuItemActionHandler", handler);
                    menu.add(menuItemAdd);
                    // A default inside a submenu counts too, and only the first default across all
                    // calls is kept.
                    if (actions[i].isDefault() && m_defaultAction == null)
                    {
                        if (m_bold == null)
                        {
                            m_bold = menuItemAdd.getFont();
                            m_bold = m_bold.deriveFont(Font.BOLD);
                        }
                        if (!m_extendMenu && !m_exploreDefault) menuItemAdd.setFont(m_bold);
                        m_defaultAction = handler;
                        m_defaultActionValue = menuItemAdd.getName();
                    }
                    actionCount++;
                }
            }
        }
        return actionCount;
    }

    /**
     * Works in two passes. The first drops null entries, null descriptors and menubar action 5,
     * and reorders by position. The second builds items in the popup or the menu bar. Returns the
     * number of items and submenus created; separators, merged actions and Properties are not
     * counted.
     */
    public int addActionsToMenu(Vector handlers, int type)
    {
        int actionCount = 0;
        boolean newMenuCreated = false;
        JMenu newMenu = null;
        Vector actions = new Vector();
        // copy the vector so we can rearrange the actions according to position
        for (Enumeration e = handlers.elements(); e.hasMoreElements();)
        {
            OpNavItem.ActionItem ai = (OpNavItem.ActionItem)e.nextElement();
            if (ai == null) continue;
            ActionDescriptor aa = ai.m_action;
            if (aa == null) continue;
            if (aa.getMenubarAction() == 5) continue;
            int position = aa.getPosition();
            // A position is honoured only if it is within the current size. Otherwise the entry is
            // appended. For example, A(-1), B(-1), C(0) end up as C, A, B, and a position of 5
            // among two entries simply appends.
            if (position != -1 && position < actions.size()) actions.insertElementAt(ai, position);
            else actions.addElement(ai);
        }

        for (Enumeration e = actions.elements(); e.hasMoreElements();)
        {
            OpNavItem.ActionItem ai = (OpNavItem.ActionItem)e.nextElement();
            ActionDescriptor aa = ai.m_action;
            String actionText = aa.getText();
            String help = aa.getHelpText();
            String menuVerb = aa.getVerb();

            // Context-menu-only actions are left out of the menu bar.
            if (aa.getContextMenuOnly() && m_extendMenu) continue;
            // don't put copy, cut and paste in the main menu bar
            if (m_extendMenu && ("COPY".equalsIgnoreCase(menuVerb) || "CUT".equalsIgnoreCase(menuVerb) || "PASTE".equalsIgnoreCase(menuVerb))) continue;

            // Every type 131072 action goes under a single "New" submenu, created the first time
            // it is needed in this call. Duplicate separators are tidied after each action is
            // added.
            if (type == 131072)
            {
                if (!newMenuCreated)
                {
                    String newText = OpNavCommonData.m_strings.getString("New");
                    String newHelpText = OpNavCommonData.m_strings.getString("NewHelp");
                    String mnemonic = getMnemonicChar(newText);
                    if (mnemonic != null) newText = removeMnemonicKey(newText);
                    newMenu = new JMenu(newText);
                    if (mnemonic != null) newMenu.setMnemonic(mnemonic.charAt(0));
                    newMenu.addMouseListener(new MenuItemMouseListener(newHelpText, newMenu));
                    if (!m_extendMenu) m_popup.add(newMenu);
                    else m_menuBar.add(newMenu);
                    newMenuCreated = true;
                }
                ActionDescriptor[] subactions = new ActionDescriptor[1];
                subactions[0] = aa;
                actionCount += addActionsToMenuItem(subactions, newMenu, ai.m_manager);
                OpNavFrame.removeDuplicateSeparators(newMenu);
            }
            else if (actionText.equalsIgnoreCase("SEPARATOR"))
            {
                if (!m_extendMenu) m_popup.addSeparator();
                else m_menuBar.addSeparator();
            }
            else if ("PROPERTIES".equalsIgnoreCase(menuVerb))
            {
                // No item is added here. addBottomActionsToMenu or extendMenu places the shared
                // Properties item later. An enabled action enables it, but a disabled one never
                // disables it again.
                if (m_properties == null) createPropertiesMenuItem();
                boolean isEnabled = ai.m_action.isEnabled();
                if (isEnabled) m_properties.setEnabled(isEnabled);
                OpNavMenuItemActionHandler handler = new OpNavMenuItemActionHandler(ai, m_frame, OpNavMenuItemActionHandler.CONTEXT_MENU);
                m_properties.addActionListener(handler);
            }
            else
            {
                ActionDescriptor[] subactions = aa.getSubactions();
                if (subactions != null)
                {
                    String mnemonic = getMnemonicChar(actionText);
                    if (mnemonic != null) actionText = removeMnemonicKey(actionText);
                    JMenu subMenu = new JMenu(actionText);
                    subMenu.setName(actionText);
                    if (mnemonic != null) subMenu.setMnemonic(mnemonic.charAt(0));
                    subMenu.addMouseListener(new MenuItemMouseListener(help, subMenu));
                    if (!m_extendMenu) m_popup.add(subMenu);
                    else m_menuBar.add(subMenu);
                    actionCount++;
                    actionCount += addActionsToMenuItem(subactions, subMenu, ai.m_manager);
                }
                else
                {
                    String mnemonic = getMnemonicChar(actionText);
                    if (mnemonic != null) actionText = removeMnemonicKey(actionText);
                    JComponent existingItem;
                    // Only direct children of the target are searched, so an item with the same
                    // name inside a submenu does not merge.
                    if (m_extendMenu) existingItem = findMenuItem(m_menuBar, actionText);
                    else existingItem = findMenuItem(m_popup, actionText);
                    if (existingItem != null)
                    {
                        // attach the action to the existing handler
                        Object obj = existingItem.getClientProperty("OpNavMenuItemActionHandler");
                        if (obj instanceof OpNavMenuItemActionHandler)
                        {
                            OpNavMenuItemActionHandler handler = (OpNavMenuItemActionHandler)obj;
                            handler.addActionItem(ai);
                        }
                    }
                    else
                    {
                        JMenuItem menuItem = new JMenuItem(actionText);
                        // The name is the display text without the mnemonic marker. Duplicate
                        // merging and default lookup rely on it.
                        menuItem.setName(actionText);
                        if (mnemonic != null) menuItem.setMnemonic(mnemonic.charAt(0));

                        menuItem.addMouseListener(new MenuItemMouseListener(help, menuItem));
                        menuItem.setEnabled(ai.m_action.isEnabled());

                        OpNavMenuItemActionHandler handler = new OpNavMenuItemActionHandler(ai, m_frame, OpNavMenuItemActionHandler.CONTEXT_MENU);
                        menuItem.addActionListener(handler);
                        menuItem.putClientProperty("OpNavMenuItemActionHandler", handler);

                        if (aa.isDefault() && m_defaultAction == null)
                        {
                            if (m_bold == null)
                            {
                                m_bold = menuItem.getFont();
                                m_bold = m_bold.deriveFont(Font.BOLD);
                            }
                            if (!m_extendMenu && !m_exploreDefault) menuItem.setFont(m_bold);
                            m_defaultAction = handler;
                            m_defaultActionValue = menuItem.getName();
                        }
                        // The item is added after the default check, so it is bolded before it is
                        // placed.
                        if (!m_extendMenu) m_popup.add(menuItem);
                        else m_menuBar.add(menuItem);
                        actionCount++;
                    }
                }
            }
        }
        return actionCount;
    }

    /**
     * Takes the character after the first '&', for example "Save &As" gives "A". It returns null
     * when there is no '&' or when '&' is the last character, and a null argument throws.
     */
    public static String getMnemonicChar(String buttonText_)
    {
        String mnemonicChar = null;
        int ampLocation = buttonText_.indexOf("&");
        if (ampLocation != -1 && ampLocation < buttonText_.length() - 1) mnemonicChar = buttonText_.substring(ampLocation + 1, ampLocation + 2);
        return mnemonicChar;
    }

    /**
     * Removes only the first '&', for example "Save &As" gives "Save As". A trailing '&' is
     * removed even though getMnemonicChar returns null for it.
     */
    public static String removeMnemonicKey(String buttonText_)
    {
        String buttonText = buttonText_;
        int ampLocation = buttonText_.indexOf("&");
        if (ampLocation != -1) buttonText = buttonText_.substring(0, ampLocation) + buttonText_.substring(ampLocation + 1);
        return buttonText;
    }

    /**
     * Each handler is initialized with m_objectNames at most once per instance, tracked in
     * m_initActions, but is queried again on every call. A null result counts as no actions. Each
     * ActionItem pairs the handler, the descriptor and its ID.
     */
    public Vector getActions(int menuType)
    {
        Vector actionItems = new Vector();

        // Initialize the menu
        Enumeration e = m_actionHandlers.elements();
        while (e.hasMoreElements())
        {
            ActionsManager contextMenuHandler = (ActionsManager)e.nextElement();
            ActionDescriptor[] actions;
            if (m_initActions.indexOf(contextMenuHandler) == -1)
            {
                contextMenuHandler.initialize(m_objectNames, null);
                m_initActions.add(contextMenuHandler);
            }
            actions = contextMenuHandler.queryActions(menuType);
            if (actions == null) actions = new ActionDescriptor[0];

            for (int i = 0; i < actions.length; i++)
            {
                OpNavItem.ActionItem ai = m_items[0].new ActionItem();
                ai.m_manager = contextMenuHandler;
                ai.m_action = actions[i];
                ai.m_actionID = actions[i].getID();
                actionItems.add(ai);
            }
        }
        return actionItems;
    }

    /**
     * Only enables items. It looks for direct children of m_menuBar's popup whose name equals an
     * enabled COPY, CUT or PASTE verb from the 262144 query, and requires the menu-bar
     * constructor.
     */
    public void enableEditMenu()
    {
        int actionType = 262144;
        Vector actionItems = getActions(actionType);
        for (Enumeration e = actionItems.elements(); e.hasMoreElements();)
        {
            OpNavItem.ActionItem ai = (OpNavItem.ActionItem)e.nextElement();
            ActionDescriptor aa = ai.m_action;
            String menuVerb = aa.getVerb();

            if (aa.isEnabled() && ("COPY".equalsIgnoreCase(menuVerb) || "CUT".equalsIgnoreCase(menuVerb) || "PASTE".equalsIgnoreCase(menuVerb)))
            {
                Component[] menuItems = m_menuBar.getPopupMenu().getComponents();
                for (int i = 0; i < menuItems.length; i++)
                {
                    if (menuItems[i] instanceof JMenuItem)
                    {
                        JMenuItem menu = (JMenuItem)menuItems[i];
                        String name = menu.getName();
                        if (name == null) continue;
                        if (menuVerb.equalsIgnoreCase(name)) menu.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * Appends to m_menuBar in this order: the New group, the 65536 group, the 262144 group,
     * EXPORT, Properties, then CLOSE. actionCount is reassigned, so the first separator depends
     * only on the 65536 group.
     */
    public void extendMenu()
    {
        Vector verbActions = getActions(65536);
        Vector newActions = getActions(131072);
        Vector editActions = getActions(262144);

        int actionCount = addActionsToMenu(newActions, 131072);
        actionCount = addActionsToMenu(verbActions, 65536);
        if (actionCount > 0) m_menuBar.addSeparator();
        actionCount = addActionsToMenu(editActions, 262144);
        // export should be at the bottom
        JMenuItem exportItem = findMenuItem(m_menuBar, "EXPORT");
        // An existing EXPORT item is moved to after the appended actions, with a separator only if
        // the 262144 group added items.
        if (exportItem != null)
        {
            m_menuBar.remove(exportItem);
            if (actionCount > 0) m_menuBar.addSeparator();
            m_menuBar.add(exportItem);
            // Export stays enabled only for table and panel tree-table lists.
            if (m_frame.getList().getListType() != OpNavList.LIST_TABLE_MODEL && m_frame.getList().getListType() != OpNavList.PANEL_TREE_TABLE_MODEL) exportItem.setEnabled(false);
        }

        if (m_properties == null) createPropertiesMenuItem();

        m_menuBar.addSeparator();
        m_menuBar.add(m_properties);

        // close should be at the bottom
        JMenuItem closeItem = null;

        closeItem = findMenuItem(m_menuBar, "CLOSE");

        // Without a CLOSE item the method ends after Properties.
        if (closeItem == null) return;
        m_menuBar.remove(closeItem);
        m_menuBar.addSeparator();
        m_menuBar.add(closeItem);
    }

    /**
     * Builds a fresh popup. Folder actions come first for folder-like items, then the New group,
     * the 65536 group, the 262144 group, and the help and Properties block. It then removes
     * registered FILE items and duplicate separators.
     */
    public void createMenu()
    {
        m_popup = new JPopupMenu();
        m_exploreDefault = false;
        Vector verbActions = getActions(65536);
        Vector newActions = getActions(131072);
        Vector editActions = getActions(262144);

        // Only the first item's kind decides whether folder actions appear, even with a multi-item
        // selection.
        if (m_items[0].isDynamicFolder() || m_items[0].isContainer() || m_items[0].isTreeList() || m_items[0].isGUIContainer())
        {
            addFolderActionsToMenu();
        }

        int actionCount = addActionsToMenu(newActions, 131072);
        actionCount = addActionsToMenu(verbActions, 65536);
        // The separator follows the 65536 group only when that group produced items.
        if (actionCount != 0) m_popup.addSeparator();
        actionCount = addActionsToMenu(editActions, 262144);
        // if no edit actions were added & there is a separator at the
        //   end of the menu, remove it
        if (actionCount == 0 && m_popup.getComponentCount() != 0)
        {
            // Only a separator is removed; any other last component stays.
            Component removeComp = m_popup.getComponent(m_popup.getComponentCount() - 1);
            if (removeComp instanceof JSeparator) m_popup.remove(removeComp);
        }

        addBottomActionsToMenu(); // this also adds properties

        // delete the popup items of edit actions with menubar action type 5 in the FILE menu
        Enumeration e = editActions.elements();
        while (e.hasMoreElements())
        {
            OpNavItem.ActionItem ai = (OpNavItem.ActionItem)e.nextElement();
            if (ai == null) continue;
            ActionDescriptor aa = ai.m_action;
            if (aa == null) continue;
            int registeredType = aa.getMenubarAction();
            String registeredPullDown = aa.getMenuVerb();
            // Only edit actions registered with menubar type 5 under FILE are removed, by verb
            // name, or by position when the verb is "UNINITIALIZED".
            if (registeredType == 5 && "FILE".equals(registeredPullDown))
            {
                String verb = aa.getVerb();
                int position = aa.getPosition();
                deleteMenuItem(m_popup, verb, position);
            }
        }

        // The steps above can leave adjacent separators, so the whole popup is tidied last.
        OpNavFrame.removeDuplicateSeparators(m_popup);
    }

    /**
     * finds and returns the named menu item
     * @param parent_ Container to search
     * @param name_ Name of menu item to find
     * @return JMenuItem The menu item whose name matches the given
     * name, or null if no item
     */
    private JMenuItem findMenuItem(Container parent_, String name_)
    {
        JMenuItem retval = null;

        Component[] items = null;

        if (parent_ instanceof JMenu)
        {
            items = ((JMenu)parent_).getMenuComponents();
        }
        else
        {
            items = parent_.getComponents();
        }

        for (int x = 0; x < items.length; x++)
        {
            if (items[x] instanceof JMenuItem)
            {
                JMenuItem menuItem = (JMenuItem)items[x];
                if (menuItem.getName() != null && menuItem.getName().equalsIgnoreCase(name_)) return menuItem;
            }
        }

        return retval;
    }

    /*
     * Deletes a single menu item from the pop-up menu
     * @param menu The pop-up menu.
     * @param menuVerb The verb to delete from the menu.
     * Set to "UNINITIALIZED" to use menuIndex to access the menu item.
     * @param menuIndex  The position number of the item to be deleted.
     * Ignored unless menuVerb is "UNINITIALIZED".
     */
    private boolean deleteMenuItem(JPopupMenu menu, String menuVerb, int menuIndex)
    {
        boolean retval = true;
        Component deleteComponent = null;

        if (!"UNINITIALIZED".equals(menuVerb))
        {
            deleteComponent = getMenuComponent(menu, menuVerb);
            if (deleteComponent == null)
            {
                OpNavTrace.logWarning(new StringBuffer().append("OpNavContextMenu(deleteMenuItem): Menu item with verb ").append(menuVerb).append(" does not exist.  Menu item will not be deleted.").toString());
                return false;
            }
            menu.remove(deleteComponent);
        }
        else if (0 <= menuIndex && menuIndex < menu.getComponentCount())
        {
            menu.remove(menuIndex);
        }
        OpNavFrame.removeDuplicateSeparators(menu);
        return retval;
    }

    /**
     * Checks top-level items and one level into submenus that have a name, and stops at the first
     * match. A submenu is never returned itself, and unnamed submenus such as "New" are not
     * searched.
     */
    private Component getMenuComponent(JPopupMenu menu, String menuVerb)
    {
        boolean found = false;
        Component components[] = menu.getComponents();
        Component component = null;
        int size = components.length;
        for (int i = 0; i < size && !found; i++)
        {
            if (components[i] instanceof JMenu)
            {
                JMenu subM = (JMenu)components[i];
                if (subM.getName() != null)
                {
                    Component subC = getMenuComponent(subM, menuVerb);
                    if (subC != null)
                    {
                        found = true;
                        component = subC;
                    }
                }
            }
            else
            {
                if (components[i].getName() != null && components[i].getName().equalsIgnoreCase(menuVerb))
                {
                    found = true;
                    component = components[i];
                }
            }
        }

        return component;
    }

    /**
     * Checks only this submenu's direct entries, without going deeper.
     */
    private Component getMenuComponent(JMenu menu, String menuVerb)
    {
        boolean found = false;
        Component components[] = menu.getMenuComponents();
        Component component = null;
        int size = components.length;
        for (int i = 0; i < size && !found; i++)
        {
            if (components[i].getName() != null && components[i].getName().equalsIgnoreCase(menuVerb))
            {
                found = true;
                component = components[i];
            }
        }

        return component;
    }

    /**
     * Always adds a separator. When the registry data has context help, it also adds a help item
     * and another separator. Properties is added last.
     */
    public void addBottomActionsToMenu()
    {
        OpNavItem item = m_items[0];
        // the older registry layout has no registry data
        boolean hasContextHelp = m_frame.m_parser.getRegistryData() != null && m_frame.m_parser.getRegistryData().m_hasContextHelp;
        JMenuItem help = null;
        if (hasContextHelp)
        {
            OpNavMenuItemActionHandler ih = new OpNavMenuItemActionHandler(m_frame, OpNavMenuItemActionHandler.CONTEXT_MENU);
            String helpText = OpNavCommonData.m_strings.getString("ContextHelp");
            String mnemonicChar = OpNavContextMenu.getMnemonicChar(helpText);
            helpText = OpNavContextMenu.removeMnemonicKey(helpText);
            help = new JMenuItem(helpText);
            help.setName("CONTEXT_HELP");
            help.addActionListener(ih);
            if (mnemonicChar != null) help.setMnemonic(mnemonicChar.charAt(0));
            help.addMouseListener(new MenuItemMouseListener(OpNavCommonData.m_strings.getString("ContextHelp.Flyover"), help));
            // Help is enabled, with an F1 accelerator that fires on key release, only when the
            // first item has help sets. Otherwise it is disabled with no accelerator.
            if (item.getHelpSets().size() > 0)
            {
                help.setEnabled(true);
                help.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true));
            }
            else
            {
                help.setEnabled(false);
                help.setAccelerator(null);
            }
        }
        m_popup.addSeparator();
        if (hasContextHelp)
        {
            m_popup.add(help);
            m_popup.addSeparator();
        }

        if (m_properties == null) createPropertiesMenuItem();
        m_popup.add(m_properties);

        // Properties becomes the bold default only for a popup where neither an action nor Explore
        // claimed the default.
        if (m_defaultAction == null && !m_extendMenu && !m_exploreDefault)
        {
            if (m_bold == null)
            {
                m_bold = m_properties.getFont();
                m_bold = m_bold.deriveFont(Font.BOLD);
            }
            m_properties.setFont(m_bold);
            // This handler has no ActionItem; callDefaultAction passes it the name "PROPERTIES".
            m_defaultAction = new OpNavMenuItemActionHandler(m_frame, OpNavMenuItemActionHandler.CONTEXT_MENU);
            m_defaultActionValue = "PROPERTIES";
        }
    }

    /**
     * Shows the context menu.
     */
    public void setVisible(boolean visible)
    {
        if (m_actionHandlers.size() == 0 && !m_items[0].isDynamicFolder() && !m_items[0].isContainer() && !m_items[0].isGUIContainer() && !m_items[0].isTreeList()) return;
        m_visible = visible;
        if (m_visible)
        {
            createMenu();
            Point relativeTo = new Point(m_x, m_y);
            SwingUtilities.convertPointToScreen(relativeTo, m_component);

            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

            // Flips the menu left or up when it would pass the screen edge. For example, on a
            // 1920-wide screen a click at x 1800 with a 200-wide popup gives 2000 > 1920, so x
            // becomes 1600.
            if (relativeTo.x + m_popup.getPreferredSize().width > screenSize.width) relativeTo.x -= m_popup.getPreferredSize().width;
            if (relativeTo.y + m_popup.getPreferredSize().height > screenSize.height) relativeTo.y -= m_popup.getPreferredSize().height;

            // The adjusted point is converted back, because show expects coordinates relative to
            // m_component.
            SwingUtilities.convertPointFromScreen(relativeTo, m_component);

            m_popup.show(m_component, relativeTo.x, relativeTo.y);
        }
        else
        {
            m_popup.setVisible(false);
        }
    }

    /**
     * Builds the menu without showing it, to find the default. The default runs when its item is
     * enabled, or when no top-level item has that name. The frame's wait indicator is on for the
     * duration of the call.
     */
    public void callDefaultAction()
    {
        createMenu();
        if (m_defaultAction != null)
        {
            JMenuItem m = findMenuItem(m_popup, m_defaultActionValue);
            if (m == null || (m != null && m.isEnabled()))
            {
                m_frame.setWaitVisible(true, false, false);
                m_defaultAction.callAction(m_defaultActionValue);
                m_frame.setWaitVisible(false, false, false);
            }
        }
    }

    /**
     * Determines if the specified action is currently available.
     */
    public boolean findAction(String verb_, int type_)
    {
        Vector actionItems = new Vector();
        if (type_ == 262144 || type_ == 131072 || type_ == 65536)
        {
            actionItems = getActions(type_);
        }
        else
        {
            OpNavTrace.logWarning("OpNavContextMenu(findAction): Error: invalid action type.");
            return false;
        }

        for (int x = 0; x < actionItems.size(); x++)
        {
            OpNavItem.ActionItem ai = (OpNavItem.ActionItem)actionItems.elementAt(x);
            ActionDescriptor aa = ai.m_action;
            if (verb_.equalsIgnoreCase(aa.getVerb())) return true;
        }
        return false;
    }

    /**
     * Calls the specified action
     */
    public void callAction(String verb_, int type_)
    {
        Vector actionItems = new Vector();
        if (type_ == 262144 || type_ == 131072 || type_ == 65536)
        {
            actionItems = getActions(type_);
        }
        else
        {
            OpNavTrace.logWarning("OpNavContextMenu(callAction): Error: invalid action type.");
            return;
        }

        for (int x = 0; x < actionItems.size(); x++)
        {
            OpNavItem.ActionItem ai = (OpNavItem.ActionItem)actionItems.elementAt(x);
            ActionDescriptor aa = ai.m_action;
            if (verb_.equalsIgnoreCase(aa.getVerb()))
            {
                ai.m_manager.actionSelected(ai.m_actionID, m_frame.getJFrame());
            }
        }

    }

    /**
     * Return number of ways to handle this item.
     * This function has no validity when given multiple items.  Undefined result.
     * @return int Number of ways.
     */
    public int getVerbCount()
    {
        int verbCount = 0;
        if (m_items.length > 0)
        {
            verbCount = m_items[0].getContextMenuHandlerCount() + m_items[0].getPropertySheetHandlerCount();
        }
        return verbCount;
    }

    /**
     * Nulls every reference, so any later call on this instance fails with a NullPointerException.
     */
    void freeResources()
    {
        m_actionHandlers = null;
        m_propertySheetHandlers = null;
        m_initActions = null;
        m_popup = null;
        m_component = null;
        m_objectNames = null;
        m_frame = null;
        m_defaultAction = null;
        m_defaultActionValue = null;
        m_bold = null;
        m_items = null;
        m_menuBar = null;
        m_properties = null;
    }

}

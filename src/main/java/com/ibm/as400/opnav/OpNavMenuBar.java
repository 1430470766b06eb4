package com.ibm.as400.opnav;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Class OpNavMenuBar is the pre-defined JMenuBar for
 * OpNavigator.  It encapsulates the pre-defined JMenuBar
 * as well as methods to manipulate the menus.
 */
public class OpNavMenuBar implements Cloneable
{

   // Property used to store status bar text in the menu items
   static private final String m_statusTextProperty = "StatusText";

   // JMenuBar to provide access to the actual menu bar for the window
   private JMenuBar m_menuBar;

   // Animation component
   private OpNavMenuBarAnimation m_animComponent;

   // Label for the animation component.  This component will be placed in the
   // MenuBar's JPanel.
   private JLabel m_animLabel;

   // OpNavFrame reference.
   private OpNavFrame m_frame;

   // Pointer to the Edit menu.  Used during menu processing so that
   // menu items can be replaced and restored.
   private JMenu m_editMenu = null;

   // Pointer to the File menu.  Used during menu processing so that
   // menu items can be replaced and restored.
   private JMenu m_fileMenu = null;

   // Pointer to the handler for menu bar actions.  This will be used if no
   // default menu bar handler is provided.
   private OpNavMenuItemActionHandler m_defaultMenuBarAction = null;

   // Pointer to the handler for context menu actions.  This will be used if
   // no default context menu handler is provided.
   private OpNavMenuItemActionHandler m_defaultContextMenuAction = null;

   // List of delete actions that need to be performed against the
   // menus.  These actions could not be performed for some reason
   // (e.g. the menu has not been created yet).
   private Vector m_deleteItems = null;

   // Number of delete actions that still need to be performed.
   private int m_nbrDeleteItems = 0;

   // The file name for the static portion of the animation.
   private String m_staticImage = null;

   // The file name for the animated portion of the animation.
   private String m_animatedImage = null;

   // Indicates if the taskpad should be available
   private boolean m_taskPadAvail = true;

   // Indicates if the tree should be available
   private boolean m_treeAvail = true;


   // Allow only one thread to change the animation image at a time.
   private Object m_synchObject = new Object();

   // Dummy OpNavItem instance.  Used to create instances of its
   // inner ActionItem class.
   private OpNavItem m_dummyItem = new OpNavItem("", 0, m_frame);



   /**
    * Mouse listener that shows the status bar text of a menu or
    * menu item while the mouse is over it.
    */
    private class MenuItemMouseListener implements MouseListener
    {
        JMenuItem m_item = null;
        String m_statusBarText = null;

        // Reference to the OpNavMenuBar that we are associated with.
        // This is used to ensure that we are not currently involved in a
        // context or menu item select operation (indicated by the current
        // MenuBar being different than the one we are associated with).
        OpNavMenuBar m_opNavMenuBar = null;


        public MenuItemMouseListener(String statusText, JMenuItem item, OpNavMenuBar menuBar)
        {
            setText(statusText);
            m_item = item;

            // Save off the menu bar.
            m_opNavMenuBar = menuBar;
        }

        public String getText()
        {
            return m_statusBarText;
        }

        /**
         * null becomes a single space, so the status bar is never handed null.
         */
        public void setText(String statusBarText)
        {
            m_statusBarText = statusBarText;
            if (m_statusBarText == null)
                m_statusBarText = " ";
        }

        public void mousePressed(MouseEvent e)
        {
        }

        public void mouseEntered(MouseEvent e)
        {
            m_frame.getStatusBar().setText(m_statusBarText);
        }

        public void mouseExited(MouseEvent e)
        {
            m_frame.getStatusBar().setText(" ");
        }

        public void mouseReleased(MouseEvent e)
        {
            // Clears the status text on release. The listener's menu bar is compared with the
            // frame's current and default menu bars, and only a bar that is neither gets freed. In
            // every construction here m_opNavMenuBar is the enclosing instance, so freeResources
            // acts on that same bar.
            m_frame.getStatusBar().setText("");

            // If the mouse was released over a menu item launched from a
            // context menu or a menu bar, then we need to free resources
            // now that the current context or menubar operation is complete.
            // The default frame menu bar is passed around if the user is
            // navigating through the bar, but we don't have to worry about
            // freeing those resources.
            if (m_frame.getMenuBar() != m_opNavMenuBar)
            {
                // Cleanup resources so that the menu bar will work again.
                // The menu bar didn't work previously because it was
                // stopped in the middle of handling a context menu but
                // another context menu or menu bar action was selected
                // before that first context menu was disposed of.
                if (m_frame.getDefaultMenuBar() != m_opNavMenuBar)
                    freeResources();
            }
        }

        public void mouseClicked(MouseEvent e)
        {
        }
    }


   /**
    * Constructs an OpNavMenuBar object and initializes the JMenuBar component.
    *
    * @param menuBar The pre-defined JMenuBar being used.  This becomes
    *                the actual menu for the frame - this object encapsulates it.
    */
    public OpNavMenuBar(JMenuBar menuBar, OpNavFrame frame)
    {
        // Replaces the lock made by the field initializer before any synchronized use.
        m_synchObject = new Object();

        m_menuBar = menuBar;
        m_frame = frame;
        int i = 0;

        // Every component of the passed bar must be a JMenu with a non-null name, or the casts and
        // name checks below throw. clone builds such a bar, and this loop runs before addAnimation
        // adds the non-menu glue and label.
        Component[] menuArray = m_menuBar.getComponents();
        String statusText = "";

        // Add toplevel menu handler
        for (i = 0; i < menuArray.length; i++)
        {
            addHandlers((JMenu)menuArray[i], OpNavMenuItemActionHandler.MENUBAR_MENU);

            // These VIEW submenus already got a status listener from addHandlers; the one added
            // here is a second listener carrying the flyover string.
            if (((JMenu)menuArray[i]).getName().equalsIgnoreCase("VIEW"))
            {
                Component[] menuArray2 = ((JMenu)menuArray[i]).getMenuComponents();
                for (int j = 0 ; j < menuArray2.length ; j++)
                {
                    if (menuArray2[j] instanceof JMenu)
                    {
                        JMenu m = (JMenu)menuArray2[j];
                        statusText = "";
                        if (m.getName().equals("TOOLBAR_MENU"))
                            statusText = OpNavCommonData.m_strings.getString("VIEW.TOOLBAR_MENU.Flyover");
                        else if (m.getName().equals("CUSTOMIZE_FOLDER"))
                            statusText = OpNavCommonData.m_strings.getString("VIEW.CUSTOMIZE_FOLDER.Flyover");

                        // An empty string means the submenu is neither of the two that have a
                        // flyover.
                        if (!statusText.equals(""))
                            m.addMouseListener(new MenuItemMouseListener(statusText, m, this));
                    }
                }
            }
        }

        // Add the animation component to the menu bar.
        addAnimation();


    }


   /**
    *  Constructs an OpNavMenuBar object with an empty menu bar.
    */
    public OpNavMenuBar()
    {
       // This instance has no frame, so setAnimating and setAnimationImages return early for it.
       m_synchObject = new Object();

       m_menuBar = new JMenuBar();

       // Add the animation component to the menu bar.
       addAnimation();

    }

   /**
    * Returns the JMenuBar being used by this application.
    */
    public JMenuBar getJMenuBar()
    {
        return m_menuBar;
    }


   /**
    * Recreates and adds the animation component to the MenuBar's
    * JPanel.  The work is synchronized on m_synchObject and should only
    * be done once (during the object construction).
    */
   private void addAnimation()
   {

       // Create the animLabel to be placed into the JPanel for the
       // MenuBar component.
       m_animLabel = new JLabel();

       // JMenuBar lays out along a horizontal BoxLayout, so the glue takes the spare width and
       // pushes the label to the right end. Menus added later through addMenu go in at indexes no
       // greater than the menu count, which keeps them before the glue.
       synchronized (m_synchObject)
       {
           // Free any resources from the last animation image that we are going
           // to change.
           if (m_animComponent != null)
               m_animComponent.freeResources();

           // Create the component that will be used for displaying an
           // animation for the task controller.
           m_animComponent = new OpNavMenuBarAnimation(m_animLabel,
                                                       m_staticImage,
                                                       m_animatedImage );



            // Add the animation component into the menu bar.  It should look
            // as if the component has always been part of the original menu
            // bar.
            m_menuBar.add(Box.createGlue());
            m_menuBar.add(m_animLabel);
       }

   }



   /**
    *  Add the default action handler to the specified menu/menu item.
    *  The default menu bar and context menu handlers are attached to
    *  the menu bar and context menu items; an item that has a handler
    *  of its own (a plug-in's item in a copied menu) keeps only that one.
    */
    public void addHandlers(JMenu templateMenu, int menuAction)
    {
        // If the menu name is "FILE" or "EDIT",
        // add the dynamic menu listener.
        String menuName = templateMenu.getName();
        // Only menus named FILE or EDIT, in any case, get the dynamic listener that fills them
        // from the selection.
        if (menuName != null)
        {
            if (menuName.equalsIgnoreCase("FILE") ||
                menuName.equalsIgnoreCase("EDIT"))
            {
                addMenuListener(templateMenu);
            }
        }

        // Walks the direct popup children and recurses into submenus, so every item at any depth
        // gets a status bar listener and, where due, an action handler.
        for (int j = 0; j < templateMenu.getPopupMenu().getComponentCount(); j++)
        {
            Component comp = templateMenu.getPopupMenu().getComponent(j);

            if (comp instanceof JMenu)
            {
                JMenu m = (JMenu)comp;

                // A tooltip is moved into the StatusText client property and cleared, so the text
                // shows in the status bar instead of as a tooltip. Copies have no tooltip, so the
                // property is read back instead. A missing text becomes a single space in the
                // listener.
                String statusText = m.getToolTipText();
                if (statusText == null)
                    statusText = (String)m.getClientProperty(m_statusTextProperty);
                else
                {
                    m.setToolTipText(null);
                    m.putClientProperty(m_statusTextProperty, statusText);
                }

                m.addMouseListener(new MenuItemMouseListener(statusText, m, this));

                addHandlers(m, menuAction);
            }
            else if (comp instanceof JMenuItem)
            {
                JMenuItem templateMenuItem = (JMenuItem)comp;

                // Item names must be non-null here. INCLUDE items, and items carrying their own
                // OpNavMenuItemActionHandler property, get no default handler but still get the
                // status listener below.
                if (! templateMenuItem.getName().equalsIgnoreCase("INCLUDE")
                    && templateMenuItem.getClientProperty("OpNavMenuItemActionHandler") == null)
                {
                    // Default handlers are created lazily and shared by every item of this bar.
                    // The context handler is created only for an item processed after the menu-bar
                    // handler already exists.
                    if (m_defaultMenuBarAction == null)
                        m_defaultMenuBarAction = new OpNavMenuItemActionHandler(m_frame, OpNavMenuItemActionHandler.MENUBAR_MENU);
                    else
                        if (m_defaultContextMenuAction == null)
                            m_defaultContextMenuAction = new OpNavMenuItemActionHandler(m_frame, OpNavMenuItemActionHandler.CONTEXT_MENU);

                    if (menuAction == OpNavMenuItemActionHandler.CONTEXT_MENU)
                        templateMenuItem.addActionListener(m_defaultContextMenuAction);
                    else if (menuAction == OpNavMenuItemActionHandler.MENUBAR_MENU)
                        templateMenuItem.addActionListener(m_defaultMenuBarAction);
                    else
                        templateMenuItem.addActionListener(new OpNavMenuItemActionHandler(
                                                               m_frame, menuAction));

                }

                String statusText = templateMenuItem.getToolTipText();
                if (statusText == null)
                    statusText = (String)templateMenuItem.getClientProperty(m_statusTextProperty);
                else
                {
                    templateMenuItem.setToolTipText(null);
                    templateMenuItem.putClientProperty(m_statusTextProperty, statusText);
                }

                // Each call adds another listener, so running addHandlers twice over the same
                // items registers two.
                templateMenuItem.addMouseListener(new MenuItemMouseListener(statusText, templateMenuItem, this));

            }
        }
    }


   /**
    * Returns whether of not the icon is being animated.
    */
   public boolean getAnimating()
   {
      synchronized(m_synchObject)
      {
         // A missing component reads as not animating.
         if (m_animComponent == null)
            return false;

         return m_animComponent.getAnimating();
      }
   }


   /**
    *  Returns the label holding the animation.
    */
   public JLabel getAnimLabel()
   {
      return m_animLabel;
   }


   /**
    * Allows OpNavFrame to tell the animation to start or stop.
    * Should only be used while the window is visible.
    *
    * @param fAnimate  Turn the animation on or off.
    */
   public void setAnimating(final boolean fAnimate)
   {
      // With no frame or JFrame, the request is dropped, not deferred.
      if (m_frame == null)
         return;

      if (m_frame.getJFrame() == null)
         return;


      // The animation is only changed on the event dispatch thread.
      if (!SwingUtilities.isEventDispatchThread())
      {
         // Calls from other threads are re-posted to the event dispatch thread with the same
         // argument and return at once, so the change happens after this method returns. fAnimate
         // is final so the Runnable can capture it.
         SwingUtilities.invokeLater(new Runnable()
         {
            public void run()
            {
               setAnimating(fAnimate);
            }
         });

         return;
      }


      synchronized(m_synchObject)
      {
         // A new animation component is built for every start, and the old one's resources are
         // freed first. A start request while already animating changes nothing.
         if (fAnimate && (m_animComponent == null || m_animComponent.getAnimating() == false))
         {
            // Free any resources from the last animation image that we are going
            // to change.
            if (m_animComponent != null)
               m_animComponent.freeResources();

            // Create the MenuBar component that will be used for displaying an
            // animation for the system task controller.
            m_animComponent = new OpNavMenuBarAnimation(m_animLabel,
                                                        m_staticImage,
                                                        m_animatedImage );


            m_frame.getJFrame().validate();



            // Start the animation.
            m_animComponent.setPriority(Thread.NORM_PRIORITY);
            m_animComponent.startAnimation();
            m_animComponent.start();
         }

         // If the animation is currently running, and we have been told to stop...
         else if ((fAnimate == false && (m_animComponent != null && m_animComponent.getAnimating()))
                    || (m_animComponent != null && m_animComponent.getAnimating() == false))
         {
            m_animComponent.stopAnimation();

         }
      }

   }


   /**
    * Sets the animation images currently in use by the OpNavFrame
    * window.  Verifies that the component is not null.
    *
    * @param staticImage    File name of the static image component.
    * @param animatedImage  File name of the animated image component.
    */
   public void setAnimationImages(String staticImage, String animatedImage)
   {
      // The names are stored before the early returns, so the next animation component built by
      // setAnimating uses them even while the window is hidden.
      m_staticImage = staticImage;
      m_animatedImage = animatedImage;


      // If we have no frame, no jframe, or we are not visible.
      // we do nothing because any animation currently in use will change
      // before the window is made visible.
      if (m_frame == null)
         return;

      if (m_frame.getJFrame() == null)
         return;

      if (m_frame.getJFrame().isVisible() == false)
         return;


      // If there happens to be an animation component currently running,
      // we will go ahead and change the images.
      // This does not handle synchronization - if the user chooses a new
      // config while the og is actively displaying images, there could be
      // some mixed results.  However, nobody should be changing the config
      // while they display of an existing config is being modified.
      if (m_animComponent != null)
         m_animComponent.setImages(staticImage, animatedImage);

   }



   /**
    * Make a copy of the specified menu.  Copies all values and all
    * sub menus and menu items.  Also copies all action handlers
    * registered to sub menu items.
    * Used to create unique menus for each window created.
    *
    * @param menuToCopy The menu to be copied.
    * @return JMenu The copied menu.
    */
   public JMenu copyJMenu(JMenu menuToCopy)
   {
      JMenu menu = new JMenu(menuToCopy.getText());
      menu.setName(menuToCopy.getName());
      menu.setEnabled(menuToCopy.isEnabled());
      // Listeners on the menu itself, including any MenuListener, are not copied.
      menu.setMnemonic(menuToCopy.getMnemonic());

      Component[] menuArray = menuToCopy.getMenuComponents();
      // This button group is for all radio buttons in the same group.
      ButtonGroup bg = null;
      // The order of the instanceof tests matters. JMenu, JCheckBoxMenuItem and
      // JRadioButtonMenuItem are all subclasses of JMenuItem, so they must be tested before the
      // plain JMenuItem branch. Any other component is copied as a separator.
      for (int j = 0; j < menuArray.length; j++)
      {
         if (menuArray[j] instanceof JMenu)
         {
            // New button group.
            bg = null;
            menu.add(copyJMenu((JMenu)menuArray[j]));
         }
         else if (menuArray[j] instanceof JCheckBoxMenuItem)
         {
            // New button group.
            bg = null;
            JCheckBoxMenuItem checkMenuItem = new JCheckBoxMenuItem(
                                                    ((JCheckBoxMenuItem)menuArray[j]).getText());
            checkMenuItem.setName(((JCheckBoxMenuItem)menuArray[j]).getName());
            checkMenuItem.setEnabled(((JCheckBoxMenuItem)menuArray[j]).isEnabled());
            checkMenuItem.setAccelerator(((JCheckBoxMenuItem)menuArray[j]).getAccelerator());
            checkMenuItem.setMnemonic(((JCheckBoxMenuItem)menuArray[j]).getMnemonic());
            checkMenuItem.setSelected(((JCheckBoxMenuItem)menuArray[j]).isSelected());
            // Only the status text property is copied, not the tooltip. addHandlers has already
            // moved any tooltip into this property, and it reads the property back when the
            // tooltip is null.
            checkMenuItem.putClientProperty(m_statusTextProperty,
                                            ((JCheckBoxMenuItem)menuArray[j]).getClientProperty(m_statusTextProperty));

            // The item-specific handler is shared, not duplicated: the copy registers the same
            // listener object. It also keeps the property, so addHandlers will not add a default
            // handler to it. Mouse listeners and default handlers are not copied.
            Object actionHandlerObj = ((JCheckBoxMenuItem)menuArray[j]).getClientProperty("OpNavMenuItemActionHandler");

            if ((actionHandlerObj != null) && (actionHandlerObj instanceof ActionListener))
            {
               checkMenuItem.putClientProperty("OpNavMenuItemActionHandler", actionHandlerObj);
               checkMenuItem.addActionListener((ActionListener)actionHandlerObj);
            }
            menu.add(checkMenuItem);
         }
         else if (menuArray[j] instanceof JRadioButtonMenuItem)
         {
            // Only create new button group once, and only create if necessary.
            if (bg == null)
            {
               // Consecutive radio items share one ButtonGroup, and any other component ends the
               // run. For example, radio, radio, separator, radio yields two groups, the first
               // holding two items.
               bg = new ButtonGroup();
            }
            JRadioButtonMenuItem radioMenuItem = new JRadioButtonMenuItem(
                                                    ((JRadioButtonMenuItem)menuArray[j]).getText());
            // The item joins the group before its selected state is copied, so selecting it later
            // deselects the others and at most one per group ends up selected.
            bg.add(radioMenuItem);
            radioMenuItem.setName(((JRadioButtonMenuItem)menuArray[j]).getName());
            radioMenuItem.setEnabled(((JRadioButtonMenuItem)menuArray[j]).isEnabled());
            radioMenuItem.setAccelerator(((JRadioButtonMenuItem)menuArray[j]).getAccelerator());
            radioMenuItem.setMnemonic(((JRadioButtonMenuItem)menuArray[j]).getMnemonic());
            radioMenuItem.setSelected(((JRadioButtonMenuItem)menuArray[j]).isSelected());
            radioMenuItem.putClientProperty(m_statusTextProperty,
                                            ((JRadioButtonMenuItem)menuArray[j]).getClientProperty(m_statusTextProperty));

            Object actionHandlerObj = ((JRadioButtonMenuItem)menuArray[j]).getClientProperty("OpNavMenuItemActionHandler");

            if ((actionHandlerObj != null) && (actionHandlerObj instanceof ActionListener))
            {
               radioMenuItem.putClientProperty("OpNavMenuItemActionHandler", actionHandlerObj);
               radioMenuItem.addActionListener((ActionListener)actionHandlerObj);
            }
            menu.add(radioMenuItem);
         }
         else if (menuArray[j] instanceof JMenuItem)
         {
            // New button group.
            bg = null;
            JMenuItem menuItem = new JMenuItem(((JMenuItem)menuArray[j]).getText());
            menuItem.setName(((JMenuItem)menuArray[j]).getName());
            menuItem.setEnabled(((JMenuItem)menuArray[j]).isEnabled());
            menuItem.setAccelerator(((JMenuItem)menuArray[j]).getAccelerator());
            menuItem.setMnemonic(((JMenuItem)menuArray[j]).getMnemonic());
            menuItem.putClientProperty(m_statusTextProperty,
                                       ((JMenuItem)menuArray[j]).getClientProperty(m_statusTextProperty));

            Object actionHandlerObj = ((JMenuItem)menuArray[j]).getClientProperty("OpNavMenuItemActionHandler");

            if ((actionHandlerObj != null) && (actionHandlerObj instanceof ActionListener))
            {
               menuItem.putClientProperty("OpNavMenuItemActionHandler", actionHandlerObj);
               menuItem.addActionListener((ActionListener)actionHandlerObj);
            }
            menu.add(menuItem);
         }
         else // Any other component on the menu is a separator
         {
            // New button group.
            bg = null;
            menu.addSeparator();
         }
      }

      return menu;
   }


   /**
    * Make a copy of the existing menu bar.  All menu bar menus,
    * menu items, and action handlers will be copied.  We do this
    * because each window needs its own menu bar, and JFC doesn't
    * allow us to add the same menu to separate menu bars.
    */
   public Object clone()
   {
      // Only JMenu components are copied, which leaves out the glue and animation label. The
      // constructor then casts every component to JMenu and adds its own glue and label.
      JMenuBar currentMenuBar = getJMenuBar();
      JMenuBar menuBar = new JMenuBar();

      Component[] menuArray = currentMenuBar.getComponents();
      for (int i = 0; i < menuArray.length; i++)
      {
         if (menuArray[i] instanceof JMenu)
         {
            menuBar.add(copyJMenu((JMenu)menuArray[i]));
         }
      }

      // Create the OpNavMenuBar object.
      OpNavMenuBar opnavMenuBar = new OpNavMenuBar(menuBar, m_frame);
      // setAnimationImages stores the names even when the frame is not shown, so the copy's next
      // animation component uses them.
      opnavMenuBar.setAnimationImages(m_staticImage, m_animatedImage);
      // The flags are copied without re-running the deletes, because the copied bar was built from
      // this one, which already lacks any items they removed.
      opnavMenuBar.m_treeAvail = m_treeAvail;
      opnavMenuBar.m_taskPadAvail = m_taskPadAvail;
      return opnavMenuBar;

   }



   /**
    * Add the menu specified by the ActionDescriptor to the application
    * menu bar, then add its subactions as menu items.
    *
    * @param menuDescription  ActionDescriptor containing the information
    *                         that will be used to create our menubar entry.
    * @param actions          ActionsManager instance to be associated with the menu
    *                         and menu items
    * @return boolean         true if the menu was added, otherwise false.
    */
    private boolean addMenu(ActionDescriptor menuDescription, ActionsManager actions)
    {

        // Retrieve common menu information needed.
        String name =  menuDescription.getText();
        String verb = menuDescription.getVerb();
        String helpText = menuDescription.getHelpText();
        boolean isEnabled = menuDescription.isEnabled();
        int position =  menuDescription.getPosition();

        // Create the menu and insert it into the menubar.
        boolean isSuccessful = true;

        // Note:  if the menu already exists, that doesn't fail the creation of the menu.
        //        the items associated with the menu will still be processed, if that
        //        is the case.  That case will have to be supported in addItems because
        //        we have no control of what ActionDescrptors are sent in.
        JMenu menu = new JMenu(name);
        // The verb becomes the component name, which every lookup in this class matches against
        // without regard to case.
        menu.setName(verb);
        menu.setEnabled(isEnabled);

        // Prepare the menu.  Eliminate any character signaling
        // accelerator or mnemonic keys
        String mnemonic = OpNavContextMenu.getMnemonicChar(name);
        // The first character of the returned string becomes the mnemonic, and the marker is
        // stripped from the shown text.
        if (mnemonic != null)
        {
            menu.setMnemonic(mnemonic.charAt(0));
            name = OpNavContextMenu.removeMnemonicKey(name);
            menu.setText(name);
        }
        menu.addMouseListener(new MenuItemMouseListener(helpText, menu, this));

        Component[] menus =  m_menuBar.getComponents();
        int nbrMenus = 0;
        for (int i = 0; i < menus.length; i++)
            if (menus[i] instanceof JMenu)
                nbrMenus++;

        // Positions count JMenus only and are clamped: below -1 becomes 0, and -1 or past the end
        // becomes the menu count. With five menus followed by the glue and label, -1 and 9 both
        // insert at index 5, just before the glue.
        if (position < -1)
            position = 0;
        else if (position == -1)
            position = nbrMenus;
        else if (position > nbrMenus)
            position = nbrMenus;
        m_menuBar.add(menu, position);

        // Process the subactions.
        addMenuItems(menu, menuDescription.getSubactions(), actions);

        // Always true; the result of addMenuItems does not change it.
        return isSuccessful;

    }



   /**
    * Add the menu items specified by the ActionDescriptors to the JMenu specified.
    * Each menu item is placed at the position specified by its ActionDescriptor.
    * If the specified menuEntry is null, then we will assume that the ActionDescriptors
    * all belong to one menu specified by the menu verb.
    *
    * @param menu             JMenu to add the menu items to.  Can be null, in which
    *                         case the ActionDescriptor menu verb association will be
    *                         the constraint, and only one menu should be involved.
    * @param menuItemList     List of menu items to be added to the menu
    *                         specified by menuName.  This could be one menu item.
    * @return boolean         true if the menu was added, otherwise false.
    */
    private boolean addMenuItems(JMenu menu, ActionDescriptor[] menuItemList, ActionsManager actions)
    {

        // Process each menu item in the list.
        boolean isSuccessful = false;
        boolean isValueRetrieved = false;
        boolean isActionExisting = false;
        boolean newSeparator = false;

        // Add each item to the menu
        // The menuVerb is the verb for the menu the item should be added to.
        // If it is the menu used, then we are done.
        // If the verb is for a sub-menu, we need to find that menu.
        for (int i = 0; i < menuItemList.length; i++)
        {
            if (menuItemList[i] != null)
            {
                // Retrieve the menu item values.
                String name = menuItemList[i].getText();
                String verb = menuItemList[i].getVerb();
                String helpText = menuItemList[i].getHelpText();
                int actionID = menuItemList[i].getID();
                boolean isEnabled = menuItemList[i].isEnabled();
                int position = menuItemList[i].getPosition();
                String menuActionVerb = menuItemList[i].getMenuVerb();
                ActionDescriptor[] subactions = menuItemList[i].getSubactions();

                // Note:  if the menu already exists, that doesn't fail the creation of the menu.
                JMenu subMenu = null;
                JMenuItem menuItem = null;

                // When no menu is given, the first item with a menu verb picks the top-level menu
                // by case-insensitive name. menu then stays set, so later items go to that same
                // menu whatever their own menu verb. Items reached while menu is still null that
                // have no menu verb are skipped. If no menu matches, the call returns false at
                // once.
                if (menu == null)
                {
                    // All menu items will be added to the menu specified by menuActionVerb
                    if (menuActionVerb == null)
                        continue;
                    else
                    {
                        // Find the menu that is being referenced by the specified verb
                        // and then add this menu as a subsub menu item.
                        isValueRetrieved = false;
                        Component[] topMenus = m_menuBar.getComponents();
                        for (int j = 0; j < topMenus.length; j++)
                        {
                            if (topMenus[j] instanceof JMenu)
                            {
                                menu  = (JMenu)topMenus[j];
                                if (menuActionVerb.equalsIgnoreCase(menu.getName()))
                                {
                                    isValueRetrieved = true;
                                    break;
                                }
                            }
                        }

                        if (!isValueRetrieved)
                        {
                            // If the menu cannot be found, report failure.
                            return false;
                        }
                    }

                }

                int nbrItems = menu.getPopupMenu().getComponentCount();
                // The same clamping as addMenu, counted over popup components including
                // separators. With four components, -1 or 9 appends at 4, and -3 inserts at 0.
                if (position < -1)
                    position = 0;
                else if (position == -1)
                    position = nbrItems;
                else if (position > nbrItems)
                    position = nbrItems;

                // SEPARATOR means that a separator should be placed at the
                // specified position.
                if (name.equalsIgnoreCase("SEPARATOR"))
                {
                   newSeparator = true;

                   JSeparator separator = new JSeparator();
                   menu.getPopupMenu().add(separator, position);
                }
                else
                {
                    // A verb already present among the menu's direct children gets no second item.
                    // Instead, the new action is added to that item's existing handler, provided
                    // the item carries an OpNavMenuItemActionHandler property.
                    if (subactions == null)
                    {
                        isActionExisting = false;
                        for (int j = 0; j < menu.getPopupMenu().getComponentCount(); j++)
                        {
                            Component comp = menu.getPopupMenu().getComponent(j);
                            if ( (comp instanceof JMenuItem) && ((JMenuItem)comp).getName() != null)
                            {
                                if (((JMenuItem)comp).getName().equalsIgnoreCase(verb))
                                {
                                    isActionExisting = true;
                                    OpNavItem.ActionItem actionItem = m_dummyItem.new ActionItem();
                                    actionItem.m_action = menuItemList[i];
                                    actionItem.m_manager = actions;
                                    actionItem.m_actionID = actionID;

                                    Object actionHandlerObj = ((JMenuItem)comp).getClientProperty("OpNavMenuItemActionHandler");
                                    if (actionHandlerObj instanceof OpNavMenuItemActionHandler)
                                       ((OpNavMenuItemActionHandler)actionHandlerObj).addActionItem(actionItem);

                                    isSuccessful = true;
                                    break;
                                }
                            }
                        }

                        // Does the action already exist?  If so, then we aren't going
                        // to create another one.
                        if (isActionExisting)
                            continue;

                         // Prepare the menu item.
                        menuItem = new JMenuItem (name);
                        menuItem.setName(verb);
                        menuItem.setEnabled(isEnabled);

                        menu.getPopupMenu().add(menuItem, position);

                        // Register an action for the menu item.
                        OpNavItem.ActionItem actionItem = m_dummyItem.new ActionItem();
                        actionItem.m_action = menuItemList[i];
                        actionItem.m_manager = actions;
                        actionItem.m_actionID = actionID;

                        isSuccessful = true;
                        OpNavMenuItemActionHandler menuItemActionHandler = new OpNavMenuItemActionHandler(actionItem, m_frame, OpNavMenuItemActionHandler.MENUBAR_MENU);
                        menuItem.addActionListener(menuItemActionHandler);
                        // Stored as a client property so copyJMenu carries the handler to copies
                        // and addHandlers does not add a default handler on top of it.
                        menuItem.putClientProperty("OpNavMenuItemActionHandler", menuItemActionHandler);

                        // Eliminate any character signaling
                        // accelerator or mnemonic keys
                        String mnemonic = OpNavContextMenu.getMnemonicChar(name);
                        if (mnemonic != null)
                        {
                            menuItem.setMnemonic(mnemonic.charAt(0));
                            name = OpNavContextMenu.removeMnemonicKey(name);
                            menuItem.setText(name);
                        }
                        menuItem.addMouseListener(new MenuItemMouseListener(helpText, menuItem, this));
                    }
                    else
                    {
                        // There are subactions.  Create the sub menu and call addItems
                        // to add the subitems to the new menu.
                        subMenu = new JMenu(name);

                        // Prepare the menu.  Eliminate any character signaling
                        // accelerator or mnemonic keys
                        String mnemonic = OpNavContextMenu.getMnemonicChar(name);
                        if (mnemonic != null)
                        {
                            subMenu.setMnemonic(mnemonic.charAt(0));
                            name = OpNavContextMenu.removeMnemonicKey(name);
                            subMenu.setText(name);
                        }
                        subMenu.addMouseListener(new MenuItemMouseListener(helpText, subMenu, this));

                        subMenu.setEnabled(isEnabled);
                        menu.getPopupMenu().add(subMenu, position);


                        // A submenu's result replaces isSuccessful, so the return value reflects
                        // the last item that set it. For example, a submenu with an empty
                        // subaction list gives false even after earlier items were added.
                        isSuccessful = addMenuItems(subMenu, subactions, actions);
                    }
                }
            }
        }

        // For newly added separators, remove any duplicates.
        if (newSeparator)
          OpNavFrame.removeDuplicateSeparators(menu);

        return isSuccessful;

     }



   /**
    * Allows the caller to add or remove menus and menu items in the existing menubar,
    * based on the menubar action of the ActionDescriptor.
    *
    * @param menuDescription  ActionDescriptor containing the information
    *                         that will be used to update the menubar.
    * @param actions          ActionsManager instance to be associated with the menu
    *                         and menu items
    * @return boolean         true if the menubar was successfully updated, else false.
    */
   public boolean updateMenubar(ActionDescriptor menuDescription, ActionsManager actions)
   {

      // Update the menubar.
      boolean isSuccessful   = false;

      // Get out if there isn't an ActionDescriptor to process.
      if (menuDescription == null)
         return false;

      // Based on the MENUBAR_ACTION method, call the appropriate add or remove method.
      int menuBarAction = menuDescription.getMenubarAction();
      // Menubar action codes: 1 adds a menu, 2 adds one item to the menu named by its menu verb, 3
      // changes an item, 4 deletes a menu, and 5 deletes an item. Any other value is logged using
      // the class name of actions, which needs actions to be non-null.
      if (menuBarAction == 3)
         isSuccessful = changeMenuItem(menuDescription, actions);
      else if (menuBarAction == 5)
      {
         isSuccessful = deleteMenuItem(menuDescription);
      }
      else if (menuBarAction == 2)
      {
         // Set up the method call to deal with the ActionDescriptor.
         ActionDescriptor[] menuItemList = new ActionDescriptor[1];
         menuItemList[0] = menuDescription;

         // The menu item will be added to the menu specified by its menu verb.
         isSuccessful = addMenuItems(null, menuItemList, actions);
      }
      else if (menuBarAction == 1)
         isSuccessful = addMenu(menuDescription, actions);

      else if (menuBarAction == 4)
         isSuccessful = deleteMenu(menuDescription);

      else
         OpNavTrace.logWarning("OpNavMenuBar(updateMenubar): Error: Unknown menu action returned from ActionsManager "
                               + actions.getClass().getName());

      return isSuccessful;

   }




   /**
    * Changes the existing menu item described by the ActionDescriptor:
    * updates its enabled state and, if an ActionsManager is given,
    * registers a new action handler and updates its text and mnemonic.
    *
    * @param menuItemToReplace   ActionDescrptor containing information about the menu
    *                            item that needs to be changed.
    * @param actions          ActionsManager instance to be associated with the menu
    *                         and menu items
    * @return boolean         true if the menu item was changed, false otherwise
    */
    private boolean changeMenuItem (ActionDescriptor menuItemToReplace, ActionsManager actions)
    {

        // Retrieve the menu item values from the ActionDescriptor.
        String name = menuItemToReplace.getText();
        String verb = menuItemToReplace.getVerb();
        String helpText = menuItemToReplace.getHelpText();
        int actionID = menuItemToReplace.getID();
        boolean isEnabled = menuItemToReplace.isEnabled();
        String menuActionVerb = menuItemToReplace.getMenuVerb();

        boolean isValueRetrieved = false;
        JMenu menu = null;
        JMenuItem item = null;

        // Find the menu named by the menu verb.
        Component[] menuArray = m_menuBar.getComponents();
        for (int i = 0; i < menuArray.length; i++)
        {
            if (menuArray[i] instanceof JMenu)
            {
               // With a null menu verb no menu can match, and false results whether or not the bar
               // has any menus.
               if (menuActionVerb == null)
               {
                  // Without a menu verb no menu can be found.
                  return false;
               }

               menu = (JMenu)menuArray[i];
               if (menuActionVerb.equalsIgnoreCase(menu.getName()))
               {
                   isValueRetrieved = true;
                   break;
               }
            }
        }
        if (!isValueRetrieved)
        {
            return false;
        }
        
       // getMenuItem also searches nested submenus, and it may return the menu itself when its
       // name equals the verb.
       item = getMenuItem(menu, verb);
       if (item == null)
            return false;
       
       // Change the menu item attributes.
        item.setEnabled(isEnabled);
        
        // Without an ActionsManager, only the enabled state changes. With one, a handler and a
        // status listener are added alongside those already registered; none are removed. The text
        // and mnemonic change only if the new text has a mnemonic marker.
        if (actions != null)
        {
            // Register an action for the menu item.
            OpNavItem.ActionItem actionItem = m_dummyItem.new ActionItem();
            actionItem.m_action = menuItemToReplace;
            actionItem.m_manager = actions;
            actionItem.m_actionID = actionID;


            item.addActionListener(new OpNavMenuItemActionHandler(actionItem, m_frame, OpNavMenuItemActionHandler.MENUBAR_MENU));

            // Eliminate any character signaling
            // accelerator or mnemonic keys
            String mnemonic = OpNavContextMenu.getMnemonicChar(name);
            if (mnemonic != null)
            {
                item.setMnemonic(mnemonic.charAt(0));
                name = OpNavContextMenu.removeMnemonicKey(name);
                item.setText(name);
            }
            item.addMouseListener(new MenuItemMouseListener(helpText, item, this));
        }
        
        return true;

    }



    /**
     *  Removes the menu with the same name as the one specified in the ActionDescriptor
     *  from the menubar.
     *
     *  @param menuDescription   ActionDescriptor containing information about the
     *                           menu to be removed.  menuName is used to remove the menu.
     *  @return boolean          true if the menu was removed, otherwise false.
     */
     private boolean deleteMenu(ActionDescriptor menuDescription)
     {

         // The menu verb must be non-null. Only the first top-level menu matching it, ignoring
         // case, is removed.
         String menuName = menuDescription.getMenuVerb();

         // Try to find the menu in the menubar.
         boolean isValueRetrieved = false;
         Component[] menuArray = m_menuBar.getComponents();
         Component subMenu = null;
         for (int i = 0; i < menuArray.length; i++)
         {
             if (menuArray[i] instanceof JMenu)
             {
                 subMenu = menuArray[i];
                 if (menuName.equalsIgnoreCase(subMenu.getName()))
                 {
                     isValueRetrieved = true;
                     break;
                 }
             }
         }

         if (!isValueRetrieved)
         {
             OpNavTrace.logWarning("OpNavMenuBar(deleteMenu): Menu with verb "
                                   + menuName + " does not exist.  Menu will not be deleted.");
             return false;
         }

        // Remove the menu from the menu bar.
        m_menuBar.remove(subMenu);
        return true;
     }


    /**
     * Removes the menu item specified by the ActionDescriptor
     * from the application menubar.  If the item cannot be deleted from
     * the File menu yet, the delete is remembered and retried when the
     * File menu is next selected.
     *
     * @param menuItemToDelete  ActionDescriptor specifying the menu item
     *                          to be deleted.
     * @return boolean          true if the menu item was deleted, false, otherwise.
     */
     private boolean deleteMenuItem(ActionDescriptor menuItemToDelete)
     {
         String verb = menuItemToDelete.getVerb();
         int position = menuItemToDelete.getPosition();
         String menuActionVerb = menuItemToDelete.getMenuVerb();
         boolean isDeleted = deleteMenuItem(verb, menuActionVerb, position);
         // Only failed deletes against a menu verb of exactly FILE are queued, and menuSelected
         // replays them after the File menu has been extended. Failures in any other menu are only
         // logged.
         if (!isDeleted && "FILE".equals(menuActionVerb))
         {
            // Add the menu item to the list of delete items.
            if (m_deleteItems == null)
               m_deleteItems = new Vector();

            m_deleteItems.addElement(menuItemToDelete);
            // m_nbrDeleteItems mirrors the vector's size and must stay in step with it, since
            // menuSelected reads entries by that count.
            m_nbrDeleteItems++;
         }

         return isDeleted;

     }


    /**
     * Removes the menu item specified by the menu name and verb
     * specified.
     *
     * @param verb         Action verb associated with the menu item
     *                     being deleted.
     * @param menuActionVerb  Verb of the menu where the menu item
     *                     being deleted resides.
     * @param position     The placement of the menu item being
     *                     deleted IF the verb is "UNINITIALIZED".
     * @return boolean     True if the menu item was deleted,
     *                     or false because it wasn't found.
     */
     private boolean deleteMenuItem(String verb, String menuActionVerb, int position)
     {
        // The verb can be UNINITIALIZED, and then we use position to remove the
        // menu item at the position specified.

        boolean isValueRetrieved = false;

        Component[] menuArray = m_menuBar.getComponents();
        JMenu menu = null;

        for (int i = 0; i < menuArray.length; i++)
        {
            if (menuArray[i] instanceof JMenu)
            {
                 menu = (JMenu)menuArray[i];
                 if (menu == null)
                 {
                    // Can't find specified menu, so how will we get the menu item?.
                    return false;
                 }

                 // menuActionVerb must be non-null.
                 if (menuActionVerb.equalsIgnoreCase(menu.getName()))
                 {
                      isValueRetrieved = true;
                      break;
                 }
            }
        }

        if (!isValueRetrieved)
        {
            // Couldn't find the menu, so now we should just get out.
            OpNavTrace.logWarning("OpNavMenuBar(deleteItem): Menu with verb "
                                  + menuActionVerb + " does not exist.  Menu item "
                                  + verb + " will not be deleted.");
            return false;
        }

        // With the verb UNINITIALIZED, the position is an index into the top-level menu. An index
        // outside 0 to item count minus one removes nothing, yet the method still returns true.
        if (!"UNINITIALIZED".equals(verb))
        {
            // Search for the menu item with matching verb.
            JMenuItem menuItem = getMenuItem(menu, verb);

            if (menuItem == null)
            {
                // Couldn't find the menu item, so now we should just get out.
                OpNavTrace.logWarning("OpNavMenuBar(deleteItem): Menu item with verb "
                                     + verb + " does not exist.  Menu item will not be deleted.");
                return false;
            }

            // The item may sit in a nested submenu, so it is removed from its direct parent rather
            // than from the top-level menu.
            JMenu parentMenu = getMenuForMenuItem(menu, verb);

            // Found the menu item, so delete it.
            parentMenu.remove(menuItem);
        }
        else
        {
            // Use the position to delete the menu item at the specified position of
            // the specified menu.

            if ((0 <= position) && (position < menu.getItemCount()))
            {
                // Remove the menu item at the menu item index specified by position.
                menu.remove(position);
            }
        }

        // Remove any cascading separator groups.
        OpNavFrame.removeDuplicateSeparators(menu);

        return true;

     }



    /**
     *  Gets a JMenu with the specified verb
     *
     *  @param verb      String representing a verb.
     *  @return JMenu    The found menu or null.
     */
    JMenu getMenu(String verb)
    {
      // Get the entire list of menus on the menu bar.
      boolean isValueRetrieved = false;
      JMenu foundMenu = null;
      Component[] menus = m_menuBar.getComponents();
      for (int i = 0; i < menus.length; i++)
      {
         if (menus[i] instanceof JMenu)
         {
            foundMenu = (JMenu)menus[i];
            // Every top-level JMenu must have a non-null name. Matching ignores case, and the
            // first hit is returned.
            if (foundMenu.getName().equalsIgnoreCase(verb))
            {
               isValueRetrieved = true;
               break;
            }
         }
      }

      if (isValueRetrieved)
         return foundMenu;
      else
         return null;
    }



    /**
     *  Gets a JMenuItem with the specified verb that is contained in the specified
     *  component.
     *
     *  @param menu      JMenu to search.
     *  @param verb      String representing the verb of the menu item we are looking for.
     *  @return JMenuItem   The found component or null.
     */
    private JMenuItem getMenuItem(JMenu menu, String verb)
    {

        JMenuItem menuItem = null;
        JMenuItem foundItem = null;

        // The menu itself may be the item we are searching for.
        if (menu.getName() != null && menu.getName().equalsIgnoreCase(verb))
            return menu;

        // Look for a menu item with the matching action verb starting with
        // sublevel 1 of this menu.
        Component[] menus = menu.getMenuComponents();
        int nbrComps = menus.length;
        boolean isNotFound = true;
        // The search is depth-first in component order: a submenu's own name is checked before its
        // children, and the first match at any depth wins.
        for (int i=0; ((i < nbrComps) && (isNotFound)); i++)
        {
            // If the menu item is a submenu, then we need to process the
            // sub menu.
            // Otherwise, simply check the name with the verb.
            if (menus[i] instanceof JMenu )
            {
                foundItem = getMenuItem((JMenu)menus[i], verb);
                if (foundItem != null)
                {
                    isNotFound = false;
                    menuItem = foundItem;
                }
            }
            else if (menus[i] instanceof JMenuItem)
            {
                foundItem = (JMenuItem)menus[i];
                if (foundItem  != null)
                {
                    if (foundItem.getName() != null && foundItem.getName().equalsIgnoreCase(verb))
                    {
                        menuItem = foundItem;
                        isNotFound = false;
                    }
                }
            }
        }

        // Return what we have.
        return menuItem;

     }


    /**
     *  Gets the menu in the specified menu hiearchy that contains
     *  the targetVerbItem as a MenuItem.
     *
     *  @param menu      JMenu to search.
     *  @param targetVerbItem    String representing the verb of the menu item we are looking for.
     *  @return JMenu   The menu that contains the item or null.
     */
    private JMenu getMenuForMenuItem(JMenu menu, String targetVerbItem)
    {
        // Returns the direct parent of the first matching descendant. The menu passed in is never
        // returned for a match on its own name, and null means no descendant matched.
        JMenu parentMenu = null;

        // Look for a menu item with the matching action verb starting with
        // sublevel 1 of this menu.
        Component foundItem;
        Component[] menus = menu.getMenuComponents();
        int nbrComps = menus.length;
        boolean isNotFound = true;
        for (int i=0; ((i < nbrComps) && (isNotFound)); i++)
        {
            // If the menu item is a submenu, then we need to process the
            // sub menu.
            // Otherwise, simply check the name with the verb.
            if (menus[i] instanceof JMenu )
            {
                foundItem = menus[i];
                if (foundItem.getName() != null && foundItem.getName().equalsIgnoreCase(targetVerbItem))
                {
                    isNotFound = false;
                    parentMenu = menu;
                }
                else
                {
                    // We have a menu.  Look within the menu for something there.
                    parentMenu = getMenuForMenuItem((JMenu)menus[i], targetVerbItem);
                    if (parentMenu != null)
                        isNotFound = false;
                }
            }
            else if (menus[i] instanceof JMenuItem)
            {
                foundItem = menus[i];
                if (foundItem.getName() != null && foundItem.getName().equalsIgnoreCase(targetVerbItem))
                {
                    isNotFound = false;
                    parentMenu = menu;
                }
            }
        }
        return parentMenu;
    }


    /**
     *  Checks or unchecks the tool bar menu item.
     *
     *  @param enabled      Boolean indicating whether the menu item
     *                      should be checked.
     */
    public void setToolBarVisible(boolean enabled)
    {
        // This only supports the View menu.
        JMenu menu = getMenu("VIEW");
        if (menu == null)
            return;

        // Set the checked state of the toolbar menu item.
        JMenuItem menuItem = getMenuItem(menu, "SHOW_TOOLBAR" );
        if (menuItem != null)
        {
          if (menuItem instanceof JCheckBoxMenuItem)
          {
              ((JCheckBoxMenuItem)menuItem).setSelected(enabled);
              return;
          }
        }
        // If we got here, we couldn't find the toolbar menu item.
    }


   /**
    *  Checks or unchecks the status bar menu item.
    *
    *  @param enabled      Boolean indicating whether the menu item
    *                      should be checked.
    */
   public void setStatusBarVisible(boolean enabled)
   {
      // This only supports the View menu.
      JMenu menu = getMenu("VIEW");
      if (menu == null)
         return;

      // Set the checked state of the status bar menu item.
      JMenuItem menuItem = getMenuItem(menu, "STATUSBAR" );
      if (menuItem != null)
      {
         if (menuItem instanceof JCheckBoxMenuItem)
         {
            ((JCheckBoxMenuItem)menuItem).setSelected(enabled);
            return;
         }
      }
      // If we got here, we couldn't find the status bar menu item.
   }

   /**
    *  Checks or unchecks the task pad menu item.
    *
    *  @param enabled      Boolean indicating whether the menu item
    *                      should be checked.
    */
   public void setTaskPadVisible(boolean enabled)
   {
      // This only supports the View menu.
      JMenu menu = getMenu("VIEW");
      if (menu == null)
         return;

      // Set the checked state of the taskpad menu item.
      JMenuItem menuItem = getMenuItem(menu, "TASKPAD" );
      if (menuItem != null)
      {
         if (menuItem instanceof JCheckBoxMenuItem)
         {
            ((JCheckBoxMenuItem)menuItem).setSelected(enabled);
            return;
         }
      }
      // If we got here, we couldn't find the taskpad menu item.
   }


   /**
    *  Checks or unchecks the tree view menu item and shows or hides
    *  the Explore pane accordingly.
    *
    *  @param enabled      Boolean indicating whether the menu item
    *                      should be checked.
    */
   public void setTreeVisible(boolean enabled)
   {
      // This only supports the View menu.
      JMenu menu = getMenu("VIEW");
      if (menu == null)
         return;

      // Set the checked state of the tree menu item.
      JMenuItem menuItem = getMenuItem(menu, "TREE" );
      if (menuItem != null)
      {
         if (menuItem instanceof JCheckBoxMenuItem)
         {
            ((JCheckBoxMenuItem)menuItem).setSelected(enabled);
            // setSelected on a menu item does not fire an ActionEvent, so the item's handler does
            // not run and the Explore pane is updated here directly. Nothing changes if the VIEW
            // menu or a check box TREE item is missing.
            m_frame.setExploreVisible(enabled, false);
         }
      }
   }


   /**
    *  Indicates whether or not the tree view menu item is currently checked
    *  indicating the Explore pane is visible.
    *
    *  @return Boolean indicating whether the Explore pane is currently
    *                  visible or not.
    */
   public boolean isTreeVisible()
   {
      // This only supports the View menu.
      JMenu menu = getMenu("VIEW");
      if (menu == null)
         return false;

      // Read the checked state of the tree menu item.
      JMenuItem menuItem = getMenuItem(menu, "TREE" );
      if (menuItem != null && menuItem instanceof JCheckBoxMenuItem)
         return ((JCheckBoxMenuItem)menuItem).isSelected();

      return false;
   }



    /**
     *  Selects the tool bar text location radio button with the specified verb.
     *
     *  @param enabledItem  Verb of the radio button menu item to select.
     */
    public void setToolBarTextLocation(String enabledItem)
    {
        // This only supports the View menu.
        JMenu menu = getMenu("VIEW");
        if (menu == null)
            return;

        // Select the radio button menu item.
        JMenuItem menuItem = getMenuItem(menu, enabledItem);
        if (menuItem != null)
        {
            // Selecting a radio item deselects the others in its ButtonGroup; copyJMenu groups
            // runs of adjacent radio items.
            if (menuItem instanceof JRadioButtonMenuItem)
              ((JRadioButtonMenuItem)menuItem).setSelected(true);
            else
              return;
        }
    }

    /**
    * Add the dynamic menu listener to the specified menu
    * @param menu  Menu that we're adding the listener to
    */
    private void addMenuListener(JMenu menu)
    {
           menu.addMenuListener(new MenuListener()
           {
              public void menuCanceled(MenuEvent e)
              {

              }

              // This is not part of MenuListener; only menuDeselected calls it. Only the File menu
              // is rebuilt: the menu in the bar is swapped, at the same index, for a fresh copy of
              // the saved template, which discards the items extendMenu added. For any other name,
              // including Edit, it does nothing.
              public void restoreDefaultMenu(MenuEvent e)
              {
                 JMenu menu = (JMenu)e.getSource(); // menu issuing this event
                 String menuName = menu.getName();

                 // If this is the File menu, and we don't have a static copy of the File menu
                 // Then, just get out...nothing to do.
                 if ( (menuName != null) && (menuName.equalsIgnoreCase("FILE")) )
                 {
                    if (m_fileMenu == null)
                        return;

                    // Make a new copy of the saved File menu.
                    JMenu fileMenu = copyJMenu(m_fileMenu);
                    // copyJMenu carries only status text and item-specific handlers. addHandlers
                    // must therefore run on the copy to restore the default action handlers and
                    // status bar listeners. Because the copy is named FILE, it also restores this
                    // menu listener.
                    addHandlers(fileMenu, OpNavMenuItemActionHandler.MENUBAR_MENU);

                    int menuIndex = m_menuBar.getComponentIndex(menu);
                    // The menu that issued the event may no longer be in this bar; in that case
                    // the swap is skipped.
                    if (menuIndex < 0)
                        return;

                    // Remove the old menu copy
                    m_menuBar.remove(menuIndex);

                    // Reinsert the new menu copy.
                    m_menuBar.add(fileMenu, menuIndex);
                    m_menuBar.validate();
                 }
              }

              // Menu names must be non-null here. Restoring happens only after a prior
              // menuSelected has saved a template.
              public void menuDeselected(MenuEvent e)
              {
                 String menuName =
                 ((JMenu)e.getSource()).getName();  // The dynamic menu deselected.

                 // If this is the File menu, replace it with the original.
                 if ( menuName.equalsIgnoreCase("FILE") )
                 {
                     if (m_fileMenu != null)
                         restoreDefaultMenu(e);
                 }
                 // If this is the Edit menu, replace it with the original.
                 else if ( menuName.equalsIgnoreCase("EDIT") )
                 {
                     if (m_editMenu != null)
                         restoreDefaultMenu(e);
                 }
              }

              // Fills the File or Edit menu from the current selection each time it opens. With
              // the list window active, the selection is the list's selected rows; with no table
              // or zero rows, the menu keeps only its static contents. Otherwise the tree's
              // selected item is used.
              public void menuSelected(MenuEvent e)
              {
                 OpNavItem selectedList[] = new OpNavItem[1];

                 // Get the selected item.
                 if(m_frame.getWindowSelected()!=OpNavFrame.TREE_WINDOW)
                 {
                    OpNavItem selected =  m_frame.getSelectedNode();
                    selectedList[0] = selected;
                    OpNavList list =  m_frame.getOpNavList();
                    JTable table = list.getJTable();
                    if (table == null)
                       return;

                    int [] rows = table.getSelectedRows();
                    if (rows.length > 0)
                       selectedList = new OpNavItem[rows.length];
                    else if (rows.length == 0)
                       return;

                    // Retrieve the actual OpNavItems from the table selected (guarantees uniqueness).
                    int primaryColumn = list.getPrimaryColumn();
                    // With no primary column set, the items cannot be read from the table model,
                    // so the menu is left unextended.
                    if (primaryColumn == -1)
                    {
                       OpNavTrace.logWarning("OpNavMenuBar(menuSelected): Error: primary column is not set.  menuSelected failed.");
                       return;
                    }

                    for (int i = 0; i < rows.length; i++)
                    {
                        // Each selected row's item is read from the primary column and given the
                        // frame's system name before the menu is built.
                        selectedList[i] = (OpNavItem)table.getModel().getValueAt(rows[i], primaryColumn);
                        selectedList[i].setSystemName(m_frame.getSystemName());
                    }

                    if ((selected == null ) && (rows.length == 0))
                       return;
                 }
                 else
                 {
                    OpNavItem selectedItem = m_frame.getTree().getSelectedItem();
                    if (selectedItem == null)
                       return;
                    selectedList[0] = selectedItem;
                 }

                 JMenu menu = (JMenu)e.getSource();
                 String menuName = menu.getName();

                 // Dynamically fill-in the File menu.
                 if ( menuName.equalsIgnoreCase("FILE") )
                 {
                    // Save off the original "static" FILE menu as a template for
                    // when the File menu is deselected.
                    if (m_fileMenu == null)
                    {
                       // Not only are we saving the menu, we need to make sure
                       // that it has been added as a listener.
                       m_fileMenu = copyJMenu(menu);
                       // The template is saved before extendMenu runs, so it holds only the static
                       // File items. copyJMenu does not carry menu listeners, so copies made later
                       // from the template get theirs through addHandlers instead.
                       addMenuListener(m_fileMenu);
                    }

                    // Set up Context Menu Processor for menubar menu.
                    OpNavContextMenu contextProcessor = new OpNavContextMenu(selectedList, menu, m_frame);

                    // Extend the File menu.
                    contextProcessor.extendMenu();

                    // Remove any cascading separator groups.
                    OpNavFrame.removeDuplicateSeparators(menu);

                    // See if we previously added any menu items to the Delete menu.  If we
                    // did, at this point, they might actually be accessible.
                    if (m_nbrDeleteItems > 0)
                    {
                        // Search through the entire list, performing the delete actions.
                        for (int i = 0; i < m_nbrDeleteItems; i++)
                        {
                            // A delete that fails again is not remembered again.
                            ActionDescriptor deleteItem = (ActionDescriptor)m_deleteItems.elementAt(i);
                            deleteMenuItem(deleteItem.getVerb(), deleteItem.getMenuVerb(), deleteItem.getPosition());
                        }
                        // Remove the items now.
                        m_nbrDeleteItems = 0;
                        // Deferred deletes run after extendMenu, since the target item may only
                        // exist once the File menu has been extended. The list and count are
                        // emptied whether or not each delete succeeded.
                        m_deleteItems.removeAllElements();
                    }

                 }

                 // Dynamically fill-in the Edit menu.
                 else if ( menuName.equalsIgnoreCase("EDIT") )
                 {
                    // Save off the original "static" EDIT menu as a template for
                    // when the EDIT menu is deselected.
                    if (m_editMenu == null)
                    {
                       // Not only are we saving the menu, we need to make sure
                       // that it has been added as a listener.
                       m_editMenu = copyJMenu(menu);
                       addMenuListener(m_editMenu);
                    }

                    // Set up Context Menu Processor for menubar menu.
                    OpNavContextMenu contextProcessor = new OpNavContextMenu(selectedList, menu, m_frame);

                    // Enable the Edit menu.
                    contextProcessor.enableEditMenu();
                 }

              }
            });  // End menu listener.
    }



   /**
    * Free all resources associated with the OpNavMenuBar.
    */
    void freeResources()
    {
       // Free the reference to the actual menu bar itself.
       m_menuBar = null;

       // Free any resources associated with animation.
       if (m_animComponent != null)
          m_animComponent.freeResources();
       // The reference is dropped whether or not there was a component, so getAnimating then
       // returns false.
       m_animComponent = null;

       // Free the animation component.
       m_animLabel = null;

       // Free all menu references.
       m_editMenu = null;
       m_fileMenu = null;


       // Free any menu handlers that may be attached.
       m_defaultMenuBarAction = null;
       m_defaultContextMenuAction = null;


       // With m_menuBar already null, setCursor is the only method here that checks for it; the
       // menu lookups and updates dereference it. The frame, the deferred delete list and
       // m_dummyItem are left as they are.
       m_staticImage = null;
       m_animatedImage = null;

    }


    /**
    * Sets the cursor for the menu bar.  The menu bar does not
    * change the cursor by itself, but does provide a set method
    * for the OpNavFrame window.  The reason this method was provided
    * was to keep all cursor changes in OpNavFrame.
    * Cursor changes would result in inconsistant screen update
    * if the OpNavFrame class just went around setting the menu
    * bars cursor every now and again.
    *
    * @param c         The new cursor the menu bar will display when it is
    *                  the active component for the frame.
    */
    void setCursor (Cursor c)
    {
       // Change all of the menu bar's cursors.
       if (m_menuBar != null)
           m_menuBar.setCursor(c);
    }


    /**
    *  Indicates whether the taskpad menu option should be available or not.
    *
    *  @param  isAvailable    True indicates the taskpad menu option should be
    *                         made available.  False indicates it should not.
    */
    void setTaskPadAvailable(boolean isAvailable)
    {
       // Only removal is supported. The flag changes even when true is asked, and a repeated call
       // with the same value does nothing. The position is unused because the verb is not
       // UNINITIALIZED.
       if (m_taskPadAvail != isAvailable)
       {
          m_taskPadAvail = isAvailable;

          if (!m_taskPadAvail)
             deleteMenuItem("TASKPAD", "VIEW", -1);
          else
             OpNavTrace.logWarning("OpNavMenuBar(setTaskPadAvailable): Error: The taskpad menu item cannot be made available.");
       }
    }


    /**
    *  Indicates whether the tree menu option should be available or not.
    *
    *  @param  isAvailable    True indicates the tree menu option should be
    *                         made available.  False indicates it should not.
    */
    void setTreeAvailable(boolean isAvailable)
    {
       // The same rule as setTaskPadAvailable: only removal is supported, and the flag changes
       // either way.
       if (m_treeAvail != isAvailable)
       {
          m_treeAvail = isAvailable;

          // The tree has been made unavailable, so make sure the corresponding menu item isn't visible either.
          if (!m_treeAvail)
             deleteMenuItem("TREE", "VIEW", -1);
          else
             OpNavTrace.logWarning("OpNavMenuBar(setTreeAvailable): Error: The tree menu item cannot be made available.");
       }
    }


    /**
    *  Enables or disables all menus on the menu bar.
    *
    *  @param  isEnabled    Boolean indicating whether all menus should
    *                       be enabled or disabled.
    */
    void setEnabled(boolean isEnabled)
    {
        // Set all top level menus to the enabled state specified.
        Component[] menus = m_menuBar.getComponents();
        // Only top-level menus change, and items keep their own enabled state. The glue and label
        // are skipped.
        for (int i=0; i < menus.length; i++)
        {
            if (menus[i] instanceof JMenu)
            {
                 menus[i].setEnabled(isEnabled);
            }
        }
    }


   /**
    * Calls the action handler for the menu bar with the selected
    * OpNavItem and specified verb.
    *
    * @param verb       Verb of the menu action to perform.
    */
   public void callMenuBarAction(String verb)
   {
      // The default handler exists only after addHandlers has processed at least one item without
      // a handler of its own; before that this call does nothing.
      if (m_defaultMenuBarAction != null)
      {
         // Invoke the menu item action specified by the verb.
         m_defaultMenuBarAction.callAction(verb);
      }
   }


   /**
    *  Enables or disables the "HELP" item of the Help menu and sets or
    *  clears its F1 accelerator.
    *
    *  @param   isEnabled      Whether the help menu item should be enabled.
    *
    *  @param   alwaysEnabled  Whether the help menu item gets the F1 accelerator.
    *                          Otherwise the frame's context help uses F1.
    */
   public void setOverviewHelpEnabled(boolean isEnabled, boolean alwaysEnabled)
   {
      // Retrieve the help menu reference.
      JMenu menu = getMenu("HELP");
      JMenuItem menuItem = null;
      boolean helpItemFound = false;
      // Get out if we couldn't retrieve the Help menu.
      if (menu == null)
          return;

      // Attempt to find the help menu item we are looking for.
      JMenuItem item;
      // Only direct children of the Help menu are searched, and the name must equal HELP exactly.
      for (int i=0; i < menu.getItemCount(); i++)
      {
         if (menu.getMenuComponent(i) instanceof JMenuItem)
         {
            item = (JMenuItem)menu.getMenuComponent(i);
            if ("HELP".equals(item.getName()))
            {
               menuItem = item;
               helpItemFound = true;
               break;
            }
         }
      }

      // Disable the menu item per caller's directions.
      if (helpItemFound)
      {
        // With alwaysEnabled, the item takes F1, bound to key release. The frame is told below to
        // use F1 for context help only otherwise, and it is told even when no HELP item was found.
        menuItem.setEnabled(isEnabled);

         // If we should turn on the F1 accelerator, we do that now.
        if (alwaysEnabled)
           menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true));

         // Otherwise, get rid of any accelerator that was previously set.
        else
           menuItem.setAccelerator(null);
      }

      // Let the window know whether the F1 accelerator should be used or not.
      m_frame.setContextHelpAccelerator(!alwaysEnabled);
   }


    /**
     *  Enables or disables a menu item in the specified menu.
     *
     *  @param enabled      Boolean indicating whether the menu item
     *                      should be enabled or disabled.
     *  @param enabledMenu  Name of the menu holding the item to be modified.
     *  @param enabledItem  Name (verb) of the menu item to be modified.
     */
    void setMenuItemEnabled(boolean enabled, String enabledMenu, String enabledItem)
    {
        JMenu menu = getMenu(enabledMenu);

        if (menu == null)
            return;

        // The search includes nested submenus and stops at the first name match, ignoring case.
        JMenuItem menuItem = getMenuItem(menu, enabledItem);

        if (menuItem != null)
            menuItem.setEnabled(enabled);
    }
}

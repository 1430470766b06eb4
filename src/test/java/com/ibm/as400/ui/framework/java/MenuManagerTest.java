package com.ibm.as400.ui.framework.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import org.junit.Test;

public class MenuManagerTest
{
    private static final String OPNAV = "com.ibm.as400.opnav.OpNav";

    @Test
    public void namesEveryMenuAndItem() throws Exception
    {
        String[] menus = {"FILE", "EDIT", "VIEW", "HELP"};
        for (int i = 0; i < menus.length; i++)
        {
            JMenu menu = new MenuManager(OPNAV, menus[i], null).getMenu();
            assertEquals(menus[i], menu.getName());
            checkNames(menu);
        }
        JMenu view = new MenuManager(OPNAV, "VIEW", null).getMenu();
        JMenu toolbarMenu = (JMenu)view.getMenuComponent(0);
        assertEquals("TOOLBAR_MENU", toolbarMenu.getName());
        assertTrue(toolbarMenu.getMenuComponent(0) instanceof JCheckBoxMenuItem);
        assertTrue(toolbarMenu.getMenuComponent(2) instanceof JRadioButtonMenuItem);
        JMenuItem refresh = (JMenuItem)view.getMenuComponent(view.getMenuComponentCount() - 2);
        assertEquals("REFRESH", refresh.getName());
        assertEquals(KeyStroke.getKeyStroke("F5"), refresh.getAccelerator());
    }

    private static void checkNames(JMenu menu)
    {
        Component[] items = menu.getMenuComponents();
        for (int i = 0; i < items.length; i++)
        {
            if (!(items[i] instanceof JSeparator))
            {
                assertNotNull(menu.getName() + " item " + i, items[i].getName());
            }
            if (items[i] instanceof JMenu)
            {
                checkNames((JMenu)items[i]);
            }
        }
    }

    @Test
    public void toolbarActionsComeInTheConsoleOrder() throws Exception
    {
        String[] order = {"CUT", "COPY", "PASTE", "SEPARATOR", "DELETE", "PROPERTIES", "SEPARATOR", "REFRESH", "CANCEL"};
        Action[] actions = new MenuManager(OPNAV, "TOOLBAR", null).getActions();
        assertEquals(order.length, actions.length);
        for (int i = 0; i < order.length; i++)
        {
            assertEquals(order[i], actions[i].getValue("Default"));
            if (!order[i].equals("SEPARATOR"))
            {
                assertNotNull(actions[i].getValue(Action.SMALL_ICON));
                assertEquals(order[i], ((com.ibm.as400.ui.framework.MenuItemDescriptor)actions[i].getValue("pdml.menuitem.descriptor")).m_name);
            }
        }
    }
}

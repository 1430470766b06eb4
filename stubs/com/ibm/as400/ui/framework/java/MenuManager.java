// Stand-in for the IBM UI framework's (Graphical Toolbox) MenuManager: builds a Swing menu and one Action per item
// from a MENU element of a PDML document.
package com.ibm.as400.ui.framework.java;

import com.ibm.as400.ui.framework.MenuItemDescriptor;
import com.ibm.as400.ui.framework.PDMLSpecificationException;
import com.ibm.as400.ui.framework.ParseException;
import com.ibm.as400.ui.framework.SystemResourceFinder;
import com.ibm.as400.ui.framework.XMLPanelDefinition;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

import org.w3c.dom.Element;

/**
 * Builds a menu from its PDML definition. Every JMenu and JMenuItem is named (setName) with its PDML item name.
 */
public class MenuManager
{
    private JMenu m_menu;
    private Vector m_actions = new Vector();

    /**
     * Builds the menu.
     * @param baseName The base name of the PDML document, for example "com.ibm.as400.opnav.OpNav".
     * @param menuName The name of the MENU element.
     * @param beans Not used: menus bind no data.
     * @exception DisplayManagerException If the document or the menu cannot be read.
     */
    public MenuManager(String baseName, String menuName, DataBean[] beans)
        throws DisplayManagerException
    {
        try
        {
            m_menu = (JMenu)createItem(XMLPanelDefinition.findDefinition(baseName, "MENU", menuName));
        }
        catch (ParseException | PDMLSpecificationException | IOException | MissingResourceException e)
        {
            throw new DisplayManagerException("Menu " + menuName + " of " + baseName + " could not be built", e);
        }
    }

    /**
     * Returns the menu.
     * @return The menu, with its items, sub-menus and separators.
     */
    public JMenu getMenu()
    {
        return m_menu;
    }

    /**
     * Returns one action per item and separator of the menu and its sub-menus, in document order. Each has the values
     * "Default" (the item name, or "SEPARATOR"), "pdml.menuitem.descriptor" (a MenuItemDescriptor),
     * Action.NAME, Action.SHORT_DESCRIPTION and Action.SMALL_ICON.
     * @return The actions.
     */
    public Action[] getActions()
    {
        Action[] actions = new Action[m_actions.size()];
        m_actions.copyInto(actions);
        return actions;
    }

    private JMenuItem createItem(Element e)
    {
        Action action = createAction(e);
        JMenuItem item;
        if (e.getTagName().equals("MENU"))
        {
            JMenu menu = new JMenu(action);
            ButtonGroup group = null;
            Vector children = XMLPanelDefinition.getChildElements(e);
            for (int i = 0; i < children.size(); i++)
            {
                Element child = (Element)children.elementAt(i);
                if (child.getTagName().equals("SEPARATOR"))
                {
                    menu.addSeparator();
                    m_actions.addElement(createAction(child));
                    group = null;
                    continue;
                }
                JMenuItem childItem = createItem(child);
                if (childItem instanceof JRadioButtonMenuItem)
                {
                    // Radio items next to each other form one group.
                    if (group == null)
                    {
                        group = new ButtonGroup();
                    }
                    group.add(childItem);
                }
                else
                {
                    group = null;
                }
                menu.add(childItem);
            }
            item = menu;
        }
        else
        {
            if (e.getTagName().equals("CHECKITEM"))
            {
                item = new JCheckBoxMenuItem(action);
            }
            else if (e.getTagName().equals("RADIOITEM"))
            {
                item = new JRadioButtonMenuItem(action);
            }
            else
            {
                item = new JMenuItem(action);
            }
            m_actions.addElement(action);
        }
        item.setName(XMLPanelDefinition.attribute(e, "name"));
        return item;
    }

    private static Action createAction(Element e)
    {
        Action action = new AbstractAction(XMLPanelDefinition.attribute(e, "title"))
        {
            public void actionPerformed(ActionEvent event)
            {
                // The console adds its own listeners.
            }
        };
        MenuItemDescriptor descriptor = new MenuItemDescriptor();
        descriptor.m_name = XMLPanelDefinition.attribute(e, "name");
        descriptor.m_iconPosition = e.hasAttribute("iconpos") ? e.getAttribute("iconpos") : "LEFT";
        descriptor.m_vIconPosition = e.hasAttribute("viconpos") ? e.getAttribute("viconpos") : "CENTER";
        action.putValue("Default", e.getTagName().equals("SEPARATOR") ? "SEPARATOR" : descriptor.m_name);
        action.putValue("pdml.menuitem.descriptor", descriptor);
        action.putValue(Action.SHORT_DESCRIPTION, XMLPanelDefinition.attribute(e, "tooltip"));
        action.setEnabled(!"false".equals(e.getAttribute("enabled")));
        if (e.hasAttribute("mnemonic"))
        {
            action.putValue(Action.MNEMONIC_KEY, Integer.valueOf(Character.toUpperCase(e.getAttribute("mnemonic").charAt(0))));
        }
        if (e.hasAttribute("accelerator"))
        {
            action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(e.getAttribute("accelerator")));
        }
        if (e.hasAttribute("icon"))
        {
            action.putValue(Action.SMALL_ICON, SystemResourceFinder.getImageResource(e.getAttribute("icon")));
        }
        return action;
    }
}

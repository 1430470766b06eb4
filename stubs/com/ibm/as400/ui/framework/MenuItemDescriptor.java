// Stand-in for the IBM UI framework's (Graphical Toolbox) MenuItemDescriptor: one item of a PDML menu.
package com.ibm.as400.ui.framework;

/**
 * Describes one item of a PDML menu.
 */
public class MenuItemDescriptor
{
    /** The item name (the command the console dispatches on). */
    public String m_name;
    /** Where the icon stands beside the text: "LEFT", "CENTER" or "RIGHT". */
    public String m_iconPosition;
    /** Where the icon stands vertically: "TOP", "CENTER" or "BOTTOM". */
    public String m_vIconPosition;
}

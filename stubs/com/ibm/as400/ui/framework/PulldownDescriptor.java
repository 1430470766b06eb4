// Stand-in for the IBM UI framework's (Graphical Toolbox) PulldownDescriptor: one menu of a panel's menu bar.
package com.ibm.as400.ui.framework;

import java.io.Serializable;

/**
 * Names the PDML menu that one pull-down of a panel's menu bar shows.
 */
public class PulldownDescriptor implements Serializable
{
    /** The base name of the PDML document that defines the menu. */
    public String m_baseName;
    /** The name of the menu. */
    public String m_menuName;
}

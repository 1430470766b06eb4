// Stand-in for the IBM UI framework's (Graphical Toolbox) ToolBarDescriptor: a panel's tool bar.
package com.ibm.as400.ui.framework;

import java.io.Serializable;

/**
 * Names the PDML menu whose items a panel's tool bar shows as buttons.
 */
public class ToolBarDescriptor implements Serializable
{
    /** "HORIZONTAL" or "VERTICAL". */
    public String m_orientation;
    /** The base name of the PDML document that defines the menu. */
    public String m_baseName;
    /** The name of the menu. */
    public String m_menuName;
}

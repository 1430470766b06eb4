// Stand-in for the IBM UI framework's (Graphical Toolbox) ComponentDescriptor: one component of a PDML panel.
package com.ibm.as400.ui.framework;

import java.io.Serializable;

/**
 * Describes one component of a PDML panel.
 */
public class ComponentDescriptor implements Serializable
{
    /** The component's element (tag) name, for example "TREE". */
    public String m_element;
    /** The component as a node, with the NODE elements it holds as children. */
    public NodeDescriptor m_root;
}

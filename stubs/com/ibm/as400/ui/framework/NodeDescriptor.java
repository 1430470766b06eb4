// Stand-in for the IBM UI framework's (Graphical Toolbox) NodeDescriptor: one node of a PDML tree.
package com.ibm.as400.ui.framework;

import java.io.Serializable;
import java.util.Vector;

/**
 * Describes one node of a PDML tree component (a TREE or NODE element).
 */
public class NodeDescriptor implements Serializable
{
    /** The text shown for the node. */
    public String m_title;
    /** The node name. */
    public String m_name;
    /** The element (node type) name. */
    public String m_element;
    /** The image resource shown when the node is collapsed. */
    public String m_imageFile;
    /** The image resource shown when the node is expanded. */
    public String m_expandedImageFile;
    /** The child NodeDescriptors. */
    public Vector m_children;
}

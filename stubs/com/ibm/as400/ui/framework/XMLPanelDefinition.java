// Stand-in for the IBM UI framework's (Graphical Toolbox) XMLPanelDefinition: reads one panel of a PDML document
// (our own XML shape, see the .pdml files under src/main/resources) with the JDK's DOM parser.
package com.ibm.as400.ui.framework;

import java.awt.Dimension;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The definition of one panel read from a PDML document: the panel's title, size and icon,
 * its components, its menu bar and its tool bar.
 */
public class XMLPanelDefinition implements Serializable
{
    /**
     * What the PANEL element gives.
     */
    public static class PanelDescriptor implements Serializable
    {
        /** The preferred size (attribute size="width,height"), or null. */
        public Dimension m_prefsize;
        /** The title. */
        public String m_title;
        /** The image resource of the window icon, or null. */
        public String m_icon;
        /** The panel name. */
        public String m_name;
    }

    /**
     * Which document the panel came from.
     */
    public static class DocumentDescriptor implements Serializable
    {
        /** The base name of the document. */
        public String m_baseName;
        /** The locale suffix of the document read ("" : no locale variants are looked for). */
        public String m_localeString;
    }

    private PanelDescriptor m_panel = new PanelDescriptor();
    private DocumentDescriptor m_document = new DocumentDescriptor();
    private Vector m_components = new Vector();
    private Vector m_menuBar;
    private ToolBarDescriptor m_toolBar;

    /**
     * Reads a panel from the PDML document <code>baseName</code> (dots as slashes, plus ".pdml") on the class path.
     * @param baseName The document's base name, for example "com.ibm.as400.opnav.OpNav".
     * @param locale The locale (not used: the document has no locale variants); may be null.
     * @param panelName The name of the PANEL element.
     * @exception ParseException If the document is not well-formed XML.
     * @exception PDMLSpecificationException If the document has no such panel.
     * @exception MissingResourceException If there is no such document.
     * @exception IOException If the document cannot be read.
     */
    public XMLPanelDefinition(String baseName, Locale locale, String panelName)
        throws ParseException, PDMLSpecificationException, IOException
    {
        Element panel = findDefinition(baseName, "PANEL", panelName);
        m_document.m_baseName = baseName;
        m_document.m_localeString = "";
        m_panel.m_name = panelName;
        m_panel.m_title = attribute(panel, "title");
        m_panel.m_icon = attribute(panel, "icon");
        String size = attribute(panel, "size");
        if (size != null)
        {
            int comma = size.indexOf(',');
            m_panel.m_prefsize = new Dimension(Integer.parseInt(size.substring(0, comma).trim()),
                                               Integer.parseInt(size.substring(comma + 1).trim()));
        }

        Vector children = getChildElements(panel);
        for (int i = 0; i < children.size(); i++)
        {
            Element e = (Element)children.elementAt(i);
            if (e.getTagName().equals("MENUBAR"))
            {
                m_menuBar = new Vector();
                Vector pulldowns = getChildElements(e);
                for (int j = 0; j < pulldowns.size(); j++)
                {
                    PulldownDescriptor pd = new PulldownDescriptor();
                    pd.m_baseName = baseName;
                    pd.m_menuName = attribute((Element)pulldowns.elementAt(j), "menu");
                    m_menuBar.addElement(pd);
                }
            }
            else if (e.getTagName().equals("TOOLBAR"))
            {
                m_toolBar = new ToolBarDescriptor();
                String orientation = attribute(e, "orientation");
                m_toolBar.m_orientation = (orientation == null) ? "HORIZONTAL" : orientation;
                m_toolBar.m_baseName = baseName;
                m_toolBar.m_menuName = attribute(e, "menu");
            }
            else
            {
                ComponentDescriptor cd = new ComponentDescriptor();
                cd.m_element = e.getTagName();
                cd.m_root = createNode(e);
                m_components.addElement(cd);
            }
        }
    }

    /**
     * Returns what the PANEL element gives.
     * @return The panel descriptor.
     */
    public PanelDescriptor getPanel()
    {
        return m_panel;
    }

    /**
     * Returns which document the panel came from.
     * @return The document descriptor.
     */
    public DocumentDescriptor getPanelDefinitions()
    {
        return m_document;
    }

    /**
     * Returns the panel's components, in document order.
     * @return A Vector of ComponentDescriptor, never null.
     */
    public Vector getPanelComponents()
    {
        return m_components;
    }

    /**
     * Returns the menu bar.
     * @return A Vector of PulldownDescriptor, or null if the panel has no MENUBAR.
     */
    public Vector getPanelMenuBar()
    {
        return m_menuBar;
    }

    /**
     * Returns the tool bar.
     * @return The tool bar descriptor, or null if the panel has no TOOLBAR.
     */
    public ToolBarDescriptor getPanelToolBar()
    {
        return m_toolBar;
    }

    /**
     * Prints the definition on standard output.
     */
    public void dump()
    {
        System.out.println("PDML " + m_document.m_baseName + m_document.m_localeString + ", panel " + m_panel.m_name
                           + ": title " + m_panel.m_title + ", size " + m_panel.m_prefsize + ", icon " + m_panel.m_icon);
        for (int i = 0; i < m_components.size(); i++)
        {
            ComponentDescriptor cd = (ComponentDescriptor)m_components.elementAt(i);
            System.out.println("  component " + cd.m_element + " " + cd.m_root.m_name);
        }
        for (int i = 0; m_menuBar != null && i < m_menuBar.size(); i++)
        {
            System.out.println("  pulldown " + ((PulldownDescriptor)m_menuBar.elementAt(i)).m_menuName);
        }
        if (m_toolBar != null)
        {
            System.out.println("  toolbar " + m_toolBar.m_menuName + " " + m_toolBar.m_orientation);
        }
    }

    /**
     * Finds a definition in a PDML document on the class path (used by this class, MenuManager and PanelManager).
     * @param baseName The document's base name (dots as slashes, plus ".pdml", give its resource name).
     * @param tag The element name, "PANEL" or "MENU".
     * @param name The value of the element's name attribute.
     * @return The element.
     * @exception ParseException If the document is not well-formed XML.
     * @exception PDMLSpecificationException If the document has no such element.
     * @exception MissingResourceException If there is no such document.
     * @exception IOException If the document cannot be read.
     */
    public static Element findDefinition(String baseName, String tag, String name)
        throws ParseException, PDMLSpecificationException, IOException
    {
        String path = baseName.replace('.', '/') + ".pdml";
        InputStream in = XMLPanelDefinition.class.getClassLoader().getResourceAsStream(path);
        if (in == null)
        {
            throw new MissingResourceException("PDML document " + path + " not found", baseName, path);
        }
        NodeList list;
        try (InputStream stream = in)
        {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            list = builder.parse(stream).getElementsByTagName(tag);
        }
        catch (SAXException | ParserConfigurationException e)
        {
            throw new ParseException(path + ": " + e.getMessage());
        }
        for (int i = 0; i < list.getLength(); i++)
        {
            if (name.equals(((Element)list.item(i)).getAttribute("name")))
            {
                return (Element)list.item(i);
            }
        }
        throw new PDMLSpecificationException(tag + " " + name + " not found in " + path);
    }

    /**
     * Returns an attribute of a PDML element.
     * @param e The element.
     * @param name The attribute name.
     * @return The value, or null if the element has no such attribute.
     */
    public static String attribute(Element e, String name)
    {
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    /**
     * Returns the child elements of a PDML element.
     * @param e The element.
     * @return A Vector of Element, in document order.
     */
    public static Vector getChildElements(Element e)
    {
        Vector v = new Vector();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element)
            {
                v.addElement(n);
            }
        }
        return v;
    }

    private static NodeDescriptor createNode(Element e)
    {
        NodeDescriptor nd = new NodeDescriptor();
        nd.m_name = attribute(e, "name");
        nd.m_title = attribute(e, "title");
        nd.m_element = e.getTagName();
        nd.m_imageFile = attribute(e, "image");
        nd.m_expandedImageFile = attribute(e, "expandedimage");
        nd.m_children = new Vector();
        Vector children = getChildElements(e);
        for (int i = 0; i < children.size(); i++)
        {
            if (((Element)children.elementAt(i)).getTagName().equals("NODE"))
            {
                nd.m_children.addElement(createNode((Element)children.elementAt(i)));
            }
        }
        return nd;
    }
}

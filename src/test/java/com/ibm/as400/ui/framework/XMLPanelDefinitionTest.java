package com.ibm.as400.ui.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import java.awt.Dimension;
import java.util.Vector;

import org.junit.Test;

public class XMLPanelDefinitionTest
{
    @Test
    public void readsTheFrameDefinitionTheParserNeeds() throws Exception
    {
        XMLPanelDefinition pd = new XMLPanelDefinition("com.ibm.as400.opnav.OpNav", null, "SAMPLEAPP");
        assertEquals("SAMPLEAPP", pd.getPanel().m_name);
        assertEquals(new Dimension(750, 550), pd.getPanel().m_prefsize);
        assertNotNull(pd.getPanel().m_title);
        assertNotNull(SystemResourceFinder.getImageResource(pd.getPanel().m_icon));
        assertEquals("com.ibm.as400.opnav.OpNav", pd.getPanelDefinitions().m_baseName);

        Vector components = pd.getPanelComponents();
        assertEquals("TREE", ((ComponentDescriptor)components.elementAt(0)).m_element);
        assertNotNull(((ComponentDescriptor)components.elementAt(0)).m_root);

        Vector menuBar = pd.getPanelMenuBar();
        String[] names = {"FILE", "EDIT", "VIEW", "HELP"};
        assertEquals(names.length, menuBar.size());
        for (int i = 0; i < names.length; i++)
        {
            PulldownDescriptor pulldown = (PulldownDescriptor)menuBar.elementAt(i);
            assertEquals(names[i], pulldown.m_menuName);
            assertEquals("com.ibm.as400.opnav.OpNav", pulldown.m_baseName);
        }

        ToolBarDescriptor toolBar = pd.getPanelToolBar();
        assertEquals("TOOLBAR", toolBar.m_menuName);
        assertEquals("HORIZONTAL", toolBar.m_orientation);
        assertEquals("com.ibm.as400.opnav.OpNav", toolBar.m_baseName);
    }

    @Test
    public void badDocumentsRaiseTheirExceptions()
    {
        assertThrows(ParseException.class, () -> new XMLPanelDefinition("com.ibm.as400.ui.framework.Malformed", null, "Broken"));
        assertThrows(PDMLSpecificationException.class, () -> new XMLPanelDefinition("com.ibm.as400.opnav.OpNav", null, "NO_SUCH_PANEL"));
    }
}

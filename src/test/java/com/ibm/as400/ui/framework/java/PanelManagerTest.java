package com.ibm.as400.ui.framework.java;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

public class PanelManagerTest
{
    private static final String DOCUMENT = "com.ibm.as400.ui.framework.java.TestPanel";

    /** A bean with one property per kind of bound component. */
    public static class Bean implements DataBean
    {
        String m_text = "hello";
        boolean m_flag = true;
        String m_choice = "rdoB";
        String[] m_items = {"x", "y"};
        boolean m_saved = false;

        public String getText() { return m_text; }
        public void setText(String text) { m_text = text; }
        public boolean isFlag() { return m_flag; }
        public void setFlag(boolean flag) { m_flag = flag; }
        public String getChoice() { return m_choice; }
        public void setChoice(String choice) { m_choice = choice; }
        public String[] getItems() { return m_items; }
        public void setItems(String[] items) { m_items = items; }
        public Capabilities getCapabilities() { return null; }
        public void verifyChanges() { }
        public void save() { m_saved = true; }
        public void load() { }
    }

    @Test
    public void loadsBeanValuesAndAppliesThemBack() throws Exception
    {
        Bean bean = new Bean();
        PanelManager pm = new PanelManager(DOCUMENT, "Test", new DataBean[] {bean});
        pm.setVisible(true);
        JTextField text = (JTextField)pm.getComponent("Text");
        JCheckBox flag = (JCheckBox)pm.getComponent("Flag");
        JList items = (JList)pm.getComponent("Items");
        assertEquals("hello", text.getText());
        assertTrue(flag.isSelected());
        assertTrue(((JRadioButton)pm.getComponent("rdoB")).isSelected());
        assertEquals(2, items.getModel().getSize());

        text.setText("bye");
        flag.setSelected(false);
        ((JRadioButton)pm.getComponent("rdoA")).setSelected(true);
        pm.applyChanges();
        assertEquals("bye", bean.m_text);
        assertFalse(bean.m_flag);
        assertEquals("rdoA", bean.m_choice);
        assertArrayEquals(new String[] {"x", "y"}, bean.m_items);
        assertFalse(bean.m_saved);
        pm.getWindow().dispose();
    }

    @Test
    public void cancelDoesNotSaveAndOkDoes() throws Exception
    {
        Bean bean = new Bean();
        PanelManager pm = new PanelManager(DOCUMENT, "Test", new DataBean[] {bean});
        pm.setVisible(true);
        ((JTextField)pm.getComponent("Text")).setText("changed");
        ((JButton)pm.getComponent("Cancel")).doClick();
        assertFalse(pm.getWindow().isVisible());
        assertFalse(bean.m_saved);
        assertEquals("hello", bean.m_text);

        pm.setVisible(true);
        ((JTextField)pm.getComponent("Text")).setText("changed");
        ((JButton)pm.getComponent("OK")).doClick();
        assertFalse(pm.getWindow().isVisible());
        assertTrue(bean.m_saved);
        assertEquals("changed", bean.m_text);
    }
}

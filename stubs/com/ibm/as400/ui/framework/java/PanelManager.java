// Stand-in for the IBM UI framework's (Graphical Toolbox) PanelManager: builds a dialog from a PANEL element of a PDML
// document and moves values between its components and the panel's data beans by reflection.
package com.ibm.as400.ui.framework.java;

import com.ibm.as400.ui.framework.PDMLSpecificationException;
import com.ibm.as400.ui.framework.ParseException;
import com.ibm.as400.ui.framework.SystemResourceFinder;
import com.ibm.as400.ui.framework.XMLPanelDefinition;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import org.w3c.dom.Element;

/**
 * A dialog built from its PDML definition. The components named X of the kinds TEXTFIELD and TEXTAREA (String),
 * CHECKBOX (boolean), GROUP (String: the name of the chosen RADIOBUTTON) and LIST (an array of items) are bound to
 * the property X of the first data bean that has it: setVisible(true) reads getX()/isX() into the component and
 * applyChanges() writes the component into setX(). Buttons: action OK (applyChanges, then verifyChanges and save on
 * every bean, then close), CANCEL (close), MOVE (move the chosen items of one list to another), UP/DOWN (move the
 * chosen item of a list); after MOVE, UP and DOWN the lists are written to the beans and read back, so a bean can
 * keep items in place. A button's handler attribute names an EventHandler class that becomes its ActionListener.
 */
public class PanelManager
{
    private DataBean[] m_beans;
    private JDialog m_window;
    private Hashtable m_components = new Hashtable();  // component name -> JComponent
    private Hashtable m_groups = new Hashtable();      // GROUP name -> ButtonGroup
    private Vector m_bound = new Vector();             // names of the components bound to bean properties

    /**
     * Builds the panel as a window without owner that does not block.
     * @param baseName The base name of the PDML document, for example "com.ibm.as400.opnav.FindDialog".
     * @param panelName The name of the PANEL element.
     * @param beans The data beans, or null.
     * @exception DisplayManagerException If the panel cannot be built.
     */
    public PanelManager(String baseName, String panelName, DataBean[] beans)
        throws DisplayManagerException
    {
        this(baseName, panelName, beans, null);
    }

    /**
     * Builds the panel as a modal dialog: setVisible(true) returns when the dialog is closed.
     * @param baseName The base name of the PDML document.
     * @param panelName The name of the PANEL element.
     * @param beans The data beans, or null.
     * @param owner The owner frame; null builds a window that does not block.
     * @exception DisplayManagerException If the panel cannot be built.
     */
    public PanelManager(String baseName, String panelName, DataBean[] beans, Frame owner)
        throws DisplayManagerException
    {
        m_beans = (beans == null) ? new DataBean[0] : beans;
        try
        {
            Element panel = XMLPanelDefinition.findDefinition(baseName, "PANEL", panelName);
            m_window = new JDialog(owner, XMLPanelDefinition.attribute(panel, "title"), owner != null);
            JPanel content = new JPanel();
            addComponents(content, panel, BoxLayout.Y_AXIS, null);
            m_window.setContentPane(content);
        }
        catch (ParseException | PDMLSpecificationException | IOException | MissingResourceException
               | ReflectiveOperationException e)
        {
            throw new DisplayManagerException("Panel " + panelName + " of " + baseName + " could not be built", e);
        }
        m_window.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        m_window.pack();
        m_window.setLocationRelativeTo(owner);
    }

    /**
     * Returns a component of the panel.
     * @param name The component name in the PDML.
     * @return The component (for a LIST the JList), or null.
     */
    public Component getComponent(String name)
    {
        return (Component)m_components.get(name);
    }

    /**
     * Returns the data beans.
     * @return The beans given to the constructor (an empty array for null).
     */
    public DataBean[] getDataBeans()
    {
        return m_beans;
    }

    /**
     * Returns the window of the panel.
     * @return The dialog.
     */
    public Window getWindow()
    {
        return m_window;
    }

    /**
     * Returns the window title.
     * @return The title.
     */
    public String getTitle()
    {
        return m_window.getTitle();
    }

    /**
     * Sets the window title.
     * @param title The title.
     */
    public void setTitle(String title)
    {
        m_window.setTitle(title);
    }

    /**
     * Sets the window icon.
     * @param iconName The image resource, for example "com/ibm/as400/opnav/blue-ball.gif"; a missing image is ignored.
     */
    public void setIconName(String iconName)
    {
        try
        {
            m_window.setIconImage(SystemResourceFinder.getImageResource(iconName).getImage());
        }
        catch (MissingResourceException e)
        {
            // No such image: the window keeps its icon.
        }
    }

    /**
     * Shows or hides the panel. Before it is shown the bound components are read from the beans.
     * @param visible true to show the panel.
     */
    public void setVisible(boolean visible)
    {
        if (visible)
        {
            exchange(false, false);
            // laid out for what the caller put into the components
            m_window.pack();
        }
        m_window.setVisible(visible);
    }

    /**
     * Writes the values of the bound components into the beans.
     */
    public void applyChanges()
    {
        exchange(true, false);
    }

    private void addComponents(JComponent parent, Element e, int axis, ButtonGroup group)
        throws ReflectiveOperationException
    {
        parent.setLayout(new BoxLayout(parent, axis));
        parent.setBorder(new EmptyBorder(4, 4, 4, 4));
        Vector children = XMLPanelDefinition.getChildElements(e);
        for (int i = 0; i < children.size(); i++)
        {
            Element c = (Element)children.elementAt(i);
            String tag = c.getTagName();
            String name = XMLPanelDefinition.attribute(c, "name");
            String title = XMLPanelDefinition.attribute(c, "title");
            JComponent component;
            JComponent shown = null;
            if (tag.equals("ROW") || tag.equals("COLUMN") || tag.equals("GROUP"))
            {
                component = new JPanel();
                ButtonGroup innerGroup = group;
                if (tag.equals("GROUP"))
                {
                    innerGroup = new ButtonGroup();
                    m_groups.put(name, innerGroup);
                    m_bound.addElement(name);
                }
                addComponents(component, c, tag.equals("ROW") ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS, innerGroup);
                if (title != null)
                {
                    // A titled box takes the full width, so that its title shows whole.
                    component.setBorder(new TitledBorder(title));
                    component.setMaximumSize(new Dimension(Integer.MAX_VALUE, component.getPreferredSize().height));
                }
            }
            else if (tag.equals("LABEL"))
            {
                component = new JLabel(title);
            }
            else if (tag.equals("TEXTFIELD"))
            {
                component = new JTextField(number(c, "columns", 20));
                component.setMaximumSize(new Dimension(Integer.MAX_VALUE, component.getPreferredSize().height));
                m_bound.addElement(name);
            }
            else if (tag.equals("TEXTAREA"))
            {
                component = new JTextArea(number(c, "rows", 6), number(c, "columns", 30));
                m_bound.addElement(name);
            }
            else if (tag.equals("CHECKBOX"))
            {
                component = new JCheckBox(title);
                m_bound.addElement(name);
            }
            else if (tag.equals("RADIOBUTTON"))
            {
                component = new JRadioButton(title);
                group.add((JRadioButton)component);
            }
            else if (tag.equals("LIST"))
            {
                JList list = new JList(new DefaultListModel());
                list.setVisibleRowCount(number(c, "rows", 8));
                list.setPrototypeCellValue("MMMMMMMMMMMMMMM");
                component = list;
                shown = new JScrollPane(list);
                m_bound.addElement(name);
            }
            else if (tag.equals("BUTTON"))
            {
                component = new JButton(title);
                if (c.hasAttribute("handler"))
                {
                    Object handler = Class.forName(c.getAttribute("handler")).getConstructor(PanelManager.class).newInstance(this);
                    ((JButton)component).addActionListener((ActionListener)handler);
                }
                if (c.hasAttribute("action"))
                {
                    String action = c.getAttribute("action");
                    String list = XMLPanelDefinition.attribute(c, "list");
                    String to = XMLPanelDefinition.attribute(c, "to");
                    ((JButton)component).addActionListener(event -> perform(action, list, to));
                }
            }
            else
            {
                // MENUBAR, TOOLBAR, TREE: parts of a main window, not of a dialog.
                continue;
            }
            if (component instanceof AbstractButton && c.hasAttribute("mnemonic"))
            {
                ((AbstractButton)component).setMnemonic(c.getAttribute("mnemonic").charAt(0));
            }
            if (name != null)
            {
                component.setName(name);
                m_components.put(name, component);
            }
            if (shown == null)
            {
                shown = component;
            }
            shown.setAlignmentX(0f);
            shown.setAlignmentY(0f);
            parent.add(shown);
        }
    }

    private static int number(Element e, String name, int defaultValue)
    {
        return e.hasAttribute(name) ? Integer.parseInt(e.getAttribute(name)) : defaultValue;
    }

    private void perform(String action, String list, String to)
    {
        if (action.equals("OK"))
        {
            applyChanges();
            for (int i = 0; i < m_beans.length; i++)
            {
                m_beans[i].verifyChanges();
                m_beans[i].save();
            }
            m_window.dispose();
            return;
        }
        if (action.equals("CANCEL"))
        {
            m_window.dispose();
            return;
        }
        JList source = (JList)m_components.get(list);
        DefaultListModel model = (DefaultListModel)source.getModel();
        int index = source.getSelectedIndex();
        int target = index + (action.equals("UP") ? -1 : 1);
        if (action.equals("MOVE"))
        {
            DefaultListModel toModel = (DefaultListModel)((JList)m_components.get(to)).getModel();
            List moved = source.getSelectedValuesList();
            for (int i = 0; i < moved.size(); i++)
            {
                model.removeElement(moved.get(i));
                toModel.addElement(moved.get(i));
            }
        }
        else if (index >= 0 && target >= 0 && target < model.size())
        {
            model.add(target, model.remove(index));
        }
        else
        {
            return;
        }
        // Let the beans see the lists and put back what they keep.
        exchange(true, true);
        exchange(false, true);
        if (!action.equals("MOVE"))
        {
            source.setSelectedIndex(target);
        }
    }

    /**
     * This stub binds a component to the first bean with a get, is or set method named after the
     * component; the IBM UI framework binds each component through the data class and attribute
     * that its PDML definition names.
     */
    private void exchange(boolean toBeans, boolean listsOnly)
    {
        for (int n = 0; n < m_bound.size(); n++)
        {
            String name = (String)m_bound.elementAt(n);
            if (listsOnly && !(m_components.get(name) instanceof JList))
            {
                continue;
            }
            for (int i = 0; i < m_beans.length; i++)
            {
                Method method = accessor(m_beans[i], name, toBeans);
                if (method == null)
                {
                    continue;
                }
                try
                {
                    if (toBeans)
                    {
                        method.invoke(m_beans[i], getValue(name, method.getParameterTypes()[0]));
                    }
                    else
                    {
                        setValue(name, method.invoke(m_beans[i]));
                    }
                }
                catch (ReflectiveOperationException e)
                {
                    throw new IllegalStateException("Property " + name + " of " + m_beans[i].getClass().getName(), e);
                }
                break;
            }
        }
    }

    private static Method accessor(Object bean, String name, boolean setter)
    {
        Method[] methods = bean.getClass().getMethods();
        for (int i = 0; i < methods.length; i++)
        {
            String n = methods[i].getName();
            if (setter ? (n.equals("set" + name) && methods[i].getParameterCount() == 1)
                       : ((n.equals("get" + name) || n.equals("is" + name)) && methods[i].getParameterCount() == 0))
            {
                return methods[i];
            }
        }
        return null;
    }

    private Object getValue(String name, Class type)
    {
        Object component = m_components.get(name);
        ButtonGroup group = (ButtonGroup)m_groups.get(name);
        if (group != null)
        {
            for (Enumeration e = group.getElements(); e.hasMoreElements();)
            {
                AbstractButton button = (AbstractButton)e.nextElement();
                if (button.isSelected())
                {
                    return button.getName();
                }
            }
            return "";
        }
        if (component instanceof JCheckBox)
        {
            return Boolean.valueOf(((JCheckBox)component).isSelected());
        }
        if (component instanceof JList)
        {
            Object[] items = ((DefaultListModel)((JList)component).getModel()).toArray();
            Object array = Array.newInstance(type.getComponentType(), items.length);
            System.arraycopy(items, 0, array, 0, items.length);
            return array;
        }
        return ((JTextComponent)component).getText();
    }

    private void setValue(String name, Object value)
    {
        Object component = m_components.get(name);
        ButtonGroup group = (ButtonGroup)m_groups.get(name);
        if (group != null)
        {
            group.clearSelection();
            for (Enumeration e = group.getElements(); e.hasMoreElements();)
            {
                AbstractButton button = (AbstractButton)e.nextElement();
                button.setSelected(button.getName().equals(value));
            }
        }
        else if (component instanceof JCheckBox)
        {
            ((JCheckBox)component).setSelected(Boolean.TRUE.equals(value));
        }
        else if (component instanceof JList)
        {
            DefaultListModel model = (DefaultListModel)((JList)component).getModel();
            model.clear();
            Object[] items = (Object[])value;
            for (int i = 0; items != null && i < items.length; i++)
            {
                model.addElement(items[i]);
            }
        }
        else
        {
            ((JTextComponent)component).setText((String)value);
        }
    }
}

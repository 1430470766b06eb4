/*
 * Wraps a Swing JToolBar for the frame: m_names holds button labels at the same indexes as the
 * toolbar's components, and every button passed through addButtonListeners shares one menu action
 * handler. addTimer appends a glue and a clock label that shows how many minutes ago the frame's
 * list was opened. updateToolbar adds, changes or removes buttons by verb, which is kept as the
 * button's component name. Searches and insert positions skip the last TIMER_OFFSET components
 * because the glue and clock sit there. The clock's Swing Timer calls updateTimer every ten
 * seconds until stopTimerThread, setEnabled(false) or freeResources stops it.
 */
package com.ibm.as400.opnav;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class OpNavToolBar implements Cloneable
{
    /**
     * Inset on all four sides of each registered or copied button.
     */
    public final int BUTTON_MARGIN = 3;

    private JToolBar m_toolBar = null;
    private OpNavFrame m_frame = null;
    private String m_textLoc = "TEXT_BOTTOM";
    /**
     * Entry i belongs to toolbar component i; components that are not buttons at construction get
     * null. Labels live here rather than only on the buttons, because NO_TEXT blanks the button
     * text and other text locations restore it from this list.
     */
    private Vector m_names = null;
    /**
     * Number of trailing components added by addTimer, the glue and the clock label.
     */
    private static int TIMER_OFFSET = 2;
    private OpNavMenuItemActionHandler m_defaultAction = null;
    /**
     * Built in a field initializer, so its Swing Timer is already running when the constructor
     * calls addTimer.
     */
    private ClockLabel m_timer = new ClockLabel(this, "                   ");
    /**
     * Last value shown, so updateTimer rewrites the label only when the minute changes.
     */
    private long m_minutes = 0;

    /**
     * Names are read from the given toolbar before addTimer appends the glue and clock, so those
     * two get no entries.
     */
    public OpNavToolBar(JToolBar toolBar, final OpNavFrame frame)
    {
        m_toolBar = toolBar;
        m_frame = frame;

        m_names = new Vector();
        for (int i = 0; i < m_toolBar.getComponentCount(); i++)
        {
            Component c = m_toolBar.getComponentAtIndex(i);
            if (c instanceof JButton)
            {
                m_names.add(((JButton)c).getText());
            }
            else
            {
                m_names.add(null);  
            }
        }

        int i = 0;
        Component c;
        m_defaultAction = new OpNavMenuItemActionHandler(m_frame, OpNavMenuItemActionHandler.TOOLBAR_MENU);
        // getComponentAtIndex returns null past the last index, which ends this loop.
        while ((c = m_toolBar.getComponentAtIndex(i++)) != null)
        {
            if (c instanceof JButton)
            {
                addButtonListeners((JButton)c);
            }
        }
        addTimer();
    } 
    /**
     * m_frame stays null here, so updateTimer returns early and the clock keeps showing zero
     * minutes.
     */
    public OpNavToolBar()
    {
        m_toolBar = new JToolBar();
        m_toolBar.setFloatable(false);
        m_toolBar.setAlignmentY((float).5);
        m_names = new Vector();

        m_defaultAction = new OpNavMenuItemActionHandler(m_frame, OpNavMenuItemActionHandler.TOOLBAR_MENU);
        addTimer();
    } 

    /**
     * The glue pushes the clock to the far end; setTimer(0) gives it text before updateTimer reads
     * the real open date.
     */
    void addTimer()
    {
        m_toolBar.add(Box.createHorizontalGlue());
        m_toolBar.add(m_timer, BorderLayout.EAST);
        m_timer.setOpaque(true);
        m_timer.setBorder(BorderFactory.createLoweredBevelBorder());
        setTimer(0);
        updateTimer();
    }
    /**
     * On hover the border shows only for an enabled button; on exit it stays only if the button is
     * both enabled and selected.
     */
    void addButtonListeners(JButton b)
    {
        b.addActionListener(m_defaultAction);
        b.addMouseListener(new MouseAdapter()
        { 
            public void mouseEntered(MouseEvent e)
            {
                AbstractButton b = (AbstractButton)e.getComponent();
                b.setBorderPainted(b.isEnabled());
            }
            public void mouseExited(MouseEvent e)
            {
                AbstractButton b = (AbstractButton)e.getComponent();
                b.setBorderPainted(b.isEnabled() && b.isSelected());
            }
        }); 
        b.setMargin(new java.awt.Insets(BUTTON_MARGIN, BUTTON_MARGIN, BUTTON_MARGIN, BUTTON_MARGIN));
    }

    public JToolBar getJToolBar()
    {
        return m_toolBar;
    }

    /**
     * Resets the clock text and appends the glue and clock to the new toolbar.
     */
    public void setJToolBar(JToolBar toolBar)
    {    
        m_toolBar = toolBar;
        setTimer(0);
        addTimer();
    }
    /**
     * The source's glue and clock are not copied, because copyComponentAtIndex returns null for
     * them. The new instance reads its names from the copied button text, attaches listeners and
     * adds its own clock.
     */
    public Object clone()
    {
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.setAlignmentY((float).5);
        int cc = this.getComponentCount();
        for (int i = 0; i < cc; i++)
        {
            Component c = this.copyComponentAtIndex(i);
            if (c instanceof JButton)
            {
                toolBar.add(c);
            }
            else if (c instanceof JSeparator)
            {
                JComponent jsep = new JSeparator(JSeparator.VERTICAL);
                jsep.setMinimumSize(new Dimension(jsep.getPreferredSize().width, jsep.getMinimumSize().height));
                jsep.setMaximumSize(new Dimension(jsep.getPreferredSize().width, jsep.getMaximumSize().height));
                toolBar.add(jsep);
            }
        }
        return new OpNavToolBar(toolBar, m_frame);
    }

    public int getComponentCount()
    {
        int cc = 0;
        if (m_toolBar  != null)
        {
            cc = m_toolBar.getComponentCount();
        }
        return cc;
    }
    /**
     * Copies take their text from m_names, not from the button, so labels survive when the text is
     * hidden. The copy gets no listeners.
     */
    public Component copyComponentAtIndex(int i)
    {
        if (m_toolBar == null)
        {
            return null;
        }

        Component c = m_toolBar.getComponentAtIndex(i);
        if (c instanceof JButton)
        {
            JButton original = (JButton)c;
            JButton b = new JButton(((String)m_names.get(i)), original.getIcon());
            b.setToolTipText(original.getToolTipText());
            b.setName(original.getName());
            b.setHorizontalTextPosition(SwingConstants.CENTER);
            b.setVerticalTextPosition(SwingConstants.BOTTOM);
            b.setBorderPainted(false);
            b.setFocusPainted(false);
            b.setEnabled(original.isEnabled());

            b.setMargin(new java.awt.Insets(BUTTON_MARGIN, BUTTON_MARGIN, BUTTON_MARGIN, BUTTON_MARGIN));
            return b;
        }
        else if (c instanceof JSeparator)
        {
            JComponent jsep = new JSeparator(JSeparator.VERTICAL);
            jsep.setMinimumSize(new Dimension(jsep.getPreferredSize().width, jsep.getMinimumSize().height));
            jsep.setMaximumSize(new Dimension(jsep.getPreferredSize().width, jsep.getMaximumSize().height));
            return jsep;
        }
        else
        {
            return null;
        }
    }

    public void setVisible(boolean b)
    {
        m_toolBar.setVisible(b);
    }

    /**
     * Loops run over all components, but m_names is read only at button positions; the NO_TEXT
     * branch leaves the names untouched.
     */
    public void setToolBarTextLocation(String textLoc)
    {
        m_textLoc = textLoc;

        Component[] components = m_toolBar.getComponents();
        if (textLoc.equalsIgnoreCase("TEXT_RIGHT"))
        {
            for (int i = 0; i < components.length; i++)
            {
                if (components[i] instanceof JButton)
                {
                    ((JButton)components[i]).setText(((String)m_names.get(i)));
                    ((JButton)components[i]).setVerticalTextPosition(SwingConstants.CENTER);
                    ((JButton)components[i]).setHorizontalTextPosition(SwingConstants.RIGHT);
                }
            }
        }
        else if (textLoc.equalsIgnoreCase("TEXT_BOTTOM"))
        {
            for (int i = 0; i < components.length; i++)
            {
                if (components[i] instanceof JButton)
                {
                    ((JButton)components[i]).setText(((String)m_names.get(i)));
                    ((JButton)components[i]).setVerticalTextPosition(SwingConstants.BOTTOM);
                    ((JButton)components[i]).setHorizontalTextPosition(SwingConstants.CENTER);
                }
            }                                                                        
        }
        else if (textLoc.equalsIgnoreCase("NO_TEXT"))
        {
            for (int i = 0; i < components.length; i++)
            {
                if (components[i] instanceof JButton)
                {
                    ((JButton)components[i]).setText("");
                }
            }                                                                                                                
        }


    }
    public String getToolBarTextLocation(String textLoc)
    {
        return m_textLoc;
    }
    /**
     * Toolbar actions 2, 3 and 4 go to add, change and delete; any other value is logged and
     * returns false, as does a null descriptor.
     */
    public boolean updateToolbar(ActionDescriptor ad)
    {
        boolean useIt = true;
        if (ad == null)
        {
            return false;
        }
        int action = ad.getToolbarAction();
        if (action == 2)
        {
            useIt = addToolbarItem(ad);
        }
        else if (action == 3)
        {
            useIt = changeToolbarItem(ad);
        }
        else if (action == 4)
        {
            useIt = deleteToolbarItem(ad);
        }
        else
        {
            useIt = false;
            OpNavTrace.logWarning("OpNavToolBar(updateMenu): Unknown toolbar action " + ad);
        }        
        return useIt;
    }
    /**
     * Drops only the first ampersand: "&Open" gives "Open", "Sa&ve" gives "Save", and "&" alone
     * gives an empty string.
     */
    private String removeMnemonic(String text)
    {
        int mnemLoc = (text == null) ? -1 : text.indexOf("&");
        
        if (mnemLoc != -1)
        {
            if (mnemLoc == 0)
            {
                if (text.length() > 1)
                {
                    text = text.substring(1);
                }
                else
                {
                    text = "";
                }
            }
            else if (mnemLoc == (text.length()-1))
            {
                text = text.substring(0, mnemLoc);
            }
            else
            {
                text = text.substring(0, mnemLoc) + text.substring(mnemLoc + 1);
            }
        }
        return text;
    }
    private boolean addToolbarItem(ActionDescriptor action)
    {
        boolean useIt = true;

        String verbName = action.getVerb();
        String label = removeMnemonic(action.getText());
        String tooltip = action.getHelpText();
        boolean enabled = action.isEnabled();
        Icon icon = action.getIcon();
        JButton b = null;
        JComponent c = null;

        int pos = action.getPosition();
        // A missing verb or label adds nothing and returns false.
        if (verbName == null || label == null)
        {
            useIt = false;
        }
        else
        {
            // Positions are clamped to the button area before the clock: with three buttons plus
            // the glue and clock, cc is 3. Then -1 or 7 gives 3, and -5 gives 0.
            int cc = m_toolBar.getComponentCount() - TIMER_OFFSET;

            if (pos < -1)
            {
                pos = 0;
            }
            else if (pos == -1)
            {
                pos = cc;
            }
            else if (pos > cc)
            {
                pos = cc;
            }
            // A "SEPARATOR" label adds a vertical separator with its width fixed to the preferred
            // width. Separators are not checked for duplicates.
            if (label.equals("SEPARATOR"))
            {
                c = new JSeparator(JSeparator.VERTICAL);
                c.setMinimumSize(new Dimension(c.getPreferredSize().width, c.getMinimumSize().height));
                c.setMaximumSize(new Dimension(c.getPreferredSize().width, c.getMaximumSize().height));
                m_toolBar.add(c, pos);
                useIt = true;
            }
            else
            {
                int loc = this.findButtonLocationByVerb(verbName);
                // A button with this verb already exists, so nothing is added and m_names is
                // unchanged, yet the call still reports true.
                if (loc != -1)
                {
                    return true;
                }
                else
                {
                    b = new JButton(label, icon);
                    b.setToolTipText(tooltip);
                    b.setHorizontalTextPosition(SwingConstants.CENTER);
                    b.setVerticalTextPosition(SwingConstants.BOTTOM);
                    b.setBorderPainted(false);
                    b.setFocusPainted(false);
                    b.setEnabled(enabled);
                    b.setName(verbName);
                    this.addButtonListeners(b);
                    m_toolBar.add(b, pos);
                    useIt = true;
                }
            }
            // Keeps m_names in step with the insert, including for separators.
            m_names.insertElementAt(label, pos);
        }
        return useIt;
    }
    private boolean deleteToolbarItem(ActionDescriptor action)
    {
        String verbName = action.getVerb();

        int index = this.findButtonLocationByVerb(verbName);
        if (index == -1)
        {
            OpNavTrace.logWarning("OpNavToolBar(deleteToolbarItem): Button with verb " + verbName + " does not exist.  Button will not be deleted.");
            return false;
        }

        // The component and its name are removed at the same index so the two lists stay aligned.
        m_toolBar.remove(index);
        m_names.remove(index);

        return true;
    }
    private boolean changeToolbarItem(ActionDescriptor action)
    {
        String verbName = action.getVerb();
        if (verbName == null)
        {
            return false;
        }
        String label = removeMnemonic(action.getText());
        String tooltip = action.getHelpText();
        boolean enabled = action.isEnabled();
        Icon icon = action.getIcon();

        // Unless the verb itself is "SEPARATOR", a label or tooltip of "SEPARATOR" is ignored and
        // leaves that property unchanged.
        if (!verbName.equals("SEPARATOR"))
        {
            if ("SEPARATOR".equals(label))
            {
                label = null;
            }
            if ("SEPARATOR".equals(tooltip))
            {
                tooltip = null;
            }
        }
        int index = this.findButtonLocationByVerb(verbName);
        if (index == -1)
        {
            OpNavTrace.logWarning("OpNavToolBar(changeToolbarItem): Button with verb " + verbName + " does not exist.  Button will not be changed.");
            return false;
        }
        Component c = m_toolBar.getComponent(index);
        if (c instanceof JButton)
        {
            JButton b = (JButton)c;
            if (tooltip != null)
            {
                b.setToolTipText(tooltip);
            }
            b.setEnabled(enabled);
            if (icon != null)
            {
                b.setIcon(icon);
            }
            // Only m_names is updated, not the button's current text; the new label appears when
            // setToolBarTextLocation or a copy next reads it.
            if ((label != null) && (!label.equals((String)m_names.elementAt(index))))
            {
                m_names.removeElementAt(index);
                m_names.insertElementAt(label, index);
            }
        }
        else
        {
            return false;
        }

        return true;
    }
    int findButtonLocationByVerb(String verb)
    {
        // The glue and clock are left out of the search.
        int count = m_toolBar.getComponentCount() - TIMER_OFFSET;
        int result = -1;
        if (verb == null)
        {
            return result;
        }
        for (int i = 0; i < count; i++)
        {
            if (verb.equals(m_toolBar.getComponent(i).getName()))
            {
                result = i;
                break;
            }
        }
        return result;
    }
    /**
     * stopTimerThread must run before m_timer is cleared, or the null check in it would skip
     * stopping the Timer; a tick that still arrives finds m_frame null and updateTimer returns.
     */
    void freeResources()
    {
        m_toolBar = null;
        m_frame = null;
        m_textLoc = null;
        m_names = null;
        stopTimerThread();
        m_timer = null;
    }
    /**
     * Fills the "minutesold" resource pattern with the minute count and pads it with a space on
     * each side.
     */
    public void setTimer(long minutes)
    {
        String minutesOld = java.text.MessageFormat.format(OpNavCommonData.m_strings.getString("minutesold"), new Object[]{new Long(minutes)});
        m_timer.setText(" " + minutesOld + " ");
        m_minutes = minutes;
    }

    public void stopTimerThread()
    {
        if (m_timer != null)
        {
            m_timer.stop();
        }
    }
    public void startTimerThread()
    {
        if (m_timer != null)
        {
            m_timer.start();
        }
    }
    public void updateTimer()
    {
        if (m_frame == null)
        {
            return;
        }
        OpNavList list = m_frame.getList();
        if (list != null)
        {
            java.util.Date opened = list.getOpenDate();
            long minutes = 0;
            if (opened != null)
            {
                java.util.Date now = new java.util.Date();
                long nowTime = now.getTime();
                long openedTime = opened.getTime();
                // Whole minutes by integer division: 150000 ms gives 2. Without an open date the
                // clock shows 0.
                minutes = (nowTime - openedTime) / 60000L;
            }

            if (minutes != m_minutes)
            {
                setTimer(minutes);
            }
        }
    }
    void setCursor(Cursor c)
    {
        if (m_toolBar != null)
        {
            m_toolBar.setCursor(c);
        }
    }
    /**
     * Enabling restarts the clock and asks the frame to rebuild button state for the selected list
     * node, falling back to the tree node. Disabling stops the clock and turns off every button,
     * but not the label.
     */
    void setEnabled(boolean enabled)
    {
        if (enabled)
	{
            m_timer.start();
            if (m_frame.getSelectedNode() != null)
            {
                m_frame.updateToolBar(m_frame.getSelectedNode(), m_frame.getWindowSelected());
            }
            else if (m_frame.getSelectedTreeNode() != null)
            {
                m_frame.updateToolBar(m_frame.getSelectedTreeNode(), m_frame.getWindowSelected());
            }
            else
            {
                OpNavTrace.logWarning("OpNavToolBar(setEnabled): ERROR:  There is no selected node when trying to enable the toolbar.");
            }
	}
	else
	{
            m_timer.stop();
            int size = m_toolBar.getComponentCount();
            for (int i = 0; i < size; i++)
            {
                Component o = m_toolBar.getComponent(i);
                if (o instanceof JButton)
                {
                    o.setEnabled(false);
                }
            }
        }
    }
    /**
     * An overload, not Object.equals. Toolbars match when the component counts agree and the
     * buttons at each index have the same names; other components are compared only by count.
     */
    public boolean equals(OpNavToolBar toolBar)
    {
        int thisSize = this.getComponentCount();
        int otherSize = toolBar.getComponentCount();
        if (thisSize != otherSize)
        {
            return false;
        }

        boolean result = true;
        for (int i = 0; i < thisSize; i++)
        {
            Component a = m_toolBar.getComponent(i);
            Component b = toolBar.m_toolBar.getComponent(i);
            if (a instanceof JButton)
            {
                if (!a.getName().equals(b.getName()))
                {
                    return false;
                }
            }
        }    
        return result;
    }
    /**
     * Swing Timer events run on the event dispatch thread, so updateTimer may set the label text
     * directly.
     */
    public static class ClockLabel extends JLabel implements ActionListener
    {
        Timer m_time;
        JLabel m_timeLabel;
        private final OpNavToolBar toolBar;
        public ClockLabel(OpNavToolBar toolBar, String text)
        {
            super(text);
            this.toolBar = toolBar;
            setOpaque(true);
            setBorder(BorderFactory.createLoweredBevelBorder());
            // Fires every 10000 ms, i.e. every ten seconds.
            m_time = new Timer(10000, this);
            m_time.start();
        }
        public void stop()
        {
            m_time.stop();
        }
        public void start()
        {
            // Starts the Timer only when it is not already running.
            if (!m_time.isRunning())
            {
                m_time.start();
            }
        }
        public void actionPerformed(ActionEvent ae)
        {
            toolBar.updateTimer();
            System.gc();
        }
    }

    /**
     * Enables or disables the first button whose name matches the verb, ignoring case, and stops
     * there.
     */
    void setButtonEnabled(boolean enabled, String verb)
    {
        for (int i = 0; i < m_toolBar.getComponentCount(); i++)
        {
            Component c = m_toolBar.getComponentAtIndex(i);
            if (c instanceof JButton)
            {
                JButton b = (JButton)c;
                if (b.getName().equalsIgnoreCase(verb))
                {
                    b.setEnabled(enabled);
                    return;
                }
            }
        }
    }
}

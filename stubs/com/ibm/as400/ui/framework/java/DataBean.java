// Stand-in for the IBM UI framework's (Graphical Toolbox) DataBean: the data behind a panel.
package com.ibm.as400.ui.framework.java;

/**
 * The data behind a panel. PanelManager reads and writes its properties by name (getX/isX, setX), where X is the
 * name of a panel component.
 */
public interface DataBean
{
    /**
     * Returns what the bean can do.
     * @return The capabilities, or null.
     */
    Capabilities getCapabilities();

    /**
     * Checks the values written by the panel; called when the user presses OK, before save().
     */
    void verifyChanges();

    /**
     * Keeps the values written by the panel; called when the user presses OK.
     */
    void save();

    /**
     * Loads the bean's values.
     */
    void load();
}

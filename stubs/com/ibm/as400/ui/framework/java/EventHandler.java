// Stand-in for the IBM UI framework's (Graphical Toolbox) EventHandler: base of the handlers a PDML button names.
package com.ibm.as400.ui.framework.java;

/**
 * Base class of the handlers that a PDML button names (attribute handler): PanelManager creates the handler with
 * itself as argument and adds it to the button as ActionListener. The subclass keeps the panel if it needs it.
 */
public class EventHandler
{
    /**
     * Constructs a handler.
     * @param panelManager The panel the handler works for.
     */
    public EventHandler(PanelManager panelManager)
    {
    }
}

// Stand-in for the IBM UI framework's (Graphical Toolbox) DisplayManagerException (not com.ibm.as400.opnav's class of that name):
// a menu or panel could not be built from its PDML definition.
package com.ibm.as400.ui.framework.java;

/**
 * Thrown by MenuManager and PanelManager when a menu or panel cannot be built from its definition.
 */
public class DisplayManagerException extends Exception
{
    /**
     * Constructs the exception.
     * @param message What could not be built.
     * @param cause The problem found.
     */
    public DisplayManagerException(String message, Throwable cause)
    {
        super(message, cause);
    }
}

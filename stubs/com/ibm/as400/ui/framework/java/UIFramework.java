// Stand-in for the IBM UI framework's (Graphical Toolbox) UIFramework: the framework's global settings.
package com.ibm.as400.ui.framework.java;

/**
 * The framework's global settings.
 */
public class UIFramework
{
    /**
     * Returns where panel definitions are looked for: 1 serialized only, 3 PDML only, else serialized then PDML.
     * @return 3: only PDML documents are read.
     */
    public static int getSearchMode()
    {
        return 3;
    }

    /**
     * Returns whether the operating system's look and feel is to be used.
     * @return false: the Java look and feel stays unless the com.ibm.as400.opnav property asks otherwise.
     */
    public static boolean isSystemLookAndFeelEnabled()
    {
        return false;
    }
}

// Stand-in for the IBM UI framework's (Graphical Toolbox) Capabilities: what a DataBean can do (only a return type here).
package com.ibm.as400.ui.framework.java;

/**
 * What a DataBean can do.
 */
public class Capabilities
{
}

// Stand-in for the JDK's com.sun.java.swing.plaf.windows.WindowsLookAndFeel, which only Windows JDKs have:
// here it is the Java (Metal) look and feel, so that LookAndFeelManager compiles and links on other systems.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The Java look and feel under the Windows look and feel's name.
 */
public class WindowsLookAndFeel extends MetalLookAndFeel
{
}

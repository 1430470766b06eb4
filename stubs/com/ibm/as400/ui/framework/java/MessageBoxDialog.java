// Stand-in for the IBM UI framework's (Graphical Toolbox) MessageBoxDialog: a message box.
package com.ibm.as400.ui.framework.java;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Shows message boxes.
 */
public class MessageBoxDialog
{
    /**
     * Shows a modal message box.
     * @param parent The parent component, or null.
     * @param msg The message.
     * @param title The title.
     * @param type A JOptionPane message type, for example JOptionPane.ERROR_MESSAGE (0).
     */
    public static void showMessageDialog(Component parent, String msg, String title, int type)
    {
        JOptionPane.showMessageDialog(parent, msg, title, type);
    }
}

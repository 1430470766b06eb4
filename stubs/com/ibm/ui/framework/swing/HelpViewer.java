// Stand-in for the IBM UI framework's (Graphical Toolbox) HelpViewer: shows one page of a JavaHelp help set in a window.
package com.ibm.ui.framework.swing;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.MissingResourceException;

import javax.help.BadIDException;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.help.JHelpContentViewer;
import javax.swing.JFrame;

/**
 * Shows a page of a JavaHelp help set in a plain window.
 */
public class HelpViewer
{
    private JFrame m_parent;

    /**
     * Sets the window the help window is placed over.
     * @param parent The parent window, or null.
     */
    public void setParentWindow(JFrame parent)
    {
        m_parent = parent;
    }

    /**
     * Shows a page of a help set.
     * @param helpID The ID of the page in the help set's map; null shows the help set's home page.
     * @param helpSetPath The help set (.hs): a file path or a class path resource.
     * @exception MissingResourceException If the help set is null or cannot be read, or has no such ID.
     */
    public void showPage(String helpID, String helpSetPath)
    {
        try
        {
            URL url = null;
            if (helpSetPath != null)
            {
                File file = new File(helpSetPath);
                url = file.isFile() ? file.toURI().toURL() : HelpViewer.class.getClassLoader().getResource(helpSetPath);
            }
            if (url == null)
            {
                throw new MissingResourceException("Help set " + helpSetPath + " not found", HelpViewer.class.getName(), String.valueOf(helpSetPath));
            }
            HelpSet helpSet = new HelpSet(null, url);
            JHelpContentViewer viewer = new JHelpContentViewer(helpSet);
            viewer.setCurrentID(helpID != null ? helpID : helpSet.getHomeID().id);
            JFrame window = new JFrame(helpSet.getTitle());
            window.getContentPane().add(viewer);
            window.setSize(640, 480);
            window.setLocationRelativeTo(m_parent);
            window.setVisible(true);
        }
        catch (MalformedURLException | HelpSetException | BadIDException e)
        {
            throw (MissingResourceException)new MissingResourceException(e.getMessage(), HelpViewer.class.getName(), helpID).initCause(e);
        }
    }
}

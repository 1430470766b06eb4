// Stand-in for the IBM UI framework's (Graphical Toolbox) SystemResourceFinder: the framework's messages
// (bundle com.ibm.as400.ui.framework.FRMRI), images and serialized panels, all from the class path.
package com.ibm.as400.ui.framework;

import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Finds the framework's messages and the images and serialized panel definitions on the class path.
 */
public class SystemResourceFinder
{
    private static final String BUNDLE = "com.ibm.as400.ui.framework.FRMRI";

    /**
     * Returns a message of the framework's bundle.
     * @param key The message key.
     * @return The text.
     */
    public static String format(String key)
    {
        return ResourceBundle.getBundle(BUNDLE).getString(key);
    }

    /**
     * Returns a message of the framework's bundle with its {n} replaced by the arguments.
     * @param key The message key.
     * @param args The arguments.
     * @return The text.
     */
    public static String format(String key, Object[] args)
    {
        return MessageFormat.format(format(key), args);
    }

    /**
     * Loads an image from the class path.
     * @param name The resource name, for example "com/ibm/as400/opnav/as400.gif".
     * @return The image.
     * @exception MissingResourceException If there is no such image, or the name is null.
     */
    public static ImageIcon getImageResource(String name)
    {
        URL url = (name == null) ? null : SystemResourceFinder.class.getClassLoader().getResource(name);
        if (url == null)
        {
            throw new MissingResourceException("Image " + name + " not found", SystemResourceFinder.class.getName(), String.valueOf(name));
        }
        return new ImageIcon(url);
    }

    /**
     * Opens a serialized panel definition, the resource <code>documentName</code> + ".pdml.ser".
     * @param documentName The document name, for example "com.ibm.as400.opnav/SAMPLEAPP".
     * @param locale The locale (not used: no locale variants are looked for).
     * @return The stream.
     * @exception MissingResourceException If there is no such resource.
     */
    public static InputStream getSerializedPDMLDocument(String documentName, Locale locale)
    {
        String path = documentName.replace('.', '/') + ".pdml.ser";
        InputStream in = SystemResourceFinder.class.getClassLoader().getResourceAsStream(path);
        if (in == null)
        {
            throw new MissingResourceException("Serialized panel " + path + " not found", SystemResourceFinder.class.getName(), path);
        }
        return in;
    }

    /**
     * Returns the locale suffix of the last serialized panel found.
     * @return Always "", as no locale variants are looked for.
     */
    public static String getLastDocumentLocale()
    {
        return "";
    }
}

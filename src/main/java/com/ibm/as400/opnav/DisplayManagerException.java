package com.ibm.as400.opnav;

import com.ibm.as400.ui.framework.SystemResourceFinder;
import com.ibm.as400.ui.framework.java.MessageBoxDialog;
import com.ibm.as400.ui.framework.java.MessageLog;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * This class extends Exception, adding the ability to display an alert 
 * dialog.  It is configured to work with the ResourceLoader, so the 
 * message that appears in the alert dialog can be localized. 
 */
public class DisplayManagerException extends Exception
{
    private String m_localizedMessage;
    private static ResourceLoader m_loader;
    private static String m_title;

    /**
     * The loader and the default title are shared by every instance and read once, when the class
     * is first used; setAppTitle replaces the title for all dialogs shown afterwards.
     */
    static
    {
        m_loader = new ResourceLoader();
        m_loader.setResourceName ("com.ibm.as400.ui.framework.FRMRI");
        m_title = m_loader.getString("appTitle");
    }

    /**
    * An uninitialized instance.
    */
    DisplayManagerException ()
    {
        super();
	}

    /**
    * Constructs a fully initialized exception.
    * @param kMessageID the key of the message in the resource bundle.
    * The ResourceLoader uses this key to load the localized message.
    */
    DisplayManagerException (String kMessageID)
    {
        // The message ID itself becomes the exception message, so getMessage and
        // getExceptionClassName return the key, not the localized text.
        super(kMessageID);
		m_localizedMessage = m_loader.getString(kMessageID);
		if (m_localizedMessage.equals("RESOURCEMISSING"))
		{
			// No resource for this key, so fall back to a generic message.
			m_localizedMessage = SystemResourceFinder.format("unknownError", new Object[]{kMessageID});
		}
    }

    /**
     * Display the exception message to the user.
     * @param parent Component that is the parent of the messagebox.
     */
    public void displayUserMessage (Component parent)
	{
		// Instances made with the no-argument constructor have no message and show nothing.
		if (getMessage() != null)
		{
            // Tracing is turned off only while the look and feel is applied, then put back to
            // whatever the caller had.
            boolean traceEnabled = MessageLog.isTraceEnabled();
            MessageLog.setTraceEnabled(false);
            LookAndFeelManager.setLookAndFeel();
            MessageLog.setTraceEnabled(traceEnabled);
            MessageBoxDialog.showMessageDialog(parent, getLocalizedMessage(), m_title, JOptionPane.ERROR_MESSAGE);
		}
	}

    public String getLocalizedMessage ()
    {
		// Null only when no message ID was given.
		if (m_localizedMessage != null)
		{
			return m_localizedMessage;
		}
        return super.getLocalizedMessage();
    }

    public String getExceptionClassName ()
    {
	 	return getMessage();
	}

    public static void setAppTitle (String kTitle)
	{
	 	m_title = kTitle;
	}

    public static String getAppTitle ()
	{
	 	return m_title;
	}

    private static String getCopyright() 
    {
        return "(C)Copyright Example Corp. 1999";
    }
}

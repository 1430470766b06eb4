package com.ibm.as400.opnav;

import com.ibm.as400.ui.framework.SystemResourceFinder;
import com.ibm.as400.ui.framework.java.UIFramework;
import com.sun.java.swing.plaf.motif.MotifLookAndFeel;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Class used to manage which Look and Feel the Operations Navigator 
 * Console application uses.  If the com.ibm.as400.opnav property is set
 * or the system look and feel is enabled, swing.defaultlaf is not set and
 * the current L&F is Metal, then the L&F is chosen from the operating
 * system name.
 */
class LookAndFeelManager
{    
    private static boolean m_messageIssued = false;

	public static void setLookAndFeel()
	{
		try 
		{
			// The value is read only to find out whether properties may be read at all; if that
			// throws SecurityException, the system look and feel is tried directly and the checks
			// below are skipped.
			System.getProperty("com.ibm.as400.opnav");
		}
		catch (SecurityException securityException)
		{
			// If the property cannot be read, try to set the L&F
			// to the current system default
			try 
			{
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			}
			catch (UnsupportedLookAndFeelException e) 
			{
				OpNavTrace.logError(SystemResourceFinder.format("lookAndFeelError", new Object[]{UIManager.getSystemLookAndFeelClassName()}), e);
			} 
			catch (Exception e) 
			{
				// Do nothing.  We just won't be using the system Look And Feel.
			} 
			return;
		}

		if (System.getProperty("com.ibm.as400.opnav") == null && !UIFramework.isSystemLookAndFeelEnabled())
		{
			// The property is not set and the system Look And Feel is disabled
			if (!m_messageIssued)
			{
				// Issue message to log file stating that we should enable the properties
				OpNavTrace.logMessage(SystemResourceFinder.format("systemLookAndFeelDisabled"));
				m_messageIssued = true;
			}
			return;
		}
		// A look and feel named through swing.defaultlaf is left in place.
		if (System.getProperty("swing.defaultlaf")!=null) {
			return;
		}
		// Only Metal is replaced, so once another look and feel is active, later calls return here
		// without change.
		if ((UIManager.getLookAndFeel() instanceof MetalLookAndFeel) == false)
		{
			//Not on some other supported LookAndFeel class.
			return;
		}

		LookAndFeel  lookAndFeel = null;

		// Get operating system name
		String osName = System.getProperty("os.name").toUpperCase();
		if (osName.indexOf("WINDOWS") != -1)
		{
			// Change to the Windows L&F
			lookAndFeel = new WindowsLookAndFeel();
		}
		else if (osName.indexOf("AIX") != -1)
		{
			// Change to the Motif L&F
			lookAndFeel = new MotifLookAndFeel();
		} 
		else if (osName.indexOf("LINUX") != -1)
		{
			// Change to the Motif look and feel.
			lookAndFeel = new MotifLookAndFeel();
		}
		else if (osName.indexOf("SOLARIS") != -1)
		{
			// Change to the Motif L&F
			lookAndFeel = new MotifLookAndFeel();
		}
		else
		{
			// DEFAULT: Change to Java (Metal) L&F
			lookAndFeel = new MetalLookAndFeel();
		}
		// The same args feed both the progress message and any error message.
		Object[] args = new Object[]{lookAndFeel};
		OpNavTrace.logMessage(SystemResourceFinder.format("settingLookAndFeel", args));
		try 
		{
			UIManager.setLookAndFeel(lookAndFeel);
		}
		catch (UnsupportedLookAndFeelException e) 
		{
			OpNavTrace.logError(SystemResourceFinder.format("lookAndFeelError", args), e);
		} 
	}
	 private static String getCopyright() 
	 {
	 	return "(C)Copyright Example Corp. 1999";
	 }
}

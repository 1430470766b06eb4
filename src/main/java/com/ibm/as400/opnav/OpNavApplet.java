/*
 * Applet entry point that logs its environment and then starts the console application from the
 * web page. init flags UIServices as running in an applet, and start sets the shared
 * OpNavCommonData fields before passing "-app" and "-informationmanager" arguments to
 * OpNavConsole.main.
 */
package com.ibm.as400.opnav;

import java.awt.Graphics;

import javax.swing.JApplet;

public class OpNavApplet extends JApplet
{
	public void init()
	{
		OpNavTrace.logMessage("OpNavApplet codebase= " + getCodeBase());
		OpNavTrace.logMessage("OpNavApplet document base= " + getDocumentBase());
		OpNavTrace.logMessage("Java Version " + System.getProperty("java.version"));
		UIServices.m_isApplet = true;
	}

	public void start()
	{
		showStatus("start");
		showStatus("OpNavApplet starting console application...");

		// The system used is the host the applet was loaded from.
		String system = getCodeBase().getHost();
		String appName = getParameter("application");
		String infoManager = getParameter("informationmanager");

		OpNavCommonData.m_applet = true;
		OpNavCommonData.m_regSystem = system;

		showStatus("OpNavApplet Parameters = -app" + appName + " -informationmanager " + infoManager);

	    String[] cmdArgs =  {"-app", appName, "-informationmanager", infoManager};			


		try
		{
			OpNavConsole.main(cmdArgs);
		} catch (OpNavConsoleException e)
		{
			// On failure, start returns before reporting that initialization is complete.
			showStatus("OpNavApplet <OpNavConsoleException>");
			return;
		}
		showStatus("Initilization is complete");

	}

	public void stop()
	{
		showStatus("stop");
	}

	public void destroy()
	{
		showStatus("destroy");
	}

	public void paint(Graphics g)
	{
		showStatus("paint");
	}
}

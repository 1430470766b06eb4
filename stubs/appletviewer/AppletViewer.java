// Stand-in for the browser or applet viewer that hosts OpNavApplet: it does the host's part and no more.
package appletviewer;

import com.ibm.as400.opnav.OpNavApplet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.lang.reflect.Proxy;
import java.net.URL;

/**
 * Stand-in for the browser or applet viewer that hosts OpNavApplet, which no
 * longer runs applets: it does the host's part and no more. It gives the applet
 * a code base, a document base and the parameters "application" and
 * "informationmanager", calls init() and start(), and prints the applet's
 * status messages.
 * <p>Usage: AppletViewer codeBaseURL application [informationManager]
 */
public class AppletViewer
{
  /**
   * Starts OpNavApplet as a browser would.
   *
   * @param args The code base URL, the application and optionally the information manager class.
   * @exception Exception If the code base is not a URL.
   */
  public static void main(String[] args) throws Exception
  {
    final URL codeBase = new URL(args[0]);
    final String application = args[1];
    final String informationManager = args.length > 2 ? args[2] : null;
    final AppletContext context = (AppletContext)Proxy.newProxyInstance(AppletContext.class.getClassLoader(),
      new Class[] {AppletContext.class}, (proxy, method, arguments) ->
      {
        if (method.getName().equals("showStatus"))
          System.out.println("Applet status: " + arguments[0]);
        return null;
      });
    OpNavApplet applet = new OpNavApplet();
    applet.setStub(new AppletStub()
    {
      public boolean isActive()
      {
        return true;
      }

      // The document base is the code base here; a browser gives the URL of the page that holds
      // the applet.
      public URL getDocumentBase()
      {
        return codeBase;
      }

      public URL getCodeBase()
      {
        return codeBase;
      }

      public String getParameter(String name)
      {
        if (name.equalsIgnoreCase("application"))
          return application;
        return name.equalsIgnoreCase("informationmanager") ? informationManager : null;
      }

      public AppletContext getAppletContext()
      {
        return context;
      }

      public void appletResize(int width, int height)
      {
      }
    });
    applet.init();
    applet.start();
  }
}

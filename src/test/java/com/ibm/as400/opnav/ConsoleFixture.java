package com.ibm.as400.opnav;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Starts the console as OpNavConsole does, on the shipped registry data, with
 * the user's settings and the host's file system in temporary folders, and
 * drives it on the event thread.
 */
class ConsoleFixture
{
  static File m_hostRoot;
  static File m_registryDir;
  static OpNavApplication m_application;
  static OpNavFrame m_frame;
  // the status of the last System.exit the console asked for, or null
  static Integer m_exitStatus;

  /**
   * Makes the temporary folders: the host's file system holds Documents
   * (Letters, Reports with report1-3.txt, readme.txt), Photos (img1-120.jpg)
   * and notes.txt.
   */
  static void prepare() throws IOException
  {
    m_registryDir = Files.createTempDirectory("opnav-reg").toFile();
    m_hostRoot = Files.createTempDirectory("opnav-host").toFile();
    System.setProperty("opnav.registry.dir", m_registryDir.getPath());
    System.setProperty("opnav.hostfs.root", m_hostRoot.getPath());
    new File(m_hostRoot, "Documents/Letters").mkdirs();
    new File(m_hostRoot, "Documents/Reports").mkdirs();
    new File(m_hostRoot, "Photos").mkdirs();
    for (int i = 1; i <= 3; i++)
      write("Documents/Reports/report" + i + ".txt", "report " + i);
    write("Documents/readme.txt", "Read me first");
    write("notes.txt", "notes");
    for (int i = 1; i <= 120; i++)
      write("Photos/img" + i + ".jpg", "" + i);
  }

  static void write(String path, String text) throws IOException
  {
    Files.write(new File(m_hostRoot, path).toPath(), text.getBytes());
  }

  /**
   * Starts an application as OpNavConsole does and waits for its list.
   *
   * @param application The application, or null for the shipped OpNavSample.
   */
  static void start(OpNavApplication application) throws Exception
  {
    m_application = application != null ? application : new OpNavApplication("OpNavSample");
    if (!m_application.invoke())
      fail("not invoked");
    m_frame = m_application.getFrame();
    waitFor("the root folder's list", () -> m_frame.getList().getRowCount() > 0);
  }

  /**
   * Keeps the console from ending the test's JVM: an exit is recorded instead.
   */
  static void blockExit()
  {
    System.setSecurityManager(new SecurityManager()
    {
      public void checkPermission(Permission permission)
      {
      }

      public void checkExit(int status)
      {
        m_exitStatus = status;
        System.setSecurityManager(null);
        throw new SecurityException("exit " + status);
      }
    });
  }

  static void edt(Runnable runnable) throws Exception
  {
    if (SwingUtilities.isEventDispatchThread())
      runnable.run();
    else
      SwingUtilities.invokeAndWait(runnable);
  }

  static <T> T edt(Callable<T> callable) throws Exception
  {
    Object[] result = new Object[1];
    Exception[] failure = new Exception[1];
    edt(() ->
    {
      try
      {
        result[0] = callable.call();
      }
      catch (Exception e)
      {
        failure[0] = e;
      }
    });
    if (failure[0] != null)
      throw failure[0];
    return (T)result[0];
  }

  /**
   * Waits up to 15 s, checking on the event thread, until a condition holds.
   */
  static void waitFor(String what, Callable<Boolean> condition) throws Exception
  {
    Exception last = null;
    for (int i = 0; i < 150; i++)
    {
      try
      {
        if (edt(condition))
          return;
      }
      catch (Exception e)
      {
        last = e; // the console is still changing
      }
      Thread.sleep(100);
    }
    fail("timed out waiting for " + what + (last == null ? "" : ": " + last));
  }

  /**
   * Waits for a message box with a message, and closes it.
   */
  static void closeMessage(String message) throws Exception
  {
    JDialog[] box = new JDialog[1];
    waitFor("the message " + message, () ->
    {
      for (Window window : Window.getWindows())
      {
        if (window.isShowing() && window instanceof JDialog
            && ((JDialog)window).getContentPane().getComponent(0) instanceof JOptionPane
            && message.equals(((JOptionPane)((JDialog)window).getContentPane().getComponent(0)).getMessage()))
          box[0] = (JDialog)window;
      }
      return box[0] != null;
    });
    edt(() -> box[0].dispose());
  }

  /**
   * Returns the frame's tree item whose path of titles below the root folder is given.
   */
  static OpNavItem treeItem(String... titles) throws Exception
  {
    return edt(() ->
    {
      OpNavItem item = (OpNavItem)((OpNavItem)tree().getModel().getRoot()).getChildAt(0);
      for (String title : titles)
      {
        m_frame.getTree().expand(item);
        item = child(item, title);
      }
      return item;
    });
  }

  static OpNavItem child(OpNavItem parent, String title)
  {
    for (int i = 0; i < parent.getChildCount(); i++)
    {
      if (((OpNavItem)parent.getChildAt(i)).getTitle().equals(title))
        return (OpNavItem)parent.getChildAt(i);
    }
    fail("no " + title + " in " + parent.getTitle());
    return null;
  }

  static JTree tree()
  {
    return m_frame.getTree().getJTree();
  }

  /**
   * Selects a tree item and waits until the list shows its contents.
   */
  static void select(OpNavItem item) throws Exception
  {
    edt(() -> tree().setSelectionPath(new TreePath(item.getPath())));
    waitFor("the list of " + item.getTitle(), () -> m_frame.getList().getTreeNode() == item
                                                    && m_frame.getList().getRowCount() > 0);
  }

  /**
   * Returns the titles of the list's rows, in order.
   */
  static Vector rowTitles() throws Exception
  {
    return edt(() ->
    {
      Vector titles = new Vector();
      OpNavList list = m_frame.getList();
      for (int i = 0; i < list.getRowCount(); i++)
        titles.addElement(((OpNavItem)list.getRow(i)[list.getPrimaryColumn()]).getTitle());
      return titles;
    });
  }

  /**
   * Returns the menu bar item with a name, in the frame's current menu bar.
   */
  static AbstractButton menuItem(String name) throws Exception
  {
    return edt(() -> (AbstractButton)find(m_frame.getJFrame().getJMenuBar(), name));
  }

  // the menu element with a name, among the menus of a menu bar or menu
  private static MenuElement find(MenuElement parent, String name)
  {
    for (MenuElement element : parent.getSubElements())
    {
      Component component = element.getComponent();
      if (name.equals(component.getName()))
        return element;
      MenuElement found = find(element, name);
      if (found != null)
        return found;
    }
    return null;
  }

  /**
   * Clicks a menu bar item, as the user does.
   */
  static void click(String name) throws Exception
  {
    AbstractButton item = menuItem(name);
    if (item == null)
      fail("no menu item " + name);
    edt(() -> item.doClick());
  }

  /**
   * Clicks a menu bar item that opens a modal dialog, without waiting for it.
   */
  static void clickLater(String name) throws Exception
  {
    AbstractButton item = menuItem(name);
    SwingUtilities.invokeLater(() -> item.doClick());
  }

  /**
   * Waits for the window with a title and returns it.
   */
  static Window dialog(String title) throws Exception
  {
    waitFor("the window " + title, () -> window(title) != null);
    return window(title);
  }

  /**
   * Returns the component with a name inside a container.
   */
  static Component named(Container container, String name)
  {
    for (Component child : container.getComponents())
    {
      if (name.equals(child.getName()))
        return child;
      Component found = child instanceof Container ? named((Container)child, name) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  /**
   * Presses a named button of a dialog, without waiting for what it opens.
   */
  static void press(Window dialog, String name)
  {
    AbstractButton button = (AbstractButton)named(dialog, name);
    SwingUtilities.invokeLater(() -> button.doClick());
  }

  /**
   * Returns the texts of the labels in a component, joined.
   */
  static String labels(Component component)
  {
    String text = component instanceof JLabel ? ((JLabel)component).getText() + " " : "";
    if (component instanceof Container)
    {
      for (Component child : ((Container)component).getComponents())
        text += labels(child);
    }
    return text;
  }

  /**
   * Returns the showing window with a title, or null.
   */
  static Window window(String title) throws Exception
  {
    return edt(() ->
    {
      for (Window window : Window.getWindows())
      {
        if (window.isShowing() && title.equals(window instanceof java.awt.Dialog ? ((java.awt.Dialog)window).getTitle()
                                                : window instanceof java.awt.Frame ? ((java.awt.Frame)window).getTitle() : null))
          return window;
      }
      return null;
    });
  }
}

package com.ibm.as400.opnav;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Starts the console as OpNavConsole does, on the shipped registry data, with
 * the user's settings and the host's file system in temporary folders, and
 * drives it on the event thread as a user would.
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
    // Each prepare makes fresh folders, so tests don't see each other's files. Nothing here
    // deletes them.
    m_registryDir = Files.createTempDirectory("opnav-reg").toFile();
    m_hostRoot = Files.createTempDirectory("opnav-host").toFile();
    // These properties point the console at the fresh folders. prepare must run before start or
    // any launch.
    System.setProperty("opnav.registry.dir", m_registryDir.getPath());
    System.setProperty("opnav.hostfs.root", m_hostRoot.getPath());
    new File(m_hostRoot, "Documents/Letters").mkdirs();
    new File(m_hostRoot, "Documents/Reports").mkdirs();
    new File(m_hostRoot, "Photos").mkdirs();
    for (int i = 1; i <= 3; i++)
      write("Documents/Reports/report" + i + ".txt", "report " + i);
    write("Documents/readme.txt", "Read me first");
    write("notes.txt", "notes");
    // Photos gets 120 files, img1.jpg to img120.jpg, and each holds its own number as text.
    for (int i = 1; i <= 120; i++)
      write("Photos/img" + i + ".jpg", "" + i);
  }

  static void write(String path, String text) throws IOException
  {
    // getBytes uses the default charset. The texts here are ASCII, so each file has one byte per
    // character.
    Files.write(new File(m_hostRoot, path).toPath(), text.getBytes());
  }

  /**
   * Makes a folder of the host's root with files (a name ending in / is a
   * folder; a file has as many bytes as its name has characters), and
   * refreshes the frame.
   */
  static File folder(String name, String... files) throws Exception
  {
    File folder = new File(m_hostRoot, name);
    folder.mkdirs();
    for (String file : files)
    {
      // A trailing "/" marks a folder.
      if (file.endsWith("/"))
        new File(folder, file).mkdirs();
      else
        Files.write(new File(folder, file).toPath(), new byte[file.length()]);
    }
    // The old root tells when the refresh has replaced the model's root. Checking
    // isRefreshInProgress alone could pass before the refresh begins.
    Object root = edt(() -> tree().getModel().getRoot());
    edt(() -> m_frame.refresh(""));
    waitFor("the refreshed tree", () -> tree().getModel().getRoot() != root && !m_frame.isRefreshInProgress());
    return folder;
  }

  /**
   * Starts an application as OpNavConsole does and waits for its list.
   *
   * @param application The application, or null for the shipped OpNavSample.
   */
  static void start(OpNavApplication application) throws Exception
  {
    m_application = application != null ? application : new OpNavApplication("OpNavSample");
    // invoke answers false when the same application already runs for the same system.
    if (!m_application.invoke())
      fail("not invoked");
    m_frame = m_application.getFrame();
    // The list fills after invoke returns. A row count above zero marks the root folder as listed.
    waitFor("the root folder's list", () -> m_frame.getList().getRowCount() > 0);
  }

  /**
   * Keeps the console from ending the test's JVM: an exit is recorded instead.
   */
  static void blockExit()
  {
    System.setSecurityManager(new SecurityManager()
    {
      // The empty check allows everything else, so only exits are stopped.
      public void checkPermission(Permission permission)
      {
      }

      public void checkExit(int status)
      {
        m_exitStatus = status;
        // The manager removes itself at the first exit, so one blockExit stops one exit only. The
        // SecurityException is thrown out of System.exit into the console.
        System.setSecurityManager(null);
        throw new SecurityException("exit " + status);
      }
    });
  }

  static void edt(Runnable runnable) throws Exception
  {
    // Calling invokeAndWait on the event thread throws an Error, so the runnable runs directly
    // there.
    if (SwingUtilities.isEventDispatchThread())
      runnable.run();
    else
      SwingUtilities.invokeAndWait(runnable);
  }

  static <T> T edt(Callable<T> callable) throws Exception
  {
    // The arrays carry the result and the failure out of the lambda, which can capture only
    // effectively final locals.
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
    // The callable's exception is rethrown on the calling thread, which includes unchecked ones.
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
    // 150 tries with 100 ms sleeps make about 15 s, plus the time the checks take.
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
    // The last exception is reported, so a timeout caused by a throwing check shows its cause.
    fail("timed out waiting for " + what + (last == null ? "" : ": " + last));
  }

  /**
   * Returns the frame's tree item whose path of titles below the root folder is given.
   */
  static OpNavItem treeItem(String... titles) throws Exception
  {
    return edt(() ->
    {
      // Titles are taken below the first child of the model's root.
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
    // fail throws AssertionError, so null is never returned.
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
  static OpNavItem select(OpNavItem item) throws Exception
  {
    edt(() -> tree().setSelectionPath(new TreePath(item.getPath())));
    // Both checks are needed: an old list or one still filling would pass either alone. A folder
    // with no rows always times out here.
    waitFor("the list of " + item.getTitle(), () -> m_frame.getList().getTreeNode() == item
                                                    && m_frame.getList().getRowCount() > 0);
    return item;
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
   * Returns the values of the list's row with a title.
   */
  static Object[] row(String title) throws Exception
  {
    // The title must be shown in the list.
    int row = rowTitles().indexOf(title);
    return edt(() -> m_frame.getList().getRow(row));
  }

  /**
   * Clicks the list's row with a title: button 1 selects it (and waits for the
   * click timer), button 3 shows its context menu.
   */
  static void clickRow(String title, int button) throws Exception
  {
    int row = rowTitles().indexOf(title);
    edt(() ->
    {
      JTable table = m_frame.getList().getJTable();
      Rectangle cell = table.getCellRect(row, 0, true);
      // The click lands 20 px into the first column, on the title rather than the cell edge.
      mouse(table, cell.x + 20, cell.y + cell.height / 2, button);
    });
    // After button 1 the wait is 800 ms, so the list's click timer can fire. After button 3 it is
    // 200 ms, for the popup.
    Thread.sleep(button == 1 ? 800 : 200);
  }

  /**
   * Right-clicks a tree item, which shows its context menu.
   */
  static void rightClick(OpNavItem item) throws Exception
  {
    edt(() ->
    {
      Rectangle bounds = tree().getPathBounds(new TreePath(item.getPath()));
      mouse(tree(), bounds.x + 5, bounds.y + bounds.height / 2, 3);
    });
  }

  static void mouse(Component component, int x, int y, int button)
  {
    // Both the old and the extended masks are set, so listeners reading either see the button.
    int mask = button == 1 ? InputEvent.BUTTON1_DOWN_MASK | InputEvent.BUTTON1_MASK
                           : InputEvent.BUTTON3_DOWN_MASK | InputEvent.BUTTON3_MASK;
    long now = System.currentTimeMillis();
    // The popup trigger is set only on the press of button 3.
    component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_PRESSED, now, mask, x, y, 1, button == 3, button));
    component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_RELEASED, now, mask, x, y, 1, false, button));
    // All three events share one time and a click count of 1, so no double click is seen.
    component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, now, mask, x, y, 1, false, button));
  }

  /**
   * Presses and releases a key on a component.
   */
  static void key(Component component, int keyCode, int modifiers) throws Exception
  {
    edt(() ->
    {
      // Only pressed and released are sent, with CHAR_UNDEFINED, so the key drives actions and
      // types no text.
      for (int id : new int[] {KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED})
        component.dispatchEvent(new KeyEvent(component, id, System.currentTimeMillis(), modifiers, keyCode,
                                             KeyEvent.CHAR_UNDEFINED));
    });
  }

  /**
   * Opens the menus of the menu bar in turn, as the user does, and clicks the
   * item with a name or text.
   */
  static void menu(String item) throws Exception
  {
    edt(() -> clickMenuItem(item));
  }

  /**
   * Clicks a menu bar item that opens a modal dialog, without waiting for it.
   */
  static void menuLater(String item)
  {
    // This uses invokeLater because a modal dialog would block the click until the dialog closes.
    SwingUtilities.invokeLater(() -> clickMenuItem(item));
  }

  private static void clickMenuItem(String name)
  {
    for (Component menu : m_frame.getJFrame().getJMenuBar().getComponents())
    {
      ((JMenu)menu).doClick(0);
      AbstractButton item = (AbstractButton)find((JMenu)menu, name);
      // The menu closes before the item is clicked, so no popup stays open behind what the item
      // opens.
      MenuSelectionManager.defaultManager().clearSelectedPath();
      if (item != null)
      {
        item.doClick();
        return;
      }
    }
    // Menus are searched in menu bar order, and the first match wins.
    fail("no menu item " + name);
  }

  /**
   * Clicks the item with a text of the context menu that is shown.
   */
  static void choose(String text) throws Exception
  {
    // The selected path is non-empty once a popup shows.
    waitFor("the context menu", () -> MenuSelectionManager.defaultManager().getSelectedPath().length > 0);
    edt(() ->
    {
      // Element 0 of the path is the popup that is shown.
      AbstractButton item = (AbstractButton)find((Container)MenuSelectionManager.defaultManager().getSelectedPath()[0], text);
      MenuSelectionManager.defaultManager().clearSelectedPath();
      item.doClick();
    });
  }

  /**
   * Finds the button or menu item with a text or name in a container, its menus and submenus.
   */
  static Component find(Container container, String text)
  {
    // A JMenu's items sit in its popup, not among its components.
    Component[] children = container instanceof JMenu ? ((JMenu)container).getMenuComponents() : container.getComponents();
    for (Component child : children)
    {
      // This matches the text or the name, taking the first match depth first.
      if (child instanceof AbstractButton && (text.equals(((AbstractButton)child).getText()) || text.equals(child.getName())))
        return child;
      Component found = child instanceof Container ? find((Container)child, text) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  /**
   * Answers the next message box, on a thread of its own: types the input (if
   * any) and closes it with the value; the texts of its labels go into texts.
   */
  static Thread answer(Object value, String input, List<String> texts)
  {
    // It runs on its own thread, so the caller can go on to open the modal box that blocks it.
    Thread thread = new Thread(() ->
    {
      try
      {
        // Passing null collects no texts while polling, so the labels are added only once.
        waitFor("a message box", () -> optionPane(null) != null);
        edt(() ->
        {
          JOptionPane pane = optionPane(texts);
          if (input != null)
            pane.setInputValue(input);
          // The input is set before the value, because setting the value closes the pane's dialog.
          pane.setValue(value);
        });
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    thread.start();
    return thread;
  }

  // the option pane of the shown message box, whose label texts go into texts
  private static JOptionPane optionPane(List<String> texts)
  {
    for (Window window : Window.getWindows())
    {
      // Only showing JDialogs are searched, so panes of closed boxes are not found again.
      Container content = window instanceof JDialog && window.isShowing() ? ((JDialog)window).getContentPane() : null;
      // A message box's dialog holds its JOptionPane as the first component of its content pane.
      Component pane = content != null && content.getComponentCount() > 0 ? content.getComponent(0) : null;
      if (pane instanceof JOptionPane)
      {
        if (texts != null)
          texts.addAll(labels(pane));
        return (JOptionPane)pane;
      }
    }
    return null;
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
   * Returns the showing window with a title, or null.
   */
  static Window window(String title) throws Exception
  {
    return edt(() ->
    {
      for (Window window : Window.getWindows())
      {
        // Only Dialog and Frame windows have titles. Any other window never matches.
        String text = window instanceof java.awt.Dialog ? ((java.awt.Dialog)window).getTitle()
                    : window instanceof Frame ? ((Frame)window).getTitle() : null;
        if (window.isShowing() && title.equals(text))
          return window;
      }
      return null;
    });
  }

  /**
   * Returns the component with a name inside a container.
   */
  static Component named(Container container, String name)
  {
    for (Component child : container.getComponents())
    {
      // This returns the first match, depth first.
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
    // This uses invokeLater, so a modal dialog opened by the button doesn't block the test.
    SwingUtilities.invokeLater(() -> button.doClick());
  }

  /**
   * Returns the texts of the labels in a component.
   */
  static Vector labels(Component component)
  {
    Vector texts = new Vector();
    // Texts are collected depth first in component order, and null texts are kept.
    if (component instanceof JLabel)
      texts.addElement(((JLabel)component).getText());
    if (component instanceof Container)
    {
      for (Component child : ((Container)component).getComponents())
        texts.addAll(labels(child));
    }
    return texts;
  }
}

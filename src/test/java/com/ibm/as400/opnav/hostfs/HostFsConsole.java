package com.ibm.as400.opnav.hostfs;

import com.ibm.as400.opnav.OpNavApplication;
import com.ibm.as400.opnav.OpNavFrame;
import com.ibm.as400.opnav.OpNavItem;
import com.ibm.as400.opnav.OpNavList;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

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
 * Starts the console application OpNavSample on the host file system plug-in,
 * with a temporary root folder (opnav.hostfs.root) and registry folder
 * (opnav.registry.dir), and drives it as a user would.
 */
class HostFsConsole
{
  static File s_root;
  static OpNavFrame s_frame;

  /** Starts the console, with a frame manager (the -informationManager start) or without. */
  static OpNavFrame start(String frameManager) throws Exception
  {
    s_root = Files.createTempDirectory("hostfs").toFile();
    System.setProperty("opnav.hostfs.root", s_root.getPath());
    System.setProperty("opnav.registry.dir", Files.createTempDirectory("registry").toString());
    Files.write(new File(s_root, "readme.txt").toPath(), new byte[1]);
    OpNavApplication app = frameManager == null ? new OpNavApplication("OpNavSample")
      : new OpNavApplication("OpNavSample", null, null, frameManager);
    app.invoke();
    s_frame = app.getFrame();
    return s_frame;
  }

  /**
   * Creates a folder of the root folder with files (a name ending in / is a
   * folder; a file has as many bytes as its name has characters), and refreshes the frame.
   */
  static File folder(String name, String... files) throws Exception
  {
    File folder = new File(s_root, name);
    folder.mkdirs();
    for (String file : files)
    {
      File f = new File(folder, file);
      if (file.endsWith("/"))
        f.mkdirs();
      else
        Files.write(f.toPath(), new byte[file.length()]);
    }
    refresh();
    return folder;
  }

  /** Refreshes the frame and waits for the new tree. */
  static void refresh() throws Exception
  {
    Object root = edt(() -> s_frame.getTree().getJTree().getModel().getRoot());
    edt(() ->
    {
      s_frame.refresh("");
      return null;
    });
    waitFor(() -> s_frame.getTree().getJTree().getModel().getRoot() != root && !s_frame.isRefreshInProgress());
  }

  /** Runs code on the event thread and returns its result. */
  static <T> T edt(Callable<T> code) throws Exception
  {
    if (SwingUtilities.isEventDispatchThread())
      return code.call();
    AtomicReference<T> result = new AtomicReference<>();
    AtomicReference<Exception> failure = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        result.set(code.call());
      }
      catch (Exception e)
      {
        failure.set(e);
      }
    });
    if (failure.get() != null)
      throw failure.get();
    return result.get();
  }

  /** Waits up to 10 seconds for a condition checked on the event thread. */
  static void waitFor(Callable<Boolean> condition) throws Exception
  {
    for (int i = 0; i < 100 && !edt(condition); i++)
      Thread.sleep(100);
    if (!edt(condition))
      throw new AssertionError("timed out");
  }

  /** Returns the tree node at a path of titles below the root folder, expanding the nodes on the way. */
  static OpNavItem node(String... titles) throws Exception
  {
    return edt(() ->
    {
      OpNavItem node = (OpNavItem)((OpNavItem)s_frame.getTree().getJTree().getModel().getRoot()).getChildAt(0);
      for (String title : titles)
      {
        s_frame.getTree().expand(node);
        OpNavItem parent = node;
        for (int i = 0; i < parent.getChildCount(); i++)
        {
          if (((OpNavItem)parent.getChildAt(i)).getTitle().equals(title))
            node = (OpNavItem)parent.getChildAt(i);
        }
      }
      return node;
    });
  }

  /** Selects a tree node (see node) and waits for its list. */
  static OpNavItem select(String... titles) throws Exception
  {
    OpNavItem item = node(titles);
    edt(() ->
    {
      s_frame.getTree().select(item);
      return null;
    });
    waitFor(() -> s_frame.getList() != null && s_frame.getList().getTreeNode() == item && s_frame.getList().getRowCount() > 0);
    return item;
  }

  /** Returns the titles of the rows of the list. */
  static List<String> rows() throws Exception
  {
    return edt(() ->
    {
      List<String> rows = new ArrayList<>();
      OpNavList list = s_frame.getList();
      for (int i = 0; i < list.getRowCount(); i++)
        rows.add(((OpNavItem)list.getRow(i)[0]).getTitle());
      return rows;
    });
  }

  /** Returns the values of the row of the list with a title. */
  static Object[] row(String title) throws Exception
  {
    int row = rows().indexOf(title);
    return edt(() -> s_frame.getList().getRow(row));
  }

  /** Clicks the row of the list with a title: button 1 selects it (and waits for the click timer), 3 shows its context menu. */
  static void click(String title, int button) throws Exception
  {
    int row = rows().indexOf(title);
    edt(() ->
    {
      JTable table = (JTable)s_frame.getList().getListObject();
      Rectangle r = table.getCellRect(row, 0, true);
      mouse(table, r.x + 20, r.y + r.height / 2, button);
      return null;
    });
    Thread.sleep(button == 1 ? 800 : 200);
  }

  /** Right-clicks a tree node, which shows its context menu. */
  static void rightClick(OpNavItem node) throws Exception
  {
    edt(() ->
    {
      JTree tree = s_frame.getTree().getJTree();
      Rectangle r = tree.getPathBounds(new TreePath(node.getPath()));
      mouse(tree, r.x + 5, r.y + r.height / 2, 3);
      return null;
    });
  }

  static void mouse(Component c, int x, int y, int button)
  {
    int mask = button == 1 ? InputEvent.BUTTON1_DOWN_MASK | InputEvent.BUTTON1_MASK : InputEvent.BUTTON3_DOWN_MASK | InputEvent.BUTTON3_MASK;
    long now = System.currentTimeMillis();
    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, mask, x, y, 1, button == 3, button));
    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, mask, x, y, 1, false, button));
    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, now, mask, x, y, 1, false, button));
  }

  /** Opens a menu of the menu bar and clicks its item with a text or name. */
  static void menu(String menu, String item) throws Exception
  {
    edt(() ->
    {
      JMenu m = (JMenu)find(s_frame.getMenuBar().getJMenuBar(), menu);
      m.doClick(0);
      AbstractButton i = (AbstractButton)find(m, item);
      MenuSelectionManager.defaultManager().clearSelectedPath();
      i.doClick();
      return null;
    });
  }

  /** Presses and releases a key on the list. */
  static void key(int keyCode) throws Exception
  {
    edt(() ->
    {
      Component table = (Component)s_frame.getList().getListObject();
      for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED })
        table.dispatchEvent(new KeyEvent(table, id, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
      return null;
    });
  }

  /** Clicks the item of the shown context menu (or of one of its submenus) with a text. */
  static void choose(String text) throws Exception
  {
    waitFor(() -> MenuSelectionManager.defaultManager().getSelectedPath().length > 0);
    edt(() ->
    {
      AbstractButton item = (AbstractButton)find((Container)MenuSelectionManager.defaultManager().getSelectedPath()[0], text);
      MenuSelectionManager.defaultManager().clearSelectedPath();
      item.doClick();
      return null;
    });
  }

  /** Finds the button or menu item with a text (or a name) in a container, its menus and submenus. */
  static Component find(Container c, String text)
  {
    Component[] children = c instanceof JMenu ? ((JMenu)c).getMenuComponents() : c.getComponents();
    for (Component child : children)
    {
      if (child instanceof AbstractButton && (text.equals(((AbstractButton)child).getText()) || text.equals(child.getName())))
        return child;
      Component found = child instanceof Container ? find((Container)child, text) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  /**
   * Answers the next dialog: types the input (if any) and closes it with the
   * value; the texts of its labels are added to texts.
   */
  static Thread answer(Object value, String input, List<String> texts)
  {
    Thread thread = new Thread(() ->
    {
      try
      {
        waitFor(() -> dialog() != null);
        edt(() ->
        {
          JOptionPane pane = (JOptionPane)labels(dialog(), texts);
          if (input != null)
            pane.setInputValue(input);
          pane.setValue(value);
          return null;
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

  private static JDialog dialog()
  {
    for (Window w : Window.getWindows())
    {
      if (w instanceof JDialog && w.isShowing() && labels((JDialog)w, null) != null)
        return (JDialog)w;
    }
    return null;
  }

  // returns the option pane of a container, and collects the texts of its labels
  private static Component labels(Container c, List<String> texts)
  {
    Component pane = null;
    for (Component child : c.getComponents())
    {
      if (child instanceof JLabel && texts != null)
        texts.add(((JLabel)child).getText());
      if (child instanceof JOptionPane)
        pane = child;
      Component inner = child instanceof Container ? labels((Container)child, texts) : null;
      pane = pane != null ? pane : inner;
    }
    return pane;
  }
}

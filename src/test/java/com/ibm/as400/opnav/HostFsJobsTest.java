/*
 * Tests of the host file system plug-in's jobs, run through the console on a temporary root
 * folder: export, headings, sorting, context and menu bar menus, toolbar, task pad, drag and drop,
 * properties and help. Each test makes its own folder with the fixture's folder call and selects
 * it in the tree. Names ending in a slash, such as "sub/", stand for subfolders. The test then
 * acts through the event thread with edt, mouse, key and menu calls, and uses waitFor to poll
 * until the files or the frame reach the expected state. Dialogs that an action opens are answered
 * by a thread from answer, started before the action and joined after it. Two plug-in managers,
 * PlugIn and Recorder, are attached to items by class name, and their static fields carry what
 * they saw back to the tests.
 */
package com.ibm.as400.opnav;

import static com.ibm.as400.opnav.ConsoleFixture.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.ibm.as400.opnav.hostfs.HostFsList;

import javax.help.JHelpContentViewer;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.tree.TreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the host file system plug-in, run through the console
 * application OpNavSample on a temporary root folder.
 */
public class HostFsJobsTest
{
  @BeforeClass
  public static void startConsole() throws Exception
  {
    prepare();
    start(null);
  }

  @Test
  public void exportWritesTheListWithItsHeadingsAndRows() throws Exception
  {
    folder("browse", "sub/", "a.txt", "bbbbbbbbbb.txt");
    select(treeItem("browse"));
    ByteArrayOutputStream html = new ByteArrayOutputStream();
    // The export's false result is asserted. The HTML must then hold each heading and row cell
    // between tags. ">14<" is the size cell expected for bbbbbbbbbb.txt, whose name has 14
    // characters.
    assertFalse(edt(() -> m_frame.exportListAsHTML(null, html)));
    for (String s : new String[] { ">Name<", ">Size<", ">Date changed<", ">Type<", ">a.txt<", ">14<", ">Folder<" })
      assertTrue(s, html.toString().contains(s));
  }

  @Test
  public void headingsFollowTheSelection() throws Exception
  {
    File folder = folder("heads", "file.txt");
    select(treeItem("heads"));
    // Before any row is clicked, the tree heading names the plug-in and the folder relative to the
    // root, and the list heading shows the folder's full path. Clicking a row switches the list
    // heading to that file's path.
    assertEquals("Host file system: /heads", edt(() -> m_frame.getTreeHeading()));
    assertEquals(folder.getPath(), edt(() -> m_frame.getListHeading()));
    clickRow("file.txt", 1);
    waitFor("the change", () -> m_frame.getListHeading().equals(new File(folder, "file.txt").getPath()));
  }

  @Test
  public void headerClickSortsAndAgainReversesAFillingList() throws Exception
  {
    File folder = folder("sort");
    List<String> names = new ArrayList<>();
    for (int i = 0; i < 60; i++)
    {
      // File f00 gets 60 bytes and f59 gets 1, so ordering by size is the reverse of ordering by
      // name, and each header click can be checked by reversing names.
      names.add(String.format("f%02d.txt", i));
      Files.write(new File(folder, names.get(i)).toPath(), new byte[60 - i]);
    }
    folder("sort");
    select(treeItem("sort"));
    // The first click on the Size column expects f59 down to f00 and the second expects f00 up to
    // f59, so each pass reverses names before waiting.
    for (int i = 0; i < 2; i++)
    {
      clickHeader(1);
      Collections.reverse(names);
      waitFor("the change", () -> rowTitles().equals(names));
    }
    // a sort asked for while a fill runs leaves the frame disabled; after the fill it shows, the frame enabled again
    edt(() -> m_frame.incrementOpenThreadCount());
    clickHeader(1);
    assertFalse(edt(() -> m_frame.getMenuBar().getMenu("FILE").isEnabled()));
    edt(() -> m_frame.decrementOpenThreadCount());
    Collections.reverse(names);
    waitFor("the sort and the enabled frame", () -> rowTitles().equals(names) && m_frame.getMenuBar().getMenu("FILE").isEnabled());
    // the root folder's tree table, whose list is built again on each sort; its folders come before notes.txt
    select(treeItem());
    List<String> folders = new ArrayList<>(rowTitles());
    folders.remove("notes.txt");
    folders.sort(String.CASE_INSENSITIVE_ORDER);
    // Three clicks on the Name column must give ascending, descending, then ascending
    // case-insensitive folder order, so folders is reversed after each wait.
    for (int i = 0; i < 3; i++)
    {
      clickHeader(0);
      waitFor("the order " + folders, () -> rowTitles().subList(0, folders.size()).equals(folders));
      Collections.reverse(folders);
    }
  }

  /**
   * Clicks 5 pixels inside the given column's header cell, which lets the table's own header
   * handler choose the sort.
   */
  private static void clickHeader(int column) throws Exception
  {
    edt(() ->
    {
      JTableHeader header = ((JTable)m_frame.getList().getListObject()).getTableHeader();
      Rectangle r = header.getHeaderRect(column);
      mouse(header, r.x + 5, r.y + 5, 1);
      // Returning null makes the lambda a value-returning task, so edt waits for it to finish on
      // the event thread.
      return null;
    });
  }

  @Test
  public void contextMenusRunTheirActions() throws Exception
  {
    File folder = folder("menus", "old.txt");
    rightClick(select(treeItem("menus")));
    // The answering thread types "made" into the new folder dialog and presses OK. Joining it
    // after choose ensures the dialog was handled before the test checks the disk.
    Thread dialog = answer(JOptionPane.OK_OPTION, "made", null);
    choose("Folder...");
    dialog.join();
    waitFor("the change", () -> new File(folder, "made").isDirectory());
    select(treeItem("menus"));
    // The click with 3 is followed by choose, which picks Rename from the row's context menu.
    clickRow("old.txt", 3);
    dialog = answer(JOptionPane.OK_OPTION, "new.txt", null);
    choose("Rename...");
    dialog.join();
    waitFor("the change", () -> new File(folder, "new.txt").exists() && !new File(folder, "old.txt").exists());
  }

  @Test
  public void menusTakeAnActionWithoutVerbAndAFolderWithoutRightClick() throws Exception
  {
    folder("noverb", "sub/", "plain.txt");
    select(treeItem("noverb"));
    OpNavItem sub = (OpNavItem)row("sub")[0];
    OpNavItem plain = (OpNavItem)row("plain.txt")[0];
    // Adding PlugIn's class name to the item makes the console ask PlugIn for actions on this file
    // as well, next to the host file system's own manager.
    edt(() -> plain.getContextMenuHandlerNames().add(PlugIn.class.getName()));
    clickRow("plain.txt", 1);
    // a folder's context menu built while no list row is right-clicked: Explore is left out
    OpNavContextMenu folderMenu = edt(() -> new OpNavContextMenu(new OpNavItem[] { sub }, m_frame.getList().getJTable(), m_frame, 0, 0));
    edt(() -> folderMenu.createMenu());
    assertNull(find(folderMenu.getPopupMenu(), "EXPLORE"));
    assertFalse(find(folderMenu.getPopupMenu(), "OPEN").isEnabled());
    Component inFileMenu = edt(() ->
    {
      JMenu file = (JMenu)find(m_frame.getJFrame().getJMenuBar(), "FILE");
      // Opening the File menu builds its items for the selected file, and clearing the selected
      // path closes it again before the test goes on.
      file.doClick(0);
      Component item = find(file, "No verb");
      MenuSelectionManager.defaultManager().clearSelectedPath();
      return item;
    });
    assertNotNull(inFileMenu);
    clickRow("plain.txt", 3);
    waitFor("the context menu", () -> MenuSelectionManager.defaultManager().getSelectedPath().length > 0);
    // The first element of the selected path is the open context menu, which must also list
    // PlugIn's action that has no verb.
    assertNotNull(edt(() -> find((Container)MenuSelectionManager.defaultManager().getSelectedPath()[0], "No verb")));
    edt(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
  }

  /**
   * A second manager of a file: a context menu action without verb,
   * and an item of the File menu that counts the times it runs.
   */
  public static class PlugIn implements ActionsManager
  {
    /**
     * Static so that the test can read the count from whichever instance the console creates by
     * class name.
     */
    static int s_calls;

    public void initialize(ObjectName[] objects, ObjectName container)
    {
    }

    /**
     * Returns a single action for two flag values and null for all others. For 0x10000 the action
     * is "No verb" with a null verb, and for 0x200000 it is "Count" with verb COUNT, both placed
     * in the File menu.
     */
    public ActionDescriptor[] queryActions(int flags)
    {
      ActionDescriptor action = new ActionDescriptor(1);
      action.setText(flags == 0x10000 ? "No verb" : "Count");
      action.setVerb(flags == 0x10000 ? null : "COUNT");
      action.setMenubarAction(2);
      action.setMenuVerb("FILE");
      return flags == 0x10000 || flags == 0x200000 ? new ActionDescriptor[] { action } : null;
    }

    public void actionSelected(int actionID, Frame owner)
    {
      s_calls++;
    }
  }

  @Test
  public void refusedDeleteLeavesTheFileAndStopsLaterManagers() throws Exception
  {
    File file = new File(folder("delete", "doomed.txt"), "doomed.txt");
    select(treeItem("delete"));
    OpNavItem item = (OpNavItem)row("doomed.txt")[0];
    // Recorder, registered after the file's own manager, only counts a call when the delete goes
    // ahead.
    edt(() -> item.getContextMenuHandlerNames().add(Recorder.class.getName()));
    clickRow("doomed.txt", 1);
    // Answering No refuses the delete. The file must stay, and Recorder must not be called,
    // because a refusal stops the managers after the first.
    Thread dialog = answer(JOptionPane.NO_OPTION, null, null);
    key(m_frame.getList().getJTable(), KeyEvent.VK_DELETE, 0);
    dialog.join();
    assertTrue(file.exists());
    assertEquals(0, Recorder.s_calls);
    // Answering Yes deletes the file, and Recorder is then called once.
    dialog = answer(JOptionPane.YES_OPTION, null, null);
    key(m_frame.getList().getJTable(), KeyEvent.VK_DELETE, 0);
    dialog.join();
    assertFalse(file.exists());
    assertEquals(1, Recorder.s_calls);
  }

  @Test
  public void everyManagerHearsOfASelectionOfSeveralItems() throws Exception
  {
    folder("several", "one.txt", "two.txt");
    select(treeItem("several"));
    OpNavItem one = (OpNavItem)row("one.txt")[0];
    edt(() -> one.getContextMenuHandlerNames().add(Recorder.class.getName()));
    edt(() ->
    {
      // Two rows are selected and a single click is simulated. Recorder was added to one.txt only,
      // yet it must receive both selected objects.
      m_frame.getList().getJTable().setRowSelectionInterval(0, 1);
      m_frame.getList().onSingleClick(0, 0);
      return null;
    });
    assertEquals(2, Recorder.s_objects.length);
  }

  @Test
  public void aFailedActionEndsTheWait() throws Exception
  {
    select(treeItem());
    // One-element arrays let the anonymous manager, which runs off the test thread, hand back the
    // cursor type and the File menu state it saw.
    int[] cursor = new int[1];
    boolean[] fileEnabled = { true };
    OpNavItem.ActionItem failing = treeItem().new ActionItem();
    failing.m_manager = new Recorder()
    {
      public void actionSelected(int actionID, Frame owner)
      {
        cursor[0] = m_frame.getCursor().getType();
        fileEnabled[0] = m_frame.getMenuBar().getMenu("FILE").isEnabled();
        // The exception tests that a failing action still resets the cursor and the menus and
        // keeps the tree's selection.
        throw new IllegalStateException("the action fails");
      }
    };
    edt(() -> new OpNavMenuItemActionHandler(failing, m_frame, OpNavMenuItemActionHandler.MENUBAR_MENU).callAction("FAILS"));
    // The waits need the action to have run, which shows in the cursor type it recorded while it
    // ran.
    waitFor("the action", () -> cursor[0] == Cursor.WAIT_CURSOR);
    // the menus are disabled while the action runs, and enabled again after it, the tree's selection kept
    assertFalse(fileEnabled[0]);
    assertEquals(Cursor.DEFAULT_CURSOR, (int)edt(() -> m_frame.getCursor().getType()));
    assertTrue(edt(() -> m_frame.getMenuBar().getMenu("FILE").isEnabled()));
    assertEquals(treeItem(), edt(() -> tree().getLastSelectedPathComponent()));
  }

  @Test
  public void cancelOfAListRefreshEnablesTheWindowAgain() throws Exception
  {
    folder("slow", "a.txt");
    OpNavItem slow = select(treeItem("slow"));
    edt(() -> slow.setListManagerObject(new HostFsList()
    {
      public void open()
      {
        try
        {
          Thread.sleep(1500);
        }
        catch (InterruptedException e)
        {
        }
        super.open();
      }
    }));
    edt(() -> m_frame.refreshList(""));
    AbstractButton cancel = (AbstractButton)find(m_frame.getToolBar().getJToolBar(), "CANCEL");
    waitFor("Cancel", () -> edt(() -> cancel.isEnabled()));
    assertFalse(edt(() -> m_frame.getMenuBar().getMenu("FILE").isEnabled()));
    edt(() -> cancel.doClick());
    // Right after Cancel, the File menu and the tree must already be enabled, with no wait.
    assertTrue(edt(() -> m_frame.getMenuBar().getMenu("FILE").isEnabled() && tree().isEnabled()));
  }

  @Test
  public void editCopyAndPaste() throws Exception
  {
    File folder = folder("edit", "copied.txt", "target/", "target/there.txt");
    select(treeItem("edit"));
    clickRow("copied.txt", 1);
    // With only a file selected and nothing copied, only Copy is enabled. After the copy,
    // selecting the target folder adds Paste.
    assertEquals(Arrays.asList("COPY"), editItems());
    menu("COPY");
    select(treeItem("edit", "target"));
    assertEquals(Arrays.asList("COPY", "PASTE"), editItems());
    menu("PASTE");
    waitFor("the change", () -> new File(folder, "target/copied.txt").exists());
  }

  // the enabled items among Cut, Copy and Paste of the Edit menu, as it opens
  private static List<String> editItems() throws Exception
  {
    // Each of Cut, Copy and Paste is looked up by name in the Edit menu.
    return edt(() ->
    {
      JMenu edit = (JMenu)find(m_frame.getJFrame().getJMenuBar(), "EDIT");
      // The Edit menu is opened first because item states are computed as it opens, and the
      // selected path is cleared afterwards so no menu stays open.
      edit.doClick(0);
      List<String> enabled = new ArrayList<>();
      for (String verb : new String[] { "CUT", "COPY", "PASTE" })
      {
        if (find(edit, verb).isEnabled())
          enabled.add(verb);
      }
      MenuSelectionManager.defaultManager().clearSelectedPath();
      return enabled;
    });
  }

  @Test
  public void toolbarButtonFollowsTheSelection() throws Exception
  {
    File folder = folder("tools", "twin.txt");
    select(treeItem());
    // Duplicate is disabled with the root selected. With a file selected, clicking it must create
    // "Copy of twin.txt" next to the file.
    assertFalse(edt(() -> duplicate().isEnabled()));
    select(treeItem("tools"));
    clickRow("twin.txt", 1);
    edt(() ->
    {
      duplicate().doClick();
      return null;
    });
    waitFor("the change", () -> new File(folder, "Copy of twin.txt").exists());
  }

  private static AbstractButton duplicate()
  {
    return (AbstractButton)find(m_frame.getToolBar().getJToolBar(), "DUPLICATE");
  }

  @Test
  public void toolbarTakesDescriptorsWithoutTexts() throws Exception
  {
    OpNavToolBar toolBar = m_frame.getToolBar();
    ActionDescriptor button = new ActionDescriptor(0);
    button.setVerb("EXTRA");
    button.setToolbarAction(2);
    // A new toolbar item without text is refused, so updateToolbar returns false. The same
    // descriptor with text is accepted.
    button.setText(null);
    assertFalse(edt(() -> toolBar.updateToolbar(button)));
    button.setText("Extra");
    assertTrue(edt(() -> toolBar.updateToolbar(button)));
    // a change and a delete need neither text nor help text
    button.setText(null);
    button.setHelpText(null);
    button.setEnabled(false);
    button.setToolbarAction(3);
    assertTrue(edt(() -> toolBar.updateToolbar(button)));
    assertFalse(find(toolBar.getJToolBar(), "EXTRA").isEnabled());
    // Deleting by verb removes the button from the toolbar entirely, so the lookup returns null.
    button.setToolbarAction(4);
    assertTrue(edt(() -> toolBar.updateToolbar(button)));
    assertNull(find(toolBar.getJToolBar(), "EXTRA"));
    // a toolbar made without a frame takes an item too
    button.setText("Extra");
    button.setToolbarAction(2);
    // A toolbar built with no frame still accepts the same add.
    assertTrue(edt(() -> new OpNavToolBar().updateToolbar(button)));
  }

  @Test
  public void menuBarItemSetsTheDateChanged() throws Exception
  {
    File file = new File(folder("dates", "old.txt"), "old.txt");
    // Setting the time to 0 means any date the menu item writes is later, so the wait only has to
    // see a positive value.
    file.setLastModified(0);
    select(treeItem("dates"));
    clickRow("old.txt", 1);
    menu("Set date changed to now");
    waitFor("the change", () -> file.lastModified() > 0);
  }

  @Test
  public void menuBarTakesItemsOfAPlugIn() throws Exception
  {
    folder("bar", "one.txt");
    select(treeItem("bar"));
    OpNavItem one = (OpNavItem)row("one.txt")[0];
    // PlugIn registered as a menu bar handler of one.txt supplies the File menu item "Count" that
    // this test runs at the end.
    edt(() -> one.getMenubarActionHandlerNames().add(PlugIn.class.getName()));
    clickRow("one.txt", 1);
    OpNavMenuBar bar = m_frame.getMenuBar();
    JMenu edit = bar.getMenu("EDIT");
    // an item added twice is there once
    ActionDescriptor twice = menuAction("TWICE", 2, "EDIT");
    twice.setText("Added twice");
    // Both adds report true, but the Edit menu must hold only one component named TWICE.
    assertTrue(edt(() -> bar.updateMenubar(twice, null) && bar.updateMenubar(twice, null)));
    assertEquals(1, Arrays.stream(edit.getMenuComponents()).filter(c -> "TWICE".equals(c.getName())).count());
    // an item of a cascading menu is changed and deleted by its verb
    ActionDescriptor inner = menuAction("INNER", 2, "EDIT");
    // The overridden getSubactions makes this descriptor a cascading menu, with INNER as its only
    // item.
    ActionDescriptor cascade = new ActionDescriptor(0)
    {
      public ActionDescriptor[] getSubactions()
      {
        return new ActionDescriptor[] { inner };
      }
    };
    cascade.setText("Cascade");
    cascade.setMenubarAction(2);
    cascade.setMenuVerb("EDIT");
    assertTrue(edt(() -> bar.updateMenubar(cascade, null)));
    ActionDescriptor change = menuAction("INNER", 3, "EDIT");
    change.setEnabled(false);
    assertTrue(edt(() -> bar.updateMenubar(change, null)));
    assertFalse(find(edit, "INNER").isEnabled());
    // The item inside the cascade is found, changed and deleted by its verb alone, although it was
    // added as a subaction.
    assertTrue(edt(() -> bar.updateMenubar(menuAction("INNER", 5, "EDIT"), null)));
    assertNull(find(edit, "INNER"));
    // a File menu item that isn't there: the File menu still opens
    assertFalse(edt(() -> bar.updateMenubar(menuAction("NONE", 5, "FILE"), null)));
    CountDownLatch opened = new CountDownLatch(1);
    // The File menu is opened and closed on the event thread, and the latch lets the test wait for
    // that without blocking that thread.
    SwingUtilities.invokeLater(() ->
    {
      bar.getMenu("FILE").doClick(0);
      MenuSelectionManager.defaultManager().clearSelectedPath();
      opened.countDown();
    });
    assertTrue(opened.await(10, TimeUnit.SECONDS));
    // the plug-in's File menu item, in the menu put back when the File menu closed, runs once
    menu("Count");
    waitFor("the action", () -> PlugIn.s_calls > 0);
    // Exactly one call proves the Count item in the rebuilt File menu ran once.
    assertEquals(1, PlugIn.s_calls);
  }

  /**
   * Builds a menu bar descriptor with the verb in lower case as its text. For example, TWICE
   * becomes "twice", which the test then replaces where it needs its own text.
   */
  private static ActionDescriptor menuAction(String verb, int menubarAction, String menuVerb)
  {
    ActionDescriptor action = new ActionDescriptor(0);
    action.setText(verb.toLowerCase());
    action.setVerb(verb);
    action.setMenubarAction(menubarAction);
    action.setMenuVerb(menuVerb);
    return action;
  }

  @Test
  public void taskPadListsAndRunsTheFoldersTasks() throws Exception
  {
    File folder = folder("tasks", "here.txt");
    select(treeItem("tasks"));
    // The task pad tree is found by the text of its first row, because the content pane holds more
    // than one tree.
    JTree pad = edt(() -> taskTree(m_frame.getJFrame().getContentPane(), "Create a folder"));
    // Clicking the first task opens the new folder dialog. The answering thread types "fromtask"
    // into it.
    Thread dialog = answer(JOptionPane.OK_OPTION, "fromtask", null);
    edt(() ->
    {
      Rectangle r = pad.getRowBounds(0);
      mouse(pad, r.x + 5, r.y + 5, 1);
      return null;
    });
    dialog.join();
    waitFor("the change", () -> new File(folder, "fromtask").isDirectory());
    // after a click on Related Tasks, the keys expand it, go down to its task and run it, and Enter runs it again
    JTree related = edt(() -> taskTree(m_frame.getJFrame().getContentPane(), "Related Tasks"));
    edt(() ->
    {
      Rectangle r = related.getRowBounds(0);
      mouse(related, r.x + 5, r.y + 5, 1);
      return null;
    });
    key(related, KeyEvent.VK_RIGHT, 0);
    // Down moves to the expanded task and runs it, and Enter runs the same task again. Each run
    // must bring up a message whose texts hold the folder's path.
    for (int key : new int[] { KeyEvent.VK_DOWN, KeyEvent.VK_ENTER })
    {
      List<String> texts = new ArrayList<>();
      dialog = answer(JOptionPane.OK_OPTION, null, texts);
      key(related, key, 0);
      dialog.join();
      assertTrue(KeyEvent.getKeyText(key) + texts, texts.contains(folder.getPath()));
    }
  }

  // the task pad tree whose first row has a text
  private static JTree taskTree(Component c, String text)
  {
    if (c instanceof JTree)
    {
      TreeNode root = (TreeNode)((JTree)c).getModel().getRoot();
      return root.getChildCount() > 0 && root.getChildAt(0).toString().equals(text) ? (JTree)c : null;
    }
    for (Component child : c instanceof Container ? ((Container)c).getComponents() : new Component[0])
    {
      JTree tree = taskTree(child, text);
      if (tree != null)
        return tree;
    }
    return null;
  }

  @Test
  public void dropMovesAndCopiesWithCtrl() throws Exception
  {
    File folder = folder("drop", "moved.txt", "copied.txt", "into/");
    select(treeItem("drop"));
    OpNavItem into = (OpNavItem)row("into")[0];
    ObjectName[] moved = names((OpNavItem)row("moved.txt")[0]);
    ObjectName[] copied = names((OpNavItem)row("copied.txt")[0]);
    DropTargetManager target = edt(() -> (DropTargetManager)into.getManagers(OpNavCommonData.DROP_MANAGER).firstElement());
    target.initialize(names(into)[0], m_frame.getJFrame());
    // Dragging the target folder onto itself is refused with ACTION_NONE. A file dragged with
    // Shift is accepted as a move.
    assertEquals(DnDConstants.ACTION_NONE, target.dragEnter(names(into), null, null, 0, DnDConstants.ACTION_MOVE));
    assertEquals(DnDConstants.ACTION_MOVE, target.dragEnter(moved, null, null, InputEvent.BUTTON1_MASK + InputEvent.SHIFT_MASK, DnDConstants.ACTION_MOVE));
    edt(() ->
    {
      // Both drops offer copy or move, so the modifier keys decide: Shift moves moved.txt, and
      // Ctrl copies copied.txt, leaving the source in place.
      target.drop(moved, null, null, InputEvent.BUTTON1_MASK + InputEvent.SHIFT_MASK, DnDConstants.ACTION_COPY_OR_MOVE);
      target.drop(copied, null, null, InputEvent.BUTTON1_MASK + InputEvent.CTRL_MASK, DnDConstants.ACTION_COPY_OR_MOVE);
      return null;
    });
    assertFalse(new File(folder, "moved.txt").exists());
    assertTrue(new File(folder, "into/moved.txt").exists());
    assertTrue(new File(folder, "copied.txt").exists() && new File(folder, "into/copied.txt").exists());
  }

  @Test(timeout = 60000)
  public void dragOverTheListFindsTheItemUnderThePointer() throws Exception
  {
    folder("drag", "dragged.txt", "into/");
    select(treeItem("drag"));
    OpNavItem into = (OpNavItem)row("into")[0];
    ObjectName[] dragged = names((OpNavItem)row("dragged.txt")[0]);
    // the names a drag carries, without what is no name
    ObjectName[] carried = new OpNavDragSourceListener(m_frame.getList(), m_frame).new TransferableObjectNames(
      new ObjectName[] { null, dragged[0] }).getObjectNames();
    assertTrue(Arrays.equals(dragged, carried));
    OpNavDropTargetListener listener = new OpNavDropTargetListener(m_frame.getList(), m_frame);
    // The frame's dragged objects are set only for these events, because the listener reads them,
    // and they are reset to null afterwards.
    m_frame.m_draggedObjects = dragged;
    edt(() ->
    {
      JTable table = m_frame.getList().getJTable();
      // The first pointer position lies 2 pixels into the first row, expected to be into. The
      // second lies 5 pixels below the table.
      for (int y : new int[] { table.getCellRect(0, 0, true).y + 2, table.getHeight() + 5 })
      {
        listener.dragOver(new DropTargetDragEvent(table.getDropTarget().getDropTargetContext(), new Point(5, y),
                                                  DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE)
        {
          // The event reports only the console's own item flavor, so the listener treats the drag
          // as one of list items.
          public List getCurrentDataFlavorsAsList()
          {
            return Arrays.asList(OpNavCommonData.OPNAVITEM_DND_FLAVOR);
          }
        });
      }
      return null;
    });
    m_frame.m_draggedObjects = null;
    // over into, then below the last row, where there is no item
    assertEquals(into, listener.m_draggedOverItem);
  }

  private static ObjectName[] names(OpNavItem item)
  {
    // Wraps the item's ObjectName, resolved against the frame, in a one-element array as the drag
    // and drop calls take it.
    return new ObjectName[] { OpNavCommonData.getObjectName(item, m_frame) };
  }

  @Test
  public void propertiesShowTheFile() throws Exception
  {
    File folder = folder("props", "nine.text");
    select(treeItem("props"));
    clickRow("nine.text", 3);
    List<String> texts = new ArrayList<>();
    Thread dialog = answer(JOptionPane.OK_OPTION, null, texts);
    choose("Properties");
    dialog.join();
    // The properties message must hold the file's full path, its size "9" and its type "File".
    assertTrue(texts.toString(), texts.containsAll(Arrays.asList(new File(folder, "nine.text").getPath(), "9", "File")));
  }

  @Test
  public void helpShowsTheItemsPage() throws Exception
  {
    folder("help", "page.txt");
    select(treeItem("help"));
    OpNavItem file = (OpNavItem)row("page.txt")[0];
    assertEquals("file", help(file));
    assertEquals("overview", help(null));
    // a folder has more than one help set: closing the choice without one shows none
    Throwable[] failure = new Throwable[1];
    // The help is launched without waiting on it, so the test thread can find and close the help
    // set choice. Any throwable is kept for the assert.
    SwingUtilities.invokeLater(() ->
    {
      try
      {
        m_frame.launchHelpWindow(treeItem("help"));
      }
      catch (Throwable t)
      {
        failure[0] = t;
      }
    });
    Window choice = dialog("SelectHelp");
    edt(() -> choice.dispatchEvent(new WindowEvent(choice, WindowEvent.WINDOW_CLOSING)));
    waitFor("the choice closed", () -> window("SelectHelp") == null);
    // Reading the failure through edt makes sure the launch task queued earlier has finished
    // first.
    assertNull(edt(() -> failure[0]));
  }

  // the ID of the page that the help window shows for an item, or without one the overview help
  private static String help(OpNavItem item) throws Exception
  {
    // The help is launched in one event-thread task and looked up in a later one, so the help
    // frame exists by the time the search runs.
    edt(() ->
    {
      m_frame.launchHelpWindow(item);
      return null;
    });
    return edt(() ->
    {
      String id = null;
      for (Frame f : Frame.getFrames())
      {
        if (f.isShowing() && f.getTitle().equals("Host file system"))
        {
          // The content viewer is taken as the frame's first component, and its model's current ID
          // is the page shown. The frame is disposed so later calls don't find it again. The
          // result is null if no frame is found.
          id = ((JHelpContentViewer)((JFrame)f).getContentPane().getComponent(0)).getModel().getCurrentID().id;
          f.dispose();
        }
      }
      return id;
    });
  }
}

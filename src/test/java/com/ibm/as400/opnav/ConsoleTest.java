package com.ibm.as400.opnav;

import static com.ibm.as400.opnav.ConsoleFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.as400.ui.framework.java.PanelTreeTable;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The console's own jobs, on the shipped OpNavSample application: the start,
 * the tree and the list, the View menu, the other windows and the close.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConsoleTest
{
  @BeforeClass
  public static void startConsole() throws Exception
  {
    // prepare sets the registry and host root properties, so it must run before start reads them;
    // start returns only once the root's list has rows.
    prepare();
    start(null);
  }

  @Test
  public void a_startShowsTheRootFolder() throws Exception
  {
    assertTrue(m_frame.getJFrame().isShowing());
    // The title is the fixed prefix plus the host root path that prepare made.
    assertEquals("Host file system - " + m_hostRoot, m_frame.getJFrame().getTitle());
    assertNotNull(find(m_frame.getJFrame().getJMenuBar(), "FILE"));
    assertNotNull(find(m_frame.getJFrame().getJMenuBar(), "HELP"));
    assertTrue(m_frame.getToolBar().getJToolBar().isShowing());
    assertEquals(m_hostRoot.getPath(), treeItem().getTitle());
    // These are the root's three entries from prepare, and the status bar counts all three.
    assertEquals(Arrays.asList("Documents", "Photos", "notes.txt"), rowTitles());
    assertTrue(labels(m_frame.getStatusBar().getStatusBar()).contains("1 - 3 of 3 objects"));
  }

  @Test
  public void b0_aFolderWhoseItemsHaveChildrenShowsATreeTable() throws Exception
  {
    // The root's items have children, so the list is a PanelTreeTable. Expanding row 0 (Documents)
    // inserts Letters, Reports and readme.txt right after it. The row is collapsed again so that
    // later tests see the three root rows.
    PanelTreeTable table = (PanelTreeTable)m_frame.getList().getJTable();
    edt(() -> table.getTree().expandRow(0));
    waitFor("Documents expanded in the list",
            () -> rowTitles().equals(Arrays.asList("Documents", "Letters", "Reports", "readme.txt", "Photos", "notes.txt")));
    edt(() -> table.getTree().collapseRow(0));
  }

  @Test
  public void b_selectingAFolderShowsItsContentsAndCount() throws Exception
  {
    select(treeItem("Documents"));
    assertEquals(Arrays.asList("Letters", "Reports", "readme.txt"), rowTitles());
    assertEquals(new File(m_hostRoot, "Documents").getPath(), m_frame.getListHeading());
    assertTrue(labels(m_frame.getStatusBar().getStatusBar()).toString().contains("of 3 objects"));
    // the list is filled: Cancel and Cancel refresh have nothing to stop
    assertFalse(find(m_frame.getToolBar().getJToolBar(), "CANCEL").isEnabled());
    assertFalse(find(m_frame.getJFrame().getJMenuBar(), "CANCEL").isEnabled());
  }

  @Test
  public void c_expandingAFolderFillsItFromItsListManager() throws Exception
  {
    OpNavItem photos = treeItem("Photos");
    OpNavItem root = treeItem();
    edt(() -> tree().expandPath(new TreePath(root.getPath())));
    // Before Photos is expanded, its only child is a "." placeholder.
    assertEquals(".", ((OpNavItem)photos.getChildAt(0)).getTitle());
    edt(() -> tree().expandPath(new TreePath(photos.getPath())));
    // Photos holds no folders, so once it is filled it has 0 tree children, and its 120 files are
    // counted as non-folder children.
    waitFor("Photos filled", () -> photos.getChildCount() == 0);
    assertEquals(120, photos.getNonFolderChildCount());
    // Photos was filled while Documents stayed selected: the wait cursor goes
    waitFor("the cursor", () -> m_frame.getCursor().getType() != Cursor.WAIT_CURSOR);
  }

  @Test
  public void c1_listItemsAndFolderListsTakeTheirNamesAndDescriptions() throws Exception
  {
    // a list filled for a folder that has no items yet names its items
    OpNavItem documents = treeItem("Documents");
    // The bare item copies the list manager, identifier and type of Documents but has no children,
    // so fillList must name the items itself. Row 2 is readme.txt because it follows Letters and
    // Reports.
    OpNavItem bare = new OpNavItem("Documents", 0, m_frame);
    bare.setListManager(documents.getListManagerName());
    bare.setItemIdentifier(documents.getItemIdentifier());
    bare.setType(documents.getType());
    OpNavList list = edt(() -> new OpNavList(m_frame, bare, OpNavList.LIST_TABLE_MODEL));
    edt(() -> list.fillList(bare, OpNavList.LIST_PAGE_SIZE));
    assertEquals("readme.txt", ((OpNavItem)list.getRow(2)[list.getPrimaryColumn()]).getName());
    // the folder list manager describes a folder's folders, as they are at each open
    OpNavItem folder = new OpNavItem("folder", 0, m_frame);
    for (String title : new String[] {"first", "second"})
    {
      OpNavItem child = new OpNavItem(title, 0, m_frame);
      child.setIsContainer(true);
      child.setDescription(title + " folder");
      child.setContextInfo("key", title);
      // Each child is added as a clone, and the check on the second clone shows that its context
      // info comes with it.
      folder.add((OpNavItem)child.clone());
    }
    assertEquals(2, folder.getChildCount());
    assertEquals("second", ((OpNavItem)folder.getChildAt(1)).getContextInfo("key"));
    OpNavListManager lm = new OpNavListManager();
    lm.initialize(new ObjectName("folder", null, "FLR", folder, m_frame));
    lm.open();
    // Column 2 of the folder list manager holds the folder's description.
    assertEquals("second folder", lm.getColumnData(lm.itemAt(1), 2));
    // Once the first folder is removed, close and open again make second the item at index 0,
    // which shows that the manager reads the folder's children anew at each open.
    folder.remove(0);
    lm.close();
    lm.open();
    assertEquals("second", lm.itemAt(0).getName());
    assertEquals("second folder", lm.getColumnData(lm.itemAt(0), 2));
    // a list manager class that is no ListManager is refused, each time it is asked for
    OpNavItem wrong = new OpNavItem("wrong", 0, m_frame);
    wrong.setListManager("java.lang.Object");
    for (int i = 0; i < 2; i++)
    {
      // The answering thread starts before getListManager is called, because the refusal's message
      // box comes up inside that call on the event thread. join waits until that box is closed
      // before the next pass.
      Thread message = answer(JOptionPane.OK_OPTION, null, null);
      assertEquals(null, edt(() -> wrong.getListManager()));
      message.join();
    }
  }

  @Test
  public void d_refreshShowsWhatChangedOnTheHost() throws Exception
  {
    select(treeItem("Documents"));
    // The host changes under the console; the list shows them only after REFRESH, which fills
    // asynchronously, hence the waitFor.
    Files.delete(new File(m_hostRoot, "Documents/readme.txt").toPath());
    write("Documents/new.txt", "new");
    menu("REFRESH");
    waitFor("the refreshed list", () -> rowTitles().equals(Arrays.asList("Letters", "Reports", "new.txt")));
  }

  @Test
  public void e_viewMenuHidesAndShowsThePanes() throws Exception
  {
    // Each item toggles its pane, so the first pass hides all four and the second pass shows them
    // again.
    String[] parts = {"SHOW_TOOLBAR", "STATUSBAR", "TASKPAD", "TREE"};
    for (String part : parts)
      menu(part);
    assertFalse(m_frame.getToolBar().getJToolBar().isShowing());
    assertFalse(m_frame.getStatusBar().getStatusBar().isShowing());
    assertFalse(m_frame.getTaskPadVisible());
    assertFalse(m_frame.getTreeVisible());
    assertFalse(tree().isShowing());
    for (String part : parts)
      menu(part);
    assertTrue(m_frame.getToolBar().getJToolBar().isShowing());
    assertTrue(m_frame.getStatusBar().getStatusBar().isShowing());
    assertTrue(m_frame.getTaskPadVisible());
    assertTrue(tree().isShowing());
  }

  @Test
  public void f_toolbarTextGoesRightBottomOrNowhere() throws Exception
  {
    // The eighth toolbar component is taken as the Refresh button, which the next assertion
    // checks.
    JButton refresh = (JButton)m_frame.getToolBar().getJToolBar().getComponent(7);
    menu("TEXT_BOTTOM");
    assertEquals("Refresh", refresh.getText());
    assertEquals(JButton.BOTTOM, refresh.getVerticalTextPosition());
    // the console names the buttons by their places in the frame definition's toolbar
    for (String name : new String[] {"CUT", "COPY", "PASTE", "DELETE", "PROPERTIES", "REFRESH", "CANCEL"})
      assertEquals(name, ((JButton)find(m_frame.getToolBar().getJToolBar(), name)).getText().toUpperCase());
    menu("TEXT_RIGHT");
    assertEquals(JButton.RIGHT, refresh.getHorizontalTextPosition());
    // NO_TEXT empties the button text, and this mode stays set for the later tests.
    menu("NO_TEXT");
    assertEquals("", refresh.getText());
  }

  @Test
  public void g_ctrlF12OpensTheDebugWindow() throws Exception
  {
    // Only a KEY_PRESSED event with the Ctrl mask is dispatched to the tree.
    edt(() -> tree().dispatchEvent(new KeyEvent(tree(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                                                InputEvent.CTRL_MASK, KeyEvent.VK_F12, KeyEvent.CHAR_UNDEFINED)));
    waitFor("the debug window", () -> window("Debug Window") != null);
  }

  @Test
  public void h_openAndExploreFromHereOpenWindowsRootedAtTheFolder() throws Exception
  {
    select(treeItem("Documents"));
    menu("OPEN");
    // The application finds a window by this path (folder title, host root, ROOT) together with
    // the menu item that opened it.
    TreePath key = new TreePath(new Object[] {"Documents", m_hostRoot.getPath(), "ROOT"});
    OpNavFrame open = m_application.getFrame(key, "OPEN");
    assertNotNull(open);
    assertFalse(open.getTreeVisible());
    // Documents has three rows here: Letters, Reports and the new.txt that d_ left.
    waitFor("the Open window's list", () -> open.getList().getRowCount() == 3);
    menu("EXPLORE_FROM_HERE");
    OpNavFrame explore = m_application.getFrame(key, "EXPLORE_FROM_HERE");
    assertTrue(explore.getTreeVisible());
    assertEquals("Documents", explore.getTree().getRootTitle());
  }

  @Test
  public void z_closingSavesTheWindowAndEndsTheProgram() throws Exception
  {
    int width = m_frame.getJFrame().getWidth();
    // blockExit must come before CLOSE, so that System.exit records its status, expected to be -1,
    // instead of ending the test JVM.
    blockExit();
    menu("CLOSE");
    waitFor("the exit", () -> m_exitStatus != null);
    assertEquals(-1, m_exitStatus.intValue());
    // The width read before closing must appear in the user settings file in the temporary
    // registry folder.
    String settings = new String(Files.readAllBytes(new File(m_registryDir, "OpNav.Java.User.reg").toPath()));
    // where the next start reads the window (StartOptionsTest)
    assertTrue(settings, settings.contains("[Software/IBM/Admin/Console/Current Version/OpNavSample/Application]\nWidth=" + width + "\n"));
  }
}

/*
 * Tests that drive the console's Find, Sort, Columns and About dialogs the way a user would. The
 * class setup writes a Find folder of four text files into the host root before the console
 * starts, and all tests share that one console. Each test selects a tree folder and opens a dialog
 * through its menu verb. It then sets the dialog's named components inside edt calls, presses
 * buttons, and waits for the list, the table columns or the window list to reach the expected
 * state.
 */
package com.ibm.as400.opnav;

import static com.ibm.as400.opnav.ConsoleFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The console's dialogs, driven as the user does: Find, Sort, Columns, About.
 */
public class DialogsTest
{
  @BeforeClass
  public static void startConsole() throws Exception
  {
    prepare();
    // The four names let one search text match differently by case and by whole word. "Alpha
    // beta.txt" differs only in case, "alphabet.txt" holds alpha only inside a word, and only "the
    // alpha file.txt" holds it as a whole word.
    new File(m_hostRoot, "Find").mkdir();
    for (String name : new String[] {"Alpha beta.txt", "alphabet.txt", "the alpha file.txt", "zeta.txt"})
      write("Find/" + name, name);
    start(null);
  }

  // searches the list with the Find dialog
  private static void find(Window dialog, String text, boolean matchCase, boolean wholeWord, boolean up) throws Exception
  {
    // All controls are set in one event-thread task, so the dialog is in a complete state before
    // Find is pressed.
    edt(() ->
    {
      ((JTextField)named(dialog, "SearchFor")).setText(text);
      ((JCheckBox)named(dialog, "MatchCase")).setSelected(matchCase);
      ((JCheckBox)named(dialog, "MatchWholeWord")).setSelected(wholeWord);
      ((JRadioButton)named(dialog, up ? "rdoUp" : "rdoDown")).setSelected(true);
    });
    press(dialog, "Find");
  }

  private static String selectedTitle() throws Exception
  {
    // Returns null when no row is selected, so the waits can poll before any selection exists.
    return edt(() -> m_frame.getList().getSelectedItem() == null ? null : m_frame.getList().getSelectedItem().getTitle());
  }

  @Test
  public void findSelectsTheNextMatchInEitherDirection() throws Exception
  {
    select(treeItem("Find"));
    menu("FIND");
    Window dialog = dialog("Find - Find");
    // Case-sensitive and whole-word rules leave only "the alpha file.txt" as a match.
    find(dialog, "alpha", true, true, false);
    waitFor("the whole word", () -> "the alpha file.txt".equals(selectedTitle()));
    // Searching upward with both rules off, the test expects the match just above the current row
    // to be alphabet.txt.
    find(dialog, "alpha", false, false, true);
    waitFor("the match above", () -> "alphabet.txt".equals(selectedTitle()));
    find(dialog, "zzz", false, false, false);
    Vector texts = new Vector();
    // The answering thread clicks OK on the message that a search for zzz brings up and collects
    // its texts, and join waits until that has happened.
    answer(JOptionPane.OK_OPTION, null, texts).join();
    assertTrue(texts.toString().contains(OpNavCommonData.m_strings.getString("InformationFindNone")));
  }

  @Test
  public void sortOrdersTheListAndCancelLeavesIt() throws Exception
  {
    select(treeItem("Photos"));
    menuLater("SORT");
    Window sort = dialog("Sort");
    // Index 1 of the available sort keys is the one the following wait expects to order the rows
    // as img1, img2, img3.
    edt(() -> ((JList)named(sort, "Available")).setSelectedIndex(1));
    press(sort, "Add");
    press(sort, "OK");
    waitFor("the list sorted by size", () -> rowTitles().subList(0, 3).equals(Arrays.asList("img1.jpg", "img2.jpg", "img3.jpg")));
    menuLater("SORT");
    press(dialog("Sort"), "Cancel");
    waitFor("the sort dialog closed", () -> window("Sort") == null);
    // The pause gives a wrongly applied Cancel time to reorder the list, so the unchanged order
    // asserted next is meaningful.
    Thread.sleep(500);
    assertEquals(Arrays.asList("img1.jpg", "img2.jpg", "img3.jpg"), rowTitles().subList(0, 3));
  }

  @Test
  public void columnsAreShownHiddenAndOrderedAndRemembered() throws Exception
  {
    select(treeItem("Documents"));
    menuLater("COLUMNS");
    Window columns = dialog("Columns");
    JList shown = (JList)named(columns, "SelectedColumns");
    edt(() -> shown.setSelectedIndex(0));
    // After the first Remove the list is shorter, so index 1 here and index 2 below point into the
    // already shortened list.
    press(columns, "Remove");
    edt(() -> shown.setSelectedIndex(1));
    press(columns, "Remove");
    edt(() -> shown.setSelectedIndex(2));
    press(columns, "MoveUp");
    press(columns, "OK");
    waitFor("the new columns", () -> "Name".equals(m_frame.getList().getJTable().getColumnName(0))
                                     && m_frame.getList().getJTable().getColumnCount() == 3);
    assertEquals("Type", m_frame.getList().getJTable().getColumnName(1));
    String settings = new String(Files.readAllBytes(new File(m_registryDir, "OpNav.Java.User.reg").toPath()));
    // The chosen column order is expected to be saved in the user registry file under the folder
    // type's Columns key.
    assertTrue(settings, settings.contains("HOSTFS_FOLDER/Columns]\n@=1,4,3,"));
    menuLater("COLUMNS");
    Window again = dialog("Columns");
    edt(() -> ((JList)named(again, "Available")).setSelectedIndex(0));
    press(again, "Add");
    press(again, "OK");
    // Adding the first available column back brings the count to four, and the rows must still be
    // listed.
    waitFor("the list with its rows", () -> m_frame.getList().getJTable().getColumnCount() == 4
                                            && rowTitles().equals(Arrays.asList("Letters", "Reports", "readme.txt")));
  }

  @Test
  public void aboutShowsTheConsolesText() throws Exception
  {
    menuLater("ABOUT");
    Window about = dialog("About iSeries Navigator");
    assertTrue(((JTextArea)named(about, "ABOUT_TEXT")).getText().startsWith("iSeries Navigator Java console"));
    press(about, "OK");
    waitFor("the About dialog closed", () -> window("About iSeries Navigator") == null);
  }
}

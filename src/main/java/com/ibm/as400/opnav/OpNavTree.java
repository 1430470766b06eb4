package com.ibm.as400.opnav;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The frame's tree of folders. Its items come from the list managers of their
 * parents: a folder is filled when it is first expanded or shown. Selecting a
 * folder opens its list manager on a thread of its own and then shows the
 * folder's contents in the list pane, and makes the toolbar, menu bar, task pad
 * and headings follow the selection. A right click shows the item's context
 * menu; a double click or Enter opens the item. The tree is a drag source and
 * a drop target, as the list is.
 */
public class OpNavTree implements Cloneable
{
  private JTree m_tree;
  private OpNavFrame m_frame;
  private OpNavXMLParser m_parser;
  private String m_system;
  // the root: the JTree's root, or the item the parser's initial tree filled
  private OpNavItem m_root;
  // the selected item, kept while the tree's selection is cleared for the list
  private OpNavItem m_selectedItem;
  private OpNavItem m_rightClickedItem;
  /**
   * Volatile because delayUntilSelectionComplete reads it off the event thread while the selection
   * handler sets it.
   */
  private volatile boolean m_selectionInProgress = false;

  /**
   * Constructs the parser's initial tree, which fills the root before there is a JTree.
   *
   * @param parser The parser of the frame definition.
   * @param system The system, or null.
   * @param frame The frame.
   */
  public OpNavTree(OpNavXMLParser parser, String system, OpNavFrame frame)
  {
    // m_tree stays null here, so fillTree records the item it fills as the root.
    m_parser = parser;
    m_system = system;
    m_frame = frame;
  }

  /**
   * Constructs the frame's tree over a JTree whose nodes are OpNavItems.
   *
   * @param tree The JTree.
   * @param frame The frame.
   */
  public OpNavTree(JTree tree, OpNavFrame frame)
  {
    m_tree = tree;
    m_frame = frame;
    // The model's root must be an OpNavItem, or this cast throws.
    m_root = (OpNavItem)tree.getModel().getRoot();
    m_parser = frame.m_parser;
    m_system = frame.getSystemName();
    tree.setShowsRootHandles(true);
    // Single selection, because onSelection handles only one path.
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.setCellRenderer(new DefaultTreeCellRenderer()
    {
      public Component getTreeCellRendererComponent(JTree t, Object value, boolean selected, boolean expanded,
                                                    boolean leaf, int row, boolean hasFocus)
      {
        // The default look for selection and focus is set first; an OpNavItem then gets its own
        // title and icon.
        super.getTreeCellRendererComponent(t, value, selected, expanded, leaf, row, hasFocus);
        if (value instanceof OpNavItem)
        {
          OpNavItem item = (OpNavItem)value;
          setText(item.getTitle());
          setIcon(expanded ? item.getExpandedIcon() : item.getCollapsedIcon());
        }
        return this;
      }
    });
    tree.addTreeSelectionListener(new TreeSelectionListener()
    {
      public void valueChanged(TreeSelectionEvent e)
      {
        onSelection();
      }
    });
    tree.addTreeWillExpandListener(new TreeWillExpandListener()
    {
      public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException
      {
        OpNavItem item = (OpNavItem)e.getPath().getLastPathComponent();
        // The expanded flag is set even when the expansion is vetoed below.
        item.setExpanded(true);
        if (isUnfilled(item))
        {
          // the open thread fills the item and then expands it
          item.setExpandRequested(true);
          item.startOpenThread(OpNavThread.FILL_TREE);
          // If the open thread has not filled the item yet, the expansion is vetoed. displayTree
          // expands the item later, because the expand request is set.
          if (isUnfilled(item))
            throw new ExpandVetoException(e);
        }
      }

      public void treeWillCollapse(TreeExpansionEvent e)
      {
        ((OpNavItem)e.getPath().getLastPathComponent()).setExpanded(false);
      }
    });
    // Both press and release are checked, because platforms differ in which one is the popup
    // trigger.
    tree.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        mouseAction(e);
      }

      public void mouseReleased(MouseEvent e)
      {
        mouseAction(e);
      }
    });
    tree.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        TreePath path = m_tree.getSelectionPath();
        // Enter on the selected item acts as a double click on its row.
        if (e.getKeyCode() == KeyEvent.VK_ENTER && path != null)
          onDoubleClick(m_tree.getRowForPath(path), path);
      }
    });
    OpNavRegistryData regData = m_parser.getRegistryData();
    // The tree is a drag source only when the registry has a drop handler; it is always a drop
    // target.
    if (regData != null && regData.m_hasDropHandler)
      DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(tree, DnDConstants.ACTION_COPY_OR_MOVE,
                                                                        new OpNavDragSourceListener(this, frame));
    new DropTarget(tree, DnDConstants.ACTION_COPY_OR_MOVE, new OpNavDropTargetListener(this, frame));
  }

  // an item that has only the placeholder child has not been filled yet
  private static boolean isUnfilled(OpNavItem item)
  {
    // An item with no children at all counts as filled; only a lone empty-node child marks it
    // unfilled.
    return item.getChildCount() == 1 && ((OpNavItem)item.getChildAt(0)).isEmptyNode();
  }

  // the selection moved to an item: the frame follows it, and the item's list is opened
  private void onSelection()
  {
    TreePath path = m_tree.getSelectionPath();
    if (path == null)
      return; // cleared while the list has the selection; the item stays selected
    final OpNavItem item = (OpNavItem)path.getLastPathComponent();
    // The flag is cleared in finally, so a throw does not leave delayUntilSelectionComplete
    // looping.
    m_selectionInProgress = true;
    try
    {
      OpNavItem previous = m_selectedItem;
      m_selectedItem = item;
      // The previous list manager is closed only if the frame closes deselected items and the
      // previous item is still a node of this tree. Reselecting the same item keeps it open.
      if (previous != null && previous != item && m_frame.getCloseDeselected() && find(previous))
      {
        previous.closeListManager();
        m_frame.removeList(previous);
      }
      m_frame.updateToolBar(item, OpNavFrame.TREE_WINDOW);
      m_frame.updateTreeHeading(item);
      m_frame.updateListHeading(item);
      // after a refresh that selects the item again, when the frame takes task pad updates again
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          m_frame.updateTaskPad(item);
        }
      });
      // With no list manager the list is emptied at once; otherwise the list is filled on the
      // item's open thread, not here.
      if (item.getListManager() == null)
        m_frame.setEmptyList();
      else
        item.startOpenThread(OpNavThread.FILL_LIST);
    }
    finally
    {
      m_selectionInProgress = false;
    }
  }

  // a click records the mouse action; a right click shows the item's context menu
  private void mouseAction(MouseEvent e)
  {
    TreePath path = m_tree.getPathForLocation(e.getX(), e.getY());
    // Clicks off any item are ignored, for both the popup and the click record.
    if (path == null)
      return;
    if (e.isPopupTrigger())
    {
      m_rightClickedItem = (OpNavItem)path.getLastPathComponent();
      m_frame.setLastMouseAction(OpNavFrame.RCLICK);
      m_frame.setWindowRightClicked(OpNavFrame.TREE_WINDOW);
      new OpNavContextMenu(m_rightClickedItem, m_tree, m_frame, e.getX(), e.getY()).setVisible(true);
    }
    else if (e.getID() == MouseEvent.MOUSE_PRESSED && SwingUtilities.isLeftMouseButton(e))
    {
      m_frame.setLastMouseAction(OpNavFrame.CLICK);
      // A press on the item already selected fires no selection event, so the tree window is
      // marked selected here.
      if (path.equals(m_tree.getSelectionPath()))
        m_frame.setWindowSelected(OpNavFrame.TREE_WINDOW);
    }
  }

  /**
   * Opens an item: selects it and expands it.
   *
   * @param index The row of the item.
   * @param path The path of the item.
   */
  public void onDoubleClick(int index, TreePath path)
  {
    // Selecting runs onSelection first. The expansion may be vetoed and finished later by the
    // item's open thread.
    m_tree.setSelectionPath(path);
    m_tree.expandPath(path);
  }

  /**
   * Fills an item's children from its list manager: items that have children
   * are folders of the tree, other items are kept with the item for its list;
   * an item whose list is a tree table is a tree list.
   *
   * @param parent The item.
   * @return The number of items added.
   */
  public int fillTree(OpNavItem parent)
  {
    if (m_tree == null)
      m_root = parent;
    ListManager lm = (ListManager)parent.getListManager();
    // With no list manager, or one that fails to open, the item is left unchanged and 0 is
    // returned.
    if (lm == null || !parent.openListManager())
      return 0;
    parent.setIsDynamicFolder(true);
    int count = lm.getItemCount();
    for (int i = 0; i < count; i++)
      parent.add(createItem(parent, lm, i));
    if (m_tree != null)
      ((DefaultTreeModel)m_tree.getModel()).nodeStructureChanged(parent);
    return count;
  }

  // the item at an index of a list manager, as OpNavList builds its tree table items
  private OpNavItem createItem(OpNavItem parent, ListManager lm, int index)
  {
    ItemIdentifier ii = lm.itemAt(index);
    OpNavItem item = new OpNavItem(ii.getName(), index, m_frame);
    item.setName(ii.getName());
    item.setElement(ii.getType());
    item.setType(ii.getType());
    if (ii.getLocalContextInfo() != null)
    {
      item.setContextInfo(ii.getLocalContextInfo());
      // Context information is moved to the item and cleared from the identifier.
      ii.setLocalContextInfo(null);
    }
    if (ii.getLocalContextInfoTable() != null)
    {
      for (Enumeration e = ii.getLocalContextInfoTable().keys(); e.hasMoreElements();)
      {
        String key = (String)e.nextElement();
        item.setContextInfo(key, ii.getLocalContextInfoTable().get(key));
      }
      ii.setLocalContextInfoTable(null);
    }
    item.setItemIdentifier(ii);
    item.setParentTreeNode(parent);
    try
    {
      item.setSystemName(parent.getObjectName().getSystemName());
    }
    catch (ObjectNameException e)
    {
      // When the parent's object name can't be built, the tree's own system is used.
      item.setSystemName(m_system);
    }
    String image = lm.getImageFile(ii, 4);
    // A missing image falls back to the default icon, and a missing expanded image falls back to
    // the collapsed one.
    if (image == null || image.length() == 0)
      image = OpNavCommonData.DEFAULT_ITEM_ICON_FILE;
    String expandedImage = lm.getImageFile(ii, 3);
    if (expandedImage == null || expandedImage.length() == 0)
      expandedImage = image;
    item.setIconFileName(image);
    item.setCollapsedIcon(OpNavXMLParser.createIcon(image));
    item.setExpandedIcon(OpNavXMLParser.createIcon(expandedImage));
    m_parser.addNodeHandlers(item, ii.getType());
    if (OpNavXMLParser.FOLDER_LIST_MANAGER.equalsIgnoreCase(item.getListManagerName()))
    {
      // An item named for the folder list manager shares its parent's list manager, both name and
      // object.
      item.setListManager(parent.getListManagerName());
      item.setListManagerObject(lm);
    }
    int attributes = lm.getAttributes(ii);
    item.setAttributes(attributes);
    // Items with the top bit set get a placeholder child, so they show an expand handle and are
    // filled on first expansion. Other items are not dynamic folders.
    if ((attributes & Integer.MIN_VALUE) != 0)
      item.addEmptyChild();
    else
      item.setIsDynamicFolder(false);
    item.setTreeList((attributes & 0x20000000) != 0);
    item.setOpenExpand((attributes & 16) != 0);
    return item;
  }

  /**
   * Shows an item's list in the list pane, once its list manager is open, if
   * the item is still the selected one: a refresh may have replaced it.
   *
   * @param item The item.
   */
  public void displayList(OpNavItem item)
  {
    // This is an identity check, so a list opened for an item that is no longer selected is not
    // shown.
    if (item == getSelectedItem())
    {
      m_frame.createList(item).displayList(item);
      // the list is filled: there is nothing left to cancel
      m_frame.getToolBar().setButtonEnabled(false, "CANCEL");
      m_frame.getMenuBar().setMenuItemEnabled(false, "VIEW", "CANCEL");
    }
  }

  /**
   * Shows an item's children in the tree, once its list manager is open, and
   * expands it when that was asked for.
   *
   * @param item The item.
   */
  public void displayTree(OpNavItem item)
  {
    // The placeholder is removed before filling, so the real children start at index 0.
    if (isUnfilled(item))
    {
      item.remove(0);
      fillTree(item);
    }
    if (item.isExpandRequested())
    {
      // The request is cleared before expanding, so the expansion's own treeWillExpand finds a
      // filled item with no request pending.
      item.setExpandRequested(false);
      m_tree.expandPath(new TreePath(item.getPath()));
    }
  }

  /**
   * Waits, off the event thread, until a selection change has been handled.
   */
  public void delayUntilSelectionComplete()
  {
    // On the event thread this returns at once, since the selection is handled there and waiting
    // would never end. Elsewhere it polls every 50 ms; an interrupt stops the wait.
    while (m_selectionInProgress && !SwingUtilities.isEventDispatchThread())
    {
      try
      {
        Thread.sleep(50);
      }
      catch (InterruptedException e)
      {
        return;
      }
    }
  }

  /**
   * Expands an item, filling it first when it has not been filled.
   *
   * @param item The item.
   */
  public void expand(OpNavItem item)
  {
    // The item is filled synchronously here, unlike treeWillExpand, which uses the open thread.
    if (isUnfilled(item))
    {
      item.remove(0);
      fillTree(item);
    }
    m_tree.expandPath(new TreePath(item.getPath()));
  }

  /**
   * Collapses an item.
   *
   * @param item The item.
   */
  public void collapse(OpNavItem item)
  {
    m_tree.collapsePath(new TreePath(item.getPath()));
  }

  /**
   * Returns whether an item is expanded.
   *
   * @param item The item.
   * @return true if expanded.
   */
  public boolean isExpanded(OpNavItem item)
  {
    return m_tree.isExpanded(new TreePath(item.getPath()));
  }

  /**
   * Returns whether an item is a node of this tree.
   *
   * @param item The item.
   * @return true if the item is in the tree.
   */
  public boolean find(OpNavItem item)
  {
    if (item == null)
      return false;
    TreeNode[] path = item.getPath();
    // Each parent must still list its child. For the path root, a, b: root must list a, and a must
    // list b. A removed item fails this even though its own path still reads the same.
    for (int i = 1; i < path.length; i++)
    {
      if (path[i - 1].getIndex(path[i]) < 0)
        return false;
    }
    return path[0] == m_root;
  }

  /**
   * Returns the node of this tree that stands for the same object as an item.
   *
   * @param item The item, perhaps of another tree.
   * @return The node, or null.
   */
  public OpNavItem findLikeInTree(OpNavItem item)
  {
    return m_root.recursiveFind(item);
  }

  /**
   * Selects an item and scrolls it into view.
   *
   * @param item The item.
   */
  public void select(OpNavItem item)
  {
    TreePath path = new TreePath(item.getPath());
    m_tree.setSelectionPath(path);
    m_tree.scrollPathToVisible(path);
  }

  /**
   * Selects an item and scrolls it into view.
   *
   * @param item The item.
   */
  public void setSelection(OpNavItem item)
  {
    select(item);
  }

  /**
   * Returns the selected item: the item selected in the tree, or while the list
   * has the selection, the item selected before.
   *
   * @return The item, or null.
   */
  public OpNavItem getSelectedItem()
  {
    TreePath path = m_tree == null ? null : m_tree.getSelectionPath();
    // While the tree has no selection, the item remembered before is returned.
    return path == null ? m_selectedItem : (OpNavItem)path.getLastPathComponent();
  }

  /**
   * Keeps the selected item while the list takes the selection.
   */
  public void savePathToSelectedNode()
  {
    m_selectedItem = getSelectedItem();
  }

  /**
   * Returns the item last right-clicked.
   *
   * @return The item, or null.
   */
  public OpNavItem getRightClickedItem()
  {
    return m_rightClickedItem;
  }

  /**
   * Returns a new tree for the same frame, with a copy of the root filled again
   * from its list manager and the same root visibility.
   */
  public Object clone()
  {
    // The new JTree starts from the cloned root, and fillTree adds the root's children. Only the
    // root's visibility is carried over.
    OpNavItem root = (OpNavItem)m_root.clone();
    OpNavTree tree = new OpNavTree(new JTree(root), m_frame);
    tree.fillTree(root);
    tree.setRootVisible(getRootVisible());
    return tree;
  }

  /**
   * Returns the JTree.
   *
   * @return The JTree.
   */
  public JTree getJTree()
  {
    return m_tree;
  }

  /**
   * Returns the title of the root.
   *
   * @return The title.
   */
  public String getRootTitle()
  {
    return m_root.getTitle();
  }

  /**
   * Shows or hides the root.
   *
   * @param visible true to show it.
   */
  public void setRootVisible(boolean visible)
  {
    m_tree.setRootVisible(visible);
  }

  /**
   * Returns whether the root is shown.
   *
   * @return true if shown.
   */
  public boolean getRootVisible()
  {
    return m_tree.isRootVisible();
  }

  /**
   * Enables or disables the tree.
   *
   * @param enabled true to enable it.
   */
  public void setEnabled(boolean enabled)
  {
    m_tree.setEnabled(enabled);
  }

  /**
   * Sets the cursor of the tree.
   *
   * @param cursor The cursor.
   */
  public void setCursor(Cursor cursor)
  {
    if (m_tree != null)
      m_tree.setCursor(cursor);
  }

  /**
   * Frees an item of a list that is freed.
   *
   * @param item The item.
   */
  public void freeNodeResources(OpNavItem item)
  {
    item.freeResources();
  }

  /**
   * Closes the list manager of the root.
   */
  public void freeListManager()
  {
    if (m_root != null)
      m_root.closeListManager();
  }

  /**
   * Releases the tree.
   */
  public void freeResources()
  {
    // List managers are not closed here; freeListManager closes the root's. The root and the frame
    // stay set.
    m_tree = null;
    m_parser = null;
    m_selectedItem = null;
    m_rightClickedItem = null;
  }
}

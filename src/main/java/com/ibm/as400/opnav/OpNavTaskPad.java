package com.ibm.as400.opnav;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

// OpnavTaskPad class
public class OpNavTaskPad
{

  // Related tasks node resource keys, verb and icon.
  private String RELATED_TASKS_NAME = "RelatedTasksTitle";
  private String RELATED_TASKS_DESCRIPTION = "RelatedTasksDescription";
  private String RELATED_TASKS_VERB = "RelatedTasks";
  private String RELATED_TASKS_ICON = "rtasks.gif";

  // Parent frame
  private OpNavFrame m_frame;

  // Swing components
  private JPanel m_taskPad;
  private JTree m_tree1;
  private JTree m_tree2;
  private DefaultMutableTreeNode m_root1;
  private DefaultMutableTreeNode m_root2;
  private TaskPadNode m_relTasks;
  private JLabel m_label;

  // Visible if True
  private boolean m_visible;

  // Selected item and information.
  private OpNavItem m_selNode;
  private String m_selNodeType;
  private String m_title;
  private String m_titleToolTip;
  private Icon m_icon;

  // Flag indicating that a selection was made by mouse.
  private boolean m_processMouse = false;

  // Flag indicating that a selection was made by keyboard.
  private boolean m_processKey = false;

  // Flag indicating that a tree expand or collapse operation is underway
  private boolean m_expandInProgress = false;

  // Flag indicating that a mouse button is down within a tree.
  private boolean m_mousePressed = false;



  // Constructor
  public OpNavTaskPad(OpNavFrame frame)
  {
    m_frame = frame;
    m_visible = true;

    // Set up the taskpad
    m_taskPad = createTaskPad();

    // Add listeners
    addTreeSelectionListener(m_tree1);
    addTreeSelectionListener(m_tree2);

    // The first tree has only a right neighbour and the second only a left one, so the arrow keys
    // move focus across the two columns.
    addKeyListener(m_tree1, null, m_tree2);
    addKeyListener(m_tree2, m_tree1, null);

    addMouseListener(m_tree1);
    addMouseListener(m_tree2);

    addTreeWillExpandListener(m_tree1);
    addTreeWillExpandListener(m_tree2);

    // Set the renderer for each tree.
    m_tree1.setCellRenderer(new TreeRenderer(this, m_tree1));
    m_tree2.setCellRenderer(new TreeRenderer(this, m_tree2));

    // Turn off painting lines between the tree nodes.
    m_tree1.putClientProperty("JTree.lineStyle", null);
    m_tree2.putClientProperty("JTree.lineStyle", null);

  }
  
  /**
         *  Creates the taskpad.
  **/
  private JPanel createTaskPad()
  {

    m_root1 = new DefaultMutableTreeNode("Root 1");
    m_root2 = new DefaultMutableTreeNode("Root 2");

    // Create the trees
    m_tree1 = new JTree(m_root1);
    m_tree2 = new JTree(m_root2);

    // Only allow a single node to be selected
    m_tree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    m_tree2.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    // Show root handles
    m_tree1.setShowsRootHandles(true);
    m_tree2.setShowsRootHandles(true);

    // Don't show the root
    m_tree1.setRootVisible(false);
    m_tree2.setRootVisible(false);
    
    // Enable tool tips for the trees
    ToolTipManager ttm = ToolTipManager.sharedInstance();
    ttm.registerComponent(m_tree1);
    ttm.registerComponent(m_tree2);

     // Create the header for the taskpad.
    JPanel heading = new JPanel (new BorderLayout());
    heading.setOpaque (true);
    heading.setBackground(Color.blue);
    m_label = new JLabel();
    m_label.setHorizontalAlignment(SwingConstants.LEFT);
    m_label.setForeground(Color.white);

    heading.add(m_label, BorderLayout.NORTH);


    // Put the two trees side by side in a scroll pane.
    JPanel row = new JPanel(new GridLayout(1, 2));
    row.add(m_tree1);
    row.add(m_tree2);

    JScrollPane scroll = new JScrollPane(row);

    // Create the main taskpad and put the heading and the trees in the panel.
    JPanel taskPad = new JPanel (new BorderLayout());
    taskPad.setBorder(BorderFactory.createLoweredBevelBorder());
    taskPad.add(heading, BorderLayout.NORTH);
    taskPad.add(scroll, BorderLayout.CENTER);

    return taskPad;
  }

  public JPanel getTaskPad()
  {
    return m_taskPad;
  }

  // Sets m_visible
  public void setVisible(boolean b)
  {
    // This only records the flag. The panel's own visibility is not changed.
    m_visible = b;
  }

  public void fillTaskPad(OpNavItem selNode)
  {
    Vector mgrVector = selNode.getManagers(OpNavCommonData.TASKS_MANAGER);
    ObjectName objectName = new ObjectName(selNode.getName(), m_frame.getSystemName(), selNode.getType(), selNode, m_frame);
    TasksManager manager;

    int mid;
    int taskIndex = 0;
    boolean includeRelTasks = false;
    for (int i = 0; i < mgrVector.size(); i++)
    {
      if (mgrVector.elementAt(i) instanceof TasksManager)
      {
        manager = (TasksManager)(mgrVector.elementAt(i));

        // Initialize the manager.
        manager.initialize(objectName);

        TaskDescriptor [] tasks = manager.queryTasks(1, null );
        if ((tasks != null) && (tasks.length > 0))
        {
          // The first tree gets the tasks up to and including index length/2, the second tree the rest.
          int verbCount = tasks.length/2;
          // The first tree takes indices 0 through tasks.length/2 inclusive, so it gets the extra
          // task when the count is odd. For 5 tasks it gets 0, 1, 2 and the second tree gets 3, 4.
          // For 2 tasks both go to the first tree, and for 1 task the second tree gets nothing.
          for (taskIndex = 0; taskIndex <= verbCount; taskIndex++)
          {
            if (tasks[taskIndex].isEnabled())
            {
              addTask(m_root1, tasks[taskIndex], manager);
            }
          }
          
          // This starts where the first loop stopped (verbCount + 1). Each manager's list is split
          // on its own and appended after the tasks of earlier managers.
          for (mid = taskIndex; mid < tasks.length; mid++)
          {
            if (tasks[mid].isEnabled())
            {
              addTask(m_root2, tasks[mid], manager);
            }
          }
        }
      }
    }


    // Add cascading tasks.   i.e. Nodes off of the top layer.
    TaskPadNode node = null;
    // This pass must run after the top-level pass, because cascading tasks attach to nodes found
    // by verb among the nodes already added.
    for (int i = 0; i < mgrVector.size(); i++)  // Go through managers
    {
      if (mgrVector.elementAt(i) instanceof TasksManager)
      {
        manager = (TasksManager)(mgrVector.elementAt(i));

        String [] cascadeVerbs = selNode.getManagerCascadeTasks(manager.getClass().getName(), OpNavCommonData.TASKS_MANAGER);
        for (int j = 0; j < cascadeVerbs.length; j++)  // Go through verbs
        {
          TaskDescriptor [] tasks = manager.queryTasks(2, cascadeVerbs[j]);
          if (tasks != null)
          {
            for (int k = 0; k < tasks.length; k++)
            {
              if (tasks[k].isEnabled())
              {
                // Find the node on the taskpad that carries this verb.
                node = findNodeVerb(cascadeVerbs[j]);

                // findNodeVerb searches tree1 before tree2 and returns the first depth-first
                // match. If several nodes share a verb, the cascading tasks attach only to the
                // first.
                if (node != null)
                {
                  addTask(node, tasks[k], manager);
                }
                else
                {
                  OpNavTrace.logWarning("OpNavTaskPad(fillTaskPad):  Node " + cascadeVerbs[j] + " returned from TasksManager " + manager.getClass().getName() + " not found on the taskpad.");
                }
              }
            }
          }
        }
      }
    }

    int index = 0;

    // Create the related task node off of the root node.
    ImageIcon rTasksIcon = new ImageIcon(this.getClass().getResource(RELATED_TASKS_ICON));
    String relTasksName = OpNavCommonData.m_strings.getString(RELATED_TASKS_NAME);
    // The related tasks node never gets a TasksManager, so the selection listener must never pass
    // it to taskSelected.
    m_relTasks = new TaskPadNode(this, relTasksName, index);
    m_relTasks.setDescription(OpNavCommonData.m_strings.getString(RELATED_TASKS_DESCRIPTION));
    m_relTasks.setVerb(RELATED_TASKS_VERB);
    m_relTasks.setIcon(rTasksIcon);
    m_relTasks.setEnabled(true);
    // The node is added to the end of the second tree before the managers are asked. It is removed
    // again below unless at least one enabled related task was added.
    m_root2.add(m_relTasks);
    
    // Loop through all tasks managers checking for related tasks they wish to add.
    for (int i = 0; i < mgrVector.size(); i++)
    {
      if (mgrVector.elementAt(i) instanceof TasksManager)
      {
        manager = (TasksManager)(mgrVector.elementAt(i));

        // If there are related tasks for this selected node, add them to the taskpad.
        TaskDescriptor [] tasks = manager.queryTasks(4, null);
        
        if (tasks != null)
        {
          for (int j = 0; j < tasks.length; j++)
          {
            if (tasks[j].isEnabled())
            {
              addTask(m_relTasks, tasks[j], manager);
              includeRelTasks = true;
            }
          }
        }
      }
    }
    // The flag is set only by an enabled related task, so a manager that returns only disabled
    // tasks does not keep the node.
    if (!includeRelTasks)
    {
      m_root2.remove(m_relTasks);
    }
    
    // Get manager giving title information.  Only the first one is used.
    mgrVector = selNode.getManagers(OpNavCommonData.INFO_MGR_TASKPAD);

    // If there are no title managers, default the title and tooltip to the node title and the icon to the node icon.
    if (mgrVector.size() == 0)
    {
      m_title = selNode.getTitle();
      m_titleToolTip = m_title;
      m_icon = OpNavXMLParser.createIcon(selNode.getIconFileName());
    }
    else
    {
      // Only the first registered manager is consulted. Any others are ignored.
      Object mgr = mgrVector.firstElement();

      // Make sure its an InformationManager
      if (mgr instanceof InformationManager)
      {
        // Make a manager and set the node
        InformationManager infoMgr = (InformationManager)mgr;
        // The query result is read by position: [0] title, [1] tooltip, [2] icon file name. Each
        // entry that is not a String falls back to the node's own value on its own.
        objectName = new ObjectName(selNode.getName(), m_frame.getSystemName(), selNode.getType(), selNode, m_frame);
        // Initialize the manager.
        infoMgr.initialize(objectName);

        // Call the manager
        Object[] obj = infoMgr.queryInformation("TASKPAD_INFO");

        // Get object of returned items.
        Object temp = obj[0];

        // Set title
        if (temp instanceof String)
        {
          m_title = (String)temp;
        }
        else
        {
          OpNavTrace.logDiagnostic("OpNavTaskPad(fillTaskPad): The Taskpad info manager " + infoMgr.getClass().getName() + " returned no title.  Default taskpad title will be used.");
          m_title = selNode.getTitle();
        }

        // Set tooltip title.
        temp = obj[1];
        if (temp instanceof String)
        {
          m_titleToolTip = (String)temp;
        }
        else
        {
          OpNavTrace.logDiagnostic("OpNavTaskPad(fillTaskPad): The Taskpad info manager " + infoMgr.getClass().getName() + " returned no title tooltip.  Default tooltip will be used.");
          // The tooltip falls back to m_title, which may already be the manager's title rather
          // than the node's.
          m_titleToolTip = m_title;
        }

        // Set title icon
        temp = obj[2];
        if (temp instanceof String)
        {
          m_icon = OpNavXMLParser.createIcon((String)temp);
        }
        else
        {
          OpNavTrace.logDiagnostic("OpNavTaskPad(fillTaskPad): The Taskpad info manager " + infoMgr.getClass().getName() + " returned no icon.  Default icon will be used.");
          m_icon = OpNavXMLParser.createIcon(selNode.getIconFileName());
        }

      }
      else
      {
        OpNavTrace.logWarning("OpNavTaskPad(fillTaskPad): ERROR:  registered taskpad info manager is not of type InformationManager on node " + selNode.getType());
        m_title = selNode.getTitle();
        m_titleToolTip = m_title;
        m_icon = OpNavXMLParser.createIcon(selNode.getIconFileName());
      }
    }

    // Set the title panel icon and text
    m_label.setIcon(m_icon);
    m_label.setText(m_title);
    m_label.setToolTipText(m_titleToolTip);

    return;
  }


  /** Adds a task node and its subtasks under the given parent node.
  **/
  private void addTask(DefaultMutableTreeNode parentNode, TaskDescriptor task, TasksManager manager)
  {
    // Null entries in a subtask array are skipped here rather than by the caller.
    if (task == null)
    {
      return;
    }

    // Create the next level node.
    TaskPadNode thisNode = new TaskPadNode(this, task.getName(), task.getID());
    thisNode.setDescription(task.getDescription());
    thisNode.setVerb(task.getVerb());
    thisNode.setIcon(task.getIcon());
    thisNode.setEnabled(task.isEnabled());
    // Each node keeps the manager that supplied it, so selecting it notifies that manager and not
    // another.
    thisNode.setTasksManager(manager);
    // Keep the subtasks on the node.
    TaskDescriptor[] subTasks = task.getSubtasks();
    thisNode.setSubtasks(subTasks);

    parentNode.add(thisNode);

    // Add its sub tasks as nodes off of it.
    if (subTasks == null)
    {
      return;
    }

    // Subtasks are added whether or not they are enabled. Only the callers in fillTaskPad filter
    // by isEnabled.
    for (int i = 0; i < subTasks.length; i++)
    {
      addTask(thisNode, subTasks[i], manager);
    }
  }


  /**
         *  Searches all taskpad nodes for the specified verb.
         *
         *  @param verb  The taskpad verb being searched for.
         *  @return      The taskpad node that contains the verb.  Returns null if not found.
  **/
  TaskPadNode findNodeVerb(String verb)
  {
    TaskPadNode taskNode;

    // Check both nodes associated with the taskpad and return the first found.
    taskNode = recursiveFindNodeVerb(verb, m_root1);
    if (taskNode != null)
    {
      return taskNode;
    }

    taskNode = recursiveFindNodeVerb(verb, m_root2);
    return taskNode;
  }   // findNodeVerb



  /**
         *  Recursive method to find the verb.
         *
         *  @param verb  The taskpad verb being searched for.
         *  @param node  The node to start the search at.
         *  @return      The taskpad node that contains the verb.  Returns null if not found.
  **/
  TaskPadNode recursiveFindNodeVerb(String verb, TreeNode node)
  {
    TaskPadNode taskNode;
    TaskPadNode taskGrandNode;

    // See if this is the verb wanted.
    if (node instanceof TaskPadNode)
    {
      taskNode = (TaskPadNode) node;
      // getVerb() is dereferenced, so every TaskPadNode in either tree must carry a non-null verb
      // before a search runs.
      if (taskNode.getVerb().equals(verb))
      {
        return taskNode;
      }
    }

    // Check all children of this node.
    for (int i = 0; i < node.getChildCount(); i++)
    {
      taskGrandNode = recursiveFindNodeVerb(verb, node.getChildAt(i));

      // If the verb is found, return it.
      if (taskGrandNode != null)
      {
        return taskGrandNode;
      }
    }

    // Not found.
    return null;
  }   // recursiveFindNodeVerb


  void emptyTaskPad()
  {
    // The roots are changed directly, which fires no model events. Callers must reload the tree
    // models afterwards for the change to show.
    m_root1.removeAllChildren();
    m_root2.removeAllChildren();
  }

  public void updateTaskPad(OpNavItem selNode)
  {
    // Order matters: the trees are emptied, refilled, then both models are reloaded. The reload is
    // what makes the directly modified nodes appear, and it discards the previous expansion state.
    m_selNode = selNode;
    m_selNodeType = m_selNode.getType();

    // Remove the old tasks.
    emptyTaskPad();

    // Update the taskpad
    fillTaskPad(m_selNode);

    // Notify the tree model that they need to redraw.
    ((DefaultTreeModel)(m_tree1.getModel())).reload();
    ((DefaultTreeModel)(m_tree2.getModel())).reload();

    return;
  }

  // Setup a listener.
  public void addKeyListener(final JTree tree, final JTree leftTree, final JTree rightTree)
  {
    tree.addKeyListener(new KeyListener() {
      public void keyPressed(KeyEvent event)
      {   
        // If a refresh is in progress, ignore all input.
        if (m_frame.isRefreshInProgress())
        {
          return;
        }

        // Determine which key was pressed and take appropriate action.
        int key = event.getKeyCode();

        if (key == KeyEvent.VK_RIGHT)
        {  // right arrow
          // Don't allow tab control into other tree if this is the right tree.
          if (rightTree != null)
          {
            int row = tree.getMinSelectionRow();

            if (row < 0)
            {
              return;
            }

            TreePath path = tree.getPathForRow(row);

            if (path == null)
            {
              return;
            }

            // If this row can be expanded (has a +) and is not expanded, don't do anything.
            TaskPadNode node = (TaskPadNode)(path.getLastPathComponent());
            int childc = node.getChildCount();

            // A node with children that is still collapsed is left to the tree's default
            // right-arrow handling, which expands it. Only leaves and expanded nodes move focus to
            // the other tree.
            if ((childc == 0)||((childc != 0) && (tree.isExpanded(row))))
            {

              // This keeps the same row where possible but clamps to the other tree's last row.
              // Row 5 with a 3-row right tree selects row 2.
              row = java.lang.Math.min(row, rightTree.getRowCount() - 1);
              // Clear the selection on this tree
              tree.clearSelection();

              // Select the row in the other tree.
              m_processKey = true;
              // m_processKey must be set before the selection changes, or the selection listener
              // ignores the change and no task runs.
              rightTree.setSelectionRow(row);
              rightTree.scrollRowToVisible(row);
              rightTree.requestFocus();
              event.consume();
            }
          }
        }
        if (key == KeyEvent.VK_LEFT)
        {  // left arrow
          // Don't allow tab control into other tree if this is the left tree.
          if (leftTree != null)
          {
            int row = tree.getMinSelectionRow();

            if (row < 0)
            {
              return;
            }

            TreePath path = tree.getPathForRow(row);

            if (path == null)
            {
              return;
            }

            // If this row has children and is expanded, don't do anything.
            TaskPadNode node = (TaskPadNode)(path.getLastPathComponent());
            int childc = node.getChildCount();

            // An expanded node is left to the tree's default left-arrow handling, which collapses
            // it. Only leaves and collapsed nodes move focus to the left tree.
            if ((childc == 0)||((childc != 0) && (tree.isCollapsed(row))))
            {

              row = java.lang.Math.min(row, leftTree.getRowCount() - 1);
              // Clear the selection on this tree
              tree.clearSelection();

              // Select the row in the other tree.
              m_processKey = true;
              leftTree.setSelectionRow(row);
              leftTree.scrollRowToVisible(row);
              leftTree.requestFocus();
              event.consume();
            }
          }

        }
        else if (key == KeyEvent.VK_ENTER)
        {  // enter
          // Reselect the current row, which runs its task.
          int row = tree.getMinSelectionRow();
          // The current row is cleared and reselected so that an added-path event fires even
          // though the row is unchanged. The flag is set only when a row was selected.
          tree.clearSelection();
          m_processKey = (row >= 0);
          tree.setSelectionRow(row);
        }
        else if (key == KeyEvent.VK_DOWN)
        {  // down arrow
          int row = tree.getMinSelectionRow();
          tree.clearSelection();
          m_processKey = true;
          // The selection is cleared first so the new row arrives as an added path. The event is
          // consumed so the tree's own handling does not move the selection a second time.
          tree.setSelectionRow(row + 1);
          tree.scrollRowToVisible(row + 1);
          event.consume();
        }
        else if (key == KeyEvent.VK_UP)
        {  // up arrow
          int row = tree.getMinSelectionRow();
          tree.clearSelection();
          m_processKey = true;
          tree.setSelectionRow(row - 1);
          tree.scrollRowToVisible(row - 1);
          event.consume();
        }

      }
      public void keyReleased(KeyEvent ke)
      {
        // Don't care
      }
      public void keyTyped(KeyEvent ke)
      {
        // Don't care
      }
    });

  }

  // Setup a listener.
  void addMouseListener(final JTree tree)
  {
    tree.addMouseListener(new MouseListener() {
      public void mouseClicked(MouseEvent me)
      {
        // Do nothing
      }
      public void mousePressed(MouseEvent me)
      {
        // This is read by the expand listener to tell handle clicks apart from keyboard expansion.
        m_mousePressed = true;
      }

      public void mouseReleased(MouseEvent me)
      {
        m_mousePressed = false;

        // By the time of release, the tree's own handling has already selected the row without
        // either flag set, so that selection was ignored. Reselecting here with m_processMouse set
        // is what runs the task, and only when the release lands on the selected row.
        int row = tree.getMinSelectionRow();
        int mouseRow = tree.getRowForLocation(me.getX(), me.getY());

        // If the mouse is not over a row, don't do anything
        if (mouseRow == -1)
        {
          return;
        }

        // If the mouse is not over the selected row, don't do anything
        else if(mouseRow != row)
        {
          return;
        }

        // If there is no row selected at this time, don't do anything
        if (row == -1)
        {
          return;
        }

        // Clear the selection on this tree
        tree.clearSelection();

        // Select the row
        m_processMouse = true;
        tree.setSelectionRow(row);
        me.consume();
      }
      public void mouseEntered(MouseEvent me)
      {
        // Don't care
      }
      public void mouseExited(MouseEvent me)
      {
        // Don't care
      }
    });
  }

  // Setup a listener.
  void addTreeWillExpandListener(final JTree tree)
  {
    tree.addTreeWillExpandListener(new TreeWillExpandListener() {
      public void treeWillExpand(TreeExpansionEvent tee)
      {
        // An expand or collapse while the mouse is down marks the next added selection, from the
        // reselect on release, to be swallowed. The flag stays set until an added selection
        // consumes it.
        if (m_mousePressed)
        {
          m_expandInProgress = true;
        }
      }
      public void treeWillCollapse(TreeExpansionEvent tee)
      {
        if (m_mousePressed)
        {
          m_expandInProgress = true;
        }   
      }

    });

  }

  void addTreeSelectionListener(final JTree tree)
  {
    tree.addTreeSelectionListener(new TreeSelectionListener() {
      boolean processedFirst = false;

      public void valueChanged(TreeSelectionEvent e)
      {
        // Ignore events that do not add a selection.
        if (!e.isAddedPath())
        {
          return;
        }
    
        // If we are processing an expand or collapse, don't act on the selection - we are done
        if (m_expandInProgress)
        {
          // Both flags are cleared so that a handle click on the selected row runs nothing.
          m_expandInProgress = false;
          m_processMouse = false;
          return;
        }

        // Only act on selections made by mouse or keyboard, and reset the flag that was used.
        if (m_processMouse)
        {
          // The mouse flag is checked first and only one flag is cleared per event, so a stale key
          // flag survives a mouse selection.
          m_processMouse = false;
        }
        else if (m_processKey)
        {
          m_processKey = false;
        }
        else
        {
          // Selections made without either flag set, such as the tree's own mouse handling or the
          // clearing done here, are ignored.
          return;
        }
        // Get source of event.
        Object source = e.getSource();
        if (!(source instanceof JTree))
        {
          return;
        }

        // If selected item is from tree1, clear tree2 (and vice versa)
        if ((JTree)source == m_tree1)
        {
          // Clearing the other tree fires only a removal event there, which the isAddedPath check
          // drops.
          m_tree2.clearSelection();
        }
        else
        {
          m_tree1.clearSelection();
        }

        // Get selected node.
        TreePath treePath = e.getPath();
        // The roots are hidden, so every selectable row is a TaskPadNode.
        TaskPadNode node = (TaskPadNode)(treePath.getLastPathComponent());

        // If the node has no children and is not the related tasks node, run the task.
        if( (node.getChildCount() <= 0) && (node != m_relTasks) )
        {
          // Nodes with children only expand or collapse. The related tasks node is excluded
          // because it has no manager.
          TasksManager manager = node.getTasksManager();
          manager.taskSelected(node.getID(), m_frame.getJFrame());
        }
      }
    });
  }


  // Private class for binding user data to the trees.
  private static class TaskPadNode extends DefaultMutableTreeNode
  {
    private String m_name;
    private String m_description;
    private String m_verb;
    private Icon   m_icon;
    private boolean m_enabled;
    private int m_ID;
    private TaskDescriptor[] m_subtasks;
    private TasksManager m_mgr;

    // Owning taskpad.
    private final OpNavTaskPad taskPad;

    TaskPadNode(OpNavTaskPad thePad, String name, int id)
    {
      // The name is both the user object and m_name. setName keeps the two in step, while setting
      // m_name alone would not.
      super(name);
      taskPad = thePad;
      m_name = null;
      m_description = null;
      m_verb = null;
      m_icon = null;
      m_enabled = true;
      m_subtasks = null;
      m_mgr = null;

      m_name = name;
      m_ID = id;
    }

    String getName()
    {
      return m_name;
    }

    /**
         *  Setting the name also sets the taskpad node's user object.
         *  @param name  The name for the node.
    **/
    void setName(String name)
    {
      m_name = name;
      setUserObject(m_name);
    }

    String getDescription()
    {
      return m_description;
    }

    void setDescription(String description)
    {
      m_description = description;
    }

    String getVerb()
    {
      return m_verb;
    }

    void setVerb(String verb)
    {
      m_verb = verb;
    }

    Icon getIcon()
    {
      return m_icon;
    }

    void setIcon(Icon icon)
    {
      m_icon = icon;
    }

    boolean isEnabled()
    {
      return m_enabled;
    }
    void setEnabled(boolean enabled)
    {
      m_enabled = enabled;
    }

    int getID()
    {
      return m_ID;
    }

    void setID(int id)
    {
      m_ID = id;
    }

    TaskDescriptor[] getSubtasks()
    {
      return m_subtasks;
    }

    void setSubtasks(TaskDescriptor[] subTasks)
    {
      m_subtasks = subTasks;
    }

    boolean hasSubtasks()
    {
      // A null or empty subtask array both count as having no subtasks.
      if ((m_subtasks == null) || (m_subtasks.length <= 0))
      {
        return false;
      }
      return true;
    }

    TasksManager getTasksManager()
    {
      return m_mgr;
    }

    void setTasksManager(TasksManager mgr)
    {
      m_mgr = mgr;
    }
  }  // TaskPadNode


  // Private class for managing rendering of the trees.
  private static class TreeRenderer extends JLabel implements TreeCellRenderer
  {
    private boolean m_bSelected;
    private boolean m_bHasFocus;
    private JTree m_tree;
    
    private Vector m_errorList;

    // Owning taskpad.
    private final OpNavTaskPad taskPad;

    public TreeRenderer(OpNavTaskPad thePad, JTree tree)
    {
      taskPad = thePad;
      m_errorList = new Vector();
      m_tree = tree;
    }

    /**
     * One renderer instance is reused for every cell. The selection and focus flags stored here
     * are read by paint for the cell just configured.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean isExpanded, boolean isLeaf, int row, boolean hasFocus)
    {
      Icon icon = null;
      String description = "";
      String label = "";

      // Set the icon, description, and text.
      if (value instanceof TaskPadNode)
      {
        TaskPadNode node = (TaskPadNode)value;

        label = node.getName();
        icon = node.getIcon();
        description = node.getDescription();
      }
      // Other values use the tree's default text.
      else
      {
        label = tree.convertValueToText(value, isSelected, isExpanded, isLeaf, row, hasFocus);
      }

      // If there is no icon, display open or close icon.
      if (icon == null)
      {
        // Nodes without their own icon show the look-and-feel folder icon, open when selected and
        // closed otherwise.
        if (isSelected)
        {
          icon = UIManager.getIcon("Tree.openIcon");
        }
        else
        {
          icon = UIManager.getIcon("Tree.closedIcon");
        }
      }

      // Set icon, text, and tooltip
      setText(label);
      setIcon(icon);
      setFont(tree.getFont());
      setToolTipText(description);
      
      // Set empty border
      setBorder(BorderFactory.createEmptyBorder());

      // Set flags used in paint method
      m_bSelected = isSelected;
      m_bHasFocus = hasFocus;

      // Return self
      return this;
    }

    public void paint(Graphics g)
    {
      Icon icon = getIcon();
      Color backgroundColor = null;

      if (m_bSelected)
      {
        backgroundColor = UIManager.getColor("Tree.selectionBackground");
        setForeground (UIManager.getColor("Tree.selectionForeground"));
      }
      else
      {
        backgroundColor = m_tree.getBackground();
        setForeground (UIManager.getColor("Tree.textForeground"));
      }

      // Only the area right of the icon is filled, so the icon keeps the tree background. With a
      // 16-pixel icon, a 4-pixel gap and a width of 100, the fill runs from x = 20 with width 79.
      g.setColor(backgroundColor);

      // Fill the background behind the text only, leaving the icon area alone.
      if ((icon != null) && (getText() != null))
        g.fillRect(icon.getIconWidth() + getIconTextGap(), 0, getWidth() - 1 - icon.getIconWidth() - getIconTextGap(), getHeight() - 1);
      else
        g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);

      // Paint focus rectangle around the whole node.
      if (m_bHasFocus)
      {
        g.setColor (UIManager.getColor("Tree.selectionBorderColor"));
        g.drawRect (0, 0, getWidth() - 1, getHeight() -1);
      }
      // The label is painted after the background so its icon and text appear on top.
      super.paint(g);
    }
  }


  public void setEnabled(boolean value){
    // The null checks let this be called after freeResources.
    if (m_tree1 != null) m_tree1.setEnabled(value);
    if (m_tree2 != null) m_tree2.setEnabled(value);
  }
  
  void freeResources()
  {
    // After this call the taskpad cannot be filled or updated again, since the resource keys,
    // roots, trees and label it uses are all null.
    RELATED_TASKS_NAME = null;                     
    RELATED_TASKS_DESCRIPTION = null;             
    RELATED_TASKS_VERB = null;                    
    m_frame = null; // free reference of top most window
    
    m_taskPad = null;
    m_tree1 = null; 
    m_tree2 = null;
    m_root1 = null; 
    m_root2 = null;
    m_relTasks = null;
    m_label = null;
    m_selNode = null; 
    m_selNodeType = null; 
    m_title = null;
    m_titleToolTip = null;
    m_icon = null;
  }
}

/*
 * Runs one open of a tree item's ListManager and then shows the result in the frame's tree or
 * list. run adds this thread to the frame's open-thread count, and to the open-tree-thread count
 * for FILL_TREE. It skips the work while a refresh is in progress and otherwise calls
 * openListManager(true). openListManager opens the list and stamps the frame's per-node state,
 * drops the counts, and hands drawing to the Swing event thread if the node is selected or a tree
 * fill was asked for. cancel, restore and changeActionType may run on other threads during the
 * open and steer the outcome through m_state and m_openTreeThread.
 */
package com.ibm.as400.opnav;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class OpNavThread extends Thread
{
    /**
     * Run states kept in m_state: the constructor sets READY, run and restore set RUNNING, cancel
     * sets CANCELED and a finished open sets COMPLETE.
     */
    public static final int RUNNING = 0;
    public static final int READY = 1;
    public static final int CANCELED = 2;
    public static final int COMPLETE = 3;
    /**
     * Action types; FILL_TREE also counts the thread in the frame's open-tree-thread count and
     * draws the tree even when the node is not the selected one.
     */
    public static final int FILL_LIST = 0;
    public static final int FILL_TREE = 1;
    private int m_state;
    private OpNavItem m_parentNode;
    private OpNavFrame m_frame;
    /**
     * Starts at 4 and is replaced by the ListManager status after each open; once it is 2 or 3,
     * later calls to openListManager do nothing.
     */
    private int m_openStatus = 4;
    private int m_action;
    private boolean m_simulateWait = false;
    private ListManager m_lm = null;
    /**
     * Set whenever this thread is added to the frame's open-tree-thread count and cleared when it
     * is taken off, so each increment is matched by at most one decrement.
     */
    private boolean m_openTreeThread = false;
    /**
     * Recorded by openListManager; changeActionType adds to the tree count only when this is true.
     */
    private boolean m_useThreads = false;
    OpNavThread(OpNavItem parentNode, OpNavFrame frame, int action)
    {
        m_frame = frame;
        m_parentNode = parentNode;
        m_state = READY;
        m_action = action;
    }
    /**
     * Both counts are raised before the refresh check, so the early return must lower them again
     * before leaving.
     */
    public void run()
    {
        m_frame.incrementOpenThreadCount();
        if (m_action == FILL_TREE)
        {
            m_frame.incrementOpenTreeThreadCount();
            m_openTreeThread = true;
        }
        m_state = RUNNING;
        if (m_frame.isRefreshInProgress())
        {
            m_state = COMPLETE;
            m_frame.decrementOpenThreadCount();
            if (m_openTreeThread)
            {
                m_openTreeThread = false;
                m_frame.decrementOpenTreeThreadCount();
            }
            return;
        }
        openListManager(true);
    }
    public void setState(int newState)
    {
        m_state = newState;
    }
    public int getRunState()
    {
        return m_state;
    }
    /**
     * The open already under way is not interrupted; openListManager checks for CANCELED after
     * open returns, closes the list again and skips the display.
     */
    public void cancel()
    {
        if (m_state != CANCELED)
        {
            m_state = CANCELED;
        }
        // The worker may end its open at the same time: only one of them counts the tree thread down.
        synchronized (this)
        {
            if (m_openTreeThread)
            {
                m_openTreeThread = false;
                m_frame.decrementOpenTreeThreadCount();
            }
        }
    }
    /**
     * Undoes a cancel so a running open still completes and draws; m_action is left as it is, and
     * newAction only decides whether to rejoin the tree count.
     */
    public void restore(int newAction)
    {
        if (m_state == CANCELED)
        {
            m_state = RUNNING;
        }
        if (!m_openTreeThread && (newAction == FILL_TREE))
        {
            m_openTreeThread = true;
            m_frame.incrementOpenTreeThreadCount();
        }
    }
    /**
     * With useThreads false the same open and display run inline on the caller's thread and the
     * frame's counts are left alone.
     */
    public void openListManager(boolean useThreads)
    {
        m_useThreads = useThreads;
        if (m_openStatus == 3 || m_openStatus == 2)
        {
        }
        else
        {
            // Waits for any tree selection in progress before reading the node's list manager.
            m_frame.getTree().delayUntilSelectionComplete();
            m_lm = (ListManager)m_parentNode.getListManager();
            OpNavFrame.ListManagerStateInformation lmsi = (OpNavFrame.ListManagerStateInformation)m_frame.getListManagerState(m_parentNode);
            if (lmsi != null)
            {
                ObjectName obj = lmsi.m_objectName;
                // Points the saved object name back at this node when it refers to another item.
                if ((obj != null) && (obj.getItemNode() != m_parentNode))
                {
                    obj.setItemNode(m_parentNode);
                }
            }
            m_lm.open();
            // Marks the frame's per-node state as open and stamps the open time, which the toolbar
            // clock reads through the list's open date.
            if (lmsi != null)
            {
                lmsi.m_open = true;
                lmsi.m_openDate = new java.util.Date();
            }
            m_openStatus = m_lm.getStatus();
            // A cancel that came during open keeps the CANCELED state and closes the list manager
            // just opened.
            if (m_state != CANCELED)
            {
                m_state = COMPLETE;
            }
            else
            {
                m_lm.close();
            }
            // Only the threaded path lowers the counts, matching the increments made in run.
            if (m_useThreads)
            {
                synchronized (this)
                {
                    if (m_openTreeThread)
                    {
                        m_openTreeThread = false;
                        m_frame.decrementOpenTreeThreadCount();
                    }
                }
                m_frame.decrementOpenThreadCount();
            }
            OpNavItem selectedNode = m_frame.getSelectedTreeNode();
            boolean selected = false;
            if (selectedNode != null && selectedNode.equals(m_parentNode))
            {
                selected = true;
            }
            // Drawing happens only for the selected tree node or for a tree fill; any other node
            // just finishes.
            if (selected == true || m_action == FILL_TREE)
            {
                if (m_useThreads)
                {
                    // A refresh or cancel seen after the open ends the work with no drawing,
                    // clearing the node's thread reference.
                    if (m_frame.isRefreshInProgress())
                    {
                        m_state = COMPLETE;
                        m_parentNode.clearThread();
                        return;
                    }
                    if (m_state == CANCELED)
                    {
                        m_parentNode.clearThread();
                        return;
                    }
                    // The tree and list are Swing components, so they are redrawn on the event
                    // dispatch thread.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            m_frame.getTree().delayUntilSelectionComplete();
                            if (m_action == FILL_TREE)
                            {
                                m_frame.getTree().displayTree(m_parentNode);
                                // The list pane shows this node only if it is also the frame's
                                // selected node.
                                if (m_frame.getSelectedNode() == m_parentNode)
                                {
                                    m_frame.getTree().displayList(m_parentNode);
                                    selectRows();
                                    setTopRow();
                                }
                            }
                            else
                            {
                                m_frame.getTree().displayList(m_parentNode);
                                m_frame.setFrameworkEnabled(true, false, false);
                                selectRows();
                                setTopRow();
                            }
                        }
                    });
                }           
                else
                {            
                    if (m_action == FILL_TREE)
                    {
                        // The inline path marks the node as expand-requested before drawing the
                        // tree.
                        m_parentNode.setExpandRequested(true);
                        m_frame.getTree().displayTree(m_parentNode);
                        if (m_frame.getSelectedNode() == m_parentNode)
                        {
                            m_frame.getTree().displayList(m_parentNode);
                            selectRows();
                            setTopRow();
                        }
                    }
                    else
                    {
                        m_frame.getTree().displayList(m_parentNode);
                        selectRows();
                        setTopRow();
                    }
                }
            }
            // Also reached by a canceled open whose node needed no drawing, so the state ends
            // COMPLETE.
            m_state = COMPLETE;
            m_parentNode.clearThread();
        }
    }
    /**
     * Shows a non-modal dialog titled with the node title and action, holding this thread's
     * toString; OK disposes it and clears m_simulateWait.
     */
    void displayWait()
    {
        final JDialog wait;
        String titleTemp = m_parentNode.getTitle();
        String title = "";
        if (m_action == FILL_TREE)
        {
            title = titleTemp + " fill tree wait";
        }
        else
        {
            title = titleTemp + " fill list wait";
        }
        wait = new JDialog(m_frame.getJFrame(), title, false);
        wait.setSize(200, 150);
        String message = this.toString();
        JLabel msg = new JLabel(message, JLabel.CENTER);
        wait.getContentPane().add(msg);
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                wait.setVisible(false);
                wait.dispose();
                m_simulateWait = false;
            }
        });
        JPanel p1 = new JPanel();
        p1.add(ok);
        wait.getContentPane().add(p1, BorderLayout.SOUTH);
        wait.show();
    }
    public int getActionType()
    {
        return m_action;
    }
    public void setActionType(int action)
    {
        m_action = action;
    }
    /**
     * Only a switch to FILL_TREE has an effect: it adds this thread to the tree count if it is
     * threaded and not counted yet. m_action is not changed here; setActionType does that.
     */
    public void changeActionType(int newAction)
    {
        if (newAction == FILL_LIST)
        {
            return;
        }
        if (m_openTreeThread)
        {
            return;
        }
        if (!m_useThreads)
        {
            return;
        }
        m_frame.incrementOpenTreeThreadCount();
        m_openTreeThread = true;
    }
    public ListManager getListManager()
    {
        return m_lm;
    }
    /**
     * A pending row selection is applied once: the node's flag is cleared before the rows are
     * selected, even when m_frame is null. The top row is then single-clicked in column 0.
     */
    public void selectRows()
    {
        if (m_parentNode == null)
        {
            return;
        }
        
        if (!m_parentNode.getSelectRows())
        {
            return;
        }
        
        m_parentNode.setSelectRows(false);
        
        int rowTop = m_parentNode.getSelectRowTop();
        int rowBottom = m_parentNode.getSelectRowBottom();
        
        if (m_frame == null)
        {
            return;
        }
        
        m_frame.getList().selectRows(rowTop, rowBottom);
        m_frame.getList().onSingleClick(rowTop, 0);
    }
    /**
     * A stored top row of 0 means nothing is pending.
     */
    void setTopRow()
    {
        if (m_parentNode == null)
        {
            return;
        }
        
        int topRow = m_parentNode.getTopRow();
        
        if (topRow == 0)
        {
            return;
        }
        
        if (m_frame == null)
        {
            return;
        }
        
        OpNavList list = m_frame.getList();
        
        if (list != null)
        {
            
            
            int numRows = list.getItemCount();
            
            if (numRows == 0)
            {
                return;
            }
            
            // Clamps to the last row; for example a stored row 40 in a 25-row list becomes 24.
            if ((numRows - 1) < topRow)
            {
                topRow = numRows - 1;
            }
            
            list.restoreTopRow(topRow);
        }
        
        // Resets the stored row so it is applied once; an empty list returns before this and keeps
        // it pending.
        m_parentNode.setTopRow(0);
    }
}

package com.ibm.as400.opnav;

import com.ibm.as400.registry.NodeNotFoundException;
import com.ibm.as400.registry.RegistryException;
import com.ibm.as400.registry.RegistryNode;
import com.ibm.as400.ui.framework.java.PanelTreeTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
* OpNavList is the JTable that displays the right pane in the list views.
**/
public class OpNavList
{
	/**
	* The JTable for the right panel.
	**/
    JTable m_table;
	/**
	* The JTree for the right panel if isTreeList is true.
	**/
    private JTree m_tree;
	/**
	* The OpNavTableModel for creating the JTable's model.
	**/
    private OpNavTableModel m_tableModel;
	/**
	* The mouse listener for the list.
	**/
    private MouseListener m_mouseListener;
	/**
	* The key listener for the list.
	**/
    private KeyListener m_keyListener;
	/**
	* The adjustment listener for the list.
	**/
    private AdjustmentListener m_adjustmentListener;
	/**
	* The focus listener for the list.
	**/
    private FocusListener m_focusListener;
	/**
	* The list selection listener for the JTable.
	**/
    private ListSelectionListener m_selectionListener;
	/**
	* The border used to indicate the row is highlighted.
	**/
    private LineBorder m_highlightBorder;
	/**
	* The currently clicked row for right click behavior.
	**/
    private int m_rClickRow = -1;
	/**
	* The currently highlighted row. 
	**/
    private int m_highlightRow = -1;
	/**
	* The OpNavFrame containing the list.
	**/
    OpNavFrame m_frame;
	/**
	* The tree node which is related to this list.
	**/
    private OpNavItem m_selectedTreeNode = null;
	/**
	* True if the column widths are stored in the user registry.
	**/
    private boolean m_customizedWidths;
	/**
	* The RegistryNode which stores the column header information.
	**/
    private RegistryNode m_columnsNode;
	/**
	* The current ColumnDescriptors in the order they must appear in the columns of the JTable.
	**/
    ColumnDescriptor[] m_columns;
	/**
	* The current number of items in this list.
	**/
    private int m_itemCount = 0;
	/**
	* The index of the last item added to this list.
	**/
    private int m_lastItem = 0;
	/**
	* The name of the system component of the current object name.
	**/
    private String m_system = "";
	/**
	* Determines if the list is being used for a PanelTreeTable, JTable, or right-side pane.
	**/
    private int m_listModelType = LIST_TABLE_MODEL;
	/**
	* A Vector of ColumnDescriptors used to pass column information to the table model.
	**/
    private Vector m_columnHeadings;
	/**
	* The GUI object to display on the right side of the frame if only a right side is used.
	**/
    private Object m_rightPaneWindow = null;
	/**
	* The list manager found when the heading listener was added.
	**/
    Object m_headingListManager = null;
	/**
	* The heading's listener, which remembers the last sorted column and order.
	**/
    OpNavListHeadingListener m_headingListener = null;
	/**
	* Indicated if a refresh is already in progress to prevent multiple refreshs from occuring simultaneously.  
	**/
    private boolean m_refreshInProgress = false;
	/**
	* Indicated a re-fresh needs to be done before another action can be attempted.  This occurs when a new object 
	* which needs to be added to the tree is created in an action which opens the new object's tree node. 
	**/
    private boolean m_refreshNeeded = false;
	/**
	* Indicate that updateColumns is already running.  Prevents a moveColumn loopback to updateColumns.
	**/
    private boolean m_columnUpdateInProgress = false;
	/**
	* Keeps track of the selected rows when a selection changed event occurs.
	**/
    int[] m_selectedRows = null;
	/**
	* Used to mark when we first select an item. 
	**/
    boolean m_selectionWasEmpty = true;
	/**
	* The rows that were dragged for the drag and drop function. 
	**/
    int[] m_draggedRows = new int[0];

    /**
    * The suffix of the registry node which stores the column information for this list.
    **/
    public static final String COLUMNS = "/Columns";

    /**
    * Fill list 50 items at a time.
    **/
    public final static int LIST_PAGE_SIZE = 50;
	
	/**
	* Determines which type of list we are using.
	**/
	public static final int PANEL_TREE_TABLE_MODEL = 0;
	public static final int LIST_TABLE_MODEL = 1;
	public static final int LIST_PANE_MODEL = 2;
	
	/**
	* Determines which column contains the primary item and ItemIdentifier.
	**/
	private int m_primaryColID = -1;
	
	/**
	* Prevents starting a second double click event from occuring before the first is finished.  
	**/
	private boolean m_processingDoubleClick = false;
	
	/**
	* The last known row clicked by the user.
	**/
	int m_rowIndex = 0;
	/**
	* The last known column clicked by the user.
	**/
	int m_colIndex = 0;
	
	/**
	* Constants used to perform memory management on large lists.
	**/
	public static final int MIN_CHUNK_SIZE = 1000;
	public static final int MAX_CHUNK_SIZE = 5000;
	public static final int DESIRED_CHUNKS = 10;
		
	/**
	* Used to keep track of if the current list is using list memory management.
	**/
	private boolean m_managingMemory = false;
		
	/**
	* An array of flags to determine if a chunk has been populated.
	**/
	private boolean[] m_chunkPopulated = null;
	
	/**
	* The chunks which represent sections of the full list.
	* [0][0] = 0 ((e.g. chunk 1 starts at row 0)
    * [0][1] = 999 ((e.g. chunk 1 ends at row 999)
    * [1][0] = 1000 ((e.g. chunk 2 starts at row 1000)
    * [1][1] = 1999 ((e.g. chunk 2 ends at row 1999)
    **/
	private int[][] m_chunks = null;
	
	/**
	* The placeholder item which points out that a list item is unpopulated.
	**/
	private OpNavItem m_emptyItem = null;
	
    /**
    * This is the object which can be run asynchronously to export a list as HTML.
    *
    * <p>Example:
    * <pre>
    *    // Create a file to contain the HTML Table.
    *    File file = new File("Test.html");
    *    BufferedOutputStream out = null;
    *    FileOutputStream fout = null;
    *    try
    *    {
    *      fout = new FileOutputStream(file);
    *       out = new BufferedOutputStream(fout);
    *    }
    *    catch (Exception e)
    *    {
    *       OpNavTrace.logWarning("OpNavList(List_operationPerformed): Unable to create .\Test.html");
    *       return;
    *    }
	*	
    *    // Export the list and display the results in a monitor box.
    *    OpNavList.ListHTMLExporter exporter = m_list.exportAsHTML(out);
    *    OpNavMonitor monitor = new OpNavMonitor(exporter, "List exported to .\\Test.html");
    *    monitor.setVisible(true);
    *    Utilities.center(monitor);
    *    monitor.run();
    * </pre>
    * </p>
    **/
    public class ListHTMLExporter implements OpNavMonitorableTask
    {
        private boolean m_done = false;
        private int m_current = 0;
        private int m_length = 0;
        private OutputStream m_os = null;
		
		/**
		* The constructor for the ListHTMLExporter.
		* @param os The OutputStream which can be a FileOutputStream or any OutputStream
		* @see java.io.OutputStream
		**/
        public ListHTMLExporter(OutputStream os)
        {
            m_done = false;
            m_current = 0;
            m_length = 0;
            m_os = os;
        }
		
		/**
		* Gets the current row count during the export.
		* @return The current row which is being exported.
		**/
        public int getTaskProgress() { return m_current; }
		
		/**
		* Gets the total number of rows which will be exported.
		* @return The total number of items which will be exported.
		**/
        public int getTaskLength() { return m_length; }
		
		/**
		* Sets up the parameters required to export the list.
		* @return true when something prevents the export from occurring.
		**/
        public boolean initializeTask()
        {
            // Returning true stops the export. This happens when there is no list manager or it
            // cannot be opened. The task length is the list manager's item count.
            ListManager lm = null;
            if (m_selectedTreeNode != null)
                lm = (ListManager)m_selectedTreeNode.getListManager();
            if (lm == null)
                return true;
            if (!m_selectedTreeNode.openListManager())
                return true;
            m_length = lm.getItemCount();
            return false;
        }
		
		/**
		* Gets the flag indicated if the export has finished.
		* @return true if the export has finished.
		**/
        public boolean isTaskDone() { return m_done; }
		
		/**
		* Does the work of exporting the list into the OutputStream.
		**/
        public void performTask()
        {
            byte[] tableOpen = "<TABLE BORDER WIDTH=\"100%\">\r\n".getBytes();
            byte[] tableClose = "</TABLE>\r\n".getBytes();
            byte[] tdOpen = "<TD>".getBytes();
            byte[] tdClose = "</TD>\r\n".getBytes();
            byte[] thOpen = "<TH ALIGN=\"LEFT\">".getBytes();
            byte[] thClose = "</TH>\r\n".getBytes();
            byte[] trOpen = "<TR>".getBytes();
            byte[] trClose = "</TR>\r\n".getBytes();

            try
            {

                // Write the open table tag
                m_os.write(tableOpen);
                m_os.write(trOpen);

                // Get the columns information
                int[] columns = getColumns();

                // Write the list's column headings
                for (int i=0; i<columns.length; i++)
                {

                    m_os.write(thOpen);

                    // Find the column's heading string
                    for (int ii=0; ii<m_columns.length; ii++)
                    {

                        if (m_columns[ii].getID() == columns[i])
                        {

                            // We found the column to get the heading for!
                            m_os.write(m_columns[ii].getHeading().getBytes());
                            break;

                        }

                    }

                    // Write the th close tag
                    m_os.write(thClose);

                }

                // Write the tr close tag after we're done with the headings.
                m_os.write(trClose);

                // Write the data that is in the table model
                if (m_listModelType == PANEL_TREE_TABLE_MODEL)
                {

                    for (int row=0; row<m_table.getRowCount(); ++row)
                    {
                        // m_current is zero-based, so it ends at one less than the row count.
                        m_current = row;
                        // Write the open row tag
                        m_os.write(trOpen);

                        for (int col=0; col<m_table.getColumnCount(); ++col)
                        {

                            // Write the open data cell tag
                            m_os.write(tdOpen);

                            Object obj = m_table.getValueAt(row, col);

                            String data = null;
                            if (obj instanceof String)
                                data = (String)obj;
                            else if (obj instanceof OpNavItem)
                            {
                                data = ((OpNavItem)obj).getTitle();
                                // A tree table item is indented by three non-breaking spaces for
                                // each level below the first. An item at level 3 gets six spaces
                                // and a top-level item gets none.
                                int levels = ((DefaultMutableTreeNode)obj).getLevel() - 1;
                                for (int i=levels; i>0; --i)
                                {
                                    data = "&nbsp;&nbsp;&nbsp;" + data;
                                }
                            }

                            if (data != null)
                            {
                                m_os.write(data.getBytes());
                            }

                            // Write the data close tag
                            m_os.write(tdClose);

                        }

                        // Write the close row tag
                        m_os.write(trClose);

                    }

                }
                else
                {

                    for (int row=0; row<m_table.getRowCount(); row++)
                    {
                        m_current = row;

                        // Write the open row tag
                        m_os.write(trOpen);

                        // getRow fills a placeholder row before reading it, so the export holds
                        // real data even for rows never shown.
                        Object rowObj[] = getRow(row);

                        for (int col=0; col<rowObj.length; ++col)
                        { 

                            // Write the open data cell tag
                            m_os.write(tdOpen);

                            String data = null;
                            if (rowObj[col] instanceof String)
                                data = (String)rowObj[col];
                            else if (rowObj[col] instanceof OpNavItem)
                                data = ((OpNavItem)rowObj[col]).getTitle();

                            if (data != null)
                            {
                                m_os.write(data.getBytes());
                            }

                            // Write the data close tag
                            m_os.write(tdClose);

                        }

                        // Write the close row tag
                        m_os.write(trClose);

                    }

                }

                // Write the close table tag
                m_os.write(tableClose);

            }
            catch (IOException e)
            {

                OpNavTrace.logWarning("OpNavList(exportAsHTML): Unable to export HTML to supplied stream.");

            }

            // m_done is set even after an IOException, so a monitor waiting on the task still
            // finishes.
            m_done = true;

        }

    }
	
	/**
	* Constructor
	* @param frame The OpNavFrame containing the list.
	* @param td The OpNavItem related to this list.
	* @param type The model type to use for the list.
	* @see com.ibm.as400.opnav.OpNavList.PANEL_TREE_TABLE_MODEL
	* @see com.ibm.as400.opnav.OpNavList.LIST_TABLE_MODEL
	* @see com.ibm.as400.opnav.OpNavList.LIST_PANE_MODEL
	**/
    public OpNavList(com.ibm.as400.opnav.OpNavFrame frame,
        com.ibm.as400.opnav.OpNavItem td, int type)
    {

        m_frame = frame;
        m_listModelType = type;
        // The tree node is set first so the registry node for column widths is known before the
        // widths are applied.
        setTreeNode(td);

        // If we have only a right side because an application was launched
        // into the frame then we are finished constructing.
        if (type == LIST_PANE_MODEL)
            return;

        createColumnHeadings();
        m_tableModel = new OpNavTableModel(m_listModelType, m_columnHeadings);
        m_table = m_tableModel.createJTable();
        setColumnIDs();

        if (m_listModelType == LIST_TABLE_MODEL)
        {
			if(m_frame == null)
				OpNavTrace.logWarning("OpNavList(): ERROR: m_frame is null in OpNavList constructor.");
			else if(m_frame.m_parser == null)
				OpNavTrace.logWarning("OpNavList(): ERROR: m_frame.m_parser is null in OpNavList constructor.");
			else if(m_frame.m_parser.getRegistryData() == null)
				OpNavTrace.logWarning("OpNavList(): ERROR: Old registry format is being used. Must convert to new registry format for Drag and Drop function to be available.");
			else if(m_frame.m_parser.getRegistryData().m_hasDropHandler)
				DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(m_table, DnDConstants.ACTION_COPY_OR_MOVE,
			            						new OpNavDragSourceListener(this, frame));
			// A drop target is registered for every table list. A drag source is added only when
			// the registry data has a drop handler.
			new DropTarget(m_table, DnDConstants.ACTION_COPY_OR_MOVE, new OpNavDropTargetListener(this, frame));
        }

        if (m_listModelType == PANEL_TREE_TABLE_MODEL)
        {

            m_tree = ((PanelTreeTable)m_table).getTree();
            addTreeExpansionListener();

            JTableHeader jth = m_table.getTableHeader();
            // Tree table columns cannot be dragged into a new order.
            jth.setReorderingAllowed(false);

        }

        m_table.setRowMargin(0);
		
        // Preferred widths are set before automatic resizing is turned off, and are kept as set.
        setColumnWidths();
        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Looks better to set grid off.  Background color of item is different, so this
        // helps to separate the items.
        m_table.setShowGrid(false);

        //set selection mode.
        if(td != null)
        	m_table.setSelectionMode(td.getSelectionMode());

        // Set the border used to highlight selected rows
        Color selectColor = m_table.getSelectionBackground();
        // BorderFactory.createLineBorder returns a LineBorder, so the cast holds. The border uses
        // the selection colour.
        m_highlightBorder = (LineBorder)BorderFactory.createLineBorder(selectColor);

        // Add listeners
        addMouseListener();
        addFocusListener();
        addSelectionListener();
        addKeyListener();
        addHeadingListener();
        addTableColumnListener();

    }

	/**
	* Gets the column headings from the ListManager.
	**/
    public void createColumnHeadings()
    {
        if (m_selectedTreeNode == null)
            return;

        ListManager lm = (ListManager)m_selectedTreeNode.getListManager();
        if (lm == null)
        {
            lm = (ListManager)m_selectedTreeNode.getListManager();
        }
        if (lm == null)
            return;

        m_columns = m_frame.getColumnOrderInfo(m_selectedTreeNode.getType(), lm);
        m_columnHeadings = new Vector();
        for (int i=0; i<m_columns.length; i++)
            m_columnHeadings.add(m_columns[i]);

    }

	/**
	* Sets the column identifier to be the ID from the ColumnDescriptor.
	**/
    public void setColumnIDs()
    {
        if (m_listModelType == LIST_PANE_MODEL)
            return;
        if (m_columns == null)
            return;

        for (int i=0; i<m_columns.length; i++)
        {
            int id = m_columns[i].getID();
            // Each column's identifier is its ID as a string. This is what getColumn(String) and
            // getColumnIndex look up elsewhere. Column i gets the ID of m_columns[i].
            m_table.getColumnModel().getColumn(i).setIdentifier(Integer.toString(id));
        }

    }

	/**
	* Sets the column widths using the preferred width from the ColumnDescriptors
	**/
    public void setColumnWidths()
    {
        if (m_columns == null)
            return;

        for (int i=0; i<m_columns.length; i++)
        {
            String id = Integer.toString(m_columns[i].getID());
            int preferredWidth = m_columns[i].getDefaultWidth();
            preferredWidth = convertCharsToPixels(preferredWidth);
            setWidth(id, preferredWidth);
        }

    }
	
	/**
	* Converts the number of characters to pixels based on the current font.
	* @param chars The number of characters.
	**/
	private int convertCharsToPixels(int chars)
	{
		
		// Default widths are in characters and are scaled by the width of 'M' in the table font.
		// With 9-pixel characters, 20 characters become 180 pixels.
		int pixelWidth = m_table.getFontMetrics(m_table.getFont()).charWidth('M');
		return chars * pixelWidth;
		
	}

	/**
	* Gets the OpNavItem related to this list.
	* @return The OpNavItem related to this list.
	**/
    public OpNavItem getTreeNode()
    {
        return m_selectedTreeNode;
    }

	/**
	* Gets the registry information related to the columns and if the user has customized the list. 
	* @param tn The OpNavItem related to this list.
	**/
    public void setTreeNode(com.ibm.as400.opnav.OpNavItem tn)
    {
        m_selectedTreeNode = tn;
        if (m_selectedTreeNode == null)
            return;

        // The widths are treated as customized unless the user node is missing. setWidth also
        // checks m_userRegistryOK before reading the node.
        m_customizedWidths = true;  // assume this

        // Try to find a user-node from the registry which has column information
        if (OpNavCommonData.m_userRegistryOK)
        {
            try
            {
                m_columnsNode = OpNavCommonData.getRegistryUserNode(
                    m_selectedTreeNode.getType() + COLUMNS,
                    m_frame.m_parser.m_javaRegNode, m_frame.getWindowType(),m_frame.getRootType());
            }
            catch (NodeNotFoundException nnfe)
            {
                m_customizedWidths = false;  // didn't find the column widths.
            }
        }

    }
	
	/**
	* Gets the GUI component(s) which are currently being used by this list.
	* @return The GUI component(s) currently being used by this list.
	**/
    public Object getListObject() { 
		
		if (m_listModelType == LIST_PANE_MODEL)
            return m_rightPaneWindow;
        else
            return m_table;
	
	}

	/**
	* Adds a row to the table model.
	* @param row The values of the row which will be added to the table model.
	* @param index The parent node of the row.
	* @param cols The column descriptors of the list.
	**/
    public void addRow(Vector row, DefaultMutableTreeNode index, ColumnDescriptor[] cols)
    {

        if (m_listModelType == LIST_PANE_MODEL)
            return;

        m_tableModel.addRow(row, index);

    }

	/**
	* Sets the column width for the provided column ID. 
	* @param id The column's ID
	* @param w The width to set to the column
	**/
    void setWidth(String id, int w)
    {
        int width = w;
        TableColumnModel colModel = m_table.getColumnModel();
        int index = colModel.getColumnIndex(id);
        TableColumn tc = colModel.getColumn(index);
        if (m_customizedWidths && OpNavCommonData.m_userRegistryOK)
        {
            Object value = m_columnsNode.getValue(id);
            // A width saved in the user registry is stored as a string of pixels. It replaces the
            // default width computed from characters.
            if (value != null) width = Integer.valueOf((String)value).intValue();
        }
        tc.setPreferredWidth(width);
    }

	/**
	* Sets the ListModel's cell renderer to be a SetItemIcon.
	* @see com.ibm.as400.opnav.OpNavList.setTableCellEditor
	**/
    public void setTableCellRenderer()
    {
		
        if (m_listModelType == LIST_PANE_MODEL)
            return;

        if (m_listModelType == PANEL_TREE_TABLE_MODEL)
        {
            SetItemIcon sii = new SetItemIcon();
            ((PanelTreeTable)m_table).getTree().setCellRenderer(sii);
        }
        else
        {
			// Get the ID of the primary column.  This is where the OpNavItems are.
			if(getPrimaryColumn() == -1)
			{
				OpNavTrace.logWarning("OpNavList(setTableCellRenderer): Error: primary column is not set.  setTableCellRenderer failed.");
				return;
			}
			
            m_table.getColumn(Integer.toString(m_primaryColID)).setCellRenderer(new SetItemIcon());
			setTableCellEditor();
        }

		// Assign a renderer to the headings
		TableColumn tc;
        for (int i=0; i < m_columns.length; i++)
		{
			
			tc =  m_table.getColumnModel().getColumn(i);
			if (tc != null)
			{
				
				DefaultTableHeaderRendererFW dtcr = new DefaultTableHeaderRendererFW(this);
				tc.setHeaderRenderer(dtcr);
				dtcr.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
				
			}
			
		}
		
		// Assign a renderer to all the columns
		for (int i=0; i<m_columns.length; i++)
		{
			
			// Don't set this for the item column
			if(m_columns[i].getID() != m_primaryColID)
			{
				TableColumn col = m_table.getColumn(Integer.toString(m_columns[i].getID()));
				if(col != null)
				{
					DefaultTableCellRenderer renderer = new DefaultTableCellRendererFW(this);
					
					// Set the horizontal alignment which matches the column in the UI (2 = center, 1 = right)
					int align = m_columns[i].getAlignment();
					if(align == 2)
						renderer.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
					else if(align == 1)
						renderer.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
					else
						renderer.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
					
					col.setCellRenderer(renderer);
					
				}
				
			}
			
		}

    }

	/**
	* Sets the ListModel's cell editor.  Currently it is set to null.
	**/
	public void setTableCellEditor()
	{
		
		// Get the ID of the primary column.  This is where the OpNavItems are.
		if(m_primaryColID == -1)
		{
			OpNavTrace.logWarning("OpNavList(setTableCellEditor): Error: primary column is not set.  setTableCellEditor failed.");
			return;
		}
		
		// The items in the primary column are not editable.
		m_table.getColumn(Integer.toString(m_primaryColID)).setCellEditor(null);

	}

	/**
	* Assigns the icons for the JTree or primary column's renderer.
	**/
    private class SetItemIcon implements TableCellRenderer, TreeCellRenderer
    {
        public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column)
        {
			
            JComponent renderComp = null;
			
            if (value instanceof OpNavItem)
            {
                OpNavItem item = (OpNavItem)value;
				// Called on every paint so the status bar range follows scrolling.
				updateObjectCount();
				if(item.isEmptyNode())
				{
					// Painting a row that is still a placeholder fetches its data from the list
					// manager, so rows are loaded as they scroll into view.
					updateRow(item, row);
				}
                renderComp = item.getTableItem();
                renderComp.setOpaque(true);

                if (isSelected)
                {
                   renderComp.setForeground(table.getSelectionForeground());
                   renderComp.setBackground(table.getSelectionBackground());
                }
                else
                {
                   renderComp.setForeground(table.getForeground());
                   renderComp.setBackground(table.getBackground());
                }
                if (hasFocus)
                    renderComp.setBorder(BorderFactory.createLineBorder(table.getForeground()));
                else
                    renderComp.setBorder(BorderFactory.createEmptyBorder());

                if (m_highlightRow == row)
                    renderComp.setBorder(m_highlightBorder);
            }

            return renderComp;

        }

        public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            JComponent renderComp = null;
            if (value instanceof OpNavItem)
            {
                OpNavItem item = (OpNavItem)value;
				updateObjectCount();
                renderComp = item.getTableItem();

                if (hasFocus)
                   renderComp.setBorder(BorderFactory.createLineBorder(tree.getForeground()));
                else
                   renderComp.setBorder(BorderFactory.createEmptyBorder());

                if (m_highlightRow == row)
                   renderComp.setBorder(m_highlightBorder);

                if (selected)
                   renderComp.setForeground(UIManager.getColor("Tree.selectionForeground"));
                else
                   renderComp.setForeground(UIManager.getColor("Tree.textForeground"));

                renderComp.setFont(tree.getFont());

                // Expand an item marked for expansion only if it is at the top of the
                // tree and no refresh is running.
                boolean expand = false;
                // Only items at the top two levels, whose parent or grandparent is null, are
                // expanded from the renderer. The flag is cleared so later repaints do not expand
                // the item again. During a refresh the request is dropped.
                if (item.getOpenExpand() && !m_refreshInProgress)
                {
                    if (item.getParent() == null)
                       expand = true;
                    else if (item.getParent().getParent() == null)
                       expand = true;
                }
                else item.setOpenExpand(false);

                if (expand)
                {
                   item.setOpenExpand(false);

                   TreeNode[] nodes = item.getPath();
                   TreePath tp = new TreePath(nodes);
                   m_tree.expandPath(tp);
                }
            }
            else
               renderComp = new JLabel();

            return renderComp;
        }
    }

	/**
	* Adds the key listeners needed to detect key events.  
	**/
    public void addKeyListener()
    {
        m_keyListener = new KeyListener()
        {
			@Override
            public void keyPressed(KeyEvent e)
            {

                // If refresh is in progress do nothing.
                if (m_frame.isRefreshInProgress())
                    return;

                int key = e.getKeyCode();
                if (key == KeyEvent.VK_ENTER)
                {

					// Enter acts on the first selected row as a double click does.
					int[] rows = m_table.getSelectedRows();
					if(rows.length > 0)
                    	onDoubleClick(rows[0],0);

                }
                else if (key == KeyEvent.VK_TAB)
                {

                    FocusManager focusManager = FocusManager.getCurrentManager();
                    if (!e.isShiftDown())
                    {

                        focusManager.focusNextComponent(m_table);

                    }
                    else
                    {

                        focusManager.focusPreviousComponent(m_table);

                    }

                    // Consuming Tab stops the table moving between cells, so focus leaves the
                    // table instead.
                    e.consume();

                }


            }
			@Override
            public void keyReleased(KeyEvent e)
            {

                // If refresh is in progress do nothing.
                if (m_frame.isRefreshInProgress())
                    return;

                int key = e.getKeyCode();
                if (key == KeyEvent.VK_END)
                {

                    // End and Home select the row and scroll it to the top of the viewport.
                    setTopRow(getRowCount()-1);

                }
                else if (key == KeyEvent.VK_HOME)
                {

                    setTopRow(0);

                }
                else if (key == KeyEvent.VK_PAGE_DOWN)
                {

                    int br = getBottomRow();
                    // The row below the view can be past the end, so it is clamped to the last
                    // item.
                    if (br >= m_itemCount) br = m_itemCount - 1;
                    setRowSelectionInterval(br,br);

                }
                else if (key == KeyEvent.VK_PAGE_UP)
                {

                    int tr = getTopRow();
                    // getTopRow is one-based, so the decrement gives the zero-based index of the
                    // top visible row.
                    tr--;
                    setRowSelectionInterval(tr,tr);

                }
				else if (key == KeyEvent.VK_UP)
				{

					// If we are extending the selection, remember the previous rows selected. 
					// We need this information for the drag and drop function.
					if((e.getModifiers() & InputEvent.SHIFT_MASK) == InputEvent.SHIFT_MASK)
						m_draggedRows = m_table.getSelectedRows();

				}
				else if (key == KeyEvent.VK_DOWN)
				{

					// If we are extending the selection, remember the previous rows selected. 
					// We need this information for the drag and drop function.
					if((e.getModifiers() & InputEvent.SHIFT_MASK) == InputEvent.SHIFT_MASK)
						m_draggedRows = m_table.getSelectedRows();

				}
                else if (key == KeyEvent.VK_DELETE)
                {
					
					OpNavItem[] items = getSelectedItems();
					if(items != null)
					{
						// A single item runs its own DELETE action. Several items go through a
						// context menu so DELETE runs only if that menu offers it.
						if(items.length == 1)
						{
							items[0].performAction("DELETE", m_frame);
						}
						else
						{
							OpNavContextMenu ocm = new OpNavContextMenu(items, null, m_frame, 0, 0);
							if(ocm.findAction("DELETE", 262144))
							{
								// Call the DELETE action if the context menu has one.
								ocm.callAction("DELETE", 262144);
							}
						}
					}

                }


            }
            public void keyTyped(KeyEvent e) {}

        };
        m_table.addKeyListener(m_keyListener);

    }
	
	/**
	* Adds the focus listener to the list.
	**/
    public void addFocusListener()
    {
        m_focusListener = new OpNavListFocusListener(this);

        m_table.addFocusListener(m_focusListener);
    }
	
	/**
	* Adds the list selection listener.
	**/
    void addSelectionListener()
    {

        m_selectionListener = new ListSelectionListener()
        {
			@Override
            public void valueChanged(ListSelectionEvent e)
            {

                // This is a one-shot. Only the first completed selection after construction calls
                // onSingleClick, and later selection changes are ignored here.
                if (!e.getValueIsAdjusting() && m_selectionWasEmpty)
                {

                    if (m_table.getSelectedRowCount() != 0)
                        onSingleClick(m_table.getSelectedRow(), 0);

                    m_selectionWasEmpty = false;

                }

            }

        };
        m_table.getSelectionModel().addListSelectionListener(m_selectionListener);
    }

	
	/**
	* Adds the mouse listener to the list.
	**/
    void addMouseListener()
    {

        m_mouseListener = new OpNavListMouseListener(this);
        m_table.addMouseListener(m_mouseListener);

        OpNavListHeaderMouseListener listHeaderMouseListener = new OpNavListHeaderMouseListener(this);
        m_table.getTableHeader().addMouseListener(listHeaderMouseListener);

    }

	/**
	* Adds the heading's listener.
	* @see com.ibm.as400.opnav.OpNavList.addMouseListener
	**/
    public void addHeadingListener()
    {

		ListManager lm = null;
		
        if ( m_selectedTreeNode != null )
			lm = (ListManager)m_selectedTreeNode.getListManager();
    
        m_headingListManager = lm;

        if (lm != null)
        {
            if (lm instanceof com.ibm.as400.opnav.SortingListManager)
            {
	
                OpNavListHeadingListener hL = new OpNavListHeadingListener(this);
                m_headingListener = hL;
                m_table.setColumnSelectionAllowed(false);
                JTableHeader th = m_table.getTableHeader();
                th.addMouseListener(hL);


			}

        }

    }

	/**
	* Adds the column listener to table
	* @see com.ibm.as400.opnav.OpNavList.addMouseListener
	**/
    void addTableColumnListener()
    {

        TableColumnModelListener tcml =  new TableColumnModelListener()
        {
			@Override
            public void columnAdded(TableColumnModelEvent e) { }

			@Override
            public void columnMarginChanged(ChangeEvent e) { }

			@Override
            public void columnMoved(TableColumnModelEvent e)
            {
				
				// updateColumns calls moveColumn, which fires this event. Without the guard the
				// descriptors would be swapped a second time and the frame told again.
				if ( m_columnUpdateInProgress ) 
					return;          

                int fromIndex = e.getFromIndex();
                int toIndex = e.getToIndex();
				
				if ( fromIndex != toIndex )
				{

	                // Swap the ColumnDescriptors too
	                ColumnDescriptor t = m_columns[ toIndex ];
	                m_columns[ toIndex ] = m_columns[ fromIndex ];
	                m_columns[ fromIndex ] = t;
	                // The frame gets its own copy of the new order.
	                ColumnDescriptor[] newCols = m_columns.clone();
	
	                // Let the frame update the columns
	                m_frame.updateColumns(m_selectedTreeNode.getType(), newCols, false);
					
				}

            }

			@Override
            public void columnRemoved(TableColumnModelEvent e) { }

			@Override
            public void columnSelectionChanged(ListSelectionEvent e) { }

        };
        m_table.getColumnModel().addColumnModelListener(tcml);

    }

	/**
	* Fills the JTree by getting entries from the ListManager and populating them into a tree.
	* @param tn The OpNavItem which related to the JTree.
	* @return The number of items added.
	**/
    public int fillTree(OpNavItem tn)
    {

        int retval = 0;
        ListManager lm = null;

        lm = (ListManager)tn.getListManager();

        if (lm == null)
            return retval;

        if (!tn.openListManager())
            return retval;

        int size = lm.getItemCount();
        tn.setIsDynamicFolder(true);

        ColumnDescriptor[] cols = null;
        for (int i=0; i<size; i++)
        {
            ItemIdentifier ii = lm.itemAt(i);
            String n = ii.getName();

            String type = ii.getType();
            OpNavItem mtn = new OpNavItem(n, i, m_frame);
            mtn.setName(n);
            mtn.setElement(type);
            mtn.setType(type);
            // The column order is looked up once, from the type of the first item.
            if (cols == null)
            {
               cols = m_frame.getColumnOrderInfo(type, lm);
            }
            if (ii.getLocalContextInfo() != null)
            {
               mtn.setContextInfo(ii.getLocalContextInfo());
               ii.setLocalContextInfo(null); // only needed once
            }

            //because one item identifier doesn't support multiple mappings to the bean property,
            //we need an way to support multiple mappings to the context data. So the map is created. 
            if (ii.getLocalContextInfoTable() != null)
            {
            	Enumeration enume = ii.getLocalContextInfoTable().keys();
            	while(enume.hasMoreElements()) {
            		String key = (String)enume.nextElement();
            		mtn.setContextInfo(key, ii.getLocalContextInfoTable().get(key));
            	}
            	ii.setLocalContextInfoTable(null); //only need once
            }
            

            mtn.setItemIdentifier(ii);
            mtn.setParentTreeNode(tn);

            String s = "";
            ObjectName objName = tn.getObjectName();
            if (objName != null)
            {
               try { s = objName.getSystemName(); }
               catch (com.ibm.as400.opnav.ObjectNameException one)
               {
                  s = m_frame.getSystemName();
               }
            }

            mtn.setSystemName(s);

            Icon icon = null;
            String imageName = lm.getImageFile(ii,0);
			if (imageName == null)
				imageName = new String("com/ibm/as400/opnav/blue-ball.gif");      
			else if (imageName.length() == 0)
				imageName = new String("com/ibm/as400/opnav/blue-ball.gif");
			icon = OpNavXMLParser.createIcon(imageName);
			mtn.setIconFileName(imageName);

			// Make both icons the same initially.
            mtn.setExpandedIcon(icon);
            mtn.setCollapsedIcon(icon);
			
            // Add the handlers for the item's type.
            m_frame.m_parser.addNodeHandlers(mtn, type);

            // Check if this is a pure Java implementation of a 
            // ListManager via com.ibm.as400.opnav.OpNavListManager.
            // If so, store the info needed so we can use this ListManager.
            String listMgr = mtn.getListManagerName();
            if (listMgr != null)
            {
               if (listMgr.equalsIgnoreCase("com.ibm.as400.opnav.OpNavListManager"))
               {
                  mtn.setListManager(tn.getListManagerName());
                  mtn.setListManagerObject(lm);
               }
            }

            int attr = lm.getAttributes(ii);
            mtn.setAttributes(attr);

            // If this is a dynamic folder then add an empty
            // node so it can be expanded.
            int childType = Integer.MIN_VALUE;
            // The sign bit of attr marks an item with children, as in fillList. Such an item gets
            // an empty child so it can be expanded and filled later.
            int hasChildren = attr & childType;
            if (hasChildren == childType)
            {
                mtn.addEmptyChild();
				mtn.setTreeList(true);
            }
			// Otherwise this is not a dynamic folder.
			else
			{
				mtn.setIsDynamicFolder(false);
			}
            
            // If I am supposed to expand then set it and let
            // cell renderer expand it.
            int exp = 16;
            // Bit 16 asks the renderer to expand the item. The request is dropped during a
            // refresh.
            boolean expand = ( (attr & exp) == exp);
            // We do not want to expand if we are in a refresh
            if (m_refreshInProgress)
                expand = false;
            if (expand)
               mtn.setOpenExpand(true);

            Vector v = new Vector();
            // The primary column holds the item and the other columns hold list manager data, in
            // m_columns order.
            for (int j=0; j<m_columns.length; j++)
            {
		        int id = m_columns[j].getID();
                if ( m_primaryColID == id)
                    v.addElement(mtn);
                else
                    v.addElement(lm.getColumnData(ii, id));
            }

            // Jump into the table model and add the new row.
            addRow(v, tn, cols);

            retval++;
        }

        return retval;

    }
	
	/**
	* Sets up the TreeWillExpandListener for TreeTableModels.
	**/
    void addTreeExpansionListener()
    {

        if (m_listModelType != PANEL_TREE_TABLE_MODEL)
            return;

        m_tree.addTreeWillExpandListener(new TreeWillExpandListener()
        {

			@Override
            public void treeWillCollapse(TreeExpansionEvent ste)
            {

                TreePath tp = ste.getPath();
                OpNavItem m = null;

                Object obj = tp.getLastPathComponent();
                if (obj instanceof OpNavItem)
                    m = (OpNavItem)obj;
                else
                    return;

                m.setExpanded(false);

            }

			@Override
            public void treeWillExpand(TreeExpansionEvent ste)
            {

                TreePath tp = ste.getPath();
                OpNavItem m = null;

                Object obj = tp.getLastPathComponent();
                if (obj instanceof OpNavItem)
                    m = (OpNavItem)obj;
                else
                    return;

                m.setExpanded(true);
				
                // Only handle when we have one child and that the only child
                // is an empty node.  We take this node off and fill it below.
                if ( m.getChildCount() == 1 &&
                     ((OpNavItem)m.getChildAt(0)).isEmptyNode() )
                {

                    m.remove(0);
                    ((DefaultTreeModel)m_tree.getModel()).reload(m);
                    int itemsAdded = fillTree(m);
                    // Expansion failed, so collapse the tree.
                    if ( itemsAdded == 0 )
                        m_tree.collapsePath(tp);
                    updateObjectCount();

                }

                // Expand any of the children that setOpenExpand is true.
                Enumeration ee = m.children();
                while (ee.hasMoreElements())
                {
                    OpNavItem childNode = (OpNavItem)ee.nextElement();
					// If a folder has no children put an empty node ONLY IF the folder is a dynamic folder.
                    if (childNode.isDynamicFolder() && childNode.getChildCount() == 0)
						childNode.addEmptyChild();
                    // The flag is cleared either way, so each request expands the child at most
                    // once.
                    if ( childNode.getOpenExpand() && !m_refreshInProgress)
                    {

                        childNode.setOpenExpand(false);

                        TreeNode[] nodes = childNode.getPath();
                        TreePath tp2 = new TreePath(nodes);
                        m_tree.expandPath(tp2);

                    }
                    else
                        childNode.setOpenExpand(false);
                }

            }

        });

		// Tells a TreeTableListManager about expanded and collapsed nodes.
		m_tree.addTreeExpansionListener(new TreeExpansionListener()
		{
	
			@Override
		    public void treeExpanded(TreeExpansionEvent event)
		    {
				
				ListManager lm = null;
				if (m_selectedTreeNode != null)
					lm = (ListManager)m_selectedTreeNode.getListManager();
					
				if (lm != null && (lm instanceof com.ibm.as400.opnav.TreeTableListManager))
				{
					Object obj = event.getPath().getLastPathComponent();
					if (obj instanceof OpNavItem)
			        {
						OpNavItem item = (OpNavItem)obj;
						ObjectName oName = item.getObjectName();
	
		                ((com.ibm.as400.opnav.TreeTableListManager)lm).treeNodeExpanded(oName);
	
					}
		        }

		    }
		
			@Override
		    public void treeCollapsed(TreeExpansionEvent event)
		    {
				
				ListManager lm = null;
				if (m_selectedTreeNode != null)
					lm = (ListManager)m_selectedTreeNode.getListManager();
					
				if (lm != null && (lm instanceof com.ibm.as400.opnav.TreeTableListManager))
				{
					Object obj = event.getPath().getLastPathComponent();
					if (obj instanceof OpNavItem)
			        {
						OpNavItem item = (OpNavItem)obj;
						ObjectName oName = item.getObjectName();
	
		                ((com.ibm.as400.opnav.TreeTableListManager)lm).treeNodeCollapsed(oName);
	
					}
		        }
				
		    }
	
		});

    }
	
	/**
	* Actions to perform when the user clicks once on an item.  Such as, set the windows selected state and update the top menu and tool bar.
	* @param row The row clicked on.
	* @param column The column clicked on. 
	**/
    void onSingleClick(int row, int column)
    {
		
		int prnCol = getPrimaryColumn();
		if(prnCol == -1)
		{
			OpNavTrace.logWarning("OpNavList(onSingleClick): Error: primary column is not set.  onSingleClick failed.");
			return;
		}
		
        OpNavItem item = (OpNavItem)m_table.getValueAt(row, prnCol);

        updateItem(item);
		m_frame.setLastMouseAction(OpNavFrame.CLICK);
		m_frame.setWindowRightClicked(OpNavFrame.LIST_WINDOW);
		m_frame.setFocus(OpNavFrame.LIST_WINDOW);

		int[] rows = m_table.getSelectedRows();
		if (rows.length > 1)
		{
		    int noi = rows.length;
			OpNavItem[] items = new OpNavItem[noi];
			ObjectName[] on = new ObjectName[noi];

		    for (int k=0; k<noi; k++)
		    {
		        items[k] = (OpNavItem)m_table.getValueAt(rows[k], prnCol);
		 	    items[k].setSystemName(m_frame.getSystemName());

		        on[k] = OpNavCommonData.getObjectName(items[k], m_frame);
		    }

		    m_frame.updateToolBar(items, on, OpNavFrame.LIST_WINDOW);
		    m_frame.updateMenuBar(items, on);

		    return;
		}
		
    }

	/**
	* Actions to perform when the user selects an item by double clicking on it.  Such as, collapse a tree, open an application, or display the action handlers.
	* @param row The row clicked on.
	* @param column The column clicked on. 
	**/
    void onDoubleClick(final int row, final int column)
    {
		// Prevents us from starting a second double click event before the first is finished.
		if(m_processingDoubleClick)
			return;
				
		int prnCol = getPrimaryColumn();
		if(prnCol == -1)
		{
			OpNavTrace.logWarning("OpNavList(onDoubleClick): Error: primary column is not set.  onDoubleClick failed.");
			return;
		}
		
		// The flag is set only after the checks and is cleared on every return path below, so a
		// second double click is ignored while the first runs.
		m_processingDoubleClick = true;
		OpNavItem node = (OpNavItem)m_table.getValueAt(row, prnCol);
		m_frame.setLastMouseAction(OpNavFrame.CLICK);
		m_frame.setWindowRightClicked(OpNavFrame.LIST_WINDOW);
        updateItem(node);
		
        // Expand it in the tree since it is a container.
        if (m_frame.getTreeVisible() &&
			(node.isDynamicFolder() || node.isContainer() || node.isGUIContainer() || node.isTreeList()) )
        {

			// Containers in a tree table list are not opened from here.
			if (m_listModelType == PANEL_TREE_TABLE_MODEL)
			{
				m_processingDoubleClick = false;
				return;
			}

			// If this is a node that can't have children, then return.
			if (node.getListManager() == null)
			{
				m_processingDoubleClick = false;
				return;
			}
			
            OpNavTree tree = m_frame.getTree();
			TreeNode[] nodes = node.getPath();
            TreePath tp = new TreePath(nodes);

			JTree jTree = tree.getJTree();
			jTree.expandPath(tp);
			jTree.makeVisible(tp);
            TreeSelectionModel selectionModel = jTree.getSelectionModel();
            if ( selectionModel != null)
            {
				selectionModel.setSelectionPath(tp);

				// Move focus back to the tree.
				FocusManager fm = FocusManager.getCurrentManager();
				// Focus goes back to the tree only when the focus manager is enabled.
				if(fm.isFocusManagerEnabled())
					FocusManager.getCurrentManager().focusPreviousComponent(m_table);
			}

        }
        else if (!m_frame.getTreeVisible() &&
			(node.isDynamicFolder() || node.isContainer() || node.isGUIContainer() ))
		{

			// The tree is not visible, so open the folder from the menu bar.
			m_frame.getMenuBar().callMenuBarAction("OPEN");

		}
        // Fire the launch action if it exists.
        else
        {

			int cmc = node.getContextMenuHandlerCount();
            int psc = node.getPropertySheetHandlerCount();
            if (cmc > 0 || psc > 0)
            {
                OpNavContextMenu ocm = new OpNavContextMenu(node, m_table, m_frame, 0, 0);
                ocm.callDefaultAction();
            }

        }
		
		m_processingDoubleClick = false;

    }
	
	/**
	* Actions to perform when the user right clicks on an item by single click and popping up a context menu.
	* @param row The row clicked on.
	* @param column The column clicked on. 
	* @param xpos The x position of the context menu.
	* @param ypos The y position of the context menu.
	**/
    void onRightClick(int row, int column, int xpos, int ypos)
    {

        m_rClickRow = row;
        // The renderers draw m_highlightBorder on this row until the popup hides or is canceled,
        // or at once if there is no popup.
        m_highlightRow = row;
        m_tableModel.updateItem(row,column);
        boolean clickedOutside = true;
		m_frame.setLastMouseAction(OpNavFrame.RCLICK);
		m_frame.setWindowRightClicked(OpNavFrame.LIST_WINDOW);

        // Check if the clicked row is one of the selected rows
        int[] rows = m_table.getSelectedRows();
        // A right click inside the selection acts on every selected row. A click outside acts only
        // on the clicked row, which becomes the selection.
        if (rows.length > 0)
        {
            for (int i=0;i<rows.length;i++)
            {
               if (rows[i] == row)
               {
                  clickedOutside = false;
                  break;
               }
            }
        }
        else
            clickedOutside = true;

        OpNavItem[] items = new OpNavItem[1];
        if (!clickedOutside)
        {

           // Use all the selected items
           items = new OpNavItem[rows.length];
		   for (int i=0; i<rows.length; i++)
           {
			   int prnCol = getPrimaryColumn();
			   if(prnCol == -1)
			   {
					OpNavTrace.logWarning("OpNavList(onRightClick): Error: primary column is not set.  onRightClick failed.");
					return;
			   }
               items[i] = (OpNavItem)m_table.getValueAt(rows[i], prnCol);
               items[i].setSystemName(m_frame.getSystemName());
           }

        }
        else
        {

			// Use only the clicked item and select it
			int prnCol = getPrimaryColumn();
			if(prnCol == -1)
			{
				OpNavTrace.logWarning("OpNavList(onRightClick): Error: primary column is not set.  onRightClick failed.");
				return;
			}
            items[0] = (OpNavItem)m_table.getValueAt(row, prnCol);
            items[0].setSystemName(m_frame.getSystemName());

            m_frame.setFocus(OpNavFrame.LIST_WINDOW);
            selectRow(row);

        }

        int contextHandlerCount = items[0].getContextMenuHandlerCount();
        int propertyHandlerCount = items[0].getPropertySheetHandlerCount();
        
        
        // The popup is built from items, which always has at least one entry here.
        OpNavContextMenu ofcm = new OpNavContextMenu(items, m_table, m_frame, xpos, ypos);
        ofcm.setVisible(true);
        JPopupMenu popup = ofcm.getPopupMenu();
        if (popup != null)
        {
            popup.addPopupMenuListener(new PopupMenuListener()
            {
		        @Override
   			    public void	popupMenuWillBecomeVisible	(PopupMenuEvent e)
			    {
		        }
			    @Override
			    public void	popupMenuWillBecomeInvisible	(PopupMenuEvent e)
			    {
       		        unhighlightClickedItem();
       	        }
		        @Override
   			    public void	popupMenuCanceled	(PopupMenuEvent e)
		        {
       		        unhighlightClickedItem();
                }
            });
        }
        else
        {
            unhighlightClickedItem();
        }

    }

	/**
	* Used to collapse a JTreeNode.
	* @param tn The DefaultMutableTreeNode to collapse.
	**/
    public void collapse(DefaultMutableTreeNode tn)
    {

        if (tn == null)
            return;

        TreeNode[] nodes = tn.getPath();
        TreePath tp = new TreePath(nodes);
        m_tree.collapsePath(tp);

    }
	
	/**
	* Used to expand a JTreeNode.
	* @param tn The DefaultMutableTreeNode to expand.
	**/
    public void expand(DefaultMutableTreeNode tn)
    {

        if (tn == null)
            return;

        TreeNode[] nodes = tn.getPath();
        TreePath tp = new TreePath(nodes);
        m_tree.expandPath(tp);

    }
	
	/**
	* Used to test if a JTreeNode is expanded.
	* @param tn The DefaultMutableTreeNode to test.
	* @return true if the DefaultMutableTreeNode is expanded.
	**/
    public boolean isExpanded(final DefaultMutableTreeNode tn)
    {

        if (tn == null)
            return false;

        TreeNode[] nodes = tn.getPath();
        TreePath tp = new TreePath(nodes);
        return m_tree.isExpanded(tp);

    }

	/**
	* Test if a tree node is in a JTree.
	* @param startNode The DefaultMutableTreeNode to use as the start point for searching.
	* @param item The OpNavItem to find in the JTree.
	* @return true if the OpNavItem is found in the JTree.
	**/
    boolean find(DefaultMutableTreeNode startNode, OpNavItem item)
    {

        boolean found = false;
        if ( startNode == null || item == null )
            return false;

        for (int i=0; i<startNode.getChildCount(); i++)
        {
            // Children are compared by identity, depth first. Every child is cast to OpNavItem.
            OpNavItem child = (OpNavItem)startNode.getChildAt(i);
            if ( child == item )
                return true;
            else
                found = find(child, item);

            if (found)
                break;

        }

        return found;

    }

	/**
	* Test if a tree node is in a JTable.
	* @param item The OpNavItem to find in the JTable.
	* @return The row location of the OpNavItem or -1 if not found.
	**/
    int findInTable(OpNavItem item)
    {

        int row = -1;
        if (m_listModelType == LIST_PANE_MODEL)
            return row;

		int prnCol = getPrimaryColumn();
		if(prnCol == -1)
		{
			OpNavTrace.logWarning("OpNavList(findInTable): Error: primary column is not set.  findInTable failed.");
			return row;
		}
		
        int i = 0;
        while ( i < m_table.getRowCount() )
        {
            OpNavItem obj = (OpNavItem)m_table.getValueAt(i, prnCol);
            if (item == obj)
            {
                row = i;
                break;
            }
            else
                i++;
        }
        return row;

    }
	
	/**
	* Finds the ObjectName of the specified row. 
	* @param i The row in the JTable.
	* @return The ObjectName of the row, or null 
	*         if not found.
	**/
    ObjectName findInTable(int i)
    {

        ObjectName on = null;
        if (m_listModelType == LIST_PANE_MODEL)
            return on;

		int prnCol = getPrimaryColumn();
		if(prnCol == -1)
		{
			OpNavTrace.logWarning("OpNavList(findInTable): Error: primary column is not set.  findInTable failed.");
			return on;
		}
		
        Object obj = m_table.getValueAt(i, prnCol);
        if (obj instanceof OpNavItem)
        {

            OpNavItem item = (OpNavItem)obj;
            if (!item.isEmptyNode())
                on = item.getObjectName();

        }

        return on;

    }

	/**
	* Finds an OpNavItem in the list.
	* @param item The OpNavItem to find in the list.
	* @return true if the OpNavItem is found in the list.
	**/
    boolean find(OpNavItem item)
    {

        boolean found = false;

        if (m_listModelType == LIST_TABLE_MODEL)
        {
            found = (findInTable(item) == -1) ? false : true;
        }
        else if (m_listModelType == PANEL_TREE_TABLE_MODEL)
        {
            found = find((DefaultMutableTreeNode)m_tree.getModel().getRoot(), item);
        }

        return found;

    }
	
	/**
	* Exports the JTable as HTML to a file.
	* @param os The output stream to use to write the data.
	**/
    ListHTMLExporter exportAsHTML(OutputStream os)
    {
        return new ListHTMLExporter(os);
    }

	/**
	* Clears the highlighted row.
	**/
    private void unhighlightClickedItem()
    {

        if (m_listModelType == LIST_PANE_MODEL)
            return;

        int row = m_highlightRow;
        m_highlightRow = -1;

        int col = 0;
        if (m_tableModel != null)
            m_tableModel.updateItem(row, col);

    }
	
	/**
	* Gets the selected row in the list.
	* @return selected row in the list.
	**/
    public int getSelectedRow()
    {

        int row = m_table.getSelectedRow();
        return row;

    }

	/**
	* Gets all the selected rows in the list.
	* @return Int array of selected rows.
	**/
    public int[] getSelectedRows()
    {

        if (m_listModelType == LIST_PANE_MODEL)
            return new int[1];
        else
            return m_table.getSelectedRows();

    }
	
	/**
	* Gets the last row right clicked on by the user.
	* @return The last row right clicked on by the user.
	**/
    public int getRightClickRow()
    {
        return m_rClickRow;
    }

	/**
	* Sets the top row in the list.
	* @param row The top row in the list.
	**/
    public void setTopRow(int row)
    {
        setRowSelectionInterval(row,row);
        Rectangle rect = m_table.getCellRect(row,0,false);
        int x = rect.x;
        int y = rect.y;
        java.awt.Point p = new java.awt.Point(x, y);
        m_frame.getListView().getViewport().setViewPosition(p);
        updateObjectCount();
    }

	/**
	* Restore the top row in the list.
	* @param row The top row in the list.
	**/
    void restoreTopRow(int row)
    {
        Rectangle rect = m_table.getCellRect(row,0,false);
        int x = rect.x;
        int y = rect.y;
        java.awt.Point p = new java.awt.Point(x, y);
        m_frame.getListView().getViewport().setViewPosition(p);
        updateObjectCount();
    }

	/**
	* Gets the number of rows in the list.
	* @return The number of rows in the list.
	**/
    public int getRowCount()
    {
        if (m_listModelType == LIST_PANE_MODEL)
            return 0;
        else if (m_listModelType == PANEL_TREE_TABLE_MODEL)
            return ((PanelTreeTable)m_table).getTreeRowCount();
        else
            return m_table.getRowCount();
    }

	/**
	* Gets the top row in the list.
	* @return The top row in the list.
	**/
    public int getTopRow()
    {

        int count = 0;
        
        if (m_listModelType == LIST_PANE_MODEL)
            return 0;
        else if (m_listModelType == PANEL_TREE_TABLE_MODEL)
            return ((PanelTreeTable)m_table).getTopRow();
        else
        {
            Rectangle rect = m_table.getVisibleRect();
            // The probe sits 5 pixels inside the visible area. The result is one-based, and a miss
            // (-1) becomes 0 and then 1.
            int x = rect.x + 5;
            int y = rect.y + 5;
            java.awt.Point p = new java.awt.Point(x, y);
            count = m_table.rowAtPoint(p);
            count = count + 1;
            if (count == 0) count = 1;
        }

        return count;

    }
	
	/**
	* Gets the bottom row in the list.
	* @return The bottom row in the list.
	**/
    public int getBottomRow()
    {

        int count = 0;
        if (m_listModelType == LIST_PANE_MODEL)
            return 0;
        else if (m_listModelType == PANEL_TREE_TABLE_MODEL)
        {
            count = ((PanelTreeTable)m_table).getBottomRow();
        }
        else
        {

            Rectangle rect = m_table.getVisibleRect();
            int x = rect.x + 1;
            // The probe sits 1 pixel below the visible area, which is the first row not shown. A
            // miss past the last row gives the row count.
            int y = rect.y + rect.height + 1;
            java.awt.Point p = new java.awt.Point(x, y);
            count = m_table.rowAtPoint(p);
            if (count == -1)
                count = getRowCount();
        }

        return count;

    }
	
	/**
	* Gets a row from the table model.
	* @param row The row to retrieve.
	* @return The objects in the retrieved row.
	**/
    public Object[] getRow(int row)
    {
		
        TableModel tm = m_tableModel.getTableModel();
        Object values[] = new Object[tm.getColumnCount()];

		int prnCol = getPrimaryColumn();
        Object obj = tm.getValueAt(row,prnCol);
		OpNavItem item = (OpNavItem)obj;
		if(item.isEmptyNode())
		{
			updateRow(item, row);
		}
		
        for (int i=0; i<tm.getColumnCount(); i++)
        {
            obj = tm.getValueAt(row, i);
            values[i] = obj;
        }

        return values;

    }

	/**
	* Sets the selected row in the list and scrolls it into view.
	* @param row The row to select in the list.
	**/
    public void selectRow(int row)
    {
		setRowSelectionInterval(row,row);
        Rectangle rect = m_table.getCellRect(row, 0, true);
        m_table.scrollRectToVisible(rect);
        
    }
	
	/**
	* Sets the selected rows in the list.  Called for the PanelTreeTableModel and JTable.
	* @param startRow The starting row to select in the list.
	* @param endRow The ending row to select in the list.
	**/
    public void selectRows(int startRow, int endRow)
    {

        // The range is clamped to the rows that exist. With 10 rows, 3..20 becomes 3..9. A start
        // after the end selects only the start row, and an empty list selects nothing.
        if (startRow > endRow)
            endRow = startRow;

        int rowCount = getRowCount();
        if (rowCount == 0)
            return;
        
        if (startRow > rowCount - 1)
            startRow = rowCount - 1;
            
        if (endRow > rowCount - 1)
            endRow = rowCount - 1;

        setRowSelectionInterval(startRow,endRow);
        Rectangle rect = m_table.getCellRect(startRow, 0, true);
        m_table.scrollRectToVisible(rect);
        
    }

	/**
	* Updates the status bar information.
	**/
    public void updateObjectCount()
    {

        if (m_table == null)
        {
            if (m_frame == null)
               return;
            OpNavStatusBar statusBar = m_frame.getStatusBar();
            if (statusBar == null)
              return;
            // With no table, the status bar shows zero objects.
            statusBar.setStatusBarObjectCount(0, 0, 0, true);
            return;
        }

        int topRow = getTopRow();
        int bottomRow = getBottomRow();
        int rowCount = getRowCount();

        // The status bar shows the visible range and the total only when the list has items and a
        // top row was found.
        if (m_itemCount == 0)
            m_frame.getStatusBar().setStatusBarObjectCount(0,0,0,false);
        else if ( topRow > -1 && m_itemCount > 0 )
            m_frame.getStatusBar().setStatusBarObjectCount(topRow,bottomRow,rowCount,false);
        else
            m_frame.getStatusBar().setStatusBarObjectCount(topRow,bottomRow,rowCount,true);

    }

	/**
	* Gets the currently selected item.  Multiple selections are ignored.
	* @return the currently selected item.
	**/
    public OpNavItem getSelectedItem()
    {

        OpNavItem item = null;
        if (m_listModelType == LIST_PANE_MODEL)
            return item;

        int[] rows = m_table.getSelectedRows();
        if(rows.length > 0)
		{

			int prnCol = getPrimaryColumn();
			if(prnCol == -1)
			{
				OpNavTrace.logWarning("OpNavList(getSelectedItem): Error: primary column is not set.  getSelectedItem failed.");
				return null;
			}
			
			Object obj = m_table.getValueAt(rows[0], prnCol);
			if (obj instanceof OpNavItem)
			    item = (OpNavItem)obj;

		}

        return item;

    }

	/**
	* Gets the currently selected items.
	* @return the currently selected items as an OpNavItem array.  Any multiple selections are returned as an array.
	**/
    public OpNavItem[] getSelectedItems()
    {

        OpNavItem[] items = null;
        if (m_listModelType == LIST_PANE_MODEL)
            return items;

        int[] rows = m_table.getSelectedRows();
        if (rows.length > 0)
        {
			int prnCol = getPrimaryColumn();
			if(prnCol == -1)
			{
				OpNavTrace.logWarning("OpNavList(getSelectedItem): Error: primary column is not set.  getSelectedItem failed.");
				return null;
			}
			
            int noi = rows.length;
            items = new OpNavItem[noi];

            for (int k=0; k<noi; k++)
                items[k] = (OpNavItem)m_table.getValueAt(rows[k], prnCol);

            return items;
        }

        return items;

    }

	/**
	* Sets the selected items, with multiple selection marking.
	* @param items OpNavItem[] of items to be marked selected.
	**/
    public void setSelectedItems(OpNavItem[] items)
    {

        if (m_listModelType == LIST_PANE_MODEL)
            return;

        int[] rows = m_table.getSelectedRows();
		
		// Clear the current selection
		if(rows.length > 0){
			// The old selection is cleared from its first row to its last.
			int tr = rows[0];
			int br = rows[rows.length - 1];
			m_table.removeRowSelectionInterval(tr, br);
		}

		int prnCol = getPrimaryColumn();
		if(prnCol == -1)
		{
			OpNavTrace.logWarning("OpNavList(setSelectedItems): Error: primary column is not set.  setSelectedItems failed.");
			return;
		}
		
		int tr = -1;
		int br = -1;

        for (int k=0; k<items.length; k++)
        {

            OpNavItem item = items[k];

            // If we call onSingleClick it resets the frame, therefore we
            // first copy what that method does.
            m_frame.setWindowSelected(OpNavFrame.LIST_WINDOW);
            m_frame.setFocus(OpNavFrame.LIST_WINDOW);
			m_frame.setSkipWindowSelected(true);
            updateItem(item);

			int i = 0;
	        // Items are matched by identity. The new selection runs from the first matched row to
	        // the last, so rows between them are selected too.
	        while ( i < m_table.getModel().getRowCount() )
	        {
	            OpNavItem obj = (OpNavItem)m_table.getValueAt(i, prnCol);
	            if (item == obj)
	            {

					// Keep the top and bottom selected rows
					if(tr == -1)
						tr = br = i;
					else
						br = i;
					
					break;

	            }

				++i;

	        }

        }
		// Nothing is selected when no item was found.
		if (tr > -1 && br > -1)
		{
			m_frame.setFocus(OpNavFrame.LIST_WINDOW);
			m_frame.setSkipWindowSelected(true);
		    setRowSelectionInterval(tr, br);
		}

    }

	/**
	* Gets the dragged items for drag and drop.
	* @return OpNavItem[] of dragged items, or null if no rows were dragged.
	**/
    public OpNavItem[] getDraggedItems()
    {

        OpNavItem[] items = null;
        if (m_listModelType == LIST_PANE_MODEL)
            return items;

        if (m_draggedRows.length > 0)
        {

            items = new OpNavItem[m_draggedRows.length];
			int prnCol = getPrimaryColumn();
			if(prnCol == -1)
			{
				OpNavTrace.logWarning("OpNavList(getDraggedItems): Error: primary column is not set.  getDraggedItems failed.");
				return items;
			}
            for (int i=0; i<m_draggedRows.length; i++)
            {
                Object obj = null;
                obj = m_table.getValueAt(m_draggedRows[i], prnCol);
                if (obj instanceof OpNavItem)
                {
                    OpNavItem temp = (OpNavItem)obj;
                    items[i] = temp;
                }
                else
                    items[i] = null;
            }
        }

        return items;

    }

	/**
	* Gets the dragged rows for drag and drop.
	* @return int[] of dragged rows.
	**/
    public int[] getDraggedRows()
    {

        return m_draggedRows;

    }

	/**
	* Saves all column widths.
	**/
    public void saveColumnWidths()
    {
        
        if (!OpNavCommonData.m_userRegistryOK)
            return;

        if (m_listModelType == LIST_PANE_MODEL)
            return;

        boolean somethingChanged = false;
        for (int i=0; i<m_columns.length; i++)
        {

            String id = Integer.toString(m_columns[i].getID());
            int preferredWidth = m_table.getColumn(id).getPreferredWidth();

			// Only widths that differ from the default pixel width are written. The user node is
			// created the first time one is, and the node is flushed once at the end.
			int charWidth = convertCharsToPixels(m_columns[i].getDefaultWidth());
            if (preferredWidth != charWidth)  // it's changed!
            {
                if (!m_customizedWidths)
                {
                    try
                    {
                        m_columnsNode =
                            OpNavCommonData.createRegistryUserNode(m_selectedTreeNode.getType() + COLUMNS,
                                m_frame.m_parser.m_javaRegNode, m_frame.getWindowType(), null);

                    }
                    catch (RegistryException re)
                    {
                        OpNavTrace.logError("OpNavList(saveColumnWidths)", re);
                        return;
                    }
                    m_customizedWidths = true;
                }
                m_columnsNode.putValue(id, Integer.toString(preferredWidth));
		        m_frame.updateColumnWidths(m_selectedTreeNode.getType(), id, preferredWidth);
                somethingChanged = true;
            }

        }

        if (somethingChanged)
        {
            // The flush only runs if something was written.
            try { m_columnsNode.flush(); }
            catch (RegistryException re)
            {
                OpNavTrace.logError("OpNavList(saveColumnWidths)", re);
            }
        }

    }
	
	/**
	* Gets the number of items contained in the list.
	* @return The number of items contained in the list.
	**/
    public int getItemCount()
    {
        return m_itemCount;
    }

	/**
	* Sets the number of items contained in the list.
	* @param count The number of items contained in the list.
	**/
    public void setItemCount(int count)
    {
        m_itemCount = count;
    }

	/**
	* Gets the last item added to the list.
	* @return The last item added to the list.
	**/
    public int getLastItem()
    {
        return m_lastItem;
    }

	/**
	* Sets the last item added to the list.
	* @param count The last item added to the list.
	**/
    public void setLastItem(int count)
    {
        m_lastItem = count;
    }
	
	/**
	* Fills the list.
	* @param item The OpNavItem which the list represents.
	* @param max The max number of items to add to the list at one time. Filling contines until max is reached or the list has all items.
	* @return The number of items added, or -1 if the list manager is missing or cannot be opened.
	**/
    public int fillList(OpNavItem item, int max)
    {

        int retval = 0;
        m_draggedRows = new int[0];
        // A non-zero count means the list was already filled, and the existing count is returned
        // without adding rows. refresh resets the count to 0 before refilling.
        if (m_itemCount > 0)
            return m_itemCount;

        ListManager lm = null;

        if (item != null)
            lm = (ListManager)item.getListManager();

        if (lm == null)
            return -1;

        if (!item.openListManager())
            return -1;

        ObjectName on = item.getObjectName();
        if(on == null)
            return retval;

        int size = lm.getItemCount();
        // Tree tables load every item at once. Only plain lists are filled in pages of max rows.
        if (m_listModelType == PANEL_TREE_TABLE_MODEL)
            max = size;
        int list_size = max;
        setItemCount(size);

        // list_size becomes min(max, size). For 500 items and a page of 50, only 50 rows are built
        // here.
        if (m_itemCount < list_size)
            list_size = m_itemCount;

        ItemIdentifier ii = null;
        OpNavItem mtn = null;
        for(int i=0; i<list_size; i++)
        {
            ii = null;
            // m_lastItem counts the rows filled in this loop, so the placeholder rows below start
            // right after them. It starts from its current value, which refresh sets to 0.
            m_lastItem++;

            // We need to populate instead of create again
			mtn = null;
            int len = item.getChildCount();
			int len2 = item.getNonFolderChildCount();
            // Existing children of item are reused rather than created again.
            if (len > 0 || len2 > 0)
            {
                if (i < len)
                    mtn = (OpNavItem)item.getChildAt(i);
                else
                    mtn = (OpNavItem)item.getNonFolderChildAt(i);

                ii = mtn.getItemIdentifier();
            }
            else  // We need to create
            {

                ii = lm.itemAt(i);
                // A pane list shows the first item's context info as the right pane and stops
                // after that one item. It returns 1 if there is something to show and 0 otherwise.
                if (m_listModelType == LIST_PANE_MODEL)
                {
                    // If we have a right pane then return it.  If
                    // we fail then retval will be 0 getting the empty folder icon.
                    retval = 0;
                    if (createRightPaneGUIObject(ii))
                        retval = 1;
                    updateObjectCount();
                    return retval;
                }

                String n = ii.getName();

                String type = ii.getType();
                mtn = new OpNavItem(n, i, m_frame);
                mtn.setName(n);
                mtn.setElement(type);
                mtn.setType(type);
                if (ii.getLocalContextInfo() != null)
                {
                   mtn.setContextInfo(ii.getLocalContextInfo());
                   // The context info is moved onto the item and cleared on the identifier, so it
                   // is handed over only once.
                   ii.setLocalContextInfo(null); // only needed once
                }

                //because one item identifier doesn't support multiple mappings to the bean property,
                //we need an way to support multiple mappings to the context data. So the map is created. 
                if (ii.getLocalContextInfoTable() != null)
                {
                	Enumeration enume = ii.getLocalContextInfoTable().keys();
                	while(enume.hasMoreElements()) {
                		String key = (String)enume.nextElement();
                		mtn.setContextInfo(key, ii.getLocalContextInfoTable().get(key));
                	}
                	ii.setLocalContextInfoTable(null); //only need once
                }

                mtn.setItemIdentifier(ii);
                mtn.setParentTreeNode(item);

                // For the OpNavList we need to set the parent.
                if ( m_listModelType != PANEL_TREE_TABLE_MODEL )
                    mtn.setParent(item);

                // The system name comes from the object name and falls back to the frame's system
                // when the name has no system part.
                try { m_system = on.getSystemName(); }
                catch (ObjectNameException one)
                {
                    m_system = m_frame.getSystemName();
                }

                mtn.setSystemName(m_system);

                Icon icon = null;
                // The image for index 4 is the collapsed icon and the default ball when empty. The
                // image for index 3 is the expanded icon and falls back to the collapsed image.
                String imageName = lm.getImageFile(ii,4);
                if (imageName == null || imageName.length() == 0)
					imageName = new String("com/ibm/as400/opnav/blue-ball.gif");
                icon = OpNavXMLParser.createIcon(imageName);
                mtn.setIconFileName(imageName);

                mtn.setCollapsedIcon(icon);

                String imageName2 = lm.getImageFile(ii,3);
                if (imageName2 == null || imageName2.length() == 0)
                    imageName2 = imageName;
                icon = OpNavXMLParser.createIcon(imageName2);
                mtn.setExpandedIcon(icon);

                mtn.setIndex(i);

                // Add the handlers for the item's type.
                m_frame.m_parser.addNodeHandlers(mtn, type);

                // Check if this is a pure Java implementation of a
                // ListManager via com.ibm.as400.opnav.OpNavListManager.
                // If so, store the info needed so we can use this ListManager.
                String listMgr = mtn.getListManagerName();
                if (listMgr != null)
                {
                   if (listMgr.equalsIgnoreCase("com.ibm.as400.opnav.OpNavListManager"))
                   {
                      mtn.setListManager(item.getListManagerName());
                      mtn.setListManagerObject(lm);
                   }
                }

                int attr = lm.getAttributes(ii);
                mtn.setAttributes(attr);

                // If this is a dynamic folder with children and
                // EXPAND is set, then ignore
                if (!(mtn.getChildCount() > 0))
                {

                   // If this is a dynamic folder then add an empty
                   // node so it can be expanded.
                   int childType = Integer.MIN_VALUE;
                   // Integer.MIN_VALUE has only the sign bit set, so this is true only when the
                   // top bit of attr is set. Such items get an empty child so they show as
                   // expandable and are filled on first expansion.
                   int hasChildren = attr & childType;
                   if (hasChildren == childType)
                   {
                      mtn.setTreeList(true);
                      mtn.addEmptyChild();
                   }
                   else
                   {
                      mtn.setIsDynamicFolder(false);
                   }

                   // If I am supposed to expand then set it and let
                   // cell renderer expand it.
                   int exp = 16;
                   // Bit 16 asks for automatic expansion, which the tree renderer performs later.
                   // A refresh suppresses it so the rebuilt tree can copy expansion state from the
                   // old one instead.
                   boolean expand = ( (attr & exp) == exp);

                    // We do not want to expand if we are in a refresh
                    if (m_refreshInProgress)
                        expand = false;
                    if (expand)
                    {
                          mtn.setOpenExpand(true);
                    }

                }
            }

            // Figure out column stuff
            ColumnDescriptor[] cols = lm.getColumnInfo();
            if (cols.length < 1)
                OpNavTrace.logWarning("OpNavList(fillList): Error: At least one column must be returned from the listManager " + lm.getClass().getName());
				
			// The first ColumnDescriptor from the list manager names the primary column, the one
			// that holds the OpNavItem. Code elsewhere finds that column by ID because users can
			// reorder columns.
			m_primaryColID = cols[0].getID();
			
            cols = m_frame.getColumnOrderInfo(item.getType(), lm);

            Vector v = new Vector();
            int id;

			// Make sure that the array is not empty.
			if(m_columns.length > 0)
			{
	            for (int j=0; j<m_columns.length; j++)
	            {
	                id = m_columns[j].getID();
	                // Row values follow the m_columns order. The primary column holds the item
	                // itself, and every other column holds the list manager's data for that column
	                // ID.
	                if ( m_primaryColID == id)
	                    v.addElement(mtn);
	                else
	                {
		                v.addElement(lm.getColumnData(ii, id));
					}
                }
			}
			else
			{

                OpNavTrace.logWarning("OpNavList(fillList): Error: ListManager returned an empty ColumnDescriptor array.  ListManager " + lm.getClass().getName());
                
			}

            // Jump into the table model and add the new row.
            addRow(v, null, cols);
            retval++;
        }

        // Update the tree model nodes if we are doing a tree table
        if ( m_listModelType == PANEL_TREE_TABLE_MODEL )
        {
            DefaultTreeModel dtm = (DefaultTreeModel)m_tree.getModel();
            dtm.nodeStructureChanged((TreeNode)dtm.getRoot());
        }

		// Now we will add the empty nodes so the last end of the list
		// is more accurate.
        // Create the empty node
        mtn = new OpNavItem(".", -1, m_frame);
        mtn.setName(".");
        mtn.setElement(".");
        mtn.setType(".");

        mtn.setParentTreeNode(item);
        // For the OpNavList we need to set the parent.
        if ( m_listModelType != PANEL_TREE_TABLE_MODEL )
            mtn.setParent(item);
		
		// Save the m_emptyItem for later memory management
		m_emptyItem = mtn;
        // Placeholder rows make the table as long as the full list, so the scroll bar and row
        // count are right before the data is fetched. With 500 items and 50 filled, rows 50-499
        // get placeholders.
        for (int row = m_lastItem; row < m_itemCount; row++)
        {

            Vector vv = new Vector();
			int prnCol = getPrimaryColumn();
            for (int j=0; j<m_columns.length; j++)
            {
                // prnCol is a position, not an ID, so it is compared with j directly.
                if (j == prnCol)
                    vv.addElement(mtn);
                else
				{               	
					vv.addElement(null);
                }
            }
            // Adding an empty node into table
            addRow(vv, item, null);

        }
      
	    // Set up memory management for large lists
		listMemoryManagerInitialize();

        return retval;

    }

	/**
	* Updates the GUI objects for an OpNavItem in the list.
	* @param item The OpNavItem which the list represents.
	**/
    public void updateItem(OpNavItem item)
    {

        m_frame.updateToolBar(item, OpNavFrame.LIST_WINDOW);
        m_frame.updateListHeading(item);
        m_frame.updateTreeHeading(item);

    }
	
	/**
	* Updates a row in the table.
	* @param item The OpNavItem which to place into the table. If the OpNavItem is not a proper OpNavItem representing an empty node
	* for an actual item in the list, a new OpNavItem will be created to represent the item.
	* @param row The row which the list represents.
	* @return true if the row was updated.
	**/
	public boolean updateRow(OpNavItem item, int row)
	{
	
        if (m_listModelType == LIST_PANE_MODEL)
            return false;

		ListManager lm = (ListManager)m_selectedTreeNode.getListManager();
		if (lm == null)
			return false;

        // An index of -1 marks the shared placeholder from fillList or listMemoryManager. A new
        // item is built for this row so the placeholder shared by all unfilled rows is not
        // changed.
        int index = item.getIndex();
		OpNavItem em = item;
        if ( index == -1 )
        {

			// The table row is used as the list manager index, which matches for plain table lists
			// where row i holds item i.
			index = row;
			
			em = new OpNavItem(".", row, m_frame);
			em.setName(item.getName());
			em.setElement(item.getElement());
	        em.setType(item.getType());
			em.setParentTreeNode(item.getParentTreeNode());
			// For the OpNavList we need to set the parent.
			if ( m_listModelType != PANEL_TREE_TABLE_MODEL )
				em.setParent((MutableTreeNode)item.getParent());
        }

		ItemIdentifier ii = lm.itemAt(index);
		String n = ii.getName();
		String type = ii.getType();
		em.setName(n);
		em.setTitle(n);
		em.setElement(type);
		em.setType(type);
        if (ii.getLocalContextInfo() != null)
        {
           em.setContextInfo(ii.getLocalContextInfo());
           ii.setLocalContextInfo(null); // only needed once
        }
        //support the multiple mappings between the context data and the bean properties.
        if (ii.getLocalContextInfoTable() != null)
        {
        	Enumeration enume = ii.getLocalContextInfoTable().keys();
        	while(enume.hasMoreElements()) {
        		String key = (String)enume.nextElement();
        		em.setContextInfo(key, ii.getLocalContextInfoTable().get(key));
        	}
        	ii.setLocalContextInfoTable(null); //only once
        }
        
        em.setItemIdentifier(ii);
		
        em.setSystemName(m_system);

        Icon icon = null;
        String imageName = lm.getImageFile(ii,4);
        if (imageName == null || imageName.length() == 0)
            imageName = new String("com/ibm/as400/opnav/blue-ball.gif");
        icon = OpNavXMLParser.createIcon(imageName);
        em.setIconFileName(imageName);

        em.setCollapsedIcon(icon);

        String imageName2 = lm.getImageFile(ii,3);
        if (imageName2 == null || imageName2.length() == 0)
            imageName2 = imageName;
        icon = OpNavXMLParser.createIcon(imageName2);
        em.setExpandedIcon(icon);

        m_frame.m_parser.addNodeHandlers(em, type);

        // Check if this is a pure Java implementation of a
        // ListManager via com.ibm.as400.opnav.OpNavListManager.
        // If so, store the info needed so we can use this ListManager.
        String listMgr = em.getListManagerName();
        if (listMgr != null)
        {
           if (listMgr.equalsIgnoreCase("com.ibm.as400.opnav.OpNavListManager"))
           {
              em.setListManager(m_selectedTreeNode.getListManagerName());
              em.setListManagerObject(lm);
           }
        }

        int attr = lm.getAttributes(ii);
        em.setAttributes(attr);

        // If this is a dynamic folder with children and
        // EXPAND is set, then ignore
        if (!(em.getChildCount() > 0))
        {

           // If this is a dynamic folder then add an empty
           // node so it can be expanded.
           int childType = Integer.MIN_VALUE;
           int hasChildren = attr & childType;
           if (hasChildren == childType)
           {
              em.addEmptyChild();
           }
           else
           {
              em.setIsDynamicFolder(false);
           }

        	   
        }

        Vector v = new Vector();
        int id;

        for (int j=0; j<m_columns.length; j++)
        {
            id = m_columns[j].getID();
            if (id == m_primaryColID)
                v.addElement(em);
            else
                v.addElement(lm.getColumnData(ii, id));
        }

		// Write the row's values into the table.
		int i = 0;
        // The values are written by position, so column i of the table must hold m_columns[i].
        // updateColumns keeps that order.
        Enumeration ee = v.elements();
        while ( ee.hasMoreElements() )
		{
			Object vObject = ee.nextElement();
			m_table.setValueAt(vObject,index,i);
			i++;
		}

		// Filling this row may empty other chunks of a large list.
		listMemoryManager(index);
		
		m_frame.redraw();

		// m_lastItem here is the last row filled, not a count.
		m_lastItem = index;
		return true;
		
	}

	/**
	* Gets the type of this list. Uses the number constants defined at the top of the list class.
	* @return The type of this list as a number constant which identifies the type of list model.
	* @see com.ibm.as400.opnav.OpNavList.PANEL_TREE_TABLE_MODEL
	* @see com.ibm.as400.opnav.OpNavList.LIST_TABLE_MODEL
	* @see com.ibm.as400.opnav.OpNavList.LIST_PANE_MODEL
	**/
	public int getListType()
	{
		return m_listModelType;
	}
	
	/**
	* Gets the OpNavItem which was last right clicked on.
	* @return The OpNavItem which was last right clicked on.
	**/
    public OpNavItem getRightClickedItem()
    {

        OpNavItem itemClicked = null;
        if (m_listModelType == LIST_PANE_MODEL)
            return itemClicked;

        if (m_rClickRow == -1)
           return null;
		int prnCol = getPrimaryColumn();
		if(prnCol == -1)
		{
			OpNavTrace.logWarning("OpNavList(getRightClickedItem): Error: primary column is not set.  getRightClickedItem failed.");
			return null;
		}
        Object obj = m_table.getValueAt(m_rClickRow, prnCol);
        if (obj instanceof OpNavItem)
            itemClicked = (OpNavItem)obj;

        return itemClicked;

    }
	
	/**
	* Uses the context info of the item identifier as the GUI object of the right pane.
	* @param ii The ItemIdentifier of the item.
	* @return true if there is a GUI object to display.
	**/
    public boolean createRightPaneGUIObject(ItemIdentifier ii)
    {

		m_rightPaneWindow = ii.getContextInfo();
        if (m_rightPaneWindow == null)
            return false;

        return true;

    }

	/**
	* Gets the date the list manager of this list was opened.
	* @return The open date, or null if it is not known.
	**/
	public Date getOpenDate()
	{

		if (m_selectedTreeNode == null)
			return null;

		OpNavFrame.ListManagerStateInformation state =
			(OpNavFrame.ListManagerStateInformation)m_frame.getListManagerState(m_selectedTreeNode);
		if (state == null)
			return null;

		return state.m_openDate;

	}

	/**
	* Expands the nodes of the new tree which were expanded in the old tree.
	* @param oldItem The item in the old tree.
	* @param newItem The matching item in the new tree.
	* @param oldTree The old tree.
	* @param newTree The new tree.
	**/
	public void expandRefreshTree(OpNavItem oldItem, OpNavItem newItem, JTree oldTree, JTree newTree)
	{

		if (oldItem == null || newItem == null)
			return;

		// The copy stops at collapsed items and at items whose children have not been filled.
		if (!oldItem.isExpanded() || oldItem.getChildCount() == 0)
			return;

		// Nothing to do if the only child is not filled in yet
		if (oldItem.getChildCount() == 1)
		{
			OpNavItem child = (OpNavItem)oldItem.getChildAt(0);
			if (child == null || child.hasEmptyChild())
				return;
		}

		if (oldItem.equals(newItem))
		{
			newItem.copy(oldItem);
			newItem.setOpenExpand(false);
			newItem.setOpenExpandCreation(false);
		}

		if (!newItem.isExpanded() && oldItem.isExpanded())
		{
			TreeNode[] nodes = newItem.getPath();
			newTree.expandPath(new TreePath(nodes));
		}

		int len = oldItem.getChildCount();
		for (int i=0; i<len; i++)
		{
			OpNavItem child = (OpNavItem)oldItem.getChildAt(i);
			// Only filled children are matched in the new tree, and the recursion walks down
			// through them.
			if (!child.hasEmptyChild() && oldItem.isExpanded())
			{
				OpNavItem newChild = newItem.findChild(child);
				if (newChild != null)
					expandRefreshTree(child, newChild, oldTree, newTree);
			}
		}

	}

	/**
	* Refreshes the list.  A table list is emptied and reopened; a tree table list is rebuilt
	* and the nodes which were expanded are expanded again.
	**/
	public void refresh()
	{

		m_itemCount = 0;
		m_lastItem = 0;
		m_refreshInProgress = true;
		m_refreshNeeded = false;

		if (m_listModelType == LIST_TABLE_MODEL)
		{
			if (m_tableModel != null)
				m_tableModel.removeAllRows();
			// A plain list is emptied and refilled by a fill thread.
			m_selectedTreeNode.startOpenThread(OpNavThread.FILL_LIST);
		}
		else if (m_listModelType == PANEL_TREE_TABLE_MODEL)
		{
			m_selectedTreeNode.closeListManager();
			closeAllListManagers();
			m_frame.removeList(this);

			// Build a new list for the same tree node
			OpNavList newList = m_frame.createList(m_selectedTreeNode, PANEL_TREE_TABLE_MODEL);
			// The new list is filled with its refresh flag set, so items are not auto-expanded.
			// Expansion is copied from the old tree instead.
			newList.setRefreshInProgress(true);
			newList.fillList(m_selectedTreeNode, LIST_PAGE_SIZE);
			newList.setTableCellRenderer();
			// The new list's heading remembers the last sort click of this one.
			if (m_headingListener != null)
				newList.m_headingListener.copySortState(m_headingListener);

			DefaultMutableTreeNode oldRoot = (DefaultMutableTreeNode)m_tree.getModel().getRoot();
			JTree newTree = newList.getJTree();
			DefaultMutableTreeNode newRoot = (DefaultMutableTreeNode)newTree.getModel().getRoot();

			// Carry the state of the old top level items over to the new ones
			int newCount = newRoot.getChildCount();
			for (int i=0; i<newCount; i++)
			{
				OpNavItem newItem = (OpNavItem)newRoot.getChildAt(i);
				int oldCount = oldRoot.getChildCount();
				for (int j=0; j<oldCount; j++)
				{
					if (oldRoot.getChildAt(j) instanceof OpNavItem)
					{
						OpNavItem oldItem = (OpNavItem)oldRoot.getChildAt(j);
						if (oldItem.equals(newItem))
						{
							// copy brings over the old item's state, but the context info from the
							// fresh fill is put back.
							Object contextInfo = newItem.getContextInfo();
							newItem.copy(oldItem);
							newItem.setContextInfo(contextInfo);
							newItem.setOpenExpand(false);
							newItem.setOpenExpandCreation(false);
							expandRefreshTree(oldItem, newItem, m_tree, newTree);
							break;
						}
					}
				}
			}

			// The new list replaces this one in the frame only after its state has been carried
			// over.
			m_frame.setList(newList);
			newList.setRefreshInProgress(false);
			m_frame.setFrameworkEnabled(true, false, false);
		}

		m_refreshInProgress = false;

	}

	JTree getJTree() { return m_tree; }
	
	/** 
	* Gets the flag indicating if the list contains a JTree.
	* @return The flag indicating if the list contains a JTree.
	**/
	public boolean isTreeList()
	{
		
		if (m_listModelType == PANEL_TREE_TABLE_MODEL)
			return true;
		return false;
		
	}
	
	/**
	* Gets if a refresh is in progress.
	* @return true if a refresh is in progress.
	**/
	boolean getRefreshInProgess() { return m_refreshInProgress; }
	
	/**
	* Sets if a refresh is in progress.
	* @param value The flag determined if a refresh is in progress.
	**/
	void setRefreshInProgress(boolean value) { m_refreshInProgress = value; }
	
	/**
	* Gets if a refresh is needed.
	* @return true if a refresh is needed.
	**/
	boolean getRefreshNeeded() { return m_refreshNeeded; }
	
	/**
	* Sets if a refresh is needed.
	* @param value The flag determined if a refresh is needed.
	**/
	void setRefreshNeeded(boolean value) { m_refreshNeeded = value; }
	
	/**
	* Closes all list managers contained recursivly in this list. 
	**/
	void closeAllListManagers()
	{

	    int i = 0;
	    OpNavItem em = null;
	    int len = m_table.getModel().getRowCount();
	
	    while (i < len)
	    {
			int prnCol = getPrimaryColumn();
			if(prnCol == -1)
			{
				OpNavTrace.logWarning("OpNavList(closeAllListManagers): Error: primary column is not set.  closeAllListManagers failed.");
				return;
			}
			Object obj = m_table.getValueAt(i, prnCol);
	
	        if (obj instanceof OpNavItem)
	        {
	            em = (OpNavItem)obj;
	            em.closeAllListManagers();
	        }
	
	        ++i;
	
	    }
	
	}

	/**
	* Closes the ListManager for the tree node for this list.
	**/
	void closeListManager()
	{
	
		if (m_selectedTreeNode != null)
		{
			m_selectedTreeNode.closeListManager();
		}
		
		if (m_tree != null)
		{
			closeAllListManagers();
		}
	
	}

	/**
	* Sets the rows selected in the table.
	* @param startRow The starting range point for the first selection.
	* @param endRow The end range point for the first selection.
	**/
	void setRowSelectionInterval(int startRow, int endRow)
	{
	    if (m_listModelType == LIST_TABLE_MODEL
		    ||
		    m_listModelType == PANEL_TREE_TABLE_MODEL)
	        m_table.setRowSelectionInterval(startRow, endRow);
	}
	
	/**
	* Displays a list after doing some trivial things like expanding the tree.
	* @param item The OpNavItem which the list represents.
	**/
	public void displayList(OpNavItem item)
	{
		
        int len = item.getChildCount();
        if (len > 0)
        {

            // Check if we need to fill in the tree
            // For example, this is the case if the user did a
            // refresh.
            OpNavTree tree = m_frame.getTree();
            if (tree == null)
            {
                OpNavTrace.logWarning("OpNavList(displayList): Error: The frame does not contain a tree.");
                m_frame.setWaitVisible(false, false);
                return;
            }
            else if( ((OpNavItem)item.getChildAt(0)).isEmptyNode() )
            {
                item.remove(0);
                ((DefaultTreeModel)tree.getJTree().getModel()).reload(item);
                tree.fillTree(item);
                if (item.isExpandRequested())
                    tree.displayTree(item);
            }
        }

        // A negative count means the list could not be filled.
        int row = fillList(item, OpNavList.LIST_PAGE_SIZE);
        if ( row < 0 )
        {
            m_frame.setEmptyList();
            m_frame.setWaitVisible(false, false);
            return;
        }

        if (row>0)
        {
			setTableCellRenderer();
		}

        m_frame.setList(this);

        updateObjectCount();

        m_frame.setWaitVisible(false, false);

    }
	
	/**
	* Gets the index of the column which has the OpNavItems in it.
	* @return The index of the primary column, or -1 if it is not set.
	**/
	
	int getPrimaryColumn()
	{

		// Converts the primary column ID to its current position. It returns -1 when the ID is
		// unset or no longer among the columns.
		if (m_primaryColID <= -1)
			return -1;
		for ( int i = 0; i < m_columns.length; i++ )
			if ( m_columns[i].getID() == m_primaryColID )
				return i;
		return -1;

	}

	/**
	* Gets the primary column's ID
	* @return The primary column's ID
	**/
	int getPrimaryColumnID()
	{
		return m_primaryColID;
	}
	
	/**
	* Gets the ID of each column in the list.
	* @return int[] The IDs in the order of the columns in the list.
	**/
	int[] getColumns()
	{

		int cols[] = new int[m_columns.length];
		for (int i = 0; i < m_columns.length; i++)
			cols[i] = m_columns[i].getID();
		return cols;

	}
	
	/**
	* Gets JTable which is currently being used by this list.
	* @return The JTable which is currently being used by this list.
	**/
    JTable getJTable()
    {

        return m_table;

    }
	
	/**
	* Updates the columns.
	* @param newCols The ColumnDescriptor[] which represents the new columns which should appear in this list
	* @return true if the set of columns was changed.
	**/	
	public boolean updateColumns(ColumnDescriptor[] newCols)
	{
	
		if (m_listModelType == LIST_PANE_MODEL)
	            return false;
		
        m_columnUpdateInProgress = true;
	
		ColumnDescriptor [] origCols = m_columns.clone();
	
		// Check to see if we are being passed a different set of columns
		boolean colsDiffer = false;
	
		// The sets differ if a new ID is missing from the current columns. Each matched ID is
		// nulled in origCols, so any entry still non-null afterwards is a current column that the
		// new set lacks. With current IDs {1,2,3}, the new set {3,1,2} is only reordered, while
		// {1,2,4} forces a rebuild.
		for (int i = 0; i < newCols.length && !colsDiffer; i++)
		{
			int id = newCols[i].getID();
			String idStr = Integer.toString(id);
	
			// Search for this ID in the orig columns
			int oldColDescLoc = -1;
			for (int n=0; n < m_columns.length; n++)
			{
				if (m_columns[n].getID() == id)
				{
					oldColDescLoc = n;
				}
			}
	
			if ( oldColDescLoc == -1 )
			{
				colsDiffer = true;
			}
			else
			{
				boolean match = false;
				for (int k = 0; k < origCols.length && !match; k++)
				{
					if ( ( origCols[k] != null ) && ( origCols[k].getID() == id ) )
					{
						origCols[k] = null;
						match = true;
					}
				}
			}
		}
	
		for (int i = 0; i < origCols.length && !colsDiffer; i++)
		{
			if ( origCols[i] != null )
				colsDiffer = true;
		}

		if ( colsDiffer )
		{
			//
			// Easiest thing to do is to remove all columns and recreate
			// them with the newCols passed in.
			//
			m_tableModel.removeAllColumns();
			// The rebuild takes its headings from createColumnHeadings, which reads the frame's
			// column order, rather than from newCols directly.
			createColumnHeadings();
			m_tableModel.addColumns(m_columnHeadings);
			setColumnIDs();
			setColumnWidths();
			setTableCellRenderer();
		}
		else
		{
	
			//
			// Put the orig cols into a vector.
			//
			Vector colVect = new Vector();
			for (int i = 0; i < m_columns.length; i++)
			{
				colVect.addElement(m_columns[i]);
			}
			
			//
			// Check to see if the order is the same, if not then reorder them!
			//
			for (int i = 0; i < newCols.length; i++)
			{
				int colId = newCols[i].getID();
				int OrigColLoc = -1;
				// The search starts at i because the positions before i already match newCols. For
				// current [1,2,3] and new [3,1,2], step 0 finds 3 at position 2 and moves it to 0,
				// giving [3,1,2]. The later steps then find every column in place.
				for (int n = i; n < colVect.size() && OrigColLoc == -1; n++)
				{
					if ( ((ColumnDescriptor)colVect.elementAt(n)).getID() == colId)
					{
						OrigColLoc = n;
					}
				}
	
				if ( OrigColLoc != i )
				{
					m_table.moveColumn(OrigColLoc, i);
	
					//
					// Move the columns around in our vector too
					//
					colVect.removeElementAt(OrigColLoc);
					// The vector mirrors the table after each move so later searches see the moved
					// order.
					colVect.insertElementAt(newCols[i], i);
				}
			}
				
			// In the reorder case m_columns takes the caller's array as the new order.
			m_columns = newCols;
		}
	
		// The guard is cleared only after all moveColumn calls, so columnMoved ignores every move
		// made here.
		m_columnUpdateInProgress = false;

		return colsDiffer;
		
	}

	/**
	* Updates column width.
	* @param columnID The ID of the column.
	* @param newWidth The new width for the column.
	**/
	void updateColumnWidth(String columnID, int newWidth)
	{
		
		m_customizedWidths = true;
		m_table.getColumn(columnID).setPreferredWidth(newWidth);
		
	}
	
	/**
	* Initializes list memory management. 
	**/
	void listMemoryManagerInitialize()
	{
		
		// Only plain table lists are chunked. For the other types m_managingMemory stays false, so
		// listMemoryManager returns at once.
		if(m_listModelType == LIST_PANE_MODEL || m_listModelType == PANEL_TREE_TABLE_MODEL)
			return;
			
		// We won't do memory management for lists of less than 3,000 items.
		if(getItemCount() < 3000)
			return;
		
		int rowCount = getItemCount();
		
		// Set up the chunks.  This is the most important part of the memory management.
		// List memory management relies on the chunks to specify which list rows are in each chunk, 
		// how many chunks the list will be split into, and how many items will be in each chunk.
		
		int chunkCount = 0;
		
		// Aim for DESIRED_CHUNKS chunks.
		m_managingMemory = true;
		// Aim for DESIRED_CHUNKS chunks, clamp the size between MIN_CHUNK_SIZE and MAX_CHUNK_SIZE,
		// then recompute the size so the chunks cover exactly rowCount rows. For 12000 rows:
		// 12000/10 = 1200, so there are 10 chunks of 1200 rows. For 3400 rows: 340 is raised to
		// 1000, round(3.4) = 3 chunks, and 3400/3 = 1133 with remainder 1 becomes 1134, giving
		// rows 0-1133, 1134-2267 and 2268-3399.
		int rowsInEachChunk = rowCount / DESIRED_CHUNKS;
		
		// Don't allow the chunk size to get this small.  
		if(rowsInEachChunk < MIN_CHUNK_SIZE)
			rowsInEachChunk = MIN_CHUNK_SIZE;
			
		// Don't allow the chunk size to get this big.  
		if(rowsInEachChunk > MAX_CHUNK_SIZE)
			rowsInEachChunk = MAX_CHUNK_SIZE;
		
		// Rounding can leave chunks smaller than MIN_CHUNK_SIZE. For 3500 rows, round(3.5) = 4
		// chunks of 875 rows. chunkCount is never zero here: with at least 3000 rows and a size of
		// at most max(1000, rowCount/10), the ratio is at least 3.
		chunkCount = Math.round((float)rowCount / rowsInEachChunk);
		rowsInEachChunk = rowCount / chunkCount;
		if(rowCount % chunkCount != 0)
			rowsInEachChunk++;
		
		m_chunkPopulated = new boolean[chunkCount];
		// fillList has already filled the first page from row 0, and that page lies inside the
		// first chunk.
		m_chunkPopulated[0] = true;
		
		m_chunks = new int[chunkCount][2];
		int rowCounter = 0;
		for(int i=0; i<chunkCount; i++)
		{
			
			m_chunks[i][0] = rowCounter;
			// Rounding the size up can push the last chunk past the end of the list, so its end is
			// capped at rowCount - 1.
			m_chunks[i][1] = Math.min(rowCount -1, rowCounter + rowsInEachChunk -1);
			
			// Update the counter
			rowCounter += rowsInEachChunk;
			
		}
		
		
	}

	/**
	* List memory management.
	* @param curRow The row which was just populated.
	**/
	void listMemoryManager(int curRow)
	{
		
		if(!m_managingMemory)
			return;
			
		// Find the chunk of the current row and set it to being populated 
		for(int i=0; i<m_chunkPopulated.length; i++)
		{
			
			if(curRow >= m_chunks[i][0] && curRow <= m_chunks[i][1])
			{
				
				// Go ahead and cancel this method if this chunk is already being populated.
				if(m_chunkPopulated[i])
				{
					return;
				}
				else
				{
					m_chunkPopulated[i] = true;
				}
				
			}
		
		}
		
		// Count how many chunks are populated
		int populatedChunks = 0;
		
		// Copy and count m_chunkPopulated[] -> keep[]
		boolean[] keep = new boolean[m_chunkPopulated.length];
		for(int i=0; i<m_chunkPopulated.length; i++)
		{
			if(m_chunkPopulated[i])
				populatedChunks++;
				
			keep[i] = m_chunkPopulated[i];
		}
		
		// None should be depopulated if there are only two chunks populated
		if(populatedChunks <= 2)
			return;
		
		// Protect a few rows before and after the current row
		int protectBeforeRow = curRow - 500;
		if(protectBeforeRow < 0)
			protectBeforeRow = 0;
			
		int protectAfterRow = curRow + 500;
		if(protectAfterRow >= getItemCount())
			protectAfterRow = getItemCount() - 1;
		
		// Make it so we don't empty the chunks containing the protected rows
		for(int i=0; i< keep.length; i++)
		{
			
			if(protectBeforeRow >= m_chunks[i][0] && protectBeforeRow <= m_chunks[i][1])
				keep[i] = false;
				
			if(protectAfterRow >= m_chunks[i][0] && protectAfterRow <= m_chunks[i][1])
				keep[i] = false;
				
		}
		
		// Depopulate the unwanted chunks
		int col = getPrimaryColumn();
		if(col == -1)
		{
			OpNavTrace.logWarning("OpNavList(listMemoryManager): Error: primary column is not set.  listMemoryManager failed.");
			return;
		}
		for(int i=0; i< keep.length; i++)
		{
			
			if(keep[i])
			{
				
				for(int j=m_chunks[i][0]; j<=m_chunks[i][1]; j++)
				{
					
					if(m_table.getValueAt(j, col) instanceof OpNavItem)
					{
						OpNavItem temp = (OpNavItem)m_table.getValueAt(j, col);
						if(!temp.isEmptyNode())
						{
							
							// Fill each column with an empty item (this is reference assignment - not much overhead here)
							for(int k=0; k<m_columns.length; k++)
							{
								// Every emptied row points at the one shared m_emptyItem, whose
								// index is -1. The renderers then rebuild the row through
								// updateRow the next time it is painted.
								if(k == col)
									m_table.setValueAt(m_emptyItem, j, k);
								else
									m_table.setValueAt(null, j, k);
							}
							
						}
					
					}
					
				}
				
				// Clearing the flag lets this chunk count as newly populated again when one of its
				// rows is refilled.
				m_chunkPopulated[i] = false;	
				
			}
			
		}
		
	}
	
	/**
	* Releases the resources held by this list.
	**/
	void freeResources()
	{

        if (m_listModelType == PANEL_TREE_TABLE_MODEL)
        {

            // Tree node resources are freed before the table reference is dropped.
            int size = m_table.getRowCount();

            for (int i=0; i<size; i++)
            {
				int prnCol = getPrimaryColumn();
				if(prnCol == -1)
				{
					OpNavTrace.logWarning("OpNavList(freeResources): Error: primary column is not set.  freeResources failed.");
					return;
				}
                Object obj = m_table.getValueAt(i, prnCol);
                if (obj instanceof OpNavItem && m_frame != null)
                {
                    OpNavTree tree = m_frame.getTree();
                    if (tree != null)
                    {
                        OpNavItem tn = (OpNavItem)obj;
                        tree.freeNodeResources(tn);
                    }
                }

            }

        }
		
		// The list manager is closed only when the tree node is not a dynamic folder.
		if(m_selectedTreeNode != null && !m_selectedTreeNode.isDynamicFolder())
		{
			m_selectedTreeNode.closeListManager();
			m_selectedTreeNode.prepareToExitListManager();
		}
	
		m_table = null;
		m_tree = null;

       if (m_tableModel != null)
       {
           m_tableModel.freeResources();
           m_tableModel = null;
       }

        m_mouseListener = null;
        m_keyListener = null;
        m_adjustmentListener = null;
        m_highlightBorder = null;
        m_frame = null;
        m_selectedTreeNode = null;
    	m_columnsNode = null;
		m_columns = null;
    	m_system = null;
    	m_columnHeadings = null;
		m_rightPaneWindow = null;
		m_headingListManager = null;
		m_chunkPopulated = null;
		m_chunks = null;
		
		m_emptyItem = null;

	}

	/**
	* Cell renderer for the non-primary columns.  Fills in a row which has not been
	* populated yet before the cell is rendered.
	**/
    static class DefaultTableCellRendererFW extends javax.swing.table.DefaultTableCellRenderer
    {

        private final OpNavList list;

        DefaultTableCellRendererFW(OpNavList list)
        {
            this.list = list;
        }

		@Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                               boolean isSelected, boolean hasFocus, int row, int column)
        {

			// Called on every cell paint so the visible range in the status bar stays current.
			list.updateObjectCount();

			// If this is an empty item, then fill in the row.
			int col = list.getPrimaryColumn();
			if (col == -1)
			{
				OpNavTrace.logWarning("OpNavList(DefaultTableCellRendererFW): Error: primary column is not set.  setTableCellRenderer failed.");
			}
			else
			{
				// Checks the primary column whichever column is being painted, so the first
				// painted cell of a row fills the whole row.
				Object value2 = table.getValueAt(row, col);
				if(value2 instanceof OpNavItem)
				{
					OpNavItem vitem = (OpNavItem)value2;
					if(vitem.isEmptyNode())
						list.updateRow(vitem, row);
				}
			}

            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        }

    }

	/**
	* Renderer for the column headings which uses the table header's colors and font.
	**/
    static class DefaultTableHeaderRendererFW extends DefaultTableCellRenderer
    {

        private final OpNavList list;

        DefaultTableHeaderRendererFW(OpNavList list)
        {
            this.list = list;
        }

		@Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                               boolean isSelected, boolean hasFocus, int row, int column)
        {
			
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			JTableHeader th = table.getTableHeader();
			if (th != null)
			{			
				setForeground(th.getForeground());
				setBackground(th.getBackground());
				setFont(th.getFont());
			}

			// Use the look and feel's header border with some padding
			Border border = UIManager.getBorder("TableHeader.cellBorder");
			// 4 pixels of padding on each side keep heading text off the look and feel's header
			// border.
			EmptyBorder padding = new EmptyBorder(0, 4, 0, 4);
			setBorder(new CompoundBorder(border, padding));
			
            return this;
			
        }

	}

	/**
	* Sets the cursor for the internal components of the list.
	* @param cursor The new cursor for the list.
	**/
	void setCursor(java.awt.Cursor cursor)
	{
		
		if(m_table != null)
			m_table.setCursor(cursor);
		if(m_tree != null)
			m_tree.setCursor(cursor);
		if(m_rightPaneWindow  != null)
		{
			if(m_rightPaneWindow instanceof Component)
			{
				Component rightComp = (Component)m_rightPaneWindow;
				rightComp.setCursor(cursor);
			}
		
		}
		
	}
		
}

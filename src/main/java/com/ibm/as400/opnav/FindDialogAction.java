package com.ibm.as400.opnav;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
  * Searches the frame's list for the text entered in the find dialog.
  */
public class FindDialogAction extends EventHandler implements ActionListener
{
    FindDialogDataBean m_dataBean = null;
	OpNavFrame m_frame = null;
	PanelManager m_panel = null;
	OpNavList m_list = null;

	public FindDialogAction(PanelManager panel)
	{
		super(panel);

	    DataBean[] dataBeans = panel.getDataBeans();
		m_panel = panel;
		// The panel's first data bean must be a FindDialogDataBean, or the cast throws.
		m_dataBean = (FindDialogDataBean)dataBeans[0];
		m_frame = m_dataBean.getFrame();
	}

	/**
	 * Searches from the selected row in the chosen direction and selects the next matching row.
	 * @param event The action event
	 */
	public void actionPerformed(ActionEvent event)
	{
		m_list = m_frame.getList();
		if (m_list == null)
		{
			// No list, so nothing else to do.
			return;
		}

		// Apply all user changes.
		m_panel.applyChanges();
		String searchString = m_dataBean.getSearchFor();

		boolean fDown = true;
		// Any other value, including the empty string set by load, searches downward.
		if (m_dataBean.getDirection().equals("rdoUp"))
		{
			fDown = false;
		}
		boolean fMatchCase = m_dataBean.isMatchCase();
		boolean fMatchWholeWord = m_dataBean.isMatchWholeWord();
		int iRows = m_list.getRowCount();
		int iStartRow = m_list.getSelectedRow();
		// The search begins at the row next to the selection, so the selected row is never tested,
		// and it stops at the first or last row without wrapping around.
		boolean fMoreRows = fDown ? ((iStartRow < (iRows-1)) ? true : false) : ((iStartRow > 0) ? true : false);
		while (fMoreRows)
		{
			if (fDown) iStartRow++;
			else iStartRow--;
			Object[] oSearch = m_list.getRow(iStartRow);
			for (int iData = 0; iData < oSearch.length; iData++)
			{
				String sName = null;
				if (oSearch[iData] instanceof String)
				{
					sName = (String)oSearch[iData];
				}
				else if (oSearch[iData] instanceof OpNavItem)
				{
					sName = ((OpNavItem)oSearch[iData]).getTitle();
				}
				if (sName == null)
				{
					// No text in this element to search.
					continue;
				}

				if (!fMatchCase)
				{
					// Both sides are uppercased, which makes the comparison case-insensitive;
					// uppercasing searchString again for later elements changes nothing.
					sName = sName.toUpperCase();
					searchString = searchString.toUpperCase();
				}

				// For each row, check the data elements once for matches.
				boolean fFound = false;
				if (!fMatchWholeWord)
				{
					int index = sName.indexOf(searchString);
					if (index == -1)
					{
						fFound = false;
					}
					else
					{
						fFound = true;
					}
				}
				else
				{
					int index = sName.indexOf(searchString);
					if (index == -1)
					{
						fFound = false;
					}
					// Only a space or the string's end counts as a boundary, so punctuation is
					// part of a word. Searching "LIB" in "MY LIB" matches at index 3; in "MY LIBS"
					// it fails because the next character is "S".
					while (index != -1 && !fFound)
					{
						// Verify that the match has a space or the end of the string on each side.
						String sBefore = " ";
						String sAfter = " ";
						int iSearchLength = searchString.length();
						// Extract 1 character to the left of the match.
						if (index>0) sBefore = sName.substring(index - 1, index);
						// Extract 1 character to the right of match.
						if ((index+iSearchLength) < sName.length()) sAfter = sName.substring(index + iSearchLength, index + iSearchLength + 1);

						if (sBefore.equals(" ") && sAfter.equals(" "))
						{
							fFound = true;
						}
						// Else try the next occurrence.
						index = (index < sName.length()) ? sName.indexOf(searchString, index + 1) : -1;
					}
				}
				if (fFound)
				{	
					// Match found, so select the row and stop.
					m_list.selectRow(iStartRow);
					return;
				}

			}
			// Rows to search?
			fMoreRows = fDown ? ((iStartRow < (iRows-1)) ? true : false) : ((iStartRow > 0) ? true : false);
		}
		// Reached only when no row in the chosen direction matched; the selection is left as it
		// was.
		OpNavStrings strings = new OpNavStrings();
		JOptionPane.showMessageDialog(m_panel.getWindow(),     
		                              strings.getString("InformationFindNone"),    
		                              m_panel.getTitle(),     
		                              JOptionPane.INFORMATION_MESSAGE);
	}
}

package com.ibm.as400.opnav;

import com.ibm.as400.ui.framework.java.Capabilities;
import com.ibm.as400.ui.framework.java.DataBean;

/**
 * Databean associated with the find dialog.  Has fields for each user input
 * considered during find.
 */
public class FindDialogDataBean implements DataBean
{
	OpNavFrame m_frame = null;

	/**
	 * Holds the name of the selected radio button; only "rdoUp" is treated as upward by
	 * FindDialogAction.
	 */
	private String m_sDirection;
	private String m_sSearchFor;
	private boolean m_bMatchCase;
	private boolean m_bMatchWholeWord;

/**
 * Creates the bean for the given frame.
 * @param frame The OpNavFrame that owns this dialog
 */
FindDialogDataBean(OpNavFrame frame)
{
	super();
	m_frame = frame;
}

/**
 * Returns the frame associated with this task.
 * @return The owning OpNavFrame
 */
public OpNavFrame getFrame()
{
	return m_frame;
}

/**
 * Get method for up/down direction.
 * @return String the radio button indicating direction.
 */
public String getDirection()
{
	return m_sDirection;
}

/**
 * Set method for up/down direction
 * @param sSelected String the radio button indicating direction.
 */
public void setDirection(String sSelected)
{
	m_sDirection = sSelected;
}

/**
 * Get method for search for text field.
 * @return String the contents of the 'Search For:' text field.
 */
public String getSearchFor()
{
	return m_sSearchFor;
}

/**
 * Set method for search for text field.
 * @param sText String the contents of the 'Search For:' text field.
 */
public void setSearchFor(String sText)
{
	m_sSearchFor = sText;
}

/**
 * Get method for the Match Case check box.
 * @return boolean on/off state of the check box.
 */
public boolean isMatchCase()
{
	return m_bMatchCase;
}

/**
 * Set method for the Match Case check box.
 * @param selected boolean on/off state of the check box.
 */
public void setMatchCase(boolean selected)
{
	m_bMatchCase = selected;
}

/**
 * Get method for the Whole Word Only check box.
 * @return boolean on/off state of the check box.
 */
public boolean isMatchWholeWord()
{
	return m_bMatchWholeWord;
}

/**
 * Set method for the Whole Word Only check box.
 * @param selected boolean on/off state of the check box.
 */
public void setMatchWholeWord(boolean selected)
{
	m_bMatchWholeWord = selected;
}
public Capabilities getCapabilities() 
{ 
	// No capabilities are reported for this bean.
	return null; 
}

/**
 * Nothing to verify.
 */
public void verifyChanges() 
{ 
}

/**
 * Nothing to save.
 */
public void save() 
{ 
}

/**
 * Load static default values into each field.
 */
public void load() 
{
	// Defaults give a downward, case-insensitive substring search for empty text.
	m_sDirection = "";
	m_sSearchFor = "";
	m_bMatchCase = false;
	m_bMatchWholeWord = false;
}

}

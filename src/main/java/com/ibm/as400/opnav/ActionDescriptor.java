package com.ibm.as400.opnav;

import javax.swing.Icon;

/**
 * Describes one action that an ActionsManager offers: its ID (handed back to
 * actionSelected), its text and verb, and how it appears in the context menu,
 * the menu bar and the toolbar.
 * <p>Menu bar actions: 1 add a menu, 2 add an item to the menu named by the
 * menu verb, 3 change an item, 4 delete a menu, 5 delete an item.
 * Toolbar actions: 2 add a button, 3 change a button, 4 delete a button.
 */
public class ActionDescriptor
{
  /**
   * Fixed at construction, with no setter, so the ID that actionSelected receives always matches
   * the one the action was built with.
   */
  private int m_id;
  // a text is never null
  private String m_text = "";
  // "UNINITIALIZED" until set: the menus delete by position for it
  private String m_verb = "UNINITIALIZED";
  private String m_helpText = "";
  /**
   * Null until set; getMenuVerb hands the null on.
   */
  private String m_menuVerb;
  private boolean m_enabled = true;
  /**
   * -1 by default, which appends the action after the others.
   */
  private int m_position = -1;
  /**
   * 0 means the action leaves the menu bar alone; 1 to 5 are the codes in the class description.
   */
  private int m_menubarAction = 0;
  /**
   * 0 means the action leaves the toolbar alone; 2 to 4 are the codes in the class description.
   */
  private int m_toolbarAction = 0;
  /**
   * Null until set; getIcon hands the null on.
   */
  private Icon m_icon;

  /**
   * Constructs an ActionDescriptor.
   *
   * @param id The ID that is handed back to actionSelected.
   */
  public ActionDescriptor(int id)
  {
    m_id = id;
  }

  /**
   * Returns the ID that is handed back to actionSelected.
   *
   * @return The ID.
   */
  public int getID()
  {
    return m_id;
  }

  /**
   * Returns the text of the action; an '&amp;' marks the mnemonic.
   *
   * @return The text, never null.
   */
  public String getText()
  {
    return m_text;
  }

  /**
   * Sets the text of the action; an '&amp;' marks the mnemonic and "SEPARATOR" makes a separator.
   *
   * @param text The text.
   */
  public void setText(String text)
  {
    m_text = text;
  }

  /**
   * Returns the language independent verb of the action.
   *
   * @return The verb, "UNINITIALIZED" until set.
   */
  public String getVerb()
  {
    return m_verb;
  }

  /**
   * Sets the language independent verb of the action.
   *
   * @param verb The verb.
   */
  public void setVerb(String verb)
  {
    m_verb = verb;
  }

  /**
   * Returns the flyover help text (status bar text or tooltip).
   *
   * @return The help text.
   */
  public String getHelpText()
  {
    return m_helpText;
  }

  /**
   * Sets the flyover help text (status bar text or tooltip).
   *
   * @param helpText The help text.
   */
  public void setHelpText(String helpText)
  {
    m_helpText = helpText;
  }

  /**
   * Returns the verb of the menu bar menu the action belongs to.
   *
   * @return The menu verb, or null.
   */
  public String getMenuVerb()
  {
    return m_menuVerb;
  }

  /**
   * Sets the verb of the menu bar menu the action belongs to ("FILE", "EDIT", ...).
   *
   * @param menuVerb The menu verb.
   */
  public void setMenuVerb(String menuVerb)
  {
    m_menuVerb = menuVerb;
  }

  /**
   * Returns whether the action is enabled.
   *
   * @return true (the default) if enabled.
   */
  public boolean isEnabled()
  {
    return m_enabled;
  }

  /**
   * Sets whether the action is enabled.
   *
   * @param enabled true if enabled.
   */
  public void setEnabled(boolean enabled)
  {
    m_enabled = enabled;
  }

  /**
   * Returns the position of the action in its menu or toolbar; -1 appends.
   *
   * @return The position.
   */
  public int getPosition()
  {
    return m_position;
  }

  /**
   * Sets the position of the action in its menu or toolbar; -1 appends.
   *
   * @param position The position.
   */
  public void setPosition(int position)
  {
    m_position = position;
  }

  /**
   * Returns what the action does to the menu bar (see the class description).
   *
   * @return The menu bar action, 0 for none.
   */
  public int getMenubarAction()
  {
    return m_menubarAction;
  }

  /**
   * Sets what the action does to the menu bar (see the class description).
   *
   * @param menubarAction The menu bar action.
   */
  public void setMenubarAction(int menubarAction)
  {
    m_menubarAction = menubarAction;
  }

  /**
   * Returns what the action does to the toolbar (see the class description).
   *
   * @return The toolbar action, 0 for none.
   */
  public int getToolbarAction()
  {
    return m_toolbarAction;
  }

  /**
   * Sets what the action does to the toolbar (see the class description).
   *
   * @param toolbarAction The toolbar action.
   */
  public void setToolbarAction(int toolbarAction)
  {
    m_toolbarAction = toolbarAction;
  }

  /**
   * Returns the toolbar icon of the action.
   *
   * @return The icon, or null.
   */
  public Icon getIcon()
  {
    return m_icon;
  }

  /**
   * Sets the toolbar icon of the action.
   *
   * @param icon The icon.
   */
  public void setIcon(Icon icon)
  {
    m_icon = icon;
  }

  /**
   * Returns the actions of the cascading menu of this action.
   *
   * @return null: the actions here are plain items.
   */
  public ActionDescriptor[] getSubactions()
  {
    // Always null, so no action here opens a cascading menu.
    return null;
  }

  /**
   * Returns whether this is the default action, run on a double click.
   *
   * @return false: the context menu's default is Explore or Properties.
   */
  public boolean isDefault()
  {
    // Always false, so a double click never runs one of these actions.
    return false;
  }

  /**
   * Returns whether the action is shown only in context menus, not in the File menu.
   *
   * @return false: the actions are also in the File menu.
   */
  public boolean getContextMenuOnly()
  {
    // Always false, so every action also appears in the File menu.
    return false;
  }

  /**
   * Returns the order of this action among the managers that share its verb; -1 for none.
   *
   * @return -1: the managers are called in their registry order.
   */
  public int getSharedActionOrder()
  {
    // Always -1, so no action asks for a place among the managers that share its verb.
    return -1;
  }

  /**
   * Returns the verb and text, for traces.
   */
  public String toString()
  {
    // Shows the verb as it stands, so an action whose verb was never set prints "UNINITIALIZED".
    return "ActionDescriptor(" + m_id + ", " + m_verb + ", " + m_text + ")";
  }
}

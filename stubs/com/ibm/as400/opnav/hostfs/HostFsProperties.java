// Stand-in plug-in for the IBM i host's integrated file system: shows a local folder as the host's file system.
// This class is the property sheet handler of its folders and files.
package com.ibm.as400.opnav.hostfs;

import com.ibm.as400.opnav.ActionDescriptor;
import com.ibm.as400.opnav.ColumnDescriptor;
import com.ibm.as400.opnav.ObjectName;
import com.ibm.as400.opnav.ActionsManager;

import java.awt.Frame;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The property sheet of a folder or file of the host's file system: a dialog
 * with its path and the list's columns (name, size, date changed, type).
 * It offers one standard action, PROPERTIES.
 */
public class HostFsProperties implements ActionsManager
{
  private File[] m_files;

  /**
   * Constructs the property sheet handler.
   */
  public HostFsProperties()
  {
  }

  /**
   * Initializes the handler for the selected folders and files.
   */
  public void initialize(ObjectName[] objects, ObjectName container)
  {
    m_files = HostFsItem.filesOf(objects);
  }

  /**
   * Returns the standard action (0x40000) PROPERTIES.
   */
  public ActionDescriptor[] queryActions(int flags)
  {
    if (flags != 0x40000)
      return null;
    ActionDescriptor properties = new ActionDescriptor(0);
    properties.setText("&Properties");
    properties.setVerb("PROPERTIES");
    properties.setHelpText("Shows the properties of the selected item");
    properties.setEnabled(m_files.length > 0);
    return new ActionDescriptor[] { properties };
  }

  /**
   * Shows the property sheet of the first selected item.
   */
  public void actionSelected(int actionID, Frame owner)
  {
    File file = m_files[0];
    HostFsList list = new HostFsList();
    HostFsItem item = new HostFsItem(-1, file);
    JPanel sheet = new JPanel(new GridLayout(0, 2, 12, 4));
    sheet.add(new JLabel("Path"));
    sheet.add(new JLabel(file.getPath()));
    for (ColumnDescriptor column : list.getColumnInfo())
    {
      sheet.add(new JLabel(column.getHeading()));
      sheet.add(new JLabel(list.getColumnData(item, column.getID())));
    }
    JOptionPane.showMessageDialog(owner, sheet, item.getName() + " Properties", JOptionPane.PLAIN_MESSAGE);
  }
}

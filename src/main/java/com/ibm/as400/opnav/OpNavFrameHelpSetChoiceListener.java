package com.ibm.as400.opnav;

import javax.swing.JDialog;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Closes the help set choice once a help set is chosen.
 */
class OpNavFrameHelpSetChoiceListener implements ListSelectionListener
{
  private JDialog m_selectFrame;

  OpNavFrameHelpSetChoiceListener(JDialog selectFrame)
  {
    m_selectFrame = selectFrame;
  }

  public void valueChanged(ListSelectionEvent e)
  {
    // Adjusting events are skipped, so the dialog hides only once the selection settles. It is
    // hidden, not disposed.
    if (!e.getValueIsAdjusting())
      m_selectFrame.setVisible(false);
  }
}

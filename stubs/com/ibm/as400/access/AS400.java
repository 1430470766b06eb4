// Stand-in for IBM's host connection object (Toolbox for Java), which can't be had: there is no IBM i host here.
package com.ibm.as400.access;

/**
 * Stand-in for IBM's host connection object (com.ibm.as400.access.AS400 of the
 * Toolbox for Java), which can't be had: there is no IBM i host here. It only
 * names the system that ObjectName.getSystemObject was asked for.
 */
public class AS400
{
  private String m_systemName;

  /**
   * Constructs the connection object of a system.
   *
   * @param systemName The system.
   */
  public AS400(String systemName)
  {
    m_systemName = systemName;
  }

  /**
   * Returns the system name.
   *
   * @return The system name.
   */
  public String getSystemName()
  {
    return m_systemName;
  }
}

// Stand-in for IBM's SSL host connection object (Toolbox for Java), which can't be had.
package com.ibm.as400.access;

/**
 * Stand-in for IBM's SSL host connection object (com.ibm.as400.access.SecureAS400),
 * which can't be had: the console only tests for it to show the SSL padlock.
 */
public class SecureAS400 extends AS400
{
  /**
   * Constructs the SSL connection object of a system.
   *
   * @param systemName The system.
   */
  public SecureAS400(String systemName)
  {
    super(systemName);
  }
}

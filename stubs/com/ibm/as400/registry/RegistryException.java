// Stand-in for IBM's Java registry (com.ibm.as400.registry), which can't be had:
// the error of a registry that cannot be read or written.
package com.ibm.as400.registry;

/**
 * A registry store could not be opened, read or written.
 */
public class RegistryException extends Exception
{
  /**
   * Constructs the exception.
   * @param message What went wrong.
   */
  public RegistryException(String message)
  {
    super(message);
  }
}

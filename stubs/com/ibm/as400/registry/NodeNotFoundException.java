// Stand-in for IBM's Java registry (com.ibm.as400.registry), which can't be had:
// a node looked up by path does not exist. Not a RegistryException: callers catch both.
package com.ibm.as400.registry;

/**
 * A registry node named by a path does not exist.
 */
public class NodeNotFoundException extends Exception
{
  /**
   * Constructs the exception.
   * @param path The path that was looked up.
   */
  public NodeNotFoundException(String path)
  {
    super(path);
  }
}

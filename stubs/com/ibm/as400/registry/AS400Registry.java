// Stand-in for IBM's Java registry (com.ibm.as400.registry), which can't be had:
// the registry kept on an IBM i host (used by the applet start). Here it reads the same local stores.
package com.ibm.as400.registry;

/**
 * The registry of an IBM i host, served from the local stores.
 */
public class AS400Registry extends Registry
{
  /**
   * Names the host. No host is contacted: the local stores are used.
   * @param name The host name.
   */
  public void setAS400Name(String name)
  {
  }

  /**
   * Names the registry's folder on the host. Not used: the local stores are used.
   * @param location The IFS path, may be null.
   */
  public void setIFSLocation(String location)
  {
  }
}

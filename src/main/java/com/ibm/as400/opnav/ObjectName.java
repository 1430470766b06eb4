package com.ibm.as400.opnav;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.SecureAS400;

import java.awt.Frame;
import java.util.Hashtable;

/**
 * The name of one object of the console: its name, the system it lives on, its
 * object type, and, for the objects shown in a frame, its OpNavItem node and frame.
 * Plug-ins receive ObjectNames in their initialize methods.
 */
public class ObjectName
{
  // the host connection objects, one per system
  private static Hashtable m_systemObjects = new Hashtable();

  private String m_name;
  private String m_systemName;
  private String m_objectType;
  private OpNavItem m_itemNode;
  private OpNavFrame m_frame;

  /**
   * Constructs an ObjectName that holds only a name.
   *
   * @param name The name of the object.
   */
  public ObjectName(String name)
  {
    // System, type, node and frame are null, so getSystemName and getObjectType throw for such a
    // name.
    this(name, null, null, null, null);
  }

  /**
   * Constructs an ObjectName.
   *
   * @param name The name of the object.
   * @param systemName The system the object lives on, or null.
   * @param objectType The object type, or null.
   * @param itemNode The node of the object in a frame, or null.
   * @param frame The frame showing the object, or null.
   */
  public ObjectName(String name, String systemName, String objectType, OpNavItem itemNode, OpNavFrame frame)
  {
    m_name = name;
    m_systemName = systemName;
    m_objectType = objectType;
    m_itemNode = itemNode;
    m_frame = frame;
  }

  /**
   * Returns the host connection object of a system: a SecureAS400 where the
   * system property com.ibm.as400.opnav.sslSystems (a comma separated list)
   * names the system, else an AS400.
   *
   * @param systemName The system.
   * @param owner The frame to parent any sign-on prompt, or null.
   * @return The connection object of the system.
   * @exception ObjectNameException If no system name is given.
   */
  public static Object getSystemObject(String systemName, Frame owner) throws ObjectNameException
  {
    if (systemName == null || systemName.length() == 0)
      throw new ObjectNameException("No system name");
    // Upper case key, so "sys1" and "SYS1" share one object, built with the name as first given.
    String key = systemName.toUpperCase();
    Object system = m_systemObjects.get(key);
    if (system == null)
    {
      // Commas around the list and the key match only whole entries. Property "a,sysb" gives
      // ",A,SYSB,", which holds ",SYSB," but not ",SYS,".
      String ssl = "," + System.getProperty("com.ibm.as400.opnav.sslSystems", "").toUpperCase() + ",";
      system = ssl.indexOf("," + key + ",") >= 0 ? new SecureAS400(systemName) : new AS400(systemName);
      // Cached for all names, so the SSL choice is made once per system; a later change to the
      // property does not affect a system already asked for.
      m_systemObjects.put(key, system);
    }
    return system;
  }

  /**
   * Returns the name of the object.
   *
   * @return The name.
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * Returns the system the object lives on. An object shown in a frame that was
   * started without a system answers the frame's system, which is null.
   *
   * @return The system name.
   * @exception ObjectNameException If the name knows neither a system nor a frame.
   */
  public String getSystemName() throws ObjectNameException
  {
    // A system given at construction wins over the frame's.
    if (m_systemName != null)
      return m_systemName;
    if (m_frame == null)
      throw new ObjectNameException("No system for object " + m_name);
    return m_frame.getSystemName();
  }

  /**
   * Returns the object type.
   *
   * @return The object type.
   * @exception ObjectNameException If the name holds no type.
   */
  public String getObjectType() throws ObjectNameException
  {
    if (m_objectType == null)
      throw new ObjectNameException("No object type for object " + m_name);
    return m_objectType;
  }

  /**
   * Returns the index of the object in the list of its container.
   *
   * @return The index the list manager gave the object.
   * @exception ObjectNameException If the object is not an item of a list.
   */
  public int getObjectIndex() throws ObjectNameException
  {
    // Null node, null identifier and a -1 index all fail the same way.
    if (m_itemNode == null || m_itemNode.getItemIdentifier() == null || m_itemNode.getItemIdentifier().getIndex() < 0)
      throw new ObjectNameException("No list index for object " + m_name);
    return m_itemNode.getItemIdentifier().getIndex();
  }

  /**
   * Returns the node of the object in its frame.
   *
   * @return The node, or null.
   */
  public OpNavItem getItemNode()
  {
    return m_itemNode;
  }

  /**
   * Points the name at the current node of the object.
   *
   * @param itemNode The node.
   */
  public void setItemNode(OpNavItem itemNode)
  {
    m_itemNode = itemNode;
  }

  /**
   * Returns the frame showing the object.
   *
   * @return The frame, or null.
   */
  public OpNavFrame getFrame()
  {
    return m_frame;
  }

  /**
   * Returns the name as system/type/name, for traces.
   */
  public String toString()
  {
    // Missing parts print as "null".
    return m_systemName + "/" + m_objectType + "/" + m_name;
  }
}

// Stand-in for IBM's Java registry (com.ibm.as400.registry), which can't be had:
// a small tree of nodes and string values per application name, with two roots.
// "Application" is read from the classpath resource registry/<name>.reg; "User" is read from and
// flushed to <opnav.registry.dir>/<name>.User.reg (default folder <user.home>/.opnav).
package com.ibm.as400.registry;

import java.io.File;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Entry point of the registry: the singletons and the roots of the chosen store.
 */
public abstract class Registry
{
  private static final ApplicationRegistry m_application = new ApplicationRegistry();
  private static final AS400Registry m_as400 = new AS400Registry();
  // loaded stores, application name -> { Application root, User root }
  private static final Hashtable<String, RegistryNode[]> m_stores = new Hashtable<>();

  private String m_appName = "Unity";

  /**
   * Returns the local registry; always the same object.
   * @return The ApplicationRegistry singleton.
   */
  public static Registry getInstance()
  {
    return m_application;
  }

  /**
   * Returns a registry of the given type.
   * @param type 4 for the AS400Registry; any other type gives the ApplicationRegistry.
   * @return The registry singleton of that type.
   */
  public static Registry getInstance(int type)
  {
    return type == 4 ? m_as400 : m_application;
  }

  /**
   * Chooses the store the roots are taken from.
   * @param name The application name, e.g. "OpNav.Java" or "Unity".
   */
  public void setApplicationName(String name)
  {
    m_appName = name;
  }

  /**
   * Returns a root of the chosen store, loading the store on first use.
   * @param name "Application" or "User".
   * @return The root node.
   * @exception RegistryException If the name is unknown or the store cannot be read.
   */
  public RegistryNode getRoot(String name) throws RegistryException
  {
    RegistryNode[] roots = m_stores.get(m_appName);
    if (roots == null)
    {
      InputStream in = Registry.class.getClassLoader().getResourceAsStream("registry/" + m_appName + ".reg");
      String dir = System.getProperty("opnav.registry.dir", System.getProperty("user.home") + File.separator + ".opnav");
      roots = new RegistryNode[] { RegistryNode.load("Application", in, null),
        RegistryNode.load("User", null, new File(dir, m_appName + ".User.reg")) };
      m_stores.put(m_appName, roots);
    }
    if (name.equalsIgnoreCase("Application"))
      return roots[0];
    if (name.equalsIgnoreCase("User"))
      return roots[1];
    throw new RegistryException("No registry root " + name);
  }
}

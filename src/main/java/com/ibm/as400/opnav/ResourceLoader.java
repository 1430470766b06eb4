package com.ibm.as400.opnav;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Loads the strings of one resource bundle. A key or bundle that can't be found
 * answers "RESOURCEMISSING" instead of throwing.
 */
public class ResourceLoader
{
  /** The answer for a key or bundle that can't be found. */
  public static final String RESOURCE_MISSING = "RESOURCEMISSING";

  private String m_resourceName;
  private ResourceBundle m_bundle;

  /**
   * Sets the base name of the bundle to load.
   *
   * @param resourceName The bundle base name, e.g. com.ibm.as400.opnav.OpNavMRI.
   */
  public void setResourceName(String resourceName)
  {
    m_resourceName = resourceName;
    // Clearing the bundle makes the next getString load the bundle of the new name rather than
    // keep the old one.
    m_bundle = null;
  }

  /**
   * Returns the string of a key.
   *
   * @param key The key.
   * @return The string, or "RESOURCEMISSING".
   */
  public String getString(String key)
  {
    try
    {
      // The bundle loads on the first getString. A bundle that can't be found leaves m_bundle
      // null, so each later call tries to load it again.
      if (m_bundle == null)
        m_bundle = ResourceBundle.getBundle(m_resourceName);
      return m_bundle.getString(key);
    }
    catch (MissingResourceException e)
    {
      OpNavTrace.logDiagnostic("ResourceLoader: " + key + " not found in " + m_resourceName);
      return RESOURCE_MISSING;
    }
  }
}

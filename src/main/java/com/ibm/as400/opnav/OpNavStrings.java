package com.ibm.as400.opnav;

/**
 * The console's translatable strings: the bundle com.ibm.as400.opnav.OpNavStringsMRI,
 * or the bundle that shares its base name with a frame definition document.
 * A key that can't be found answers "RESOURCEMISSING".
 */
public class OpNavStrings
{
  private ResourceLoader m_loader = new ResourceLoader();
  private String m_bundleName;

  /**
   * Constructs the console's strings.
   */
  public OpNavStrings()
  {
    // With no bundle given, the console's own bundle is used.
    this("com.ibm.as400.opnav.OpNavStringsMRI");
  }

  /**
   * Constructs the strings of a bundle.
   *
   * @param bundleName The bundle base name.
   */
  public OpNavStrings(String bundleName)
  {
    m_bundleName = bundleName;
    m_loader.setResourceName(bundleName);
  }

  /**
   * Returns the string of a key.
   *
   * @param key The key.
   * @return The string, or "RESOURCEMISSING".
   */
  public String getString(String key)
  {
    return m_loader.getString(key);
  }

  /**
   * Releases the loaded bundle; it is loaded again when a string is asked for.
   */
  public void freeResources()
  {
    // Setting the same name again is what releases the bundle; the name itself is kept.
    m_loader.setResourceName(m_bundleName);
  }
}

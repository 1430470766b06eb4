/*
 * Looks up message strings by key from the OpNavMRI resource through one shared loader, filling
 * placeholders with MessageFormat when arguments are given.
 */
package com.ibm.as400.opnav;

import java.text.MessageFormat;

class OpNavMessages
{
  private static ResourceLoader m_loader = new ResourceLoader();

  static
  {
    m_loader.setResourceName("com.ibm.as400.opnav.OpNavMRI");
  }

  public static final String format(String key)
  {
    return format(key, null);
  }

  public static final String format(String key, Object[] args)
  {
    // With null args the stored text is returned as is, so apostrophes and braces are not treated
    // as MessageFormat syntax.
    if (args != null)
      return MessageFormat.format(m_loader.getString(key), args);

    return m_loader.getString(key);
  }
}

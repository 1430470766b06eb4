/*
 * Reads strings through ResourceLoader, OpNavStrings and OpNavMessages, checking the
 * RESOURCEMISSING answer for a missing key or bundle.
 */
package com.ibm.as400.opnav;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The console's bundles: a missing key or bundle answers RESOURCEMISSING, which
 * DisplayManagerException and OpNavListManager test for; messages take their arguments.
 */
public class ResourceLoaderTest
{
  @Test
  public void missingKeyOrBundleAnswersResourceMissing()
  {
    ResourceLoader loader = new ResourceLoader();
    loader.setResourceName("com.ibm.as400.opnav.OPMRI");
    assertEquals("Cancel", loader.getString("cancel"));
    assertEquals("RESOURCEMISSING", loader.getString("no.such.key"));
    loader.setResourceName("com.ibm.as400.opnav.NoSuchBundle");
    // Once setResourceName names a bundle that does not exist, even a key the first bundle had
    // answers RESOURCEMISSING rather than throwing.
    assertEquals("RESOURCEMISSING", loader.getString("cancel"));
    assertEquals("RESOURCEMISSING", new OpNavStrings("com.ibm.as400.opnav.OpNav").getString("ROOT.DESCRIPTION"));
  }

  @Test
  public void registryMessagesTakeTheirArguments()
  {
    // The arguments fill the message in order: ROOT as the type, OpNavSample as the application.
    assertEquals("No list manager is defined for the root type ROOT of console application OpNavSample.",
                 OpNavMessages.format("noListManagerFound", new Object[] {"ROOT", "OpNavSample"}));
  }
}

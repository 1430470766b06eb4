package com.ibm.as400.opnav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * OpNavRegistryData reads the shipped registry data of the console application.
 */
public class RegistryDataTest
{
  @Test
  public void theShippedApplicationHasItsRootListManagerAndAbout() throws Exception
  {
    System.setProperty("reg.app.name", "OpNav.Java");
    OpNavRegistryData data = new OpNavRegistryData("OpNavSample", null);
    assertEquals("ROOT", data.getRootType());
    assertEquals("SINGLE", data.getInstance());
    assertEquals("com.ibm.as400.opnav.hostfs.HostFsList", data.getListManager("ROOT", false));
    assertTrue(Arrays.asList(data.getMenubarActionHandlers("ROOT", true)).contains(OpNavDefaultMenuBarActionManager.class.getName()));
  }
}

package com.ibm.as400.opnav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.as400.registry.ApplicationRegistry;
import com.ibm.as400.registry.Registry;
import com.ibm.as400.registry.RegistryNode;

import java.util.Arrays;

import org.junit.Test;

/**
 * OpNavRegistryData reads the shipped registry data of the console application,
 * with the property sheet handlers of a type in their positions, and keeps the
 * help sets added later.
 */
public class RegistryDataTest
{
  @Test
  public void theShippedApplicationHasItsRootListManagerAndAbout() throws Exception
  {
    // The application name chooses which registry files are read, so it is set before
    // OpNavRegistryData is built.
    System.setProperty("reg.app.name", "OpNav.Java");
    OpNavRegistryData data = new OpNavRegistryData("OpNavSample", null);
    assertEquals("ROOT", data.getRootType());
    assertEquals("SINGLE", data.getInstance());
    assertEquals("com.ibm.as400.opnav.hostfs.HostFsList", data.getListManager("ROOT", false));
    assertTrue(Arrays.asList(data.getMenubarActionHandlers("ROOT", true)).contains(OpNavDefaultMenuBarActionManager.class.getName()));
  }

  @Test
  public void propertySheetsKeepTheirPositionsAndAddedHelpSetsJoinTheOthers() throws Exception
  {
    System.setProperty("reg.app.name", "OpNav.Java");
    ApplicationRegistry registry = (ApplicationRegistry)Registry.getInstance();
    registry.setApplicationName("OpNav.Java");
    // the file's property sheet without a position, then one for position 0 and one for 1
    String sheets = "IBM.Admin.Console/OpNavSample/HostFs/handlers/HOSTFS_FILE/PropertySheetHandlers/";
    RegistryNode root = registry.getRoot("Application");
    // The nodes are created before the data object is built, which is when they are read.
    root.createNode(sheets + "First").putValue("Position", "0");
    root.createNode(sheets + "Second").putValue("Position", "1");
    OpNavRegistryData data = new OpNavRegistryData("OpNavSample", null);
    // Handlers with a position come first, in position order; the shipped handler without a
    // position comes last.
    assertEquals(Arrays.asList("First", "Second", "com.ibm.as400.opnav.hostfs.HostFsProperties"),
                 Arrays.asList(data.getPropertySheetHandlers("HOSTFS_FILE", false)));

    // HOSTFS_FOLDER ships with two help sets; one more makes three, so an added set joins the
    // others and replaces none.
    assertEquals(2, data.getHelpSet("HOSTFS_FOLDER", false).length);
    data.addHelpSet("HOSTFS_FOLDER", "more.hs", "more", false);
    assertEquals(3, data.getHelpSet("HOSTFS_FOLDER", false).length);
  }
}

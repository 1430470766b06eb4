package com.ibm.as400.registry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RegistryTest
{
  @Rule
  public TemporaryFolder m_folder = new TemporaryFolder();

  private ApplicationRegistry m_registry;

  @Before
  public void setUp()
  {
    System.setProperty("opnav.registry.dir", m_folder.getRoot().getPath());
    Registry.clearStores();
    m_registry = (ApplicationRegistry)Registry.getInstance();
    m_registry.setApplicationName("OpNav.Java");
  }

  private static String[] names(RegistryNode node)
  {
    return Arrays.stream(node.getChildren()).map(RegistryNode::getName).toArray(String[]::new);
  }

  // --- nodes

  @Test(expected = NodeNotFoundException.class)
  public void missingNodeRaisesNodeNotFound() throws Exception
  {
    m_registry.getRoot("Application").getNode("IBM.Admin.Console/NoSuchApp");
  }

  @Test
  public void createNodeMakesIntermediateNodesAndAcceptsTrailingSlash() throws Exception
  {
    RegistryNode root = m_registry.getRoot("User");
    RegistryNode node = root.createNode("Software/IBM/Current Version/App/");
    assertSame(node, root.getNode("software/ibm/current version/APP"));
    assertSame(node, root.createNode("Software/IBM/Current Version/App"));
    assertEquals("App", node.getName());
  }

  // --- User root storage

  @Test
  public void flushedUserDataIsReadBackByAFreshLoad() throws Exception
  {
    RegistryNode node = m_registry.getRoot("User").createNode("Software/App/Application/");
    node.createNode("Zeta");
    node.createNode("Alpha/Columns").putValue("1,2,5,");
    node.putValue("Width", "640");
    node.flush();
    Registry.clearStores();

    RegistryNode read = m_registry.getRoot("User").getNode("Software/App/Application");
    assertEquals("640", read.getValue("width"));
    assertEquals("1,2,5,", read.getNode("Alpha/Columns").getValue());
    assertArrayEquals(new String[] { "Zeta", "Alpha" }, names(read));
  }

  // --- shipped data

  @Test
  public void shippedDataHasTheSampleConsoleApplication() throws Exception
  {
    RegistryNode app = m_registry.getRoot("Application").getNode("IBM.Admin.Console/OpNavSample");
    assertEquals("ROOT", app.getValue("Root"));
    assertEquals("com.ibm.as400.opnav.hostfs.HostFsList", app.getNode("Base/folders/ROOT").getValue());
  }
}

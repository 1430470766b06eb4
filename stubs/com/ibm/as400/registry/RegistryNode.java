// Stand-in for IBM's Java registry (com.ibm.as400.registry), which can't be had:
// a node with ordered child nodes, named string values and a default (unnamed) value.
// Names are looked up ignoring case and keep their case. Text format of a store:
//   [path/of/node]   section of a node, path from the root
//   name=value       a named value;  @=value  the default value
// Blank lines and lines starting with ';' are ignored.
package com.ibm.as400.registry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A node of the registry.
 */
public class RegistryNode
{
  private final String m_name;
  private final RegistryNode m_root;
  private File m_file;  // on a root: the file flush writes, null for none
  // key(name) -> child / { name, value }; the default value has the name ""
  private final LinkedHashMap<String, RegistryNode> m_children = new LinkedHashMap<>();
  private final LinkedHashMap<String, String[]> m_values = new LinkedHashMap<>();

  private RegistryNode(String name, RegistryNode root)
  {
    m_name = name;
    m_root = root == null ? this : root;
  }

  /** Reads a root from the stream, else from the file if it exists; the root is flushed to the file (if any). */
  static RegistryNode load(String name, InputStream in, File file) throws RegistryException
  {
    RegistryNode root = new RegistryNode(name, null);
    root.m_file = file;
    try
    {
      if (in == null && file != null && file.exists())
        in = new FileInputStream(file);
      if (in == null)
        return root;
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
      {
        RegistryNode node = root;
        for (String line; (line = reader.readLine()) != null; )
        {
          line = line.trim();
          int eq = line.indexOf('=');
          if (line.isEmpty() || line.startsWith(";"))
            continue;
          if (line.startsWith("[") && line.endsWith("]"))
            node = root.createNode(line.substring(1, line.length() - 1));
          else if (eq > 0)
            node.putValue(line.substring(0, eq).equals("@") ? "" : line.substring(0, eq), line.substring(eq + 1));
          else
            throw new RegistryException("Bad registry line in " + name + ": " + line);
        }
      }
    }
    catch (IOException e)
    {
      throw new RegistryException(e.toString());
    }
    return root;
  }

  private static String key(String name)
  {
    return name.toLowerCase(Locale.ROOT);
  }

  /** Returns the node at the path below this one, creating missing nodes if asked, else null. */
  private RegistryNode find(String path, boolean create)
  {
    RegistryNode node = this;
    for (String name : path.split("/"))
    {
      if (name.isEmpty())
        continue;
      RegistryNode child = node.m_children.get(key(name));
      if (child == null && !create)
        return null;
      if (child == null)
        node.m_children.put(key(name), child = new RegistryNode(name, m_root));
      node = child;
    }
    return node;
  }

  /**
   * Returns a node below this one.
   * @param path A "/"-separated relative path; a trailing "/" is allowed.
   * @return The node.
   * @exception NodeNotFoundException If the node does not exist.
   * @exception RegistryException Declared for the registry's callers.
   */
  public RegistryNode getNode(String path) throws NodeNotFoundException, RegistryException
  {
    RegistryNode node = find(path, false);
    if (node == null)
      throw new NodeNotFoundException(path);
    return node;
  }

  /**
   * Returns a node below this one, creating it and the nodes on its path if they do not exist.
   * @param path A "/"-separated relative path; a trailing "/" is allowed.
   * @return The node.
   * @exception RegistryException Declared for the registry's callers.
   */
  public RegistryNode createNode(String path) throws RegistryException
  {
    return find(path, true);
  }

  /**
   * Returns the child nodes in the order they were added.
   * @return The children, never null.
   */
  public RegistryNode[] getChildren()
  {
    return m_children.values().toArray(new RegistryNode[0]);
  }

  /**
   * Returns the name of the node.
   * @return The last segment of its path.
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * Returns a named value.
   * @param name The value name.
   * @return The value, or null if there is none.
   */
  public String getValue(String name)
  {
    String[] value = m_values.get(key(name));
    return value == null ? null : value[1];
  }

  /**
   * Returns the default (unnamed) value.
   * @return The value, or null if there is none.
   */
  public String getValue()
  {
    return getValue("");
  }

  /**
   * Returns a named value as a boolean.
   * @param name The value name.
   * @param defaultValue Returned if there is no value.
   * @return True if the value is "true" (ignoring case).
   */
  public boolean getBooleanValue(String name, boolean defaultValue)
  {
    String value = getValue(name);
    return value == null ? defaultValue : value.trim().equalsIgnoreCase("true");
  }

  /**
   * Returns a named value as an int.
   * @param name The value name.
   * @param defaultValue Returned if there is no value.
   * @return The value.
   */
  public int getIntValue(String name, int defaultValue)
  {
    String value = getValue(name);
    return value == null ? defaultValue : Integer.parseInt(value.trim());
  }

  /**
   * Sets a named value.
   * @param name The value name.
   * @param value The value.
   */
  public void putValue(String name, String value)
  {
    m_values.put(key(name), new String[] { name, value });
  }

  /**
   * Sets the default (unnamed) value.
   * @param value The value.
   */
  public void putValue(String value)
  {
    putValue("", value);
  }

  /**
   * Writes the whole root this node belongs to, if that root is kept in a file.
   * @exception RegistryException If the file cannot be written.
   */
  public void flush() throws RegistryException
  {
    if (m_root.m_file == null)
      return;
    StringBuilder text = new StringBuilder();
    m_root.write(text, "");
    try
    {
      Files.createDirectories(m_root.m_file.getAbsoluteFile().getParentFile().toPath());
      Files.writeString(m_root.m_file.toPath(), text);
    }
    catch (IOException e)
    {
      throw new RegistryException(e.toString());
    }
  }

  /** Appends this node and the nodes below it; a node is listed if it has values or no children. */
  private void write(StringBuilder text, String path)
  {
    if (!m_values.isEmpty() || m_children.isEmpty())
    {
      text.append('[').append(path).append("]\n");
      for (String[] value : m_values.values())
        text.append(value[0].isEmpty() ? "@" : value[0]).append('=').append(value[1]).append('\n');
      text.append('\n');
    }
    for (RegistryNode child : m_children.values())
      child.write(text, path.isEmpty() ? child.m_name : path + "/" + child.m_name);
  }
}

// Stand-in plug-in for the IBM i host's integrated file system: shows a local folder as the host's file system.
// This class is an item of that file system (a local file or folder), with the helpers the plug-in's classes share.
package com.ibm.as400.opnav.hostfs;

import com.ibm.as400.opnav.ItemIdentifier;
import com.ibm.as400.opnav.ObjectName;
import com.ibm.as400.opnav.OpNavFrame;
import com.ibm.as400.opnav.OpNavItem;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.swing.JOptionPane;

/**
 * An item of the host's file system, which is the local folder named by the
 * system property opnav.hostfs.root (by default the user's home directory).
 * The list manager hands these out from itemAt; the console keeps them on the
 * items' nodes, so every plug-in finds the file of an ObjectName here.
 */
public class HostFsItem extends ItemIdentifier
{
  /** The object type of folders; the registry names their handlers by it. */
  public static final String FOLDER_TYPE = "HOSTFS_FOLDER";
  /** The object type of files; the registry names their handlers by it. */
  public static final String FILE_TYPE = "HOSTFS_FILE";
  /** The icon of folders. */
  public static final String FOLDER_ICON = "com/ibm/as400/opnav/hostfs/folder.gif";
  /** The icon of files. */
  public static final String FILE_ICON = "com/ibm/as400/opnav/hostfs/file.gif";
  /** The help set of the object types. */
  public static final String HELP_SET = "com/ibm/as400/opnav/hostfs/help/HostFs.hs";

  private File m_file;

  /**
   * Constructs the item of a file at an index of its list.
   *
   * @param index The index.
   * @param file The file or folder.
   */
  public HostFsItem(int index, File file)
  {
    super(index);
    m_file = file;
    setName(file.equals(root()) ? file.getPath() : file.getName());
    setType(file.isDirectory() ? FOLDER_TYPE : FILE_TYPE);
  }

  /**
   * Returns the file or folder of the item.
   *
   * @return The file.
   */
  public File getFile()
  {
    return m_file;
  }

  /**
   * Returns the root folder of the host's file system.
   *
   * @return The folder named by opnav.hostfs.root, else the user's home directory.
   */
  public static File root()
  {
    return new File(System.getProperty("opnav.hostfs.root", System.getProperty("user.home"))).getAbsoluteFile();
  }

  /**
   * Returns the file of an object.
   *
   * @param object The object.
   * @return The file, or null if the object is not an item of the host's file system.
   */
  public static File fileOf(ObjectName object)
  {
    OpNavItem node = object != null ? object.getItemNode() : null;
    return node != null && node.getItemIdentifier() instanceof HostFsItem ? ((HostFsItem)node.getItemIdentifier()).getFile() : null;
  }

  /**
   * Returns the files of objects.
   *
   * @param objects The objects.
   * @return The files of the objects that are items of the host's file system.
   */
  public static File[] filesOf(ObjectName[] objects)
  {
    return Stream.of(objects != null ? objects : new ObjectName[0]).map(HostFsItem::fileOf).filter(f -> f != null).toArray(File[]::new);
  }

  /**
   * Returns whether files may be copied or moved into a folder: not into
   * themselves, and a move not into the folder they are in.
   *
   * @param files The files and folders.
   * @param folder The folder.
   * @param move true to move, false to copy.
   * @return true if they may.
   */
  public static boolean canTransfer(File[] files, File folder, boolean move)
  {
    for (File file : files)
    {
      if (folder.toPath().startsWith(file.toPath()) || move && folder.equals(file.getParentFile()))
        return false;
    }
    return files.length > 0 && folder.isDirectory();
  }

  /**
   * Copies or moves files into a folder. A copy whose name is taken is named
   * "Copy of name"; a move onto a taken name fails.
   *
   * @param files The files and folders.
   * @param folder The folder.
   * @param move true to move, false to copy.
   * @exception IOException If a file cannot be copied or moved.
   */
  public static void transfer(File[] files, File folder, boolean move) throws IOException
  {
    for (File file : files)
    {
      Path target = folder.toPath().resolve(file.getName());
      if (move)
      {
        Files.move(file.toPath(), target);
        continue;
      }
      while (Files.exists(target))
        target = target.resolveSibling("Copy of " + target.getFileName());
      Path source = file.toPath();
      try (Stream<Path> tree = Files.walk(source))
      {
        for (Path p : (Iterable<Path>)tree::iterator)
          Files.copy(p, target.resolve(source.relativize(p).toString()));
      }
    }
  }

  /**
   * Deletes files and folders with their contents.
   *
   * @param files The files and folders.
   * @exception IOException If a file cannot be deleted.
   */
  public static void delete(File[] files) throws IOException
  {
    for (File file : files)
    {
      try (Stream<Path> tree = Files.walk(file.toPath()))
      {
        for (Path p : (Iterable<Path>)tree.sorted(Comparator.reverseOrder())::iterator)
          Files.delete(p);
      }
    }
  }

  /**
   * Refreshes the frame that shows an object, after its files changed.
   *
   * @param object The object.
   * @param text The text for the status bar.
   */
  public static void refresh(ObjectName object, String text)
  {
    OpNavFrame frame = object != null ? object.getFrame() : null;
    if (frame != null)
      frame.refresh(text);
  }

  /**
   * Shows a failed file operation.
   *
   * @param owner The parent of the message.
   * @param e The failure.
   */
  public static void showError(Component owner, IOException e)
  {
    JOptionPane.showMessageDialog(owner, e.toString(), "Host file system", JOptionPane.ERROR_MESSAGE);
  }
}

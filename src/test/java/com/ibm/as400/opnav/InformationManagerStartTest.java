/*
 * Starts the console with HostFsInfo named by class as its information manager, and compares the
 * frame's title, tree root and first list with what HostFsInfo and the root folder answer.
 */
package com.ibm.as400.opnav;

import static com.ibm.as400.opnav.ConsoleFixture.*;
import static org.junit.Assert.assertEquals;

import com.ibm.as400.opnav.hostfs.HostFsInfo;

import java.util.Arrays;

import org.junit.Test;

/**
 * OpNavConsole -app OpNavSample -informationManager HostFsInfo starts with the
 * frame manager's title and root.
 */
public class InformationManagerStartTest
{
  @Test
  public void startsWithTheFrameManagersRoot() throws Exception
  {
    prepare();
    start(new OpNavApplication("OpNavSample", null, null, HostFsInfo.class.getName()));
    assertEquals("Host file system - " + m_hostRoot.getPath(), m_frame.getTitle());
    assertEquals(m_hostRoot.getPath(), select(treeItem()).getTitle());
    // The root folder's entries, expected in this row order.
    assertEquals(Arrays.asList("Documents", "Photos", "notes.txt"), rowTitles());
  }
}

package com.ibm.as400.opnav.hostfs;

import static com.ibm.as400.opnav.hostfs.HostFsConsole.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

/**
 * OpNavConsole -app OpNavSample -informationManager HostFsInfo starts with the
 * frame manager's title and root.
 */
public class HostFsFrameManagerTest
{
  @Test
  public void startsWithTheFrameManagersRoot() throws Exception
  {
    start(HostFsInfo.class.getName());
    assertEquals("Host file system - " + s_root.getPath(), edt(() -> s_frame.getTitle()));
    assertEquals(s_root.getPath(), select().getTitle());
    assertEquals(Arrays.asList("readme.txt"), rows());
  }
}

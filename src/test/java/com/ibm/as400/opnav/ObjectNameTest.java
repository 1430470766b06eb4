package com.ibm.as400.opnav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.as400.access.SecureAS400;

import org.junit.Test;

/**
 * What an ObjectName answers: a name built from a bare string knows no system,
 * type or list index; an SSL system gets the secure connection object.
 */
public class ObjectNameTest
{
  @Test
  public void bareNameKnowsNoSystemTypeOrIndex()
  {
    // Each getter must throw on its own, so each call sits in its own try.
    ObjectName name = new ObjectName("");
    try
    {
      name.getSystemName();
      fail("a bare name has no system");
    }
    catch (ObjectNameException e)
    {
    }
    try
    {
      name.getObjectType();
      fail("a bare name has no type");
    }
    catch (ObjectNameException e)
    {
    }
    try
    {
      name.getObjectIndex();
      fail("a bare name is not a list item");
    }
    catch (ObjectNameException e)
    {
    }
  }

  @Test
  public void sslSystemsGetTheSecureConnection() throws ObjectNameException
  {
    // Names are matched without regard to case, so SECURE2 matches Secure2.
    System.setProperty("com.ibm.as400.opnav.sslSystems", "secure1,Secure2");
    assertTrue(ObjectName.getSystemObject("SECURE2", null) instanceof SecureAS400);
    assertFalse(ObjectName.getSystemObject("plain", null) instanceof SecureAS400);
    // Both spellings return the same object, so there is one connection object per system,
    // whatever the case.
    assertEquals(ObjectName.getSystemObject("plain", null), ObjectName.getSystemObject("PLAIN", null));
  }
}

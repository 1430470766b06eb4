package com.ibm.as400.opnav;

/**
 * Thrown when a service of the desktop the console runs on is not available.
 */
public class UIServicesException extends Exception
{
  /**
   * Constructs a UIServicesException with the given message.
   *
   * @param message What is not available.
   */
  public UIServicesException(String message)
  {
    // The message is the only detail kept, and no cause is attached.
    super(message);
  }
}

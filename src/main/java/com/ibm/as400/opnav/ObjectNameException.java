package com.ibm.as400.opnav;

/**
 * Thrown when an ObjectName cannot answer a question about the object it names,
 * for example the system of a name that was built from a bare string.
 */
public class ObjectNameException extends Exception
{
  /**
   * Constructs an ObjectNameException with the given message.
   *
   * @param message What the object name could not answer.
   */
  public ObjectNameException(String message)
  {
    // The message names the question that could not be answered.
    super(message);
  }
}

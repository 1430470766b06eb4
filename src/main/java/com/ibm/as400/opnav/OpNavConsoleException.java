package com.ibm.as400.opnav;

import java.io.PrintStream;
import java.io.PrintWriter;

/**************************************************************************
OpNavConsoleException used to display error messages during processing
of opnav command. 
**************************************************************************/
public class OpNavConsoleException extends Exception
{
  /**
   * Set only by the wrapping constructor. It stays null after the other two, which makes the
   * overrides below fall back to Throwable behaviour.
   */
  Exception m_exception;

  OpNavConsoleException(){}//end of default constructor

  /**************************************************************************
   Construct an OpNavConsoleException class. 
   @param message Error message for errors trapped in opnav command.
  **************************************************************************/
  OpNavConsoleException(String message)
  {
    super(message);
  }//end of constructor
  
  /**************************************************************************
   Construct an OpNavConsoleException class. 
   @param enclosedException The "other" exception encountered in processing
   the opnav command.
  **************************************************************************/
  OpNavConsoleException(Exception enclosedException)
  {
    // No message and no cause reach Throwable, so getMessage and getCause return null; the wrapped
    // exception is reachable only through getException.
    super();
    m_exception = enclosedException;
  }//end of constructor

  /**************************************************************************
   Get the enclosed exception encountered in processing the opnav command.
   @return The enclosed exception, or null if there is none.
  **************************************************************************/
  public Exception getException()
  {
    return m_exception;
  }//end of getException()

  /**************************************************************************
   Overrides printStackTrace method in preference of *this*.
  **************************************************************************/
  public void printStackTrace()
  {
    // Prints the wrapped exception's trace followed by one line from toString, not this
    // exception's own trace.
    if(m_exception != null)
    {
      m_exception.printStackTrace();
      System.err.println(this);
    }//end of if
    else
    {
      super.printStackTrace();
    }//end of else
  }//end of printStackTrace()

  /**************************************************************************
   Overrides printStackTrace method in preference of *this*.
  **************************************************************************/
  public void printStackTrace(PrintStream out)
  {
    if(m_exception != null)
    {
      m_exception.printStackTrace(out);
      out.println(this);
    }//end of if
    else
    {
      super.printStackTrace(out);
    }//end of else
  }//end of printStackTrace()

  /**************************************************************************
   Overrides printStackTrace method in preference of *this*.
  **************************************************************************/
  public void printStackTrace(PrintWriter out)
  {
    if(m_exception != null)
    {
      m_exception.printStackTrace(out);
      out.println(this);
    }//end of if
    else
    {
      super.printStackTrace(out);
    }//end of else
  }//end of printStackTrace()

  /**************************************************************************
   Overrides toString method in preference of *this*.
  **************************************************************************/
  public String toString()
  {
    if (m_exception == null)
    {
      return super.toString();
    }

    // Example: wrapping new java.io.IOException("x") gives
    // "com.ibm.as400.opnav.OpNavConsoleException[java.io.IOException: x]". The class name stands
    // alone because the wrapping constructor leaves the message null.
    return super.toString() + "[" + getException() + "]";
  }//end of toString()
}//end of OpNavConsoleException class

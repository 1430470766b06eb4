package com.ibm.as400.opnav;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The console's trace log. Every entry goes to the trace console and its log
 * file when the Monitor has them on; warnings and errors also go to standard
 * error when there is no log file.
 */
public class OpNavTrace
{
  /**
   * Logs a message about the console's progress.
   *
   * @param text The message.
   */
  public static void logMessage(String text)
  {
    // The false flag keeps the entry off standard error; only warnings and errors pass true.
    Monitor.log("MESSAGE", text, false);
  }

  /**
   * Logs a diagnostic detail.
   *
   * @param text The detail.
   */
  public static void logDiagnostic(String text)
  {
    Monitor.log("DIAGNOSTIC", text, false);
  }

  /**
   * Logs a warning.
   *
   * @param text The warning.
   */
  public static void logWarning(String text)
  {
    Monitor.log("WARNING", text, true);
  }

  /**
   * Logs a warning with the exception that caused it.
   *
   * @param text The warning.
   * @param cause The exception.
   */
  public static void logWarning(String text, Throwable cause)
  {
    // The stack trace follows the text on a new line, in one entry.
    Monitor.log("WARNING", text + "\n" + stackTrace(cause), true);
  }

  /**
   * Logs an error with the exception that caused it.
   *
   * @param text Where the error happened.
   * @param cause The exception.
   */
  public static void logError(String text, Throwable cause)
  {
    Monitor.log("ERROR", text + "\n" + stackTrace(cause), true);
  }

  private static String stackTrace(Throwable cause)
  {
    StringWriter out = new StringWriter();
    // Captures the whole trace, causes included, as text rather than printing it.
    cause.printStackTrace(new PrintWriter(out));
    return out.toString();
  }
}

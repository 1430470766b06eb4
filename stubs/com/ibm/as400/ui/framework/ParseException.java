// Stand-in for the IBM UI framework's (Graphical Toolbox) ParseException: a PDML document that is not well-formed XML.
package com.ibm.as400.ui.framework;

/**
 * Thrown when a PDML document is not well-formed XML.
 */
public class ParseException extends Exception
{
    /**
     * Constructs the exception.
     * @param message What is wrong, and where.
     */
    public ParseException(String message)
    {
        super(message);
    }
}

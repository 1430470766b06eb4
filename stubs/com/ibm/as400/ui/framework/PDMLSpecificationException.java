// Stand-in for the IBM UI framework's (Graphical Toolbox) PDMLSpecificationException: a PDML document lacks a definition asked for.
package com.ibm.as400.ui.framework;

/**
 * Thrown when a PDML document does not define the panel or menu asked for.
 */
public class PDMLSpecificationException extends Exception
{
    /**
     * Constructs the exception.
     * @param message What is missing, and where.
     */
    public PDMLSpecificationException(String message)
    {
        super(message);
    }
}

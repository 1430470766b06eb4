// Stand-in for the IBM UI framework's (Graphical Toolbox) MessageLog: only its trace switch.
package com.ibm.as400.ui.framework.java;

/**
 * The framework's trace switch.
 */
public class MessageLog
{
    private static boolean m_traceEnabled = false;

    /**
     * Returns whether tracing is on.
     * @return true if tracing is on.
     */
    public static boolean isTraceEnabled()
    {
        return m_traceEnabled;
    }

    /**
     * Turns tracing on or off.
     * @param enabled true to turn tracing on.
     */
    public static void setTraceEnabled(boolean enabled)
    {
        m_traceEnabled = enabled;
    }
}

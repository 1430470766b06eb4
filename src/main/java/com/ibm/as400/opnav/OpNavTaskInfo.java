package com.ibm.as400.opnav;

/**
 * A task handler of an object type, as the registry names it: its TasksManager
 * class, when it is called (TREE, LIST or BOTH) and the task verbs whose cascade
 * tasks it gives.
 */
class OpNavTaskInfo
{
  String m_handler;
  String m_whenCalled;
  String[] m_cascadeTaskVerbs;

  /**
   * Constructs the task handler information.
   *
   * @param handler The TasksManager class.
   * @param whenCalled TREE, LIST or BOTH.
   * @param cascadeTaskVerbs The verbs of the cascade tasks.
   */
  OpNavTaskInfo(String handler, String whenCalled, String[] cascadeTaskVerbs)
  {
    m_handler = handler;
    m_whenCalled = whenCalled;
    m_cascadeTaskVerbs = cascadeTaskVerbs;
  }

  /**
   * Two records of the same handler class are one handler.
   */
  public boolean equals(Object other)
  {
    // Only the handler class is compared; when-called and verbs are ignored. A set of these keeps
    // the first record added for each class.
    return other instanceof OpNavTaskInfo && m_handler.equals(((OpNavTaskInfo)other).m_handler);
  }

  public int hashCode()
  {
    // Hashes the handler alone, consistent with equals.
    return m_handler.hashCode();
  }

  public String toString()
  {
    // A null verb array prints as "null".
    return m_handler + " (" + m_whenCalled + ", " + java.util.Arrays.toString(m_cascadeTaskVerbs) + ")";
  }
}

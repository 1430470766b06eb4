package com.ibm.as400.opnav;

/**
 Interface for data retrieved via a task.  <br>
 Implement this interface to customize your class's ability to retrieve information.  
**/
public interface OpNavMonitorableTask
{
  /**
   Returns the current progress of the task length.  
   The current use is to return the number of items retrieved.
  **/
  public int getTaskProgress();

  /**
   Returns the length of the given task.  <br>
   The current use is to return the number of items to retrieve.
  **/
  public int getTaskLength();

  /**
   Initializes the task.
  **/
  public boolean initializeTask();

  /**
   Returns whether the task is finnished.
   @return true if the getTaskProgress() has reached the getTaskLength() amount. 
  **/
  public boolean isTaskDone();

  /**
   Performs the task.  
   Data will be stored internally.
  **/
  public void performTask();
}

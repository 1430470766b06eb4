package com.ibm.as400.opnav;

/**************************************************************************
 OpNavConsole provides the command line access to Operations Navigator.
                                          
  Command Format:
  opnav -app <appToStart>
        [-system <system>] 
        [-window <windowTitle>]
        [-informationManager <informationManager>]
**************************************************************************/

public class OpNavConsole
{
  /**************************************************************************
   Default starting point of OpNav when running from a command line. 
   Process the command line arguments.
  
   @param args Parameters for the OpNav app.
  **************************************************************************/

  public static void main(String[] args) throws OpNavConsoleException
  {
    String app = null;
    String window = null;
    String system = null;
    String infoManager = null;

    //Display usage info unless there are 1 to 5 flag/value pairs
    if (args.length != 2 && args.length != 4 && args.length != 6
        && args.length != 8 && args.length != 10)
    {
      // Usage is printed and the process exits with status 0 unless args holds 2, 4, 6, 8 or 10
      // entries. The even count lets the loop read args[i + 1] safely.
      printUsage();
      System.exit(0);
    }

    String flag;
    String value;
    // Flags match case-insensitively, and a repeated flag overwrites the earlier value. With four
    // flags, ten entries only fit when some flag repeats.
    for (int i = 0; i < args.length; i += 2)
    {
      flag = args[i];
      value = args[i + 1];

      // Only flag positions are checked for "-"; a value may itself start with "-".
      if (!flag.startsWith("-"))
      {
        printUsage();
        System.exit(0);
      }

      if (flag.equalsIgnoreCase("-app"))
      {
        app = value;
      }
      else if (flag.equalsIgnoreCase("-window"))
      {
        window = value;
      }
      else if (flag.equalsIgnoreCase("-system"))
      {
        system = value;
      }
      else if (flag.equalsIgnoreCase("-informationmanager"))
      {
        infoManager = value;
      }
      else
      {

        printUsage();

        System.exit(0);
      }
    }//end of for

    //Check for required Parm
    if (app == null)
    {
      printUsage();
      System.exit(0);
    }

    // Create <appToStart> and invoke it
    OpNavApplication application;
    if (infoManager == null)
      application = new OpNavApplication(app, system, window);
    else
      application = new OpNavApplication(app, system, window, infoManager);

    // When invoke fails, the application is removed and the process exits with status 0. On
    // success main simply returns.
    if (!application.invoke())
    {
      application.removeApplication(application);
      System.exit(0);
    }
  }//end of main

  /**************************************************************************
   Produce Usage for OpNavConsole class(opnav command).
  **************************************************************************/
  static void printUsage()
  {
    System.out.println(OpNavMessages.format("usage10"));
    System.out.println("");
    System.out.println(OpNavMessages.format("usage20"));
    System.out.println(OpNavMessages.format("usage30"));
    System.out.println(OpNavMessages.format("usage40"));
    System.out.println(OpNavMessages.format("usage50"));
    System.out.println(OpNavMessages.format("usage60"));
    System.out.println(OpNavMessages.format("usage70"));
    System.out.println(OpNavMessages.format("usage80"));
    System.out.println(OpNavMessages.format("usage90"));
    System.out.println(OpNavMessages.format("usage100"));
    System.out.println("");
  }
}

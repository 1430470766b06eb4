<?xml version="1.0" encoding="ISO-8859-1" ?>
<!DOCTYPE helpset PUBLIC "-//Sun Microsystems Inc.//DTD JavaHelp HelpSet Version 2.0//EN" "http://java.sun.com/products/javahelp/helpset_2_0.dtd">
<!-- Help of the stand-in plug-in for the IBM i host's integrated file system. -->
<helpset version="2.0">
  <title>Host file system</title>
  <maps>
    <homeID>overview</homeID>
    <mapref location="HostFs.jhm"/>
  </maps>
</helpset>

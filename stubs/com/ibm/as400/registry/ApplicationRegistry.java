// Stand-in for IBM's Java registry (com.ibm.as400.registry), which can't be had:
// the registry kept on the local machine, one store per application name.
package com.ibm.as400.registry;

/**
 * The local registry. Everything it does is in {@link Registry}.
 */
public class ApplicationRegistry extends Registry
{
}

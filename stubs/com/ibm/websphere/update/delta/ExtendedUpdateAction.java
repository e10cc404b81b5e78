/*
 * Stand-in for the updater's update action base class, which is handed in by the updater and
 * cannot be had from a registry. It declares only what MaintenanceController overrides.
 */
package com.ibm.websphere.update.delta;

import java.util.Vector;

/**
 * An update action the updater runs against an install root.
 */
public abstract class ExtendedUpdateAction
{
	/**
	 * process
	 *
	 *@return	int		0: no error, 1: reported error
	 */
	public abstract int process( String installRoot,
								 String[] args,
								 POProcessor processor,
								 StringBuffer out,
								 StringBuffer err,
								 boolean continueIfError,
								 Vector updateOptions );
}

/*
 * Stand-in for the dependency checker's trace formatter, which cannot be had from a registry.
 */
package com.ibm.commerce.depchecker.trace;

import java.util.Date;

/**
 * Puts the time before a trace message.
 */
public class PayManagerFormatter
{
	public String format( String message )
	{
		return new Date() + "  " + message;
	}
}

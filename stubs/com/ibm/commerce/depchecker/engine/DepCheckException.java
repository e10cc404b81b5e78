/*
 * Stand-in for the dependency checker's exception, which cannot be had from a registry.
 */
package com.ibm.commerce.depchecker.engine;

/**
 * A failure of the dependency checker, on its own or wrapping the exception that caused it.
 */
public class DepCheckException extends Exception
{
	public DepCheckException( String message )
	{
		super( message );
	}

	public DepCheckException( Throwable wrapped )
	{
		super( wrapped.getMessage(), wrapped );
	}

	public boolean isWrappedException()
	{
		return getCause() != null;
	}

	public Throwable getWrappedException()
	{
		return getCause();
	}
}

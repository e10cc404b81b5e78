/*
 * Stand-in for the dependency checker's tracer, which cannot be had from a registry.
 */
package com.ibm.commerce.depchecker.trace;

/**
 * Traces the checker's steps through a TraceController.
 */
public class Tracer
{
	private TraceController controller;

	public Tracer( TraceController controller )
	{
		this.controller = controller;
	}

	public void trace( String message )
	{
		controller.trace( message );
	}
}

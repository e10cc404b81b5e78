/*
 * Stand-in for the dependency checker's trace controller, which cannot be had from a registry.
 */
package com.ibm.commerce.depchecker.trace;

import java.util.Vector;

/**
 * Hands each trace message to every registered listener as soon as it is traced. Its thread
 * lasts until terminateTracing() is called.
 */
public class TraceController implements Runnable
{
	private Vector listeners = new Vector();

	private boolean terminated = false;

	public synchronized void registerListener( FileTracer listener )
	{
		listeners.addElement( listener );
	}

	synchronized void trace( String message )
	{
		for( int i = 0; i < listeners.size(); i++ )
		{
			( (FileTracer) listeners.elementAt( i ) ).write( message );
		}
	}

	public synchronized void run()
	{
		while( ! terminated )
		{
			try
			{
				wait();
			}
			catch( InterruptedException e )
			{
				return;
			}
		}
	}

	public synchronized void terminateTracing()
	{
		terminated = true;
		notifyAll();
	}
}

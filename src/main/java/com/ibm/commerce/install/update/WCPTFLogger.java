package com.ibm.commerce.install.update;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * <p>The WCPTFLogger writes the log of a maintenance run to a file.
 * Every message is flushed to the file as soon as it is logged, so the log is complete even
 * when the JVM ends before the logger is closed.
 */
public class WCPTFLogger extends PrintWriter
{
	/**
	 * constructor
	 *
	 *@param	String	logFilePath		The path of the log file to create
	 *@exception	IOException		if the log file cannot be created
	 */
	public WCPTFLogger( String logFilePath ) throws IOException
	{
		// Autoflush is on, so each println reaches the file at once; FileWriter replaces any
		// existing file at this path.
		super( new FileWriter( logFilePath ), true );
	}

	/**
	 * log
	 *
	 *@param	String	message		The message to write as a line of the log
	 */
	public void log( String message )
	{
		println( message );
	}
}

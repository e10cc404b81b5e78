/*
 * Stand-in for the dependency checker's file trace listener, which cannot be had from a registry.
 */
package com.ibm.commerce.depchecker.trace;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Appends each trace message, formatted, as a line of its file.
 */
public class FileTracer
{
	private String fileName;

	private PayManagerFormatter formatter;

	public FileTracer( String fileName, PayManagerFormatter formatter )
	{
		this.fileName = fileName;
		this.formatter = formatter;
	}

	void write( String message )
	{
		try
		{
			PrintWriter out = new PrintWriter( new FileWriter( fileName, true ) );
			out.println( formatter.format( message ) );
			out.close();
		}
		catch( IOException e )
		{
			System.err.println( "Cannot write trace file " + fileName + ": " + e );
		}
	}
}

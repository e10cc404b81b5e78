/*
 * Stand-in for the dependency checker, which cannot be had from a registry and is not rebuilt.
 * It reads the control file's products and detects each from the version file in its install
 * directory.
 */
package com.ibm.commerce.depchecker.engine;

import com.ibm.commerce.depchecker.trace.Tracer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

/**
 * Checks the products that a control file names. Each line of the control file is
 * <code>&lt;product id&gt;=&lt;install directory&gt;</code>; a product is found when
 * <code>&lt;install directory&gt;/properties/version/&lt;product id&gt;.product</code> exists,
 * and that file gives its <code>version</code> and <code>edition</code>.
 */
public class DepCheck
{
	// product id -> install directory, from the control file
	private Properties products = new Properties();

	private Tracer tracer;

	public DepCheck( InputStream controlFile, Tracer tracer, String toolkitInterfaceClass ) throws DepCheckException
	{
		this.tracer = tracer;
		if( controlFile == null )
		{
			throw new DepCheckException( "No control file was given to the dependency checker" );
		}
		try
		{
			tracer.trace( "Loading toolkit interface " + toolkitInterfaceClass );
			Class.forName( toolkitInterfaceClass );
			products.load( controlFile );
		}
		catch( ClassNotFoundException | IOException e )
		{
			throw new DepCheckException( e );
		}
		tracer.trace( "Control file names the products " + products.stringPropertyNames() );
	}

	public CheckResults check() throws DepCheckException
	{
		CheckResults results = new CheckResults();
		for( Iterator it = products.stringPropertyNames().iterator(); it.hasNext(); )
		{
			String product = (String) it.next();
			String location = products.getProperty( product );
			File versionFile = new File( location + File.separator + "properties" + File.separator + "version" + File.separator + product + ".product" );
			tracer.trace( "Checking " + product + " for " + versionFile.getPath() );

			if( ! versionFile.isFile() )
			{
				tracer.trace( product + " not found: " + versionFile.getPath() + " does not exist" );
				Hashtable exceptions = new Hashtable();
				exceptions.put( versionFile.getPath(), new FileNotFoundException( versionFile.getPath() + " does not exist" ) );
				results.addProduct( product, null, exceptions );
				continue;
			}

			Properties version = new Properties();
			try
			{
				InputStream in = new FileInputStream( versionFile );
				try
				{
					version.load( in );
				}
				finally
				{
					in.close();
				}
			}
			catch( IOException e )
			{
				throw new DepCheckException( e );
			}
			Properties found = new Properties();
			putIfPresent( found, "version_detected", version.getProperty( "version" ) );
			putIfPresent( found, "edition", version.getProperty( "edition" ) );
			found.setProperty( "location", location );
			tracer.trace( product + " found: " + found );
			results.addProduct( product, found, null );
		}
		return results;
	}

	private static void putIfPresent( Properties properties, String key, String value )
	{
		if( value != null )
		{
			properties.setProperty( key, value );
		}
	}
}

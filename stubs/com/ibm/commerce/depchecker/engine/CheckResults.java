/*
 * Stand-in for the dependency checker's results, which cannot be had from a registry.
 */
package com.ibm.commerce.depchecker.engine;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * What one run of the checker found: the products checked, with the properties detected for
 * each and the exceptions met.
 */
public class CheckResults
{
	private Vector products = new Vector();
	private Hashtable properties = new Hashtable();
	private Hashtable exceptions = new Hashtable();

	/**
	 * Records a checked product; properties or exceptions may be null.
	 */
	void addProduct( String product, Properties productProperties, Hashtable productExceptions )
	{
		products.addElement( product );
		if( productProperties != null )
		{
			properties.put( product, productProperties );
		}
		if( productExceptions != null )
		{
			exceptions.put( product, productExceptions );
		}
	}

	public String[] getProducts()
	{
		return (String[]) products.toArray( new String[products.size()] );
	}

	public Properties getProductProperties( String product )
	{
		return (Properties) properties.get( product );
	}

	public Hashtable getProductExceptions( String product )
	{
		return (Hashtable) exceptions.get( product );
	}
}

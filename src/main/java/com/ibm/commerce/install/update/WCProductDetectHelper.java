package com.ibm.commerce.install.update;

import com.ibm.commerce.depchecker.engine.CheckResults;
import com.ibm.commerce.depchecker.engine.DepCheck;
import com.ibm.commerce.depchecker.engine.DepCheckException;
import com.ibm.commerce.depchecker.engine.toolkit.ISMPToolkitInterface;
import com.ibm.commerce.depchecker.trace.FileTracer;
import com.ibm.commerce.depchecker.trace.PayManagerFormatter;
import com.ibm.commerce.depchecker.trace.TraceController;
import com.ibm.commerce.depchecker.trace.Tracer;
import com.ibm.websphere.update.ismp.ptf.actions.ProductDetectHelper;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Detects the installed product for the updater from the results gathered by checkSystem().
 * checkSystem() must run first, or getBaseProduct() finds nothing.
 */
public class WCProductDetectHelper implements ProductDetectHelper
{
	// File that contains information that needs to be passed to DepCheck
	InputStream controlFile = null;

    public HashMap getBaseProduct()
    {
    	// The method returns null when no product was detected or the version is not 5.6.0 or
    	// 5.6.1.
    	HashMap productsFound = null;
		// Get the properties for WC
		Properties wcProps = (Properties)results.get( "WC" );

		// Get the version and edition from these properties
		if( wcProps != null )
		{
			String version = wcProps.getProperty( "version_detected", "1.0" );
			String edition = wcProps.getProperty( "edition", "Professional" );
			version = version.substring( 0, Math.min( 5, version.length() ) );

			// If a supported version was found..
			if( version.equalsIgnoreCase( "5.6.0" ) )
			{
				productsFound = new HashMap();
				// The map key is a display name that includes the edition, and the value is the
				// "location" property, which may be null.
				productsFound.put( new StringBuffer().append("WebSphere Commerce 5.6 (").append( edition ).append( ")" ).toString(), wcProps.getProperty( "location" ) );
			}
			// If a supported version was found..
			else if( version.equalsIgnoreCase( "5.6.1" ) )
			{
				productsFound = new HashMap();
				productsFound.put( new StringBuffer().append("WebSphere Commerce 5.6.1 (").append( edition ).append( ")" ).toString(), wcProps.getProperty( "location" ) );
			}
		}

		return productsFound;
    }

    public HashMap getNDProduct()
    {
    	return null;
    }

    public HashMap getClientProduct()
    {
    	return null;
    }

    public HashMap getPMEProduct()
    {
    	return null;
    }

    
	private void initializeTracing(){
		// The controller and its thread are started when none is running, and checkSystem() ends
		// them with terminateTracing() when it is done.
		if(d_traceController==null){
			d_traceController=new TraceController();
			d_tracer=new Tracer(d_traceController);
			new Thread(d_traceController).start();
		}
		int i =0;
		String fileName=System.getProperty("java.io.tmpdir")+File.separator+"depcheckWizard";
		File fp = new File(fileName+"_"+i+".trace");
		// The first unused index is chosen so earlier trace files are not overwritten, for example
		// depcheckWizard_0.trace, then depcheckWizard_1.trace.
		while(fp.exists()){
			i++;
			fp = new File(fileName+"_"+i+".trace");
		}
		fileName = fp.getAbsolutePath();
		System.out.println("trace file is"+fileName);
		d_traceController.registerListener(new FileTracer(fileName,new PayManagerFormatter()));
	}

    public void checkSystem()
    {
		// initialize some tracing
		initializeTracing();
		
		String toolKitInterfaceclass="com.ibm.commerce.depchecker.engine.toolkit.ISMPToolkitInterface";

		// Get File handle to ControlFile;
		try
		{
			// If the resource is missing, controlFile stays null and is still passed to DepCheck
			// below.
			controlFile = ClassLoader.getSystemResource( "pdinstall.ini" ).openStream();
		}
		catch( Exception ex )
		{
			System.out.println( "Couldn't get control file from jar: " + ex );
		}

		CheckResults cr = null;
		Hashtable exceptions = null;
		Tracer t=null;
		
		
		// initialize the tracer
		t = new Tracer(d_traceController);

		// instaniate the DepCheck tool using the control file
		// if this fails we cannot continue ...
		DepCheck dp;
		try {
			dp = new DepCheck(controlFile,t,toolKitInterfaceclass);
		} catch(DepCheckException e) {
			Throwable throwable=e;
			if(e.isWrappedException()){
				throwable=e.getWrappedException();
			}
			// The DepCheckException is rethrown unchecked with only the inner message, so the
			// original stack trace is lost.
			terminateTracing();
			throw new RuntimeException("DepcheckException: "+throwable.getMessage());
		}

		try
		{
			// check for the needs
			cr = dp.check();
		}
		catch(DepCheckException e){
					Throwable throwable=e;
					if(e.isWrappedException()){
						throwable=e.getWrappedException();
					}
					terminateTracing();
					throw new RuntimeException("DepcheckException: "+throwable.getMessage());
		}

		// list all the products for which we got output
		String [] products = cr.getProducts();
		for(int i=0;i<products.length;i++){
			String prod=products[i];
			System.out.println(prod+"\n");
			Properties prodprop=cr.getProductProperties(prod);
			System.out.println(prodprop);
			exceptions=cr.getProductExceptions(prod);

			if( prodprop != null )
			{
				// Results accumulate in static tables, so products from earlier calls stay
				// present.
				results.put( prod, prodprop );
			}
			if( exceptions != null )
			{
				// this.exceptions resolves to the static table; the local variable of the same
				// name only holds the current product's exceptions.
				this.exceptions.put( prod, exceptions );
			}
		}
		terminateTracing();
	}

	private void terminateTracing(){
		d_traceController.terminateTracing();
		d_traceController=null;
	}

  	// ----------------------------
   	// services
  	// ----------------------------

  	/*
   	 * Optional Windows registry access service
   	 */
  	public void setWin32RegistryService(Win32RegistryService registryService){

  	      if (registryService != null ){

          	     ISMPToolkitInterface.setRegistryService(registryService);

     	}

   	}

   	/*
    	* Optional file access service
    	*/
    public void setFileService(FileService fileService){

      if (fileService != null ){

           ISMPToolkitInterface.setFileService(fileService);

    	}

   	}

	 /*
	  * Optional security service
	  */
	 public void setSecurityService(SecurityService securityService){
	
	       if (securityService != null ){
	
	            ISMPToolkitInterface.setSecurityService(securityService);
	
		}
	
	}

	 /*
	  * Optional system utility service
	  */

	 public void setSystemService(SystemUtilService systemService){

	       if (systemService != null ){

	            ISMPToolkitInterface.setSystemService(systemService);

		}

	}

	// TraceController to use in the file tracing
	private static TraceController d_traceController=null;
	private static Tracer d_tracer=null;

	private static Hashtable results = new Hashtable();
	private static Hashtable exceptions = new Hashtable();

}

/*
 * Writes WC.product under target/detect with a version and edition, runs checkSystem and reads the
 * one base product it reports. The first test reuses one helper, so each checkSystem call must
 * replace the earlier result. The second test checks that the service setters land in
 * ISMPToolkitInterface's static fields, which last for the JVM.
 */
package com.ibm.commerce.install.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.commerce.depchecker.engine.toolkit.ISMPToolkitInterface;
import com.ibm.websphere.update.ismp.ptf.actions.ProductDetectHelper;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Detects the product as the updater does, with the test's pdinstall.ini naming WC at
 * target/detect.
 */
public class WCProductDetectHelperTest
{
	private static final File LOCATION = new File( "target/detect" );

	@Test
	public void reportsTheSupportedVersionsOnly() throws IOException
	{
		// Picked before detection runs: if depcheckWizard_0 and _1 already exist, the run is
		// expected to trace into _2.
		File trace = firstUnusedTraceFile();
		ProductDetectHelper helper = new WCProductDetectHelper();

		assertEquals( "5.6 (Business)", detect( helper, "5.6.0.3" ) );
		assertTrue( MaintenanceControllerTest.read( trace ).contains( "WC found" ) );
		assertEquals( "5.6.1 (Business)", detect( helper, "5.6.1.0" ) );

		// An unsupported version gives null, so the earlier 5.6.1 result must not remain.
		writeVersionFile( "6.0" );
		helper.checkSystem();
		assertNull( helper.getBaseProduct() );
		assertNull( helper.getNDProduct() );
	}

	@Test
	public void handsTheUpdaterServicesToTheChecker()
	{
		ProductDetectHelper helper = new WCProductDetectHelper();
		// Empty anonymous implementations are enough, as only identity is checked.
		Win32RegistryService registry = new Win32RegistryService() {};
		FileService files = new FileService() {};
		SecurityService security = new SecurityService() {};
		SystemUtilService system = new SystemUtilService() {};

		helper.setWin32RegistryService( registry );
		helper.setFileService( files );
		helper.setSecurityService( security );
		helper.setSystemService( system );
		// The null that follows must not clear the file service set earlier, as assertSame on
		// files shows.
		helper.setFileService( null );

		assertSame( registry, ISMPToolkitInterface.getRegistryService() );
		assertSame( files, ISMPToolkitInterface.getFileService() );
		assertSame( security, ISMPToolkitInterface.getSecurityService() );
		assertSame( system, ISMPToolkitInterface.getSystemService() );
	}

	/**
	 * Returns the ending of the one product key after the product's name.
	 */
	private String detect( ProductDetectHelper helper, String version ) throws IOException
	{
		writeVersionFile( version );
		helper.checkSystem();
		HashMap found = helper.getBaseProduct();
		assertEquals( 1, found.size() );
		Map.Entry entry = (Map.Entry) found.entrySet().iterator().next();
		assertEquals( LOCATION.getPath(), entry.getValue() );
		String key = (String) entry.getKey();
		// The +1 skips the space: for a key ending " 5.6.1 (Business)" it returns "5.6.1
		// (Business)"; with no " 5.6" the index is -1 and the whole key comes back.
		return key.substring( key.lastIndexOf( " 5.6" ) + 1 );
	}

	private void writeVersionFile( String version ) throws IOException
	{
		// Overwritten on each call, so the next checkSystem sees only the latest version.
		File versionFile = new File( LOCATION, "properties/version/WC.product" );
		versionFile.getParentFile().mkdirs();
		String text = "version=" + version + "\nedition=Business\n";
		Files.write( versionFile.toPath(), text.getBytes( StandardCharsets.UTF_8 ) );
	}

	private File firstUnusedTraceFile()
	{
		int i = 0;
		// Stops at the first index whose trace file does not exist yet.
		while( new File( System.getProperty( "java.io.tmpdir" ), "depcheckWizard_" + i + ".trace" ).exists() )
		{
			i++;
		}
		return new File( System.getProperty( "java.io.tmpdir" ), "depcheckWizard_" + i + ".trace" );
	}
}

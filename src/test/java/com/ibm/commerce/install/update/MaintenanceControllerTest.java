/*
 * Runs MaintenanceController against a temporary install root, handing it a file of step lines as
 * its only update option, then checks the return code, the copied and backed-up files, the output
 * buffers and the one log under logs/update. Before each test, makeInstallRoot builds the root
 * with logs/update, properties/version/backup and conf/dest.xml holding "old". The out and err
 * buffers are fields, so text from earlier runs in the same test stays in them.
 */
package com.ibm.commerce.install.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs MaintenanceController as the updater does, in a temporary install root.
 */
public class MaintenanceControllerTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File installRoot;
	private File backupDir;
	private StringBuffer out = new StringBuffer();
	private StringBuffer err = new StringBuffer();

	@Before
	public void makeInstallRoot() throws IOException
	{
		installRoot = folder.newFolder( "root" );
		backupDir = new File( installRoot, "properties/version/backup" );
		// The && skips the backup mkdirs if logs/update cannot be made, and either returning false
		// fails the setup.
		assertTrue( new File( installRoot, "logs/update" ).mkdirs() && backupDir.mkdirs() );
		write( "conf/dest.xml", "old" );
	}

	@Test
	public void runsEachCopyLineOfTheInputFile() throws IOException
	{
		write( "update/new.xml", "new" );
		// Only the third line is expected to copy: the comment, the blank line, the missing
		// destination and the line with one path all leave rc at 0. The backslash in conf\dest.xml
		// must still reach conf/dest.xml.
		int rc = process( "# a comment", "", "CopyFileIfDestExists conf\\dest.xml update/new.xml",
				"CopyFileIfDestExists conf/missing.xml update/new.xml", "CopyFileIfDestExists conf/dest.xml" );

		assertEquals( 0, rc );
		assertEquals( "new", read( new File( installRoot, "conf/dest.xml" ) ) );
		File[] backups = backupDir.listFiles();
		assertEquals( 1, backups.length );
		// A single backup, named after the source file, e.g. backup.<digits>.new.xml, holds the
		// replaced text.
		assertTrue( backups[0].getName().matches( "backup\\.\\d+\\.new\\.xml" ) );
		assertEquals( "old", read( backups[0] ) );
		assertFalse( new File( installRoot, "conf/missing.xml" ).exists() );
		assertTrue( out.toString().contains( "complete with no errors" ) );
		// The log records the source joined to the install root with '/', as expected on a
		// non-Windows machine.
		assertTrue( read( logFile() ).contains( "Copying: " + installRoot + "/update/new.xml" ) );
	}

	@Test
	public void refusesARunWithoutItsInputFileOrLogDirectory() throws IOException
	{
		// With no options the run returns 1 and logs its usage.
		assertEquals( 1, new MaintenanceController().process( installRoot.getPath(), null, null, out, err, false, new Vector() ) );
		assertTrue( read( logFile() ).startsWith( "Usage: " ) );

		// an input file that does not exist
		Vector absentInput = new Vector( Arrays.asList( new File( installRoot, "absent.txt" ).getPath() ) );
		assertEquals( 1, new MaintenanceController().process( installRoot.getPath(), null, null, out, err, false, absentInput ) );

		// no logs/update: nothing is copied
		write( "update/new.xml", "new" );
		assertTrue( new File( installRoot, "logs/update" ).renameTo( new File( installRoot, "logs/moved" ) ) );
		// With logs/update gone, a valid step still returns 1 and leaves the destination as it
		// was.
		assertEquals( 1, process( "CopyFileIfDestExists conf/dest.xml update/new.xml" ) );
		assertEquals( "old", read( new File( installRoot, "conf/dest.xml" ) ) );
	}

	@Test
	public void reportsAFailedStepAndLeavesTheDestination() throws IOException
	{
		// a later step that succeeds does not hide the failure
		assertEquals( 1, process( "CopyFileIfDestExists conf/dest.xml update/absent.xml", "CopyFileIfDestExists conf/missing.xml update/new.xml" ) );
		assertTrue( err.toString().contains( logFile().getPath() ) );

		// a missing backup directory fails the step before anything is copied
		write( "update/new.xml", "new" );
		// The delete works only because no step has copied into the backup directory yet, so it is
		// empty.
		assertTrue( backupDir.delete() );
		assertEquals( 1, process( "CopyFileIfDestExists conf/dest.xml update/new.xml" ) );
		assertEquals( "old", read( new File( installRoot, "conf/dest.xml" ) ) );
	}

	@SuppressWarnings( "unchecked" )
	private int process( String... inputLines ) throws IOException
	{
		// Each call gets a new uniquely named file, so several runs in one test do not clash.
		File inputFile = folder.newFile();
		Files.write( inputFile.toPath(), Arrays.asList( inputLines ), StandardCharsets.UTF_8 );
		Vector options = new Vector();
		options.addElement( inputFile.getPath() );
		return new MaintenanceController().process( installRoot.getPath(), null, null, out, err, false, options );
	}

	/**
	 * Asserts exactly one log, so it may be called only after a single run in the test's root.
	 */
	private File logFile()
	{
		File[] logs = new File( installRoot, "logs/update" ).listFiles();
		assertEquals( 1, logs.length );
		assertTrue( logs[0].getName().endsWith( ".WCAdditionalMaintenanceSteps.log" ) );
		return logs[0];
	}

	private void write( String path, String text ) throws IOException
	{
		File file = new File( installRoot, path );
		file.getParentFile().mkdirs();
		Files.write( file.toPath(), text.getBytes( StandardCharsets.UTF_8 ) );
	}

	/**
	 * Package-private so WCProductDetectHelperTest can read its trace file.
	 */
	static String read( File file ) throws IOException
	{
		return new String( Files.readAllBytes( file.toPath() ), StandardCharsets.UTF_8 );
	}
}

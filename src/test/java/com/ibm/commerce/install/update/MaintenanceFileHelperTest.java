/*
 * Checks MaintenanceFileHelper's static copy and path formatting, and its logger-backed
 * validation, in a temporary folder.
 */
package com.ibm.commerce.install.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The file utilities that the maintenance steps rest on.
 */
public class MaintenanceFileHelperTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void copiesAFileByPath() throws IOException
	{
		File source = folder.newFile();
		// A zero byte, 0xff and a newline show the copy is byte for byte, with no charset or
		// line-ending change.
		byte[] bytes = { 0, 1, (byte) 0xff, '\n', 'x' };
		Files.write( source.toPath(), bytes );
		File dest = new File( folder.getRoot(), "copy" );

		MaintenanceFileHelper.copyFile( source.getPath(), dest.getPath() );

		assertArrayEquals( bytes, Files.readAllBytes( dest.toPath() ) );
	}

	@Test
	public void formatsBackslashesAsTheSeparatorOfThisMachine()
	{
		// Expects a non-Windows machine, where each backslash becomes '/'.
		assertFalse( MaintenanceFileHelper.isOSWin32() );
		assertEquals( "a/b/c.xml", MaintenanceFileHelper.formatPath( "a\\b/c.xml" ) );
	}

	@Test
	public void validatesOnlyRegularFilesAndDirectories() throws IOException
	{
		WCPTFLogger logger = new WCPTFLogger( new File( folder.getRoot(), "test.log" ).getPath() );
		MaintenanceFileHelper mfh = new MaintenanceFileHelper( logger );
		File file = folder.newFile();

		// A directory is not a valid file, and a regular file is not a valid directory.
		assertFalse( mfh.validateFile( folder.getRoot().getPath() ) );
		assertTrue( mfh.validateFile( file.getPath() ) );
		assertFalse( mfh.validateDirectory( file.getPath() ) );
		assertTrue( mfh.validateDirectory( folder.getRoot().getPath() ) );
		logger.close();
	}
}

package com.ibm.commerce.install.update;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;

/**
 * Backs up an existing destination file into the backup directory under the install root, then
 * overwrites it with the source file. If the destination is missing it does nothing and still
 * reports success.
 */
public class CopyFileIfDestExists
{
	/**
	 * SEPARATOR
	 */
	public static final String SEPARATOR = System.getProperty("file.separator");

	/**
	 * CLASS_NAME
	 */
	private static final String CLASS_NAME = "com.ibm.commerce.support.util.CopyFileIfDestExists";


	private String destFileAbsPath;						//absolute path of destination file
	private String sourceFileAbsPath;					//absolute path of source file
	private String backupDirAbsPath;					//absolute path to copy destination file to


	/**
	 * Logger for writting output
	 */
	private static WCPTFLogger logger = null;


	/**constructor
	 *
	 *@param WCPTFLogger	logger		The logger to write output to
	 *@param String	installRoot			The install root
	 *@param String	destFileName		The destination file
	 *@param String	sourceFileName		The source file
	 */
	CopyFileIfDestExists( WCPTFLogger logger, String installRoot, String destFileName, String sourceFileName )
	{
		String METHOD_NAME = "constructor1";

		this.logger				= logger;
		// Paths are joined as plain strings, so installRoot should not end with a separator. A
		// trailing separator gives a doubled separator, which the OS normally tolerates.
		this.destFileAbsPath	= new StringBuffer().append(installRoot).append( SEPARATOR ).append( destFileName ).toString();
		this.sourceFileAbsPath	= new StringBuffer().append(installRoot).append( SEPARATOR ).append( sourceFileName ).toString();
		// The backup directory has to exist already, because run() returns 1 rather than creating
		// it.
		this.backupDirAbsPath	= new StringBuffer().append(installRoot).append( SEPARATOR ).append( "properties" ).append( SEPARATOR ).append( "version" ).append( SEPARATOR ).append( "backup" ).toString();
	}



	/**
	* run
	*
	*@return int	0	success
	*				1	error	
	*/
	public int run()
	{
		String METHOD_NAME = "run";
		MaintenanceFileHelper mfh = new MaintenanceFileHelper(logger);

		try
		{
			logger.log( "MESSAGE:  Starting " + CLASS_NAME );
			logger.log( "Source: " + sourceFileAbsPath );
			logger.log( "Dest: " + destFileAbsPath );
			logger.log( "" );

			// The backup directory is checked before the destination, so a missing backup
			// directory fails the step even when there is nothing to copy.
			if( ! mfh.validateDirectory( backupDirAbsPath ) )
			{	//the backup directory does not exist so return error
				return 1;
			}
			else
			{	//check that the directory is writeable
				File backupDir = new File( backupDirAbsPath );
				if( ! backupDir.canWrite() )
				{
					logger.log( "The backup directory " + backupDirAbsPath + " is not writeable.  Exiting.");
					return 1;
				}
			}

			//validate the destFile is a file and that it exists
			if( ! mfh.validateFile( destFileAbsPath ) )
			{
				// A missing destination is not an error here. The method falls through and returns
				// 0.
				logger.log( "The desitnation file does not exist or is not a regular file.  Skipping");
			}
			else
			{				//check that the source file exists
				// The source file is only checked once the destination is known to exist, so a
				// missing source is ignored whenever the destination is also missing.
				if( ! mfh.validateFile( sourceFileAbsPath ) )
				{
					logger.log( "The source file does not exist or is not a regular file.  Exiting");
					return 1;
				}

				File destFile		= new File(destFileAbsPath);
				File sourceFile		= new File(sourceFileAbsPath);
				// see if we have write permission on destination and read permission on source
				if( (destFile.canWrite()) && (sourceFile.canRead()) )
				{
					//create the backup file name
					String fileName = sourceFile.getName();
					Date date = new Date();
					// The millisecond timestamp keeps repeated backups of the same file apart, for
					// example backup.1100000000000.foo.xml. The suffix is the source file's name,
					// not the destination's.
					String backupFileAbsPath = new StringBuffer().append(backupDirAbsPath).append(SEPARATOR).append("backup").append(".").append(String.valueOf( date.getTime() )).append(".").append(fileName).toString();
					File backupFile = new File ( backupFileAbsPath );
					logger.log( "Backing up: " + destFile.getPath() );
					logger.log( "\tto: " + backupFile.getPath() );
					// The backup must finish before the overwrite. If copyFile throws, the catch
					// returns 1 and the destination is left untouched.
					mfh.copyFile( destFile, backupFile );

					logger.log( "Copying: " + sourceFile.getPath() );
					logger.log( "\tto: " + destFile.getPath() );
					mfh.copyFile( sourceFile, destFile );
				}
				else
				{
					logger.log( "Either the source file " +sourceFile.getPath() );
					logger.log( "  is not readable or the destination file " +destFile.getPath() );
					logger.log( "  is not writeable.  Exiting");
					return 1;
				}
			}
		}
		catch ( NullPointerException npe )
		{	//error running
			npe.printStackTrace( logger );
			return 1;	
		}
		catch ( FileNotFoundException fnfe )
		{	//error running
			fnfe.printStackTrace( logger );
			return 1;	
		}
		catch ( Exception e )
		{	//error running
			e.printStackTrace( logger );
			return 1;	
		}
		return 0;
	}
}

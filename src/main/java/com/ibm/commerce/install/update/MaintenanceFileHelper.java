package com.ibm.commerce.install.update;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <p> The MaintenanceFileHelper is 
 *			1.) a utility class which provides file utilities
 */
public class MaintenanceFileHelper
{

    /**
     * CLASS_NAME
     */
    String CLASS_NAME = "com.ibm.commerce.support.util.MaintenanceFileHelper";

    /**
     * SEPARATOR
     */
    public static final String SEPARATOR = System.getProperty("file.separator");


	/**
	 * Logger for writting output
	 */
	private static WCPTFLogger logger = null;


    /**
     * FileHelper constuctor
     * 
     * @param logger		The logger to write output to
     */
    public           MaintenanceFileHelper( WCPTFLogger logger )
	{
		// This assigns a static field, so every instance shares the logger passed to the most
		// recently built helper. Instance methods log through whichever logger that was.
		this.logger = logger;
    }
    
	//
    // Static methods -----------------------------------------------------------
    //
    
    /**
     * Copies a file by calling the read and write method
     *
     * @param    source     Path of the file to copy
     * @param    dest       Path to which to copy the file
     * 
     * @exception   IOException
     */
    public static void copyFile( String source, String dest ) throws IOException 
    {
        String METHOD_NAME = "copyFile";

        File sourceFile = new File ( source );
        File destFile   = new File ( dest );    
        FileInputStream inputStream  = null;
        FileOutputStream outputStream = null;
    
        try 
        {
            // The streams are opened in order, so if opening the destination fails, only the input
            // stream needs closing.
            inputStream  = new FileInputStream( sourceFile );
            outputStream = new FileOutputStream( destFile );    
    
            int c;
            // Bytes are copied one at a time through unbuffered streams. This works but is slow
            // for large files.
            while ((c = inputStream.read()) != -1) 
            {
                outputStream.write(c);
            }
        }
        finally
        {   //close the streams if they were opened
            if( inputStream != null ) 
            {
                // If this close throws, the output stream below is not closed.
                inputStream.close();
            }
            if( outputStream != null ) 
            {
                outputStream.close();
            }
        }
    }
    
    /**
     * Copies a file by calling the read and write method
     *
     * @param    source     File object of the file to copy
     * @param    dest       Path (File object) to which to copy the file
     * 
     * @exception   IOException
     */
    public static void copyFile( File source, File dest ) throws IOException 
    {
        String METHOD_NAME = "copyFile";

        FileInputStream inputStream  = null;
        FileOutputStream outputStream = null;
    
        try 
        {
            inputStream  = new FileInputStream( source );
            // FileOutputStream truncates dest on open, so a failed copy can leave dest empty or
            // partial.
            outputStream = new FileOutputStream( dest );    
    
            int c;
            while ((c = inputStream.read()) != -1) 
            {
                outputStream.write(c);
            }
        }
        finally
        {   //close the streams if they were opened
            if( inputStream != null ) 
            {
                inputStream.close();
            }
            if( outputStream != null ) 
            {
                outputStream.close();
            }
        }
    }
    

    /**
     * validate a file that we want to move
     * 
     * @param   fileName     a String object which represents a file name in the system
     * @return  true if the file exists and is a regular file
     * @throws 	IOException
     */
    public boolean validateFile( String fileName ) throws IOException
    {
        String METHOD_NAME = "validateFile";
        logger.log( "Verifying " + fileName );

		File file = new File( fileName );
		// Directories and other non-regular files are rejected, not only missing paths.
		if( file.exists() && file.isFile() )
		{
			logger.log( CLASS_NAME + "." + METHOD_NAME + ": " + fileName + " exists and is a file.\n" );
			return true;
		}
		else
		{
		    logger.log( "MESSAGE: " + fileName + " does not exist or is not a regular file." );
			logger.log( "MESSAGE: " + "Please specify a valid file.\n" );
			return false;
		}
    }
    

    /**
     * validate a directory
     * 
     * @param   directory     path of the directory to check
     * @return  true if the directory exists and is a directory
     * @throws 	IOException
     */
    public boolean validateDirectory( String directory ) throws IOException
    {
        String METHOD_NAME = "validateDirectory";
        logger.log( "Verifying " + directory );

		File theDir = new File( directory );
		if( theDir.exists() && theDir.isDirectory() )
		{
			logger.log( CLASS_NAME + "." + METHOD_NAME + ": " + directory + " exists and is a directory.\n" );
			return true;
		}
		else
		{
		    logger.log( "MESSAGE: " + directory + " does not exist or is not a directory." );
			logger.log( "MESSAGE: " + "Please specify a valid directory.\n" );
			return false;
		}
    }
    
	/**
	 * <p>Converts forward slashes on Windows, or backslashes elsewhere, to the O/S file separator character.
	 *
	 * @param 	original	The unweildy Path
	 * @return 	The 'converted' path
	 */
	public static String formatPath (String original) {
		
		// On Windows, slashes become backslashes; elsewhere, backslashes become slashes.
		char initial = isOSWin32() ? '/' : '\\';
		return original.replace(initial, File.separator.charAt(0));

	}

	/**
	 * <p>Return true if the file separator is a backslash, i.e. the
	 * environment is Windows.
	 * 
	 * @return		true	The OS under which the JVM is running is Windows
	 *				false 	The OS is not win32
	 */
	public static boolean isOSWin32 ( ){
		// Windows is detected only by the file separator being a backslash.
		if (SEPARATOR.equals("\\")) {
			return true;
		}
		return false;
	}

}

package com.ibm.commerce.install.update;

import com.ibm.websphere.update.delta.ExtendedUpdateAction;
import com.ibm.websphere.update.delta.POProcessor;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>The MaintenanceController is a class... <BR>
 * 		1.) 	parses a file
 *		2.) 	calls appropiate method
 *
 */
public class MaintenanceController extends ExtendedUpdateAction
{
	/**
	 * SEPARATOR
	 */
	public static final String SEPARATOR = System.getProperty("file.separator");

	/**
	 * CLASS_NAME
	 */
	private static final String CLASS_NAME = "com.ibm.commerce.support.util.MaintenanceController";

	/**
	 * fMaintenanceInputFilePath: the absolute path to the maintenance input file
	 */
	private static String fMaintenanceInputFilePath = "";

	/**
	 * fLogFileName: File name of the log file
	 */
	private static String fLogFileName = "WCAdditionalMaintenanceSteps.log";

	/**
	 * The full log file path name
	 */
	private static String fFullLogFilePath = null;

	/**
	 * Logger for writting output
	 */
	private static WCPTFLogger logger = null;

	/**
	 * This value is passed to each CopyFileIfDestExists, so process() must set it before update()
	 * runs.
	 */
	private String installRoot;

	/**
	 * MaintenanceFileHelper
	 */
	private MaintenanceFileHelper mfh;



	/**
	 * process
	 *
	 * The entry point for the Updater
	 *
	 *@param	String				installRoot     The absolute path of the install root of the product to be udpated.
	 *@param	String[] 			args            An array of extra arguments, a Wizard-specific option.  This parameter
	 *                          					may be null.
	 *@param	POProcessor 		processor       An engine that controls the update of the install root's properties objects.
	 *@param	StringBuffer 		out             A buffer for output information (any text written to this buffer will appear
	 *												in the Wizard's logging output).
	 *@param	StringBuffer 		err				A buffer for errors.
	 *@param	boolean  			continueIfError If false, the update process will stop and any changes will be backed out. If
	 *												true, the update process will keep going even if there is a problem (such as
	 *												a file not found).						
	 *@param	Vector				updateOptions	A vector of options which might come from Wizard or be provided by the developer. 
	 *
	 *@return	int		 	rc  	0: no error. Continue
	 *							1: Reported error
	**/
	public int  process( String installRoot,
						 String[] args,
						 POProcessor processor,
						 StringBuffer out,
						 StringBuffer err,
						 boolean continueIfError,
						 Vector	updateOptions )
	{
		String METHOD_NAME = "process";
		String USAGE_STRING = "Usage: MaintenanceController <MaintenanceInputFile>\n";
		int		rc = 0;
		this.installRoot = installRoot;

		String logFilePath = "";
		Date date = new Date();

		// Logs go to logs/update under the install root. The directory is assumed to exist, and a
		// failure shows up as an IOException from the logger constructor, which ends the run with 1.
		logFilePath = new StringBuffer().append(installRoot).append(SEPARATOR).append("logs").append(SEPARATOR).append("update").append(SEPARATOR).toString();
		// The epoch-millisecond prefix gives each run its own log file, for example
		// 1100000000000.WCAdditionalMaintenanceSteps.log.
		fFullLogFilePath = new StringBuffer().append(logFilePath).append(String.valueOf( date.getTime() )).append(".").append(fLogFileName).toString();

		//the logger that writes output
		try
		{
			logger = new WCPTFLogger( fFullLogFilePath );
		}
		catch (IOException e)
		{
			// Without a logger nothing can be logged, so the run stops here.
			err.append(e.getMessage());
			return 1;
		}


		//check that we have all the args we need
		if( updateOptions.size() != 1 )
		{
			logger.log( USAGE_STRING + "\n" );
    		return 1;
		}

		mfh = new MaintenanceFileHelper(logger);

    	//format the path of the input file
		fMaintenanceInputFilePath = mfh.formatPath( (String) updateOptions.elementAt(0) );

		out.append( "Performing additional post update with " + CLASS_NAME + "\n"  );
		out.append( "\tinputfile = " + fMaintenanceInputFilePath                   +"\n" );
		out.append( "Log file: " + fFullLogFilePath + "\n" );

		logger.log( "Performing additional post update with " + CLASS_NAME + "\n"  );
		logger.log( "\tinputfile = " + fMaintenanceInputFilePath                   +"\n" );

		try
		{
			//check the install root
			if( ! mfh.validateDirectory( this.installRoot ) )
			{
				rc = 1;
			}

			//verify that the inputfile exists
			else if( ! mfh.validateFile( fMaintenanceInputFilePath ) )
			{
				rc = 1;
			}

			//call the appropiate class/method
			else
			{
				rc = update();
			}
		}
		catch( IOException e )
		{
			logger.log( "IOException caught" );
			e.printStackTrace( logger );
			rc = 1;
		}
		catch( Exception e )
		{
			logger.log( "Exception caught" );
			e.printStackTrace( logger );
			rc = 1;
		}
		finally
		{
			// The logger is closed in every path reached after the try, so messages written after
			// this point are not guaranteed to be recorded.
			if( logger != null )
			{	
				logger.close();
			}	
		}
 
		// Update the StringBuffers with output and errors
		if( rc != 0 )
		{
			err.append( "Error: Error reported\n" );
			err.append( "\tPlease check the following log for details:\n" );
			err.append( "\t" + fFullLogFilePath + "\n" );
		}
		else
		{
			out.append( "MESSAGE:  Post update steps complete with no errors reported \n" );
			out.append( "\tCheck the log file for errors: \n" );
			out.append( "\t" + fFullLogFilePath + "\n" );
		}
 		return rc;
	}

	/**
	 * update the file system
	 *
	 *@return int   0: success
	 *              1: fail
	**/
	protected int update()
	{
        // Input file format: lines starting with # are comments, blank lines are skipped, and
        // unknown commands are silently ignored.
        String METHOD_NAME 	= "update";
		int    rc			= 0;

		try ( BufferedReader br = new BufferedReader ( new FileReader ( fMaintenanceInputFilePath ) ) )
		{
			String lineFromFile = "";

			while ( ( lineFromFile = br.readLine() ) != null )
			{
				// Only a # in column one marks a comment. Leading whitespace makes the line a
				// command line.
				if( ! lineFromFile.startsWith("#") )
				{
					StringTokenizer st = new StringTokenizer(lineFromFile);
	
					//grab the first token of the line
					if( st.countTokens() != 0 )
					{	
						String cmd = st.nextToken();
						
						// The command name is matched case-insensitively.
						if( cmd.compareToIgnoreCase("CopyFileIfDestExists") == 0 )
						{
							if ( st.countTokens() != 2 )
							{
								// A malformed command line is only logged. It does not change rc.
								logger.log( "Method CopyFileIfDestExists requires two parameters in the input file." );
							}
							else
							{
								String destFileName		= st.nextToken();
								String sourceFileName	= st.nextToken();
			
								logger.log( "\n\n================================================================================" );
								logger.log( "Attempting CopyFileIfDestExists" );
								logger.log( "\tDestination: " + destFileName );
								logger.log( "\tSource: " + sourceFileName );

								//new instance 
								CopyFileIfDestExists cfide = new CopyFileIfDestExists( logger, 
										installRoot,
										mfh.formatPath( destFileName ),
										mfh.formatPath( sourceFileName ) );
								// A failed line fails the run, whatever the lines after it do.
								if( cfide.run() != 0 )
								{
									rc = 1;
								}
							}
						}
					}
				}
			}
		}
		catch ( NullPointerException npe )
		{	//error running
			npe.printStackTrace( logger );
			rc = 1;	
		}
		catch ( FileNotFoundException fnfe )
		{	//error running
			fnfe.printStackTrace( logger );
			rc = 1;	
		}
		catch ( IOException ioe )
		{	//error running
			ioe.printStackTrace( logger );
			rc = 1;	
		}
		catch ( Exception e )
		{	//error running
			e.printStackTrace( logger );
			rc = 1;	
		}


		return rc;
	}
}

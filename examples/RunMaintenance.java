import com.ibm.commerce.install.update.MaintenanceController;
import com.ibm.websphere.update.delta.ExtendedUpdateAction;

import java.util.Vector;

/**
 * Does the updater's part of a maintenance update: runs MaintenanceController on an install root
 * with the maintenance input file as its one update option.
 *
 * java -cp target/classes examples/RunMaintenance.java &lt;installRoot&gt; [&lt;inputFile&gt;]
 */
public class RunMaintenance
{
	@SuppressWarnings( "unchecked" )
	public static void main( String[] args )
	{
		ExtendedUpdateAction action = new MaintenanceController();
		Vector options = new Vector();
		// The input file is optional; without it the options stay empty and the controller refuses
		// the run with 1.
		if( args.length > 1 )
		{
			options.addElement( args[1] );
		}
		StringBuffer out = new StringBuffer();
		StringBuffer err = new StringBuffer();
		// args[0] is required; no argument array or properties processor is passed, and
		// continueIfError is false.
		int rc = action.process( args[0], null, null, out, err, false, options );
		System.out.print( out );
		System.err.print( err );
		// The exit status is the controller's code: 0 without errors, 1 after a reported error.
		System.exit( rc );
	}
}

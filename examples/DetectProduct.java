import com.ibm.commerce.install.update.WCProductDetectHelper;
import com.ibm.websphere.update.ismp.ptf.actions.ProductDetectHelper;

/**
 * Does the updater's part of product detection: checks the system, then prints the base product
 * found, as a map of its name to its install directory, or null.
 *
 * java -cp &lt;folder with your pdinstall.ini&gt;:target/classes examples/DetectProduct.java
 */
public class DetectProduct
{
	public static void main( String[] args )
	{
		// The helper is reused for nothing else, so a fresh instance holds only this run's
		// findings.
		ProductDetectHelper helper = new WCProductDetectHelper();
		try
		{
			helper.checkSystem();
		}
		catch( RuntimeException e )
		{
			e.printStackTrace();
			// A failed check exits with status 1 rather than printing a possibly empty result.
			System.exit( 1 );
		}
		// Prints null when no supported base product was found.
		System.out.println( helper.getBaseProduct() );
	}
}

/*
 * Tests ArgumentChecks: which name or value each failure message reports, and that empty strings
 * are refused.
 */
package lithium.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class ArgumentChecksTest {

	@Test
	public void checksNamesValuesAndEmptyStrings() {
		assertEquals( "v", ArgumentChecks.checkNotNull( "p", "v" ) );
		try {
			ArgumentChecks.checkNotNull( null, "v" );
			fail();
		} catch( NullArgumentException e ) {
			// When the parameter name itself is null, the message is the fixed text "paramName"
			// and not the value.
			assertEquals( "paramName", e.getMessage() );
		}
		try {
			ArgumentChecks.checkNotNull( "p", null );
			fail();
		} catch( NullArgumentException e ) {
			assertEquals( "p", e.getMessage() );
		}
		try {
			ArgumentChecks.checkNotEmpty( "p", "" );
			fail();
		} catch( IllegalArgumentException e ) {
			// Comparing the exact class rules out any subclass of IllegalArgumentException.
			assertEquals( IllegalArgumentException.class, e.getClass() );
		}
	}

	@Test
	public void twoValueFormNamesBoth() {
		ArgumentChecks.checkNotNull( "a", "x", "b", "y" );
		try {
			ArgumentChecks.checkNotNull( "a", "x", "b", null );
			fail();
		} catch( NullArgumentException e ) {
			// The two-pair form reports every pair as name=value, including the pair that passed.
			assertEquals( "a=x,b=null", e.getMessage() );
		}
	}
}

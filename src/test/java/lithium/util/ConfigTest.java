/*
 * Tests Config with a defaults layer: own entries hide defaults, comments are stripped, references
 * resolve, and keys and values merge. Each test builds fresh Config objects, so no state is shared
 * between tests.
 */
package lithium.util;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class ConfigTest {

	@Test
	public void layerPutsOverDefaultsAndRemoveShowsThemAgain() {
		Config defaults = new Config();
		defaults.put( "host", "localhost" );
		Config config = new Config( defaults );
		assertEquals( "localhost", config.get("host") );

		config.put( "host", "example" );
		assertEquals( "example", config.get("host") );
		assertEquals( "localhost", defaults.get("host") );

		// Removing the own entry shows the default again, because the defaults object was never
		// changed.
		config.remove( "host" );
		assertEquals( "localhost", config.get("host") );

		config.put( "host", "example" );
		// Putting null acts like remove, so the default shows through again.
		config.put( "host", null );
		assertEquals( "localhost", config.get("host") );
	}

	@Test
	public void getStripsTrailingCommentsAndResolvesReferences() {
		Config defaults = new Config();
		// The text from "#" on, and the space before it, is dropped on get, even when the value
		// comes from defaults.
		defaults.put( "dir", "/opt # install dir" );
		Config config = new Config( defaults );
		config.put( "log", "${dir}/log" );
		// A self-reference resolves to empty here, so "a${self}b" gives "ab" and does not loop.
		config.put( "self", "a${self}b" );
		// A "#" with no whitespace before it stays part of the value.
		config.put( "hash", "a#b" );
		// A tab counts as whitespace before "#", so "a\t#note" gives "a".
		config.put( "tab", "a\t#note" );

		assertEquals( "/opt", config.get("dir") );
		assertEquals( "/opt/log", config.get("log") );
		assertEquals( "ab", config.get("self") );
		assertEquals( "a#b", config.get("hash") );
		assertEquals( "a", config.get("tab") );
	}

	@Test
	public void putRefusesNullAndEmptyKeys() {
		Config config = new Config();
		try {
			config.put( null, "v" );
			fail();
		} catch( NullArgumentException e ) {
		}
		try {
			config.put( "", "v" );
			fail();
		} catch( IllegalArgumentException e ) {
			assertEquals( IllegalArgumentException.class, e.getClass() );
		}
	}

	@Test
	public void keySetAndValuesAreSortedAndMerged() {
		Config defaults = new Config();
		defaults.put( "b", "2" );
		defaults.put( "c", "3" );
		Config config = new Config( defaults );
		config.put( "c", "30" );
		config.put( "a", "1" );

		// Keys from both layers appear once each, in sorted order, and "c" takes the own value 30
		// over the default 3.
		assertEquals( Arrays.asList("a","b","c"), Arrays.asList(config.keySet().toArray()) );
		assertEquals( Arrays.asList("1","2","30"), config.values() );
	}
}

/*
 * Tests PropertyUtils.resolvePropertiesInString over a map-backed provider: nested references,
 * unknown names, cycles, excluded names and null arguments.
 */
package lithium.util.properties;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import lithium.util.NullArgumentException;

import org.junit.Test;

public class PropertyUtilsTest {

	/**
	 * An empty exclusion set, so every name may be resolved.
	 */
	private static final Set<String> NONE = Collections.<String>emptySet();

	private static IPropertyProvider provider() {
		Map<String,String> map = new HashMap<String,String>();
		map.put( "name", "world" );
		map.put( "greeting", "hello ${name}" );
		// ping and pong refer to each other, which forms a cycle.
		map.put( "ping", "${pong}" );
		map.put( "pong", "${ping}" );
		return new MapPropertyProviderImpl( map );
	}

	@Test
	public void resolvesThroughMapProvider() {
		// The resolution nests: ${greeting} becomes "hello ${name}", which becomes "hello world".
		assertEquals( "say hello world!", PropertyUtils.resolvePropertiesInString( provider(), "say ${greeting}!", NONE ) );
	}

	@Test
	public void unknownStaysCycleAndExcludedGoEmpty() {
		IPropertyProvider provider = provider();
		// A name the provider lacks is left as written.
		assertEquals( "${nobody} here", PropertyUtils.resolvePropertiesInString( provider, "${nobody} here", NONE ) );
		// The ping/pong cycle resolves to empty text and does not loop.
		assertEquals( "[]", PropertyUtils.resolvePropertiesInString( provider, "[${ping}]", NONE ) );
		// An excluded name becomes empty even though the provider defines it.
		assertEquals( "[]", PropertyUtils.resolvePropertiesInString( provider, "[${name}]", Collections.singleton("name") ) );
	}

	@Test
	public void refusesNullProviderOrString() {
		try {
			PropertyUtils.resolvePropertiesInString( null, "x", NONE );
			fail();
		} catch( NullArgumentException e ) {
		}
		try {
			PropertyUtils.resolvePropertiesInString( provider(), null, NONE );
			fail();
		} catch( NullArgumentException e ) {
		}
	}
}

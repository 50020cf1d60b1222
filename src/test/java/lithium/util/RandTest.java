/*
 * Tests Rand: the seeded sequence of raw ints, and that bounded draws reach every value in their
 * range.
 */
package lithium.util;

import static org.junit.Assert.*;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class RandTest {

	@Test
	public void seedGivesMersenneTwisterSequence() {
		// Seed 5489 is the standard MT19937 default seed. The two expected numbers are its first
		// two outputs, read as unsigned.
		Rand rand = new Rand( 5489 );
		assertEquals( 3499211612L, Integer.toUnsignedLong( rand.nextInt() ) );
		assertEquals( 581869302L, Integer.toUnsignedLong( rand.nextInt() ) );
	}

	@Test
	public void boundedValuesCoverTheirRange() {
		Rand rand = new Rand( 42 );
		// nextInt(8) covers 0 to 7, so the bound itself is never drawn.
		assertEquals( range(0,7), draw( rand, 8, 0 ) );
		assertEquals( range(0,9), draw( rand, 10, 0 ) );
		// nextInt(3,5) covers both ends, 3 and 5.
		assertEquals( range(3,5), draw( rand, 3, 5 ) );
		// Swapping the bounds gives the same range 3 to 5.
		assertEquals( range(3,5), draw( rand, 5, 3 ) );
	}

	// values seen in 1000 draws: nextInt(a) when b is 0, else nextInt(a,b)
	private static Set<Integer> draw( Rand rand, int a, int b ) {
		Set<Integer> seen = new TreeSet<Integer>();
		for( int i=0; i<1000; i++ ) {
			// b == 0 picks the one-argument form, so draw cannot exercise nextInt(a,0).
			seen.add( (b==0) ? rand.nextInt(a) : rand.nextInt(a,b) );
		}
		return seen;
	}

	private static Set<Integer> range( int from, int to ) {
		Set<Integer> set = new TreeSet<Integer>();
		for( int i=from; i<=to; i++ ) {
			set.add( i );
		}
		return set;
	}
}

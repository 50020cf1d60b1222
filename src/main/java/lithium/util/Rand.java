package lithium.util;

/**
 * Int-only Mersenne Twister random number generator.
 */

public class Rand {

	/**
	 * Must use the long constructor; the no-arg one reads this field. Its output is mixed into the
	 * clock so instances made in the same millisecond differ.
	 */
	private static final Rand randRand = new Rand( System.currentTimeMillis() );

	// Period parameters
	private static final int N = 624;
	private static final int M = 397;
	private static final int MATRIX_A = 0x9908b0df;   // constant vector a
	private static final int UPPER_MASK = 0x80000000; // most significant w-r bits
	private static final int LOWER_MASK = 0x7fffffff; // least significant r bits

	// Tempering parameters
	private static final int TEMPERING_MASK_B = 0x9d2c5680;
	private static final int TEMPERING_MASK_C = 0xefc60000;

	private int[] mt = new int[N];  // The array for the state vector
	private int mti;              // mti>=N means the state vector must be regenerated
	private int[] mag01;

	private boolean haveNextGaussian = false;

	public Rand() {
		this(System.currentTimeMillis() ^ randRand.nextInt() );
	}

	public Rand( long seed ) {
		// Initialize generator
		mt[0] = ((int)seed) & 0xffffffff;
		for( int i=1; i<N; i++ ) {
			// int multiplication wraps modulo 2^32.
			mt[i] = (1812433253 * (mt[i-1] ^ (mt[i-1] >>> 30)) + i);

			// See Knuth TAOCP Vol2. 3rd Ed. P.106 for multiplier.
			mt[i] &= 0xffffffff;
		}
		// Forces the first nextInt to regenerate the full state.
		mti = N;

		mag01 = new int[2];
		mag01[0] = 0x0;
		mag01[1] = MATRIX_A;
	}

	/**
	 * Synchronized because mt and mti are shared between callers.
	 */
	public final synchronized int nextInt() {
		int y;
		if( mti >= N ) { // generate mt[N] words at one time
			int kk;
			int[] mt = this.mt;
			int[] mag01 = this.mag01;

			for( kk=0; kk<N-M; kk++ ) {
				y = (mt[kk]&UPPER_MASK)|(mt[kk+1]&LOWER_MASK);
				mt[kk] = mt[kk+M] ^ (y >>> 1) ^ mag01[y & 0x1];
			}

			for(; kk<N-1; kk++ ) {
				y = (mt[kk]&UPPER_MASK)|(mt[kk+1]&LOWER_MASK);
				// M-N is -227, so this reads from the start of the array.
				mt[kk] = mt[kk+(M-N)] ^ (y >>> 1) ^ mag01[y & 0x1];
			}
			y = (mt[N-1]&UPPER_MASK)|(mt[0]&LOWER_MASK);
			mt[N-1] = mt[M-1] ^ (y >>> 1) ^ mag01[y & 0x1];

			mti = 0;
		}

		y = mt[mti++];
		y ^= y >>> 11;                          // TEMPERING_SHIFT_U(y)
		y ^= (y << 7) & TEMPERING_MASK_B;       // TEMPERING_SHIFT_S(y)
		y ^= (y << 15) & TEMPERING_MASK_C;      // TEMPERING_SHIFT_T(y)
		y ^= (y >>> 18);                        // TEMPERING_SHIFT_L(y)

		return y;
	}

	/**
	 * Return a uniformly distributed integer in the range [0,n).
	 * Useful in shuffling objects, e.g., when returning a uniformly chosen object in a list.
	 */
	public final int nextInt( int n ) {
		// n is a power of two: take the high bits
		if( (n & -n) == n ) {
			return (int) ((n * (long)(nextInt()>>>1) ) >> 31 );
		}
		int bits;
		int val;
		do {
			// shift a bit out of the random number
			bits = nextInt() >>> 1;
			val = bits % n;
		} while( bits - val + (n-1) < 0); // if sum passes 2^31, keep trying
		return val;
	}

	/**
	 * Both ends are inclusive and the order does not matter: (3,5) and (5,3) both give 3, 4 or 5.
	 */
	public final int nextInt( int a, int b ) {
		if (a > b) {
			return b + nextInt(a - b + 1);
		} else {
			return a + nextInt(b - a + 1);
		}
	}

}

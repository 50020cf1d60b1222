/*
 * PadCodec whose len-byte prefix is refilled with random bytes on each encode; the inherited
 * decode just drops len leading bytes.
 */
package lithium.util.io;

import java.util.Random;

import lithium.util.NullArgumentException;

public class RandomPadCodec extends PadCodec {

	Random rand;

	public RandomPadCodec( Random rand, int len ) {
		super( new byte[len] );
		if( rand==null )
			throw new NullArgumentException("rand");

		this.rand = rand;
	}

	public byte[] encode( byte[] bytes ) {
		for( int i=0; i<pad.length; i++ ) {
			// Keeps the low 8 bits of each random int and overwrites the same pad array on every
			// call.
			pad[i] = (byte)(rand.nextInt() & 0xff );
		}
		return super.encode(bytes);
	}
}

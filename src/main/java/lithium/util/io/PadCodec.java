/*
 * Puts a fixed pad in front of the data on encode and drops that many leading bytes on decode,
 * e.g. a 2-byte pad plus 3 input bytes gives 5.
 */
package lithium.util.io;

import lithium.util.NullArgumentException;

public class PadCodec implements Codec {

	byte[] pad;

	public PadCodec( byte[] pad ) {
		if( pad==null )
			throw new NullArgumentException("pad");

		this.pad = pad;
	}

	public byte[] encode( byte[] bytes ) {
		byte[] tmp = bytes;
		bytes = new byte[tmp.length+pad.length];
		System.arraycopy( pad, 0, bytes, 0, pad.length );
		System.arraycopy( tmp, 0, bytes, pad.length, tmp.length );
		return bytes;
	}

	public byte[] decode( byte[] bytes ) {
		byte[] tmp = bytes;
		// Input shorter than the pad gives a negative length, and Java throws
		// NegativeArraySizeException.
		bytes = new byte[tmp.length - pad.length];
		System.arraycopy( tmp, pad.length, bytes, 0, bytes.length );
		return bytes;
	}
}

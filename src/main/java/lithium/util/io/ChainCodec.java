/*
 * Combines codecs into a pipeline: encode applies them in the order they were added, and decode
 * undoes them in reverse. An empty chain returns the input unchanged. A runtime failure in any
 * stage is wrapped as an EncodeException or DecodeException.
 */
package lithium.util.io;

import java.io.IOException;

import lithium.util.NullArgumentException;
import lithium.util.SimpleArray;

public class ChainCodec implements Codec {

	private Codec[] codecs = new Codec[0];

	public void add( Codec codec ) {
		if( codec==null )
			throw new NullArgumentException("codec");

		if( codec==this )
			throw new IllegalArgumentException("Recursive ChainCodec");

		codecs = (Codec[])SimpleArray.add( codecs, codec );
	}

	public byte[] encode( byte[] bytes ) throws IOException {
		try {
			for( int i=0; i<codecs.length; i++ ) {
				bytes=codecs[i].encode(bytes);
			}
			return bytes;
		} catch( RuntimeException rte ) {
			throw new EncodeException( "ChainCodec encode failed", rte );
		}
	}

	public byte[] decode( byte[] bytes ) throws IOException {
		try {
			// Reverse order: after add(zip) then add(base64), decode base64-decodes first, then
			// inflates.
			for( int i=codecs.length-1; i>=0; --i ) {
				bytes=codecs[i].decode(bytes);
			}
			return bytes;
		} catch( RuntimeException rte ) {
			throw new DecodeException( "ChainCodec decode failed", rte );
		}
	}
}

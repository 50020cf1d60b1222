/*
 * Deflates on encode and inflates on decode, gathering output through a buffer whose size comes
 * from the input length. With bypass enabled, decode returns input that is not valid deflate data
 * unchanged instead of failing, so plain and compressed data can share one path.
 */
package lithium.util.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class ZipCodec implements Codec {

	int compression = Deflater.DEFAULT_COMPRESSION;

	boolean bypassEnabled;

	public ZipCodec() {
		this(false);
	}

	public ZipCodec( boolean allowZipBypass ) {
		bypassEnabled = allowZipBypass;
	}

	public byte[] encode( byte[] in ) {
		return encode( in, compression );
	}

	public byte[] encode( byte[] in, int comp ) {

		Deflater deflater = new Deflater(comp);
		deflater.setInput(in);
		deflater.finish();

		// Example: 1000 input bytes give min(4096,500)=500; 10 bytes fall to the floor of 64.
		int bufSize = Math.max(64,Math.min(4096,(in.length/2)));

		ByteArrayOutputStream baos = new ByteArrayOutputStream(bufSize);
		byte[] buf = new byte[bufSize];
		while( !deflater.finished() ) {
			int len = deflater.deflate(buf);
			if( len==0 ) {
				break;
			}
			baos.write(buf,0,len);
		}
		deflater.end();
		return baos.toByteArray();
	}

	public byte[] decode( byte[] in ) throws IOException {
		Inflater inflater = new Inflater();
		inflater.setInput(in);

		// Sized for about 2x growth: 100 input bytes give 200, raised to the floor of 256; the cap
		// is 16384.
		int bufSize = Math.max(256,Math.min(16384,(in.length*2)));
		ByteArrayOutputStream baos = new ByteArrayOutputStream(bufSize);
		byte[] buf = new byte[bufSize];

		try {
			while( !inflater.finished() ) {
				int len = inflater.inflate(buf);
				// Zero output means the inflater needs more input or a dictionary, so the loop
				// stops instead of spinning.
				if( len==0 ) {
					break;
				}
				baos.write(buf,0,len);
			}
		} catch( DataFormatException e ) {
			// The native inflater is released on the error path as well as the normal one.
			inflater.end();
			if( bypassEnabled ) {
				return in;
			} else {
				throw new IOException("DataFormatException: "+e.getMessage());
			}
		}
		inflater.end();
		return baos.toByteArray();
	}
}

/*
 * Tests BouncyCodec and CookieCodec: round trips, tamper detection, the cookie text format,
 * reading chain-built input, and key-length checks. All tests share one 16-byte key.
 */
package lithium.util.security;

import static org.junit.Assert.*;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;

import lithium.util.io.ChainCodec;
import lithium.util.io.DecodeException;
import lithium.util.io.EncodeException;
import lithium.util.io.RandomPadCodec;
import lithium.util.io.UrlBase64Codec;
import lithium.util.io.ZipCodec;

import org.bouncycastle.crypto.engines.AESEngine;
import org.junit.Test;

public class SecurityCodecTest {

	private static final Key KEY = new Key( "0123456789abcdef".getBytes() );

	private static final byte[] TEXT = "user=alice; role=admin".getBytes();

	@Test
	public void bouncyCodecRestoresAndDetectsChanges() throws IOException {
		BouncyCodec codec = new BouncyCodec( KEY, new AESEngine() );
		byte[] encoded = codec.encode( TEXT );
		// The output does not start with the plain text, so the text is not copied through as is.
		assertFalse( Arrays.equals( TEXT, Arrays.copyOfRange( encoded, 0, TEXT.length ) ) );
		assertArrayEquals( TEXT, codec.decode( encoded ) );

		// the first bytes hold the MAC
		encoded[0] ^= 1;
		try {
			// Flipping a single bit makes decode fail with DecodeException instead of returning
			// changed bytes.
			codec.decode( encoded );
			fail();
		} catch( DecodeException e ) {
		}
	}

	@Test
	public void cookieCodecPacksAndUnpacks() throws IOException {
		CookieCodec codec = new CookieCodec( KEY );
		byte[] cookie = codec.encode( TEXT );
		// The pattern needs a literal "~2", then sixteen letters or digits, then "~", then at
		// least one more character.
		assertTrue( new String( cookie, "US-ASCII" ).matches( "~2[0-9A-Za-z]{16}~.+" ) );
		assertArrayEquals( TEXT, codec.decode( cookie ) );
	}

	@Test
	public void cookieCodecDecodesVersion1() throws IOException {
		// This chain zips, adds a 4-byte random pad, encrypts and base64-encodes, and its output
		// has no "~2" header. CookieCodec must still decode it.
		ChainCodec version1 = new ChainCodec();
		version1.add( new ZipCodec() );
		version1.add( new RandomPadCodec( new SecureRandom(), 4 ) );
		version1.add( new BouncyCodec( KEY, new AESEngine() ) );
		version1.add( new UrlBase64Codec() );
		assertArrayEquals( TEXT, new CookieCodec( KEY ).decode( version1.encode( TEXT ) ) );
	}

	@Test
	public void cookieCodecRefusesOtherKeyLengths() throws IOException {
		try {
			// A 10-byte key is not refused when the codec is built. It fails only on encode, as
			// EncodeException.
			new CookieCodec( new Key( new byte[10] ) ).encode( TEXT );
			fail();
		} catch( EncodeException e ) {
		}
	}
}

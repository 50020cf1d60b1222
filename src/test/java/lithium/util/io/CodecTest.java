/*
 * Tests the io codecs one by one and in ChainCodec: round trips, order, refused input, and how
 * runtime failures are wrapped.
 */
package lithium.util.io;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

import lithium.util.NullArgumentException;

import org.junit.Test;

public class CodecTest {

	private static final byte[] TEXT = "to be or not to be, to be or not to be, to be or not to be".getBytes();

	@Test
	public void chainEncodesInOrderAndDecodesInReverse() throws IOException {
		ChainCodec pads = new ChainCodec();
		pads.add( new PadCodec( new byte[] {1} ) );
		pads.add( new PadCodec( new byte[] {2} ) );
		// Encoding runs in add order and each PadCodec puts its bytes in front: {9} becomes {1,9},
		// then {2,1,9}.
		assertArrayEquals( new byte[] {2,1,9}, pads.encode( new byte[] {9} ) );
		// Decoding runs in reverse order, so pad 2 is removed first, then pad 1.
		assertArrayEquals( new byte[] {9}, pads.decode( new byte[] {2,1,9} ) );

		ChainCodec zipped = new ChainCodec();
		zipped.add( new ZipCodec() );
		zipped.add( new PadCodec( new byte[] {1,2,3} ) );
		assertArrayEquals( TEXT, zipped.decode( zipped.encode( TEXT ) ) );

		// A chain with no codecs returns the input bytes unchanged.
		assertArrayEquals( TEXT, new ChainCodec().encode( TEXT ) );
	}

	@Test
	public void chainRefusesNullAndItself() {
		ChainCodec chain = new ChainCodec();
		try {
			chain.add( null );
			fail();
		} catch( NullArgumentException e ) {
		}
		try {
			// A chain that contained itself could never finish, so adding it to itself is refused.
			chain.add( chain );
			fail();
		} catch( IllegalArgumentException e ) {
			assertEquals( IllegalArgumentException.class, e.getClass() );
		}
	}

	@Test
	public void chainWrapsRuntimeFailures() throws IOException {
		ChainCodec chain = new ChainCodec();
		chain.add( new PadCodec( new byte[4] ) );
		try {
			// Dropping a 4-byte pad from 2 bytes asks for an array of length 2-4 = -2, which fails
			// as NegativeArraySizeException.
			chain.decode( new byte[2] );
			fail();
		} catch( DecodeException e ) {
			assertTrue( e.getCause() instanceof NegativeArraySizeException );
		}
		try {
			// A null input fails inside the codec with NullPointerException, which the chain wraps
			// in EncodeException.
			chain.encode( null );
			fail();
		} catch( EncodeException e ) {
			assertTrue( e.getCause() instanceof NullPointerException );
		}
	}

	@Test
	public void padsAddAndDropTheirLength() {
		byte[] data = new byte[10];
		Arrays.fill( data, (byte)7 );
		PadCodec pad = new PadCodec( new byte[] {1,2,3,4} );
		byte[] padded = pad.encode( data );
		// 10 data bytes plus the 4-byte pad gives 14.
		assertEquals( 14, padded.length );
		assertArrayEquals( data, pad.decode( padded ) );

		// Random(1) makes the test repeat the same way each run. The two encodings still differ,
		// because each call draws fresh pad bytes.
		RandomPadCodec random = new RandomPadCodec( new Random(1), 4 );
		byte[] first = random.encode( data );
		byte[] second = random.encode( data );
		assertFalse( Arrays.equals( first, second ) );
		assertArrayEquals( data, random.decode( first ) );
		assertArrayEquals( data, random.decode( second ) );
	}

	@Test
	public void zipShrinksAndRestores() throws IOException {
		ZipCodec zip = new ZipCodec();
		byte[] zipped = zip.encode( TEXT );
		// The repeated phrase compresses, so the zipped form is shorter than the text.
		assertTrue( zipped.length < TEXT.length );
		assertArrayEquals( TEXT, zip.decode( zipped ) );
	}

	@Test
	public void zipRefusesOrBypassesOtherData() throws IOException {
		try {
			new ZipCodec().decode( TEXT );
			fail();
		} catch( IOException e ) {
		}
		// With true, input that is not zipped comes back as the very same array instead of
		// failing.
		assertSame( TEXT, new ZipCodec(true).decode( TEXT ) );
	}

	@Test
	public void urlBase64RestoresBytesWithUrlSafeText() throws IOException {
		// Every byte value from 0 to 255 appears once.
		byte[] data = new byte[256];
		for( int i=0; i<data.length; i++ ) {
			data[i] = (byte)i;
		}
		UrlBase64Codec codec = new UrlBase64Codec();
		byte[] text = codec.encode( data );
		// Only letters, digits, "_", "." and "-" may appear, so there is no "+", "/" or "=".
		assertTrue( new String( text, "US-ASCII" ).matches( "[A-Za-z0-9_.-]+" ) );
		assertArrayEquals( data, codec.decode( text ) );
	}
}

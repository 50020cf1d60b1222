import lithium.util.security.CookieCodec;
import lithium.util.security.Key;

/**
 * Packs a text into a cookie with CookieCodec and unpacks it again.
 * Arguments: a key of 16, 24 or 32 characters, and the text.
 */
public class CookieExample {

	public static void main( String[] args ) throws Exception {
		CookieCodec codec = new CookieCodec( new Key( args[0].getBytes("UTF-8") ) );
		byte[] cookie = codec.encode( args[1].getBytes("UTF-8") );
		System.out.println( new String( cookie, "US-ASCII" ) );
		System.out.println( new String( codec.decode( cookie ), "UTF-8" ) );
	}
}

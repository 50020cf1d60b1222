/*
 * Declares a pair of byte transforms, encode and decode, that may throw IOException.
 */
package lithium.util.io;

import java.io.IOException;

public interface Codec {

	byte[] encode( byte[] bytes ) throws IOException;

	byte[] decode( byte[] bytes ) throws IOException;
}

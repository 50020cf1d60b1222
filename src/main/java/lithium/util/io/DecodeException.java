/*
 * IOException for a failed decode, with the underlying failure attached as its cause.
 */
package lithium.util.io;

import java.io.IOException;

public class DecodeException extends IOException {

	public DecodeException() {
		super();
	}

	public DecodeException( String message, Throwable cause ) {
		super(message);
		initCause(cause);
	}
}

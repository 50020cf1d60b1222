/*
 * IOException for a failed encode, with the underlying failure attached as its cause.
 */
package lithium.util.io;

import java.io.IOException;

public class EncodeException extends IOException {

	public EncodeException() {
		super();
	}

	public EncodeException( String message, Throwable cause ) {
		super(message);
		initCause(cause);
	}
}

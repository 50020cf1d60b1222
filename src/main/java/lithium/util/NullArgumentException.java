/*
 * IllegalArgumentException subtype that signals a null argument, by its name.
 */
package lithium.util;

public class NullArgumentException extends IllegalArgumentException {

	public NullArgumentException() {
		super();
	}

	public NullArgumentException( String s ) {
		super(s);
	}
}

package lithium.util.security;

/**
 * Holds the raw key bytes that the ciphers are keyed with.
 */
public class Key {

	private final byte[] raw;

	public Key( byte[] raw ) {
		this.raw = raw;
	}

	public byte[] getRaw() {
		return raw;
	}
}

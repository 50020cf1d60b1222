/*
 * Codec that hands off to Bouncy Castle's URL-safe Base64, so the output uses '-' and '_' instead
 * of '+' and '/'.
 */
package lithium.util.io;

import java.io.IOException;

import org.bouncycastle.util.encoders.UrlBase64;

public class UrlBase64Codec implements Codec {

	public UrlBase64Codec() {
		super();
	}

	public byte[] encode( byte[] bytes ) throws IOException {
		return UrlBase64.encode(bytes);
	}

	public byte[] decode( byte[] bytes ) throws IOException {
		return UrlBase64.decode(bytes);
	}
}

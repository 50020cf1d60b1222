/*
 * Turns bytes into a cookie-safe value and back. Encoding always writes the second format: a fresh
 * 16-character IV is drawn, the data goes through a chain of ZipCodec, an AES-CBC BouncyCodec with
 * zero-byte padding under the key and that IV, and UrlBase64Codec, and the result is prefixed with
 * a ~2, IV, ~ header. Decoding recognises that header and rebuilds the same chain from the
 * embedded IV. Any other input goes to the first format's chain.
 */
package lithium.util.security;

import java.io.IOException;
import java.security.SecureRandom;

import lithium.util.NullArgumentException;
import lithium.util.Rand;
import lithium.util.io.ChainCodec;
import lithium.util.io.Codec;
import lithium.util.io.RandomPadCodec;
import lithium.util.io.UrlBase64Codec;
import lithium.util.io.ZipCodec;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.paddings.ZeroBytePadding;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * CookieCodec wraps a chain of codecs in a standard way to avoid
 * accidental incompatibilities.<p/>
 */
public class CookieCodec implements Codec
{
	private Key key;

	private Rand rand;

	/**
	 * One generator is shared by all encode calls to draw IV characters.
	 */
	private final SecureRandom ivRandom = new SecureRandom();

	public CookieCodec(Key key) {
		if (key == null) throw new NullArgumentException("key");
		this.key = key;
		this.rand = new Rand(new SecureRandom().nextLong());
	}

	public Key getKey() {
		return key;
	}

	/**
	 * Its BouncyCodec uses the key-and-engine constructor, so AES runs in CFB mode and a CFB MAC
	 * is stored ahead of the ciphertext.
	 */
	protected Codec getCodecVersion1() {
		ChainCodec codec = new ChainCodec();
		codec.add(new ZipCodec());
		codec.add(new RandomPadCodec(new SecureRandom(), 4));
		codec.add(new BouncyCodec(key, new AESEngine()));
		codec.add(new UrlBase64Codec());
		return codec;
	}

	/**
	 * The IV is the 16 ASCII header bytes, matching the AES block size that CBC needs. No MAC is
	 * added in this format.
	 */
	private Codec getCodecVersion2(final byte[] iv) {
		ChainCodec codec = new ChainCodec();
		codec.add(new ZipCodec(true));
		BufferedBlockCipher cipher =
		  new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESEngine()),
		                                new ZeroBytePadding());
		CipherParameters params =
	      new ParametersWithIV(new KeyParameter(key.getRaw()), iv);
	    codec.add(new BouncyCodec(cipher, params, null));
	    codec.add(new UrlBase64Codec());
	    return codec;
	}

	/* (non-Javadoc)
	 * @see lithium.util.io.Codec#encode(byte[])
	 */
	public byte[] encode(byte[] bytes) throws IOException {
		byte iv[] = new byte[16];
		for (int i=0; i<iv.length; i++) {
		  // Each byte is one of 62 letters and digits, so the IV is printable and can sit in the
		  // header as plain text.
		  iv[i] = (byte)"1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
		          .charAt(ivRandom.nextInt(
		          "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".length()));
		}
		// The header is 19 bytes: ~2, the 16 IV characters, then ~. Decode checks positions 0, 1
		// and 18.
		byte[] ivb = new StringBuffer().
		               append("~2").
		               append(new String(iv,"US-ASCII")).
		               append("~").toString().getBytes("US-ASCII");

		byte[] b = getCodecVersion2(iv).encode(bytes);
		byte[] r = new byte[ivb.length + b.length];
		System.arraycopy(ivb, 0, r, 0, ivb.length);
		System.arraycopy(b, 0, r, ivb.length, b.length);

		return r;
	}

	/* (non-Javadoc)
	 * @see lithium.util.io.Codec#decode(byte[])
	 */
	public byte[] decode(byte[] bytes) throws IOException {
		if (bytes == null) throw new NullArgumentException("bytes");

		// The length must exceed 18 so that index 18 exists. For example, a 40-byte input with
		// this header yields an IV from bytes 2 to 17 and a 21-byte body starting at byte 19.
		if (bytes.length > (2 + 16) &&
		    bytes[0] == '~' && bytes[1] == '2' &&
		    bytes[2 + 16] == '~') {

			byte[] iv = new byte[16];
			System.arraycopy(bytes, 2, iv, 0, 16);

			byte[] b = new byte[bytes.length - 16 - 3];
			System.arraycopy(bytes, 16 + 3, b, 0, b.length);

			return getCodecVersion2(iv).decode(b);
		}
		else {
			// Any input without the header, including one too short to hold it, is read as the
			// first format.
			return getCodecVersion1().decode(bytes);
		}
	}
}

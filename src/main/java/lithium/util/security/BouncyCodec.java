package lithium.util.security;

import java.io.IOException;

import lithium.util.NullArgumentException;
import lithium.util.io.Codec;
import lithium.util.io.DecodeException;
import lithium.util.io.EncodeException;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Mac;
import org.bouncycastle.crypto.macs.CFBBlockCipherMac;
import org.bouncycastle.crypto.modes.CFBBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * A Codec preforms encoding and decoding given an initialized
 * SymmetricCipher.<p/>
 */
public class BouncyCodec implements Codec {
    private final CipherParameters params;
    private final BufferedBlockCipher cipher;
    private final Mac mac;

    /**
     * Constructs a new BouncyCodec using the cipher specifed.<p/>
     */
    public BouncyCodec(final Key key, final BlockCipher engine) {
        if (key == null) throw new NullArgumentException("key");
        if (engine == null) throw new NullArgumentException("engine");
        this.params = new KeyParameter(key.getRaw());
        this.cipher = new PaddedBufferedBlockCipher(new CFBBlockCipher(engine, 24));
        this.mac = new CFBBlockCipherMac(cipher.getUnderlyingCipher(), 24, 24);
    }

    /**
     * Constructs a new BouncyCodec using the cipher and parameters
     * specifed.<p/>
     */
    public BouncyCodec(final Key key, final BufferedBlockCipher cipher) {
        this(key, cipher, null);
    }

    /**
     * Constructs a new BouncyCodec using the cipher and parameters
     * specifed.<p/>
     */
    public BouncyCodec(final Key key, final BufferedBlockCipher cipher, final Mac mac) {
        this(cipher, getKeyParameter(key), mac);
    }

    /**
     * Constructs a new BouncyCodec using the cipher and parameters
     * specifed.<p/>
     */
    public BouncyCodec(final BufferedBlockCipher cipher, final CipherParameters params, final Mac mac) {
        if (cipher == null) throw new NullArgumentException("cipher");

        this.params = params;
        this.cipher = cipher;
        this.mac = mac;
    }

    private final static KeyParameter getKeyParameter(final Key key) {
        if (key == null) throw new NullArgumentException("key");
        return new KeyParameter(key.getRaw());
    }

    /**
     * Encode byte array using the cipher specifed to construct
     * the BouncyCodec.<p/>
     *
     * @throws EncodeException if the encode operation cannot
     * be preformed.<p/>
     */
    public synchronized byte[] encode(final byte[] bytes)
        throws IOException
    {
        try {
            cipher.reset();
            cipher.init(true, params);
            int mlen = mac == null ? 0 : mac.getMacSize();
            byte[] b = new byte[cipher.getOutputSize(bytes.length) + mlen];
            if (mac != null) {
                mac.reset();
                mac.init(params);
                mac.update(bytes, 0, bytes.length);
                mac.doFinal(b, 0);
            }

            int l = cipher.processBytes(bytes, 0, bytes.length, b, mlen);
            cipher.doFinal(b, l + mlen);
            return b;
        }
        catch(Exception e) {
            throw new EncodeException("BouncyCodec encode failed", e);
        }
    }

    /**
     * Decode byte array using the cipher parameters specifed to
     * construct the BouncyCodec.<p/>
     *
     * @throws DecodeException if the decode operation cannot be
     * preformed.<p/>
     *
     * @throws NullArgumentException if <code>bytes</code> is null
     */
    public synchronized byte[] decode(final byte[] bytes)
        throws IOException
    {
        if (bytes == null) throw new NullArgumentException("bytes");
        try {
            /** RESET THE BLOCK CIPHER ENGINE **/
            cipher.reset();

            /** INITIALIZE THE BLOCK CIPHER ENGINE **/
            cipher.init(false, params);

            int mlen = mac == null ? 0 : mac.getMacSize();
            /** DECODE THE AMOUNT OF DATA WE ARE EXPECTING TO DECODE **/
            byte[] b = new byte[cipher.getOutputSize(bytes.length - mlen)];

            /** PROCESS THE INPUT BYTES **/
            int l = cipher.processBytes(bytes, mlen, bytes.length-mlen, b, 0);
            l += cipher.doFinal(b, l);

            if (l != b.length) {
                byte n[] = b;
                b = new byte[l];
                System.arraycopy(n, 0, b, 0, l);
            }

            if (mac != null) {
                byte m[] = new byte[mlen];

                mac.reset();
                mac.init(params);
                mac.update(b, 0, l);
                mac.doFinal(m, 0);

                for (int i=0; i<m.length; i++) {
                    if (m[i] != bytes[i]) {
                        throw new IOException("MAC failed");
                    }
                }
            }

            return b;
        }
        catch(Exception e) {
            throw new DecodeException("BouncyCodec decode failed", e);
        }
    }
}

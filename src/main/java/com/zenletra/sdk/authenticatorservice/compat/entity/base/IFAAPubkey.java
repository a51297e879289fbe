/*
 * Wraps a Java PublicKey and serializes its two numeric components as length-prefixed
 * little-endian byte fields. The constructor picks a key type from the algorithm name once, and
 * getEncoded branches on that stored type to take either the EC point coordinates or the RSA
 * modulus and exponent.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.base;

import com.zenletra.sdk.authenticatorservice.compat.constants.KeyType;
import com.zenletra.sdk.authenticatorservice.compat.constants.PubkeyEncodeType;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;

public class IFAAPubkey {

    private PublicKey publicKey;

    private int keyType;

    /**
     * Matching is by substring with EC checked first. A name containing neither leaves keyType at
     * its default 0, and getEncoded then throws unless 0 equals one of the two KeyType values.
     */
    public IFAAPubkey(PublicKey publicKey) {
        if (publicKey.getAlgorithm().contains("EC")) {
            this.keyType = KeyType.KEY_ECDSA256.getValue();
        } else if (publicKey.getAlgorithm().contains("RSA")) {
            this.keyType = KeyType.KEY_RSA2048.getValue();
        }
        this.publicKey = publicKey;
    }

    public int getKeyType() {
        return keyType;
    }

    /**
     * The argument is only checked against the two allowed codes; it does not choose the layout,
     * which depends on keyType alone.
     */
    public byte[] getEncoded(int pubkeyAlgEncode) throws AuthenticatorException {
        if (pubkeyAlgEncode == PubkeyEncodeType.KEY_ENCODE_ALG_RSA_2048_PSS_RAW.getValue()
                || pubkeyAlgEncode == PubkeyEncodeType.KEY_ENCODE_ALG_ECC_NISTP256R1_X962_RAW.getValue()
                ) {
        } else {
            throw new AuthenticatorException("PubkeyEncodeType " + pubkeyAlgEncode + " not support.");
        }

        byte[] n;
        byte[] e;
        if (this.keyType == KeyType.KEY_ECDSA256.getValue()) {
            ECPublicKey ecpub = (ECPublicKey) this.publicKey;
            // BigInteger.toByteArray gives minimal two's-complement bytes, so a 32-byte coordinate
            // with its top bit set becomes 33 bytes with a leading zero, and one with leading zero
            // bytes comes out shorter; the length prefixes carry the actual sizes.
            n = ecpub.getW().getAffineX().toByteArray();
            e = ecpub.getW().getAffineY().toByteArray();
        } else if (this.keyType == KeyType.KEY_RSA2048.getValue()) {
            RSAPublicKey rsapub = (RSAPublicKey) this.publicKey;
            n = rsapub.getModulus().toByteArray();
            e = rsapub.getPublicExponent().toByteArray();
        } else {
            throw new AuthenticatorException("keyType " + this.keyType + " not support.");
        }
        // n/e -> byte data
        ByteBuffer dst = ByteBuffer.allocate(8 + n.length + e.length);
        // The extra 8 bytes are the two 4-byte prefixes; a 2048-bit modulus with its top bit set
        // and exponent 65537 give 8 + 257 + 3 = 268 bytes.
        dst.order(ByteOrder.LITTLE_ENDIAN);
        dst.putInt(n.length);
        dst.put(n);
        dst.putInt(e.length);
        dst.put(e);
        return dst.array();
    }

}

/*
 * Parses a little-endian certificate blob into byte fields n, e and sign after checking its count
 * and encoding type, then builds a separate chain buffer from n and e only. The constructor does
 * all the work, reading the fields in wire order through the shared readBytes helper.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.base;

import com.zenletra.sdk.authenticatorservice.compat.constants.CertEncodeType;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IFAACert {

    private byte[] n;
    private byte[] e;
    private byte[] sign;
    private int certAlgEncode;
    private byte[] certChain;

    // certCount| certAlgEncode| nLen| n| eLen| e| signLen| sign
    public IFAACert(byte[] data) throws AuthenticatorException {
        // A read past the end, whether by getInt or readBytes, raises an unchecked
        // BufferUnderflowException rather than an AuthenticatorException, and a null data array
        // fails inside wrap.
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Only one certificate is parsed even when certCount is above 1, and any bytes after sign
        // are ignored.
        int certCount = buffer.getInt();
        if (certCount < 1) {
            throw new AuthenticatorException(1001, "certCount " + certCount + " not support.");
        }
        this.certAlgEncode = buffer.getInt();
        if (CertEncodeType.CERT_ENCODE_ALG_IFAA.getValue() != this.certAlgEncode) {
            throw new AuthenticatorException(1001, "certAlgEncode " + this.certAlgEncode + "not support.");
        }
        this.n = readBytes(buffer);
        this.e = readBytes(buffer);
        this.sign = readBytes(buffer);

        this.certChain = buildCertChain();
    }

    /**
     * Reads a 4-byte length and then that many bytes; the bounds check turns a negative or
     * oversized length into BufferUnderflowException before any array is allocated.
     */
    private static byte[] readBytes(ByteBuffer buffer) {
        int len = buffer.getInt();
        if (len < 0 || len > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] out = new byte[len];
        buffer.get(out);
        return out;
    }

    /**
     * Writes nLen|n|eLen|e and leaves out the header and sign; for a 256-byte n and a 3-byte e
     * that is 4 + 256 + 4 + 3 = 267 bytes.
     */
    private byte[] buildCertChain() {
        ByteBuffer buffer = ByteBuffer.allocate(4 + this.n.length + 4 + this.e.length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(this.n.length);
        buffer.put(this.n);
        buffer.putInt(this.e.length);
        buffer.put(this.e);
        return buffer.array();
    }

    public byte[] getN() {
        return n;
    }

    public byte[] getE() {
        return e;
    }

    public byte[] getSign() {
        return sign;
    }

    public int getCertAlgEncode() {
        return certAlgEncode;
    }

    public byte[] getCertChain() {
        return certChain;
    }
}

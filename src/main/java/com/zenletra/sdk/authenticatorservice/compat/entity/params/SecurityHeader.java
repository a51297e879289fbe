/*
 * Parses the start of a little-endian request into a version, a signature, a package name and a
 * command, and records how many bytes the header spans. All parsing happens in the constructor;
 * the setters only overwrite fields afterwards, without re-parsing.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.params;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SecurityHeader {

    private int version = 0;
    private byte[] signature = null;
    private String packageName = null;
    private int command = -1;
    private int headerTotalLen = 0;

    /**
     * Nothing is caught here: short or malformed data raises BufferUnderflowException and null
     * data raises NullPointerException. The package name is decoded with the platform default
     * charset.
     */
    public SecurityHeader(byte[] data) {

        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.version = buffer.getInt();
        this.signature = readBytes(buffer);
        byte[] packageNameBuffer = readBytes(buffer);
        this.packageName = new String(packageNameBuffer);
        this.command = buffer.getInt();

        // The total counts 4 bytes beyond the command that this constructor does not read. For
        // example, a 64-byte signature and an 11-byte name mean 4 + 4 + 64 + 4 + 11 + 4 = 91 bytes
        // read, so headerTotalLen is 95.
        this.headerTotalLen = buffer.position() + 4;
    }

    /**
     * The bounds check turns a negative or oversized length prefix into BufferUnderflowException
     * before any array is allocated.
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

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public byte[] getSignature() {
        return signature;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public int getHeaderTotalLen() {
        return headerTotalLen;
    }

    public void setHeaderTotalLen(int headerTotalLen) {
        this.headerTotalLen = headerTotalLen;
    }
}

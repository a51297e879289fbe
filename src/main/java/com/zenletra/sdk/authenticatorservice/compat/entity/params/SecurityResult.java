/*
 * Holds a result code and a payload, and turns them into bytes on demand. The constructor replaces
 * null data with an empty array, so getSecurityResult never sees null.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.params;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Security result: little-endian result code, data length, then the data.
 */
public class SecurityResult {
    private int resultCode = 0;
    private byte[] data = null;

    public SecurityResult(int resultCode, byte[] data) {
        this.resultCode = resultCode;
        if (data == null)
            this.data = new byte[0];
        else
            this.data = data;
    }

    public byte[] getSecurityResult() {
        // The two 4-byte ints take 8 header bytes. For example, code 1 with 3 data bytes yields 11
        // bytes, and null data yields only the 8-byte header.
        ByteBuffer byteBuffer = ByteBuffer.allocate(8 + data.length);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putInt(resultCode);
        byteBuffer.putInt(data.length);
        byteBuffer.put(data);
        return byteBuffer.array();
    }
}

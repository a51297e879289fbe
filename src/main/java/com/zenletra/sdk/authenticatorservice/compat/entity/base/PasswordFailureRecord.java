/*
 * Holds a version, a failure counter and a timestamp, and converts them to and from a fixed
 * 16-byte little-endian record: version (4), counter (4), timestamp (8). A new record starts at
 * version 1 with counter and timestamp at zero. setPasswordFailureRecord loads stored bytes and
 * getEncoded writes them back in the same layout.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PasswordFailureRecord {
    private static final int DEFAULT_VERSION = 1;

    private int version;
    private int failureCounter;
    private long lastCheckedTimestamp;

    public PasswordFailureRecord() {
        this.failureCounter = 0;
        this.lastCheckedTimestamp = 0L;
        this.version = DEFAULT_VERSION;
    }

    /**
     * Returns false for null, empty or too-short input instead of throwing. On a short buffer,
     * fields read before the underflow keep their new values, and bytes past the first 16 are
     * ignored.
     */
    public boolean setPasswordFailureRecord(byte[] data) {

        if (data == null || data.length < 1) {
            return false;
        }

        try {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            this.version = buffer.getInt();
            this.failureCounter = buffer.getInt();
            this.lastCheckedTimestamp = buffer.getLong();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public byte[] getEncoded() {
        ByteBuffer buffer = ByteBuffer.allocate(4 + 4 + 8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(this.version);
        buffer.putInt(this.failureCounter);
        buffer.putLong(this.lastCheckedTimestamp);
        return buffer.array();
    }

    public void addFailureCounter() {
        // There is no upper bound, so the counter wraps to Integer.MIN_VALUE after
        // Integer.MAX_VALUE.
        failureCounter++;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getFailureCounter() {
        return failureCounter;
    }

    public void setFailureCounter(int failureCounter) {
        this.failureCounter = failureCounter;
    }

    public long getLastCheckedTimestamp() {
        return lastCheckedTimestamp;
    }

    public void setLastCheckedTimestamp(long lastCheckedTimestamp) {
        this.lastCheckedTimestamp = lastCheckedTimestamp;
    }
}

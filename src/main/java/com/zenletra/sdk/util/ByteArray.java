/*
 * Cursor over a caller-owned fixed-size array, where reads and writes advance one shared position
 * and going past the end throws ArrayIndexOutOfBoundsException.
 */
package com.zenletra.sdk.util;

/**
 * 带读写位置的字节数组（小端），用于 TLV 编解码
 */
public class ByteArray {
    private final byte[] data;
    private int position;

    public ByteArray(byte[] data) {
        this.data = data;
    }

    public static ByteArray wrap(byte[] data) {
        return new ByteArray(data);
    }

    /**
     * Writes the low byte first, so 0x1234 becomes 34 12, and only the low 16 bits are kept.
     */
    public void writeUINT16(int value) {
        data[position++] = (byte) (value & 0xFF);
        data[position++] = (byte) ((value >> 8) & 0xFF);
    }

    /**
     * Copies the first length bytes of src at the cursor and moves the cursor past them.
     */
    public void write(byte[] src, int length) {
        System.arraycopy(src, 0, data, position, length);
        position += length;
    }

    /**
     * Inverse of writeUINT16, where the masks keep the result in 0..65535, so FF FF reads as 65535
     * rather than -1.
     */
    public int readUINT16() {
        int low = data[position++] & 0xFF;
        int high = data[position++] & 0xFF;
        return low | (high << 8);
    }

    public byte readByte() {
        return data[position++];
    }

    /**
     * True once the cursor reaches or passes the array length, so an empty array is at its end
     * from the start.
     */
    public boolean end() {
        return position >= data.length;
    }

    public int position() {
        return position;
    }
}

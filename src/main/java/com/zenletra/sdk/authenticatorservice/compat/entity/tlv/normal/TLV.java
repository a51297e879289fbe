/*
 * Builds BER-style tag-length-value encodings eagerly in the constructor. The tag becomes its
 * hex-digit bytes, the length uses short or long form, and the full encoding is cached for getTLV.
 * The list constructor nests children by concatenating their cached encodings as its value, so
 * trees are built bottom-up and never change afterwards.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.tlv.normal;

import com.zenletra.sdk.util.HexUtils;

import java.util.List;

public class TLV {
    private byte[] tag;
    private byte[] length;
    private byte[] value;
    private byte[] tlv;

    public TLV(int tag, byte[] value) {
        this.tag = encodeTag(tag);
        // A null or empty value is encoded with length 0. The value is stored as given, so
        // getValue may return null while getTLV holds only the tag and length.
        if (null == value || value.length < 1) {
            this.length = encodeLength(0);
        } else {
            this.length = encodeLength(value.length);
        }
        this.value = value;

        this.tlv = concat(this.tag, this.length, this.value);
    }

    public TLV(int tag, List<TLV> value) {
        this.tag = encodeTag(tag);
        // The first pass sums the sizes of usable children, skipping nulls and empty encodings, so
        // the value array can be allocated exactly. The second pass copies those children in list
        // order using the same skipping rules.
        int length = 0;
        if (null != value && value.size() > 0) {
            for (TLV child : value) {
                if (null == child) {
                    continue;
                }
                byte[] childTlv = child.getTLV();
                if (null == childTlv || childTlv.length < 1) {
                    continue;
                }
                length += child.getTLV().length;
            }
        }
        this.length = encodeLength(length);

        byte[] value_ = new byte[length];
        if (null != value && value.size() > 0) {
            int start = 0;
            for (int i = 0; i < value.size(); i++) {
                TLV child = value.get(i);
                if (null == child) {
                    continue;
                }
                byte[] childTlv = child.getTLV();
                if (null == childTlv || childTlv.length < 1) {
                    continue;
                }
                length = child.getTLV().length;
                System.arraycopy(child.getTLV(), 0, value_, start, length);
                start += length;
            }
        }
        this.value = value_;
        this.tlv = concat(this.tag, this.length, this.value);

    }

    /**
     * Null or empty parts count as zero-length, so a null value yields just the tag followed by
     * the length.
     */
    private byte[] concat(byte[] tag, byte[] l, byte[] value) {
        int t_length = 0,
                l_length = 0,
                v_length = 0;
        if (null != tag && tag.length > 0) {
            t_length = tag.length;
        }
        if (null != l && l.length > 0) {
            l_length = l.length;
        }
        if (null != value && value.length > 0) {
            v_length = value.length;
        }
        byte[] tlv = new byte[t_length + l_length + v_length];
        if (t_length > 0) {
            System.arraycopy(tag, 0, tlv, 0, tag.length);
        }
        if (l_length > 0) {
            System.arraycopy(l, 0, tlv, t_length, l.length);
        }
        if (v_length > 0) {
            System.arraycopy(value, 0, tlv, t_length + l_length, value.length);
        }
        return tlv;
    }

    private byte[] encodeTag(int tag) {
        // Hex digits are left-padded to an even count so each pair maps to one byte. For example,
        // 0x5 becomes "05", one byte, and 0x9F1A becomes the two bytes 9F 1A.
        String t = Integer.toHexString(tag);
        if ((t.length() % 2) != 0) {
            t = '0' + t;
        }
        return HexUtils.hexStringToByteArray(t);
    }

    public byte[] getTag() {
        return this.tag;
    }

    public byte[] getL() {
        return this.length;
    }

    public byte[] getValue() {
        return this.value;
    }

    public byte[] getTLV() {
        return this.tlv;
    }


    private byte[] encodeLength(int length) {
        byte[] l;
        // Under 0x80 the length is a single byte. Otherwise the first byte is 0x80 plus the count
        // of big-endian length bytes that follow, so 200 gives 81 C8 and 300 gives 82 01 2C.
        if (length < 0x80) {
            l = new byte[]{(byte) length};
        } else if (length < 0x100) {
            l = new byte[2];
            l[0] = (byte) (0x80 | 0x01);
            l[1] = (byte) length;
        } else if (length < 0x10000) {
            l = new byte[3];
            l[0] = (byte) (0x80 | 0x02);
            l[1] = (byte) (length >> 8);
            l[2] = (byte) length;
        } else if (length < 0x1000000) {
            l = new byte[4];
            l[0] = (byte) (0x80 | 0x03);
            l[1] = (byte) (length >> 16);
            l[2] = (byte) (length >> 8);
            l[3] = (byte) length;
        } else {
            l = new byte[5];
            l[0] = (byte) (0x80 | 0x04);
            l[1] = (byte) (length >> 24);
            l[2] = (byte) (length >> 16);
            l[3] = (byte) (length >> 8);
            l[4] = (byte) length;
        }
        return l;
    }

}

/*
 * Models a tree of tag-length-value nodes with 16-bit tags and lengths, and converts it to bytes
 * and back. A node carries either children or a raw value. encode first runs calcLength, which
 * sets every node's length from the bottom up, and then writes tag, length and contents
 * recursively into one shared ByteArray. decode reads a node's tag, length and value bytes, and
 * for directory tags it re-parses that value into child nodes. findByTag and the ByTag helpers
 * search the tree depth-first.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa;

import com.zenletra.sdk.authenticatorservice.compat.exception.TLVException;
import com.zenletra.sdk.util.ByteArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * TLV Entity
 */
public class TLV {
    int tag;
    int length;
    byte[] value;
    /**
     * When non-null, children take precedence over value in calcLength and in encoding. decode
     * fills both fields: value keeps the raw bytes and children holds their parsed form.
     */
    List<TLV> children;

    public static final int UINT16_MIN = 0;
    public static final int UNIT16_MAX = 65535;

    public TLV() {
    }

    public TLV(int tag) {
        setTag(tag);
    }

    public TLV(int tag, int length) {
        this.tag = tag;
        this.length = length;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        if (tag < UINT16_MIN || tag > UNIT16_MAX) {
            throw new IllegalArgumentException("Tag should be a unsigned int 16, range " + UINT16_MIN + "~" + UNIT16_MAX);
        }
        this.tag = tag;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        if (length < UINT16_MIN || length > UNIT16_MAX) {
            throw new IllegalArgumentException("Length should be a unsigned int 16, range " + UINT16_MIN + "~" + UNIT16_MAX);
        }
        this.length = length;
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    public void setValue(byte value) {
        this.value = new byte[1];
        this.value[0] = value;
    }

    public void setValueUINT16(int value) {
        this.value = new byte[2];
        ByteArray ba = ByteArray.wrap(this.value);
        ba.writeUINT16(value);
    }

    public void setValue(String value) {
        try {
            this.setValue(value.getBytes("UTF-8"));
        } catch (Exception e) {

        }
    }

    public List<TLV> getChildren() {
        return children;
    }

    public void setChildren(List<TLV> children) {
        this.children = children;
    }

    /**
     * Pre-order depth-first search. This node is checked first, then each child subtree in list
     * order, so the first match wins. Null means no node in the tree has the tag.
     */
    public TLV findByTag(int tag) {
        TLV cur = null;
        if (this.tag == tag) {
            cur = this;
        } else if (children != null) {
            for (TLV tlv : children) {
                cur = tlv.findByTag(tag);
                if (cur != null)
                    break;
            }
        }
        return cur;
    }

    public byte[] getValueByTag(int tag) {
        TLV tlv = this.findByTag(tag);
        return tlv != null ? tlv.getValue() : null;
    }

    /**
     * Returns whether a node was found. Only the first match is changed, and its length field
     * stays stale until calcLength or encode runs.
     */
    public boolean setValueByTag(int tag, byte[] value) {
        TLV tlv = this.findByTag(tag);
        if (tlv != null)
            tlv.setValue(value);
        return tlv != null;
    }

    public boolean setValueByTag(int tag, String value) throws Exception {
        return this.setValueByTag(tag, value.getBytes("UTF-8"));
    }

    /**
     * Sets this node's length from its contents and returns the node's full encoded size, which
     * adds 4 header bytes for tag and length. For example, a parent with leaf children holding 3
     * and 5 bytes gets length 7+9=16 and returns 20. setLength throws if any sum exceeds 65535.
     */
    public int calcLength() {
        int len = 0;
        if (this.children == null) {
            if (this.value != null)
                len += this.value.length;
            this.setLength(len);
        } else {
            for (TLV tlv : this.children) {
                len += tlv.calcLength();
            }
            this.setLength(len);
        }
        return len + 4;
    }

    public byte[] encode() {
        this.calcLength();
        // The extra 4 bytes hold this node's tag and length ahead of its contents.
        byte[] buffer = new byte[4 + this.length];
        this.encode(new ByteArray(buffer));
        return buffer;
    }

    /**
     * Returns only the contents, without this node's own header. Each child is still written with
     * its own header.
     */
    public byte[] encodeValue() {
        this.calcLength();
        byte[] buffer = new byte[this.length];
        this.encodeValue(new ByteArray(buffer));
        return buffer;
    }

    protected void encode(final ByteArray buffer) {
        this.calcLength();
        buffer.writeUINT16(this.tag);
        buffer.writeUINT16(this.length);

        if (this.children != null) {
            for (TLV tlv : this.children) {
                tlv.encode(buffer);
            }
        } else if (value != null) {
            buffer.write(value, value.length);
        }
    }

    protected void encodeValue(final ByteArray buffer) {
        this.calcLength();
        if (this.children != null) {
            for (TLV tlv : this.children) {
                tlv.encode(buffer);
            }
        } else if (value != null) {
            buffer.write(value, value.length);
        }
    }

    public void decode(byte[] buffer) throws TLVException {
        try {
            ByteArray ba = new ByteArray(buffer);
            this.decode(ba);
        } catch (Exception e) {
            e.printStackTrace();
            throw new TLVException(e);
        }
    }

    public void decode(ByteArray buffer) throws TLVException {
        try {
            // Reads one node from the buffer's current position, so consecutive calls on one
            // buffer walk through sibling nodes. Any read failure is wrapped in TLVException.
            tag = buffer.readUINT16();
            length = buffer.readUINT16();
            value = new byte[length];
            for (int i = 0; i < length; i++) {
                value[i] = buffer.readByte();
            }
            this.decodeValueIntoChildren();
        } catch (Exception e) {
            e.printStackTrace();
            throw new TLVException(e);
        }
    }

    public void decodeValueIntoChildren() throws TLVException {
        // Only directory tags are parsed as nested nodes. The loop runs until the value bytes are
        // used up, and each child decodes its own children recursively. Clearing existing children
        // first keeps repeated decodes from piling up duplicates.
        if (isDirectory()) {
            try {
                ByteArray ba = new ByteArray(this.value);
                if (this.children == null)
                    this.children = new ArrayList<>();
                else
                    this.children.clear();
                while (!ba.end()) {
                    TLV tlv = new TLV();
                    tlv.decode(ba);
                    this.children.add(tlv);
                }
            } catch (Exception e) {
                throw new TLVException(e);
            }
        }
    }

    public boolean isDirectory() {
        // Tags 0 through 0x8000 count as containers. For example, 0x8000 is a directory while
        // 0x8001 is a leaf.
        return tag <= 0x8000;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((children == null) ? 0 : children.hashCode());
        result = prime * result + length;
        result = prime * result + tag;
        result = prime * result + Arrays.hashCode(value);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TLV other = (TLV) obj;
        // length is part of equality, so two trees with equal contents compare unequal unless
        // their lengths were set the same way, for example by calcLength or decode.
        if (children == null) {
            if (other.children != null)
                return false;
        } else if (!children.equals(other.children))
            return false;
        if (length != other.length)
            return false;
        if (tag != other.tag)
            return false;
        if (!Arrays.equals(value, other.value))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "TLV [tag=" + tag + ", length=" + length + ", value=" + Arrays.toString(value) + ", children="
                + children + "]";
    }

}

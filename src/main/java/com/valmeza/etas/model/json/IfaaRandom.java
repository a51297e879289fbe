/*
 * Wraps a 32-byte random value from EtasKeystore, drawn once when the object is constructed.
 */
package com.valmeza.etas.model.json;

import com.zenletra.sdk.authenticatorservice.compat.manager.EtasKeystore;

/**
 * 密钥交换用的 32 字节随机数
 */
public class IfaaRandom {
    private byte[] random;

    public IfaaRandom() {
        random = EtasKeystore.random(32);
    }

    /**
     * Returns the internal array itself, so a caller that changes its bytes changes this object's
     * value.
     */
    public byte[] getRandom() {
        return random;
    }
}

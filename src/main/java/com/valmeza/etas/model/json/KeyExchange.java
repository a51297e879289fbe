/*
 * Key-exchange model: the random and the encrypted master secret are set before sending, and the
 * random and master IV are read back; the secret and IV travel as JSON strings.
 */
package com.valmeza.etas.model.json;

/**
 * 密钥交换报文：随机数、加密后的主密钥、主密钥 IV（Base64）
 */
public class KeyExchange {
    private IfaaRandom random;
    private String masterSecret;
    private String masterIv;

    public IfaaRandom getRandom() {
        return random;
    }

    public void setRandom(IfaaRandom random) {
        this.random = random;
    }

    public void setMasterSecret(String masterSecret) {
        this.masterSecret = masterSecret;
    }

    public String getMasterIv() {
        return masterIv;
    }
}

/*
 * Keeps one random value and a 32-byte secret, both created at construction, and uses them for a
 * session handshake. createKeyExchange wraps the secret with the keystore key under the alias
 * "ifaa.transport.encrypt.key" (RSA PKCS#1 v1.5) and packages it with the local random. calSession
 * then takes the peer's KeyExchange and derives an AES key and an HMAC key from the secret and
 * both randoms. decryptData uses that SessionKey to decrypt and authenticate a framed payload.
 * Both calSession and decryptData depend on the same instance, so its secret must be the one that
 * was sent.
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import android.util.Base64;

import com.valmeza.etas.model.json.IfaaRandom;
import com.valmeza.etas.model.json.KeyExchange;
import com.valmeza.etas.model.json.SessionKey;
import com.zenletra.sdk.auth.AuthenticatorLOG;
import com.zenletra.sdk.util.AESUtils;
import com.zenletra.sdk.util.DataUtils;
import com.zenletra.sdk.util.HmacUtils;
import com.zenletra.sdk.util.PRFUtils;
import com.zenletra.sdk.util.RSAUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class EtasMasterSecret {
    private IfaaRandom random;
    private byte[] secret;

    private static final int SECRET_SIZE = 32;

    private static final int IV_SIZE = 16;

    private static final int RANDOM_SIZE = 32;

    public EtasMasterSecret() {
        random = new IfaaRandom();
        secret = EtasKeystore.random(SECRET_SIZE);
    }

    public KeyExchange createKeyExchange() {
        KeyExchange keyExchange = new KeyExchange();
        try {
            // Exceptions are only logged, so on failure the returned KeyExchange has neither
            // random nor master secret set and the caller cannot tell from the return type.
            byte[] encryptedSecret = EtasKeystore.encrypt("ifaa.transport.encrypt.key", RSAUtils.RSAEncryptAlgorithm.PKCS1_1_5.getAlgorithm(), this.secret);
            keyExchange.setRandom(random);
            keyExchange.setMasterSecret(Base64.encodeToString(encryptedSecret, Base64.DEFAULT));
        } catch (Exception ex) {
            AuthenticatorLOG.error("createKeyExchange failed, error:" + ex.getMessage());
            AuthenticatorLOG.error(ex);
        }
        return keyExchange;
    }

    /**
     * The PRF seed is the label followed by seed1 and then seed2, so its length is 13 +
     * seed1.length + seed2.length bytes. The output length is whatever the caller passes.
     */
    private byte[] expandKey(byte[] secret, byte[] seed1, byte[] seed2, int length,
                             HmacUtils.HmacAlgorithm hmacAlgorithm) throws NoSuchAlgorithmException, InvalidKeyException {
        byte[] label = "key expansion".getBytes();
        byte[] seed = new byte[label.length + seed1.length + seed2.length];

        System.arraycopy(label, 0, seed, 0, label.length);
        System.arraycopy(seed1, 0, seed, 0 + label.length, seed1.length);
        System.arraycopy(seed2, 0, seed, 0 + label.length + seed1.length, seed2.length);

        byte[] expandedKey = PRFUtils.doPRF(hmacAlgorithm, secret, seed, length);

        return expandedKey;
    }

    public SessionKey calSession(KeyExchange keyExchange) throws InvalidKeyException, NoSuchAlgorithmException {
        // The remote random goes in as seed1 and the local one as seed2. The peer must use the
        // same order, because swapping them changes the derived keys.
        byte[] localRandom = random.getRandom();
        byte[] remoteRandom = keyExchange.getRandom().getRandom();
        // The IV is not derived here; it is taken as-is from the peer's KeyExchange.
        byte[] remoteMasterIv = Base64.decode(keyExchange.getMasterIv(), Base64.NO_WRAP);

        HmacUtils.HmacAlgorithm hmacAlgorithm = HmacUtils.HmacAlgorithm.HmacSHA256;
        int secretSize = AESUtils.BLOCK_SIZE * 2;
        // The PRF output is split in two: the first secretSize bytes become the AES key and the
        // following HMAC-SHA256-size bytes become the MAC key.
        int expansionSize = HmacUtils.HmacAlgorithm.HmacSHA256.getSize() + secretSize;
        byte[] masterSecretMac = expandKey(secret, remoteRandom, localRandom, expansionSize, hmacAlgorithm);
        byte[] masterSecret = new byte[secretSize];
        System.arraycopy(masterSecretMac, 0, masterSecret, 0, masterSecret.length);
        byte[] macSecret = new byte[HmacUtils.HmacAlgorithm.HmacSHA256.getSize()];
        System.arraycopy(masterSecretMac, 0 + masterSecret.length, macSecret, 0, macSecret.length);

        SessionKey sessionKey = new SessionKey();
        sessionKey.setMasterSecret(masterSecret);
        sessionKey.setMasterIv(remoteMasterIv);
        sessionKey.setMacSecret(macSecret);
        return sessionKey;
    }

    public byte[] decryptData(SessionKey sessionKey, byte[] data) {
        try {
            byte[] decrypt = AESUtils.decrypt(sessionKey.getMasterSecret(), sessionKey.getMasterIv(),
                    data, AESUtils.AESAlgorithm.CBC.getAlgorithm());
            // The plaintext layout is: 4-byte big-endian length, data, 4-byte big-endian length,
            // MAC. Any bytes after the MAC are ignored.
            int len = decrypt.length;
            int pos = 0;
            if (len < 4) {
                AuthenticatorLOG.error("incorrect parameter length.");
                return null;
            }
            byte[] paramLenData = new byte[4];
            System.arraycopy(decrypt, pos, paramLenData, 0, 4);
            int paramLen = DataUtils.bigEndianToInt(paramLenData, 0);
            pos += 4;

            // Worked example: with 40 decrypted bytes and a first length of 4, data is bytes 4–7
            // and pos becomes 8. If the second length is 32, then 12 + 32 = 44 > 40, so the method
            // returns null.
            if (len < pos + paramLen) {
                AuthenticatorLOG.error("incorrect parameter length.");
                return null;
            }
            byte[] data1 = new byte[paramLen];
            System.arraycopy(decrypt, pos, data1, 0, paramLen);
            pos += paramLen;

            if (len < pos + 4) {
                AuthenticatorLOG.error("incorrect parameter length.");
                return null;
            }
            paramLenData = new byte[4];
            System.arraycopy(decrypt, pos, paramLenData, 0, 4);
            paramLen = DataUtils.bigEndianToInt(paramLenData, 0);
            pos += 4;

            if (len < pos + paramLen) {
                AuthenticatorLOG.error("incorrect parameter length.");
                return null;
            }

            byte[] macValue = new byte[paramLen];
            System.arraycopy(decrypt, pos, macValue, 0, paramLen);

            // The MAC is HMAC-SHA256 over the data only, keyed with the session's macSecret. A
            // wrong length or any byte mismatch yields null.
            byte[] mac = HmacUtils.hash(sessionKey.getMacSecret(), data1, HmacUtils.HmacAlgorithm.HmacSHA256.getAlgorithm());
            if (paramLen != mac.length || !Arrays.equals(mac, macValue)) {
                AuthenticatorLOG.error("Mac value does not match.");
                return null;
            }
            return data1;
        } catch (Exception e) {
            AuthenticatorLOG.error("Failure to decrypt data, error:" + e.getMessage());
            AuthenticatorLOG.error(e);
            return null;
        }
    }
}

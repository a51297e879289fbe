/*
 * In-process key store. Key pairs live in a static HashMap keyed by alias, so they are lost when
 * the process ends, and generating or importing under an existing alias replaces the old pair.
 * Every map access goes through code synchronized on the class. sign and encrypt fetch their keys
 * that way and then do the cryptographic work outside the lock. Random bytes come from one shared
 * SecureRandom.
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * 密钥库：随机数；按别名保存在本进程内的密钥对（EC P-256 / RSA 2048），签名与 RSA 加密。
 * 导入的密钥对数据格式：2 字节大端长度 + X.509 公钥 + PKCS#8 私钥（EC）。
 */
public final class EtasKeystore {
    private static final SecureRandom RANDOM = new SecureRandom();

    private EtasKeystore() {
    }

    /**
     * Returns size random bytes, which DeviceManager uses for 12-byte GCM IVs. A negative size
     * throws NegativeArraySizeException.
     */
    public static byte[] random(int size) {
        byte[] out = new byte[size];
        RANDOM.nextBytes(out);
        return out;
    }

    private static final Map<String, KeyPair> KEYS = new HashMap<>();

    /**
     * Unconditionally returns true.
     */
    public static boolean isSupport() {
        return true;
    }

    public static synchronized void genEcKeyPair(String alias)
            throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KEYS.put(alias, generator.generateKeyPair());
    }

    public static synchronized void genRsaKeyPair(String alias) throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KEYS.put(alias, generator.generateKeyPair());
    }

    public static synchronized void importKeyPair(String alias, byte[] keyPairData) throws AuthenticatorException {
        try {
            // Reads the two-byte big-endian public-key length. For example, bytes 0x00 0x5B give
            // 91, so the X.509 key spans bytes 2 to 92 and the PKCS#8 private key is everything
            // after that.
            int pubLen = ((keyPairData[0] & 0xff) << 8) | (keyPairData[1] & 0xff);
            // Both keys are parsed as EC.
            KeyFactory factory = KeyFactory.getInstance("EC");
            PublicKey pub = factory.generatePublic(new X509EncodedKeySpec(Arrays.copyOfRange(keyPairData, 2, 2 + pubLen)));
            PrivateKey pri = factory.generatePrivate(new PKCS8EncodedKeySpec(
                    Arrays.copyOfRange(keyPairData, 2 + pubLen, keyPairData.length)));
            KEYS.put(alias, new KeyPair(pub, pri));
        } catch (Exception e) {
            // Any parse or bounds failure, including input shorter than two bytes, is wrapped with
            // the default code 1000, and nothing is stored because put runs only after both keys
            // parse.
            throw new AuthenticatorException(e);
        }
    }

    public static synchronized boolean isKeyEntry(String alias) {
        return KEYS.containsKey(alias);
    }

    public static synchronized void deleteKeyEntry(String alias) {
        KEYS.remove(alias);
    }

    /**
     * Returns null for an unknown alias, unlike getPrivateKey, which throws code 1005.
     */
    public static synchronized PublicKey getPublicKey(String alias) {
        KeyPair pair = KEYS.get(alias);
        return pair == null ? null : pair.getPublic();
    }

    public static synchronized PrivateKey getPrivateKey(String alias) throws AuthenticatorException {
        KeyPair pair = KEYS.get(alias);
        if (pair == null) {
            throw new AuthenticatorException(1005, "key " + alias + " not found");
        }
        return pair.getPrivate();
    }

    /**
     * algorithm is a JCA signature name such as SHA256withRSA, and an unknown alias throws
     * AuthenticatorException 1005 before any signing.
     */
    public static byte[] sign(String alias, String algorithm, byte[] data)
            throws NoSuchAlgorithmException, InvalidKeyException, SignatureException, AuthenticatorException {
        Signature signature = Signature.getInstance(algorithm);
        signature.initSign(getPrivateKey(alias));
        signature.update(data);
        return signature.sign();
    }

    /** RSA 加密；别名下还没有密钥时先生成 */
    public static byte[] encrypt(String alias, String algorithm, byte[] data) throws GeneralSecurityException {
        // The check and the generation share one lock, so two callers for a new alias cannot each
        // generate a pair. The cipher then uses that alias's public key.
        synchronized (EtasKeystore.class) {
            if (!KEYS.containsKey(alias)) {
                genRsaKeyPair(alias);
            }
        }
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(alias));
        return cipher.doFinal(data);
    }
}

/*
 * Wraps RSA with PKCS#1 v1.5 padding for string data and passes keys and ciphertext around as
 * Base64 text. genKeyPair creates a fresh 2048-bit pair. encrypt always uses the static publicKey
 * field, while decrypt takes the private key string from the caller. Ciphertext can therefore be
 * recovered only with the private half of the pair whose public half was in publicKey at
 * encryption time.
 */
package com.ralrobex.common.utils;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class RSA1Util {

    private static String ALGORITHM = "SHA1withRSA";
    private static String ALGORITHM_NAME = "RSA/ECB/PKCS1Padding";

    private static int KEYSIZE = 2048;//设置生成的秘钥长度
    /**
     * Base64 of an X.509-encoded public key; encrypt parses it on every call, so reassigning this
     * field changes the key for all later encryptions.
     */
    public static String publicKey = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAI05e8RfyEnLW/Un629lVJoVHntIanEAETot5nRcLmPJpXbC5lf5UgvVrDPPmoTxc567Hg9qq3AyAqWrSyqI6MECAwEAAQ==";

    /**
     * 生成公私密钥,用于加解密
     */
    public static Map<Integer, String> genKeyPair() throws NoSuchAlgorithmException {
        Map<Integer, String> keyMap = new HashMap<Integer, String>();  //用于封装随机产生的公钥与私钥
        // KeyPairGenerator类用于生成公钥和私钥对，基于RSA算法生成对象
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
        keyPairGen.initialize(KEYSIZE, new SecureRandom());
        KeyPair keyPair = keyPairGen.generateKeyPair();
        RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyPair.getPrivate();
        RSAPublicKey rsaPublicKey = (RSAPublicKey) keyPair.getPublic();
        // getEncoded gives X.509 bytes for the public key and PKCS#8 bytes for the private key,
        // the same formats encrypt and decrypt parse back.
        String strPublicKey = Base64.encode(rsaPublicKey.getEncoded());
        String strPrivateKey = Base64.encode(rsaPrivateKey.getEncoded());
        //将公钥和私钥保存到Map
        keyMap.put(0, strPublicKey);  //0表示公钥
        keyMap.put(1, strPrivateKey);  //1表示私钥
        return keyMap;
    }

    /**
     * RSA公钥加密
     */
    public static String encrypt(String text) {
        // Any failure is printed and yields this empty string rather than an exception. That
        // includes plaintext longer than the key's byte length minus 11, which this padding cannot
        // hold.
        String mData = "";
        try {
            byte[] buffer = Base64.decode(publicKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance(ALGORITHM_NAME);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] bytes = cipher.doFinal(text.getBytes("UTF-8"));
            mData = Base64.encode(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mData;
    }

    /**
     * 私钥解密
     */
    public static String decrypt(String data, String keyStr) throws Exception {
        byte[] inputBuffer = Base64.decode(data);
        byte[] keyBuffer = Base64.decode(keyStr);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBuffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        Cipher cipher = Cipher.getInstance(ALGORITHM_NAME);
        cipher.init(Cipher.DECRYPT_MODE, rsaPrivateKey);
        byte[] resultBytes = cipher.doFinal(inputBuffer);
        // Unlike encrypt, failures propagate to the caller; the bytes become text in the platform
        // default charset, whereas encrypt encoded them as UTF-8.
        return new String(resultBytes);
    }
}

/*
 * Encrypts strings with an RSA private key and reports the bit size of RSA public keys, with both
 * keys passed as Base64 text. The two encrypt overloads run the same steps: they take the string's
 * bytes in the platform default charset, decode a PKCS#8 private key, encrypt with
 * RSA/ECB/PKCS1Padding and return the ciphertext as Base64. The one-argument form uses the class's
 * built-in key. getPublicKeyLength parses its key through loadPublicKeyByStr before measuring it.
 */
package com.calnolor.wheat.ability.encrypt.rsa;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncypter {

    private static final String defaultKey = "YOUR_PRIVATE_KEY_BASE64";

    /**
     * 使用默认私钥加密数据
     */
    public static String encrypt(String data) throws Exception {
        byte[] dataBytes = data.getBytes();
        byte[] keyBytes = Base64.decode(getDefaultKey());
        //取得私钥
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey key = keyFactory.generatePrivate(pkcs8KeySpec);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 padding takes 11 bytes of each block, so the input must fit in the modulus
        // size minus 11, for example 245 bytes with a 2048-bit key; longer data makes doFinal
        // throw.
        byte[] result = cipher.doFinal(dataBytes);
        return Base64.encode(result);
    }


    public static String encrypt(String srcdata, String keyString) throws Exception {
        byte[] dataBytes = srcdata.getBytes();
        byte[] keyBytes = Base64.decode(keyString);
        //取得私钥
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey key = keyFactory.generatePrivate(pkcs8KeySpec);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] result = cipher.doFinal(dataBytes);
        return Base64.encode(result);
    }

    /**
     * Decodes Base64 X.509 bytes into an RSA public key. A missing algorithm, a malformed key spec
     * or a NullPointerException are each rethrown as a plain Exception that carries only a
     * message, while other failures pass through unchanged.
     */
    public static RSAPublicKey loadPublicKeyByStr(String publicKeyStr) throws Exception {
        try {
            byte[] buffer = Base64.decode(publicKeyStr);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

    /**
     * 获取公钥长度（位数）
     */
    public static int getPublicKeyLength(String publicKey) throws Exception {
        RSAPublicKey rsaPublicKey = loadPublicKeyByStr(publicKey);
        String publicKeyString = null;
        String algorithm = rsaPublicKey.getAlgorithm();
        KeyFactory keyFact = KeyFactory.getInstance(algorithm);
        BigInteger n = null;
        if ("RSA".equals(algorithm)) {
            RSAPublicKeySpec keySpec = keyFact.getKeySpec(rsaPublicKey,
                    RSAPublicKeySpec.class);
            n = keySpec.getModulus();
        } else if ("DSA".equals(algorithm)) {
            DSAPublicKeySpec keySpec = keyFact.getKeySpec(
                    rsaPublicKey, DSAPublicKeySpec.class);
            n = keySpec.getP();
        }
        if (n != null) {
            // The base-2 text of a positive BigInteger has no leading zeros, so its length equals
            // the bit length; a modulus of 13 gives "1101", which is four bits.
            publicKeyString = n.toString(2);
        }
        return publicKeyString.length();
    }

    private static String getDefaultKey(){
        return defaultKey;
    }

}

/*
 * A static layer over EtasKeystore that addresses key pairs by a byte key id. Every method first
 * turns the id into its hex string via toAlias and uses that as the keystore alias, so the same id
 * always reaches the same entry. No state is held here. The key type chosen in genKeyPair decides
 * which branch sign takes later, through the algorithm reported by getKeyAlgorithm.
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import com.zenletra.sdk.auth.AuthenticatorLOG;
import com.zenletra.sdk.authenticatorservice.compat.constants.KeyType;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.util.ECUtils;
import com.zenletra.sdk.util.HexUtils;
import com.zenletra.sdk.util.RSAUtils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

public class UserManager {

    /**
     * 生成密钥对
     *
     * @param keyid 密钥标识
     * @param keyType 密钥类型
     */
    public static void genKeyPair(byte[] keyid, KeyType keyType) throws AuthenticatorException, CertificateException, NoSuchAlgorithmException, KeyStoreException, NoSuchProviderException, InvalidAlgorithmParameterException, IOException {
        String alias = toAlias(keyid);

        if (keyType == KeyType.KEY_ECDSA256) {
            EtasKeystore.genEcKeyPair(alias);
        } else if (keyType == KeyType.KEY_RSA2048) {
            EtasKeystore.genRsaKeyPair(alias);
        } else {
            // Only ECDSA-256 and RSA-2048 are generated; any other type, including null, throws.
            throw new AuthenticatorException("KeyType " + keyType + " not support.");
        }
    }

    public static boolean importKeyPair(byte[] keyid, byte[] keyPairData) {
        String alias = toAlias(keyid);
        try {
            EtasKeystore.importKeyPair(alias, keyPairData);
        } catch (AuthenticatorException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static PublicKey getPubkey(byte[] keyid) throws UnrecoverableKeyException, CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException {
        String alias = toAlias(keyid);
        return EtasKeystore.getPublicKey(alias);
    }

    public static void deleteKeyPair(byte[] keyid) throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException, AuthenticatorException {
        String alias = toAlias(keyid);
        EtasKeystore.deleteKeyEntry(alias);
    }

    public static boolean isKeyEntry(byte[] keyid) {
        String alias = toAlias(keyid);
        boolean isKeyEntry = false;
        try {
            isKeyEntry = EtasKeystore.isKeyEntry(alias);
        } catch (Exception e) {
            AuthenticatorLOG.error(e);
        }
        return isKeyEntry;
    }

    public static String getKeyAlgorithm(byte[] keyid) throws CertificateException, NoSuchAlgorithmException, KeyStoreException, AuthenticatorException, UnrecoverableEntryException, IOException {
        String alias = toAlias(keyid);
        // The algorithm name returned here is the string expected by sign's keyAlgorithm
        // parameter.
        return EtasKeystore.getPrivateKey(alias).getAlgorithm();
    }

    public static byte[] sign(String keyAlgorithm, byte[] keyid, byte[] inMessage) throws NoSuchAlgorithmException, SignatureException, InvalidKeyException, UnrecoverableEntryException, CertificateException, KeyStoreException, IOException, NoSuchProviderException, AuthenticatorException {
        String alias = toAlias(keyid);
        byte[] sign = null;
        // The name is matched by substring with EC checked first. A name containing neither EC nor
        // RSA returns null instead of throwing.
        if (keyAlgorithm.contains("EC")) {
            sign = EtasKeystore.sign(alias, "SHA256withECDSA", inMessage);
            // SHA256withECDSA produces a DER-encoded signature, which is passed through
            // ECUtils.derDecode before being returned. RSA signatures are returned unchanged.
            sign = ECUtils.derDecode(sign);
        } else if (keyAlgorithm.contains("RSA")) {
            sign = EtasKeystore.sign(alias, RSAUtils.RSASignAlgorithm.SHA256_PKCS1_1_5.getAlgorithm(), inMessage);
        }
        return sign;
    }

    private static String toAlias(byte[] keyid) {
        // Hex keeps the alias deterministic and printable for any id bytes.
        return HexUtils.toHexString(keyid);
    }
}

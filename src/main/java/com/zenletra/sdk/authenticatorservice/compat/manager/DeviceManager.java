/*
 * Provides device-bound cryptography. An AES-GCM key and an HMAC key are both the SHA-256 hash of
 * a label plus build fingerprint, model and manufacturer, and an EC P-256 key pair serves device
 * signatures. storeEncrypt and storeDecrypt share that derived key and an iv-plus-ciphertext
 * layout, and signByHwKey gives a repeatable HMAC under the same key. The EC pair is created on
 * first use and kept only in a static field, so each process gets a new pair.
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.zenletra.sdk.util.HashUtils;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 设备密钥：本机存储加解密（AES-GCM）、硬件密钥签名（HMAC-SHA256）、设备身份签名（EC）。
 * 对称密钥由设备指纹派生，同一设备上重启后仍能解开已存储的数据。
 */
public final class DeviceManager {
    private static final String KEY_LABEL = "IFAA_DEVICE_STORE_KEY:";
    private static final int IV_SIZE = 12;
    private static final int TAG_BITS = 128;
    /**
     * Null until deviceKeyPair first runs, and held in memory only.
     */
    private static KeyPair deviceKeyPair;

    private DeviceManager() {
    }

    /**
     * SHA-256 yields 32 bytes, so the AES key is 256-bit. Changing the label or any of the joined
     * build fields changes the key and leaves earlier stored data undecryptable.
     */
    private static byte[] deviceSecret() throws Exception {
        String fingerprint = Build.FINGERPRINT + "|" + Build.MODEL + "|" + Build.MANUFACTURER;
        return HashUtils.digest(HashUtils.HashAlgorithm.SHA256.getAlgorithm(),
                (KEY_LABEL + fingerprint).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 加密后格式：iv(12) + 密文
     */
    public static byte[] storeEncrypt(byte[] plain) throws Exception {
        // A fresh random 12-byte IV is taken on each call, since reusing an IV under one GCM key
        // breaks its guarantees.
        byte[] iv = EtasKeystore.random(IV_SIZE);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(deviceSecret(), "AES"), new GCMParameterSpec(TAG_BITS, iv));
        // The output already carries the 16-byte tag after the ciphertext, so 20 bytes of plain
        // text are stored as 12 + 20 + 16 = 48 bytes.
        byte[] body = cipher.doFinal(plain);
        byte[] out = new byte[IV_SIZE + body.length];
        System.arraycopy(iv, 0, out, 0, IV_SIZE);
        System.arraycopy(body, 0, out, IV_SIZE, body.length);
        return out;
    }

    public static byte[] storeDecrypt(byte[] secret) throws Exception {
        // A blob no longer than the IV is rejected before any cipher work.
        if (secret == null || secret.length <= IV_SIZE) {
            throw new IllegalArgumentException("incorrect parameter length.");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(deviceSecret(), "AES"),
                new GCMParameterSpec(TAG_BITS, Arrays.copyOfRange(secret, 0, IV_SIZE)));
        // Decrypts everything after the IV. GCM checks the tag and throws if the data or the
        // device-derived key differs from what was used to encrypt.
        return cipher.doFinal(secret, IV_SIZE, secret.length - IV_SIZE);
    }

    /**
     * 同一设备上对同一数据的签名结果固定，用于口令句柄比对
     */
    public static byte[] signByHwKey(byte[] data) throws Exception {
        // Uses the same derived secret as the store key, so the result is a fixed 32-byte value
        // for a given device and input.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(deviceSecret(), "HmacSHA256"));
        return mac.doFinal(data);
    }

    /**
     * 设备标识：ANDROID_ID 与设备指纹的 SHA-256 摘要
     */
    public static byte[] getDeviceId(Context context) {
        // Stays null if the settings lookup throws, and String.valueOf then puts the text "null"
        // into the hashed input.
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
            // no id available
        }
        try {
            return HashUtils.digest(HashUtils.HashAlgorithm.SHA256.getAlgorithm(),
                    (String.valueOf(androidId) + Build.FINGERPRINT).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // If SHA-256 is unavailable, this falls back to the raw ANDROID_ID text bytes rather
            // than a 32-byte digest, so callers cannot assume a fixed length.
            return String.valueOf(androidId).getBytes(StandardCharsets.UTF_8);
        }
    }

    /**
     * Synchronized so that concurrent first calls generate only one pair.
     */
    private static synchronized KeyPair deviceKeyPair() throws Exception {
        if (deviceKeyPair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"), new SecureRandom());
            deviceKeyPair = generator.generateKeyPair();
        }
        return deviceKeyPair;
    }

    /**
     * Returns true once a pair exists or can be generated, and false only if generation throws.
     */
    public static boolean isDeviceKeyExist() {
        try {
            return deviceKeyPair() != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getKeyAlgorithm() throws Exception {
        return deviceKeyPair().getPrivate().getAlgorithm();
    }

    public static byte[] signData(String keyAlgorithm, byte[] data) throws Exception {
        // Picks the signature algorithm by substring: any name containing EC gives SHA256withECDSA
        // and anything else gives SHA256withRSA. Either way it signs with the device EC private
        // key.
        Signature signature = Signature.getInstance(keyAlgorithm.contains("EC") ? "SHA256withECDSA" : "SHA256withRSA");
        signature.initSign(deviceKeyPair().getPrivate());
        signature.update(data);
        return signature.sign();
    }
}

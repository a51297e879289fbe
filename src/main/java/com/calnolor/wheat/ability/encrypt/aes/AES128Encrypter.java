/*
 * Encrypts and decrypts strings with AES-128 in CBC mode. The output is the Base64 of a fresh
 * random IV followed by the cipher text. decrypt splits the IV back off the first 16 bytes. Both
 * methods share keySpec, which forces the key to 16 bytes. Null input and any exception give null.
 */
package com.calnolor.wheat.ability.encrypt.aes;

import android.util.Base64;

import com.calnolor.wheat.ability.tools.Logger;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC/PKCS5Padding. encrypt puts a random 16-byte IV before the cipher text and returns
 * Base64; decrypt reverses it. The key is the first 16 bytes of the given key (zero padded).
 * Failures are logged and answer null.
 */
public final class AES128Encrypter {

    private static final String TAG = "AES128Encrypter";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * One value serves as the IV length, the key length and the IV prefix size.
     */
    private static final int BLOCK = 16;

    private AES128Encrypter() {
    }

    public static String encrypt(String content, byte[] key) {
        if (content == null || key == null) {
            return null;
        }
        try {
            byte[] iv = new byte[BLOCK];
            // A new IV on every call means the same text and key give different output each time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // Example: 5 bytes of text pad to one 16-byte block, plus the 16-byte IV, gives 32
            // bytes, which is 44 Base64 characters.
            byte[] out = new byte[BLOCK + encrypted.length];
            System.arraycopy(iv, 0, out, 0, BLOCK);
            System.arraycopy(encrypted, 0, out, BLOCK, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.e(TAG, "encrypt failed.", e);
            return null;
        }
    }

    public static String decrypt(String content, byte[] key) {
        if (content == null || key == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(content, Base64.NO_WRAP);
            // Data of 16 bytes or less is an IV with no cipher text, so null is returned without
            // trying to decrypt.
            if (data.length <= BLOCK) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key), new IvParameterSpec(Arrays.copyOf(data, BLOCK)));
            // A wrong key or altered data usually fails the padding check and ends in the catch
            // with null.
            byte[] plain = cipher.doFinal(data, BLOCK, data.length - BLOCK);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.e(TAG, "decrypt failed.", e);
            return null;
        }
    }

    private static SecretKeySpec keySpec(byte[] key) {
        // Example: a 10-byte key gets 6 zero bytes appended, and a 24-byte key loses its last 8,
        // so only AES-128 is ever used.
        return new SecretKeySpec(Arrays.copyOf(key, BLOCK), "AES");
    }
}

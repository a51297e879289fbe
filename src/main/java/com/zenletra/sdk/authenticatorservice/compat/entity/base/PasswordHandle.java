/*
 * Builds and stores a password handle: a salt plus a hardware-key signature over version,
 * password, salt and seed, where the salt is either random or derived from the password and seed.
 * The first constructor derives a fresh salt and signs. The second keeps an existing handle's
 * version and salt and re-signs a new password. getEncoded writes only version, salt and
 * signature, and setPasswordHandle restores only those, so the password is not written out by this
 * class and a restored handle has none.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.base;

import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.manager.DeviceManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.EtasKeystore;
import com.zenletra.sdk.util.HashUtils;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * salt = random, or sha256(password + seed) high 16bytes xor low 16bytes
 * handle = sign(version|password|salt|seed)
 */
public class PasswordHandle {

    /**
     * The random and the derived salt both have this size. The derived path needs it to be 16 so
     * that i + 16 stays inside the 32-byte SHA-256 digest.
     */
    public static final int DEFAULT_SALT_SIZE = 16;
    public static final int DEFAULT_HANDLE_VERSION = 1;

    private int version;
    private byte[] password;
    private byte[] salt;
    private byte[] signature;

    public PasswordHandle() {
    }

    public PasswordHandle(byte[] pass, byte[] seed, boolean saltRand) throws AuthenticatorException {

        // A null or empty password or seed is rejected with the same message, even when only the
        // seed is missing.
        if (pass == null || pass.length < 1 || seed == null || seed.length < 1) {
            throw new AuthenticatorException("The password parameter is empty.");
        }

        // password handle init
        this.version = DEFAULT_HANDLE_VERSION;
        this.password = pass;

        // The salt has to be assigned before signHandle runs, because signHandle sizes its buffer
        // from this.salt rather than from its salt argument.
        this.salt = deriveSalt(this.password, seed, saltRand);

        this.signature = signHandle(this.version, this.password, this.salt, seed);
    }

    /**
     * No null or empty checks are done here. A null newPass fails inside signHandle and surfaces
     * as AuthenticatorException, while a null oldHandle throws NullPointerException directly.
     */
    public PasswordHandle(byte[] newPass, byte[] seed, PasswordHandle oldHandle) throws AuthenticatorException {

        this.version = oldHandle.getVersion();
        this.password = newPass;
        this.salt = oldHandle.getSalt();

        this.signature = signHandle(this.version, this.password, this.salt, seed);
    }

    /**
     * The parameter named signature receives the seed. In the derived case salt[i] = h[i] xor
     * h[i+16] over the SHA-256 of password followed by seed; for example h[0] = 0x12 and h[16] =
     * 0x34 give salt[0] = 0x26. The same password and seed always yield the same salt.
     */
    private byte[] deriveSalt(byte[] password, byte[] signature, boolean saltRand) throws AuthenticatorException {

        byte[] salt;
        if (saltRand) {
            salt = EtasKeystore.random(DEFAULT_SALT_SIZE);
        } else {
            try {
                // salt = hash(password+seed), high xor low
                ByteBuffer buffer = ByteBuffer.allocate(password.length + signature.length);
                // Byte order has no effect here, because only byte arrays are put.
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                buffer.put(password);
                buffer.put(signature);
                byte[] passAndSignatureHash = HashUtils.digest(HashUtils.HashAlgorithm.SHA256.getAlgorithm(), buffer.array());

                salt = new byte[DEFAULT_SALT_SIZE];
                for (int i = 0; i < salt.length; i++) {
                    salt[i] = (byte) (passAndSignatureHash[i] ^ passAndSignatureHash[i + 16]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new AuthenticatorException(e);
            }
        }

        return salt;
    }


    private byte[] signHandle(int version, byte[] password, byte[] salt, byte[] signature) throws AuthenticatorException {

        try {
            // password handle: version|password|salt|seed, each byte field length-prefixed
            ByteBuffer buffer = ByteBuffer.allocate(4 + 4 + password.length + 4 + this.salt.length + 4 + signature.length);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(version);
            buffer.putInt(password.length);
            buffer.put(password);
            buffer.putInt(salt.length);
            buffer.put(salt);
            buffer.putInt(signature.length);
            buffer.put(signature);

            return DeviceManager.signByHwKey(buffer.array());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a signing error, is rethrown as AuthenticatorException with
            // only the message, so the original exception type is lost.
            throw new AuthenticatorException(e.getMessage());
        }
    }

    /**
     * Expects version|saltLen|salt|sigLen|signature as written by getEncoded. Null, empty or
     * malformed data returns false, fields read before the failure stay overwritten, and the
     * password field is never touched.
     */
    public boolean setPasswordHandle(byte[] data) {

        if (data == null || data.length < 1) {
            return false;
        }

        try {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            this.version = buffer.getInt();
            this.salt = readBytes(buffer);
            this.signature = readBytes(buffer);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private static byte[] readBytes(ByteBuffer buffer) {
        int len = buffer.getInt();
        if (len < 0 || len > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] out = new byte[len];
        buffer.get(out);
        return out;
    }

    /**
     * Throws NullPointerException when salt or signature is unset, as on an instance made with the
     * no-argument constructor and not yet loaded.
     */
    public byte[] getEncoded() {
        ByteBuffer buffer = ByteBuffer.allocate(4 + 4 + this.salt.length + 4 + this.signature.length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(this.version);
        buffer.putInt(this.salt.length);
        buffer.put(this.salt);
        buffer.putInt(this.signature.length);
        buffer.put(this.signature);
        return buffer.array();
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public byte[] getSalt() {
        return salt;
    }

    public void setSalt(byte[] salt) {
        this.salt = salt;
    }

    public byte[] getSignature() {
        return signature;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }
}

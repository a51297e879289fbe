/*
 * Persists a password handle and a failure record for one identity, each encrypted through
 * DeviceManager and stored under the app files directory. Each file is named by the hex SHA-256 of
 * the identity bytes. enroll computes and saves a handle. verify recomputes a handle from the
 * supplied password and the stored handle, then compares signatures. The failure counter grows in
 * memory through addFailureCounter and reaches disk only through refreshFailureCounter.
 * getRetryTimeout turns that counter into a remaining lockout time. A successful handle save or a
 * removal clears the failure record.
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import android.content.Context;

import com.zenletra.sdk.auth.AuthenticatorLOG;
import com.zenletra.sdk.authenticatorservice.compat.entity.base.PasswordFailureRecord;
import com.zenletra.sdk.authenticatorservice.compat.entity.base.PasswordHandle;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.util.FileUtils;
import com.zenletra.sdk.util.HashUtils;
import com.zenletra.sdk.util.HexUtils;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class PwdHandleManager {
    private static final String HANDLE_DIR = "handleStore";
    private static final String FAILURE_RECORD_DIR = "failureRecord";
    private static final String SUID_PREFIX = "IFAA_SUID_";
    /**
     * 86,400,000 ms, the lockout cap used once the counter reaches 140.
     */
    private static final long DAY_MILLIS = 1000 * 60 * 60 * 24L;
    private static final long THIRTY_SECOND_MILLIS = 1000 * 30L;

    private Context context;
    private byte[] suid;
    private PasswordHandle passwordHandle;
    private PasswordFailureRecord failureRecord;
    private String handlePath;
    private String failurePath;

    private final long baseLockMillis = 1000 * 60L;

    public PwdHandleManager(Context context, int userId, String action, String pkgName) {
        // The parts are joined with no separator before being hashed in init.
        String uuid = SUID_PREFIX + userId + action + pkgName;
        init(context, uuid.getBytes());
    }

    public PwdHandleManager(Context context, byte[] suid) {
        init(context, suid);
    }

    private void init(Context context, byte[] suid) {
        this.context = context;
        try {
            // The hash must be computed before the paths, because both file names are the hex of
            // this value. If SHA-256 is unavailable, the raw identity bytes are used instead.
            this.suid = HashUtils.digest(HashUtils.HashAlgorithm.SHA256.getAlgorithm(), suid);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            this.suid = suid;
        }
        handlePath = getHandlePath();
        failurePath = getFailurePath();
        // This caches any existing handle so verify can run without reading the file.
        loadHandle();
    }

    /**
     * This checks only whether the file exists; the contents are not parsed or checked.
     */
    public boolean isEnroll() {
        return FileUtils.exists(handlePath);
    }

    public byte[] calPwdHandle(byte[] passwor, boolean generateSignature) throws AuthenticatorException {
        if (passwor == null || passwor.length < 1) {
            return null;
        }
        // The cached handle is replaced even though nothing is saved; only enroll persists the
        // result.
        PasswordHandle newPasswordHandle = new PasswordHandle(suid, passwor, generateSignature);
        passwordHandle = newPasswordHandle;
        return newPasswordHandle.getEncoded();
    }

    public byte[] enroll(byte[] inPassword) throws AuthenticatorException {
        if (inPassword == null || inPassword.length < 1) {
            return null;
        }

        byte[] pwdHandle = calPwdHandle(inPassword, true);

        // If the write fails, null is returned, but the in-memory handle set by calPwdHandle
        // remains.
        if (saveHandle(pwdHandle)) {
            return pwdHandle;
        }

        return null;
    }

    /**
     * Returns the encoded client handle only when its signature equals the stored one, and null
     * otherwise. The failure counter is not touched here, so callers must call addFailureCounter
     * themselves.
     */
    public byte[] verify(byte[] inPassword) {
        byte[] retHandle = null;

        if (inPassword == null || inPassword.length < 1) {
            return retHandle;
        }

        try {
            if (passwordHandle == null) {
                if (!loadHandle()) {
                    return null;
                }
            }

            // The stored handle is passed in so the new handle is computed against it, which makes
            // the signatures comparable.
            PasswordHandle clientHandle = new PasswordHandle(suid, inPassword, passwordHandle);

            if (Arrays.equals(clientHandle.getSignature(), passwordHandle.getSignature())) {
                retHandle = clientHandle.getEncoded();
            }
        } catch (AuthenticatorException e) {
            e.printStackTrace();
        }
        return retHandle;
    }

    public boolean importHandle(byte[] data) {
        try {
            // The bytes are stored without parsing, and the cached passwordHandle is not updated.
            // verify keeps using the old cache until it is null.
            return saveHandle(data);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean removedPasswordHandle() {
        resetLock();
        passwordHandle = null;
        return FileUtils.delete(handlePath);
    }

    private boolean saveHandle(byte[] pwdHandle) throws AuthenticatorException {
        byte[] secret;

        try {
            // Encryption failures are rethrown as AuthenticatorException so enroll reports them
            // rather than writing a file.
            secret = DeviceManager.storeEncrypt(pwdHandle);
        } catch (Exception e) {
            AuthenticatorLOG.error(e);
            throw new AuthenticatorException("Encrypted data failed,error:" + e.getMessage());
        }

        boolean result = FileUtils.writeFile(handlePath, secret);
        // The lock is cleared only after the file is actually written.
        if (result) {
            resetLock();
        }

        return result;
    }

    private boolean loadHandle() {
        boolean result = false;
        try {
            byte[] secret = FileUtils.readFile(handlePath);

            // A missing file means not enrolled; it returns false rather than throwing.
            if (null == secret) {
                return false;
            }

            byte[] handle = DeviceManager.storeDecrypt(secret);
            passwordHandle = new PasswordHandle();
            result = passwordHandle.setPasswordHandle(handle);
        } catch (Exception e) {
            AuthenticatorLOG.error(e);
        }

        return result;
    }

    public long getRetryTimeout() {
        if (!isEnroll()) {
            return 0L;
        }

        if (failureRecord == null) {
            loadFailureRecord();
        }
        if (failureRecord == null) {
            failureRecord = new PasswordFailureRecord();
        }

        // Worked example: with 5 failures the delay is 30,000 ms. If the last failure was 10 s
        // ago, this returns 20,000.
        long lockDelay = getLockDelay(failureRecord.getFailureCounter());
        if (lockDelay > 0) {
            long lastCheckedTimestamp = failureRecord.getLastCheckedTimestamp();
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis >= lastCheckedTimestamp + lockDelay) {
                return 0L;
            }
            // If the clock is earlier than the recorded time, the failure file is deleted and the
            // full delay is returned. The in-memory record is kept.
            if (currentTimeMillis < lastCheckedTimestamp) {
                FileUtils.delete(failurePath);
                return lockDelay;
            }
            return lockDelay - (currentTimeMillis - lastCheckedTimestamp);
        }
        return 0L;
    }

    /**
     * For 1–10 failures, only the 5th and 10th give 30 s. From 11 to 29 every failure gives 30 s.
     * From 30 to 139 the delay doubles every 10 failures, for example 45 gives 60,000 ms and 139
     * gives 30,720,000 ms. Negative counts fall through to 30 s.
     */
    long getLockDelay(int badAttempts) {
        if (badAttempts == 0) {
            return 0;
        }

        if (badAttempts > 0 && badAttempts <= 10) {
            if (badAttempts % 5 == 0) {
                return THIRTY_SECOND_MILLIS;
            } else {
                return 0;
            }
        }

        if (badAttempts < 30) {
            return THIRTY_SECOND_MILLIS;
        }

        if (badAttempts < 140) {
            return ((long) THIRTY_SECOND_MILLIS) << ((badAttempts - 30) / 10);
        }

        return DAY_MILLIS;
    }

    public void resetLock() {
        failureRecord = null;
        FileUtils.delete(failurePath);
    }

    public int getFailureCounter() {
        // This does not read the file, so before getRetryTimeout or addFailureCounter it reports 0
        // even if a stored count exists.
        if (failureRecord == null) {
            return 0;
        }
        return failureRecord.getFailureCounter();
    }

    public void addFailureCounter() {
        if (failureRecord == null) {
            loadFailureRecord();
        }
        if (failureRecord == null) {
            failureRecord = new PasswordFailureRecord();
        }
        failureRecord.addFailureCounter();
        // The timestamp marks when the lockout window starts. Nothing is written to disk until
        // refreshFailureCounter is called.
        failureRecord.setLastCheckedTimestamp(System.currentTimeMillis());
    }

    public void refreshFailureCounter() {
        if (failureRecord == null) {
            return;
        }

        // A zero count is not written, and the result of the save is ignored.
        if (failureRecord.getFailureCounter() > 0) {
            saveFailureRecord();
        }
    }

    private boolean saveFailureRecord() {
        if (failureRecord == null) {
            return false;
        }

        byte[] secret;
        try {
            byte[] encode = failureRecord.getEncoded();
            secret = DeviceManager.storeEncrypt(encode);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return FileUtils.writeFile(failurePath, secret);
    }

    private boolean loadFailureRecord() {
        boolean result = false;
        try {
            byte[] secret = FileUtils.readFile(failurePath);

            if (secret != null) {
                byte[] record = DeviceManager.storeDecrypt(secret);
                failureRecord = new PasswordFailureRecord();
                result = failureRecord.setPasswordFailureRecord(record);
            } else {
                // A missing file yields an empty record with a false result, so callers still get
                // a non-null record.
                failureRecord = new PasswordFailureRecord();
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String getHandlePath() {
        return context.getFilesDir().getPath() + File.separator + HANDLE_DIR + File.separator + HexUtils.toHexString(suid);
    }

    private String getFailurePath() {
        return context.getFilesDir().getPath() + File.separator + FAILURE_RECORD_DIR + File.separator + HexUtils.toHexString(suid);
    }
}

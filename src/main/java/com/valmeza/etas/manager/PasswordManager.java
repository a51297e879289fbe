/*
 * Static helpers for PIN or gesture lock state. Each call builds a new PwdHandleManager keyed by
 * context, auth type, transaction type and user, so the state lives in the SDK rather than in this
 * class.
 */
package com.valmeza.etas.manager;

import android.content.Context;

import com.zenletra.sdk.authenticatorservice.compat.manager.PwdHandleManager;

/**
 * PIN / 手势的锁定状态：lock 记一次失败，unlock 清零
 */
public class PasswordManager {

    private static PwdHandleManager handle(Context context, int authType, String transactionType, String userId) {
        return new PwdHandleManager(context, authType, transactionType, userId);
    }

    public static void lock(Context context, int authType, String transactionType, String userId) {
        // Same effect as a failed EtasAuthentication check; each call adds one failure.
        handle(context, authType, transactionType, userId).addFailureCounter();
    }

    public static void unlock(Context context, int authType, String transactionType, String userId) {
        // Clears the lock for this auth type, transaction type and user only.
        handle(context, authType, transactionType, userId).resetLock();
    }
}

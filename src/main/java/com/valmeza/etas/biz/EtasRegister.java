/*
 * Stores a new PIN or gesture through PwdHandleManager, keyed by the auth type, transaction type
 * and user in IfaaBaseInfo, and reports success as a boolean.
 */
package com.valmeza.etas.biz;

import com.valmeza.etas.IfaaBaseInfo;
import com.zenletra.sdk.authenticatorservice.compat.manager.AuthInfoManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.PwdHandleManager;

/**
 * PIN / 手势注册：保存密码句柄，并交给 AuthInfoManager 用于注册响应。
 */
public class EtasRegister {
    private final IfaaBaseInfo baseInfo;

    public EtasRegister(IfaaBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public boolean setPassword(byte[] password, boolean generateSignature) {
        int authType = baseInfo.getAuthType().getValue();
        PwdHandleManager manager = new PwdHandleManager(baseInfo.getContext(), authType,
                baseInfo.getTransactionType(), baseInfo.getUserID());
        try {
            // With generateSignature the password is enrolled; otherwise only its handle is
            // computed, via calPwdHandle with false.
            byte[] handle = generateSignature ? manager.enroll(password) : manager.calPwdHandle(password, false);
            if (handle == null) {
                return false;
            }
            // The handle reaches AuthInfoManager only when one was produced.
            AuthInfoManager.getInstance().setCurrentAuth(authType, handle);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

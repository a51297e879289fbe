/*
 * Checks a PIN or gesture against the SDK's stored handle, keyed by the auth type, transaction
 * type and user taken from IfaaBaseInfo.
 */
package com.valmeza.etas.biz;

import com.valmeza.etas.IfaaBaseInfo;
import com.zenletra.sdk.authenticatorservice.compat.manager.AuthInfoManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.PwdHandleManager;

/**
 * PIN / 手势认证：锁定期内直接失败；不匹配时记一次失败；匹配时把密码句柄交给 AuthInfoManager 用于签名响应。
 */
public class EtasAuthentication {
    private final IfaaBaseInfo baseInfo;

    public EtasAuthentication(IfaaBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public boolean verifyPassword(byte[] password) {
        int authType = baseInfo.getAuthType().getValue();
        PwdHandleManager manager = new PwdHandleManager(baseInfo.getContext(), authType,
                baseInfo.getTransactionType(), baseInfo.getUserID());
        // A positive retry timeout means the lock is active; the attempt fails before verify runs,
        // so it does not add another failure.
        if (manager.getRetryTimeout() > 0) {
            return false;
        }
        byte[] handle = manager.verify(password);
        // A null handle counts as a mismatch, and each mismatch adds exactly one failure.
        if (handle == null) {
            manager.addFailureCounter();
            return false;
        }
        // Only a successful check publishes the handle, which later steps read from
        // AuthInfoManager.
        AuthInfoManager.getInstance().setCurrentAuth(authType, handle);
        return true;
    }
}

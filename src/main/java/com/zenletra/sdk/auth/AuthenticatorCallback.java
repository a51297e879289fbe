package com.zenletra.sdk.auth;

import com.zenletra.sdk.auth.message.AuthenticatorResponse;

/**
 * 认证器回调：过程状态（1 等待输入、2 输入中、100 成功、103 不匹配…）与最终结果
 */
public interface AuthenticatorCallback {
    void onStatus(int status);

    void onResult(AuthenticatorResponse response);
}

/*
 * Sends a password change with the old and new password and reports the outcome to one listener.
 * That listener must be set through setQueryCustomListener before the response arrives, and a null
 * listener drops the result.
 */
package com.ralrobex.personalcentre.settings.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcentre.settings.vm.IModifyPasswordListener;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordDataFetcher extends BaseDataFetcher {
    private IModifyPasswordListener modifyPasswordListener;

    /**
     * Despite its name, this method sets the password-change listener and replaces any earlier
     * one.
     */
    public void setQueryCustomListener(IModifyPasswordListener modifyPasswordListener) {
        this.modifyPasswordListener = modifyPasswordListener;
    }

    public void resetPassword(String oldPassword, String newPassword) {
        // Both passwords go into the body as given, under oldPassword and newPassword; nothing
        // here checks for empty values or a match, so callers must validate first.
        Map<String, Object> data = new HashMap<>();
        data.put("oldPassword", oldPassword);
        data.put("newPassword", newPassword);
        request(
                getRetrofit().resetPassword(getBody(data))
                , new BaseObserver<Object>() {
                    /**
                     * 处理特殊情况回调
                     *
                     * @param code 状态码
                     * @param msg  状态信息
                     */
                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        // Forwards the server's status code with its message so the listener can
                        // branch on it.
                        if (modifyPasswordListener!=null) {
                            modifyPasswordListener.onResetPasswordSpecialCode(code,msg);
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        if (modifyPasswordListener!=null) {
                            // Success data is passed on uncast, so any response body type is
                            // accepted.
                            modifyPasswordListener.onResetPasswordCustomSuccess(data);
                        }
                    }
                    /**
                     * 自定义错误回调
                     *
                     * @param errorMsg 错误信息
                     */
                    @Override
                    public void _onError(String errorMsg) {
                        if (modifyPasswordListener!=null) {
                            modifyPasswordListener.onResetPasswordFailed(errorMsg);
                        }
                    }
                });
    }

}

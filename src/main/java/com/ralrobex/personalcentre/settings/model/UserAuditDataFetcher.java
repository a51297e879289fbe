/*
 * Fetches the user's audit status with one request and reports it to a listener supplied once in
 * the constructor. The observer passed to the inherited request method sends a UserAuditBean on
 * success. It routes both special status codes and errors to the same failure callback, using -1
 * as the code for errors.
 */
package com.ralrobex.personalcentre.settings.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.UserAuditBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcentre.settings.vm.IUserAuditDataListener;

public class UserAuditDataFetcher extends BaseDataFetcher {
    /**
     * This listener is fixed at construction and has no setter; if null is passed, every outcome
     * is dropped.
     */
    private IUserAuditDataListener userAuditListener;

    public UserAuditDataFetcher(IUserAuditDataListener userAuditListener){
        this.userAuditListener = userAuditListener;
    }

    /**
     * 查询用户审核情况
     */
    public void getUserAudit() {
        request(
                getRetrofit().queryUserAudit()
                , new BaseObserver() {

                    @Override
                    public void onSuccess(Object data) {
                        // The body must be a UserAuditBean or null, or this cast throws
                        // ClassCastException.
                        notifyUserAuditSuccess((UserAuditBean)data);
                    }

                    /**
                     * 处理特殊情况回调
                     *
                     * @param code 状态码
                     * @param msg  状态信息
                     */
                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        // Special codes pass the server's own code, so the listener sees real
                        // status codes on this path.
                        if (userAuditListener!=null){
                            userAuditListener.onGetUserAuditFailed(code,msg);
                        }
                    }

                    /**
                     * 通知回调
                     *
                     * @param data 请求成功的data数据
                     */
                    public void notifyUserAuditSuccess(UserAuditBean data) {
                        if (userAuditListener!=null){
                            userAuditListener.onGetUserAuditSuccess(data);
                        }
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        if (userAuditListener!=null){
                            // Errors carry no status code, so -1 is passed; the listener can tell
                            // this path from dealSpecialCode only if the server never returns -1.
                            userAuditListener.onGetUserAuditFailed(-1,errorMsg);
                        }
                    }
                });
    }
}

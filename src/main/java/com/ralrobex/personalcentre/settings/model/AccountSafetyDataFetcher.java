/*
 * Sends account-security requests and passes each outcome to a listener held in a field: the
 * password-set check, the security query, phone bind and phone unbind. Each public request method
 * hands a Retrofit call and an anonymous BaseObserver to the inherited request method. The
 * observer then routes success, special status codes and errors to the matching listener
 * callbacks. Listeners are set through setters and read only when a response arrives, so a
 * listener set after a request starts still receives its result. A null listener means that
 * outcome is dropped silently. Only unBind folds special codes into its failure callback.
 */
package com.ralrobex.personalcentre.settings.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.bind.BindPhoneBean;
import com.ralrobex.entity.response.IfSetPasswordBean;
import com.ralrobex.entity.response.SecurityBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcentre.settings.vm.IAccountSafetyListener;
import com.ralrobex.personalcentre.settings.vm.IBindListener;
import com.ralrobex.personalcentre.settings.vm.IQuerySecurityListener;
import com.ralrobex.personalcentre.settings.vm.IUnbindListener;

import java.util.Map;

public class AccountSafetyDataFetcher extends BaseDataFetcher {
    /**
     * Receives the three outcomes of ifSetPassword and is assigned through setQueryCustomListener;
     * null means those outcomes are discarded.
     */
    private IAccountSafetyListener accountSafetyListener;
    /**
     * Receives querySecurity outcomes; null means they are discarded.
     */
    private IQuerySecurityListener querySecurityListener;
    /**
     * Receives bind outcomes.
     */
    private IBindListener bindListener;
    /**
     * Receives unBind outcomes and is assigned by the setBindListener overload that takes an
     * IUnbindListener.
     */
    private IUnbindListener unbindListener;

    public void setQueryCustomListener(IAccountSafetyListener accountSafetyListener) {
        this.accountSafetyListener = accountSafetyListener;
    }

    /**
     * 查询是否已设置密码
     */
    public void ifSetPassword() {
        // The observer reads accountSafetyListener when the response arrives, not when this call
        // is made.
        request(
                getRetrofit().ifSetPassword()
                , new BaseObserver() {

                    @Override
                    public void onSuccess(Object data) {
                        // The raw observer delivers Object, so the response body must be an
                        // IfSetPasswordBean or a ClassCastException is thrown here; a null passes
                        // the cast and reaches the listener.
                        notifyIfSetPasswordSuccess((IfSetPasswordBean) data);
                    }

                    /**
                     * 处理特殊情况回调
                     *
                     * @param code 状态码
                     * @param msg  状态信息
                     */
                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        // Special status codes, as classified by BaseObserver, are forwarded with
                        // both code and message so the listener can branch on the code.
                        if (accountSafetyListener != null) {
                            accountSafetyListener.onIfSetPasswordSpecialCode(code, msg);
                        }
                    }

                    /**
                     * 通知回调
                     *
                     * @param data 请求成功的data数据
                     */
                    public void notifyIfSetPasswordSuccess(IfSetPasswordBean data) {
                        if (accountSafetyListener != null) {
                            accountSafetyListener.onIfSetPasswordCustomSuccess(data);
                        }

                    }

                    @Override
                    public void _onError(String errorMsg) {
                        if (accountSafetyListener != null) {
                            accountSafetyListener.onIfSetPasswordFailed(errorMsg);
                        }
                    }
                });
    }


    public void setQuerySecurityListener(IQuerySecurityListener querySecurityListener) {
        this.querySecurityListener = querySecurityListener;
    }

    /**
     * 查询账号安全信息
     */
    public void querySecurity() {
        request(
                getRetrofit().querySecurity()
                , new BaseObserver() {

                    @Override
                    protected void onSuccess(Object data) {
                        // Same cast rule as the password check: the body must be a SecurityBean or
                        // null.
                        notifySecuritySuccess((SecurityBean) data);
                    }

                    /**
                     * 处理特殊情况回调
                     *
                     * @param code 状态码
                     * @param msg  状态信息
                     */
                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        if (querySecurityListener != null) {
                            querySecurityListener.onQuerySecuritySpecialCode(code, msg);
                        }
                    }

                    /**
                     * 通知回调
                     *
                     * @param data 请求成功的data数据
                     */
                    protected void notifySecuritySuccess(SecurityBean data) {
                        if (querySecurityListener != null) {
                            querySecurityListener.onQuerySecuritySuccess(data);
                        }

                    }

                    @Override
                    public void _onError(String errorMsg) {
                        if (querySecurityListener != null) {
                            querySecurityListener.onQuerySecurityFailed(errorMsg);
                        }
                    }
                });
    }

    public void setBindListener(IBindListener bindListener) {
        this.bindListener = bindListener;
    }

    /**
     * 绑定手机
     */
    public void bind(Map<String, Object> data) {
        // The inherited getBody turns the caller-built map into the request body; its keys are
        // sent as supplied, with no checks here.
        request(
                getRetrofit().bind(getBody(data))
                , new BaseObserver() {

                    @Override
                    protected void onSuccess(Object data) {
                        // The body must be a BindPhoneBean or null, otherwise this cast throws
                        // ClassCastException.
                        notifyBindSuccess((BindPhoneBean) data);
                    }

                    /**
                     * 处理特殊情况回调
                     *
                     * @param code 状态码
                     * @param msg  状态信息
                     */
                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        if (bindListener != null) {
                            bindListener.onBindSpecialCode(code, msg);
                        }
                    }

                    /**
                     * 通知回调
                     *
                     * @param data 请求成功的data数据
                     */
                    protected void notifyBindSuccess(BindPhoneBean data) {
                        if (bindListener != null) {
                            bindListener.onBindSuccess(data);
                        }
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        if (bindListener != null) {
                            bindListener.onBindFailed(errorMsg);
                        }
                    }
                });
    }

    /**
     * This overload of setBindListener sets unbindListener, not bindListener, so the argument's
     * static type decides which field changes.
     */
    public void setBindListener(IUnbindListener unbindListener) {
        this.unbindListener = unbindListener;
    }

    /**
     * 解绑手机
     */
    public void unBind(Map<String, Object> data) {
        request(
                getRetrofit().unbind(getBody(data))
                , new BaseObserver<Object>() {

                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        // The status code is dropped and the message goes to the same
                        // onUnbindFailed that _onError uses, so the listener cannot tell a special
                        // code from a transport error.
                        if (unbindListener != null) {
                            unbindListener.onUnbindFailed(msg);
                        }
                    }

                    @Override
                    protected void onSuccess(Object data) {
                        if (unbindListener != null) {
                            unbindListener.onUnbindSuccess(data);
                        }
                    }
                    /**
                     * 自定义错误回调
                     *
                     * @param errorMsg 错误信息
                     */
                    @Override
                    public void _onError(String errorMsg) {
                        if (unbindListener != null) {
                            unbindListener.onUnbindFailed(errorMsg);
                        }
                    }
                });
    }
}

/*
 * Runs phone-related requests and reports each result to a listener field: sending a verification
 * code, phone login, unbinding and issuing the signed-in user. Each method passes a Retrofit call
 * plus an anonymous BaseObserver to the inherited request method. The observer maps success,
 * special status codes and errors onto listener callbacks, reading the listener only at response
 * time. A setter must run before the matching response arrives, and any unset listener silently
 * discards that outcome. Every failure callback here receives only a message, never the status
 * code.
 */
package com.ralrobex.personalcentre.settings.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.LoginDataBean;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcentre.settings.vm.ILoginCipherListener;
import com.ralrobex.personalcentre.settings.vm.ILoginCodeListener;
import com.ralrobex.personalcentre.settings.vm.ILoginPhoneListener;
import com.ralrobex.personalcentre.settings.vm.ILoginUserDataListener;
import com.ralrobex.personalcentre.settings.vm.IUnbindListener;

import java.util.HashMap;
import java.util.Map;

public class BindDataFetcher extends BaseDataFetcher {

    /**
     * Receives getPhoneCode outcomes.
     */
    private ILoginCodeListener codeListener;
    private ILoginCipherListener cipherListener;
    /**
     * Receives goPhoneLogin outcomes.
     */
    private ILoginPhoneListener phoneListener;
    /**
     * Receives signUser outcomes.
     */
    private ILoginUserDataListener userDataListener;
    private IUnbindListener unbindListener;


    public void setLoginCodeListener(ILoginCodeListener codeListener) {
        this.codeListener = codeListener;
    }

    public void setLoginCipherListener(ILoginCipherListener cipherListener) {
        this.cipherListener = cipherListener;
    }

    public void setLoginPhoneListener(ILoginPhoneListener phoneListener) {
        this.phoneListener = phoneListener;
    }

    public void setLoginUserDataListener(ILoginUserDataListener userDataListener) {
        this.userDataListener = userDataListener;
    }

    public void setUnbindListener(IUnbindListener unbindListener) {
        this.unbindListener = unbindListener;
    }

    /**
     * 通过手机号获取验证码
     */
    public void getPhoneCode(String phoneNum) {
        // The body has a single field, phoneNum, holding the number exactly as passed; no format
        // check is made here.
        Map<String, Object> data = new HashMap<>();
        data.put("phoneNum", phoneNum);
        request(
                getRetrofit().getPhoneCodeInfo(getBody(data))
                , new BaseObserver() {

                    @Override
                    public void onSuccess(Object data) {
                        // The response body must be a String or null; any other type throws
                        // ClassCastException at this cast.
                        notifyPhoneCodeSuccess((String) data);
                    }

                    /**
                     * 处理特殊情况回调
                     *
                     * @param code 状态码
                     * @param msg  状态信息
                     */
                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        // Special codes and transport errors reach different callbacks:
                        // onGetPhoneNumFailed here, and onGetPhoneNumError in _onError.
                        if (codeListener!=null){
                            codeListener.onGetPhoneNumFailed(msg);
                        }
                    }

                    /**
                     * 通知回调
                     *
                     * @param data 请求成功的data数据
                     */
                    public void notifyPhoneCodeSuccess(String data) {
                        if (codeListener!=null){
                            codeListener.onGetPhoneNumSuccess(data);
                        }
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        if (codeListener!=null){
                            codeListener.onGetPhoneNumError(errorMsg);
                        }
                    }
                });
    }

    /**
     * Logs in with a caller-built parameter map sent through getBody; special codes and errors
     * both go to onGetPhoneLoginFailed with only the message.
     */
    public void goPhoneLogin(Map<String, Object> data){
        request(
                getRetrofit().phoneLogin(getBody(data))
                , new BaseObserver() {

                    @Override
                    public void onSuccess(Object data) {
                        // The body must be a LoginDataBean or null, or this cast throws
                        // ClassCastException.
                        notifyPhoneLoginSuccess((LoginDataBean) data);
                    }

                    /**
                     * 处理特殊情况回调
                     *
                     * @param code 状态码
                     * @param msg  状态信息
                     */
                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        // Without braces only the next statement is guarded, so a second statement
                        // added below would run even when phoneListener is null.
                        if (phoneListener!=null)
                            phoneListener.onGetPhoneLoginFailed(msg);
                    }

                    /**
                     * 通知回调
                     *
                     * @param data 请求成功的data数据
                     */
                    public void notifyPhoneLoginSuccess(LoginDataBean data) {
                        if (phoneListener!=null)
                            phoneListener.onGetPhoneLoginSuccess(data);
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        if (phoneListener!=null)
                            phoneListener.onGetPhoneLoginFailed(errorMsg);
                    }
                });
    }

    /**
     * 解绑手机
     */
    public void unbind(Map<String, Object> data) {
        // Routes results the same way as AccountSafetyDataFetcher.unBind, but notifies this
        // class's own unbindListener, which is set through setUnbindListener.
        request(
                getRetrofit().unbind(getBody(data))
                , new BaseObserver<Object>() {

                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        if (unbindListener != null) {
                            unbindListener.onUnbindFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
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

    /**
     * 签发用户
     */
    public void signUser() {
        request(
                getRetrofit().signUser()
                , new BaseObserver() {

                    @Override
                    public void onSuccess(Object data) {
                        // The body must be a LoginUserData or null, or this cast throws
                        // ClassCastException.
                        notifyUserDataSuccess((LoginUserData) data);
                    }

                    /**
                     * 处理特殊情况回调
                     *
                     * @param code 状态码
                     * @param msg  状态信息
                     */
                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        // Failures of signUser reuse the listener's onGetPhoneLoginFailed callback
                        // and carry the message only.
                        if (userDataListener!=null)
                            userDataListener.onGetPhoneLoginFailed(msg);
                    }

                    /**
                     * 通知回调
                     *
                     * @param data 请求成功的data数据
                     */
                    public void notifyUserDataSuccess(LoginUserData data) {
                        // The second argument is always false on this path.
                        if (userDataListener!=null)
                            userDataListener.onGetUserDataSuccess(data,false);
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        if (userDataListener!=null)
                            userDataListener.onGetPhoneLoginFailed(errorMsg);
                    }
                });
    }
}

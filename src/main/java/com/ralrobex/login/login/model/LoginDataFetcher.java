/*
 * Sends three login requests: a phone verification code, a phone login, and a user sign request.
 * Each request goes through the inherited request helper with an anonymous BaseObserver. Each
 * request reports to its own listener field, which the caller sets through the matching setter. On
 * success the untyped payload is cast to the expected type. A null listener means the result is
 * silently dropped.
 */
package com.ralrobex.login.login.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.LoginDataBean;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.login.login.vm.ILoginCipherListener;
import com.ralrobex.login.login.vm.ILoginCodeListener;
import com.ralrobex.login.login.vm.ILoginPhoneListener;
import com.ralrobex.login.login.vm.ILoginUserDataListener;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 登陆请求数据
 */
public class LoginDataFetcher extends BaseDataFetcher {

    private ILoginCodeListener codeListener;
    private ILoginCipherListener cipherListener;
    private ILoginPhoneListener phoneListener;
    private ILoginUserDataListener userDataListener;

    /**
     * No listeners are set at construction; the observers read the listener fields when a callback
     * fires. A setter called after a request is sent but before its response arrives therefore
     * still receives that result.
     */
    public LoginDataFetcher() {

    }

    public void setLoginCodeListener(ILoginCodeListener listener) {
        this.codeListener = listener;
    }

    public void setLoginCipherListener(ILoginCipherListener listener) {
        this.cipherListener = listener;
    }

    public void setLoginPhoneListener(ILoginPhoneListener listener) {
        this.phoneListener = listener;
    }

    public void setLoginUserDataListener(ILoginUserDataListener listener) {
        this.userDataListener = listener;
    }

    public void getPhoneCode(String phoneNum) {
        Map<String, Object> body = new HashMap<>();
        body.put("phoneNum", phoneNum);
        // The phone number is posted under the key "phoneNum" after getBody converts the map.
        this.request(getRetrofit().getPhoneCodeInfo(getBody(body)), new BaseObserver() {
            @Override
            public void onSuccess(Object t) {
                // The payload is cast to String and handed on as the phone number argument of
                // onGetPhoneNumSuccess.
                notifySuccess((String) t);
            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                // Server-reported codes go to onGetPhoneNumFailed, while request errors go to
                // onGetPhoneNumError. This is the only request here that keeps the two failure
                // kinds apart.
                if (codeListener != null) {
                    codeListener.onGetPhoneNumFailed(errorMsg);
                }
            }

            public void notifySuccess(String phoneNum) {
                if (codeListener != null) {
                    codeListener.onGetPhoneNumSuccess(phoneNum);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (codeListener != null) {
                    codeListener.onGetPhoneNumError(errorMsg);
                }
            }
        });
    }

    /**
     * The caller builds the whole request map; this method converts it and sends it as is.
     */
    public void goPhoneLogin(Map<String, Object> body){
        this.request(getRetrofit().phoneLogin(getBody(body)), new BaseObserver() {
            @Override
            public void onSuccess(Object t) {
                notifySuccess((LoginDataBean) t);
            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                // Both failure paths call onGetPhoneLoginFailed, and the numeric code is
                // discarded.
                if (phoneListener != null) {
                    phoneListener.onGetPhoneLoginFailed(errorMsg);
                }
            }

            public void notifySuccess(LoginDataBean t) {
                if (phoneListener != null) {
                    phoneListener.onGetPhoneLoginSuccess(t);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (phoneListener != null) {
                    phoneListener.onGetPhoneLoginFailed(errorMsg);
                }
            }
        });
    }

    public void signUser(){
        // The sign request carries no body.
        this.request(getRetrofit().signUser(), new BaseObserver() {
            @Override
            public void onSuccess(Object t) {
                notifySuccess((LoginUserData) t);
            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                if (userDataListener != null) {
                    // Failures of the sign request report through the user data listener's
                    // onGetPhoneLoginFailed, for special codes and errors alike.
                    userDataListener.onGetPhoneLoginFailed(errorMsg);
                }
            }

            public void notifySuccess(LoginUserData userData) {
                if (userDataListener != null) {
                    userDataListener.onGetUserDataSuccess(userData);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (userDataListener != null) {
                    userDataListener.onGetPhoneLoginFailed(errorMsg);
                }
            }
        });
    }
}

/*
 * Wraps the two registration network calls, registering a user and sending a phone code, and turns
 * each observer outcome into a listener callback. Each constructor sets only one of the two
 * listeners, so an instance built for one request leaves the other listener null, and the null
 * checks drop that request's results.
 */
package com.ralrobex.login.register.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.RegisterBean;
import com.ralrobex.login.register.vm.IRegisterCodeListener;
import com.ralrobex.login.register.vm.IRegisterListener;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;
import java.util.Map;

public class RegisterDataFetcher extends BaseDataFetcher {
    private IRegisterListener registerListener;
    private IRegisterCodeListener registerCodeListener;

    public RegisterDataFetcher(IRegisterListener registerListener) {
        this.registerListener = registerListener;
    }

    public RegisterDataFetcher(IRegisterCodeListener registerCodeListener) {
        this.registerCodeListener = registerCodeListener;
    }

    /**
     * 注册用户
     */
    public void sendUserRegister(Map<String, String> parameters) {
        // Both a special response code and a general error reach the same onGetRegisterFailed
        // method with only the message; the numeric code is dropped.
        request(getRetrofit().userRegister(getBody(parameters)), new BaseObserver<RegisterBean>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (registerListener != null) {
                    registerListener.onGetRegisterFailed(message);
                }
            }

            @Override
            public void onSuccess(RegisterBean registerBean) {
                notifySuccess(registerBean);
            }

            public void notifySuccess(RegisterBean registerBean) {
                if (registerListener != null) {
                    registerListener.onRegisterSuccess(registerBean);
                }
            }

            @Override
            public void _onError(String message) {
                if (registerListener != null) {
                    registerListener.onGetRegisterFailed(message);
                }
            }
        });
    }

    /**
     * 注册-发送手机验证码
     */
    public void sendRegisterCode(String phone) {
        // The phone number is sent in a one-entry body under the key phoneNum; 16 is only the
        // map's initial capacity.
        Map<String, String> map = new HashMap<>(16);
        map.put("phoneNum", phone);
        request(getRetrofit().getPhoneCodeInfo(getBody(map)), new BaseObserver<String>() {
            // Unlike registration, the code request separates outcomes: a special code goes to
            // onGetRegisterFailed, while other errors go to onGetRegisterError, so listeners can
            // tell the two apart.
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (registerCodeListener != null) {
                    registerCodeListener.onGetRegisterFailed(message);
                }
            }

            @Override
            public void onSuccess(String s) {
                notifyCodeSuccess(s);
            }

            public void notifyCodeSuccess(String s) {
                if (registerCodeListener != null) {
                    registerCodeListener.onRegisterCodeSuccess(s);
                }
            }

            @Override
            public void _onError(String message) {
                if (registerCodeListener != null) {
                    registerCodeListener.onGetRegisterError(message);
                }
            }
        });
    }
}

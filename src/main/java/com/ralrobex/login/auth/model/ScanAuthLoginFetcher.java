/*
 * Sends one authorization request built from qrToken and operation through the shared Retrofit
 * service, and maps the observer's three outcomes onto the listener given at construction.
 */
package com.ralrobex.login.auth.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.login.auth.vm.IScanAuthListener;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;

public class ScanAuthLoginFetcher extends BaseDataFetcher {

    private IScanAuthListener authListener;

    public ScanAuthLoginFetcher(IScanAuthListener authListener) {
        this.authListener = authListener;
    }

    public void appAuthLogin(String qrToken, String operation) {
        HashMap<String, String> json = new HashMap<>();
        json.put("qrToken", qrToken);
        json.put("operation", operation);
        // Every callback checks the listener for null, so a fetcher built without one sends the
        // request but drops the result.
        request(getRetrofit().appAuthLogin(getBody(json)), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (authListener != null) {
                    // A special status code reaches the listener as text, so a code of 403 arrives
                    // as "403".
                    authListener.authLoginFail(msg, code + "");
                }
            }

            @Override
            protected void onSuccess(Object data) {
                if (authListener != null) {
                    authListener.authLoginSuccess();
                }
            }

            @Override
            protected void _onError(String msg) {
                if (authListener != null) {
                    authListener.authLoginError(msg);
                }
            }
        });
    }

}

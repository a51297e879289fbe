/*
 * Sends a bind-phone request built from a parameter map and reports the result to the listener
 * given at construction. A success response is cast to LoginDataBean before it is passed on. Both
 * special error codes and general errors end in onBindPhoneFailed, which gets only the message.
 * Every callback is skipped when the listener is null.
 */
package com.ralrobex.login.bind.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.LoginDataBean;
import com.ralrobex.login.bind.vm.IBindPhoneListener;
import com.ralrobex.network.BaseObserver;

import java.util.Map;

/**
 * @describe :绑定手机号
 */
public class BindPhoneDataFetcher extends BaseDataFetcher {
    private IBindPhoneListener listener;

    public BindPhoneDataFetcher(IBindPhoneListener listener) {
        this.listener = listener;
    }

    public void bindPhone(Map<String, Object> paramsMap) {
        request(getRetrofit().goBindPhone(getBody(paramsMap)), new BaseObserver() {
            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onBindPhoneFailed(errorMsg);
                }
            }

            @Override
            public void onSuccess(Object info) {
                // The response must be a LoginDataBean; any other type throws ClassCastException
                // at this cast.
                dispatchSuccess((LoginDataBean) info);
            }

            public void dispatchSuccess(LoginDataBean info) {
                if (listener != null) {
                    listener.onBindPhoneSuccess(info);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (listener != null) {
                    listener.onBindPhoneFailed(errorMsg);
                }
            }
        });
    }
}

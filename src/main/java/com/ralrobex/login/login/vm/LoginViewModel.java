/*
 * Keeps one lifecycle-bound listener per login step and a single LoginDataFetcher, created lazily
 * by whichever request method runs first. Each observe method stores what observe returns on its
 * first call and routes later calls through observeRepeat against that stored listener. Each
 * request method hands its stored listener to the fetcher just before sending. The matching
 * observe method must therefore run first, or the fetcher receives null and the results are
 * dropped.
 */
package com.ralrobex.login.login.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.login.login.model.LoginDataFetcher;

import java.util.Map;

public class LoginViewModel extends UIViewModel {
    private static final String TAG = "LoginViewModel";
    private ILoginCodeListener iLoginCodeListener;
    private ILoginCipherListener iLoginCipherListener;
    private ILoginPhoneListener iLoginPhoneListener;
    // vm模型负责持有LoginDataFetcher
    private LoginDataFetcher loginDataFetcher;
    private ILoginUserDataListener iLoginUserDataListener;
    /**
     * 设置观察者
     */
    public void observeCodeLoginListener(LifecycleOwner lifecycleOwner, ILoginCodeListener listener) {
        if (iLoginCodeListener == null) {
            this.iLoginCodeListener = observe(lifecycleOwner, listener, ILoginCodeListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, iLoginCodeListener);
        }
    }


    /**
     * 请求验证码
     */
    public void getPhoneCode(String phoneNum) {
        if (loginDataFetcher == null) {
            // The same null check appears in loginPhone and loginUserMsg, so all three share one
            // fetcher whose listener fields build up across calls.
            loginDataFetcher = new LoginDataFetcher();
        }
        // The listener is set again on every call, so a listener observed after the fetcher was
        // created is still picked up.
        loginDataFetcher.setLoginCodeListener(iLoginCodeListener);
        loginDataFetcher.getPhoneCode(phoneNum);
    }


    public void observeLoginCipherListener(LifecycleOwner lifecycleOwner, ILoginCipherListener listener) {
        if (iLoginCipherListener == null) {
            this.iLoginCipherListener= observe(lifecycleOwner, listener, ILoginCipherListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, iLoginCipherListener);
        }
    }

    public void observeLoginPhoneListener(LifecycleOwner lifecycleOwner, ILoginPhoneListener listener) {
        if (iLoginPhoneListener == null) {
            this.iLoginPhoneListener= observe(lifecycleOwner, listener, ILoginPhoneListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, iLoginPhoneListener);
        }
    }

    public void loginPhone(Map<String, Object> body) {
        if (loginDataFetcher == null) {
            loginDataFetcher = new LoginDataFetcher();
        }
        // This replaces any phone listener set by an earlier loginPhone call on the shared
        // fetcher.
        loginDataFetcher.setLoginPhoneListener(iLoginPhoneListener);
        loginDataFetcher.goPhoneLogin(body);
    }

    public void observeLoginUserDataListener(LifecycleOwner lifecycleOwner, ILoginUserDataListener listener) {
        if (iLoginUserDataListener == null) {
            this.iLoginUserDataListener = observe(lifecycleOwner, listener, ILoginUserDataListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, iLoginUserDataListener);
        }
    }

    public void loginUserMsg() {
        if (loginDataFetcher == null) {
            loginDataFetcher = new LoginDataFetcher();
        }
        // The user data listener must be set before signUser, because its observer reads this
        // field when the response arrives.
        loginDataFetcher.setLoginUserDataListener(iLoginUserDataListener);
        loginDataFetcher.signUser();
    }
}

/*
 * Registers listeners for the phone-code, phone login, unbind and user-data requests, and starts
 * those requests through one BindDataFetcher built on first use. Each observe method keeps the
 * object from its first observe call and sends later registrations to observeRepeat. Each request
 * method passes the stored listener to the fetcher just before calling it. A request made before
 * its observe method runs hands the fetcher null.
 */
package com.ralrobex.personalcentre.settings.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcentre.settings.model.BindDataFetcher;

import java.util.Map;

public class BindViewModel extends UIViewModel {

    private static final String TAG = "LoginViewModel";
    /**
     * Shared by getPhoneCode, loginPhone, unbind and loginUserMsg; whichever of them runs first
     * creates it.
     */
    private BindDataFetcher                bindDataFetcher;
    private ILoginCodeListener             iLoginCodeListener;
    private ILoginCipherListener           iLoginCipherListener;
    private ILoginPhoneListener            iLoginPhoneListener;
    private IUnbindListener                iUnbindListener;
    private ILoginUserDataListener         iLoginUserDataListener;

    public void observeCodeLoginListener(LifecycleOwner owner,ILoginCodeListener callback){
        // The first call assigns the field, and every later call reuses that object through
        // observeRepeat, so it is never replaced.
        if (iLoginCodeListener == null) {
            iLoginCodeListener = observe(owner,callback,ILoginCodeListener.class);
        } else {
            observeRepeat(owner,callback,iLoginCodeListener);
        }
    }
    /**
     * 获取手机验证码
     *
     */
    public void getPhoneCode(String phone){
        if (bindDataFetcher == null) {
            bindDataFetcher = new BindDataFetcher();
        }
        // Reassigned on every request, so the current field value is used even if the fetcher
        // already existed.
        bindDataFetcher.setLoginCodeListener(iLoginCodeListener);
        bindDataFetcher.getPhoneCode(phone);
    }

    public void observeLoginCipherListener(LifecycleOwner owner,ILoginCipherListener callback){
        if (iLoginCipherListener == null) {
            iLoginCipherListener = observe(owner,callback,ILoginCipherListener.class);
        } else {
            observeRepeat(owner,callback,iLoginCipherListener);
        }
    }

    public void observeLoginPhoneListener(LifecycleOwner owner,ILoginPhoneListener callback){
        if (iLoginPhoneListener == null) {
            iLoginPhoneListener = observe(owner,callback,ILoginPhoneListener.class);
        } else {
            observeRepeat(owner,callback,iLoginPhoneListener);
        }
    }

    /**
     * 手机号登录
     */
    public void loginPhone(Map<String,Object> param){
        if (bindDataFetcher == null) {
            bindDataFetcher = new BindDataFetcher();
        }
        bindDataFetcher.setLoginPhoneListener(iLoginPhoneListener);
        bindDataFetcher.goPhoneLogin(param);
    }

    public void unbind(Map<String,Object> param){
        if (bindDataFetcher == null) {
            bindDataFetcher = new BindDataFetcher();
        }
        // Takes the listener from observeUnbindListener, which has to run first or null is passed.
        bindDataFetcher.setUnbindListener(iUnbindListener);
        bindDataFetcher.unbind(param);
    }

    public void observeLoginUserDataListener(LifecycleOwner owner, ILoginUserDataListener callback) {
        if(iLoginUserDataListener == null){
            iLoginUserDataListener = observe(owner,callback, ILoginUserDataListener.class);
        }else{
            observeRepeat(owner,callback,iLoginUserDataListener);
        }

    }

    public void observeUnbindListener(LifecycleOwner owner,IUnbindListener callback) {
        if(iUnbindListener == null){
            iUnbindListener = observe(owner,callback, IUnbindListener.class);
        }else{
            observeRepeat(owner,callback,iUnbindListener);
        }
    }

    public void loginUserMsg() {
        if(bindDataFetcher == null){
            bindDataFetcher = new BindDataFetcher();
        }
        // The user-data listener is set before signUser starts the request, in the same order the
        // other request methods use.
        bindDataFetcher.setLoginUserDataListener(iLoginUserDataListener);
        bindDataFetcher.signUser();
    }
}

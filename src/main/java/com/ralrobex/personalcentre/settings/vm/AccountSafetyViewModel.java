/*
 * Registers result listeners and starts four account-safety requests: the password-set check, the
 * security query, bind and unbind. Each observe method keeps the object from its first observe
 * call and passes later registrations to observeRepeat. Each request method builds the shared
 * AccountSafetyDataFetcher on first use, gives it the stored listener for that request and then
 * starts the call. The observe method should therefore run before its request, or the fetcher
 * receives null.
 */
package com.ralrobex.personalcentre.settings.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcentre.settings.model.AccountSafetyDataFetcher;

import java.util.Map;

public class AccountSafetyViewModel extends UIViewModel {

    private final String TAG = AccountSafetyViewModel.class.getSimpleName();

    /**
     * Created by whichever request method runs first, then shared by all four.
     */
    private AccountSafetyDataFetcher accountSafetyDataFetcher;

    /**
     * Null until the first matching observe call, then fixed to the object that call returned.
     */
    private IAccountSafetyListener      iAccountSafetyListener;
    private IQuerySecurityListener      iQuerySecurityListener;
    private IBindListener               iBindListener;
    private IUnbindListener             iUnbindListener;

    public AccountSafetyViewModel() {

    }


    public void observeIfSetPasswordListener(LifecycleOwner owner,IAccountSafetyListener callback){
        // Later calls pass owner, callback and the stored object to observeRepeat, so the field
        // keeps its first value.
        if (iAccountSafetyListener == null) {
            iAccountSafetyListener = observe(owner,callback,IAccountSafetyListener.class);
        } else {
            observeRepeat(owner,callback,iAccountSafetyListener);
        }
    }
    /**
     * 获取是否设置过密码
     */
    public void ifSetPassword(){
        if (accountSafetyDataFetcher == null) {
            accountSafetyDataFetcher = new AccountSafetyDataFetcher();
        }
        // Set before every request, not only when the fetcher is built, so a listener registered
        // after an earlier request is still handed over.
        accountSafetyDataFetcher.setQueryCustomListener(iAccountSafetyListener);
        accountSafetyDataFetcher.ifSetPassword();
    }

    public void observeQuerySecurityListener(LifecycleOwner owner, IQuerySecurityListener callback){
        if (iQuerySecurityListener == null) {
            iQuerySecurityListener = observe(owner,callback,IQuerySecurityListener.class);
        } else {
            observeRepeat(owner,callback,iQuerySecurityListener);
        }
    }
    /**
     * 查询安全设置
     */
    public void querySecurity() {
        if (accountSafetyDataFetcher == null) {
            accountSafetyDataFetcher = new AccountSafetyDataFetcher();
        }
        accountSafetyDataFetcher.setQuerySecurityListener(iQuerySecurityListener);
        accountSafetyDataFetcher.querySecurity();
    }

    /**
     * 绑定
     */
    public void observeBindListener(LifecycleOwner owner,IBindListener callback){
        if (iBindListener == null) {
            iBindListener = observe(owner,callback,IBindListener.class);
        } else {
            observeRepeat(owner,callback,iBindListener);
        }
    }

    /**
     * 绑定
     */
    public void bind(Map<String,Object> param){
        if (accountSafetyDataFetcher == null) {
            accountSafetyDataFetcher = new AccountSafetyDataFetcher();
        }
        // Bind gets the listener from observeBindListener, and the param map is passed on as
        // given.
        accountSafetyDataFetcher.setBindListener(iBindListener);
        accountSafetyDataFetcher.bind(param);
    }


    public void observeUnBindListener(LifecycleOwner owner,IUnbindListener callback){
        if (iUnbindListener == null) {
            iUnbindListener = observe(owner,callback,IUnbindListener.class);
        } else {
            observeRepeat(owner,callback,iUnbindListener);
        }
    }
    /**
     * 解绑
     */
    public void unBind(Map<String,Object> param){
        if (accountSafetyDataFetcher == null) {
            accountSafetyDataFetcher = new AccountSafetyDataFetcher();
        }
        accountSafetyDataFetcher.setBindListener(iUnbindListener);
        accountSafetyDataFetcher.unBind(param);
    }
}

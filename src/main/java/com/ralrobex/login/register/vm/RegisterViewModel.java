/*
 * View model that routes registration and phone-code requests to two RegisterDataFetcher
 * instances, each bound to its own listener type. A screen observes a listener with its lifecycle
 * owner, then calls the matching send method; each fetcher is created on its first send and reused
 * after that.
 */
package com.ralrobex.login.register.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.login.register.model.RegisterDataFetcher;

import java.util.Map;

/**
 * 注册相关
 */
public class RegisterViewModel extends UIViewModel {

    private IRegisterListener iRegisterListener;
    private IRegisterCodeListener iRegisterCodeListener;
    private RegisterDataFetcher registerDataFetcher;
    private RegisterDataFetcher registerCodeFetcher;

    public void observeRegisterListener(LifecycleOwner lifecycleOwner, IRegisterListener iRegisterListener) {
        // Only the first listener is kept, as whatever observe returns; later ones go through
        // observeRepeat together with that stored instance.
        if (this.iRegisterListener == null) {
            this.iRegisterListener = observe(lifecycleOwner, iRegisterListener, IRegisterListener.class);
        } else {
            observeRepeat(lifecycleOwner, iRegisterListener, this.iRegisterListener);
        }
    }

    /**
     * Observe a listener before the first send. Registration and the code request each build
     * their own fetcher once, holding the listener stored at that moment.
     */
    public void sendRegisterMsg(Map<String, String> map) {
        // If no listener was observed yet, the fetcher is built with null and keeps it.
        if (registerDataFetcher == null) {
            registerDataFetcher = new RegisterDataFetcher(iRegisterListener);
        }
        registerDataFetcher.sendUserRegister(map);
    }

    public void observeRegisterCodeListener(LifecycleOwner lifecycleOwner, IRegisterCodeListener iRegisterCodeListener) {
        if (this.iRegisterCodeListener == null) {
            this.iRegisterCodeListener = observe(lifecycleOwner, iRegisterCodeListener, IRegisterCodeListener.class);
        } else {
            observeRepeat(lifecycleOwner, iRegisterCodeListener, this.iRegisterCodeListener);
        }
    }

    public void sendPhoneCode(String phone) {
        // Kept apart from registerDataFetcher so the code request carries the code listener, not
        // the registration one.
        if (registerCodeFetcher == null) {
            registerCodeFetcher = new RegisterDataFetcher(iRegisterCodeListener);
        }
        registerCodeFetcher.sendRegisterCode(phone);
    }
}

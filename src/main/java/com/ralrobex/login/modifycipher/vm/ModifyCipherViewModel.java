/*
 * Offers four password requests to a screen: change password, forgotten password, send a code by
 * token and check a code by token. Each request is paired with a callback that the screen
 * registers first through the matching observe method, passing its lifecycle owner; the object
 * returned by observe is stored. The matching request method then builds a fresh ModifyDataFetcher
 * around that stored callback and starts the call, so results reach the screen through it. The
 * single modifyDataFetcher field is replaced on every request.
 */
package com.ralrobex.login.modifycipher.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.login.modifycipher.model.ModifyDataFetcher;

import java.util.Map;

public class ModifyCipherViewModel extends UIViewModel {
    private IModifyCipherListener iModifyCipherListener;
    /**
     * Holds only the fetcher from the latest request; each request method overwrites it.
     */
    private ModifyDataFetcher modifyDataFetcher;
    private IForgetCipherListener iForgetCipherListener;
    private ISendVerifyCodeByTokenListener iSendVerifyCodeByTokenListener;
    private ICheckVerifyCodeByTokenListener iCheckVerifyCodeByTokenListener;

    public void observeModifyCipherListener(LifecycleOwner lifecycleOwner, IModifyCipherListener iModifyCipherListener) {
        // The first registration stores what observe returns; later ones pass the new callback
        // together with the stored one to observeRepeat, so the field keeps that first returned
        // object.
        if (this.iModifyCipherListener == null) {
            this.iModifyCipherListener = observe(lifecycleOwner, iModifyCipherListener, IModifyCipherListener.class);
        } else {
            observeRepeat(lifecycleOwner, iModifyCipherListener, this.iModifyCipherListener);
        }
    }

    public void goModifyCipher(Map<String, String> parameters, String logToken) {
        // Needs observeModifyCipherListener to have run first, or the fetcher is built with a null
        // listener; the same holds for each request method and its observe method.
        modifyDataFetcher = new ModifyDataFetcher(iModifyCipherListener);
        modifyDataFetcher.goModifyCipher(parameters, logToken);
    }

    public void observeForgetCipherListener(LifecycleOwner lifecycleOwner, IForgetCipherListener iForgetCipherListener) {
        if (this.iForgetCipherListener == null) {
            this.iForgetCipherListener = observe(lifecycleOwner, iForgetCipherListener, IForgetCipherListener.class);
        } else {
            observeRepeat(lifecycleOwner, iForgetCipherListener, this.iForgetCipherListener);
        }
    }

    public void goForgetCipher(Map<String, String> parameters) {
        modifyDataFetcher = new ModifyDataFetcher(iForgetCipherListener);
        modifyDataFetcher.goForgetCipher(parameters);
    }

    public void observeSendVerifyCodeByTokenListener(LifecycleOwner lifecycleOwner, ISendVerifyCodeByTokenListener iSendVerifyCodeByTokenListener) {
        if (this.iSendVerifyCodeByTokenListener == null) {
            this.iSendVerifyCodeByTokenListener = observe(lifecycleOwner, iSendVerifyCodeByTokenListener, ISendVerifyCodeByTokenListener.class);
        } else {
            observeRepeat(lifecycleOwner, iSendVerifyCodeByTokenListener, this.iSendVerifyCodeByTokenListener);
        }
    }

    public void sendVerifyCodeByToken() {
        modifyDataFetcher = new ModifyDataFetcher(iSendVerifyCodeByTokenListener);
        modifyDataFetcher.sendVerifyCodeByToken();
    }

    public void observeCheckVerifyCodeByTokenListener(LifecycleOwner lifecycleOwner, ICheckVerifyCodeByTokenListener iCheckVerifyCodeByTokenListener) {
        if (this.iCheckVerifyCodeByTokenListener == null) {
            this.iCheckVerifyCodeByTokenListener = observe(lifecycleOwner, iCheckVerifyCodeByTokenListener, ICheckVerifyCodeByTokenListener.class);
        } else {
            observeRepeat(lifecycleOwner, iCheckVerifyCodeByTokenListener, this.iCheckVerifyCodeByTokenListener);
        }
    }

    public void checkVerifyCodeByToken(Map<String, String> mapParam) {
        modifyDataFetcher = new ModifyDataFetcher(iCheckVerifyCodeByTokenListener);
        modifyDataFetcher.checkVerifyCodeByToken(mapParam);
    }
}

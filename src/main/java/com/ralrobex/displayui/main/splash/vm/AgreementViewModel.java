/*
 * Requests app agreement data and reports the result through an IAgreementListener registered on a
 * lifecycle owner.
 */
package com.ralrobex.displayui.main.splash.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.displayui.main.splash.model.AppAgreementFetcher;

public class AgreementViewModel extends UIViewModel {
    private IAgreementListener mAgreementListener;
    private AppAgreementFetcher fetcher;

    public void observeAgreementListener(LifecycleOwner owner, IAgreementListener listener) {
        if (mAgreementListener == null) {
            mAgreementListener = observe(owner, listener, IAgreementListener.class);
        } else {
            observeRepeat(owner, listener, mAgreementListener);
        }
    }

    public void getAppAgreement(){
        if (fetcher == null){
            // Created once with the listener held at this moment, so observeAgreementListener must
            // run first or the fetcher keeps null.
            fetcher =new AppAgreementFetcher(mAgreementListener);
        }
        fetcher.getAppAgreementData();
    }
}

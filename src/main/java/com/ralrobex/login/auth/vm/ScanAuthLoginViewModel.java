/*
 * Links the activity's listener to the framework's observe mechanism and creates, on first use,
 * one fetcher bound to the resulting listener, so request results reach the observer.
 */
package com.ralrobex.login.auth.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.login.auth.model.ScanAuthLoginFetcher;

public class ScanAuthLoginViewModel extends UIViewModel {
    private IScanAuthListener iScanAuthListener;
    private ScanAuthLoginFetcher scanAuthLoginFetcher;

    public void observeScanLoginListener(LifecycleOwner owner, IScanAuthListener iScanAuthListener) {
        // The first call stores the listener that observe returns; later calls attach through
        // observeRepeat and keep the stored one.
        if (this.iScanAuthListener == null) {
            this.iScanAuthListener = observe(owner, iScanAuthListener, IScanAuthListener.class);
        } else {
            observeRepeat(owner, iScanAuthListener, this.iScanAuthListener);
        }
    }

    public void authLogin(String qrToken, String operation) {
        // The fetcher captures the listener on its first request, so observeScanLoginListener must
        // run before authLogin, or the results are dropped.
        if (scanAuthLoginFetcher == null) {
            scanAuthLoginFetcher = new ScanAuthLoginFetcher(iScanAuthListener);
        }
        scanAuthLoginFetcher.appAuthLogin(qrToken, operation);
    }

}

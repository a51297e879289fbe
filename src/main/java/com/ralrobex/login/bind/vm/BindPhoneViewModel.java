/*
 * Lets a lifecycle owner register a bind-phone listener and starts the bind request through a data
 * fetcher built on first use. Register first: the fetcher keeps whatever listener field exists
 * when it is created. A goBindPhone call before any observe passes null, and every later result is
 * then skipped by the fetcher.
 */
package com.ralrobex.login.bind.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.login.bind.model.BindPhoneDataFetcher;

import java.util.Map;

public class BindPhoneViewModel extends UIViewModel {
    private IBindPhoneListener iBindPhoneListener;
    private BindPhoneDataFetcher bindPhoneDataFetcher;

    public void observeBindPhoneListener(LifecycleOwner owner, IBindPhoneListener bindPhoneListener) {
        if (iBindPhoneListener == null) {
            iBindPhoneListener = observe(owner, bindPhoneListener, IBindPhoneListener.class);
        } else {
            observeRepeat(owner, bindPhoneListener, iBindPhoneListener);
        }
    }

    public void goBindPhone(Map<String, Object> paramsMap) {
        if (bindPhoneDataFetcher == null) {
            bindPhoneDataFetcher = new BindPhoneDataFetcher(iBindPhoneListener);
        }
        bindPhoneDataFetcher.bindPhone(paramsMap);
    }
}

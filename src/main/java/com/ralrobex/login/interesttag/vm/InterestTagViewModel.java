/*
 * Connects a lifecycle-bound InterestTagListener to a lazily created InterestTagDataFetcher. The
 * first observe call stores whatever observe returns, and later calls register through
 * observeRepeat against that stored listener. The fetcher captures the listener only when it is
 * built.
 */
package com.ralrobex.login.interesttag.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.login.interesttag.model.InterestTagDataFetcher;

/**
 * @Description 兴趣标签vm层
 */
public class InterestTagViewModel extends UIViewModel {

    private InterestTagListener interestTagListener;
    private InterestTagDataFetcher interestTagDataFetcher;

    public void observeInterestTagListener(LifecycleOwner lifecycleOwner, InterestTagListener listener) {
        if (interestTagListener == null) {
            this.interestTagListener = observe(lifecycleOwner, listener, InterestTagListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, interestTagListener);
        }
    }

    public void getInterestTagList() {
        if (interestTagDataFetcher == null) {
            // Whatever listener is stored at this moment is fixed into the fetcher, so the observe
            // call must come first.
            interestTagDataFetcher = new InterestTagDataFetcher(interestTagListener);
        }
        interestTagDataFetcher.getInterestTagList();
    }

    public void updateInterestTag(String tagIds){
        // No null check here: getInterestTagList must already have created the fetcher.
        interestTagDataFetcher.updateInterestTag(tagIds);
    }
}

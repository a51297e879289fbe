/*
 * Lets a screen load personal-centre user info. A caller first registers a
 * PersonalCenterInfoListener, then asks for a given user's info (by uid, type and token) or its
 * own. Each request goes to a lazily created PersonalCenterDataFetcher, which reports results
 * through the stored listener.
 */
package com.ralrobex.personalcentre.usercenter.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcentre.usercenter.model.PersonalCenterDataFetcher;

public class PersonalCenterViewModel extends UIViewModel {
    private static final String TAG = "PersonalCenterViewModel";
    private PersonalCenterDataFetcher personalCenterDataFetcher;
    private PersonalCenterInfoListener personalCenterListener;

    /**
     * The first registration stores what observe returns. Later calls pass the new owner and
     * callback to observeRepeat along with the stored listener, instead of replacing it.
     */
    public void observeUserInfoListener(LifecycleOwner owner, PersonalCenterInfoListener callback) {
        if (personalCenterListener == null) {
            personalCenterListener = observe(owner, callback, PersonalCenterInfoListener.class);
        } else {
            observeRepeat(owner, callback, personalCenterListener);
        }
    }

    public void getMasterUserInfo(String uid, String type, String token) {
        if (personalCenterDataFetcher == null) {
            personalCenterDataFetcher = new PersonalCenterDataFetcher();
        }
        // The listener is handed over before every request. If observeUserInfoListener has not run
        // yet, the fetcher is given null.
        personalCenterDataFetcher.setUserInfoListener(personalCenterListener);
        personalCenterDataFetcher.getMasterUserInfo(uid, type, token);
    }

    public void getSelfUserInfo() {
        if (personalCenterDataFetcher == null) {
            personalCenterDataFetcher = new PersonalCenterDataFetcher();
        }
        personalCenterDataFetcher.setUserInfoListener(personalCenterListener);
        personalCenterDataFetcher.getSelfUserInfo();
    }

}

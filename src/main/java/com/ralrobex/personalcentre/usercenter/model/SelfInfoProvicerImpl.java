package com.ralrobex.personalcentre.usercenter.model;

import android.content.Context;

import com.ralrobex.routermanager.router.provider.ISelfInfoProvicer;

public class SelfInfoProvicerImpl implements ISelfInfoProvicer {
    /**
     * The new fetcher has no listener, so only the SpUtils caching and the follow-up requests have
     * any effect.
     */
    @Override
    public void getSelfUserInfo() {
        new PersonalCenterDataFetcher().getSelfUserInfo();
    }

    @Override
    public void init(Context context) {

    }
}

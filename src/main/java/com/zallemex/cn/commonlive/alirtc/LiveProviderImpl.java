package com.zallemex.cn.commonlive.alirtc;

import android.content.Context;

import com.ralrobex.routermanager.router.provider.ILiveProvider;

public class LiveProviderImpl implements ILiveProvider {
    private static final String TAG = "IM 建立日志";


    @Override
    public void registerServices(Context context) {
        // IM setup starts from registerServices; init(Context) does nothing.
        IMManager.getInstance().init(context);
    }


    @Override
    public void init(Context context) {

    }
}

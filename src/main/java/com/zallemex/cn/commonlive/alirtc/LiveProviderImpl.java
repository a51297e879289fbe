/*
 * Registered with ARouter as the live-module service, so other modules can reach it through
 * ILiveProvider without depending on this module. registerServices starts the IM and room SDK
 * setup, and then registers the room factory.
 */
package com.zallemex.cn.commonlive.alirtc;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterServiceConstants;
import android.content.Context;

import com.ralrobex.routermanager.router.provider.ILiveProvider;
import com.zallemex.cn.commonlive.livemsg.LiveRoomFactory;

@Route(path = RouterServiceConstants.PATH_MODULE_LIVE_SERVICE)
public class LiveProviderImpl implements ILiveProvider {
    private static final String TAG = "IM 建立日志";


    @Override
    public void registerServices(Context context) {
        // This starts the SDK initialization, which finishes asynchronously, and then registers
        // LiveRoomFactory without waiting for that result.
        IMManager.getInstance().init(context);
        LiveRoomFactory.register();
    }


    @Override
    public void init(Context context) {

    }
}

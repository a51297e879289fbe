/*
 * Router-registered provider that lets other modules trigger the self-profile load. Each call uses
 * a new PersonalCenterDataFetcher with no listener, so only the SpUtils stores and the chained
 * requests take effect; init does nothing.
 */
package com.ralrobex.personalcentre.usercenter.model;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterServiceConstants;

import android.content.Context;

import com.ralrobex.routermanager.router.provider.ISelfInfoProvicer;

@Route(path = RouterServiceConstants.PATH_MODULE_SELFINFO)
public class SelfInfoProvicerImpl implements ISelfInfoProvicer {
    @Override
    public void getSelfUserInfo() {
        new PersonalCenterDataFetcher().getSelfUserInfo();
    }

    @Override
    public void init(Context context) {

    }
}

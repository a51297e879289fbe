/*
 * Registers the device's push token with the server, together with the device id, user id, app
 * version and platform. It then records in preferences whether the binding was made while logged
 * in. Nothing is sent when no push token is stored.
 */
package com.ralrobex.displayui.main.model;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.displayui.main.vm.IRecordPushUserListener;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;

public class RecordPushUserDataFetcher extends BaseDataFetcher {

    private static final String TAG = "RecordPushUserDataFetcher";
    private IRecordPushUserListener listener;

    public RecordPushUserDataFetcher(IRecordPushUserListener listener) {
        this.listener = listener;
    }

    public void recordPushUserInfo() {
        String deviceToken = SpUtils.getPushToken();
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceId", DeviceUtil.getDeviceId(AppContext.getContext()));
        map.put("deviceToken", deviceToken);
        map.put("userId", SpUtils.getUserId());
        map.put("appVersion", DeviceUtil.getVersionName(AppContext.getContext()));
        map.put("platform", 1);
        // The body is built before this check, but when the token is blank it is discarded and no
        // request or callback happens.
        if (StringUtils.isBlank(deviceToken)) {
            return;
        }
        request(getRetrofit().pushDeviceAndUser(getBody(map)), new BaseObserver<Object>() {

            @Override
            protected void dealSpecialCode(int code, String message) {

            }

            @Override
            public void onSuccess(Object objData) {
                if (listener != null) {
                    listener.onRecordSuccess(objData);
                }
                //bindUser状态标识 未登录保存为1，登录了为2
                if (StringUtils.isBlank(SpUtils.getUserId())) {
                    SpUtils.savePushBindUser("1");
                } else {
                    SpUtils.savePushBindUser("2");
                }
            }

            @Override
            public void _onError(String message) {
                // Failures are only logged; the listener and the bind marker are left untouched.
                Logger.t(TAG).e(message);
            }
        });
    }

}

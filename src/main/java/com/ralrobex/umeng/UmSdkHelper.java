/*
 * Starts the Umeng analytics and push SDKs and the QtConfigure/QtTrackAgent tracker, registers the
 * WeChat app ID, and forwards custom events to Umeng analytics. initUmSdk gives both analytics
 * SDKs the same app key, channel, device type and push secret, then asks PushAgent to register.
 * The device token is stored, the user bound and the message and click handlers installed only
 * inside the success callback, which then posts true on the "push_token_init" LiveDataBus channel
 * for code waiting on the token. Vendor push channels are registered right after the register
 * call, without waiting for its callback.
 */
package com.ralrobex.umeng;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.utils.RomUtil;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.system.ChannelUtil;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.umeng.push.PushUtil;
import com.ralrobex.umeng.push.UmMsgHandler;
import com.ralrobex.umeng.push.UmNotificationClickHandler;
import com.quick.qt.analytics.QtTrackAgent;
import com.quick.qt.commonsdk.QtConfigure;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

import java.util.Map;

import org.android.agoo.honor.HonorRegister;
import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class UmSdkHelper {
    public static void initUmSdk(final Context context) {
        Logger.e("UmSdkHelper", "initUmSdk");
        UMConfigure.init(context, UmConstant.UMENG_APPKEY, ChannelUtil.getChannelName(context), UMConfigure.DEVICE_TYPE_PHONE, UmConstant.UMAPP_PUSH_SECRET);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // The device ID serves as the analytics profile ID.
        MobclickAgent.onProfileSignIn(DeviceUtil.getDeviceId(context));
        // The second tracker gets the same key, channel, device type and push secret as Umeng.
        QtConfigure.init(context, UmConstant.UMENG_APPKEY, ChannelUtil.getChannelName(context), UMConfigure.DEVICE_TYPE_PHONE, UmConstant.UMAPP_PUSH_SECRET);
        QtTrackAgent.setPageCollectionMode(com.quick.qt.analytics.MobclickAgent.PageMode.AUTO);
        PushAgent.getInstance(context).register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Logger.e("注册成功 deviceToken:" + deviceToken);
                // The token is saved first; PushUtil.bindUser then gets the user ID currently held
                // in preferences.
                SpUtils.savePushToken(deviceToken);
                String userId = SpUtils.getUserId();
                PushUtil.bindUser(context, userId);
                // Handlers are installed only after a successful registration, so after a failure
                // none are set here.
                PushAgent.getInstance(context).setMessageHandler(new UmMsgHandler());
                PushAgent.getInstance(context).setNotificationClickHandler(new UmNotificationClickHandler());
                // Tells observers of "push_token_init" that the token has been saved.
                LiveDataBus.getInstance().with("push_token_init").postValue(true);

            }

            @Override
            public void onFailure(String code, String desc) {
                // A failure is only logged, and nothing here retries.
                Logger.e("注册失败 code:" + code + ", desc:" + desc);
            }
        });
        //厂商通道打开
        registerVendorPush(context);
    }

    /**
     * Registers the WeChat app ID with the WeChat open SDK.
     */
    public static void initUmThirdSDk(Context context, String channelGroup) {
        // 注册appId
        WXAPIFactory.createWXAPI(context, UmConstant.WX_APP_ID, true).registerApp(UmConstant.WX_APP_ID);
    }

    /**
     * Passes the event ID and attribute map straight to MobclickAgent.
     */
    public static void reportEventData(Context context, String eventId, Map<String, Object> keyValueMap) {
        MobclickAgent.onEventObject(context, eventId, keyValueMap);
    }

    /**
     * Each vendor check is separate, so a device that matches several checks registers every
     * matching channel. Huawei and Honor errors are caught and printed so that the later checks
     * still run, while the Xiaomi, vivo and OPPO calls are not wrapped.
     */
    private static void registerVendorPush(Context context) {
        if (RomUtil.isHuaweiDevice()) {
            try {
                HuaWeiRegister.register(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (RomUtil.isHonorDevice()) {
            try {
                HonorRegister.register(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (RomUtil.isXiaomiDevice()) {
            MiPushRegistar.register(context, UmConstant.XIAOMI_APPID, UmConstant.XIAOMI_APPKEY, false);
        }
        if (RomUtil.isVivoDevice()) {
            VivoRegister.register(context);
        }
        if (RomUtil.isOppoDevice()) {
            OppoRegister
                    .register(context, UmConstant.OPPO_APPKEY, UmConstant.OPPO_APPSECRET);
        }
    }
}

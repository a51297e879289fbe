/*
 * Supplies the IM credentials and device ids that IMManager passes into the room SDK
 * configuration. The app id and key for the current environment are chosen by NetManager's url
 * tag, with tags "1" and "4" and a default. initIsNet decides whether to fetch them from the
 * server, and a successful fetch stores them in SpUtils. The getters prefer that stored value only
 * when it equals the current environment's value.
 */
package com.zallemex.cn.commonlive.alirtc;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.utils.Md5Util;
import com.ralrobex.entity.custom.room.IMAppidAppKeyBean;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.NetManager;
import com.calnolor.wheat.ability.tools.AppContext;

public abstract class Const {
    /**
     * Computed once, when the class is first loaded, as the MD5 of the device id, so AppContext
     * must already hold a context by then.
     */
    public static  final String DEVICE_ID = Md5Util.md5CodeCommon(DeviceUtil.getDeviceId(AppContext.getContext()));
    // 游客加上Tourist
    public static  final String DEVICE_ID_Tourist = Md5Util.md5CodeCommon("Tourist" + DeviceUtil.getDeviceId(AppContext.getContext()));
    private static String appId;
    private static String appKey;
    /**
     * The request is asynchronous, so callers that read the getters right after this call still
     * see the values stored before it.
     */
    public static void initNet(){
        CommonNetUtils.getInstance().getIMAppidAppKey(new BaseObserver<IMAppidAppKeyBean>() {
            @Override
            protected void onSuccess(IMAppidAppKeyBean bean) {
                // 拿到Appid 和 APPkey
                if (bean!=null){
                    appId = bean.getAppId();
                    appKey = bean.getAppKey();
                    SpUtils.saveIMAppId(appId);
                    SpUtils.saveIMAppkey(appKey);
                    Logger.t("排查imAppKey和AppId问题").e("接口获取到AppId"+appId);
                    Logger.t("排查imAppKey和AppId问题").e("接口获取到AppKey");
                }

            }

            @Override
            protected void dealSpecialCode(int errorCode ,String msg) {

            }
        });
    }

    /**
     * IM AppId，缓存值与当前环境一致时优先使用缓存
     */
    public static String getAppId(){
        if (!TextUtils.isEmpty(SpUtils.getIMAppId())){
            // The stored id is returned only when it equals getTestAppId, and otherwise the same
            // tag-based value is returned, so the result always matches getTestAppId for the
            // current url tag.
            if (getTestAppId().equals(SpUtils.getIMAppId())){
                return SpUtils.getIMAppId();
            }
        }
        if ("1".equals(NetManager.getUrlTag())){
            return "YOUR_IM_APP_ID_TAG1";
        }else if ("4".equals(NetManager.getUrlTag())){
            return "YOUR_IM_APP_ID_TAG4";
        }

        return "YOUR_IM_APP_ID_DEFAULT";
    }


    /**
     * IM AppKey，缓存值与当前环境一致时优先使用缓存
     */
    public static String getAppKey(){
        if (!TextUtils.isEmpty(SpUtils.getIMAppKey())){
            // This follows the same rule as getAppId: the returned key always equals getTestAppKey
            // for the current url tag.
            if (getTestAppKey().equals(SpUtils.getIMAppKey())){
                return SpUtils.getIMAppKey();
            }
        }
        if ("1".equals(NetManager.getUrlTag())){
            return "YOUR_IM_APP_KEY_TAG1";
        }else if ("4".equals(NetManager.getUrlTag())){
            return "YOUR_IM_APP_KEY_TAG4";
        }
        return "YOUR_IM_APP_KEY_DEFAULT";
    }

    /**
     * 当前环境对应的IM AppId
     */
    public static String getTestAppId(){
        if ("1".equals(NetManager.getUrlTag())){
            return "YOUR_IM_APP_ID_TAG1";
        }else if ("4".equals(NetManager.getUrlTag())){
            return "YOUR_IM_APP_ID_TAG4";
        }
        return "YOUR_IM_APP_ID_DEFAULT";
    }

    /**
     * 当前环境对应的IM AppKey
     */
    public static String getTestAppKey(){
        if ("1".equals(NetManager.getUrlTag())){
            return "YOUR_IM_APP_KEY_TAG1";
        }else if ("4".equals(NetManager.getUrlTag())){
            return "YOUR_IM_APP_KEY_TAG4";
        }
        return "YOUR_IM_APP_KEY_DEFAULT";
    }

    /**
     * 初始化是否联网获取APPkey
     */
    public static void initIsNet(){
        // A fetch starts when there is no user id, when no IM app id is stored, or when the stored
        // id belongs to a different environment; a fetch happens at most once per call.
        if (TextUtils.isEmpty(SpUtils.getUserId())){
            initNet();
        }else if (TextUtils.isEmpty(SpUtils.getIMAppId())){
            initNet();
        }else if (!getTestAppId().equals(SpUtils.getIMAppId())){
            initNet();
        }
    }
}

/*
 * Central sender for analytics. doTrace enriches a caller's event map with device, user, location,
 * channel and environment fields, and it normalises or strips the trace and item keys. For a
 * non-blank event name, it then posts the event to QtTrackAgent, to the Umeng helper when a
 * trace_id is present, and to the Sensors helper. doTraceUserPro does the same for user-profile
 * properties. The other methods forward global-property, sign-in, sign-out and kill-process calls,
 * and maps passed in are modified in place. Callers reach everything through the lazily created
 * singleton.
 */
package com.ralrobex.umeng.analytics.base;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.system.ChannelUtil;
import com.ralrobex.network.NetManager;
import com.ralrobex.sensorsdata.SensorsAnalyticsSDKHelper;
import com.ralrobex.umeng.UmSdkHelper;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.common.MapRemoveNullUtil;
import com.quick.qt.analytics.QtTrackAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class QuickTrackingUtils {
    private QuickTrackingUtils() {
    }


    private static QuickTrackingUtils instance;

    /**
     * synchronized so concurrent first calls create a single instance; the object holds no
     * instance state.
     */
    public static synchronized QuickTrackingUtils getInstance() {
        if (instance == null) {
            instance = new QuickTrackingUtils();

        }
        return instance;
    }


    // 上报用户属性
    public void doTraceUserPro(Context mContext, Map<String, Object> params) {
        if (mContext == null) {
            Logger.t(TAG).e("doTrace: mContext is null");
            return;
        }

        if (params == null) {
            params = new HashMap<>();
        }
        String userType = String.valueOf(SpUtils.getUserType());
        if (StringUtils.isBlank(userType)) {
            userType = "-1";
        }
        //用户信息相关
        params.put("user_name", SpUtils.getUserName());
        params.put("nickname", SpUtils.getUserName());
        params.put("user_type", userType);
        params.put("user_id", SpUtils.getUserId());
        params.put("imei", DeviceUtil.getDeviceId(mContext));

        params.put("creator_id", SpUtils.getCreatorId());
        //location city 一样的
        params.put("location", SpUtils.getCity());
        params.put("utm_source", ChannelUtil.getChannelName(mContext));
        params.put("channel", ChannelUtil.getChannelName(mContext));
        String userStatus = SpUtils.getUserStatus();
        // User status "4" or "5" counts as attested ("1"); any other value, including null, gives
        // "0".
        if ("4".equals(userStatus) || "5".equals(userStatus)) {
            params.put("is_attestation", "1");
        } else {
            params.put("is_attestation", "0");
        }
        MapRemoveNullUtil.removeNullEntry(params);
        QtTrackAgent.onEventObject(mContext, "$$_user_profile", params);

        //神策
        params.put("sj_user_id",SpUtils.getUserId());
        // sj_user_id is added only after the QtTrackAgent call, so the profile sent there lacks it
        // and only the Sensors copy carries it.
        SensorsAnalyticsSDKHelper.doTraceUserPro(new JSONObject(params));
        Logger.t(TAG).i("doTrace=============>userPro:" + params);
    }

    //统一走这里
    public void doTrace(Context mContext, String pgId, String event, Map<String, Object> params) {
        if (mContext == null) {
            Logger.t(TAG).e("doTrace: mContext is null");
            return;
        }

        if (params == null) {
            params = new HashMap<>();
        }

        // A page_id already in the map wins over pgId, and an empty pgId adds nothing.
        boolean hasPgId = params.containsKey("page_id");
        if (!hasPgId && !TextUtils.isEmpty(pgId)) {
            params.put("page_id", pgId);
        }

        params.put("platform", "android");
        params.put("app_version", DeviceUtil.getVersionName(mContext));
        params.put("device_model", Build.MODEL);
        // bhv_time is whole seconds as a string, for example 12345 ms becomes "12".
        params.put("bhv_time", "" + System.currentTimeMillis() / 1000);
        params.put("user_id", SpUtils.getUserId());
        params.put("nickname", SpUtils.getUserName());
        params.put("login", TextUtils.isEmpty(SpUtils.getUserId()) ? 0 : 1);// 1为登陆 0 为未登陆
        params.put("imei", DeviceUtil.getDeviceId(mContext));

        // city and channel overwrite whatever the caller put, as do the user_id, nickname and imei
        // puts above.
        params.put("city", SpUtils.getCity());
        params.put("adCode", SpUtils.getDistrictCode());
        params.put("channel", ChannelUtil.getChannelName(mContext));

        //environment: sit dev uat prod
        String environment = this.getEnvironment();
        params.put("environment", environment);

        // user_type defaults to "-1" only when the caller supplied none.
        if (!params.containsKey("user_type")) {
            params.put("user_type", "-1");
        }

        //trace_id 为空 或者没有 直接踢掉trace相关字段
        String tace_id = (String) params.get("trace_id");
        // The cast above requires trace_id, when present, to be a String. For a non-empty
        // trace_id, trace_id "t1", item_id "123", item_type "video" and no contentType give
        // item_id "123_video"; an id already holding an underscore is left as is.
        if (!StringUtils.isEmpty(tace_id)) {
            /*
             有contentType时按规则转换itemType，没有时沿用上报的itemType
             */
            String itemId = (String) params.get("item_id");
            String itemType = (String) params.get("item_type");
            String contentType = (String) params.get("contentType");
            String contentId = (String) params.get("content_id");

            // A non-empty contentType takes precedence: item_type becomes
            // BuryingUtils.contentTypeToItemType's result, which is also the suffix used for
            // item_id below.
            if (!StringUtils.isEmpty(contentType)) {
                itemType = BuryingUtils.contentTypeToItemType(contentType);
                params.put("item_type", itemType);
            }

            // content_id is only written into the map through the suffixed put below, so a
            // content_id that already holds an underscore is never copied into item_id.
            if (StringUtils.isEmpty(itemId) && !StringUtils.isEmpty(contentId)) {
                itemId = contentId;
            }

            //item_id 与 item_type 以下划线拼接
            if (!StringUtils.isEmpty(itemId)) {
                if (!itemId.contains("_")) {
                    params.put("item_id", itemId + "_" + itemType);
                }
            }
        } else {
            // Without a non-empty trace_id, removeTraceKeys deletes trace_id, item_id, item_type,
            // trace_info and scene_id.
            removeTraceKeys(params);
        }

        MapRemoveNullUtil.removeNullEntry(params);


        // A blank event name sends nothing but still logs the map. Umeng gets the event only when
        // trace_id is non-empty. Sensors gets it with sj_user_id added, and a failure there is
        // caught and printed.
        if (!StringUtils.isBlank(event)) {
            QtTrackAgent.onEventObject(mContext, event, params);
            if (!StringUtils.isEmpty(tace_id)) {
                UmSdkHelper.reportEventData(mContext, event, params);
            }
            try {
                params.put("sj_user_id",SpUtils.getUserId());//神策
                SensorsAnalyticsSDKHelper.track(event, new JSONObject(params));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Logger.t(TAG).i("doTrace=============>1:" + event + ":" + params);
    }

    private void removeTraceKeys(Map params) {

        if (params == null) {
            return;
        }
        if (params.containsKey("trace_id")) {
            params.remove("trace_id");
        }
        if (params.containsKey("item_id")) {
            params.remove("item_id");
        }
        if (params.containsKey("item_type")) {
            params.remove("item_type");
        }
        if (params.containsKey("trace_info")) {
            params.remove("trace_info");
        }
        if (params.containsKey("scene_id")) {
            params.remove("scene_id");
        }
    }


    //根据接口环境标记得到环境名
    private String getEnvironment(){
        String environment ;
        // Tag "1" maps to sit, "2" to dev and "4" to uat; any other tag, including null, gives
        // prod.
        String sensorsTag = NetManager.getUrlTag();
        if("1".equals(sensorsTag)){
            environment = "sit";
        }else if("2".equals(sensorsTag)){
            environment = "dev";
        }else if("4".equals(sensorsTag)){
            environment = "uat";
        }else{
            environment = "prod";
        }
        return environment;
    }


    private static final String TAG = "QuickTrackingUtils";

    public void doTraceClearGlobalPro(Context mContext) {
        if (mContext == null) {
            return;
        }
        QtTrackAgent.clearGlobalProperties(mContext);
    }

    public void doTraceRegGlobalPro(Context mContext, Map<String, Object> params) {
        if (mContext == null) {
            return;
        }
        // params go straight to QtTrackAgent without the enrichment or null removal that doTrace
        // applies.
        QtTrackAgent.registerGlobalProperties(mContext, params);
    }

    public void doTraceUnRegGlobalPro(Context mContext, String key) {
        if (mContext == null || StringUtils.isBlank(key)) {
            return;
        }
        QtTrackAgent.unregisterGlobalProperty(mContext, key);
    }

    public void doTraceKillApp(Context mContext) {
        if (mContext == null) {
            return;
        }
        QtTrackAgent.onKillProcess(mContext);
    }

    //登陆 和 注册 调用
    public void onProfileSignIn(Context mContext, String userId) {
        // QtTrackAgent sign-in needs a context and a non-blank id, but the Sensors login runs
        // unconditionally, even with a null or blank userId.
        if (mContext != null && !StringUtils.isBlank(userId)) {
            QtTrackAgent.onProfileSignIn(userId);
        }
        SensorsAnalyticsSDKHelper.login(userId);
    }


    public void onProfileSignOff(Context mContext) {
        // Only QtTrackAgent is signed off; no Sensors call is made here.
        if (mContext != null) {
            QtTrackAgent.onProfileSignOff();
        }
    }


}

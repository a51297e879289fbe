/*
 * Starts the Sensors Analytics SDK and forwards calls to it. init picks the release or debug
 * collection URL and starts the SDK; the other static methods send install, screen, login, event
 * and profile data through SensorsDataAPI.sharedInstance(), skipping null or empty input.
 */
package com.ralrobex.sensorsdata;

import android.content.Context;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * 神策SDK初始化帮助类
 */
public class SensorsAnalyticsSDKHelper {
    // 线上正式环境
    public static String sensorsdata_saveurl = "https://data.analytics.example/sa?project=video";
    /**
     * Both URLs are public, non-final statics, so a value assigned before init runs is the one it
     * uses.
     */
    public static String sensorsdata_saveurl_debug = "https://data.analytics.example/sa?project=test";

    public static void init(Context context, boolean isBuildRelease) {
        String url;
        if (isBuildRelease) {
            url = sensorsdata_saveurl;
        } else {
            url = sensorsdata_saveurl_debug;
        }
        // The chosen URL becomes the endpoint that receives everything tracked afterwards.
        SAConfigOptions configOptions = new SAConfigOptions(url);
        // 11 = 启动 | 退出 | 点击 事件自动采集
        configOptions.setAutoTrackEventType(11).enableLog(true);
        // Starting the SDK here sets up the shared instance that the other helper methods call.
        SensorsDataAPI.startWithConfigOptions(context, configOptions);
    }

    public static void appInstall(String channelName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("$utm_source", channelName);
            // Any exception from building the properties or from tracking is caught and printed,
            // so it is not passed to the caller.
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackFragmentAppViewScreen() {
        try {
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置用户登录标志-唯一，一般中用户ID
     *
     * @param loginId
     */
    public static void login(String loginId) {
        // Null or empty IDs return early, so no login call reaches the SDK.
        if (TextUtils.isEmpty(loginId)) {
            return;
        }
        SensorsDataAPI.sharedInstance().login(loginId);
    }

    /**
     * 事件埋点
     *
     * @param eventName
     * @param jsonObject
     */
    public static void track(String eventName, JSONObject jsonObject) {
        // A null property object drops the event entirely; eventName itself is not checked here.
        if (jsonObject == null) return;
        SensorsDataAPI.sharedInstance().track(eventName, jsonObject);
    }

    /**
     * 用户属性埋点
     *
     * @param jsonObject
     */
    public static void doTraceUserPro(JSONObject jsonObject) {
        // Skips null input, so no profile update is sent.
        if (jsonObject == null) return;
        SensorsDataAPI.sharedInstance().profileSet(jsonObject);
    }
}

/*
 * Supplies a stable device id, package version data, a build-time stamp, a saved-version check and
 * screen size. The id is resolved once per process: first the static cache, then a
 * SharedPreferences copy, then ANDROID_ID or a random UUID, with the result written back so later
 * launches return it unchanged. In each method that takes a Context, a null Context falls back to
 * AppContext.getContext().
 */
package com.ralrobex.kittools.deviceinfomodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.calnolor.wheat.ability.tools.AppContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 设备与版本信息
 */
public final class DeviceUtil {

    private static final String SP_NAME = "device_info";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_VERSION_CODE = "saved_version_code";

    private static String sDeviceId;

    private DeviceUtil() {
    }

    /**
     * 设备标识：ANDROID_ID，取不到时生成一个 UUID 并保存，之后保持不变
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceId(Context context) {
        // Because the method is synchronized, concurrent first calls resolve the id once, and
        // later calls skip all storage reads.
        if (!TextUtils.isEmpty(sDeviceId)) {
            return sDeviceId;
        }
        Context ctx = context != null ? context : AppContext.getContext();
        SharedPreferences sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The stored id takes priority over ANDROID_ID, so the value stays the same even if
        // ANDROID_ID later differs.
        String id = sp.getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The hard-coded value in this check is treated the same as a missing ANDROID_ID.
            if (TextUtils.isEmpty(id) || "9774d56d682e549c".equals(id)) {
                // With the dashes removed, the id is 32 hex characters.
                id = UUID.randomUUID().toString().replace("-", "");
            }
            // apply writes asynchronously; within this process, the static cache serves reads
            // until the write lands.
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        sDeviceId = id;
        return id;
    }

    private static PackageInfo packageInfo(Context context) {
        Context ctx = context != null ? context : AppContext.getContext();
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 安装包的构建时间（取安装包最后更新时间），"yyyyMMddHHmm"
     */
    public static String getBuildTime() {
        PackageInfo info = packageInfo(AppContext.getContext());
        // A missing PackageInfo gives 0, which formats as the epoch moment in the device time
        // zone.
        long time = info == null ? 0 : info.lastUpdateTime;
        return new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA).format(new Date(time));
    }

    /**
     * 保存的版本号与当前版本一致（非首次安装或升级后首次启动）
     */
    public static boolean isSameVersion(Context context) {
        Context ctx = context != null ? context : AppContext.getContext();
        // -1 means no version was ever saved: on first launch with version 12, -1 != 12 gives
        // false until saveCurrentVersion stores 12.
        int saved = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(KEY_VERSION_CODE, -1);
        return saved == getVersionCode(ctx);
    }

    public static void saveCurrentVersion(Context context) {
        Context ctx = context != null ? context : AppContext.getContext();
        ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putInt(KEY_VERSION_CODE, getVersionCode(ctx)).apply();
    }

    public static int getDeviceWidth() {
        // Raw pixel sizes from the application context's display metrics.
        return AppContext.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int fastGetScreenHeight() {
        return AppContext.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}

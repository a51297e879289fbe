/*
 * Reads the active connection from the system connectivity service and turns it into a yes/no
 * availability check or one of the NETWORK_* codes. It also uses that check to choose the toast
 * shown after a failed request. Every query goes through getActiveNetworkInfo, which returns null
 * for a null context or a missing service, and callers treat null as no network.
 */
package com.ralrobex.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.network.response.ExceptionHandle;

/**
 * 网络状态工具
 */
public class NetworkUtils {

    /** 无网络 */
    public static final int NETWORK_NONE = 0;
    /** WIFI */
    public static final int NETWORK_WIFI = 1;
    /** 2G */
    public static final int NETWORK_2G = 2;
    /** 3G */
    public static final int NETWORK_3G = 3;
    /** 4G */
    public static final int NETWORK_4G = 4;
    /** 5G */
    public static final int NETWORK_5G = 5;

    private NetworkUtils() {
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        // The service is looked up through the application context rather than the caller's own
        // context.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** 当前是否有可用网络 */
    public static boolean isNetAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型：0 无网络，1 WIFI，2 2G，3 3G，4 4G，5 5G（其他移动网络按 4G 计）
     */
    public static int getAPNType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that exists but is not yet connected also counts as NETWORK_NONE.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Any connected type other than Wi-Fi and mobile, such as Ethernet, is reported as 4G.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_4G;
        }
        // Mobile subtypes are grouped by radio generation; e.g. HSPAP gives 3G and NR gives 5G,
        // while LTE or any subtype not listed falls to the default and gives 4G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_5G;
            default:
                return NETWORK_4G;
        }
    }

    /**
     * 请求失败的统一提示：无网络时提示检查网络，否则提示服务端返回的信息
     */
    public static void onFailed(Activity activity, int code, String message) {
        // The failure is logged before the checks, so it is recorded even when no toast follows.
        Logger.t("NetworkUtils").d("request failed, code:" + code + " message:" + message);
        // A missing or finishing Activity gets no toast.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Without a connection the generic network tip replaces the server message; with one, an
        // empty message shows nothing.
        if (!isNetAvailable(activity)) {
            ToastUtils.showShort(ExceptionHandle.NET_ERROR_TIPS_IN_PAGE);
        } else if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }
}

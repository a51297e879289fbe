// Stand-in for the Alipay SDK (com.alipay.sdk; the served build needs the Alipay app and reaches the vendor's servers:
// its landing and pay pages, its statistics upload): authorization in the Alipay app. No Alipay app is on this host, so
// a task reports 4001 (not installed) unless an app was put in place with setAlipayApp, which then authorizes.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public final class OpenAuthTask {
    public static final int OK = 9000;
    public static final int Duplex = 5000;
    public static final int NOT_INSTALLED = 4001;
    public static final int SYS_ERR = 4000;

    public enum BizType {
        Invoice, AccountAuth, Deduct
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    private static volatile String appAuthCode;

    private final Handler main = new Handler(Looper.getMainLooper());

    /** Puts an Alipay app in place whose user authorizes with this auth code (null: no Alipay app). */
    public static void setAlipayApp(String authCode) {
        appAuthCode = authCode;
    }

    public OpenAuthTask(Activity activity) {
    }

    /** The result arrives on the main thread, as the SDK's does. */
    public void execute(String scheme, BizType bizType, Map<String, String> bizParams, Callback callback, boolean isShowLoading) {
        String code = appAuthCode;
        main.post(() -> {
            if (code == null) {
                callback.onResult(NOT_INSTALLED, "支付宝未安装或签名错误", null);
                return;
            }
            Bundle result = new Bundle();
            result.putString("auth_code", code);
            result.putString("result_code", "SUCCESS");
            callback.onResult(OK, "", result);
        });
    }
}

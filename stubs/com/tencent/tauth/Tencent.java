// Stand-in for the Tencent QQ open SDK (not served by any registry). There is no QQ service here: a share or a sign-in
// is handed to the QQ app only when it is installed (package com.tencent.mobileqq); a share is kept (lastShare) and
// completed on the main looper, a sign-in completes with a new local session {openid, access_token, expires_in};
// without the app the listener gets an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /** The last share handed over: "qq" or "qzone" with its bundle. */
    public static volatile String lastShareTarget;
    public static volatile Bundle lastShare;

    private final String mAppId;
    private final Context mContext;

    private Tencent(String appId, Context context) {
        mAppId = appId;
        mContext = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId, context);
    }

    public String getAppId() {
        return mAppId;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private boolean mSessionValid;

    public boolean isSessionValid() {
        return mSessionValid;
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        final boolean installed = isQQInstalled(activity != null ? activity : mContext);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (!installed) {
                listener.onError(new UiError(-6, "QQ未安装", null));
                return;
            }
            JSONObject session = new JSONObject();
            try {
                session.put("openid", UUID.nameUUIDFromBytes((mAppId + ":qq").getBytes()).toString().replace("-", ""));
                session.put("access_token", UUID.randomUUID().toString().replace("-", ""));
                session.put("expires_in", "7776000");
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage(), null));
                return;
            }
            mSessionValid = true;
            listener.onComplete(session);
        });
    }

    public void logout(Context context) {
        mSessionValid = false;
    }

    public void releaseResource() {
    }

    /** Results are delivered directly by this stand-in, so there is nothing left to hand on here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, "qq", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, "qzone", params, listener);
    }

    private void share(Activity activity, String target, Bundle params, final IUiListener listener) {
        final boolean installed = isQQInstalled(activity != null ? activity : mContext);
        if (installed) {
            lastShareTarget = target;
            lastShare = params == null ? new Bundle() : new Bundle(params);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (installed) {
                listener.onComplete(null);
            } else {
                listener.onError(new UiError(-6, "QQ未安装", null));
            }
        });
    }
}

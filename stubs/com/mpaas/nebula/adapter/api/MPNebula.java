// Stand-in for the mPaaS Nebula H5 container (not served by any registry). A page opens in the app's own web
// screen (com.ralrobex.webview.ui.AppH5Activity, started by name with the page bundle); the screen builds the page
// with getH5View/getH5ViewAsync: the title bar of the custom view provider set last, a WebView with the UA of the
// UA provider, and a JS bridge that hands calls to the registered plugins. Offline apps (startApp) do not exist here.
package com.mpaas.nebula.adapter.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5PageReadyListener;
import com.alipay.mobile.h5container.core.H5PageImpl;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;

public final class MPNebula {
    /** The app screen that hosts pages, and the extra it reads the page bundle from. */
    public static final String HOST_ACTIVITY = "com.ralrobex.webview.ui.AppH5Activity";
    public static final String HOST_BUNDLE_EXTRA = "app_h5_bundle";
    private static final String TAG = "MPNebula";

    private static volatile H5UaProvider sUaProvider;
    private static volatile H5ViewProvider sViewProvider;

    static {
        // The container's own plugin (getMpaasInfo) is always there.
        H5Service.getInstance().registerPlugin("com.mpaas.nebula.plugin.MPMPaaSInfoPlugin", "", "page",
                new String[]{"getMpaasInfo"});
    }

    private MPNebula() {
    }

    public static void setUa(H5UaProvider provider) {
        sUaProvider = provider;
    }

    public static H5UaProvider getUaProvider() {
        return sUaProvider;
    }

    public static void setCustomViewProvider(H5ViewProvider provider) {
        sViewProvider = provider;
    }

    public static H5ViewProvider getCustomViewProvider() {
        return sViewProvider;
    }

    public static void registerH5Plugin(String className, String bundleName, String scope, String[] events) {
        H5Service.getInstance().registerPlugin(className, bundleName, scope, events);
    }

    public static void startUrl(String url) {
        startUrl(url, new Bundle());
    }

    public static void startUrl(String url, Bundle param) {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (context == null) {
            Log.w(TAG, "container not set up, cannot open " + url);
            return;
        }
        Bundle bundle = param == null ? new Bundle() : new Bundle(param);
        bundle.putString("url", url);
        Intent intent = new Intent();
        intent.setClassName(context, HOST_ACTIVITY);
        intent.putExtra(HOST_BUNDLE_EXTRA, bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startApp(String appId) {
        startApp(appId, null);
    }

    public static void startApp(String appId, Bundle param) {
        Log.w(TAG, "no offline app package " + appId + " in this container");
    }

    public static View getH5View(Activity activity, Bundle param) {
        return new H5PageImpl(activity, param, sViewProvider, sUaProvider).getContentView();
    }

    public static void getH5ViewAsync(final Activity activity, final Bundle param, final H5PageReadyListener listener) {
        final H5ViewProvider viewProvider = sViewProvider;
        final H5UaProvider uaProvider = sUaProvider;
        new Handler(Looper.getMainLooper()).post(() -> {
            H5PageImpl page = new H5PageImpl(activity, param, viewProvider, uaProvider);
            if (listener != null) {
                listener.getH5Page(page);
            }
        });
    }
}

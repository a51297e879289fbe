// Stand-in for the mPaaS Nebula H5 container (not served by any registry): one page = title bar of the view
// provider + optional progress bar + WebView, and a JS bridge. The page script calls
// window.AlipayJSBridge.call(action, params, callback); the call reaches the plugins registered in H5Service
// (interceptEvent first, then handleEvent of the plugins whose filter has the action), after the host check of
// the H5JSApiPermissionProvider set in H5Utils. Answers go back to the script callback.
package com.alipay.mobile.h5container.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Bridge;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CallBack;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PageData;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.h5container.api.H5Session;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.provider.H5JSApiPermissionProvider;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.view.H5TitleView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class H5PageImpl implements H5Page, H5Bridge {
    private static final String TAG = "H5PageImpl";
    public static final String JS_INTERFACE = "__nebulaNative";
    private static final String BRIDGE_JS = "(function(){if(window.AlipayJSBridge)return;var cbs={},seq=0;"
            + "window.AlipayJSBridge={call:function(a,p,cb){if(typeof p==='function'){cb=p;p={};}var id='cb'+(++seq);"
            + "if(cb)cbs[id]=cb;" + JS_INTERFACE + ".call(a,JSON.stringify(p||{}),id);},"
            + "_callback:function(id,r){var cb=cbs[id];delete cbs[id];if(cb)cb(r);},"
            + "_native:function(n,p){var f=window[n];return f?f(p):null;}};"
            + "document.dispatchEvent(new Event('AlipayJSBridgeReady'));})();";

    private final Activity mActivity;
    private final Bundle mParams;
    private final LinearLayout mRoot;
    private final WebView mWebView;
    private final ProgressBar mProgress;
    private final H5TitleView mTitleView;
    private final H5PageData mPageData = new H5PageData();
    private final H5Session mSession = new H5Session();
    private final Map<H5Plugin, H5EventFilter> mPlugins = new LinkedHashMap<>();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<String> mSentToWeb = new ArrayList<>();
    private String mUrl;
    private boolean mReleased;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public H5PageImpl(Activity activity, Bundle params, H5ViewProvider viewProvider, H5UaProvider uaProvider) {
        mActivity = activity;
        mParams = params == null ? new Bundle() : new Bundle(params);
        mUrl = mParams.getString("url");
        mPageData.setAppId(mParams.getString("appId"));

        mRoot = new LinearLayout(activity);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mTitleView = viewProvider == null ? null : viewProvider.createTitleView(activity);
        if (viewProvider != null) {
            viewProvider.createWebContentView(activity);
        }
        if (mTitleView != null) {
            mTitleView.setH5Page(this);
            View bar = mTitleView.getContentView();
            if (bar != null) {
                if (bar.getParent() instanceof ViewGroup) {
                    ((ViewGroup) bar.getParent()).removeView(bar);
                }
                mRoot.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        mProgress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setMax(100);
        mProgress.setVisibility(mParams.getBoolean("showProgress", false) ? View.VISIBLE : View.GONE);
        mRoot.addView(mProgress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));

        mWebView = new WebView(activity);
        WebSettings s = mWebView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        String defaultUa = s.getUserAgentString();
        if (uaProvider != null) {
            s.setUserAgentString(uaProvider.getUa(defaultUa == null ? "" : defaultUa));
        }
        mWebView.setVerticalScrollBarEnabled(mParams.getBoolean("enableScrollBar", true));
        mWebView.addJavascriptInterface(new JsBridge(), JS_INTERFACE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.evaluateJavascript(BRIDGE_JS, null);
                if (mTitleView != null && view.getTitle() != null) {
                    mTitleView.setTitle(view.getTitle());
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mTitleView != null) {
                    mTitleView.setTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgress.setProgress(newProgress);
                if (newProgress >= 100) {
                    mProgress.setVisibility(View.GONE);
                }
            }
        });
        mRoot.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        for (H5Service.PluginInfo info : H5Service.getInstance().getPlugins()) {
            try {
                H5Plugin plugin = (H5Plugin) Class.forName(info.className).newInstance();
                H5EventFilter filter = new H5EventFilter();
                for (String e : info.events) {
                    filter.addAction(e);
                }
                plugin.onPrepare(filter);
                mPlugins.put(plugin, filter);
            } catch (Throwable t) {
                Log.w(TAG, "plugin " + info.className + " not loaded: " + t);
            }
        }
        H5Service.getInstance().addPage(this);
        if (mUrl != null) {
            mWebView.loadUrl(mUrl);
        }
    }

    /** The script side of the bridge. */
    public final class JsBridge {
        @JavascriptInterface
        public void call(final String action, final String params, final String callbackId) {
            mMain.post(() -> callJsApi(action, parse(params), result -> {
                String json = result == null ? "null" : result.toJSONString();
                mWebView.evaluateJavascript("AlipayJSBridge._callback('" + callbackId + "'," + json + ")", null);
            }));
        }
    }

    private static JSONObject parse(String params) {
        try {
            JSONObject o = params == null ? null : JSON.parseObject(params);
            return o == null ? new JSONObject() : o;
        } catch (Throwable e) {
            return new JSONObject();
        }
    }

    /**
     * One bridge call as the page script makes it; the answer goes to {@code answer} (main thread).
     * Returns false when no plugin took the action or the host may not call the bridge.
     */
    public boolean callJsApi(String action, JSONObject params, final H5CallBack answer) {
        H5Event event = new H5Event(action, params, this);
        BridgeContext ctx = new BridgeContext(answer);
        H5JSApiPermissionProvider permission = H5Utils.getProvider(H5JSApiPermissionProvider.class.getName());
        String host = mUrl == null ? null : Uri.parse(mUrl).getHost();
        if (permission != null && !permission.hasDomainPermission("", host)) {
            ctx.sendError(event, H5Event.Error.FORBIDDEN);
            return false;
        }
        for (Map.Entry<H5Plugin, H5EventFilter> e : new ArrayList<>(mPlugins.entrySet())) {
            if (e.getKey().interceptEvent(event, ctx)) {
                return true;
            }
        }
        for (Map.Entry<H5Plugin, H5EventFilter> e : new ArrayList<>(mPlugins.entrySet())) {
            if (e.getValue().hasAction(action) && e.getKey().handleEvent(event, ctx)) {
                return true;
            }
        }
        ctx.sendError(event, H5Event.Error.NOT_FOUND);
        return false;
    }

    private final class BridgeContext implements H5BridgeContext {
        private final H5CallBack answer;

        BridgeContext(H5CallBack answer) {
            this.answer = answer;
        }

        @Override
        public boolean sendBridgeResult(final JSONObject result) {
            if (answer != null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    answer.onCallBack(result);
                } else {
                    mMain.post(() -> answer.onCallBack(result));
                }
            }
            return true;
        }

        @Override
        public boolean sendBridgeResult(String key, Object value) {
            JSONObject o = new JSONObject();
            o.put(key, value);
            return sendBridgeResult(o);
        }

        @Override
        public boolean sendSuccess() {
            JSONObject o = new JSONObject();
            o.put("success", true);
            return sendBridgeResult(o);
        }

        @Override
        public boolean sendError(H5Event event, H5Event.Error error) {
            JSONObject o = new JSONObject();
            o.put("error", error.ordinal());
            o.put("errorMessage", error.name());
            return sendBridgeResult(o);
        }

        @Override
        public boolean sendError(int code, String message) {
            JSONObject o = new JSONObject();
            o.put("error", code);
            o.put("errorMessage", message);
            return sendBridgeResult(o);
        }
    }

    @Override
    public void sendDataWarpToWeb(String funcName, JSONObject param, final H5CallBack callBack) {
        String json = param == null ? "null" : param.toJSONString();
        mSentToWeb.add(funcName + ":" + json);
        // Here the message calls a global window function named funcName, and nothing happens if
        // the page has none, unlike Nebula, which delivers native-to-page messages as events that
        // the page listens for with document.addEventListener.
        mWebView.evaluateJavascript("window.AlipayJSBridge&&AlipayJSBridge._native('" + funcName + "'," + json + ")",
                value -> {
                    if (callBack != null) {
                        callBack.onCallBack(parseResult(value));
                    }
                });
    }

    private static JSONObject parseResult(String value) {
        if (value == null || "null".equals(value)) {
            return null;
        }
        try {
            Object o = JSON.parse(value);
            if (o instanceof JSONObject) {
                return (JSONObject) o;
            }
            JSONObject r = new JSONObject();
            r.put("result", o);
            return r;
        } catch (Throwable e) {
            return null;
        }
    }

    /** The native-to-page calls made so far ("name:json"). */
    public List<String> getSentToWeb() {
        return new ArrayList<>(mSentToWeb);
    }

    public H5TitleView getTitleView() {
        return mTitleView;
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public View getContentView() {
        return mRoot;
    }

    @Override
    public H5Bridge getBridge() {
        return this;
    }

    @Override
    public H5PageData getPageData() {
        return mPageData;
    }

    @Override
    public H5Session getSession() {
        return mSession;
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public Bundle getParams() {
        return mParams;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public void loadUrl(String url) {
        mUrl = url;
        mWebView.loadUrl(url);
    }

    @Override
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        exitPage();
        return true;
    }

    @Override
    public void exitPage() {
        if (mReleased) {
            return;
        }
        mReleased = true;
        for (H5Plugin p : mPlugins.keySet()) {
            p.onRelease();
        }
        H5Service.getInstance().removePage(this);
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }
}

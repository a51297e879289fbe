/*
 * Shows one of two agreement pages in a WebView, picked by the integer extra given to
 * startActivity: type 1 loads the stored privacy policy URL and type 2 the stored user agreement
 * URL, each falling back to a fixed address when nothing is stored. initData resolves the URL and
 * hands it to configureWebView, which applies the settings, starts the load and installs a client
 * that records each followed link in clickedUrl. The hardware back key and the left-click callback
 * both go through handleBackNavigation, which compares clickedUrl with initialUrl to choose
 * between stepping back in history and closing. Lifecycle and touch callbacks are wrapped with NBS
 * tracing calls around the superclass work.
 */
package com.ralrobex.displayui.main.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.displayui.R;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;

@NBSInstrumented
public class UserNoticeActivity extends BaseActivity {


    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.NORMAL_WHITE_DARK_ENUM;
    }

    /**
     * The extra key is written here as a literal and must stay equal to urlTypeKey, which initData
     * reads back with -1 as the default.
     */
    public static void startActivity(Context context, int urlType) {
        Intent intent = new Intent(context, UserNoticeActivity.class);
        intent.putExtra("url_type", urlType);
        context.startActivity(intent);
    }

    private WebView webView;
    /**
     * Set by initData; stays null when the type is neither 1 nor 2.
     */
    private String currentUrl;
    private CustomTitleBar titleBar;
    private String titleText;
    private final String urlTypeKey = "url_type";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_notice;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.webview);
        titleBar = findViewById(R.id.title_bar);
        // Removes any JavaScript interface registered under this name before a page is loaded into
        // the view.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        //禁止输入框自动调起键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    /**
     * 用户服务协议  2
     * 隐私政策协议  1
     */
    private int urlType = -1;

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // A missing extra gives -1, which matches neither branch below, so no URL is resolved.
            urlType = getIntent().getIntExtra(urlTypeKey, -1);
        }

        // An empty or missing stored URL falls back to the fixed address; for example, type 1 with
        // nothing saved loads the fixed privacy address.
        if (1 == urlType) {
            currentUrl = TextUtils.isEmpty(SpUtils.getPrivateAgreeUrl()) ?
                    "https://cdn.agreements.example/protocol-web/0.0.1/app/103/protocol-1009.html" : SpUtils.getPrivateAgreeUrl();  //隐私政策协议
        } else if (2 == urlType) {
            currentUrl = TextUtils.isEmpty(SpUtils.getUserAgreeUrl()) ?
                    "https://cdn.agreements.example/protocol-web/0.0.1/app/103/protocol-1007.html" : SpUtils.getUserAgreeUrl();  //用户服务协议
        }

        configureWebView(webView, currentUrl);
        // initialUrl is assigned after configuration; the navigation client reads it each time a
        // link is followed and compares the link with it.
        initialUrl = currentUrl;

    }

    @Override
    public void onLeftClick() {
        // The left-click callback shares the back-key logic, so both leave the page the same way.
        this.handleBackNavigation();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView webView, String url) {
        WebSettings webSettings = webView.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, hence the version check; from there, HTTP
        // resources inside HTTPS pages are allowed to load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setAllowFileAccess(false);
        webSettings.setDatabaseEnabled(true);
        // getDir returns a private app directory, creating it if needed, and the WebView keeps its
        // database files there.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAllowFileAccess(false);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Wide viewport together with overview mode lets a page that declares its own viewport
        // width be zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // A non-null webView is always an instance of Object, so the load goes through
        // NBSWebLoadInstrument.
        if (!(webView instanceof Object)) {
            webView.loadUrl(url);
        } else {
            NBSWebLoadInstrument.loadUrl(webView, url);
        }
        NBSWebViewClient nbsWebViewClient = new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based overload delegates to the String version, so both overloads
                // take the same path.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            // Returning true stops the WebView's own navigation, and an empty URL is swallowed
            // this way. A non-empty URL is recorded in clickedUrl. The initial URL returns false,
            // so the WebView loads it itself; any other URL is loaded explicitly through the
            // instrument and true is returned. For example, tapping a link to page B stores B and
            // loads it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    clickedUrl = url;
                    if (initialUrl.equals(clickedUrl)) {
                        return false;
                    }
                    if (!(view instanceof Object)) {
                        view.loadUrl(url);
                    } else {
                        NBSWebLoadInstrument.loadUrl(view, url);
                    }
                }
                return true;
            }
        };
        // For any non-null WebView, the client is installed through the instrument, so its calls
        // are wrapped.
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(nbsWebViewClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient(webView, nbsWebViewClient);
        }
        // Progress and title callbacks only call through to the default client; the title bar is
        // not updated from here.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });

        //这段代码是用于解决webview中跳转页面无法下载的的问题,用系统自带的浏览器进行下载
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The WebView downloads nothing itself; the URL goes to whatever app answers a
                // VIEW intent for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }



    /**
     * 系统键操作回退事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //监听back键，进行webview页面跳转
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always goes to handleBackNavigation, and super.onKeyDown is not reached for
            // this key.
            handleBackNavigation();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //记录首次加载的URL
    private String initialUrl = "";
    //记录点击过的url
    private String clickedUrl = "";


    /**
     * Does nothing when webView is null. With history, a null clickedUrl finishes; otherwise it
     * steps back and also finishes if the last followed link equals initialUrl. For example, after
     * tapping a link back to the start page, one back press closes the screen. Without history, it
     * finishes with RESULT_OK.
     */
    private void handleBackNavigation() {
        if (webView != null) {
            if (webView.canGoBack()) {
                if (clickedUrl == null) {
                    finish();
                    setResult(Activity.RESULT_OK);
                } else {
                    webView.goBack();
                    if (initialUrl.equals(clickedUrl)) {
                        finish();
                    }
                }
            } else {
                finish();
                setResult(Activity.RESULT_OK);
            }
        }
    }


    @Override
    protected void initViewModel() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is reported to the gesture instrument before normal dispatch; the return
        // value comes from the superclass alone.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected String getTag() {
        return "UserNoticeActivity";
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class's setup falls inside the
        // measured span; restart, resume and start follow the same begin/super/end pattern.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop is reported to the state monitor before the superclass runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

/*
 * Hosts an H5 page built by the MPNebula container inside this activity's own layout, with the
 * status and navigation bars hidden. onCreate sets the layout and immersive bars. loadH5Page then
 * reads the url from the Bundle stored under APP_H5_BUNDLE and sets the screen orientation from
 * the url's direction parameter. It then asks the container for the page view asynchronously, and
 * when the page is ready its view is added full-size into embeddedWebViewParent. The lifecycle and
 * touch overrides wrap the super calls with tracing-agent hooks.
 */
package com.ralrobex.webview.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PageReadyListener;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.kittools.system.SystemUtils;
import com.ralrobex.webview.R;

import java.util.Map;

/**
 * .自定义webview 需要添加的操作
 */
@NBSInstrumented
public class AppH5Activity extends FragmentActivity {
    /**
     * Extra key under which callers put a nested Bundle holding "url"; H5ContainerUtils.openUrl
     * uses it for landscape pages.
     */
    public static final String APP_H5_BUNDLE = "app_h5_bundle";
    /**
     * Trace unit used by the performance agent that instruments this class.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * Set in loadH5Page before needFullScreen runs, because needFullScreen parses this field
     * rather than taking the url as an argument.
     */
    private String url;
    private FrameLayout embeddedWebViewParent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole create path is measured;
        // activityCreateEndIns at the end of the method closes it.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_custom);
        //透明化沉浸式状态栏
        ImmersionBar.with(this).fullScreen(true).
                transparentNavigationBar().hideBar(BarHide.FLAG_HIDE_BAR).init();
        // Second ImmersionBar pass: titleBar pads R.id.toolbar for the hidden status bar, and
        // keyboardEnable lets the layout shift when the soft keyboard opens.
        ImmersionBar.with(this).titleBar(R.id.toolbar).hideBar(BarHide.FLAG_HIDE_BAR).
                keyboardEnable(true).init();
        embeddedWebViewParent = findViewById(R.id.embedded_webview_parent);
        embeddedWebViewParent.requestFocus();
        embeddedWebViewParent.setEnabled(true);
        // Must run after embeddedWebViewParent is assigned, because the ready callback adds the
        // page view to it.
        loadH5Page();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void loadH5Page() {
        Intent intent = getIntent();
        if (intent != null) {
            // The url travels inside a nested Bundle, not as a direct string extra on the intent.
            Bundle bundle = intent.getBundleExtra(APP_H5_BUNDLE);
            url = bundle.getString("url");
            //根据url判断是否需要全屏
            needFullScreen(this);
            // Only the url is forwarded to the container; any other keys in the incoming bundle
            // are dropped.
            Bundle pageParams = new Bundle();
            pageParams.putString("url", url);
            // The listener runs later, once the container has built the page, so the view is
            // attached there and not in this method.
            MPNebula.getH5ViewAsync(AppH5Activity.this, pageParams, new H5PageReadyListener() {
                @Override
                public void getH5Page(H5Page h5Page) {
                    View contentView = h5Page.getContentView();
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    embeddedWebViewParent.addView(contentView, layoutParams);
                    // Focus and input move to the page content so that it, not the empty parent,
                    // receives key and touch events.
                    contentView.requestFocus();
                    contentView.setEnabled(true);
                }
            });
        }
    }

    /**
     * 是否需要全屏
     * @param context
     */
    public void needFullScreen(Context context) {
        // Portrait is chosen when the query map is null or empty, or when direction is anything
        // other than exactly "landscape"; e.g. "...?direction=landscape" gives landscape, while
        // "...?direction=Landscape" or no query gives portrait.
        Map<String, String> mapUrl = StrUtils.getUrlParams(url);
        if (mapUrl != null
                && mapUrl.size() > 0) {
            String direction = mapUrl.get("direction");
            if ("landscape".equals(direction)) {//横屏
                // The cast requires the caller to pass an Activity; loadH5Page passes this.
                SystemUtils.setConfigurationLandScape((Activity) context);
            } else {
                SystemUtils.setConfigurationPortrait((Activity) context);
            }
        } else {
            SystemUtils.setConfigurationPortrait((Activity) context);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch event is reported to the tracing agent before normal dispatch; the result
        // comes only from super.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The begin hook runs before super and the end hook after it, so the agent times just the
        // framework call; onResume follows the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor hears of the start before super runs, and activityStartEndIns closes
        // the measurement afterwards.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}

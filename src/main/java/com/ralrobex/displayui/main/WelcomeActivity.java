/*
 * Launch entry that shows no content of its own: onCreate decides where to go and finishes in
 * every path. A launcher start in a task that is not the root finishes at once and reports a warm
 * boot, unless the app started within the last minute. Otherwise, on first agreement or when
 * AppMainActivity is not alive, any deep-link data is stored in SpUtils fields and AppMainActivity
 * is started. When the main page is alive, deep links go straight to WelcomeUtils.dealJumpUp.
 * Lifecycle callbacks are wrapped with begin and end calls of three tracing libraries.
 */
package com.ralrobex.displayui.main;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cicada.player.utils.Logger;
import com.efs.sdk.launch.LaunchManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.constant.ConstantTool;
import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.splash.utils.WelcomeUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.umeng.pagesdk.PageManger;

import java.util.HashMap;
import java.util.Map;

@Route(path = RouterConstants.PATH_WELCOME_ACTIVITY)
@NBSInstrumented
public class WelcomeActivity extends Activity {

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);

        // Turns off console output of the com.cicada.player Logger before any routing.
        Logger.getInstance(this).enableConsoleLog(false);


        // An activity that is not the task root but received a launcher MAIN intent means the app
        // already has a task, so this one only reports and finishes instead of routing again.
        if (!this.isTaskRoot()
                && getIntent() != null
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            /*当前Task不是正确的栈*/
            reportWarmBoot();
            this.finish();
            // This path returns early, so it closes the onCreate trace markers itself.
            PageManger.onTracePageEnd(this, "onCreate", true);
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        /*首次签署协议或主页面尚未创建*/
        if (SpUtils.isFirstAgreementFlag() ||
                !BaseApplication.getInstance().getLifecycleCallbacks().hasActivity("AppMainActivity")) {
            if (getIntent() != null && getIntent().getData() != null) {
                /*此时AppMain还没创建*/
                SpUtils.isPullup = true;
                SpUtils.isAppMainCreate = false;
                SpUtils.pulldata = getIntent().getData().toString();
            }
            startAppMain();
        } else { //再次推送进入
            if (getIntent() != null && getIntent().getData() != null) {
                /**已启动App采用另一套动画效果*/
                overridePendingTransition(R.anim.fade_in_out_from_1_to_1, R.anim.fade_in_out_from_1_to_1);
                // With the main page already running, the deep link is handled directly and
                // AppMainActivity is not started.
                WelcomeUtils.dealJumpUp(getIntent().getData().toString(), "0");
            } else {
                startAppMain();
            }
        }
        // Every path past the early return reaches this finish, so the welcome screen does not
        // stay in the back stack.
        this.finish();
        PageManger.onTracePageEnd(this, "onCreate", true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void startAppMain() {
        Intent intent = new Intent();
        intent.setClass(this, AppMainActivity.class);
        // SINGLE_TOP reuses an AppMainActivity already on top of the stack, which then receives
        // onNewIntent, instead of creating another instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        /*取消跳转动画*/
        overridePendingTransition(0, 0);
    }


    private void reportWarmBoot() {
        // Compares uptime in milliseconds with the recorded app start. For example, a start at
        // 100000 and a current uptime of 150000 give 50000, which is within 60000, so nothing is
        // reported.
        boolean isHot = (SystemClock.uptimeMillis() - ConstantTool.LAST_TIME_APP_START) <= 60 * 1000;
        if (isHot) {
            return;
        }

        // Only launches more than a minute after the recorded start are reported, as a warm boot
        // from the Normal source.
        Map<String, Object> pwdMap = new HashMap<>(16);
        pwdMap.put("is_warm_boot", "1");
        pwdMap.put("utm_wakeup_source", "Normal");
        WelcomeUtils.isFirstRegisterBur(pwdMap, "0");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        PageManger.onTracePageBegin(this, "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(this, "onPause", true);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        PageManger.onTracePageBegin(this, "onResume", true);
        super.onResume();
        PageManger.onTracePageEnd(this, "onResume", true);
        LaunchManager.onTracePage(this, "page_onResume", false);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart", true);
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }

}

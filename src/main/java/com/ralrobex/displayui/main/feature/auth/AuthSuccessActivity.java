/*
 * Shown after authentication succeeds, this screen records a result event with code "2" in
 * initData. Every way out first asks the application's lifecycle callbacks to finish Auth1Activity
 * and Auth2Activity, so the earlier steps do not reappear on the back stack. Those exits are the
 * back arrow, system back and the confirm button. Confirm also posts 0 on the "switch_home_tab"
 * LiveDataBus channel and opens the main page before closing. The instrumentation overrides wrap
 * the superclass lifecycle calls without changing them.
 */
package com.ralrobex.displayui.main.feature.auth;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.displayui.R;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.umeng.analytics.BuryingUtils;

@Route(path = RouterConstants.PATH_AUTH_SUCCESS_ACTIVITY)
@NBSInstrumented
public class AuthSuccessActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    private TextView confirmButton;
    private ImageView backButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_success;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        // Only this screen overrides the status bar style; AuthFailActivity keeps whatever the
        // base class supplies.
        return StatusBarStyleEnum.NORMAL_WHITE_DARK_ENUM;
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.iv_back);
        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setSelected(true);
        // Listeners are bound only after both views are found, because bindClickListeners
        // dereferences both fields.
        bindClickListeners();
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this::onBackClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * 响应返回按钮
     * @param view
     */
    private void onBackClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Finishing both earlier steps by class means leaving this screen skips the whole
        // authentication flow instead of returning into it.
        BaseApplication.getInstance().getLifecycleCallbacks().finishTarget(Auth1Activity.class);
        BaseApplication.getInstance().getLifecycleCallbacks().finishTarget(Auth2Activity.class);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 响应确定跳动
     * @param view
     */
    private void onConfirmClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Posts the value 0 on the "switch_home_tab" channel; postValue hands it to the main
        // thread asynchronously, so observers receive it after this click handler returns.
        LiveDataBus.getInstance()
                .with("switch_home_tab")
                .postValue(0);

        // Same clean-up as onBackClick, done before goMainPage so the authentication steps are
        // already closing when the main page starts.
        BaseApplication.getInstance().getLifecycleCallbacks().finishTarget(Auth1Activity.class);
        BaseApplication.getInstance().getLifecycleCallbacks().finishTarget(Auth2Activity.class);
        //回到首页
        ProcessUtils.goMainPage();
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void initData() {
        // Records the result event with the code "2" when data is initialised; the fail screen
        // records nothing at this point.
        BuryingUtils.attestation_result_click("2");
    }

    @Override
    public void onBackPressed() {
        // System back mirrors the back arrow: the earlier steps are finished first, then
        // super.onBackPressed closes this screen.
        BaseApplication.getInstance().getLifecycleCallbacks().finishTarget(Auth1Activity.class);
        BaseApplication.getInstance().getLifecycleCallbacks().finishTarget(Auth2Activity.class);
        super.onBackPressed();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected String getTag() {
        // A fixed string, unlike the fail screen, which reports its runtime class name.
        return "AuthSuccessActivity";
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and ends after it, so the superclass setup is
        // inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys pass straight to the superclass; back is handled in onBackPressed above.
        return super.onKeyDown(keyCode, event);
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
        // The state monitor is notified before the superclass call, and the end mark is taken
        // after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

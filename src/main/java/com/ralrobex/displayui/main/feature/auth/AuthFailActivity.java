/*
 * Shown when identity authentication fails, this screen offers two ways out. The back arrow
 * records a quit event and closes it. The confirm button records a retry event, restarts the flow
 * at the first authentication step through ProcessUtils.jumpAuth1, then closes. Views are wired in
 * the BaseActivity hooks getLayoutId and initView. The lifecycle and touch overrides only wrap the
 * superclass calls with NBS instrumentation and add no behaviour of their own.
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
import com.ralrobex.displayui.R;
import com.ralrobex.umeng.analytics.BuryingUtils;

@Route(path = RouterConstants.PATH_AUTH_FAIL_ACTIVITY)
@NBSInstrumented
public class AuthFailActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    private TextView confirmButton;
    private ImageView backButton;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_fail;
    }

    @Override
    protected String getTag() {
        // Uses the runtime class name, so a subclass would report its own name rather than this
        // one; AuthSuccessActivity returns a fixed string instead.
        return AuthFailActivity.this.getClass().getName();
    }

    @Override
    protected void initView() {
        confirmButton = findViewById(R.id.tv_confirm);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this::onBackClick);
        // The confirm button starts in the selected state, and nothing in this class clears it.
        confirmButton.setSelected(true);
        confirmButton.setOnClickListener(this::onRetryClick);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViewModel() {
    }

    /**
     * 返回按钮响应
     * @param view
     */
    private void onBackClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // The event is recorded before finish(), so it is logged even though the screen closes
        // right after.
        BuryingUtils.quit_attestation_button_click();
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 再次尝试响应
     * @param view
     */
    private void onRetryClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        BuryingUtils.attestation_again_button_click();
        // Retry goes back to the first authentication step rather than to the second; finishing
        // this screen afterwards means back from the new step does not land here.
        ProcessUtils.jumpAuth1();
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the end mark follows it, so the superclass
        // setup falls inside the measured span; moving super.onCreate outside that pair would drop
        // it from the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key goes straight to the superclass, so back-key handling is the default one.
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
        // The state monitor is told about the start before the superclass call, and the end mark
        // is taken after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // As in onStart, the monitor is notified before the superclass call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}

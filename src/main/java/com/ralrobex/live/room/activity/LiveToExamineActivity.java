/*
 * Shows a static screen from activity_live_to_examine and logs an analytics event when it opens.
 * Both the back area and the confirm text log the same quit event and finish, returning nothing to
 * the caller. If the system recreates the screen from saved state, it restarts the app instead of
 * redrawing.
 */
package com.ralrobex.live.room.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.live.R;
import com.ralrobex.umeng.analytics.BuryingUtils;

@NBSInstrumented
@Route(path = RouterConstants.PATH_LIVE_TO_EXAMINE)
public class LiveToExamineActivity extends AppCompatActivity {

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system is recreating this activity, so instead of restoring
        // it the code launches the welcome screen and kills the current process. The create-end
        // call runs before returning so that the trace opened above is still closed.
        if (savedInstanceState != null) {
            ProcessUtils.startWelcomeActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        setContentView(R.layout.activity_live_to_examine);
        BuryingUtils.live_result_click();
        TextView tvDetermine = findViewById(R.id.tv_determine);
        //返回按钮
        FrameLayout flLeft = findViewById(R.id.fl_left);
        flLeft.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            BuryingUtils.quit_live_result_button_click();
            finish();
            NBSActionInstrumentation.onClickEventExit();
        });

        // Confirm behaves exactly like the back area, including the event it logs.
        tvDetermine.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            BuryingUtils.quit_live_result_button_click();
            finish();
            NBSActionInstrumentation.onClickEventExit();
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Touch events are reported to the gesture monitor before normal dispatch, and the superclass
     * result is returned unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides only wrap the superclass call with the monitoring agent's begin and
     * end calls; onStop reports the stop before calling super.
     */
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

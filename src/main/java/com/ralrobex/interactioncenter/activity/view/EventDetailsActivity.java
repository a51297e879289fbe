/*
 * Hosts the event detail screen, reached through an ARouter route. It puts an EventDetailFragment,
 * built from the params string of the intent's ActionBean, into fragment_layout. initView loads
 * the fragment for the launch intent, and onNewIntent rebuilds it only when the params string
 * changes, then reruns initData, initViewModel and afterCreate. initData closes the screen
 * whenever a message arrives on the "on_publish_video_event" LiveData channel. Activity results
 * are passed on to the current fragment, and lifecycle callbacks are wrapped in NBS calls.
 */
package com.ralrobex.interactioncenter.activity.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.lifecycle.Observer;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.interactioncenter.R;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.routermanager.router.data.ActionBean;

import java.io.Serializable;

/**
 * 活动详情界面
 */
@Route(path = RouterConstants.PATH_MODULE_EVENTDETAILS)
@NBSInstrumented
public class EventDetailsActivity extends BaseActivity {

    private static final String TAG = "EventDetailsActivity";

    public NBSTraceUnit _nbs_trace;

    private EventDetailFragment detailFragment;

    /** 当前加载的 intent 参数（用于避免重复重建 fragment） */
    private String currentParams;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_detail;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    /**
     * Returns "" when the intent has no extras or when "action_key" holds something other than an
     * ActionBean. Two bare launches therefore compare equal in onNewIntent.
     */
    private String getParamsFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return "";
        }
        Serializable actionBean = bundle.getSerializable("action_key");
        if (!(actionBean instanceof ActionBean)) {
            return "";
        }
        // Otherwise returns the params string stored in the bean's paramBean, unchanged.
        return ((ActionBean)actionBean).paramBean.params;
    }

    @Override
    protected void initView() {
        // Recorded so that onNewIntent can tell whether a relaunch carries different params.
        currentParams = getParamsFromIntent();
        showDetailFragment(currentParams);
    }

    /**
     * 安全地重建 detailFragment 并提交事务
     *
     * @param params 活动参数
     */
    private void showDetailFragment(String params) {
        // Each call replaces the fragment in fragment_layout with a new one and points detailFragment at it.
        // Results are forwarded only to the latest one.
        detailFragment = EventDetailFragment.newInstance(params);
        // commitAllowingStateLoss lets the replace go through even after state has been saved, for
        // example when a new intent arrives while the screen is in the background. The cost is
        // that the change is lost if that saved state is restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_layout, detailFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
      // The activity is the lifecycle owner, so the callback fires only while the activity is at
      // least started and is removed when it is destroyed.
      LiveDataBus.getInstance().with("on_publish_video_event" , EventMessage.class).observe(this , new Observer<EventMessage>() {
          @Override
          public void onChanged(EventMessage eventMessage) {
              // Any message on this channel closes the screen; its contents are not read.
              finish();
          }
      });
    }


    @Override
    protected void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        // 更新 Activity 的 intent，保证后续 getIntent() 拿到的是最新数据
        setIntent(intent);

        String newParams = getParamsFromIntent();
        // Relaunching with params "a" while "a" is shown returns here, which keeps the existing
        // fragment and its state.
        if (newParams.equals(currentParams)) {
            // 参数没变，不需要重新加载
            return;
        }
        currentParams = newParams;

        // 使用新 intent 重新加载 fragment
        showDetailFragment(currentParams);
        // Repeats the data, view-model and after-create steps for the new params; initViewModel is
        // empty in this class.
        initData();
        initViewModel();
        afterCreate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将结果转发给内部 fragment 处理
        if (detailFragment != null) {
            // Passes the request code, result code and data through unchanged.
            detailFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Gestures are reported to NBS before normal dispatch, and the base class's return value
        // is kept.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate, so the whole creation falls inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Reports the stop to the NBS state monitor before the base class handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

package com.ralrobex.personalcentre.settings;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.kittools.system.ChannelUtil;
import com.ralrobex.kittools.system.ClipboardUtils;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.kittools.system.inter.QuickMoreThanMoreClickCallback;
import com.ralrobex.personalcentre.R;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.calnolor.wheat.ability.tools.AppContext;

/**
 * describe 关于页面
 *
 */
@NBSInstrumented
@Route(path = RouterConstants.PATH_SETTING_ABOUT)
public class AboutActivity extends BaseActivity {
    private static final String LOG_TAG = "AboutActivity";
    private CustomTitleBar titleBar;
    private TextView versionText;


    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    public void setTopMargin(int margin) {
        // The cast needs the title bar's parent to be a LinearLayout, or a ClassCastException is
        // thrown. titleBar is only assigned in initView, so this needs initView to have run first.
        // The margin is written into the existing params object.
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        titleParams.topMargin = margin;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        versionText = findViewById(R.id.tv_version);
        // The page build reports -1 to the analytics helper, while the two agreement rows in
        // onClick report 0 and 1.
        BuryingUtils.aboutPageAction(-1);
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {
        versionText.setText("版本号 V" + DeviceUtil.getVersionName(this) + "." + DeviceUtil.getBuildTime());
    }


    public void onClick(View view) {
        // Enter and exit bracket the whole branch, so any early return added below would skip
        // onClickEventExit. Ids other than the three checked only pass through these two calls.
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        if (id == R.id.ll_protocol01) {
            BuryingUtils.aboutPageAction(0);
            ProcessUtils.userConceal(1);

        } else if (id == R.id.ll_protocol02) {
            BuryingUtils.aboutPageAction(1);
            ProcessUtils.userConceal(2);

        } else if (id == R.id.tvCopyright) {
            // six quick taps copy the device info
            FastClickUtil.isQuickMoreThanMoreClick(6, 1000L, deviceInfoCopyCallback);

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    QuickMoreThanMoreClickCallback deviceInfoCopyCallback = new QuickMoreThanMoreClickCallback() {
        @Override
        public void clickFinish() {


            String deviceId = "deviceId:" + DeviceUtil.getDeviceId(AppContext.getContext());
            String pushToken = "pushToken:" + SpUtils.getPushToken();
            String channelName = "channelName:" + ChannelUtil.getChannelName(AppContext.getContext());
            String devicesInfo = deviceId;
            // The log holds only the device id and push token, not the channel name.
            Logger.t(LOG_TAG).i("deviceId:" + deviceId + ",pushToken:" + pushToken);
            // The clipboard gets three prefixed lines: a device id abc, token xyz and channel
            // store give "deviceId:abc", "pushToken:xyz" and "channelName:store".
            ClipboardUtils.getInstance().

                    setPrimaryClip(devicesInfo + "\n" + pushToken + "\n" + channelName);


        }
    };

    @Override
    protected String getTag() {
        return "AboutActivity";
    }


    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the layout inflation and init calls made inside
        // the base class fall within the traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onStart() {
        // onStart and onStop report the activity's start and stop to the state monitor by class
        // name; the other callbacks mark begin and end points around their super calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the gesture instrument before normal dispatch, and the result of
        // super is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}

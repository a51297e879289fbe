/*
 * Shows a share dialog for data passed in by route and closes itself once the dialog is done.
 * onCreate runs initView, initData and initViewModel in that order. That order means the
 * main-thread Handler exists before the dialog's hide callback can post to it, and shareBean is
 * set, or left null, before the dialog is built. The activity finishes one second after the dialog
 * hides, and at once on any activity result. The lifecycle and touch overrides wrap the normal
 * super calls with NBS tracing hooks.
 */
package com.ralrobex.share;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.permissions.IPmsCallBack;
import com.ralrobex.common.permissions.PermissionsUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.share.api.constant.ShareTarget;
import com.ralrobex.share.view.ShareDefaultView;
import com.calnolor.wheat.ability.tools.JsonUtils;

import java.io.Serializable;

@Route(path = RouterConstants.PATH_SHARE_ACTIVITY)
@NBSInstrumented
public class ShareActivity extends FragmentActivity {
    private final int requestCode = 1000;
    private static final String tag = ShareActivity.class.getSimpleName();
    private static String intentDataKey = "share_intent_data";
    public NBSTraceUnit _nbs_trace;
    /**
     * Holds the raw "action_key" extra; it is used only when it is an ActionBean.
     */
    private Object actionData;
    /**
     * Stays null when any guard in initData returns early, and is passed to
     * ShareDefaultView.newInstance as it is.
     */
    private ShareBean shareBean;
    /**
     * Bound to the main looper in initView, so the delayed finish posted from the dialog's hide
     * callback runs on the UI thread.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // A non-null saved state means the system recreated this activity; the app is sent back to
        // the welcome screen and its own process is killed instead of rebuilding the share flow.
        if (savedInstanceState != null) {//被系统重建时重启应用
            ProcessUtils.startWelcomeActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // Portrait is locked on every API level except 26 (O), where the requested orientation is
        // left unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        initView();
        initData();
        initViewModel();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    protected void initView() {
        handler = new Handler(Looper.getMainLooper());
    }

    protected void initData() {
        // Each early return leaves shareBean null: no extras, no "action_key" value, a value that
        // is not an ActionBean, or params that JsonUtils cannot parse into a JSONObject.
        if (getIntent().getExtras() == null) {
            return;
        }

        actionData = getIntent().getExtras().getSerializable("action_key");
        if(actionData==null){
            return;
        }
        if(!(actionData instanceof ActionBean)){
            return;
        }
        JSONObject obj = JsonUtils.convertJsonToObject(((ActionBean)actionData).paramBean.params,JSONObject.class);
        if(obj==null){
            return;
        }
        // getString gives null for an absent key, so a missing field reaches the ShareBean setter
        // as null.
        String bean = obj.getString("share_bean");
        String dec = obj.getString("share_dec");
        String image = obj.getString("share_image");
        String url = obj.getString("share_url");

        //数据类型转换
        shareBean = new ShareBean();
        // The "share_bean" value is used as the title. The report entry is always turned off for
        // this flow.
        shareBean.setTitle(bean);
        shareBean.setDescription(dec);
        shareBean.setShareUrl(url);
        shareBean.setImageUrl(image);
        shareBean.setShowReport(false);
    }

    protected void initViewModel() {
        // The dialog is shown first and the storage permission is requested after it, so the
        // permission prompt appears over the dialog.
        showShareDialog();
        requestStoragePermission();
    }

    private void showShareDialog() {
        ShareDefaultView dialog = ShareDefaultView.newInstance(this,shareBean);
        dialog.setShareViewListener(new ShareDefaultView.ShareViewListener() {
            @Override
            public void shareItemClick(ShareTarget flag) {

            }

            // Finishing is delayed by 1000 ms after the dialog reports it is hidden, instead of
            // happening at once.
            @Override
            public void hide() {
                //调用隐藏方法 关闭activity
                handler.postDelayed(new Runnable() {public transient NBSRunnableInspect inspect = new NBSRunnableInspect();
                    @Override
                    public void run() {
                        // NBS inspection hooks run before and after finish when the inspect field
                        // was created.
                        if(inspect!=null){inspect.preRunMethod();
                        }
                        finish();
                        if(inspect!=null){inspect.sufRunMethod();}
                    }
                },1000);
            }
        });

        dialog.show(getFragmentManager(), "ShareActivity");
    }

    /**
     *  申请存储卡权限
     */
    private void requestStoragePermission() {
        // The request runs only on API 23 and up, where runtime permissions exist. A refusal shows
        // a toast, and a grant does nothing further.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            PermissionsUtils.getSDPermission(ShareActivity.this, new IPmsCallBack() {
                @Override
                public void granted() {

                }

                @Override
                public void notGranted(boolean isFirst) {
                    ToastUtils.showShort(getResources().getString(R.string.permission_refuse));
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result closes the activity, whatever its request or result code.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch is reported to NBS gesture instrumentation before normal dispatch, and the
        // result of that dispatch is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * @param keyCode  keycode
     * @param keyEvent event
     * @return boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onRestart() {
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
        // The state monitor is told of the start before super.onStart, and the end hook runs after
        // it.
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

/*
 * Receives WeChat Open SDK callbacks for login, sharing and app messages opened in WeChat, then
 * closes itself. onCreate, and onNewIntent for an instance that is already running, hand the
 * intent to wxApi. onResp posts a login code to the "weixin_code" LiveDataBus channel or shows a
 * share toast, then finishes. onReq queues WXEntryActivity$1 on the main looper. The lifecycle
 * overrides only wrap the framework calls in NBS instrumentation hooks and add no behaviour of
 * their own.
 */
package cn.com.ralrobex.watch.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import android.os.Handler;
import android.os.Looper;

import com.j2c.enhance.SoLoad1553450208;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.share.R;
import com.ralrobex.umeng.UmConstant;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调WXEntryActivity
 */
@NBSInstrumented
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public NBSTraceUnit _nbs_trace;
    private static final int wxRequestCode = 1;
    /**
     * This is null until onCreate runs, which is why onNewIntent checks it before reusing it.
     */
    private IWXAPI wxApi;

    static {
        SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", WXEntryActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this transparent callback screen at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Returning true marks the key as handled, so the default back handling in super does
            // not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 触摸事件的回调函数
     *
     * @param motionEvent 事件相关信息
     * @return 是否消耗掉本事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The instrumentation sees each touch first. The return value is still super's, so the
        // hook does not change which events are consumed.
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    protected void onRestart() {
        // The begin and end hooks bracket super.onRestart(), so the recorded span covers only the
        // framework's restart work.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // The start is reported before super.onStart(), and the end hook runs after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // The stop is reported before super.onStop(), while the activity is still counted as
        // started.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Creates wxApi and hands the launching intent to it; the result arrives in onReq or onResp.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate() so that the whole creation is covered, and
        // activityCreateEndIns closes the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The final false is the SDK's checkSignature flag, so WeChat's signature is not verified
        // here.
        wxApi = WXAPIFactory.createWXAPI(this, UmConstant.WX_APP_ID, false);
        try {
            // An intent WeChat did not send is not handled; the screen then has nothing to wait for.
            if (!wxApi.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failing intent parse also closes the screen, instead of leaving it open waiting
            // for a callback that will not come.
            finish();
        }
        // Reached whether or not finish() was called above, because the catch block does not
        // rethrow.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * A request from WeChat (an app message opened there) is handled after this screen has
     * started, by WXEntryActivity$1.
     */
    @Override
    public void onReq(BaseReq baseResp) {
        // If onReq is reached from handleIntent inside onCreate, the posted runnable runs only
        // after onCreate returns. A fresh Handler on the main looper queues it behind the current
        // work.
        new Handler(Looper.getMainLooper()).post(new WXEntryActivity$1(this, baseResp));
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Response types other than auth and share skip both branches and only reach finish().
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // Login: the code goes to the "weixin_code" channel (LoginHelper); "" reports a failure.
            String code = baseResp.errCode == BaseResp.ErrCode.ERR_OK && baseResp instanceof SendAuth.Resp
                    ? ((SendAuth.Resp) baseResp).code : "";
            // The code is sent as "" on failure. For example, ERR_USER_CANCEL, or ERR_OK on a
            // response that is not SendAuth.Resp, posts "", and a null code is also turned into
            // "", so observers never receive null.
            LiveDataBus.getInstance().with("weixin_code", String.class).postValue(code == null ? "" : code);
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Share: only the outcome is shown.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Toast by error code: ERR_OK shows share_success, ERR_USER_CANCEL shows
                // share_cancel, and any other code shows share_failed.
                ToastUtils.showShort(getString(R.string.share_success));
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showShort(getString(R.string.share_cancel));
            } else {
                ToastUtils.showShort(getString(R.string.share_failed));
            }
        }
        // Every response closes the screen, including types neither branch handles.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this intent rather than the one that
        // launched the activity.
        setIntent(intent);
        if (wxApi != null) {
            // The result of handleIntent is ignored here, so unlike onCreate an intent the SDK
            // rejects does not close the screen.
            wxApi.handleIntent(intent, this);
        }
    }

}

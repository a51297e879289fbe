package cn.com.ralrobex.watch.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.j2c.enhance.SoLoad1553450208;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调WXEntryActivity
 */
@NBSInstrumented
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public NBSTraceUnit _nbs_trace;
    private static final int wxRequestCode = 1;
    private IWXAPI wxApi;

    static {
        // Runs at class initialization, before any lifecycle callback below can be reached.
        SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", WXEntryActivity.class);
    }

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    /**
     * 触摸事件的回调函数
     *
     * @param motionEvent 事件相关信息
     * @return 是否消耗掉本事件
     */
    @Override
    public native boolean dispatchTouchEvent(MotionEvent motionEvent);

    @Override
    protected native void onRestart();

    @Override
    protected native void onStart();

    @Override
    protected native void onResume();

    @Override
    protected native void onPause();

    @Override
    protected native void onStop();

    /**
     * wxApi is only set inside native methods. Nothing with a Java body assigns it.
     */
    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onReq(BaseReq baseResp);

    /**
     * onResp receives results coming back from WeChat, while onReq receives requests sent from it.
     */
    @Override
    public native void onResp(BaseResp baseResp);

    /**
     * When this activity is reused, the new intent arrives here instead of in onCreate.
     * getIntent() keeps returning the old one unless setIntent is called.
     */
    @Override
    protected native void onNewIntent(Intent intent);

}

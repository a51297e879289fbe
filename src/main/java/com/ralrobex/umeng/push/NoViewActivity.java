/*
 * Opens when a push notification is tapped, does all its work in onCreate and finishes without
 * showing content. The raw push JSON arrives in the "result" extra. onCreate reports the click to
 * BuryingUtils through reportPushJump, whose resolveJumpTarget derives a short target label from
 * the link, and then hands the same JSON to PushUtil.dealPushMsg to navigate. If the activity is
 * being recreated from saved state, it instead restarts the welcome screen and kills the process.
 * Each lifecycle override brackets the framework call with the NBS agent's begin and end hooks.
 */
package com.ralrobex.umeng.push;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.kittools.statusbar.StatusBarCompat;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.umeng.analytics.BuryingUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class NoViewActivity extends Activity {
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system is recreating this activity, so the push is not
        // handled a second time. The process is killed right after the welcome screen is
        // requested, and the create-end hook still runs before returning.
        if (savedInstanceState != null) {
            ProcessUtils.startWelcomeActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // 8.0 上不锁定竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // onCreate runs on the main thread, so runOnUiThread executes this block at once instead
        // of posting it; finish is therefore called before onCreate returns.
        runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();
            @Override
            public void run() {
                if (runnableInspect != null) {
                    runnableInspect.preRunMethod();
                }

                applyDefaultStatusBarStyle();
                Intent intent = getIntent();
                String result = intent.getStringExtra("result");
                reportPushJump(result);
                PushUtil.dealPushMsg(result);
                finish();
                if (runnableInspect != null) {
                    runnableInspect.sufRunMethod();
                }

            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }
    /**
     * Expects JSON shaped like {"msg_id":..., "body":{"activity":..., "title":..., "text":...}},
     * where activity holds the jump link. Passes those fields, plus the target derived from the
     * link, to BuryingUtils.pushJumpClick.
     */
    private void reportPushJump(String result) {
        JSONObject jsonObject = JsonParseUtil.parseJsonObject(result);
        JSONObject bodyJson = jsonObject.getJSONObject("body");
        String msgId = jsonObject.getString("msg_id");

        String activity = bodyJson.getString("activity");
        String title = bodyJson.getString("title");
        String text = bodyJson.getString("text");

        String jumpTarget = resolveJumpTarget(activity);

        BuryingUtils.pushJumpClick(activity, msgId, title, jumpTarget, text);
    }
    /**
     * Returns "" whenever anything fails, because every exception is caught; examples are a link
     * without "openwith?" or a link without a skipType parameter.
     */
    private String resolveJumpTarget(String urlJump) {
        String target = "";
        try {
            String[] strSplit = urlJump.split("openwith\\?");
            String pathParam = strSplit[1];
            // Parameters without "=" are skipped. Splitting with a limit of 2 keeps any further
            // "=" inside the value, which is then URL-decoded as UTF-8.
            String[] params = pathParam.split("&");
            Map<String, String> paramMap = new HashMap<>();
            for (String param : params) {
                String[] kv = param.split("=", 2);
                if (kv.length > 1) {
                    String val = kv[1];
                    try {
                        val = URLDecoder.decode(val, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    paramMap.put(kv[0], val);
                }
            }
            // The pageType checks read the raw link and take precedence over skipType; a
            // subjectpage link returns its pageId, which is null if that parameter is missing.
            if (urlJump.contains("pageType=subjectpage")){
                return paramMap.get("pageId");
            }else if (urlJump.contains("pageType=fanslist")){
                return "fanslist";
            }else if (urlJump.contains("pageType=homepage")){
                return "homepage";
            }
            int skipType = -1;
            // skipType "1" and "2" both return the contentType parameter, so
            // ...openwith?skipType=2&contentType=video gives "video". "3" gives "h5" only when the
            // link contains "type=h5", and any other value leaves "".
            switch (paramMap.get("skipType")) {
                case "1":
                    skipType = 0;
                    break;
                case "2":
                    skipType = 1;
                    break;
                case "3":
                    skipType = 2;
                    break;
            }
            if (skipType == 0 || skipType == 1) {
                target = paramMap.get("contentType");
            } else if (skipType == 2) {
                if (urlJump.contains("type=h5")) {
                    target = "h5";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return target;
    }

    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }


    private void applyDefaultStatusBarStyle() {
        final StatusBarStyleEnum statusBarStyleEnum = getStatusBarStyle();
        // A subclass can return null or NONE from getStatusBarStyle to leave the status bar
        // untouched.
        if (statusBarStyleEnum == null || statusBarStyleEnum == StatusBarStyleEnum.NONE) {
            return;
        }
        applyStatusBarStyle(statusBarStyleEnum);
    }

    private void applyStatusBarStyle(StatusBarStyleEnum statusBarStyleEnum) {
        // Full-screen styles draw under the status bar; otherwise setStatusBar receives a flag
        // chosen by isLabelIsBlack and the style's colour.
        if (statusBarStyleEnum.isFullScreen()) {
            StatusBarCompat.fullScreenStatusBar(this, 0, statusBarStyleEnum.isLabelIsBlack());
        } else {
            StatusBarCompat.setStatusBar(this, statusBarStyleEnum.isLabelIsBlack() ? 8192 : 16,
                    statusBarStyleEnum.getColorId());
        }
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

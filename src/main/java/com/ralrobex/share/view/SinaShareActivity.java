/*
 * Activity that posts a ShareBean to Weibo through its SDK and then closes. onCreate gets the
 * IWBAPI from UMShareHelper. It calls shareToWeibo at once when Weibo is already set up, and
 * otherwise from the InitBack callback once setup ends. shareToWeibo reads the bean from the
 * "mShareBean" extra, builds a text and image message and sends it. The SDK result comes back
 * through onActivityResult into doResultIntent, which calls one of the WbShareCallback methods,
 * and each of those finishes the activity without a transition.
 */
package com.ralrobex.share.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.ShareConstant;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.share.helper.InitBack;
import com.ralrobex.share.helper.UMShareHelper;
import com.ralrobex.share.util.MyShareUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@NBSInstrumented
public class SinaShareActivity extends Activity implements WbShareCallback {

    public NBSTraceUnit _nbs_trace;
    /**
     * Static, so all instances share it; it is replaced on each onCreate that gets past the
     * saved-state check.
     */
    private static IWBAPI weiboApi;
    private final String logTag = "SinaShareActivity";
    private TextObject textObject;
    private ImageObject imageObject;
    private WeiboMultiMessage multiMessage;
    private ShareBean shareBean;
    private final int requestCode = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // When restored from saved state, the activity does not share: it starts the welcome
        // screen and kills its own process, closing the create trace before it returns.
        if (savedInstanceState != null) {
            ProcessUtils.startWelcomeActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // Portrait is requested on every version except API 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // When the SDK is already set up, initialize gets no callback and sharing starts at once;
        // otherwise shareToWeibo waits for InitBack.back.
        if (UMShareHelper.getInstance().isWeBoInited()) {
            weiboApi = UMShareHelper.getInstance().initialize(SinaShareActivity.this, null);
            shareToWeibo();
        } else {

            //初始化分享
            weiboApi = UMShareHelper.getInstance().initialize(SinaShareActivity.this, new InitBack() {

                @Override
                public void back() {
                    //初始化成功回调
                    shareToWeibo();

                }
            });
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void shareToWeibo() {
        shareBean = (ShareBean) getIntent().getSerializableExtra("mShareBean");

        // Without a bean, nothing is sent.
        if (shareBean == null) {
            return;
        }

        multiMessage = new WeiboMultiMessage();
        textObject = new TextObject();
        imageObject = new ImageObject();

        // The title falls back to "视界" when it is empty or null. The text joins the title and the
        // share URL with no separator, so title "T" and URL "u" give "Tu".
        textObject.title = !TextUtils.isEmpty(shareBean.getTitle()) ? shareBean.getTitle() : "视界";
        textObject.text = textObject.title + shareBean.getShareUrl();
        //设置分享的内容
        attachImage();

        // attachImage must run first, because it places textObject and imageObject on
        // multiMessage.
        weiboApi.shareMessage(this, multiMessage, true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the returned data to the SDK, which reports the outcome through the
        // WbShareCallback methods below.
        weiboApi.doResultIntent(data, this);
    }

    @Override
    public void onComplete() {
        // Suppresses the transition animation and closes, as onError and onCancel also do.
        overridePendingTransition(0,0);
        finish();
    }

    @Override
    public void onError(UiError uiError) {
        overridePendingTransition(0,0);
        finish();
    }

    @Override
    public void onCancel() {
        overridePendingTransition(0,0);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 添加一个图片对象。
     */
    private void attachImage() {
        Bitmap bitmap;


        // With an image URL, the icon saved at getSharePath is used, falling back to the bundled
        // default when that file cannot be decoded; without an image URL the default is used
        // directly.
        if (!TextUtils.isEmpty(shareBean.getImageUrl())) {
            bitmap = NBSBitmapFactoryInstrumentation.decodeFile(MyShareUtils.getSharePath());

            if (bitmap == null) {
                bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), ShareConstant.DEFAULT_SHARE_ICON);
            }

        } else {
            bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), ShareConstant.DEFAULT_SHARE_ICON);
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // This first compression is used only to measure the encoded size.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        try {

            // Integer division gives whole kilobytes, so scaling starts at 301 KB. For example,
            // 400,000 bytes is 390 KB and goes through compressScale with a 300 KB target, while
            // 307,199 bytes is 299 KB and the original bitmap is used.
            if (output.toByteArray().length / 1024 > 300) {
                Bitmap scaledBitmap = ImageUtils.compressScale(bitmap, 300L);
                ByteArrayOutputStream scaledOutput = new ByteArrayOutputStream();
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, scaledOutput);
                imageObject.setImageData(scaledBitmap);
                scaledOutput.close();
            } else {
                imageObject.setImageData(bitmap);
                output.close();
            }

        } catch (IOException e) {
            Logger.t(logTag).e(e.getMessage());
        } catch (Exception e) {
            Logger.t(logTag).e(e.getMessage());
        }

        // Both objects are attached even after a logged exception, so the message carries whatever
        // image data was set before it.
        multiMessage.textObject = textObject;
        multiMessage.imageObject = imageObject;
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Start and stop are both reported to the instrumentation's application state monitor.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}

/*
 * Serves calls from web pages as the JS bridge provider that ARouter registers under
 * PATH_MODULE_JS. Most methods hand the work to app helpers: link routing and H5 pages, login, the
 * share sheet, Alipay auth and bind through a new AliPayInfoFetcher on each call, and the cashier
 * desk, which answers through JsProviderImpl$1. Photo saving goes from savePhoto to the storage
 * permission (JsProviderImpl$2) and then to the private a(url, …), which works on a background
 * thread and replies on the main thread. init stores the context that saving uses, with AppContext
 * as the fallback.
 */
package cn.com.ralrobex.watch.js;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterServiceConstants;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.calnolor.wheat.ability.tools.AppContext;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.alipayauth.AliPayInfoFetcher;
import com.ralrobex.common.manager.MyActivityManager;
import com.ralrobex.common.permissions.PermissionsUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.share.api.constant.ShareTarget;
import com.ralrobex.share.view.ShareDefaultView;
import com.ralrobex.webview.util.H5ContainerUtils;

import com.j2c.enhance.SoLoad1553450208;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.entity.custom.IShareListener;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.ShareInfoBean;
import com.ralrobex.entity.custom.alipayauth.AlipayUserInfoBean;
import com.ralrobex.entity.custom.alipayauth.AlipayUserInfoCallBack;
import com.ralrobex.entity.custom.alipayauth.IAliPayAuthLoginCallBack;
import com.ralrobex.routermanager.router.provider.IJSProvicer;
import com.ralrobex.routermanager.router.provider.JSBack;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

@Route(path = RouterServiceConstants.PATH_MODULE_JS)
@NBSInstrumented
public class JsProviderImpl implements IJSProvicer {

    static {
        SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", JsProviderImpl.class);
    }

    /**
     * Also used as the fragment tag of the share dialog.
     */
    private static final String TAG = "JsProviderImpl";

    // Lets the permission callback reach the private photo-saving routine.
    static void access$15500(JsProviderImpl impl, String url, String origin, String from, JSBack callback) {
        impl.a(url, origin, from, callback);
    }

    private Context context;

    @Override
    public void init(Context application) {
        // If init is never called this stays null, and photo saving falls back to
        // AppContext.getContext().
        this.context = application;
    }

    /**
     * An app link (…openwith?…) is routed in the app; an http(s) address opens as an H5 page with
     * params as its title.
     */
    @Override
    public void jump(String target, String params) {
        // A null or empty target is ignored.
        if (TextUtils.isEmpty(target)) {
            return;
        }
        // The openwith? test comes first, so an http address that contains openwith? is routed in
        // the app. A target that matches neither test does nothing.
        if (target.contains("openwith?")) {
            // A null params is passed on as an empty string.
            ProcessUtils.linkJump(false, target, params == null ? "" : params);
        } else if (target.startsWith("http")) {
            H5ContainerUtils.startCommonH5Url(target, params, false);
        }
    }

    /**
     * Starts the publish flow of the main screen; without a login the one-key login opens instead.
     */
    @Override
    public boolean publishVideo(String params) {
        // false tells the page that publishing did not start.
        if (!ProcessUtils.checkLogin()) {
            ProcessUtils.toOneKeyLoginActivity();
            return false;
        }
        // true only means the event was posted; the screen observing "home_click_publish" does the
        // publishing.
        LiveDataBus.getInstance().with("home_click_publish").postValue(true);
        return true;
    }

    /**
     * Height in px of the display cutout at the top of the current screen, else of the status bar.
     */
    @Override
    public int getNotchSize() {
        Activity activity = MyActivityManager.INSTANCE.getCurrentActivity();
        // The cutout path needs API 28 and window insets, and getRootWindowInsets is null until
        // the view is attached.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && activity.getWindow().getDecorView().getRootWindowInsets() != null
                && activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null) {
            // A cutout with a top safe inset of 0, for example one only at the side, returns 0 and
            // does not fall back to the status bar.
            return activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout().getSafeInsetTop();
        }
        // With no current activity the app context supplies the resources.
        Context c = activity != null ? activity : AppContext.getContext();
        // Looks up the system dimen status_bar_height by name; if it is not found the id is 0, and
        // 0 is returned.
        int id = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? c.getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    public void feedback(String response) {
        ProcessUtils.jumpFeedBack();
    }

    @Override
    public void oneKeyLogin() {
        ProcessUtils.toOneKeyLoginActivity();
    }

    /**
     * Shows the share sheet for the page's share info; the chosen target (ShareTarget ordinal) goes
     * to the callback.
     */
    @Override
    public void share(Context context, ShareInfoBean appShareInfo, IShareListener callback) {
        // A non-Activity context is replaced by the activity now in front.
        Activity activity = context instanceof Activity ? (Activity) context : MyActivityManager.INSTANCE.getCurrentActivity();
        // With no activity or no share info nothing is shown and the callback is never called.
        if (activity == null || appShareInfo == null) {
            return;
        }
        // final so that the click listener can pass this same bean back.
        final ShareBean shareBean = a(appShareInfo);
        ShareDefaultView dialog = ShareDefaultView.newInstance(activity, shareBean);
        dialog.setShareViewListener(new ShareDefaultView.ShareViewListener() {
            @Override
            public void shareItemClick(ShareTarget shareItem) {
                if (callback != null) {
                    // Only a click on a target reaches the callback; closing the sheet through
                    // hide() reports nothing.
                    callback.onShareClick(shareItem.ordinal(), shareBean);
                }
            }

            @Override
            public void hide() {
            }
        });
        // Shown through the platform FragmentManager, not a support one.
        dialog.show(activity.getFragmentManager(), TAG);
    }

    /**
     * Copies the page's share info; the webpage URL becomes the share URL, and the report entry is
     * always hidden.
     */
    private ShareBean a(ShareInfoBean appShareInfo) {
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(appShareInfo.getTitle());
        shareBean.setDescription(appShareInfo.getDescription());
        shareBean.setImageUrl(appShareInfo.getImageUrl());
        shareBean.setShareUrl(appShareInfo.getWebpageUrl());
        shareBean.setContentId(appShareInfo.getContentId());
        shareBean.setShowReport(false);
        return shareBean;
    }

    /**
     * Authorizes in Alipay (the auth page fixes the scope) and sends the auth code to the server,
     * which binds the Alipay account to the user.
     */
    @Override
    public void userInfoAlipayAuth(String appNo, AlipayUserInfoCallBack<AlipayUserInfoBean> callBack) {
        new AliPayInfoFetcher().openAuthSchemeAndBind(callBack);
    }

    @Override
    public void userInfoAlipayBind(AlipayUserInfoCallBack<AlipayUserInfoBean> callBack) {
        new AliPayInfoFetcher().userInfoAlipayBind(callBack);
    }

    @Override
    public void userInfoAlipayBatch(AlipayUserInfoCallBack<AlipayUserInfoBean> callBack) {
        new AliPayInfoFetcher().userInfoAlipayBatch(callBack);
    }

    @Override
    public void openAuthScheme(IAliPayAuthLoginCallBack callBack) {
        new AliPayInfoFetcher().openAuthScheme(callBack);
    }

    /**
     * Asks the pay service which pay options the order has (consult); JsProviderImpl$1 then opens
     * the cashier desk page.
     */
    @Override
    public void showCashierDesk(Activity activity , String orderId , float payAmount,String payMethod) {
        // consult takes the amount first, then the order id and the pay method.
        new AliPayInfoFetcher().consult(payAmount, orderId, payMethod, new JsProviderImpl$1(this, orderId, payAmount, payMethod));
    }

    /**
     * Implemented in native code. It differs from the saving overload only in its fourth parameter
     * type (String here, JSBack there), so a call with a literal null there would be ambiguous.
     */
    private native void a(String scheme, String link, String authPhone, String channel);
    /**
     * Saving needs the storage permission; JsProviderImpl$2 continues once it is answered.
     */
    @Override
    public void savePhoto(String url, String origin, String from, JSBack callback) {
        Activity activity = MyActivityManager.INSTANCE.getCurrentActivity();
        // With no activity to ask from, the save runs without a permission request; any failure is
        // caught and reported as false.
        if (activity == null) {
            a(url, origin, from, callback);
            return;
        }
        // The answer arrives later, through JsProviderImpl$2.
        PermissionsUtils.getSDPermission(activity, new JsProviderImpl$2(this, url, origin, from, callback));
    }


    /**
     * Loads the picture (http(s) address or data:image;base64 URI) off the main thread and adds it
     * to the gallery; the callback gets {"result": true|false} on the main thread.
     */
    private void a(String url, String origin, String from, JSBack callback) {
        // A new thread for each call keeps the network read and the decoding off the main thread.
        new Thread(() -> {
            boolean saved = false;
            try {
                Bitmap bitmap;
                // For a data URI, everything after the first comma is decoded as Base64. If there
                // is no comma, indexOf returns -1, substring(0) keeps the whole string, and
                // decoding usually fails and is reported as false.
                if (url != null && url.startsWith("data:image")) {
                    byte[] bytes = Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } else {
                    // A null or malformed url throws inside the try and is reported as false.
                    try (InputStream in = new URL(url).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                }
                // The decoders return null for data they cannot read, and saved then stays false.
                if (bitmap != null) {
                    Context c = context != null ? context : AppContext.getContext();
                    // The picture is titled IMG_ plus the current millis, with from as its
                    // description. insertImage returns null on failure, which makes saved false.
                    saved = MediaStore.Images.Media.insertImage(c.getContentResolver(), bitmap,
                            "IMG_" + System.currentTimeMillis(), from) != null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A final copy is needed because the lambda below cannot capture the changing saved.
            final boolean result = saved;
            // The reply is posted to the main looper, so the page always hears back on the main
            // thread, whether or not the save worked.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    callback.back(map);
                }
            });
        }).start();
    }

}

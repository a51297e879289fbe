/*
 * Runs third-party authorization for WeChat, QQ, Weibo and Alipay against one activity, which is
 * held weakly. init must be called first: it stores the activity and subscribes to the
 * "weixin_code" bus channel, the only WeChat result path here. authorizeLogin picks the platform.
 * QQ, Weibo and WeChat results reach the ILoginCallBack as a token, an id and a
 * ThirdPartyAuthorizationType code, while Alipay uses its own callback. The host must forward
 * activity results to both onActivityResult methods, and release drops the SDK handles and
 * callbacks.
 */
package com.ralrobex.baseinteract.hepler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.R;
import com.ralrobex.baseinteract.listen.ILoginCallBack;
import com.ralrobex.common.alipayauth.AliPayInfoFetcher;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.custom.alipayauth.IAliPayAuthLoginCallBack;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.share.api.constant.ShareTarget;
import com.ralrobex.share.helper.InitBack;
import com.ralrobex.share.helper.UMShareHelper;
import com.ralrobex.share.util.MyShareUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.calnolor.wheat.ability.tools.AppContext;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录工具类
 */

public class LoginHelper {
    private static LoginHelper instance;
    private Tencent tencent;
    private WeakReference<FragmentActivity> activityRef;
    private IUiListener qqListener;
    private final String tag = LoginHelper.class.getSimpleName();
    private IWXAPI wxApi;
    private IWBAPI wbApi;
    private ILoginCallBack loginCallBack;
    private IAliPayAuthLoginCallBack aliPayCallBack;

    public static LoginHelper getInstance() {
        if (instance == null) {
            synchronized (ShareTools.class) {
                if (instance == null) {
                    instance = new LoginHelper();
                }
            }
        }
        return instance;
    }

    public void init(FragmentActivity activity) {
        // The bus observer below is tied to this activity's lifecycle.
        activityRef = new WeakReference<>(activity);
        registerWeixinCodeObserver();
    }

    /**
     * @param shareTarget {@link ShareTarget}
     */
    public void authorizeLogin(ShareTarget shareTarget) {
        // Both checks show the same retry toast: init has not been called, or the activity has
        // been collected.
        if (activityRef == null) {
            ToastUtils.showShort(AppContext.getContext().getString(R.string.auth_fail_please_retry));
            return;
        }
        FragmentActivity activity = activityRef.get();
        if (activity == null) {
            ToastUtils.showShort(AppContext.getContext().getString(R.string.auth_fail_please_retry));
            return;
        }
        if (ShareTarget.WEI_XIN == shareTarget) {
            // 微信登录
            if (MyShareUtils.isWeixinAvailable(activity)) {
                // No callback is attached to this request; the WeChat code is handled by the
                // "weixin_code" observer registered in init.
                wxApi = UMShareHelper.getInstance().registToWX(activity);
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                wxApi.sendReq(req);
            } else {
                ToastUtils.showShort(AppContext.getContext().getString(R.string.please_install_wechat));
            }

        } else if (ShareTarget.QQ_CLIENT == shareTarget) {
            //QQ 登录
            if (MyShareUtils.isQQClientAvailable(activity)) {
                tencent = UMShareHelper.getInstance().initTencent(activity);
                // When the stored session is still valid, no login starts and loginCallBack is not
                // called.
                if (!tencent.isSessionValid()) {
                    qqListener = new QqAuthListener() {
                        @Override
                        protected void doComplete(JSONObject values) {
                        }
                    };  // QQ 登录权限api
                    // The result comes back through onActivityResultBeforeSupper, which hands it
                    // to qqListener.
                    tencent.login(activity, "all", qqListener);
                }
            } else {
                ToastUtils.showShort(AppContext.getContext().getString(R.string.please_install_qq));
            }


        } else if (ShareTarget.SINA_WEIBO == shareTarget) {
            // 新浪微博
            if (UMShareHelper.getInstance().isWeBoInited()) {
                // When the SDK is already initialized, authorization starts at once; otherwise it
                // starts from the init callback.
                wbApi = UMShareHelper.getInstance().initialize(activity, null);
                authorizeWeibo(activity);
            } else {
                wbApi = UMShareHelper.getInstance().initialize(activity, new InitBack() {
                    @Override
                    public void back() {
                        authorizeWeibo(activity);
                    }
                });
            }
        } else if (ShareTarget.ALIPAY == shareTarget) {
            //支付宝授权

            authorizeAliPay();
        }
    }


    private void authorizeWeibo(FragmentActivity activity) {
        // Uses the installed client when one is available and a web flow otherwise; both report to
        // WeiboAuthListener.
        if (MyShareUtils.isWeiboAvailable(activity)) {
            wbApi.authorize(activity, new WeiboAuthListener());
        } else {
            wbApi.authorizeWeb(activity, new WeiboAuthListener());
        }

    }


    /**
     * 释放资源
     */
    public void release() {
        // The singleton itself stays. Because the activity reference is cleared, a later
        // authorizeLogin shows the retry toast until init is called again.
        if (wxApi != null) {
            wxApi.detach();
            wxApi = null;
        }
        if (wbApi != null) {
            wbApi = null;
        }
        if (tencent != null) {
            tencent.releaseResource();
            tencent = null;
        }
        if (activityRef != null) {
            activityRef.clear();
        }

        if (loginCallBack != null) {
            loginCallBack = null;
        }

        if (qqListener != null) {
            qqListener = null;
        }

        if (aliPayCallBack != null) {
            aliPayCallBack = null;
        }

    }

    public void onActivityResultBeforeSupper(int requestCode, int resultCode, Intent data) {
        // QQ 登录请求码
        if (requestCode == 11101) {
            // The QQ SDK then calls onComplete, onError or onCancel on qqListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }


    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // 微博授权请求码
        if (requestCode == 32973) {
            // The Weibo SDK then calls WeiboAuthListener; wbApi must already have been set by a
            // Weibo authorizeLogin.
            wbApi.authorizeCallback(activity, requestCode, resultCode, data);
        }
    }

    /**
     * 注册微信登录权限
     */
    private void registerWeixinCodeObserver() {
        // A null or empty code is reported as a WeChat failure. A non-empty code is reported as
        // success, with an empty string in the id field.
        LiveDataBus.getInstance().with("weixin_code", String.class).observe(activityRef.get(), code -> {
            if (!TextUtils.isEmpty(code)) {
                if (loginCallBack!= null){
                    loginCallBack.onAuthorizeSuccess(code, "", ThirdPartyAuthorizationType.WX);
                }
            } else {
                if (loginCallBack!= null){
                    loginCallBack.onAuthorizeFailure(ShareTarget.WEI_XIN);
                }
            }
        });
    }

    /**
     * onComplete expects a JSONObject holding openid, access_token and expires_in. If a key is
     * missing, JSONException is only printed, so the callback gets neither success nor failure. A
     * cancel shows a toast and does not notify the callback.
     */
    class QqAuthListener implements com.tencent.tauth.IUiListener {
        @Override
        public void onComplete(Object response) {

            try {
                JSONObject jsonObject = (JSONObject) response;
                Logger.t(tag).i("BaseUiListener onComplete");
                String openId = jsonObject.getString("openid");
                String accessToken = jsonObject.getString("access_token");
                // The value is discarded, but a missing key still aborts through the exception.
                jsonObject.getString("expires_in");
                // 回调接口并让接口携带openId 和token
                if (loginCallBack!= null){
                    loginCallBack.onAuthorizeSuccess(accessToken, openId, ThirdPartyAuthorizationType.QQ);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (loginCallBack!= null){
                loginCallBack.onAuthorizeFailure(ShareTarget.QQ_CLIENT);
            }
        }

        @Override
        public void onCancel() {
            ToastUtils.showShort("取消");
        }

        protected void doComplete(JSONObject values) {
            Logger.d("doComplete" + values);
        }

        @Override
        public void onWarning(int i) {

        }
    }

    /**
     * 微博授权
     */
    private class WeiboAuthListener implements WbAuthListener {

        @Override
        public void onComplete(Oauth2AccessToken token) {
            String uid = token.getUid();
            String accessToken = token.getAccessToken();

            // 回调接口并让接口携带openId 和token
            if (loginCallBack != null) {
                // Token first and id second, the same order as the QQ path.
                loginCallBack.onAuthorizeSuccess(accessToken, uid, ThirdPartyAuthorizationType.WB);
            }
        }

        @Override
        public void onError(com.sina.weibo.sdk.common.UiError error) {
            if (loginCallBack!= null){
                loginCallBack.onAuthorizeFailure(ShareTarget.SINA_WEIBO);
            }
        }

        /**
         * A cancel is silent, and loginCallBack is not notified.
         */
        @Override
        public void onCancel() {
            //取消
        }
    }


    private void authorizeAliPay() {
        AliPayInfoFetcher infoFetcher = new AliPayInfoFetcher();
        // The Alipay callback is read at call time and used instead of loginCallBack.
        infoFetcher.openAuthScheme(aliPayCallBack);
    }


    public void setLoginCallBack(ILoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public void setAliPayOpenAuthTaskCallBack(IAliPayAuthLoginCallBack aliPayCallBack) {
        this.aliPayCallBack = aliPayCallBack;

    }
}

/*
 * Drives an SDK-based one-key phone-number login through a chain of callbacks. init registers the
 * app with DoraemonManager and records whether that worked. toLogin proceeds only when init
 * succeeded and a recorded token deadline is still ahead; oneKeyLogin then checks the current
 * activity and the environment, phoneNumberLogin shows the SDK page, and the SDK result goes to
 * oneKeyLoginSuccess or oneKeyLoginFailure. A success hands the JSON-encoded result to
 * UserInfoFetcherImpl, which finishes by calling the caller's OneKeyLoginCallBack. The singleton
 * holds the init flag, the token deadline and the last env-check callbacks, which release clears.
 */
package com.ralrobex.common.onekey.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.idsmanager.tallario.DoraemonManager;
import com.idsmanager.tallario.callback.DoraemonCallback;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.R;
import com.ralrobex.common.alipayauth.AliPayAuthLoadingDialog;
import com.ralrobex.common.manager.MyActivityManager;
import com.ralrobex.common.onekey.FetchAccessTokenCallBackImpl;
import com.ralrobex.common.onekey.FullPortConfig;
import com.ralrobex.common.onekey.callback.OneKeyLoginCallBack;
import com.ralrobex.common.onekey.callback.OneKeyLoginCheckEnvAvailableCallBack;
import com.ralrobex.common.onekey.callback.OneKeyLoginInitCallBack;
import com.ralrobex.common.onekey.inter.IOneKeyLoginManager;
import com.ralrobex.common.onekey.inter.IUserInfoFetcher;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.utils.JsonUtils;
import com.calnolor.wheat.ability.tools.AppContext;

public class OneKeyLoginManagerImpl implements IOneKeyLoginManager {


    private final String TAG = OneKeyLoginManagerImpl.class.getSimpleName();

    /**
     * The instance is created eagerly when the class loads, and the message fields below read
     * string resources during construction. AppContext must therefore already hold a context
     * before this class is first touched.
     */
    private static OneKeyLoginManagerImpl oneKeyLoginManager = new OneKeyLoginManagerImpl();
    //登录失败时的提示信息
    public final String login_failure_tip_message = AppContext.getContext().getString(R.string.lib_common_login_fail);
    //弱网环境下登录失败时的提示信息
    public final String weak_net_login_failure_tip_message = AppContext.getContext().getString(R.string.network_error_tips);
    //登录成功时的提示信息
    public final String login_success_tip_message = AppContext.getContext().getString(R.string.lib_common_login_success);
    private final String to_sms_login_tip_empty_message = "";

    //初始化是否成功
    private boolean init_is_success = false;

    //token 过期时间
    private long token_expires_end = 0;
    /**
     * These fields keep the callbacks of the most recent env check referenced until release sets
     * them to null.
     */
    private DoraemonCallback doraemonCallback;
    private OneKeyLoginCheckEnvAvailableCallBack mOneKeyLoginCheckEnvAvailableCallBack;


    public static synchronized OneKeyLoginManagerImpl getInstance() {
        if (oneKeyLoginManager == null) {
            oneKeyLoginManager = new OneKeyLoginManagerImpl();
        }
        return oneKeyLoginManager;
    }

    @Override
    public void init() {

        // The flag only changes when the SDK invokes this listener, so a toLogin call made before
        // that still sees false and is refused with 1002.
        DoraemonManager.init(AppContext.getContext(), "YOUR_APP_ID",
                "YOUR_APP_SECRET",
                new FetchAccessTokenCallBackImpl(), new DoraemonCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        init_is_success = false;
                        Logger.t(TAG).e("DoraemonManager init faild", e);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        init_is_success = true;
                        String json = JsonUtils.objToJson(result);
                        Logger.t(TAG).i("DoraemonManager init success:" + json);
                    }
                });
    }


    @Override
    public void init(OneKeyLoginInitCallBack oneKeyLoginInitCallBack) {
        DoraemonManager.init(AppContext.getContext(), "YOUR_APP_ID",
                "YOUR_APP_SECRET",
                new FetchAccessTokenCallBackImpl(), new DoraemonCallback() {
                    @Override
                    public void onFailure(Exception e) {

                        Logger.t(TAG).e("DoraemonManager init faild", e);

                        // The flag is written only inside these null checks, so calling this
                        // overload with a null callback leaves initIsSuccess unchanged.
                        if (oneKeyLoginInitCallBack != null) {
                            init_is_success = false;
                            oneKeyLoginInitCallBack.onFailure();
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        String json = JsonUtils.objToJson(result);
                        Logger.t(TAG).i("DoraemonManager init success:" + json);

                        if (oneKeyLoginInitCallBack != null) {
                            init_is_success = true;
                            oneKeyLoginInitCallBack.onSuccess();
                        }
                    }
                });
    }


    /**
     * 一键登录校验流程
     */
    @Override
    public void toLogin(OneKeyLoginCallBack oneKeyLoginCallBack) {
        Logger.t(TAG).i("toLogin");

        // With no recorded expiry the deadline is 0, so tokenIsInExpires is false. The caller then
        // gets 1002 with an empty message, which the helper handles by opening the regular login
        // screen.
        if (initIsSuccess() && tokenIsInExpires()) {

            Logger.t(TAG).i("toLogin if initIsSuccess() && tokenIsInExpires()");

            oneKeyLogin(oneKeyLoginCallBack);

        } else {

            Logger.t(TAG).i("toLogin else initIsSuccess() && tokenIsInExpires()");

            oneKeyLoginCallBack.onFailure(1002, "");

        }

    }


    @Override
    public void quitOneKeyLoginPage() {
        DoraemonManager.quitLoginPage();
    }

    @Override
    public boolean initIsSuccess() {
        return init_is_success;
    }

    @Override
    public void recordTokenExpires(String time) {
        // A null or empty time clears the deadline. Otherwise time is taken as seconds from now:
        // "300" recorded at t ms gives a deadline of t + 300000. A non-numeric string makes
        // Long.parseLong throw NumberFormatException to the caller.
        if (TextUtils.isEmpty(time)) {
            token_expires_end = 0;
        } else {

            long now = System.currentTimeMillis();

            token_expires_end = now + (Long.parseLong(time) * 1000);
        }
    }

    @Override
    public boolean tokenIsInExpires() {
        long now = System.currentTimeMillis();
        // The comparison is strict, so at exactly the deadline the token already counts as
        // expired.
        return now < token_expires_end;
    }

    @Override
    public void checkEnvAvailable(OneKeyLoginCheckEnvAvailableCallBack oneKeyLoginCheckEnvAvailableCallBack) {

        // The listener is also stored in doraemonCallback, so it stays referenced until release.
        // Both outcomes are forwarded to the given callback without the exception or result.
        DoraemonManager.checkEnvAvailable(2, doraemonCallback = new DoraemonCallback() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "DoraemonManager checkEnvAvailable faild", e);
                oneKeyLoginCheckEnvAvailableCallBack.onFailure();
            }

            @Override
            public void onSuccess(Object result) {
                Log.e(TAG, "DoraemonManager checkEnvAvailable success");
                oneKeyLoginCheckEnvAvailableCallBack.onSuccess();
            }
        });

    }

    @Override
    public void oneKeyLogin(OneKeyLoginCallBack callBack) {
        Logger.t(TAG).i("oneKeyLogin");
        Activity activity = MyActivityManager.INSTANCE.getCurrentActivity();

        // A missing, finishing or destroyed activity can't host the SDK page, so the login is
        // refused with 1002 before any SDK call.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            callBack.onFailure(1002, "");
        } else {
            // The env check gates the SDK page. Its failure becomes 1004; its success opens the
            // page on the same activity captured above.
            checkEnvAvailable(mOneKeyLoginCheckEnvAvailableCallBack = new OneKeyLoginCheckEnvAvailableCallBack() {
                @Override
                public void onFailure() {
                    callBack.onFailure(1004, "");
                }

                @Override
                public void onSuccess() {
                    phoneNumberLogin(activity, callBack);
                }
            });
        }
    }

    /**
     * 一键登录接口调用失败
     */
    @Override
    public void oneKeyLoginFailure(Exception throwable, OneKeyLoginCallBack callBack) {
        String message;

        // A null exception or a null message gets the generic failure text. Timeouts get the
        // weak-network text. The host-resolution message and any other message also get the
        // generic text.
        if (throwable == null) {
            callBack.onFailure(1001, login_failure_tip_message);
            return;
        } else {
            message = throwable.getMessage();
        }
        //快捷登录异常信息
        if (message == null) {

            callBack.onFailure(1001, login_failure_tip_message);

        } else if (message.contains("用户取消本机号码一键登录")) {
            // A user cancel never calls the callback. Only while the SpUtils flag is set is it
            // cleared and the app sent home, so this redirect happens once per setting of the
            // flag.
            if (SpUtils.getHttp377()) {
                Logger.t(TAG).e("oneKeyLoginFailure http406");
                SpUtils.saveHttp377(false);
                toHome();
            }
        } else if (message.contains("用户切换其他登录方式")) {
            //切换其他登录方式时不做处理
        } else if (message.contains("请求超时")) {

            callBack.onFailure(1001, weak_net_login_failure_tip_message);

        } else if (message.contains("Unable to resolve host \"idaas-auth.aliyuncs.com\": No address associated with hostname")) {

            callBack.onFailure(1001, login_failure_tip_message);

        } else {

            callBack.onFailure(1001, login_failure_tip_message);

        }

    }

    @Override
    public void oneKeyLoginSuccess(Object data, OneKeyLoginCallBack callBack) {

        // The loading dialog is shown before the data is checked, so every exit from here,
        // including the two early failures, relies on the helper's stopLoading to hide it.
        AliPayAuthLoadingDialog.getInstance().startLoading(MyActivityManager.INSTANCE.getCurrentActivity());

        if (data == null) {

            Logger.t(TAG).e("oneKeyLoginSuccess data == null");

            callBack.onFailure(1001, login_failure_tip_message);

            return;
        }

        // The whole result object, serialized to JSON, is what gets sent as idToken. An empty
        // serialization is treated like a null result.
        String id_token = JsonUtils.objToJson(data);

        if (TextUtils.isEmpty(id_token)) {

            Logger.t(TAG).e("oneKeyLoginSuccess TextUtils.isEmpty(id_token)");

            callBack.onFailure(1001, login_failure_tip_message);

            return;
        }

        //用获取到的id_token发起手机号登录请求，在结果回调中处理

        IUserInfoFetcher infoFetcher = new UserInfoFetcherImpl();

        // From here the fetcher owns the flow and reports the final success or a 1001 failure to
        // the same callback.
        infoFetcher.goPhoneLogin(id_token, callBack);

    }

    /**
     * 一键登录接口调用
     */
    private void phoneNumberLogin(Activity activity, OneKeyLoginCallBack callBack) {
        Logger.t(TAG).i("phoneNumberLogin");

        // The SDK reports the verification outcome here after the user acts on the page set up by
        // FullPortConfig. Both outcomes lead to the caller's callback through the success and
        // failure handlers above.
        DoraemonCallback verifyCallback = new DoraemonCallback() {
            // 事务认证成功
            @Override
            public void onSuccess(Object result) {
                Logger.t(TAG).i("phoneNumberLogin onSuccess");
                oneKeyLoginSuccess(result, callBack);
            }

            // 事务认证失败
            @Override
            public void onFailure(Exception e) {
                Logger.t(TAG).e("phoneNumberLogin onFailure:" + e.toString());
                oneKeyLoginFailure(e,callBack);
            }
        };

        FullPortConfig config = new FullPortConfig(activity);

        DoraemonManager.phoneNumberLogin(activity, verifyCallback, config);
    }

    private void toHome(){
        Logger.t(TAG).i("toHome");
        ProcessUtils.goMainPage();
        // goMainPage opens the main page first, then 0 is posted on the switch_home_tab channel
        // for its observers.
        LiveDataBus.getInstance().with("switch_home_tab").postValue(0);
    }

    /**
     * Only the stored callbacks are dropped. The init flag and the token deadline survive, so a
     * later toLogin can run without calling init again.
     */
    public void release(){

        if (mOneKeyLoginCheckEnvAvailableCallBack != null){
            mOneKeyLoginCheckEnvAvailableCallBack = null;
        }

        if (doraemonCallback != null){
            doraemonCallback = null;
        }
    }
}

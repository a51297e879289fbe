/*
 * Drives the phone-number one-click login through a PhoneNumberAuthHelper created for the given
 * context, and reports outcomes through a DoraemonCallback. login installs a token listener,
 * configures the auth page from the UI config and requests a login token. On success, the listener
 * exchanges the carrier token for one from CiamApi on the AppExecutors pool. checkEnv installs a
 * different listener on the same helper and reports only the message of the environment check.
 * Both methods call setAuthListener on the shared helper before starting the work that reports to
 * it.
 */
package tallario;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.idsmanager.tallario.callback.DoraemonCallback;
import com.idsmanager.tallario.config.BaseUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

/**
 * LoginTokenManager provides phone login
 *
 */
public class LoginTokenManager implements PhoneAuthService {

    public static final String TAG = LoginTokenManager.class.getSimpleName();

    public Context context;

    public PhoneNumberAuthHelper authHelper;

    public LoginTokenManager(Context context) {
        this.context = context;
        this.authHelper = PhoneNumberAuthHelper.getInstance(context, null);
    }

    @Override
    public void setAuthInfo(String authInfo) {
        authHelper.setAuthSDKInfo(authInfo);
    }

    @Override
    public void quitLogin() {

        if (authHelper != null) {
            authHelper.quitLoginPage();
        }

    }

    @Override
    public void login(final Activity activity, final String appId, final DoraemonCallback callback, final BaseUIConfig uiConfig) {

        HandlerThread handlerThread = new HandlerThread("doraemon-thread");
        handlerThread.start();

        // A new HandlerThread schedules hideLoading 10000 ms later, so the loading indicator is
        // hidden after ten seconds even if no listener callback arrives.
        new Handler(handlerThread.getLooper()).postDelayed(() -> {hideLoading();}, 10000);

        // The listener is set before checkEnvAvailable and getLoginToken, so the results of those
        // calls reach it.
        authHelper.setAuthListener(new TokenResultListener() {
            @Override
            public void onTokenFailed(String ret) {

                final int codeUserCanceled = 700000;

                Log.i(TAG, "onTokenFailed:" + ret);

                authHelper.hideLoginLoading();

                TokenRet tokenRet = TokenRet.fromJson(ret);

                // The code is compared as a string: "700000" gives the user-cancelled message, and
                // any other code passes the result's own message to onFailure.
                if (String.valueOf(codeUserCanceled).equals(tokenRet.getCode())) {
                    Log.e(TAG, "用户取消本机号码一键登录" + tokenRet.getCode() + ":" + tokenRet.getMsg());
                    callback.onFailure(new Exception("用户取消本机号码一键登录"));
                } else {
                    Log.e(TAG, "一键登录失败" + tokenRet.getCode() + ":" + tokenRet.getMsg());
                    callback.onFailure(new Exception(tokenRet.getMsg()));
                }

            }


            @Override
            public void onTokenSuccess(final String ret) {

                final int codeUserGetTheToken = 600000;

                Log.i(TAG, "Phone auth token success:" + ret);

                TokenRet tokenRet = TokenRet.fromJson(ret);
                // Only codeUserGetTheToken starts the exchange. Any other code on this path just
                // hides loading and calls neither callback method.
                if (String.valueOf(codeUserGetTheToken).equals(tokenRet.getCode())) {

                    Log.i(TAG, "获取token成功：" + ret);

                    AppExecutors.getInstance().execute(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            if (nbsHandler != null) {
                                nbsHandler.preRunMethod();
                            }

                            try {
                                // This runs on the AppExecutors pool. Loading is hidden on both
                                // the success and the error path before the callback is told.
                                String token = CiamApi.getInstance(null).fetchToken(appId, tokenRet.getToken());
                                authHelper.hideLoginLoading();
                                callback.onSuccess(token);
                            } catch (Exception e) {
                                Log.e(TAG, "ciam login error:", e);
                                authHelper.hideLoginLoading();
                                callback.onFailure(e);
                            }

                            if (nbsHandler != null) {
                                nbsHandler.sufRunMethod();
                            }
                        }
                    });
                } else {
                    authHelper.hideLoginLoading();
                }
            }
        });

        authHelper.checkEnvAvailable(2);
        // The auth page is configured on the helper before getLoginToken requests the token.
        uiConfig.configAuthPage(this.authHelper);
        authHelper.getLoginToken(this.context, 5000);
    }

    private void hideLoading() {
        Log.i(TAG, "mPhoneNumberAuthHelper hideLoginLoading");

        this.authHelper.hideLoginLoading();
    }

    @Override
    public void checkEnv(int authType, DoraemonCallback doraemonCallback) {

        authHelper.setAuthListener(new TokenResultListener() {

            @Override
            public void onTokenSuccess(String ret) {

                Log.i(TAG, "Phone auth token success:" + ret);

                TokenRet tokenRet = TokenRet.fromJson(ret);

                // Success here reports only the message text of the result, not a token.
                doraemonCallback.onSuccess(tokenRet.getMsg());
            }

            @Override
            public void onTokenFailed(String ret) {

                Log.i(TAG, "Phone auth token failed:" + ret);

                TokenRet tokenRet = TokenRet.fromJson(ret);

                doraemonCallback.onFailure(new Exception(tokenRet.getMsg()));
            }
        });

        authHelper.checkEnvAvailable(authType);
    }


}

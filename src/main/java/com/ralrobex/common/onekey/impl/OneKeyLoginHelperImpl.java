/*
 * Adapts the one-key login manager singleton to the IOneKeyLoginHelper interface and turns its
 * outcomes into UI actions. init and checkEnvAvailable forward straight to the manager. toLogin
 * starts the manager's login chain with a callback that, on success, closes the SDK login page,
 * hides the loading dialog, shows the message and releases the manager's stored callbacks. On
 * failure, the numeric code picks the reaction in toLoginFailure: a toast, opening the regular
 * login screen, closing the SDK page, or nothing.
 */
package com.ralrobex.common.onekey.impl;

import android.app.Activity;

import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.mobile.auth.gatewayauth.PrivacyDialogActivity;
import com.mobile.auth.gatewayauth.activity.AuthWebVeiwActivity;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.alipayauth.AliPayAuthLoadingDialog;
import com.ralrobex.common.manager.MyActivityManager;
import com.ralrobex.common.onekey.callback.OneKeyLoginCallBack;
import com.ralrobex.common.onekey.callback.OneKeyLoginCheckEnvAvailableCallBack;
import com.ralrobex.common.onekey.callback.OneKeyLoginInitCallBack;
import com.ralrobex.common.onekey.inter.IOneKeyLoginHelper;
import com.ralrobex.common.utils.ToastUtils;

public class OneKeyLoginHelperImpl implements IOneKeyLoginHelper {

    private final String TAG = OneKeyLoginHelperImpl.class.getSimpleName();

    @Override
    public void init() {
        OneKeyLoginManagerImpl.getInstance().init();
    }

    @Override
    public void init(OneKeyLoginInitCallBack oneKeyLoginInitCallBack) {
        OneKeyLoginManagerImpl.getInstance().init(oneKeyLoginInitCallBack);
    }

    @Override
    public void toLogin() {
        Logger.t(TAG).i("toLogin");
        // Both branches end with stopLoading and release. This dismisses the loading dialog that
        // the manager's success path shows, and drops its stored env-check callbacks, whatever the
        // result.
        OneKeyLoginManagerImpl.getInstance().toLogin(new OneKeyLoginCallBack() {
            @Override
            public void onSuccess(String message) {
                Logger.t(TAG).i("toLogin onSuccess message:" + message);
                OneKeyLoginManagerImpl.getInstance().quitOneKeyLoginPage();
                AliPayAuthLoadingDialog.getInstance().stopLoading();
                ToastUtils.showShort(message);
                OneKeyLoginManagerImpl.getInstance().release();
            }

            @Override
            public void onFailure(int code, String message) {
                Logger.t(TAG).i("toLogin onFailure code:" + code + ",message:" + message);
                toLoginFailure(code,message);
                AliPayAuthLoadingDialog.getInstance().stopLoading();
                OneKeyLoginManagerImpl.getInstance().release();
            }
        });
    }

    @Override
    public void checkEnvAvailable(OneKeyLoginCheckEnvAvailableCallBack oneKeyLoginCheckEnvAvailableCallBack) {
        OneKeyLoginManagerImpl.getInstance().checkEnvAvailable(oneKeyLoginCheckEnvAvailableCallBack);
    }

    private void toLoginFailure(int code, String message) {

        Logger.t(TAG).i("toLoginFailure code:" + code + ",message:" + message);

        // The codes come from the manager and fetcher. 1001 carries a message to show; 1002 is
        // sent when login can't start (not initialized, no unexpired token deadline, or no live
        // activity); 1004 is sent when the environment check fails. Any other code is ignored.
        switch (code) {

            case 1001:

                Activity currentActivity = MyActivityManager.INSTANCE.getCurrentActivity();

                // The three SDK activity classes are the pages the SDK displays. If the current
                // activity is one of them, the message is shown over it; otherwise the app falls
                // back to its own login screen.
                boolean isOnePassPage = currentActivity instanceof LoginAuthActivity ||
                        currentActivity instanceof PrivacyDialogActivity ||
                        currentActivity instanceof AuthWebVeiwActivity;

                //如果是在一键登录页面则提示信息，否则跳转到登录页

                if (isOnePassPage) {
                    Logger.t(TAG).i("toLoginFailure IOneKeyLoginResultCode.CODE_TYPE_TIP showShort");
                    ToastUtils.showShort(message);
                } else {
                    Logger.t(TAG).i("toLoginFailure IOneKeyLoginResultCode.CODE_TYPE_TIP toLoginActivity");
                    ProcessUtils.toLoginActivity();
                }

                break;

            case 1002:

                ProcessUtils.toLoginActivity();
                OneKeyLoginManagerImpl.getInstance().quitOneKeyLoginPage();

                break;
            case 1003:

                ToastUtils.showShort(message);
                ProcessUtils.toLoginActivity();
                OneKeyLoginManagerImpl.getInstance().quitOneKeyLoginPage();

                break;
            case 1004:

                // For 1004 there is no SDK page to quit, because oneKeyLogin only opens it after
                // the environment check succeeds.
                ProcessUtils.toLoginActivity();

                break;
            default:
                break;
        }
    }
}

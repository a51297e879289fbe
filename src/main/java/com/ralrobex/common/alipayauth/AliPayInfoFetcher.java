/*
 * Runs Alipay account authorization and the app's Alipay-related server calls. openAuthScheme
 * launches the Alipay SDK OpenAuthTask from the current activity, and openAuthSchemeAndBind chains
 * its result into userInfoAlipayAuth, which sends the returned auth code to the server. The
 * user-info calls share one pattern: show the AliPayAuthLoadingDialog singleton, call request from
 * BaseDataFetcher, then stop the dialog and report a BaseAliPayAuthResponse with code 0 and the
 * bean on success, or code 1 on any failure. The payment and consult calls build parameter maps
 * and hand results straight to the caller's observer, with no dialog.
 */
package com.ralrobex.common.alipayauth;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.OpenAuthTask;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.alipayauth.inter.IAliPayInfoFetcher;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.manager.MyActivityManager;
import com.ralrobex.entity.custom.alipayauth.AlipayUserInfoBean;
import com.ralrobex.entity.custom.alipayauth.AlipayUserInfoCallBack;
import com.ralrobex.entity.custom.alipayauth.BaseAliPayAuthResponse;
import com.ralrobex.entity.custom.alipayauth.IAliPayAuthLoginCallBack;
import com.ralrobex.entity.custom.alipayauth.consult.ConsultResponseBean;
import com.ralrobex.entity.custom.alipayauth.payMall.request.PayMallRequestBean;
import com.ralrobex.entity.custom.alipayauth.payMall.response.PayMallResponseBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class AliPayInfoFetcher extends BaseDataFetcher implements IAliPayInfoFetcher {

    private final String TAG = AliPayInfoFetcher.class.getSimpleName();


    @Override
    public void openAuthScheme(IAliPayAuthLoginCallBack authLoginCallBack) {

        // The current activity hosts both the loading dialog and the SDK task. It must be
        // non-null, since startLoading calls runOnUiThread on it.
        Activity mActivity = MyActivityManager.INSTANCE.getCurrentActivity();
        AliPayAuthLoadingDialog.getInstance().startLoading(mActivity);

        Map<String, String> bizParams = new HashMap<>();
        String url = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init";
        bizParams.put("url", url);

        OpenAuthTask task = new OpenAuthTask(mActivity);
        // The SDK calls the lambda with a status, a message and a result. The dialog is stopped
        // first, so it closes even when no callback was given. The final true is passed through to
        // the SDK unchanged.
        task.execute("__alipaysdkrmrb__",
                OpenAuthTask.BizType.AccountAuth,
                bizParams,
                (resultStatus, resultMessage, result) -> {
                    AliPayAuthLoadingDialog.getInstance().stopLoading();
                    if (authLoginCallBack != null) {
                        authLoginCallBack.onResult(resultStatus, resultMessage, result);
                    }
                },
                true);
    }

    @Override
    public void openAuthSchemeAndBind(AlipayUserInfoCallBack<AlipayUserInfoBean> authCallBack) {
        // A status other than 9000, a null result or an empty auth_code each end in
        // openAuthSchemeError with code 1. Only a non-empty code goes on to userInfoAlipayAuth,
        // which opens a second loading dialog for the server call.
        openAuthScheme((resultStatus, resultMessage, result) -> {

            Logger.t(TAG).i("openAuthSchemeAndBind resultStatus:" + resultStatus + ",message:" + resultMessage);

            // 9000: authorization succeeded
            if (resultStatus == 9000) {
                if (result == null) {
                    openAuthSchemeError(authCallBack);
                } else {
                    String authCode = result.getString("auth_code");
                    // Logs only whether auth_code is non-empty, never its value.
                    Logger.t(TAG).i("openAuthSchemeAndBind auth_code received:" + !TextUtils.isEmpty(authCode));

                    if (TextUtils.isEmpty(authCode)) {
                        openAuthSchemeError(authCallBack);
                    } else {
                        userInfoAlipayAuth(authCode, authCallBack);
                    }
                }
            } else {
                openAuthSchemeError(authCallBack);
            }
        });
    }

    @Override
    public void userInfoAlipayAuth(String authCode, AlipayUserInfoCallBack<AlipayUserInfoBean> callBack) {
        Activity mActivity = MyActivityManager.INSTANCE.getCurrentActivity();
        AliPayAuthLoadingDialog.getInstance().startLoading(mActivity);

        HashMap<String, Object> params = new HashMap<>();
        // The auth code travels as the authCode field of the request body.
        params.put("authCode", authCode);

        request(getRetrofit().userInfoAlipayAuth(getBody((Object) params)), new BaseObserver<AlipayUserInfoBean>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                Logger.t(TAG).i("userInfoAlipayAuth dealSpecialCode code:" + code + ",message:" + message);
                AliPayAuthLoadingDialog.getInstance().stopLoading();

                BaseAliPayAuthResponse<AlipayUserInfoBean> authResponse = new BaseAliPayAuthResponse<>(1, message, null);
                if (callBack != null) {
                    callBack.onResult(authResponse);
                }
            }

            @Override
            public void onSuccess(AlipayUserInfoBean alipayUserInfoBean) {
                AliPayAuthLoadingDialog.getInstance().stopLoading();

                String resultJson = JsonUtils.objToJson(alipayUserInfoBean);
                Logger.t(TAG).i("userInfoAlipayAuth onSuccess toJson:" + resultJson);

                BaseAliPayAuthResponse<AlipayUserInfoBean> authResponse = new BaseAliPayAuthResponse<>(0, alipayUserInfoBean);
                if (callBack != null) {
                    callBack.onResult(authResponse);
                }
            }

            @Override
            public void _onError(String message) {
                Logger.t(TAG).i("userInfoAlipayAuth _onError message:" + message);
                AliPayAuthLoadingDialog.getInstance().stopLoading();

                BaseAliPayAuthResponse<AlipayUserInfoBean> authResponse = new BaseAliPayAuthResponse<>(1, null);
                if (callBack != null) {
                    callBack.onResult(authResponse);
                }
            }
        });
    }

    @Override
    public void userInfoAlipayBind(AlipayUserInfoCallBack<AlipayUserInfoBean> callBack) {
        // Sends no parameters. The dialog handling and the code 0/1 mapping match
        // userInfoAlipayAuth, except that special-code failures also drop the message.
        Activity mActivity = MyActivityManager.INSTANCE.getCurrentActivity();
        AliPayAuthLoadingDialog.getInstance().startLoading(mActivity);

        request(getRetrofit().userInfoAlipayBind(), new BaseObserver<AlipayUserInfoBean>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                Logger.t(TAG).i("userInfoAlipayBind dealSpecialCode code:" + code + ",message" + message);
                AliPayAuthLoadingDialog.getInstance().stopLoading();

                BaseAliPayAuthResponse<AlipayUserInfoBean> authResponse = new BaseAliPayAuthResponse<>(1, null);
                if (callBack != null) {
                    callBack.onResult(authResponse);
                }
            }

            @Override
            public void onSuccess(AlipayUserInfoBean alipayUserInfoBean) {
                AliPayAuthLoadingDialog.getInstance().stopLoading();

                String resultJson = JsonUtils.objToJson(alipayUserInfoBean);
                Logger.t(TAG).i("userInfoAlipayBind onSuccess toJson:" + resultJson);

                BaseAliPayAuthResponse<AlipayUserInfoBean> authResponse = new BaseAliPayAuthResponse<>(0, alipayUserInfoBean);
                if (callBack != null) {
                    callBack.onResult(authResponse);
                }
            }

            @Override
            public void _onError(String message) {
                Logger.t(TAG).i("userInfoAlipayBind _onError message:" + message);
                AliPayAuthLoadingDialog.getInstance().stopLoading();

                BaseAliPayAuthResponse<AlipayUserInfoBean> authResponse = new BaseAliPayAuthResponse<>(1, null);
                if (callBack != null) {
                    callBack.onResult(authResponse);
                }
            }
        });
    }

    @Override
    public void userInfoAlipayBatch(AlipayUserInfoCallBack<AlipayUserInfoBean> callBack) {
        // Same flow as userInfoAlipayBind against the batch endpoint: loading dialog, then a
        // code-0 response with the bean or a code-1 response with no data.
        Activity mActivity = MyActivityManager.INSTANCE.getCurrentActivity();
        AliPayAuthLoadingDialog.getInstance().startLoading(mActivity);

        request(getRetrofit().userInfoAlipayBatch(), new BaseObserver<AlipayUserInfoBean>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                Logger.t(TAG).i("userInfoAlipayBatch dealSpecialCode code:" + code + ",message" + message);
                AliPayAuthLoadingDialog.getInstance().stopLoading();

                BaseAliPayAuthResponse<AlipayUserInfoBean> authResponse = new BaseAliPayAuthResponse<>(1, null);
                if (callBack != null) {
                    callBack.onResult(authResponse);
                }
            }

            @Override
            public void onSuccess(AlipayUserInfoBean alipayUserInfoBean) {
                AliPayAuthLoadingDialog.getInstance().stopLoading();

                String resultJson = JsonUtils.objToJson(alipayUserInfoBean);
                Logger.t(TAG).i("userInfoAlipayBatch onSuccess toJson:" + resultJson);

                BaseAliPayAuthResponse<AlipayUserInfoBean> authResponse = new BaseAliPayAuthResponse<>(0, alipayUserInfoBean);
                if (callBack != null) {
                    callBack.onResult(authResponse);
                }
            }

            @Override
            public void _onError(String message) {
                Logger.t(TAG).i("userInfoAlipayBatch _onError message:" + message);
                AliPayAuthLoadingDialog.getInstance().stopLoading();

                BaseAliPayAuthResponse<AlipayUserInfoBean> authResponse = new BaseAliPayAuthResponse<>(1, null);
                if (callBack != null) {
                    callBack.onResult(authResponse);
                }
            }
        });
    }

    @Override
    public void getPayInfo(String bizNo, String channel, float totalAmount, String type, BaseObserver<PayMallResponseBean> observer) {

        // payUserId comes from the user id stored through SpUtils. The amount is multiplied by 100
        // and paired with CNY, so a totalAmount of 12.5 is sent as 1250.0. subject is fixed for
        // every order.
        HashMap<String, Object> params = new HashMap<>();
        params.put("bizNo", bizNo);
        params.put("channel", channel);
        params.put("payUserId", SpUtils.getUserId());
        params.put("totalAmount", new PayMallRequestBean(100f * totalAmount, "CNY"));
        params.put("type", type);
        params.put("subject", "出题");

        Logger.t(TAG).i("getPayInfo request param:" + params);

        // No loading dialog is shown here. Success and error handling belong entirely to the
        // caller's observer.
        request(getRetrofit().payMall("00001", getBody(params)), observer);
    }

    @Override
    public void payQuery(String bizNo, BaseObserver<PayMallResponseBean> observer) {
        // Only bizNo is sent, and the response goes straight to the observer, as in getPayInfo.
        HashMap<String, Object> params = new HashMap<>();
        params.put("bizNo", bizNo);

        request(getRetrofit().payQuery(getBody(params)), observer);
    }

    @Override
    public void consult(float totalAmount, String subject, String scene, BaseObserver<ConsultResponseBean> observer) {
        // Uses the same times-100 CNY conversion as getPayInfo but sends it under the key amount,
        // alongside the stored user id and scene.
        HashMap<String, Object> params = new HashMap<>();
        params.put("amount", new PayMallRequestBean(100f * totalAmount, "CNY"));
        params.put("payUserId", SpUtils.getUserId());
        params.put("scene", scene);

        Logger.t(TAG).i("cashierConsult request param:" + params);

        request(getRetrofit().consult(getBody(params)), observer);
    }

    /**
     * Reports code 1 with no data or message. The dialog needs no stopping here, because
     * openAuthScheme's callback already stopped it before this runs.
     */
    private void openAuthSchemeError(AlipayUserInfoCallBack<AlipayUserInfoBean> authCallBack) {
        BaseAliPayAuthResponse<AlipayUserInfoBean> authResponse = new BaseAliPayAuthResponse<>(1, null);
        if (authCallBack != null) {
            authCallBack.onResult(authResponse);
        }
    }


}

/*
 * Runs one fingerprint authentication round trip against a server, in two network phases joined by
 * a local authenticator step. start() checks device support, enrollment, the stored token and the
 * device id, then posts a "request/auth" JSON request tagged AUTH_GETREQ. onCompeleted decodes the
 * server challenge and hands it to the authenticator, which reports progress through onStatus and
 * its outcome through onResult. On success, onResult posts a "response/auth" request tagged
 * AUTH_SENDRESP, whose reply onCompeleted turns into onOK, onTemplateMismatch or onError. The
 * fields encodedResponse, noMatchCount and kpi carry state between these callbacks, so one
 * instance serves one authentication round.
 */
package com.valmeza.etas.implememt;

import android.util.Base64;

import com.valmeza.etas.IfaaBaseInfo;
import com.valmeza.etas.IfaaCommon;
import com.valmeza.etas.IfaaCommon.AuthStatusCode;
import com.valmeza.etas.IfaaCommon.IFAAErrorCodeEnum;
import com.valmeza.etas.IfaaCommon.IFAAProcess;
import com.valmeza.etas.IfaaRequestBaseInfo;
import com.valmeza.etas.activity.FingerPrintAuthActivity;
import com.valmeza.etas.callback.IfaaAuthenticationCallback;
import com.valmeza.etas.callback.IfaaHttpCallback;
import com.valmeza.etas.implememt.Common.IFAA_RESPONSE_CODES;
import com.valmeza.etas.model.json.IfaaRequest;
import com.valmeza.etas.model.json.IfaaResponse;
import com.valmeza.etas.model.json.IfaaServerRequest;
import com.valmeza.etas.model.json.IfaaServerResponse;
import com.valmeza.etas.model.json.Transaction;
import com.valmeza.etas.utils.IfaaClient;
import com.valmeza.etas.utils.IfaaClientImpl;
import com.valmeza.etas.utils.IfaaCommonUtils;
import com.valmeza.etas.utils.IfaaSharedPreferences;
import com.valmeza.etas.utils.KPI;
import com.valmeza.etas.utils.MyLog;
import com.zenletra.sdk.api.AuthenticatorManager;
import com.zenletra.sdk.auth.AuthenticatorCallback;
import com.zenletra.sdk.auth.message.AuthenticatorMessage;
import com.zenletra.sdk.auth.message.AuthenticatorResponse;
import com.zenletra.sdk.util.CommonUtils;

/**
 * Acts as its own network callback and authenticator callback, so each phase's reply re-enters
 * this object and the next step is chosen from the IFAAProcess tag and the result code.
 */
public class IfaaAuthentication extends Thread implements IfaaHttpCallback, AuthenticatorCallback {
    /**
     * Receives every status, error and final result; set only when both constructor arguments are
     * non-null.
     */
    private IfaaAuthenticationCallback callback = null;
    private IfaaBaseInfo baseInfo = null;
    /**
     * Sender used for both requests; the constructor falls back to IfaaClientImpl when no client
     * is given.
     */
    private IfaaClient client = null;
    /**
     * Base64 form of the authenticator's response data, written in onResult before the second
     * request and read back in onCompeleted to pass to onTemplateMismatch.
     */
    private String encodedResponse = null;
    /**
     * Source of the stored token that start() sends with the first request.
     */
    private IfaaSharedPreferences preferences = null;

    private KPI kpi = new KPI("kpiBizServer");// 记录bizServer返回的时长

    /**
     * Number of no-match statuses (103) seen by onStatus; onResult reads it to choose the error
     * reported for result 101, and onCompeleted sets it back to zero after passing a challenge to
     * the authenticator.
     */
    private int noMatchCount = 0;

    /**
     * Authentication operations
     *
     * @param baseInfo - input params
     * @param callback - input param (required): ifaaAuthentication callback interface;
     * @param client   - input param (optional): remote interface, the sdk's IfaaClientImpl is used when null
     */
    public IfaaAuthentication(IfaaBaseInfo baseInfo, IfaaAuthenticationCallback callback, IfaaClient client) {
        // A null baseInfo or callback is only logged, and every field keeps its initial value.
        if (IfaaCommonUtils.isNull(baseInfo)) {
            MyLog.error("传入参数错误, ifaaBaseInfo == null");
            return;
        }

        if (IfaaCommonUtils.isNull(callback)) {
            MyLog.error("传入参数错误, ifaaAuthenticationCallback == null");
            return;
        }
        this.callback = callback;
        this.baseInfo = baseInfo;
        this.preferences = new IfaaSharedPreferences(baseInfo);

        if (client == null) {
            MyLog.debug("用 sdk 自带的 IfaaClientImpl");
            this.client = new IfaaClientImpl();
        } else {
            MyLog.debug("用自定义的 IfaaClientImpl");
            this.client = client;
        }
    }

    /**
     * Overrides Thread.start without calling super.start, so no new thread is launched: the checks
     * and the first request run on the caller's thread. Each failed precheck reports one error to
     * the callback and stops before any request is built.
     */
    @Override
    public synchronized void start() {
        // check ifaaPre
        MyLog.debug("开始检查注册环境");
        MyLog.debug("开始检查是否支持IFAA");
        // Checks run in a fixed order: support, enrollment, stored token, device id; the first
        // failure decides the error code.
        if (!this.baseInfo.getAuthenticator().isSupported()) {
            MyLog.error("当前系统不支持IFAA");
            this.callback.onError(IFAAErrorCodeEnum.STATUS_NOT_SUPPORT, "当前系统不支持IFAA");
            return;
        }
        // check ifaaPre
        MyLog.debug("当前系统支持 IFAA :)");
        MyLog.debug("开始检查当前系统是否有录入指纹");
        if (!this.baseInfo.getAuthenticator().hasEnrolled()) {
            MyLog.error("此设备没有录入指纹，请录入指纹后继续，可引导用户跳转到指纹录入界面");
            this.callback.onError(IFAAErrorCodeEnum.STATUS_NOT_ENROLLED, "此设备没有录入指纹，请录入指纹后继续，可引导用户跳转到指纹录入界面");
            return;
        }
        // check token
        String token = this.preferences.getIfaaToken();
        if (CommonUtils.isBlank(token)) {
            MyLog.error("本地为未注册状态");
            this.callback.onError(IFAAErrorCodeEnum.STATUS_NOT_REGISTERED, "本地为未注册状态");
            return;
        }
        if (CommonUtils.isBlank(this.baseInfo.getAuthenticator().getDeviceId())) {
            MyLog.error("TEE 错误:deviceId == null");
            this.callback.onError(IFAAErrorCodeEnum.STATUS_RESULT_TEE_ERROR, "TEE 错误:deviceId == null");
            return;
        }
        // build message
        IfaaServerRequest ifaaServerRequest = new IfaaServerRequest();
        // The action names the phase: "request/auth" asks the server for a challenge, and onResult
        // later sends "response/auth" with the signed answer.
        ifaaServerRequest.setAction("request/auth");
        ifaaServerRequest.setVersion(this.baseInfo.getRequestVersion());
        // build transaction
        Transaction transaction = new Transaction();
        transaction.setId(this.baseInfo.getTransactionID());
        transaction.setPayload(this.baseInfo.getTransactionPayload());
        transaction.setType(this.baseInfo.getTransactionType());
        ifaaServerRequest.setTransaction(transaction);
        // build request
        IfaaRequest ifaaRequest = new IfaaRequest();
        ifaaRequest.setVersion(this.baseInfo.getIfaaVersion());
        // Only this first request carries the stored token; the response built in onResult sets
        // neither token nor version.
        ifaaRequest.setToken(token);
        ifaaRequest.setUserid(this.baseInfo.getUserID());
        ifaaRequest.setAppid(IfaaCommonUtils.getApplicationID(this.baseInfo.getContext().getApplicationContext()));
        String authData = AuthenticatorManager.getAuthData(this.baseInfo.getContext(), null);
        // Base64.DEFAULT wraps lines and ends with a newline, so the message field holds those
        // line breaks in its JSON string.
        String encodeAuthData = Base64.encodeToString(authData.getBytes(), Base64.DEFAULT);
        ifaaRequest.setMessage(encodeAuthData);

        ifaaServerRequest.setIfaa(ifaaRequest);

        String ifaaRequestData = ifaaServerRequest.toJson();
        MyLog.debug("认证请求 ifaaRequestData is : \n" + ifaaRequestData);
        // The AUTH_GETREQ tag comes back in onCompeleted and routes the reply to the challenge
        // branch.
        IfaaRequestBaseInfo ifaaRequestBaseInfo = new IfaaRequestBaseInfo(ifaaRequestData, IFAAProcess.AUTH_GETREQ);
        ifaaRequestBaseInfo.setUrl(this.baseInfo.getUrl());
        // Timing starts just before sending and ends at the top of onCompeleted; the same pairing
        // happens for the second request.
        this.kpi.start("认证请求");
        IfaaCommonUtils.ifaaClientExcute(this.client, ifaaRequestBaseInfo, this);
    }

    @Override
    public void run() {
        // Calls only Thread.run, which does nothing here because no Runnable is passed to the
        // Thread constructor.
        super.run();
    }

    @Override
    public void onCompeleted(int statuscode, String data, IfaaCommon.IFAAProcess ifaaProcess) {
        // The timing from the matching kpi.start is logged for every reply, including failed ones.
        MyLog.info(this.kpi.end());

        // 认证结束
        if (ifaaProcess == IFAAProcess.AUTH_SENDRESP) {
            MyLog.debug("认证结束");
            AuthStatusCode completedStatusCode = AuthStatusCode.RESULT_COMPLETED;
            this.callback.onStatus(completedStatusCode);
            if (this.baseInfo.getUsingDefaultAuthUI()) {
                FingerPrintAuthActivity.onStatus(this.baseInfo, completedStatusCode, false);
            }
        }

        MyLog.debug(ifaaProcess + " 服务器返回数据 ： " + data);
        MyLog.debug(ifaaProcess + " 服务器返回status ： " + statuscode);
        // Any status other than 200 reports NETWORK_ERROR with the raw body as the message,
        // whichever phase it was.
        if (statuscode == 200) {
            if (data == null) {
                MyLog.error("返回数据 info 为空");
                this.callback.onError(IFAAErrorCodeEnum.SERVER_ERROR, "返回数据 info 为空");
                return;
            }

            // Reports a null result from fromJson as SERVER_ERROR together with the raw body, so
            // malformed replies never reach the phase branches.
            IfaaServerResponse ifaaServerResponse = IfaaServerResponse.fromJson(data);
            if (ifaaServerResponse == null) {
                String errorMessage = "服务器返回数据转换成 response 对象失败，返回数据如下 ： " + data;
                MyLog.error(errorMessage);
                this.callback.onError(IFAAErrorCodeEnum.SERVER_ERROR, errorMessage);
                return;
            }
            IfaaResponse ifaaResponse = ifaaServerResponse.getIfaa();
            if (ifaaResponse == null) {
                MyLog.error("ifaaServerResponse.ifaa == null ");
                this.callback.onError(IFAAErrorCodeEnum.SERVER_ERROR, "ifaaServerResponse.ifaa == null ");
                return;
            }
            MyLog.debug("ifaa.code = " + ifaaResponse.getCode());
            // These five rejection codes are checked before the phase is looked at, so each maps
            // to its own error in either phase. For example, a policy rejection on the second
            // request ends with RESULT_COMPLETED followed by POLICY_REJECTED.
            if (ifaaResponse.getCode() == IFAA_RESPONSE_CODES.IFAA_ERR_POLICY_REJECTED.getValue()) {
                String errormessage = ifaaResponse.getMessage();
                MyLog.error(errormessage);
                this.callback.onError(IFAAErrorCodeEnum.POLICY_REJECTED, errormessage);
                return;
            } else if (ifaaResponse.getCode() == IFAA_RESPONSE_CODES.IFAA_ERR_USER_REJECTED.getValue()) {
                String errormessage = ifaaResponse.getMessage();
                MyLog.error(errormessage);
                this.callback.onError(IFAAErrorCodeEnum.USER_REJECTED, errormessage);
                return;
            }
            else if (ifaaResponse.getCode() == IFAA_RESPONSE_CODES.IFAA_ERR_APPID_NOT_FOUNDAPPID_NOT_FOUND.getValue()) {
                String errormessage = ifaaResponse.getMessage();
                MyLog.error(errormessage);
                this.callback.onError(IFAAErrorCodeEnum.APPID_NOT_FOUNDAPPID_NOT_FOUND, errormessage);
                return;
            }
            else if (ifaaResponse.getCode() == IFAA_RESPONSE_CODES.IFAA_ERR_DEVICE_MODEL_NOT_FOUND.getValue()) {
                String errormessage = ifaaResponse.getMessage();
                MyLog.error(errormessage);
                this.callback.onError(IFAAErrorCodeEnum.DEVICE_MODEL_NOT_FOUND, errormessage);
                return;
            }
            else if (ifaaResponse.getCode() == IFAA_RESPONSE_CODES.IFAA_ERR_SIGNATURE_FAIL.getValue()) {
                String errormessage = ifaaResponse.getMessage();
                MyLog.error(errormessage);
                this.callback.onError(IFAAErrorCodeEnum.ERR_SIGNATURE_FAIL, errormessage);
                return;
            }

            // The tag set when the request was sent picks the branch: AUTH_GETREQ carries a
            // challenge, AUTH_SENDRESP carries the final verdict.
            if (ifaaProcess == IFAAProcess.AUTH_GETREQ) {
                if (Common.checkIfaaResponseCode(ifaaResponse.getCode())) {
                    String ifaaMessageBase64 = ifaaResponse.getMessage();
                    MyLog.debug("ifaaMessageBase64 = " + ifaaMessageBase64);
                    if (ifaaMessageBase64 == null) {
                        MyLog.error("ifaaMessageBase64 == null ");
                        this.callback.onError(IFAAErrorCodeEnum.SERVER_ERROR, "ifaaMessageBase64 == null ");
                        return;
                    } else {
                        // The challenge comes Base64-encoded and is turned back into text before
                        // being wrapped for the authenticator; a challenge that decodes to an
                        // empty string is reported as a server error.
                        String ifaaMessage = new String(Base64.decode(ifaaMessageBase64, Base64.DEFAULT));
                        MyLog.debug("ifaaMessage : " + ifaaMessage);
                        if ("".equals(ifaaMessage)) {
                            MyLog.error("ifaaMessage == null ");
                            this.callback.onError(IFAAErrorCodeEnum.SERVER_ERROR, "ifaaMessage == null ");
                            return;
                        }
                        // construct message: authentication type (3), process-request subtype (2)
                        AuthenticatorMessage message = new AuthenticatorMessage(3, 2);
                        message.setData(ifaaMessage);
                        // Passing this as the callback makes the authenticator report progress
                        // through onStatus and its outcome through onResult, which sends the
                        // second request on success.
                        this.baseInfo.getAuthenticator().process(message, this);
                        // Runs after process() returns, setting the no-match count to zero.
                        this.noMatchCount = 0;
                    }
                } else if (ifaaResponse.getCode() == IFAA_RESPONSE_CODES.IFAA_ERR_TOKEN_NOT_FOUND.getValue()) {
                    MyLog.error("服务器端尚未注册，请注册后再发起认证操作 (清空token)");
                    // clear token
                    IfaaSharedPreferences ifaaSharedPreferences = new IfaaSharedPreferences(this.baseInfo);
                    ifaaSharedPreferences.saveIfaaToken(null);
                    this.callback.onError(IFAAErrorCodeEnum.STATUS_NOT_REGISTERED, "服务器端尚未注册，请注册后再发起认证操作 (清空token)");
                } else {
                    MyLog.error("服务器错误 ： " + ifaaResponse.getMessage());
                    this.callback.onError(IFAAErrorCodeEnum.SERVER_ERROR, ifaaResponse.getMessage());
                }
            } else if (ifaaProcess == IFAAProcess.AUTH_SENDRESP) {
                if (Common.checkIfaaResponseCode(ifaaResponse.getCode())) {
                    MyLog.debug("bizServer认证成功");
                    this.callback.onOK(ifaaServerResponse);
                } else if (ifaaResponse.getCode() == IFAA_RESPONSE_CODES.IFAA_ERR_WRONG_AUTHDATAINDEX.getValue()) {
                    MyLog.info("此指位服务器端尚未注册，可以做指位更新操作了：");
                    this.callback.onTemplateMismatch(this.encodedResponse);
                } else {
                    MyLog.error("服务器错误 ： " + ifaaResponse.getMessage());
                    this.callback.onError(IFAAErrorCodeEnum.SERVER_ERROR, ifaaResponse.getMessage());
                }
            } else {
                // Reached only when the tag is neither AUTH_GETREQ nor AUTH_SENDRESP.
                String errorMessage = "错误 ： 传入的 ifaaProcess 有误， ifaaProcess = " + ifaaProcess;
                MyLog.error(errorMessage);
                this.callback.onError(IFAAErrorCodeEnum.CLIENT_ERROR, errorMessage);
            }
        } else {
            MyLog.error(ifaaProcess + " 错误，错误信息如下 ： \n" + data);
            this.callback.onError(IFAAErrorCodeEnum.NETWORK_ERROR, data);
        }
    }

    // 认证相关接口回调，供ui层显示
    @Override
    public void onStatus(int status) {
        MyLog.debug("认证 status : " + status);
        // Maps the authenticator's numeric progress codes: 1 waiting, 2 inputting, 103 no match,
        // 100 success. Any other code is logged and not forwarded to the callback or the default
        // UI.
        AuthStatusCode retStatus;
        if (status == 1) // STATUS_WAITING_FOR_INPUT
        {
            retStatus = AuthStatusCode.STATUS_WAITING_FOR_INPUT;
        } else if (status == 2) // STATUS_INPUTTING
        {
            retStatus = AuthStatusCode.STATUS_INPUTTING;
        } else if (status == 103) // RESULT_NO_MATCH
        {
            retStatus = AuthStatusCode.STATUS_NO_MATCH;
            // Each no-match adds one; after two failed touches the count is 2, which onResult
            // still treats as under the limit of 3.
            this.noMatchCount++;
        } else if (status == 100) // RESULT_SUCCESS
        {
            retStatus = AuthStatusCode.RESULT_SUCCESS;
        } else {
            MyLog.error("未知状态码 ： " + status);
            return;
        }
        this.callback.onStatus(retStatus);
        // With the default UI enabled, the same status is mirrored to FingerPrintAuthActivity with
        // the fallback flag false.
        if (this.baseInfo.getUsingDefaultAuthUI()) {
            FingerPrintAuthActivity.onStatus(this.baseInfo, retStatus, false);
        }
    }

    @Override
    public void onResult(AuthenticatorResponse response) {
        MyLog.debug("认证 AUTH Result : " + response.getResult());
        IFAAErrorCodeEnum errorCode = null;
        String errorMessage = null;
        // Stays false throughout; it is passed to the default UI and used to reset the activity's
        // fallback flag.
        Boolean isFailback = false;
        // Known failure results first emit their own status (fail, canceled or fallback, block,
        // timeout). The common block below then adds RESULT_COMPLETED and the onError call.
        // Results 405 and unknown codes skip the first status.
        if (response.getResult() == 103) {
            // 系统指纹验证失败
            AuthStatusCode retStatus = AuthStatusCode.RESULT_FAIL;
            errorCode = IFAAErrorCodeEnum.STATUS_RESULT_AUTH_FAIL;
            this.callback.onStatus(retStatus);
            if (this.baseInfo.getUsingDefaultAuthUI()) {
                FingerPrintAuthActivity.onStatus(this.baseInfo, retStatus, isFailback);
            }
            errorMessage = "系统指纹验证失败";

        } else if (response.getResult() == 102) {
            // 认证操作已被取消
            AuthStatusCode retStatus = AuthStatusCode.RESULT_CANCELED;
            errorCode = IFAAErrorCodeEnum.STATUS_RESULT_CANCELED;
            // A cancel is reported as a fallback only when the default UI is in use and its
            // activity has raised the fallback flag. The flag is then reset to false, so the next
            // cancel is a plain cancel again. This branch does not update the activity's status
            // itself; only the common block below does.
            if (this.baseInfo.getUsingDefaultAuthUI() && FingerPrintAuthActivity.getIsfailback()) {
                retStatus = AuthStatusCode.RESULT_FALLBACK;
                errorCode = IFAAErrorCodeEnum.STATUS_RESULT_FALLBACK;
                FingerPrintAuthActivity.setIsfailback(isFailback);
                errorMessage = "认证操作已被取消并跳转到其他操作";
            } else {
                errorMessage = "认证操作已被取消";
            }
            this.callback.onStatus(retStatus);

        } else if (response.getResult() == 129) {
            // 连续多次校验失败，指纹校验被暂时锁定
            AuthStatusCode retStatus = AuthStatusCode.RESULT_SYSTEMBLOCK;
            errorCode = IFAAErrorCodeEnum.STATUS_RESULT_SYSTEM_BLOCK;
            this.callback.onStatus(retStatus);
            if (this.baseInfo.getUsingDefaultAuthUI()) {
                FingerPrintAuthActivity.onStatus(this.baseInfo, retStatus, isFailback);
            }
            errorMessage = "连续多次校验失败，指纹校验被暂时锁定";
        } else if (response.getResult() == 113) {
            // 认证超时
            AuthStatusCode retStatus = AuthStatusCode.RESULT_TIMEOUT;
            errorCode = IFAAErrorCodeEnum.STATUS_RESULT_TIMEOUT;
            this.callback.onStatus(retStatus);
            if (this.baseInfo.getUsingDefaultAuthUI()) {
                FingerPrintAuthActivity.onStatus(this.baseInfo, retStatus, isFailback);
            }
            errorMessage = "认证超时";
        } else if (response.getResult() == 405) {
            //TEE调用返回空
            MyLog.error("错误 ： RESULT_TEE_INVOKE_RETURN_NULL");
            errorCode = IFAAErrorCodeEnum.STATUS_RESULT_TEE_ERROR;
            errorMessage = "TEE调用返回空";
        } else {
            errorMessage = "错误 : TEE 认证失败. 错误信息为 " + response.getErrorMessage();
            errorCode = IFAAErrorCodeEnum.STATUS_RESULT_TEE_ERROR;
        }

        // Every result other than 100 ends the round here with RESULT_COMPLETED and exactly one
        // onError; only 100 goes on to the server.
        if (response.getResult() != 100) {
            MyLog.error(errorMessage);
            AuthStatusCode retStatus = AuthStatusCode.RESULT_COMPLETED;
            this.callback.onStatus(retStatus);
            if (this.baseInfo.getUsingDefaultAuthUI()) {
                FingerPrintAuthActivity.onStatus(this.baseInfo, retStatus, isFailback);
            }
            // 101: the matched finger is not the registered one
            if ((response.getResult() == 101) && this.noMatchCount < 3) {
                errorCode = IFAAErrorCodeEnum.CLIENT_ERROR_MULTI_FP_NOT_SUPPORT;
                errorMessage = "此手机不支持多指位， 请用注册的那根手指进行认证";
            }
            this.callback.onError(errorCode, errorMessage);
        } else {
            // build response
            IfaaServerRequest ifaaServerRequest = new IfaaServerRequest();
            // The second request repeats the transaction fields from baseInfo so it can be matched
            // with the first.
            ifaaServerRequest.setAction("response/auth");
            ifaaServerRequest.setVersion(baseInfo.getRequestVersion());
            // build transaction
            Transaction transaction = new Transaction();
            transaction.setId(this.baseInfo.getTransactionID());
            transaction.setPayload(this.baseInfo.getTransactionPayload());
            transaction.setType(this.baseInfo.getTransactionType());
            ifaaServerRequest.setTransaction(transaction);

            // Unlike the first request, this one carries only user id, app id and message, with no
            // token or version set.
            IfaaRequest ifaaRequest = new IfaaRequest();

            String responseData = response.getData();
            MyLog.debug("responseData = " + responseData);
            String encodeResponseData = Base64.encodeToString(responseData.getBytes(), Base64.DEFAULT);
            // Kept on the instance because the server's verdict arrives later in onCompeleted,
            // which may need to return this exact value through onTemplateMismatch.
            this.encodedResponse = encodeResponseData;
            ifaaRequest.setUserid(this.baseInfo.getUserID());
            ifaaRequest.setAppid(IfaaCommonUtils.getApplicationID(this.baseInfo.getContext().getApplicationContext()));
            ifaaRequest.setMessage(encodeResponseData);
            ifaaServerRequest.setIfaa(ifaaRequest);
            String ifaaRequestData = ifaaServerRequest.toJson();
            MyLog.debug("认证响应 ifaaRequestData is : \n" + ifaaRequestData);
            IfaaRequestBaseInfo ifaaRequestBaseInfo = new IfaaRequestBaseInfo(ifaaRequestData, IFAAProcess.AUTH_SENDRESP);
            ifaaRequestBaseInfo.setUrl(this.baseInfo.getUrl());

            this.kpi.start("认证响应 ");
            // Uses the same client and callback as the first request; the AUTH_SENDRESP tag sends
            // the reply to the verdict branch of onCompeleted.
            IfaaCommonUtils.ifaaClientExcute(this.client, ifaaRequestBaseInfo, this);
        }
    }
}

/*
 * Supplies the access token that the one-key-login SDK asks for. It sends the request's extended
 * parameters and their signature to the backend in a blocking Retrofit call. The reply is turned
 * into an AccessTokenInfoResult. A missing body, a non-zero code or an I/O error comes back as a
 * result with success false and a message, not as an exception. On success the expiry is also
 * passed to OneKeyLoginManagerImpl to be recorded.
 */
package com.ralrobex.common.onekey;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.idsmanager.tallario.callback.FetchAccessTokenCallBack;
import com.idsmanager.tallario.dto.AccessTokenInfo;
import com.idsmanager.tallario.dto.AccessTokenInfoResult;
import com.idsmanager.tallario.dto.FetchAccessTokenRequest;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.onekey.impl.OneKeyLoginManagerImpl;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.network.bean.FetchAccessTokenBean;
import com.ralrobex.network.onekeylogin.IOneKeyLogin;
import com.ralrobex.network.response.BaseResponse;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 获取accessToken
 */
public class FetchAccessTokenCallBackImpl implements FetchAccessTokenCallBack {
    private static final String TAG = "FetchAccessTokenCallBackImpl";

    @Override
    public AccessTokenInfoResult fetchAccessToken(FetchAccessTokenRequest requestInfo) {

        String paramJson = requestInfo.getMobileExtendParamsJson();
        String jsonSign = requestInfo.getMobileExtendParamsJsonSign();
        Logger.t(TAG).e("paramJson:" + paramJson + ",jsonSign:" + jsonSign);
        final AccessTokenInfoResult token = new AccessTokenInfoResult();
        IOneKeyLogin iOneKeyLogin = RetrofitClient.getInstance().create(IOneKeyLogin.class);
        //获取accessToken
        HashMap<String, Object> map = new HashMap<>();
        map.put("paramJson", paramJson);
        map.put("jsonSign", jsonSign);
        map.put("type", 1);
        Call<BaseResponse<FetchAccessTokenBean>> fetchAccessTokenCall = iOneKeyLogin.fetchAccessToken(getBody(map));

        try {
            // execute() blocks the calling thread until the reply arrives. Retrofit gives a null
            // body for non-2xx HTTP responses, so those reach the null branch below.
            BaseResponse<FetchAccessTokenBean> fetchAccessTokenBeanBaseResponse = fetchAccessTokenCall.execute().body();
            // 不输出响应内容，避免accessToken写入日志
            Logger.t(TAG).i("fetchAccessTokenBeanBaseResponse code:"
                    + (fetchAccessTokenBeanBaseResponse == null ? "null" : String.valueOf(fetchAccessTokenBeanBaseResponse.getCode())));
            if (fetchAccessTokenBeanBaseResponse == null) {
                token.setSuccess(false);
                token.setMessage("fetchAccessTokenBeanBaseResponse == null");
                return token;
            }
            // Only code 0 counts as success. Any other code fails with the server's message, which
            // may itself be null.
            if (fetchAccessTokenBeanBaseResponse.getCode() == 0) {
                FetchAccessTokenBean data = fetchAccessTokenBeanBaseResponse.getData();
                if (data == null) {
                    token.setSuccess(false);
                    token.setMessage("data == null");
                } else {
                    token.setSuccess(true);
                    token.setMessage("获取accessToken成功。");
                    AccessTokenInfo accessTokenInfo = new AccessTokenInfo();
                    accessTokenInfo.setAccess_token(data.getAccess_token());
                    String expires_in = data.getExpires_in();
                    // An empty expiry leaves expires_in unset and records nothing. For example,
                    // "7200" is stored as 7200L and recorded as the same string. A non-numeric
                    // value makes Long.valueOf throw NumberFormatException, which the IOException
                    // catch below does not handle.
                    if (!TextUtils.isEmpty(expires_in)) {
                        accessTokenInfo.setExpires_in(Long.valueOf(expires_in));
                        //记录过期时间
                        OneKeyLoginManagerImpl.getInstance().recordTokenExpires(expires_in);
                    }
                    token.setAccessTokenInfo(accessTokenInfo);
                }
            } else {
                String message = fetchAccessTokenBeanBaseResponse.getMessage();
                token.setSuccess(false);
                token.setMessage(message);
            }
        } catch (IOException e) {
            token.setSuccess(false);
            token.setMessage(e.getMessage());
            e.printStackTrace();
        }
        return token;
    }

    private RequestBody getBody(HashMap<String, Object> params) {
        // If fastjson fails, the error is printed and the request still goes out with an empty
        // body.
        String formatJson = convertObjectToJson(params);
        Logger.t("LoggingInterceptor").d("---请求data---" + formatJson);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), formatJson);
    }

    private String convertObjectToJson(Object object) {
        String resultJson = "";
        try {
            resultJson = JSON.toJSONString(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultJson;
    }
}

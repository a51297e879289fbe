/*
 * Receives the progress and outcome of an authentication: status updates while it runs, then
 * success with the server response, a template mismatch with the encoded response, or an error
 * code and message.
 */
package com.valmeza.etas.callback;

import com.valmeza.etas.IfaaCommon;
import com.valmeza.etas.model.json.IfaaServerResponse;

/**
 * 认证结果回调
 */
public interface IfaaAuthenticationCallback {
    void onStatus(IfaaCommon.AuthStatusCode statusCode);

    void onOK(IfaaServerResponse response);

    void onTemplateMismatch(String encodedResponse);

    void onError(IfaaCommon.IFAAErrorCodeEnum errorCode, String errorMessage);
}

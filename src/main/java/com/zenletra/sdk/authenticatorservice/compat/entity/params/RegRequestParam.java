/*
 * Wraps a registration request, and all token and challenge parsing is inherited from
 * BaseRequestParam.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.params;

import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;

/**
 * 注册请求
 */
public class RegRequestParam extends BaseRequestParam {
    public RegRequestParam(byte[] info) throws AuthenticatorException {
        super(info);
    }
}

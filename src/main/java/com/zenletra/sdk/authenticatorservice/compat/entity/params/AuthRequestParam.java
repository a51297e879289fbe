/*
 * Wraps an authentication request, while all token and challenge parsing happens in
 * BaseRequestParam and parse failures surface as code 1001.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.params;

import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;

/**
 * 认证请求
 */
public class AuthRequestParam extends BaseRequestParam {
    public AuthRequestParam(byte[] info) throws AuthenticatorException {
        super(info);
    }
}

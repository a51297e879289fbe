/*
 * Parses a server request encoded as TLV and keeps its token and challenge bytes for the
 * registration and authentication request subclasses.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.params;

import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa.TLV;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;

/**
 * 服务器请求（TLV）：取出 token 与 challenge
 */
public class BaseRequestParam {
    /**
     * Set once in the constructor to whatever the TLV lookup for tag 18 returns.
     */
    private final byte[] token;
    private final byte[] challenge;

    /**
     * Decodes the outer TLV, then splits its value into child entries, and only after that looks
     * up the two tags.
     */
    public BaseRequestParam(byte[] info) throws AuthenticatorException {
        try {
            TLV tlv = new TLV();
            tlv.decode(info);
            tlv.decodeValueIntoChildren();
            token = tlv.getValueByTag(TagType.TAG_TOKEN.getValue());
            challenge = tlv.getValueByTag(TagType.TAG_CHALLENGE.getValue());
        } catch (Exception e) {
            // Any failure while decoding or looking up, of whatever type, is rethrown as
            // AuthenticatorException with code 1001 and keeps its cause.
            throw new AuthenticatorException(1001, e);
        }
    }

    public byte[] getToken() {
        return token;
    }

    public byte[] getChallenge() {
        return challenge;
    }
}

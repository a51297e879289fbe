// Stand-in for the IDaaS phone-login SDK (com.idsmanager.tallario, not served by any registry): plain sign-in stand-in
// over the app's own tallario glue (LoginTokenManager), the CiamApi stand-in and the carrier-auth stand-in; no outside
// host is called.
package com.idsmanager.tallario.dto;

public class AccessTokenInfo {
    private String access_token;
    private Long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public Long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(Long expires_in) {
        this.expires_in = expires_in;
    }
}

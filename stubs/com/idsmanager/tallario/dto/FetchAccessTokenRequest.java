// Stand-in for the IDaaS phone-login SDK (com.idsmanager.tallario, not served by any registry): plain sign-in stand-in
// over the app's own tallario glue (LoginTokenManager), the CiamApi stand-in and the carrier-auth stand-in; no outside
// host is called.
package com.idsmanager.tallario.dto;

/** The signed parameters the app's server forwards to IDaaS to get an access token. */
public class FetchAccessTokenRequest {
    private final String mobileExtendParamsJson;
    private final String mobileExtendParamsJsonSign;

    public FetchAccessTokenRequest(String mobileExtendParamsJson, String mobileExtendParamsJsonSign) {
        this.mobileExtendParamsJson = mobileExtendParamsJson;
        this.mobileExtendParamsJsonSign = mobileExtendParamsJsonSign;
    }

    public String getMobileExtendParamsJson() {
        return mobileExtendParamsJson;
    }

    public String getMobileExtendParamsJsonSign() {
        return mobileExtendParamsJsonSign;
    }
}

// Stand-in for the IDaaS phone-login SDK (com.idsmanager.tallario, not served by any registry): plain sign-in stand-in
// over the app's own tallario glue (LoginTokenManager), the CiamApi stand-in and the carrier-auth stand-in; no outside
// host is called.
package com.idsmanager.tallario.callback;

import com.idsmanager.tallario.dto.AccessTokenInfoResult;
import com.idsmanager.tallario.dto.FetchAccessTokenRequest;

/** Asks the app's own server for the IDaaS access token (called off the main thread). */
public interface FetchAccessTokenCallBack {
    AccessTokenInfoResult fetchAccessToken(FetchAccessTokenRequest request);
}

// Stand-in for the IDaaS phone-login SDK (com.idsmanager.tallario, not served by any registry): plain sign-in stand-in
// over the app's own tallario glue (LoginTokenManager), the CiamApi stand-in and the carrier-auth stand-in; no outside
// host is called.
package com.idsmanager.tallario.callback;

public interface DoraemonCallback {
    void onSuccess(Object result);

    void onFailure(Exception e);
}

// Stand-in for the Umeng push registration callback (removed push SDK: it contacts the vendor's servers): the device token or the failure.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}

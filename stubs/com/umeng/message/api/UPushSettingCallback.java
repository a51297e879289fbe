// Stand-in for the Umeng push switch callback (removed push SDK: it contacts the vendor's servers): result of enable/disable.
package com.umeng.message.api;

public interface UPushSettingCallback {
    void onSuccess();

    void onFailure(String errCode, String errDesc);
}

// Stand-in for the newer Umeng push callback API (not in the only served push SDK, 6.0.1): result of enable/disable,
// bridged onto 6.0.1's IUmengCallback.
package com.umeng.message.api;

import com.umeng.message.IUmengCallback;

public interface UPushSettingCallback extends IUmengCallback {
    @Override
    void onSuccess();

    @Override
    void onFailure(String errCode, String errDesc);
}

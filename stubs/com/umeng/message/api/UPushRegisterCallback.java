// Stand-in for the newer Umeng push callback API (not in the only served push SDK, 6.0.1): the device-token result,
// bridged onto 6.0.1's IUmengRegisterCallback so PushAgent.register accepts it.
package com.umeng.message.api;

import com.umeng.message.IUmengRegisterCallback;

public interface UPushRegisterCallback extends IUmengRegisterCallback {
    @Override
    void onSuccess(String deviceToken);

    @Override
    void onFailure(String errCode, String errDesc);
}

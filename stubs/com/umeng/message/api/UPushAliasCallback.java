// Stand-in for the newer Umeng push callback API (not in the only served push SDK, 6.0.1): result of an alias call,
// bridged onto 6.0.1's UTrack.ICallBack.
package com.umeng.message.api;

import com.umeng.message.UTrack;

public interface UPushAliasCallback extends UTrack.ICallBack {
    @Override
    void onMessage(boolean isSuccess, String message);
}

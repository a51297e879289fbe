// Stand-in for the VR player SDK (not served by any registry).
package com.aliyun.vr;

import android.content.Context;

public class AliVRPlayerFactory {
    public static AliVRPlayer createAliVRPlayer(Context context) {
        return new AliVRPlayer(context);
    }
}

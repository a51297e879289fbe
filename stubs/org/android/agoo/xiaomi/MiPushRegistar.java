// Stand-in for the Umeng vendor channel for Xiaomi devices (not served by any registry): no vendor push service
// exists here; registration is recorded only.
package org.android.agoo.xiaomi;

import android.content.Context;

public final class MiPushRegistar {
    public static volatile String appId;

    private MiPushRegistar() {
    }

    public static void register(Context context, String id, String key, boolean isCheck) {
        appId = id;
    }
}

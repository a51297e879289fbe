// Stand-in for the Umeng vendor channel for OPPO devices (not served by any registry): no vendor push service
// exists here; registration is recorded only.
package org.android.agoo.oppo;

import android.content.Context;

public final class OppoRegister {
    public static volatile String appKey;

    private OppoRegister() {
    }

    public static void register(Context context, String key, String secret) {
        appKey = key;
    }
}

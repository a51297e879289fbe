// Stand-in for the Umeng vendor channel for Huawei devices (not served by any registry): no vendor push service
// exists here; registration is recorded only.
package org.android.agoo.huawei;

import android.content.Context;

public final class HuaWeiRegister {
    public static volatile boolean registered;

    private HuaWeiRegister() {
    }

    public static void register(Context context) {
        registered = true;
    }
}

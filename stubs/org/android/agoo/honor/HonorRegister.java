// Stand-in for the Umeng vendor channel for Honor devices (not served by any registry): no vendor push service
// exists here; registration is recorded only.
package org.android.agoo.honor;

import android.content.Context;

public final class HonorRegister {
    public static volatile boolean registered;

    private HonorRegister() {
    }

    public static void register(Context context) {
        registered = true;
    }
}

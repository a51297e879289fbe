// Stand-in for the Umeng vendor channel for vivo devices (not served by any registry): no vendor push service
// exists here; registration is recorded only.
package org.android.agoo.vivo;

import android.content.Context;

public final class VivoRegister {
    public static volatile boolean registered;

    private VivoRegister() {
    }

    public static void register(Context context) {
        registered = true;
    }
}

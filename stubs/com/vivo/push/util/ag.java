// Stand-in for the vivo push SDK (not served by any registry): stores the privacy-agreement flag of a
// package (internal class, named as the in-tree SDK copies call it).
package com.vivo.push.util;

import android.content.Context;

public final class ag {
    private ag() {
    }

    public static void a(Context context, String packageName, boolean agreePrivacy) {
        if (context != null) {
            context.getSharedPreferences("vivo_push_privacy", Context.MODE_PRIVATE).edit()
                    .putBoolean(packageName, agreePrivacy).apply();
        }
    }
}

// Stand-in for the Umeng APM launch-time SDK (removed: it reports to the vendor's servers): launch trace hooks that do nothing.
package com.efs.sdk.launch;

import android.app.Activity;
import android.app.Application;

public final class LaunchManager {
    private LaunchManager() {
    }

    public static void onTraceApp(Application application, String method, boolean isStart) {
    }

    public static void onTracePage(Activity activity, String method, boolean isStart) {
    }
}

// Stand-in for the old support-library ActivityCompat (android.support.v4, not on this build's class path): ARouter
// 1.5.2 starts a routed activity through it; this hands the call to the platform Activity or Context.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {
    public static void startActivity(android.content.Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        activity.startActivityForResult(intent, requestCode, options);
    }
}

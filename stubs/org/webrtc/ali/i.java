// Stand-in for the live pusher/player/RTC SDK (not served by any registry): plain device stand-ins with the members the code calls.
package org.webrtc.ali;

import android.os.Handler;
import android.os.Looper;

/** Main-thread helper of the SDK: a(r) runs r on the main thread. */
public class i {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void a(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }

    public static boolean i() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}

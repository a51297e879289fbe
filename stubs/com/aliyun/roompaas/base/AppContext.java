// Stand-in for the RoomPaaS room/IM SDK (not served by any registry): a small in-memory room server that delivers what one member sends to the other members of the same room.
package com.aliyun.roompaas.base;

import android.content.Context;

/** Holds the application context; RoomEngine.init sets it, else the running application is used. */
public final class AppContext {
    private static Context context;

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        }
        return context;
    }
}

// Stand-in for the vivo push SDK (not served by any registry): the SDK's holder of the application context
// (internal class, named as the in-tree SDK copies call it).
package com.vivo.push.restructure;

import android.content.Context;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private Context context;

    public static a_2 a() {
        return INSTANCE;
    }

    public synchronized void a(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public synchronized Context b() {
        return context;
    }
}

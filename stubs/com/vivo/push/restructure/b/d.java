// Stand-in for the vivo push SDK (not served by any registry): the privacy init owner that runs the in-tree
// task e on a worker thread (internal class, named as the in-tree SDK copies call it).
package com.vivo.push.restructure.b;

import android.content.Context;

import com.vivo.push.PushConfig;

public class d {
    public void a(Context context, PushConfig config) {
        new Thread(new e(this, context, config), "vivo-push-privacy").start();
    }
}

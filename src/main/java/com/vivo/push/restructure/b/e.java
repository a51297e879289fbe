/*
 * Runnable that hands the captured Context, its package name and the PushConfig's
 * privacy-agreement flag to ag.a, between the NBS pre-run and post-run hooks.
 */
package com.vivo.push.restructure.b;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.vivo.push.PushConfig;
import com.vivo.push.util.ag;

@NBSInstrumented
final class e implements Runnable {
    final Context a;
    final PushConfig b;
    final d c;

    e(d privacyInitOwner, Context context, PushConfig pushConfig) {
        this.c = privacyInitOwner;
        this.a = context;
        this.b = pushConfig;
        this.nbsHandler = new NBSRunnableInspect();
    }

    @Override
    public final void run() {
        NBSRunnableInspect nBSRunnableInspect = this.nbsHandler;
        if (nBSRunnableInspect != null) {
            nBSRunnableInspect.preRunMethod();
        }
        Context context = this.a;
        // The privacy flag is read from PushConfig when run() executes, not when the task is
        // created.
        ag.a(context, context.getPackageName(), this.b.isAgreePrivacyStatement());
        nBSRunnableInspect = this.nbsHandler;
        if (nBSRunnableInspect != null) {
            nBSRunnableInspect.sufRunMethod();
        }
    }

    public transient NBSRunnableInspect nbsHandler;
}

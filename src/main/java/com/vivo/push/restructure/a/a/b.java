/*
 * Runnable that calls d() on the held a, wrapped in the NBS pre-run and post-run hooks.
 */
package com.vivo.push.restructure.a.a;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

@NBSInstrumented
final class b implements Runnable {
    final a a_4;

    b(a taskHolder) {
        this.a_4 = taskHolder;
        this.nbsHandler = new NBSRunnableInspect();
    }

    @Override
    public final void run() {
        NBSRunnableInspect nBSRunnableInspect = this.nbsHandler;
        if (nBSRunnableInspect != null) {
            nBSRunnableInspect.preRunMethod();
        }
        this.a_4.d();
        nBSRunnableInspect = this.nbsHandler;
        if (nBSRunnableInspect != null) {
            nBSRunnableInspect.sufRunMethod();
        }
    }

    /**
     * Each hook call in run() is null-checked, so run() still calls d() when this field is null.
     */
    public transient NBSRunnableInspect nbsHandler;
}

/*
 * Runnable that performs one push operation on the string b, chosen by the int code a. It uses the
 * PushClient obtained with a_2.a().b() and runs between the NBS pre-run and post-run hooks.
 */
package com.vivo.push.restructure.a.a;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.vivo.push.PushClient;
import com.vivo.push.restructure.a_2;

@NBSInstrumented
final class f implements Runnable {
    final int a;
    final String b;
    final e c;

    f(e aliasManager, int i, String str) {
        this.c = aliasManager;
        this.a = i;
        this.b = str;
        this.nbsHandler = new NBSRunnableInspect();
    }

    @Override
    public final void run() {
        NBSRunnableInspect nBSRunnableInspect = this.nbsHandler;
        if (nBSRunnableInspect != null) {
            nBSRunnableInspect.preRunMethod();
        }
        // 3: unbind alias, 4: delete topic
        if (this.a == 3) {
            PushClient.getInstance(a_2.a().b()).unBindAlias(this.b, null);
            nBSRunnableInspect = this.nbsHandler;
            if (nBSRunnableInspect != null) {
                nBSRunnableInspect.sufRunMethod();
            }
            // Returning early after its own post-run hook keeps sufRunMethod to one call per run.
            return;
        }
        // Any code other than 3 or 4 does nothing between the hooks.
        if (this.a == 4) {
            PushClient.getInstance(a_2.a().b()).delTopic(this.b, null);
        }
        nBSRunnableInspect = this.nbsHandler;
        if (nBSRunnableInspect != null) {
            nBSRunnableInspect.sufRunMethod();
        }
    }

    public transient NBSRunnableInspect nbsHandler;
}

package cn.com.ralrobex.watch.wxapi;

import com.j2c.enhance.SoLoad1553450208;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.tencent.mm.opensdk.modelbase.BaseReq;

@NBSInstrumented
class WXEntryActivity$1 implements Runnable {
    final WXEntryActivity activity;

    final BaseReq req;

    public transient NBSRunnableInspect runnableInspect;

    static {
        SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", WXEntryActivity$1.class);
    }

    /**
     * Captures the activity and request so run() can use them on whichever thread executes it. The
     * activity reference is strong.
     */
    WXEntryActivity$1(WXEntryActivity activity, BaseReq req) {
        this.activity = activity;
        this.req = req;
        // One inspector per runnable, created at construction rather than when run() starts.
        this.runnableInspect = new NBSRunnableInspect();
    }

    @Override
    public native void run();
}

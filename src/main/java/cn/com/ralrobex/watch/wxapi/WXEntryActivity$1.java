package cn.com.ralrobex.watch.wxapi;

import android.text.TextUtils;

import com.j2c.enhance.SoLoad1553450208;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralrobex.common.ProcessUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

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

    /**
     * A message opened from WeChat carries the app link in messageExt: it is routed like any deep
     * link; without one the app is just brought up. The callback screen closes either way.
     */
    @Override
    public void run() {
        NBSRunnableInspect inspect = this.runnableInspect;
        if (inspect != null) {
            inspect.preRunMethod();
        }
        String link = null;
        if (req instanceof ShowMessageFromWX.Req && ((ShowMessageFromWX.Req) req).message != null) {
            link = ((ShowMessageFromWX.Req) req).message.messageExt;
        }
        if (!TextUtils.isEmpty(link)) {
            ProcessUtils.linkJump(false, link);
        } else {
            ProcessUtils.startWelcomeActivity();
        }
        activity.finish();
        if (inspect != null) {
            inspect.sufRunMethod();
        }
    }
}

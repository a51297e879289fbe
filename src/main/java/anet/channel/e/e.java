/*
 * Makes one detection connection: run takes the first strategy from the list given at
 * construction, builds an entity and a TnetSpdySession named with an Http3Detect prefix and a
 * running number, registers an f callback for event 257, and connects. The NBSRunnableInspect
 * handler brackets this work with pre- and post-run calls.
 */
package anet.channel.e;

import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.session.TnetSpdySession;
import anet.channel.status.NetworkStatusHelper;
import anet.channel.strategy.IConnStrategy;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import java.util.List;

@NBSInstrumented
final class e implements  Runnable {
    final List<IConnStrategy> a_4;
    final NetworkStatusHelper.NetworkStatus b;
    public transient NBSRunnableInspect nbsHandler;
    e(List<IConnStrategy> strategies, NetworkStatusHelper.NetworkStatus status) {
        this.a_4 = strategies;
        this.b = status;
        this.nbsHandler = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        NBSRunnableInspect nbsHandler = this.nbsHandler;
        if (nbsHandler != null) {
            nbsHandler.preRunMethod();
        }
        // get(0) needs a non-empty list. An empty one throws IndexOutOfBoundsException, and
        // sufRunMethod is then never reached.
        final IConnStrategy strategy = a_4.get(0);
        anet.channel.entity.a entity = new anet.channel.entity.a("https://" + a.b, "Http3Detect" + a.h.getAndIncrement(), a.b(strategy));
        TnetSpdySession session = new TnetSpdySession(GlobalAppRuntimeInfo.getContext(), entity);
        session.registerEventcb(257, new f(this, strategy));
        // The flag is set before connect() so it is already in place when the connection starts.
        session.q.isCommitted = true;
        session.connect();
        NBSRunnableInspect endHandler = this.nbsHandler;
        if (endHandler != null) {
            endHandler.sufRunMethod();
        }
    }
}

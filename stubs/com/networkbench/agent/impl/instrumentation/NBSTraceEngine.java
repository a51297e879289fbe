// Stand-in for the Tingyun APM agent (not served by any registry): pass-through instrumentation hooks.
package com.networkbench.agent.impl.instrumentation;

public final class NBSTraceEngine {
    private NBSTraceEngine() {}
    public static void startTracing(String name) {}
    public static void startTracingInFragment(String name) {}
    public static void exitMethod() {}
}

// Stand-in for the Tingyun APM agent (not served by any registry): pass-through instrumentation hooks.
package com.networkbench.agent.impl.background;

public class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String name) {}

    public void activityStopped(String name) {}
}

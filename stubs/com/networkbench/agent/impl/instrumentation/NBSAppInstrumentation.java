// Stand-in for the Tingyun APM agent (not served by any registry): pass-through instrumentation hooks.
package com.networkbench.agent.impl.instrumentation;

import android.content.Context;

/**
 * Every hook is empty here; Tingyun's agent times these lifecycle phases.
 */
public final class NBSAppInstrumentation {
    private NBSAppInstrumentation() {}
    public static void activityCreateBeginIns(String name) {}
    public static void activityCreateEndIns() {}
    public static void activityRestartBeginIns(String name) {}
    public static void activityRestartEndIns() {}
    public static void activityResumeBeginIns(String name) {}
    public static void activityResumeEndIns() {}
    public static void activityStartBeginIns(String name) {}
    public static void activityStartEndIns() {}
    public static void attachBaseContextBeginIns(Context base) {}
    public static void attachBaseContextEndIns() {}
    public static void applicationCreateBeginIns() {}
    public static void applicationCreateEndIns() {}
}

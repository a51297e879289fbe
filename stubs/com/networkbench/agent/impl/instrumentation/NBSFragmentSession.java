// Stand-in for the Tingyun APM agent (not served by any registry): pass-through instrumentation hooks.
package com.networkbench.agent.impl.instrumentation;

import android.view.ViewGroup;

/**
 * Every hook here has an empty body, so fragment lifecycle events are dropped, unlike the Tingyun
 * agent, which records their timings.
 */
public class NBSFragmentSession {
    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    public static void fragmentOnCreateBegin(String name, String className) {}
    public static void fragmentOnCreateEnd(String name) {}
    public static void fragmentOnCreateViewBegin(String name, String className, ViewGroup container) {}
    public static void fragmentOnCreateViewEnd(String name, String className) {}
    public static void fragmentSessionResumeBegin(String name, String className) {}
    public static void fragmentSessionResumeEnd(String name, String className) {}
    public static void fragmentStartBegin(String name, String className) {}
    public static void fragmentStartEnd(String name, String className) {}
    public static void setUserVisibleHint(boolean isVisibleToUser, String name) {}

    public void fragmentSessionStarted(String name, String className, Object fragment) {}
    public void fragmentSessionPause(String name, Object fragment) {}
    public void fragmentSessionStop(String name, Object fragment) {}
}

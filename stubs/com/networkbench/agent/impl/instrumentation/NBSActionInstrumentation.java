// Stand-in for the Tingyun APM agent (not served by any registry): pass-through instrumentation hooks.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

/**
 * Each hook is empty here; Tingyun's agent times these user actions.
 */
public final class NBSActionInstrumentation {
    private NBSActionInstrumentation() {}
    public static void onClickEventEnter(View view) {}
    public static void onClickEventEnter(View view, Object listener) {}
    public static void onClickEventExit() {}
    public static void onItemClickEnter(View view, int position, Object listener) {}
    public static void onItemClickExit() {}
    public static void onPageSelectedEnter(int position, Object listener) {}
    public static void onPageSelectedExit() {}
    public static void onLongClickEventEnter(View view, Object listener) {}
    public static void onLongClickEventExit() {}
}

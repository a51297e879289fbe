// Stand-in for the Umeng APM page-performance SDK (removed: it reports to the vendor's servers): page trace hooks that do nothing.
package com.umeng.pagesdk;

import android.app.Activity;

public final class PageManger {
    private PageManger() {
    }

    public static void onTracePageBegin(Activity activity, String method, boolean isMainThread) {
    }

    public static void onTracePageEnd(Activity activity, String method, boolean isMainThread) {
    }
}

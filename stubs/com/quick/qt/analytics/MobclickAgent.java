// Stand-in for the Umeng QuickTracking analytics agent (not served by any registry): page collection modes.
package com.quick.qt.analytics;

public final class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    private MobclickAgent() {
    }
}

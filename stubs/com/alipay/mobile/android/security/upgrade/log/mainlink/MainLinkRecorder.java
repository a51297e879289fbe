// Stand-in for the mPaaS upgrade component (not served by any registry): timing of the check phases (logged only).
package com.alipay.mobile.android.security.upgrade.log.mainlink;

import android.util.Log;

public class MainLinkRecorder {
    private static final MainLinkRecorder INSTANCE = new MainLinkRecorder();

    public static MainLinkRecorder getInstance() {
        return INSTANCE;
    }

    public void endLinkRecordPhase(String link, String phase) {
        Log.d("MainLinkRecorder", link + " end " + phase);
    }

    public void commitLinkRecord(String link) {
        Log.d("MainLinkRecorder", link + " commit");
    }
}

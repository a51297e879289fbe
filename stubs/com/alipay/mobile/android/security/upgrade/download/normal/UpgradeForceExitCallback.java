// Stand-in for the mPaaS upgrade component (not served by any registry): asked whether to quit the app after a
// forced upgrade was refused.
package com.alipay.mobile.android.security.upgrade.download.normal;

import com.alipay.mobile.framework.MicroApplicationContext;

public interface UpgradeForceExitCallback {
    boolean needForceExit(boolean forceExit, MicroApplicationContext microAppContext);

    void doForceExit(boolean forceExit, MicroApplicationContext microAppContext);
}

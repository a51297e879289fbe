// Stand-in for the mPaaS logging library (not served by any registry): business type names of behaviour logs.
package com.alipay.mobile.common.logging.api;

public final class BizType {
    public static final String UPGRADE = "upgrade";
    public static final String H5 = "H5";

    private BizType() {
    }
}

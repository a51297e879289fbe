// Stand-in for the mPaaS Nebula H5 container (not served by any registry): the session a page belongs to.
package com.alipay.mobile.h5container.api;

public class H5Session {
    private final H5ContentProvider mProvider = new H5ContentProvider();

    public H5ContentProvider getWebProvider() {
        return mProvider;
    }
}

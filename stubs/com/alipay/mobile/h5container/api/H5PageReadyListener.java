// Stand-in for the mPaaS Nebula H5 container (not served by any registry): gets the page once it is built.
package com.alipay.mobile.h5container.api;

public interface H5PageReadyListener {
    void getH5Page(H5Page page);
}

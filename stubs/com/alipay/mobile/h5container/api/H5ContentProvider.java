// Stand-in for the mPaaS Nebula H5 container (not served by any registry): offline package resources (none here).
package com.alipay.mobile.h5container.api;

import android.webkit.WebResourceResponse;

public class H5ContentProvider {
    public WebResourceResponse getContentByPath(String path) {
        return null;
    }
}

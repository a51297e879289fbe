// Stand-in for the mPaaS Nebula H5 container (not served by any registry): data about a page.
package com.alipay.mobile.h5container.api;

public class H5PageData {
    private String mAppId = "";

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId == null ? "" : appId;
    }
}

// Stand-in for the mPaaS Nebula H5 container (not served by any registry): a JS bridge plugin.
package com.alipay.mobile.h5container.api;

public interface H5Plugin {
    String SCOPE_PAGE = "page";
    String SCOPE_SESSION = "session";
    String SCOPE_SERVICE = "service";

    void onPrepare(H5EventFilter filter);

    boolean interceptEvent(H5Event event, H5BridgeContext context);

    boolean handleEvent(H5Event event, H5BridgeContext context);

    void onRelease();
}

// Stand-in for the mPaaS Nebula H5 container (not served by any registry): which hosts may call the JS bridge.
package com.alipay.mobile.nebula.provider;

public interface H5JSApiPermissionProvider {
    boolean hasDomainPermission(String scene, String host);

    boolean hasThisPermission(String scene, String host);
}

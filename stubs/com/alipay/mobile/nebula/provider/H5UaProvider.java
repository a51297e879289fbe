// Stand-in for the mPaaS Nebula H5 container (not served by any registry): builds the page user agent from the default one.
package com.alipay.mobile.nebula.provider;

public interface H5UaProvider {
    String getUa(String defaultUaStr);
}

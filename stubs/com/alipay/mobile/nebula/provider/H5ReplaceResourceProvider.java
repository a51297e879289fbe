// Stand-in for the mPaaS Nebula H5 container (not served by any registry): name of the package that replaces built-in resources.
package com.alipay.mobile.nebula.provider;

public interface H5ReplaceResourceProvider {
    String getReplaceResourcePkgName();
}

// Stand-in for the mPaaS Nebula H5 container (not served by any registry): access to the H5 service.
package com.alipay.mobile.nebula.util;

import com.alipay.mobile.h5container.service.H5Service;

public final class H5ServiceUtils {
    private H5ServiceUtils() {
    }

    public static H5Service getH5Service() {
        return H5Service.getInstance();
    }
}

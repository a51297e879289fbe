// Stand-in for the mPaaS Nebula H5 container (not served by any registry): stream helpers.
package com.alipay.mobile.nebula.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class H5IOUtils {
    private H5IOUtils() {
    }

    public static byte[] inputToByte(InputStream in) {
        if (in == null) {
            return null;
        }
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}

// Stand-in for the short-video SDK's common helpers (com.aliyun.common; not served by any registry): free space of the storage.
package com.aliyun.common.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储空间
 */
public class CommonUtil {
    /**
     * 外部存储（不可用时为数据目录）剩余空间，单位字节
     */
    public static long SDFreeSize() {
        try {
            java.io.File path = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
            StatFs sf = new StatFs(path.getPath());
            return sf.getAvailableBlocksLong() * sf.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }
}

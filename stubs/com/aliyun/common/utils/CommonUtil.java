package com.aliyun.common.utils;

import android.os.Environment;
import android.os.StatFs;

import java.util.Collection;

/**
 * 通用判断：集合是否为空、存储空间
 */
public class CommonUtil {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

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

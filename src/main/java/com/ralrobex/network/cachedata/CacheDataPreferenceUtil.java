/*
 * A lazily created singleton that passes CacheData's reads and writes to the network-data cache in
 * SpUtils, ignoring empty keys.
 */
package com.ralrobex.network.cachedata;

import android.text.TextUtils;

import com.ralrobex.kittools.sp.SpUtils;

/**
 * 接口请求返回数据缓存
 */

public class CacheDataPreferenceUtil {
    private static CacheDataPreferenceUtil instance;

    private CacheDataPreferenceUtil() {
    }

    public static CacheDataPreferenceUtil getInstance() {
        if (null == instance) {
            instance = new CacheDataPreferenceUtil();
        }
        return instance;
    }

    protected void setString(String key, String value) {
        if (TextUtils.isEmpty(key)) return;
        SpUtils.saveNetworkDataCache(key, value);
    }

    /**
     * An empty key returns "" without touching the store, which CacheData reads as no entry.
     */
    protected String getString(String key) {
        if (TextUtils.isEmpty(key)) return "";
        return SpUtils.getNetworkDataCache(key);
    }

}

/*
 * Answers cache questions for the httpold layer: builds a cache key from an event, checks the
 * shared file store for a stored file, and clears that store, always through this package's
 * CacheFactory singleton.
 */
package com.calnolor.wheat.ability.component.httpold.cache;

import com.alibaba.fastjson.JSON;
import com.calnolor.wheat.ability.component.httpold.InnerEvent;

import java.io.File;

/**
 * 缓存操作
 */
public final class CacheHelper {
    private final static CacheHelper instance = new CacheHelper();

    private CacheHelper() {
    }

    public static CacheHelper getInstance() {
        return instance;
    }


    /**
     * 是否有缓存数据
     */
    public boolean getCacheData(String cacheKey) {
        File file = CacheFactory.getInstance().getFileCache().get(cacheKey);
        // A file the store still returns but that was deleted from disk counts as no cache.
        boolean result = file != null && file.exists();
        if (result) {
            return true;
        }
        return false;
    }

    public String getCacheKey(InnerEvent innerEvent) {
        // The key is the event's JSON form followed by its interface name; a null event gives a
        // null key.
        return innerEvent != null ? JSON.toJSONString(innerEvent) + innerEvent.getInterfaceName() : null;
    }

    /**
     * 清除缓存
     */
    public void clearCache() {

        CacheFactory.getInstance().getFileCache().clear();
    }
}

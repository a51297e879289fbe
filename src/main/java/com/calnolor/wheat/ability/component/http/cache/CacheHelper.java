/*
 * Keeps response objects in memory, keyed by a string, each with an expiry time fixed when it is
 * stored. getCacheKey turns a request event into its JSON text, so events that serialize the same
 * share a key. setCacheData stores an object with a lifetime, and getCacheData returns it only
 * until that time has passed.
 */
package com.calnolor.wheat.ability.component.http.cache;

import com.alibaba.fastjson.JSON;
import com.calnolor.wheat.ability.component.http.HttpRequestBaseEvent;
import com.calnolor.wheat.ability.tools.Logger;

import java.util.HashMap;

public final class CacheHelper {

    private static final String TAG = "CacheHelper";
    private static final CacheHelper INSTANCE = new CacheHelper();
    private HashMap<String, CacheEntry> cacheMap = new HashMap<>();

    private CacheHelper() {
    }

    public static CacheHelper getInstance() {
        return INSTANCE;
    }

    private boolean isCached(String url) {
        return cacheMap.containsKey(url);
    }

    /**
     * Returns null both when nothing is stored and when the entry has expired. An expired entry is
     * removed on this read, so a later call finds no entry at all. The comparison is strict, so at
     * exactly expireTime the entry already counts as expired.
     */
    public Object getCacheData(String url) {
        if (isCached(url)) {
            Logger.i(TAG, "getInValidTime:" + cacheMap.get(url).getExpireTime());
            Logger.i(TAG, "Now:" + System.currentTimeMillis());
            if (cacheMap.get(url).getExpireTime() > System.currentTimeMillis()) {
                Logger.i(TAG, "use cache ....");
                return cacheMap.get(url).getData();
            } else {
                Logger.i(TAG, "remove cache....");
                cacheMap.remove(url);
            }
        }
        return null;
    }

    /**
     * Replaces any entry for the url. The lifetime counts from this call, so millis 60000 gives an
     * expiry one minute from now.
     */
    public void setCacheData(String url, Object cacheData, long millis) {
        if (isCached(url)) {
            cacheMap.remove(url);
        }
        cacheMap.put(url, new CacheEntry(cacheData, millis));
    }

    /**
     * A null event gives a null key rather than a JSON string.
     */
    public String getCacheKey(HttpRequestBaseEvent mBaseEvent) {
        if (mBaseEvent != null) {
            return JSON.toJSONString(mBaseEvent);
        } else {
            return null;
        }
    }

    /**
     * expireTime is absolute wall-clock milliseconds, computed once when the entry is created and
     * never extended.
     */
    private class CacheEntry {
        Object data;
        long expireTime;

        public CacheEntry(Object data, long millis) {
            this.data = data;
            expireTime = System.currentTimeMillis() + millis;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }

}

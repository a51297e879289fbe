/*
 * Header lookups by cache key; both methods return null for every key.
 */
package com.calnolor.wheat.ability.component.httpold.db;

public class HttpHeaderCacheManager {

    public String getLastModify(String cacheKey) {
        return null;
    }

    public String getExpires(String cacheKey) {
        return null;
    }
}

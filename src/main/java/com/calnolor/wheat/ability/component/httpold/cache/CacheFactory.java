package com.calnolor.wheat.ability.component.httpold.cache;

/**
 * 缓存工厂
 */
public final class CacheFactory {
    /**
     * Typed as the FileCache from the http.cache.file package, not the FileCache interface
     * declared in this package.
     */
    private com.calnolor.wheat.ability.component.http.cache.file.FileCache fileCache;
    private final static CacheFactory instance = new CacheFactory();
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, computed in int arithmetic and still below 2^31.
     */
    private final static long WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000; // 1周

    private CacheFactory() {
        // The same store as the http package: the reqdata folder, entries kept for a week.
        fileCache = com.calnolor.wheat.ability.component.http.cache.CacheFactory.getInstance().getFileCache();
    }

    public static CacheFactory getInstance() {
        return instance;
    }

    public com.calnolor.wheat.ability.component.http.cache.file.FileCache getFileCache() {
        return fileCache;
    }
}

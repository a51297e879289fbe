/*
 * Holds one process-wide file cache: the eagerly built singleton creates a LimitedAgeCache in the
 * directory from FileCacheStorageUtil, names files with MD5NameGenerate and sets a one-week age
 * limit, so loading this class also deletes stale cache files.
 */
package com.calnolor.wheat.ability.component.http.cache;

import com.calnolor.wheat.ability.component.http.cache.file.FileCache;
import com.calnolor.wheat.ability.component.http.cache.file.FileCacheStorageUtil;
import com.calnolor.wheat.ability.component.http.cache.file.MD5NameGenerate;

import java.io.File;

public final class CacheFactory {

    private FileCache fileCache;

    private static final CacheFactory INSTANCE = new CacheFactory();

    /**
     * 7 days × 24 h × 60 min × 60 s × 1000 ms = 604,800,000 ms.
     */
    private static final long ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000l;

    public static CacheFactory getInstance() {
        return INSTANCE;
    }

    private CacheFactory() {
        File cacheDir = FileCacheStorageUtil.getCacheDirectory();
        fileCache = new LimitedAgeCache(cacheDir, new MD5NameGenerate(), ONE_WEEK_MILLIS);
    }

    public FileCache getFileCache() {
        return fileCache;
    }

}

/*
 * File cache that treats files as expired once they are older than a fixed age, measured from
 * their last-modified time. The constructor scans the cache directory once and deletes every file
 * past the limit. get checks only the file for one key and deletes it if it is stale. put sets the
 * file's modification time to now, which restarts its age.
 */
package com.calnolor.wheat.ability.component.http.cache;

import com.calnolor.wheat.ability.component.http.cache.file.BaseFileCache;
import com.calnolor.wheat.ability.component.http.cache.file.MD5NameGenerate;
import com.calnolor.wheat.ability.tools.Logger;

import java.io.File;

class LimitedAgeCache extends BaseFileCache {

    private final long maxAgeMillis;

    public LimitedAgeCache(File cacheDir, long maxAgeMillis) {
        this(cacheDir, new MD5NameGenerate(), maxAgeMillis);
    }

    public LimitedAgeCache(File cacheDir, MD5NameGenerate nameGenerate, long maxAgeMillis) {
        super(cacheDir, nameGenerate);
        this.maxAgeMillis = maxAgeMillis;
        deleteExpiredFiles();
    }

    private void deleteExpiredFiles() {
        File[] files = getCacheDir().listFiles();
        // listFiles returns null when the directory does not exist or cannot be read; in that case
        // nothing is scanned.
        if (files == null) {
            return;
        }
        for (File file : files) {
            long fileLastModifiedTime = file.lastModified();
            // The check is strictly greater, so with the one-week limit a file exactly 604,800,000
            // ms old survives the scan.
            if ((System.currentTimeMillis() - fileLastModifiedTime) > maxAgeMillis) {
                if (!file.delete()) {
                    Logger.e("HttpCache", "LimitedAgeCache,get file delete fail");
                }
            }
        }
    }

    @Override
    public void put(String key, File file) {
        long currentTime = System.currentTimeMillis();
        // Stamping the current time is what keeps a rewritten file from being treated as expired
        // by age from its first save.
        if (!file.setLastModified(currentTime)) {
            Logger.e("HttpCache", "LimitedAgeCache,put file setLastModified fail");
        }
    }

    @Override
    public File get(String key) {
        File file = super.get(key);

        if (file.exists()) {
            boolean outDate = false;
            long fileLastModifiedTime = file.lastModified();
            long currentTime = System.currentTimeMillis();
            long fileLastModifiedTimeSpan = currentTime - fileLastModifiedTime;
            if (fileLastModifiedTimeSpan > maxAgeMillis) {
                outDate = true;
            }
            if (outDate) {
                if (!file.delete()) {
                    Logger.e("HttpCache", "LimitedAgeCache,get file delete fail");
                }
            }
        }
        // The same File object is returned even after it has been deleted, so callers must check
        // exists() to tell a hit from a miss.
        return file;
    }
}

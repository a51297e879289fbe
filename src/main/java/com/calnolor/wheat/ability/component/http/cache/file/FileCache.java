/*
 * Contract for a file cache keyed by URL: look up a file, store a source file, and clear
 * everything.
 */
package com.calnolor.wheat.ability.component.http.cache.file;

import java.io.File;

/*
  文件缓存
 */

public interface FileCache {

    File get(String url);

    long clear();

    void put(String cacheKey,File src);

}

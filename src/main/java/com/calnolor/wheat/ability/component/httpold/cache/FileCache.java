/*
 * Contract for a file store keyed by cache key: get, put, clear.
 */
package com.calnolor.wheat.ability.component.httpold.cache;

import java.io.File;

public interface FileCache {

    File get(String cacheKey);

    void put(String cacheKey, File file);

    long clear();
}

package com.calnolor.wheat.ability.component.http.cache;

/**
 * Keys of the HTTP file cache. AES_KEY is 16 bytes, the AES-128 key for encrypted cache files.
 */
final class CacheKeys {

    static final String AES_KEY = "wheatHttpCache16";

    private CacheKeys() {
    }
}

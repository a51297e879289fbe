/*
 * Keeps a process-wide map of ImageSpans so the chat list can reuse a span that was already built
 * for the same key or pair of keys. Keys are turned into strings and joined, and every read, write
 * and clear takes the instance's lock. The single instance is created lazily through getInstance.
 */
package com.zallemex.cn.commonlive.livemessage

import android.text.style.ImageSpan

/**
 * 聊天列表 ImageSpan 缓存（头像、等级、称号、勋章），按 key 复用已绘制好的 span
 */
class ImageSpanCacheInstance private constructor() {

    private val cache = HashMap<String, ImageSpan>()

    /**
     * Each key is converted with toString and joined with "#", so (12, "lv") gives "12#lv" and a
     * null key gives "null".
     */
    private fun key(vararg keys: Any?): String = keys.joinToString("#") { it.toString() }

    @Synchronized
    fun getImageSpanFromCache(key: Any?): ImageSpan? = cache[key(key)]

    @Synchronized
    fun getImageSpanFromCache(key1: Any?, key2: Any?): ImageSpan? = cache[key(key1, key2)]

    @Synchronized
    fun putImageSpanFromCache(key: Any?, span: ImageSpan?) {
        // A null span is ignored, so passing null never removes an existing entry.
        if (span != null) cache[key(key)] = span
    }

    @Synchronized
    fun putImageSpanFromCache(key1: Any?, key2: Any?, span: ImageSpan?) {
        if (span != null) cache[key(key1, key2)] = span
    }

    @Synchronized
    fun clearAll() {
        cache.clear()
    }

    companion object {
        @Volatile
        private var instance: ImageSpanCacheInstance? = null

        fun getInstance(): ImageSpanCacheInstance {
            // The double check builds the instance once: the volatile read skips the lock after
            // creation, and the second check inside the lock stops two threads from both creating
            // one.
            return instance ?: synchronized(this) {
                instance ?: ImageSpanCacheInstance().also { instance = it }
            }
        }
    }
}

/*
 * Keeps a process-wide map from effect filter path to a loaded flag. The map is private, so
 * entries change only through the put and clear methods below.
 */
package com.ralrobex.svideo.recorder.view.effects.filter.animfilter;

import java.util.HashMap;
import java.util.Map;

/**
 * 特效滤镜加载状态缓存
 */
public class AnimFilterLoadingView {
    /**
     * Static, so it is shared for the process lifetime until it is cleared; putting the same path
     * again replaces its earlier flag.
     */
    private static final Map<String, Boolean> CACHE_EFFECT_FILTER = new HashMap<>();

    public static void putCacheEffectFilter(String path, boolean loaded) {
        CACHE_EFFECT_FILTER.put(path, loaded);
    }

    public static void clearCacheEffectFilter() {
        CACHE_EFFECT_FILTER.clear();
    }
}

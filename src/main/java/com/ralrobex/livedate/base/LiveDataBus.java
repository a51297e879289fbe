/*
 * Hands out one shared MutableLiveData per string key from a lazily created process-wide instance,
 * so components asking for the same key post and observe through the same object.
 */
package com.ralrobex.livedate.base;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * live data bus
 */
public final class LiveDataBus {

    private final Map<String, BusMutableLiveData<Object>> liveDataMap;

    private static class SingletonHolder {
        private static final LiveDataBus instance = new LiveDataBus();
    }

    private LiveDataBus() {
        liveDataMap = new HashMap<>();
    }

    public static LiveDataBus getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The first call for a key stores a new entry, and later calls get that same object back
     * whatever class they pass, because the class only shapes the unchecked cast.
     */
    public <T> MutableLiveData<T> with(String key, Class<T> type) {
        if (!liveDataMap.containsKey(key)) {
            liveDataMap.put(key, new BusMutableLiveData<>());
        }
        return (MutableLiveData<T>) liveDataMap.get(key);
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }
}

/*
 * Strips entries from a map in place: first those whose key counts as empty, then those whose
 * value does. Both passes share one emptiness test, which removes each entry through the key-set
 * iterator so the map itself shrinks.
 */
package com.ralrobex.umeng.analytics.common;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MapRemoveNullUtil {
    /**
     * 移除空的K, V
     *
     * @param map
     */
    public static void removeNullEntry(Map map) {
        // Keys go first, so the value pass never looks up a null or blank key. For {"a":" ",
        // "b":[], "c":0} only "c" survives, because a number is never treated as empty.
        removeNullKey(map);
        removeNullValue(map);
    }

    /**
     * 移除K为空的值
     *
     * @param map
     */
    public static void removeNullKey(Map map) {
        Iterator<Object> itKey = map.keySet().iterator();
        while (itKey.hasNext()) {
            Object key = itKey.next();
            removeIfEmpty(key, itKey);
        }
    }

    /**
     * 移除V为空的值
     *
     * @param map
     */
    public static void removeNullValue(Map map) {
        Iterator<Object> it = map.keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            Object value = map.get(key);
            removeIfEmpty(value, it);
        }
    }

    /**
     * Removes through the iterator rather than the map, which avoids a concurrent modification
     * error. A string counts as empty when it is null, empty or whitespace only; a collection, map
     * or object array counts as empty when it has no elements; any other non-null value is kept.
     */
    private static void removeIfEmpty(Object value, Iterator<Object> it) {
        if (value instanceof String) {
            if (StringUtils.isBlank((String) value)) {
                it.remove();
            }
        } else if (value instanceof Collection) {
            Collection collection = (Collection) value;
            if (collection == null || collection.isEmpty()) {
                it.remove();
            }
        } else if (value instanceof Map) {
            Map map = (Map) value;
            if (map == null || map.isEmpty()) {
                it.remove();
            }
        } else if (value instanceof Object[]) {
            Object[] array = (Object[]) value;
            if (array == null || array.length <= 0) {
                it.remove();
            }
        } else if (value == null) {
            it.remove();
        }
    }
}

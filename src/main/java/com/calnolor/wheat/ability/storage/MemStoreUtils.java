package com.calnolor.wheat.ability.storage;

/**
 * 内存存储，支持多种数据类型（包括对象）
 */
public final class MemStoreUtils {

    /**
     * 保存Object到内存
     *
     * @param key   key
     * @param value value
     */
    public static void put(String key, Object value) {
        // This writes to the default group; the value is not visible under any named group.
        MemMgr.getInstance().put(key, value);
    }

    /**
     * 保存Object到内存
     *
     * @param group 分组key
     * @param key   key
     * @param value value
     */
    public static void put(String group, String key, Object value) {
        // Every call goes to the single MemMgr instance, so all callers in the process share one
        // store and one lock.
        MemMgr.getInstance().put(group, key, value);
    }

    /**
     * 从内存获取Object
     *
     * @param key key
     */
    public static Object getObj(String key) {
        return MemMgr.getInstance().getObj(key);
    }

    /**
     * 从内存获取Object
     *
     * @param group 分组key
     * @param key   key
     */
    public static Object getObj(String group, String key) {
        return MemMgr.getInstance().getObj(group, key);
    }

    /**
     * 从内存获取int
     *
     * @param key key
     */
    public static int getInt(String key) {
        // This returns -1 when the key is missing or the value is not an Integer.
        return MemMgr.getInstance().getInt(key);
    }

    /**
     * 从内存获取int
     *
     * @param group 分组key
     * @param key   key
     */
    public static int getInt(String group, String key) {
        return MemMgr.getInstance().getInt(group, key);
    }

    /**
     * 从内存获取Long
     *
     * @param key key
     */
    public static Long getLong(String key) {
        // The result is never null; Long.MIN_VALUE stands for a missing or non-Long value.
        return MemMgr.getInstance().getLong(key);
    }

    /**
     * 从内存获取Long
     *
     * @param group 分组key
     * @param key   key
     */
    public static Long getLong(String group, String key) {
        return MemMgr.getInstance().getLong(group, key);
    }

    /**
     * 从内存获取String
     *
     * @param key key
     */
    public static String getString(String key) {
        return MemMgr.getInstance().getString(key);
    }

    /**
     * 从内存获取String
     *
     * @param group 分组key
     * @param key   key
     */
    public static String getString(String group, String key) {
        // Null means the key is missing or the value is not a String.
        return MemMgr.getInstance().getString(group, key);
    }

    /**
     * 从内存获取Float
     *
     * @param key key
     */
    public static Float getFloat(String key) {
        // Float.MIN_VALUE stands for a missing or non-Float value; it is the smallest positive
        // float, not a negative number.
        return MemMgr.getInstance().getFloat(key);
    }

    /**
     * 从内存获取Float
     *
     * @param group 分组key
     * @param key   key
     */
    public static Float getFloat(String group, String key) {
        return MemMgr.getInstance().getFloat(group, key);
    }

    /**
     * 从内存获取Double
     *
     * @param key key
     */
    public static Double getDouble(String key) {
        // Double.MIN_VALUE stands for a missing or non-Double value; it is likewise positive.
        return MemMgr.getInstance().getDouble(key);
    }

    /**
     * 从内存获取Double
     *
     * @param group 分组key
     * @param key   key
     */
    public static Double getDouble(String group, String key) {
        return MemMgr.getInstance().getDouble(group, key);
    }

    /**
     * 从内存获取Boolean
     *
     * @param key key
     */
    public static boolean getBoolean(String key) {
        return MemMgr.getInstance().getBoolean(key);
    }

    /**
     * 从内存获取Boolean
     *
     * @param group 分组key
     * @param key   key
     */
    public static boolean getBoolean(String group, String key) {
        // String values are parsed with Boolean.parseBoolean; other non-Boolean values give false.
        return MemMgr.getInstance().getBoolean(group, key);
    }

    /**
     * 从内存移除所有值
     *
     * @param group 分组key
     */
    public static void clear(String group) {
        // This empties the group's map but leaves the group registered.
        MemMgr.getInstance().clear(group);
    }

    /**
     * 从内存移除值
     *
     * @param key key
     */
    public static void remove(String key) {
        MemMgr.getInstance().remove(key);
    }

    /**
     * 从内存移除值
     *
     * @param group 分组key
     * @param key   key
     */
    public static void remove(String group, String key) {
        MemMgr.getInstance().remove(group, key);
    }

    /**
     * 从内存中判断key是否存在
     *
     * @param key key
     * @return 存在返回true，反之false
     */
    public static boolean isContains(String key) {
        return MemMgr.getInstance().isContains(key);
    }

    /**
     * 从内存中判断key是否存在
     *
     * @param group 分组key
     * @param key 键
     * @return 存在返回true，反之false
     */
    public static boolean isContains(String group, String key) {
        // Returns false for an empty key.
        return MemMgr.getInstance().isContains(group, key);
    }

}

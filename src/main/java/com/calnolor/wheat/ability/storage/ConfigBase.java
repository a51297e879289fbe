package com.calnolor.wheat.ability.storage;

/**
 * 本地数据存储，支持多种数据类型
 * 其中put系列为内存存储，支持各种类型（包括对象）；WithSP系列同时存储到内存和SP，仅支持基本类型int、long、float、boolean、String。
 */
public class ConfigBase {

    /**
     * 文件名
     */
    private String mFileName = "default_sp_file";

    /**
     * 构造函数
     *
     * @param fileName 文件名
     */
    public ConfigBase(String fileName) {
        // The name serves as both the memory group and the SharedPreferences file name, so one
        // instance keeps both stores under the same key space.
        mFileName = fileName;
    }

    /**
     * 得到文件名
     *
     * @return fileName
     */
    private String getConfigName() {
        return mFileName;
    }

    /**
     * 保存Object到内存
     *
     * @param key   key
     * @param value value
     */
    public void put(String key, String value) {
        MemStoreUtils.put(getConfigName(), key, value);
    }

    /**
     * 保存Object到内存
     *
     * @param key   key
     * @param value value
     */
    public void put(String key, int value) {
        MemStoreUtils.put(getConfigName(), key, value);
    }

    /**
     * 保存Object到内存
     *
     * @param key   key
     * @param value value
     */
    public void put(String key, long value) {
        // This stores a boxed Long, which the int readers do not accept: after put("n", 5L),
        // getInt("n") returns -1.
        MemStoreUtils.put(getConfigName(), key, value);
    }

    /**
     * 保存Object到内存
     *
     * @param key   key
     * @param value value
     */
    public void put(String key, double value) {
        MemStoreUtils.put(getConfigName(), key, value);
    }

    /**
     * 保存Object到内存
     *
     * @param key   key
     * @param value value
     */
    public void put(String key, float value) {
        MemStoreUtils.put(getConfigName(), key, value);
    }

    /**
     * 保存Object到内存
     *
     * @param key   key
     * @param value value
     */
    public void put(String key, boolean value) {
        MemStoreUtils.put(getConfigName(), key, value);
    }

    /**
     * 保存Object到内存
     *
     * @param key   key
     * @param value value
     */
    public void put(String key, Object value) {
        // This writes to memory only. A later getXWithSP call returns this value even if the SP
        // file holds a different one, because memory is checked first.
        MemStoreUtils.put(getConfigName(), key, value);
    }

    /**
     * 根据key，从内存中移除对应的value
     *
     * @param key 键
     */
    public void remove(String key) {
        MemStoreUtils.remove(getConfigName(), key);
    }

    /**
     * 根据key，从内存和硬盘中同时移除对应的value
     *
     * @param key 键
     */
    public void removeWithSP(String key) {
        // Memory is cleared along with disk. If only disk were cleared, later getXWithSP calls
        // would still return the cached value.
        MemStoreUtils.remove(getConfigName(), key);
        SpStoreUtils.remove(getConfigName(), key);
    }

    /**
     * 根据key，从内存中得到对应的value
     *
     * @param key 键
     * @return value
     */
    public Object getObj(String key) {
        return MemStoreUtils.getObj(getConfigName(), key);
    }

    /**
     * 保存基本类型到内存和硬盘
     *
     * @param key   键
     * @param value 值
     */
    public void putWithSP(String key, String value) {
        // Both stores get the same value, so the memory entry that the getters read first stays in
        // step with disk.
        MemStoreUtils.put(getConfigName(), key, value);
        SpStoreUtils.putString(getConfigName(), key, value);
    }

    /**
     * 保存基本类型到内存和硬盘
     *
     * @param key   键
     * @param value 值
     */
    public void putWithSP(String key, int value) {
        MemStoreUtils.put(getConfigName(), key, value);
        SpStoreUtils.putInt(getConfigName(), key, value);
    }

    /**
     * 保存基本类型到内存和硬盘
     *
     * @param key   键
     * @param value 值
     */
    public void putWithSP(String key, long value) {
        MemStoreUtils.put(getConfigName(), key, value);
        SpStoreUtils.putLong(getConfigName(), key, value);
    }

    /**
     * 保存基本类型到内存和硬盘
     *
     * @param key   键
     * @param value 值
     */
    public void putWithSP(String key, float value) {
        MemStoreUtils.put(getConfigName(), key, value);
        SpStoreUtils.putFloat(getConfigName(), key, value);
    }

    /**
     * 保存基本类型到内存和硬盘
     *
     * @param key   键
     * @param value 值
     */
    public void putWithSP(String key, boolean value) {
        MemStoreUtils.put(getConfigName(), key, value);
        SpStoreUtils.putBoolean(getConfigName(), key, value);
    }

    /**
     * 从内存读取int，如果不存在该key返回-1
     *
     * @param key 键
     * @return 对应key的值
     */
    public int getInt(String key) {
        // This returns -1 when the key is missing or holds a non-Integer, so a stored -1 cannot be
        // told apart from absence.
        return MemStoreUtils.getInt(getConfigName(), key);
    }

    /**
     * 从内存或者硬盘读取字符串
     * 先从内存中读取，如果读取不到再从硬盘中读取然后存入内存
     *
     * @param key 键
     * @return 对应key的值
     */
    public String getStringWithSP(String key) {
        return getStringWithSP(key, null);
    }

    /**
     * 从内存或者硬盘读取整数
     * 先从内存中读取，如果读取不到再从硬盘中读取然后存入内存
     *
     * @param key 键
     * @return 对应key的值
     */
    public int getIntWithSP(String key) {
        // Integer.MIN_VALUE marks a key found in neither store.
        return getIntWithSP(key, Integer.MIN_VALUE);
    }

    /**
     * 从内存或者硬盘读取长整数
     * 先从内存中读取，如果读取不到再从硬盘中读取然后存入内存
     *
     * @param key 键
     * @return 对应key的值
     */
    public long getLongWithSP(String key) {
        return getLongWithSP(key, Long.MIN_VALUE);
    }

    /**
     * 从内存或者硬盘读取浮点数
     * 先从内存中读取，如果读取不到再从硬盘中读取然后存入内存
     *
     * @param key 键
     * @return 对应key的值
     */
    public float getFloatWithSP(String key) {
        return getFloatWithSP(key, Float.MIN_VALUE);
    }

    /**
     * 从内存或者硬盘读取逻辑型，如果不存在该key返回false
     * 先从内存中读取，如果读取不到再从硬盘中读取然后存入内存
     *
     * @param key 键
     * @return 对应key的值
     */
    public boolean getBooleanWithSP(String key) {
        // The false default means a stored false and a missing key give the same result.
        return getBooleanWithSP(key, false);
    }

    /**
     * 从内存读取Boolean，如果不存在该key返回false
     *
     * @param key 键
     * @return 对应key的值
     */
    public boolean getBoolean(String key) {
        return MemStoreUtils.getBoolean(getConfigName(), key);
    }

    /**
     * 从内存读取Boolean，如果不存在该key返回DefValue值
     *
     * @param key      键
     * @param DefValue 默认值
     * @return 对应key的值
     */
    public boolean getBoolean(String key, boolean DefValue) {
        // The presence check applies DefValue only to missing keys. A present String is parsed, so
        // "TRUE" gives true; any other non-Boolean value gives false.
        return (MemStoreUtils.isContains(getConfigName(), key)) ? MemStoreUtils.getBoolean(getConfigName(), key) : DefValue;
    }

    /**
     * 从内存和硬盘读取String，如果不存在该key返回DefValue值
     *
     * @param key      键
     * @param DefValue 默认值
     * @return 对应key的值
     */
    public String getStringWithSP(String key, String DefValue) {
        // A memory hit wins even when the value is not a String, in which case null is returned
        // without looking at disk.
        if (MemStoreUtils.isContains(getConfigName(), key)) return MemStoreUtils.getString(getConfigName(), key);
        // On a disk hit the value is cached in memory so later reads skip SharedPreferences. A
        // missing key is not cached, so every miss checks disk again.
        if (SpStoreUtils.isContains(getConfigName(), key)) {
            DefValue = SpStoreUtils.getString(getConfigName(), key, DefValue);
            MemStoreUtils.put(getConfigName(), key, DefValue);
        }
        return DefValue;
    }

    /**
     * 从内存和硬盘读取int，如果不存在该key返回DefValue值
     *
     * @param key      键
     * @param DefValue 默认值
     * @return 对应key的值
     */
    public int getIntWithSP(String key, int DefValue) {
        // This follows the same read-through order as getStringWithSP: memory first, then disk
        // with write-back into memory.
        if (MemStoreUtils.isContains(getConfigName(), key))
            return MemStoreUtils.getInt(getConfigName(), key);
        if (SpStoreUtils.isContains(getConfigName(), key)) {
            DefValue = SpStoreUtils.getInt(getConfigName(), key, DefValue);
            MemStoreUtils.put(getConfigName(), key, DefValue);
        }
        return DefValue;
    }

    /**
     * 从内存和硬盘读取long，如果不存在该key返回DefValue值
     *
     * @param key      键
     * @param DefValue 默认值
     * @return 对应key的值
     */
    public long getLongWithSP(String key, long DefValue) {
        // A memory entry that is not a Long yields Long.MIN_VALUE, not DefValue.
        if (MemStoreUtils.isContains(getConfigName(), key))
            return MemStoreUtils.getLong(getConfigName(), key);
        if (SpStoreUtils.isContains(getConfigName(), key)) {
            DefValue = SpStoreUtils.getLong(getConfigName(), key, DefValue);
            MemStoreUtils.put(getConfigName(), key, DefValue);
        }
        return DefValue;
    }

    /**
     * 从内存和硬盘读取float，如果不存在该key返回DefValue值
     *
     * @param key      键
     * @param DefValue 默认值
     * @return 对应key的值
     */
    public float getFloatWithSP(String key, float DefValue) {
        if (MemStoreUtils.isContains(getConfigName(), key))
            return MemStoreUtils.getFloat(getConfigName(), key);
        if (SpStoreUtils.isContains(getConfigName(), key)) {
            DefValue = SpStoreUtils.getFloat(getConfigName(), key, DefValue);
            MemStoreUtils.put(getConfigName(), key, DefValue);
        }
        return DefValue;
    }

    /**
     * 从内存和硬盘读取Boolean，如果不存在该key返回DefValue值
     *
     * @param key      键
     * @param DefValue 默认值
     * @return 对应key的值
     */
    public boolean getBooleanWithSP(String key, boolean DefValue) {
        if (MemStoreUtils.isContains(getConfigName(), key))
            return MemStoreUtils.getBoolean(getConfigName(), key);
        if (SpStoreUtils.isContains(getConfigName(), key)) {
            DefValue = SpStoreUtils.getBoolean(getConfigName(), key, DefValue);
            MemStoreUtils.put(getConfigName(), key, DefValue);
        }
        return DefValue;
    }
}

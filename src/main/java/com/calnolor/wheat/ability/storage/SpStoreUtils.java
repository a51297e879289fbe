/*
 * Static front for shared-preference storage. Every method fetches SpMgr.getInstance() on each
 * call and passes its arguments straight through, so this class holds no state. Each operation has
 * a form with a file name and one without. Only the named-file getters also take a fallback value.
 */
package com.calnolor.wheat.ability.storage;

/**
 * SP存储：SharedPreferences 的对外入口，不带文件名的方法读写默认文件
 */
public final class SpStoreUtils {

    private SpStoreUtils() {
    }

    /**
     * The getters return plain values for missing keys as well, so this is how a caller tells a
     * stored value from a fallback.
     */
    public static boolean isContains(String key) {
        return SpMgr.getInstance().isContains(key);
    }

    public static boolean isContains(String name, String key) {
        return SpMgr.getInstance().isContains(name, key);
    }

    /**
     * How and when the write is saved is left to SpMgr.
     */
    public static void putString(String key, String value) {
        SpMgr.getInstance().putString(key, value);
    }

    public static void putString(String name, String key, String value) {
        SpMgr.getInstance().putString(name, key, value);
    }

    public static void putInt(String key, int value) {
        SpMgr.getInstance().putInt(key, value);
    }

    public static void putInt(String name, String key, int value) {
        SpMgr.getInstance().putInt(name, key, value);
    }

    public static void putLong(String key, long value) {
        SpMgr.getInstance().putLong(key, value);
    }

    public static void putLong(String name, String key, long value) {
        SpMgr.getInstance().putLong(name, key, value);
    }

    public static void putFloat(String key, float value) {
        SpMgr.getInstance().putFloat(key, value);
    }

    public static void putFloat(String name, String key, float value) {
        SpMgr.getInstance().putFloat(name, key, value);
    }

    public static void putBoolean(String key, boolean value) {
        SpMgr.getInstance().putBoolean(key, value);
    }

    public static void putBoolean(String name, String key, boolean value) {
        SpMgr.getInstance().putBoolean(name, key, value);
    }

    /**
     * Removes the key only from the default file. The named-file overload must be used for any
     * other file.
     */
    public static void remove(String key) {
        SpMgr.getInstance().remove(key);
    }

    public static void remove(String name, String key) {
        SpMgr.getInstance().remove(name, key);
    }

    /**
     * Without a DefValue argument, the value for a missing key is chosen by SpMgr.
     */
    public static int getInt(String key) {
        return SpMgr.getInstance().getInt(key);
    }

    public static int getInt(String name, String key) {
        return SpMgr.getInstance().getInt(name, key);
    }

    public static long getLong(String key) {
        return SpMgr.getInstance().getLong(key);
    }

    public static long getLong(String name, String key) {
        return SpMgr.getInstance().getLong(name, key);
    }

    public static float getFloat(String key) {
        return SpMgr.getInstance().getFloat(key);
    }

    public static float getFloat(String name, String key) {
        return SpMgr.getInstance().getFloat(name, key);
    }

    public static boolean getBoolean(String key) {
        return SpMgr.getInstance().getBoolean(key);
    }

    public static boolean getBoolean(String name, String key) {
        return SpMgr.getInstance().getBoolean(name, key);
    }

    /**
     * What is returned for a missing key is decided by SpMgr, not here.
     */
    public static String getString(String key) {
        return SpMgr.getInstance().getString(key);
    }

    public static String getString(String name, String key) {
        return SpMgr.getInstance().getString(name, key);
    }

    /**
     * The overloads with DefValue exist only in the named-file form. For the default file, callers
     * use isContains before a getter to supply their own fallback.
     */
    public static String getString(String name, String key, String DefValue) {
        return SpMgr.getInstance().getString(name, key, DefValue);
    }

    public static boolean getBoolean(String name, String key, boolean DefValue) {
        return SpMgr.getInstance().getBoolean(name, key, DefValue);
    }

    public static long getLong(String name, String key, long DefValue) {
        return SpMgr.getInstance().getLong(name, key, DefValue);
    }

    public static int getInt(String name, String key, int DefValue) {
        return SpMgr.getInstance().getInt(name, key, DefValue);
    }

    public static float getFloat(String name, String key, float DefValue) {
        return SpMgr.getInstance().getFloat(name, key, DefValue);
    }
}

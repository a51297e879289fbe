package com.calnolor.wheat.ability.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnolor.wheat.ability.tools.AppContext;

/**
 * SP管理者
 */
public class SpMgr {

    private static SpMgr instance = new SpMgr();
    /**
     * The one-argument methods read and write this file.
     */
    private static final String defaultName = "default_sp_name";

    /**
     * 构造函数
     */
    private SpMgr() {
    }

    /**
     * 用于获取内部实例
     *
     * @return 实例
     */
    protected static SpMgr getInstance() {
        return instance;
    }


    protected boolean isContains(String key) {
        return isContains(defaultName, key);
    }


    protected boolean isContains(String name, String key) {
        // Returns false when no application context is available, as well as when the key is
        // absent.
        SharedPreferences SP = getPreferences(name);
        return SP != null && SP.contains(key);
    }

    protected void putString(String key, String value) {
        putString(defaultName, key, value);
    }

    /**
     * 保存数据（String）
     *
     * @param name  文件名称
     * @param key   键
     * @param value 值
     */
    protected void putString(String name, String key, String value) {
        // With no context the write is dropped without notice.
        SharedPreferences SP = getPreferences(name);
        if (SP == null) return;
        SharedPreferences.Editor editor = SP.edit();
        editor.putString(key, value);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the process can end before the file is written.
        editor.apply();
    }

    protected void putInt(String key, int value) {
        putInt(defaultName, key, value);
    }

    /**
     * 保存数据（Int）
     *
     * @param name  文件名称
     * @param key   键
     * @param value 值
     */
    protected void putInt(String name, String key, int value) {
        SharedPreferences SP = getPreferences(name);
        if (SP == null) return;
        SharedPreferences.Editor editor = SP.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    protected void putLong(String key, long value) {
        putLong(defaultName, key, value);
    }

    /**
     * 保存数据（Long）
     *
     * @param name  文件名称
     * @param key   键
     * @param value 值
     */
    protected void putLong(String name, String key, long value) {
        SharedPreferences SP = getPreferences(name);
        if (SP == null) return;
        SharedPreferences.Editor editor = SP.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    protected void putFloat(String key, float value) {
        putFloat(defaultName, key, value);
    }

    /**
     * 保存数据（Float）
     *
     * @param name  文件名称
     * @param key   键
     * @param value 值
     */
    protected void putFloat(String name, String key, float value) {
        SharedPreferences SP = getPreferences(name);
        if (SP == null) return;
        SharedPreferences.Editor editor = SP.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    protected void putBoolean(String key, boolean value) {
        putBoolean(defaultName, key, value);
    }

    /**
     * 保存数据（Boolean）
     *
     * @param name  文件名称
     * @param key   键
     * @param value 值
     */
    protected void putBoolean(String name, String key, boolean value) {
        SharedPreferences SP = getPreferences(name);
        if (SP == null) return;
        SharedPreferences.Editor editor = SP.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    protected void remove(String key) {
        remove(defaultName, key);
    }

    /**
     * 从SP中移除
     *
     * @param name 文件名称
     * @param key  键
     */
    protected void remove(String name, String key) {
        SharedPreferences SP = getPreferences(name);
        if (SP == null) return;
        SharedPreferences.Editor editor = SP.edit();
        editor.remove(key);
        // Like the put methods, removal is committed asynchronously through apply().
        editor.apply();
    }

    protected int getInt(String key) {
        return getInt(defaultName, key);
    }

    /**
     * 从SP中获取Int
     *
     * @param name 文件名称
     * @param key  键
     */
    protected int getInt(String name, String key) {
        SharedPreferences SP = getPreferences(name);
        // 0 is returned both without a context and for a missing key, so a stored 0 looks the same
        // as absence.
        if (SP == null) return 0;
        return SP.getInt(key, 0);
    }

    protected long getLong(String key) {
        return getLong(defaultName, key);
    }

    /**
     * 从SP中获取Long
     *
     * @param name 文件名称
     * @param key  键
     */
    protected long getLong(String name, String key) {
        SharedPreferences SP = getPreferences(name);
        if (SP == null) return 0;
        return SP.getLong(key, 0);
    }

    protected float getFloat(String key) {
        return getFloat(defaultName, key);
    }

    /**
     * 从SP中获取Float
     *
     * @param name 文件名称
     * @param key  键
     */
    protected float getFloat(String name, String key) {
        SharedPreferences SP = getPreferences(name);
        if (SP == null) return 0;
        return SP.getFloat(key, 0);
    }

    protected boolean getBoolean(String key) {
        return getBoolean(defaultName, key);
    }

    /**
     * 从SP中获取Boolean
     *
     * @param name 文件名称
     * @param key  键
     */
    protected boolean getBoolean(String name, String key) {
        SharedPreferences SP = getPreferences(name);
        // False likewise covers no context, a missing key and a stored false.
        if (SP == null) return false;
        return SP.getBoolean(key, false);
    }

    protected String getString(String key) {
        return getString(defaultName, key);
    }

    /**
     * 从SP中获取String
     *
     * @param name 文件名称
     * @param key  键
     */
    protected String getString(String name, String key) {
        SharedPreferences SP = getPreferences(name);
        // An empty string is returned both when there is no context and when the key is missing.
        if (SP == null) return "";
        return SP.getString(key, "");
    }

    /**
     * 从SP中获取String
     *
     * @param name  文件名称
     * @param key   键
     * @param DefValue 默认值
     */
    protected String getString(String name, String key, String DefValue) {
        SharedPreferences SP = getPreferences(name);
        return SP == null ? null : SP.getString(key, DefValue);
    }

    /**
     * 从SP中获取Boolean
     *
     * @param name  文件名称
     * @param key   键
     * @param DefValue 默认值
     */
    protected boolean getBoolean(String name, String key, boolean DefValue) {
        SharedPreferences SP = getPreferences(name);
        return SP == null ? DefValue : SP.getBoolean(key, DefValue);
    }

    /**
     * 从SP中获取Long
     *
     * @param name  文件名称
     * @param key   键
     * @param DefValue 默认值
     */
    protected long getLong(String name, String key, long DefValue) {
        SharedPreferences SP = getPreferences(name);
        return SP == null ? DefValue : SP.getLong(key, DefValue);
    }

    /**
     * 从SP中获取Int
     *
     * @param name  文件名称
     * @param key   键
     * @param DefValue 默认值
     */
    protected int getInt(String name, String key, int DefValue) {
        SharedPreferences SP = getPreferences(name);
        // SharedPreferences throws ClassCastException when the key holds another type, e.g. a
        // value written by putFloat read here.
        return SP == null ? DefValue : SP.getInt(key, DefValue);
    }

    /**
     * 从SP中获取Float
     *
     * @param name  文件名称
     * @param key   键
     * @param DefValue 默认值
     */
    protected float getFloat(String name, String key, float DefValue) {
        SharedPreferences SP = getPreferences(name);
        return SP == null ? DefValue : SP.getFloat(key, DefValue);
    }

    /**
     * 获取SharedPreferences
     *
     * @param name 文件名称
     */
    private SharedPreferences getPreferences(String name) {
        // The context is looked up on every call; Android returns the same SharedPreferences
        // object for a given name within a process, so this does not reopen the file.
        Context context = AppContext.getContext();
        // A null result makes every caller fall back: writes are dropped and reads return their
        // default.
        if (context == null) return null;
        // MODE_PRIVATE keeps the file readable only by this app's user ID.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}

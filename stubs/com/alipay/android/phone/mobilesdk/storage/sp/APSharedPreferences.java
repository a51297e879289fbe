// Stand-in for the mPaaS storage library (not served by any registry): a thin wrapper of SharedPreferences.
package com.alipay.android.phone.mobilesdk.storage.sp;

import android.content.SharedPreferences;

public class APSharedPreferences {
    private final SharedPreferences sp;
    private SharedPreferences.Editor editor;

    APSharedPreferences(SharedPreferences sp) {
        this.sp = sp;
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    private synchronized SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = sp.edit();
        }
        return editor;
    }

    public boolean putLong(String key, long value) {
        edit().putLong(key, value);
        return true;
    }

    public boolean putString(String key, String value) {
        edit().putString(key, value);
        return true;
    }

    public boolean putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
        return true;
    }

    public boolean putInt(String key, int value) {
        edit().putInt(key, value);
        return true;
    }

    public boolean remove(String key) {
        edit().remove(key);
        return true;
    }

    public synchronized boolean commit() {
        if (editor == null) {
            return true;
        }
        boolean ok = editor.commit();
        editor = null;
        return ok;
    }
}

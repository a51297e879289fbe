/*
 * Stores one registration token per auth type and user in a private SharedPreferences file, with
 * both values built into the key.
 */
package com.valmeza.etas.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valmeza.etas.IfaaBaseInfo;

/**
 * 本地保存的 IFAA 注册 token，按认证类型和用户区分
 */
public class IfaaSharedPreferences {
    private static final String NAME = "ifaa_preferences";
    private final SharedPreferences preferences;
    private final String key;

    public IfaaSharedPreferences(IfaaBaseInfo baseInfo) {
        preferences = baseInfo.getContext().getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // For example, auth type value 1 and user "u42" give the key "token_1_u42", so each pair
        // has its own slot.
        key = "token_" + baseInfo.getAuthType().getValue() + "_" + baseInfo.getUserID();
    }

    public String getIfaaToken() {
        // Null when no token has been saved under this key.
        return preferences.getString(key, null);
    }

    public void saveIfaaToken(String token) {
        // apply() writes to disk asynchronously, but the in-memory value is updated at once, so a
        // following getIfaaToken already sees it.
        preferences.edit().putString(key, token).apply();
    }
}

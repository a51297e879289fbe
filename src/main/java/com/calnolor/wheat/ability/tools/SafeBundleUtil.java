package com.calnolor.wheat.ability.tools;

import android.os.Bundle;

import com.calnolor.wheat.ability.security.SaveBundleUtils;

import java.io.Serializable;

/**
 * Bundle reads for fragments' arguments; delegates to SaveBundleUtils, which survives a null bundle
 * and bad contents.
 */
public final class SafeBundleUtil
{
    private SafeBundleUtil()
    {
    }

    public static String getString(Bundle bundle, String key, String defaultValue)
    {
        return SaveBundleUtils.getString(bundle, key, defaultValue);
    }

    public static int getInt(Bundle bundle, String key, int defaultValue)
    {
        return SaveBundleUtils.getInt(bundle, key, defaultValue);
    }

    public static Serializable getSerializable(Bundle bundle, String key)
    {
        return SaveBundleUtils.getSerializable(bundle, key);
    }
}

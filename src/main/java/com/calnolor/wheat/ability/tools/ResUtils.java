/*
 * Resolves strings, colors and dimensions by resource id against the application context from
 * AppContext, so callers need no Context of their own.
 */
package com.calnolor.wheat.ability.tools;

import android.content.res.Resources;

import androidx.core.content.ContextCompat;

/**
 * Resource lookups through the application context.
 */
public final class ResUtils
{
    private ResUtils()
    {
    }

    public static Resources getResources()
    {
        return AppContext.getContext().getResources();
    }

    public static String getString(int resId)
    {
        return getResources().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs)
    {
        return getResources().getString(resId, formatArgs);
    }

    public static int getColor(int resId)
    {
        // ContextCompat handles the color lookup across platform versions.
        return ContextCompat.getColor(AppContext.getContext(), resId);
    }

    public static float getDimension(int resId)
    {
        return getResources().getDimension(resId);
    }
}

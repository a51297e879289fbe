/*
 * Measures the full display in pixels, using the application context when none is given, and
 * converts dp to px with the application's density.
 */
package com.calnolor.wheat.ability.tools;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenUtils
{
    private ScreenUtils()
    {
    }

    /**
     * Full display size including system decorations.
     */
    private static DisplayMetrics getRealMetrics(Context context)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        Context ctx = context != null ? context : AppContext.getContext();
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null)
        {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        }
        else
        {
            // Without a WindowManager the resource metrics are used, which may not include system
            // decorations.
            metrics = ctx.getResources().getDisplayMetrics();
        }
        return metrics;
    }

    public static int getRealWidth(Context context)
    {
        return getRealMetrics(context).widthPixels;
    }

    public static int getRealHeight(Context context)
    {
        return getRealMetrics(context).heightPixels;
    }

    public static int dpToPx(float dp)
    {
        float density = AppContext.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5, cast to 28 rather than 27.
        return (int) (dp * density + 0.5f);
    }
}

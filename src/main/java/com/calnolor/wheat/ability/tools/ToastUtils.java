/*
 * Shows short or long toasts through the application context from any thread, skipping empty
 * messages and a missing context.
 */
package com.calnolor.wheat.ability.tools;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts on the main thread with the application context.
 */
public final class ToastUtils
{
    private ToastUtils()
    {
    }

    public static void showShort(CharSequence msg)
    {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence msg)
    {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence msg, final int duration)
    {
        if (StringUtils.isEmpty(msg) || AppContext.getContext() == null)
        {
            return;
        }
        // On the main thread the toast shows at once; from other threads it is posted to the main
        // looper, since a toast needs a thread with a looper.
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            Toast.makeText(AppContext.getContext(), msg, duration).show();
        }
        else
        {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(AppContext.getContext(), msg, duration).show());
        }
    }
}

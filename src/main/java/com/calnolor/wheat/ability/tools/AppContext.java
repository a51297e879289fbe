package com.calnolor.wheat.ability.tools;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

/**
 * Holds the application context for code that has no context of its own.
 */
public final class AppContext
{
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    private AppContext()
    {
    }

    /**
     * Only the application context is kept, so no activity leaks through this holder.
     */
    public static void init(Context context)
    {
        if (context != null)
        {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * Before init has run, the context of the running application is looked up once from the
     * framework.
     */
    public static Context getContext()
    {
        if (sContext == null)
        {
            try
            {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Object app = activityThread.getMethod("currentApplication").invoke(null);
                if (app instanceof Context)
                {
                    sContext = (Context) app;
                }
            }
            catch (Exception e)
            {
                Logger.e("AppContext", "get current application failed.", e);
            }
        }
        return sContext;
    }

    public static String getFileDirPath()
    {
        Context context = getContext();
        if (context == null)
        {
            return "";
        }
        File dir = context.getFilesDir();
        return dir == null ? "" : dir.getAbsolutePath();
    }
}

/*
 * Looks up a process name by pid from the running-process list. It falls back to the package name
 * when the pid is absent, and returns an empty string when no context is available.
 */
package com.calnolor.wheat.ability.tools;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class CommonUtils
{
    private CommonUtils()
    {
    }

    public static String getProcessName(int pid)
    {
        Context context = AppContext.getContext();
        if (context == null)
        {
            return "";
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or process list skips the search and goes straight to the
        // fallback.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null)
        {
            for (ActivityManager.RunningAppProcessInfo info : processes)
            {
                if (info.pid == pid)
                {
                    return info.processName;
                }
            }
        }
        // Reached when no entry matches. An example is a pid that is not in the returned list.
        return context.getPackageName();
    }
}

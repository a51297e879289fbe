package com.calnolor.wheat.ability.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ActivityUtils
{
    private ActivityUtils()
    {
    }

    /**
     * Starts the intent; a context that is not an activity gets FLAG_ACTIVITY_NEW_TASK. Answers
     * false instead of throwing when nothing can handle it.
     */
    public static boolean safeStartActivity(Context context, Intent intent)
    {
        if (context == null || intent == null)
        {
            return false;
        }
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try
        {
            context.startActivity(intent);
            return true;
        }
        catch (Exception e)
        {
            Logger.e("ActivityUtils", "start activity failed.", e);
            return false;
        }
    }
}

/*
 * Finds views by id with an unchecked cast to the caller's view type and changes visibility,
 * treating a null parent, activity or view as nothing to do.
 */
package com.calnolor.wheat.ability.tools;

import android.app.Activity;
import android.view.View;

/**
 * Null-safe view lookups and visibility changes.
 */
public final class ViewUtils
{
    private ViewUtils()
    {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View parent, int id)
    {
        if (parent == null)
        {
            return null;
        }
        // The cast is unchecked: a wrong target type fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Activity activity, int id)
    {
        if (activity == null)
        {
            return null;
        }
        return (T) activity.findViewById(id);
    }

    public static void setVisible(View view, boolean visible)
    {
        // false maps to GONE, so the view also gives up its layout space.
        setVisible(view, visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisible(View view, int visibility)
    {
        // Skips setVisibility when the value already matches.
        if (view != null && view.getVisibility() != visibility)
        {
            view.setVisibility(visibility);
        }
    }

    public static boolean isVisible(View view)
    {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}

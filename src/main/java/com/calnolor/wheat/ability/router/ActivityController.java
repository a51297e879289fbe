package com.calnolor.wheat.ability.router;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the stack of live activities: BaseActivity adds itself when created and removes itself when
 * destroyed. The last added one is the current (top) activity.
 */
public final class ActivityController {

    private static final List<FragmentActivity> sActivities = new CopyOnWriteArrayList<>();

    private ActivityController() {
    }

    public static void addActivity(FragmentActivity activity) {
        if (activity != null && !sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    /**
     * @param isDestroyed true when called from onDestroy (the activity is gone already); otherwise
     *                    the activity is also finished.
     */
    public static void removeActivity(FragmentActivity activity, boolean isDestroyed) {
        if (activity == null) {
            return;
        }
        sActivities.remove(activity);
        if (!isDestroyed && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public static FragmentActivity getCurrentActivity() {
        int size = sActivities.size();
        return size == 0 ? null : sActivities.get(size - 1);
    }

    public static List<FragmentActivity> getsActivities() {
        return sActivities;
    }

    public static String getPackageName(Context context) {
        if (context == null) {
            return "";
        }
        String name = context.getPackageName();
        return TextUtils.isEmpty(name) ? "" : name;
    }
}

// Stand-in for the mPaaS Quinoxless privacy switch (not served by any registry): keeps whether the user agreed to
// the privacy notice in the app's preferences; the agreed broadcast only records the agreement.
package com.alipay.mobile.framework.quinoxless;

import android.content.Context;

public final class QuinoxlessPrivacyUtil {
    private static final String SP = "mpaas_quinoxless_privacy";
    private static final String KEY = "agreed";

    private QuinoxlessPrivacyUtil() {
    }

    public static void clearPrivacyState(Context context) {
        context.getSharedPreferences(SP, Context.MODE_PRIVATE).edit().remove(KEY).apply();
    }

    public static void sendPrivacyAgreedBroadcast(Context context) {
        context.getSharedPreferences(SP, Context.MODE_PRIVATE).edit().putBoolean(KEY, true).apply();
    }

    public static boolean isPrivacyAgreed(Context context) {
        return context.getSharedPreferences(SP, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }
}

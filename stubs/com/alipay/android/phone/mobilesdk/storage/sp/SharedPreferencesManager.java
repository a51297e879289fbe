// Stand-in for the mPaaS storage library (not served by any registry): named preference files.
package com.alipay.android.phone.mobilesdk.storage.sp;

import android.content.Context;

public final class SharedPreferencesManager {
    private SharedPreferencesManager() {
    }

    public static APSharedPreferences getInstance(Context context, String name) {
        return new APSharedPreferences(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}

/*
 * Provides a single lazily created LimitedUtils through a synchronized getInstance, with an init
 * entry point that receives the Application.
 */
package com.ralrobex.umeng.limited;

import android.app.Application;

public class LimitedUtils {
    private static final String TAG = "LimitedUtils";


    private static LimitedUtils instance;

    private LimitedUtils() {
        super();
    }

    public static synchronized LimitedUtils getInstance() {
        if (instance == null) {
            instance = new LimitedUtils();
        }
        return instance;
    }


    public void init(Application application) {
    }

}

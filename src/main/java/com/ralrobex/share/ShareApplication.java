/*
 * Application subclass whose onCreate only calls the superclass.
 */
package com.ralrobex.share;

import android.app.Application;

public class ShareApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

    }
}

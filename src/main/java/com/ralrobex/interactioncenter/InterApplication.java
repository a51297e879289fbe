/*
 * Application subclass whose onCreate only calls the framework default.
 */
package com.ralrobex.interactioncenter;

import android.app.Application;

public class InterApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}

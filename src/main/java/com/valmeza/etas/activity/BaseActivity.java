/*
 * Base activity whose initStatusBar makes the status bar transparent; nothing here calls it, so
 * subclasses must call it themselves.
 */
package com.valmeza.etas.activity;

import android.app.Activity;
import android.graphics.Color;

/**
 * ETAS 页面基类：透明状态栏
 */
public class BaseActivity extends Activity {

    protected void initStatusBar() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}

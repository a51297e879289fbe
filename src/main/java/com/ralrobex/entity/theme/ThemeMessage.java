/*
 * Plain data holder for a theme update: a background colour string or background image string, a
 * flag choosing which of the two applies, a label colour flag, a flag for updates from
 * onUserVisible, and a weakly held Activity.
 */
package com.ralrobex.entity.theme;

import android.app.Activity;

import com.orhanobut.logger.Logger;
import com.ralrobex.entity.base.BaseBean;

import java.lang.ref.WeakReference;

public class ThemeMessage extends BaseBean {


    private String backgroundColor;
    // 默认采用背景颜色（不使用背景图）
    private boolean backgroundIsColor = true;
    // 默认字体颜色
    private boolean labelIsBlack = false;
    // 是否从onUserVisible调度
    private boolean isFromOnUserVisible = false;

    /**
     * Held weakly so this message does not by itself keep the Activity from being collected.
     */
    private WeakReference<Activity> weakActivity;

    private String backgroundImage;

    /**
     * Only this constructor logs; all fields keep their defaults, so backgroundIsColor starts
     * true.
     */
    public ThemeMessage(){
        Logger.t("ThemeMessage").d("construct");
    }

    public ThemeMessage(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isBackgroundIsColor() {
        return backgroundIsColor;
    }

    public void setBackgroundIsColor(boolean backgroundIsColor) {
        this.backgroundIsColor = backgroundIsColor;
    }

    public boolean isLabelIsBlack() {
        return labelIsBlack;
    }

    public void setLabelIsBlack(boolean labelIsBlack) {
        this.labelIsBlack = labelIsBlack;
    }

    public boolean isFromOnUserVisible() {
        return isFromOnUserVisible;
    }

    public void setFromOnUserVisible(boolean fromOnUserVisible) {
        isFromOnUserVisible = fromOnUserVisible;
    }

    public Activity getWeakActivity() {
        // Null when setWeakActivity was never called, and also null once the Activity has been
        // collected.
        if (null == weakActivity) {
            return null;
        }
        return weakActivity.get();
    }

    public void setWeakActivity(Activity activity) {
        // Each call replaces the reference; passing null gives a reference whose get returns null.
        this.weakActivity = new WeakReference<>(activity);
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }
}

/*
 * Holds the options IntentUtil.startActivity reads to choose how to open a page: an http or https
 * url, another app by package, a target class or class name, or an action, plus extras and a
 * return-to-home flag.
 */
package com.calnolor.wheat.ability.router.models;

import android.os.Bundle;

/**
 * 路由请求
 *
 */
public class UriRequest {

    /**
     * 是否跳转第三方
     */
    private boolean startOtherApp;

    /**
     * Used with startOtherApp and must name an installed package.
     */
    private String packageName;

    /**
     * Optional; when empty, the package's launcher entry is started.
     */
    private String activityName;

    private String url;

    /**
     * Used only when no target class or class name is set, and must contain this app's package
     * name.
     */
    private String action;

    private Class<?> targetClass;

    /**
     * Resolved by reflection when targetClass is null; the resolved class is then stored back
     * through setTargetClass.
     */
    private String targetClassName;

    private Bundle bundle;

    /**
     * Adds new-task flags, and clears the existing task when more than one activity is tracked.
     */
    private boolean needBack;

    public boolean isStartOtherApp() {
        return startOtherApp;
    }

    public void setStartOtherApp(boolean startOtherApp) {
        this.startOtherApp = startOtherApp;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }

    public String getTargetClassName() {
        return targetClassName;
    }

    public void setTargetClassName(String targetClassName) {
        this.targetClassName = targetClassName;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public boolean isNeedBack() {
        return needBack;
    }

    public void setNeedBack(boolean needBack) {
        this.needBack = needBack;
    }
}

package com.ralrobex.common.interfaces;

import android.app.Activity;

import java.util.List;

/**
 * App 中 Activity 的状态
 */
public interface ActivityState {

    /** 最近打开的 Activity，没有时为 null */
    Activity current();

    /** 所有存活的 Activity，最近创建的在前 */
    List<Activity> getActivityList();

    /** 存活的 Activity 数量 */
    int count();

    /** App 是否在前台 */
    boolean isFront();
}

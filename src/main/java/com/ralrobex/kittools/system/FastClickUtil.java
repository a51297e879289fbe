/*
 * Static click debouncers that keep their timestamps between calls. isFastClick and
 * isFastClickActivity share lastFastClickTime, so a call to one changes the result of the next
 * call to the other; the one-key-login check has its own timestamp. Each check records the current
 * time even when it reports a fast click, so taps kept under the interval keep returning true.
 * isQuickMoreThanMoreClick counts taps spaced under maxTime and fires the callback on reaching the
 * target.
 */
package com.ralrobex.kittools.system;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.ralrobex.kittools.system.inter.QuickMoreThanMoreClickCallback;

/**
 * 快速点击工具类
 * <p>
 */
public class FastClickUtil {

    private static final String TAG = FastClickUtil.class.getSimpleName();
    //两次点击按钮之间的点击间隔不能少于500毫秒
    private static final int FAST_CLICK_INTERVAL = 500;

    /**
     * 限定Activity跳转时间,防止跳转多次（800ms）
     */
    private static final int ACTIVITY_CLICK_INTERVAL = 800;
    private static long lastFastClickTime;
    private static String lastActivityName;
    private static long lastOneKeyLoginTime;
    /**
     * Public and shared by all callers of isQuickMoreThanMoreClick.
     */
    public static int count = 1;
    public static long lastClickTime;

    /**
     * 判断是否快速点击
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // The first call after start compares against 0, so it is never fast.
        boolean isFastClick = now - lastFastClickTime <= FAST_CLICK_INTERVAL;
        Log.e(TAG, "log_common_FastClickUtil : " + (now - lastFastClickTime));
        lastFastClickTime = now;
        return isFastClick;
    }


    /**
     * 判断Activity跳转是否快速点击
     *
     * @param activityName 跳转Activity名称
     */
    public static boolean isFastClickActivity(String activityName) {
        long now = System.currentTimeMillis();
        // Window of 800 ms; activityName must be non-null because equals is called on it.
        boolean b = now - lastFastClickTime <= ACTIVITY_CLICK_INTERVAL;
        lastFastClickTime = now;
        // A different target activity is never treated as a repeat, and it becomes the name
        // compared next time.
        if (!activityName.equals(lastActivityName)) {
            lastActivityName = activityName;
            //防止两次跳转Activity不同
            b = false;
        }
        return b;
    }

    /**
     * 一键登录的按钮点击时间
     */
    public static boolean isOneKeyLoginFastClick() {
        long now = System.currentTimeMillis();
        boolean isFastClick = now - lastOneKeyLoginTime <= FAST_CLICK_INTERVAL;
        lastOneKeyLoginTime = now;
        return isFastClick;
    }

    /**
     * 获取快速多连点的次数
     *
     * @param maxClickNum 触发回调所需的连点次数
     */
    public static void isQuickMoreThanMoreClick(int maxClickNum, long maxTime, QuickMoreThanMoreClickCallback callback) {
        long now = System.currentTimeMillis();
        // Example with maxClickNum 3 and maxTime 500: taps at 0, 200 and 400 ms give counts 1, 2
        // and 3, so the callback fires and count resets to 1.
        if (now - lastClickTime < maxTime) {
            count++;
        } else {
            count = 1;
        }
        Logger.t(TAG).i("isQuickMoreThanMoreClick count:" + count);
        lastClickTime = now;
        if (count >= maxClickNum) {
            count = 1;
            if (callback != null) {
                callback.clickFinish();
            }
        }
    }

}

/*
 * Finds the current process name through three fallbacks in order: /proc/<pid>/cmdline, the
 * ActivityManager's running-process list, and reflection through the Application's loaded APK to
 * its activity thread. Each fallback returns "" on failure, and the first non-empty result wins.
 * The rest toggles immersive full-screen for an activity, skipped when ToolsUtil.isStrangePhone is
 * true, and requests landscape or portrait only from the opposite orientation.
 */
package com.ralrobex.kittools.system;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.ralrobex.kittools.image.ToolsUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class SystemUtils {

    public static String getCurrentProcessName(Application application) {
        String currentProcessName = readProcessNameFromProc();
        if (!TextUtils.isEmpty(currentProcessName))
            return currentProcessName;
        currentProcessName = readProcessNameFromActivityManager(application);
        if (!TextUtils.isEmpty(currentProcessName))
            return currentProcessName;
        return readProcessNameReflectively(application);

    }


    private static String readProcessNameFromProc() {
        String currentProcessName = "";
        try {
            int pid = android.os.Process.myPid();
            String cmdLinePath = "/proc/" + pid + "/cmdline";
            File cmdLineFile = new File(cmdLinePath);
            BufferedReader reader = new BufferedReader(new FileReader(cmdLineFile));
            // cmdline separates and ends its fields with NUL characters; trim removes them from
            // the ends because it drops every char up to U+0020. An empty file makes readLine
            // return null, and the exception leaves "".
            currentProcessName = reader.readLine().trim();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentProcessName;
    }


    private static String readProcessNameFromActivityManager(Application application) {
        try {
            ActivityManager am = ((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE));
            if (am == null) return "";
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            // A null or empty list gives "", which sends the caller on to the reflective lookup.
            if (processInfos == null || processInfos.size() == 0) return "";
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                // The entry is matched by pid, so the name of this process is returned, not the
                // app's main process.
                if (appProcess.pid == myPid && appProcess.processName != null) {
                    return appProcess.processName;
                }
            }
            return "";
        } catch (Exception e) {
            return "";
        }

    }


    private static String readProcessNameReflectively(Application application) {
        String currentProcessName = "";
        try {
            // A missing field or method, or refused access, at any step lands in the catch and
            // leaves "".
            Field sLoadedApk = application.getClass().getField("mLoadedApk");
            sLoadedApk.setAccessible(true);
            Object sLoadedApkRef = sLoadedApk.get(application);
            Field mActivityThread = sLoadedApkRef.getClass().getDeclaredField("mActivityThread");
            mActivityThread.setAccessible(true);
            Object sActivityThreadObj = mActivityThread.get(sLoadedApkRef);
            Method getProcessNameMethod = sActivityThreadObj.getClass().getDeclaredMethod("getProcessName");
            currentProcessName = (String) getProcessNameMethod.invoke(sActivityThreadObj);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return currentProcessName;
    }


    /**
     * 手机全屏显示，隐藏系统状态栏和导航栏
     *
     * @param mPlayerActivity
     */
    public static void fullScreenViewMode(Activity mPlayerActivity) {
        if (null == mPlayerActivity) return;
        if(ToolsUtil.isStrangePhone()) {
            return;
        }
        mPlayerActivity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = mPlayerActivity.getWindow().getDecorView();
        // Hides the status and navigation bars and lays content out behind them. Sticky immersive
        // mode lets a swipe show the bars for a moment without leaving full screen.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * <p>小屏播放恢复</p>
     *
     * @param mPlayerActivity
     */
    public static void fullSmallViewMode(Activity mPlayerActivity) {
        if (null == mPlayerActivity) return;
        if(ToolsUtil.isStrangePhone()) {
            return;
        }
        mPlayerActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // SYSTEM_UI_FLAG_VISIBLE is 0, so every UI flag set by fullScreenViewMode is cleared.
        mPlayerActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * <p>横屏</p>
     *
     * @param activity
     */
    public static void setConfigurationLandScape(Activity activity) {
        // 切换为横屏
        if (activity != null
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * <p>竖屏</p>
     * @param activity
     */
    public static void setConfigurationPortrait(Activity activity) {
        // 切换为竖屏
        if (activity != null
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}

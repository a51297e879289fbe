/*
 * Turns a UriRequest or a ready Intent into an activity launch. The public startActivity(Context,
 * UriRequest) picks one path in a fixed order: an http or https url opens a browser, the
 * startOtherApp flag opens another installed app, then comes a target class, then a class name
 * resolved by reflection, and finally an action. Every launch on those paths goes through
 * startActivityFromContext, which picks the given context or the current top activity from
 * ActivityController and hands the Intent to ActivityUtils.safeStartActivity. Failures are logged
 * or shown as a toast rather than thrown.
 */
package com.calnolor.wheat.ability.router.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.calnolor.wheat.ability.R;
import com.calnolor.wheat.ability.router.ActivityController;
import com.calnolor.wheat.ability.router.models.UriRequest;
import com.calnolor.wheat.ability.tools.ActivityUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.ReflectionUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ToastUtils;

/**
 * 页面跳转
 *
 */
public class IntentUtil {
    private static final String TAG = "IntentUtil";

    private IntentUtil() {
        // do nothing
    }

    /**
     * 标准页面跳转，使用Intent跳转页面。
     *
     * @param intent 指定要传递的intent
     * @return true，跳转页面成功；false，跳转失败。
     */
    public static boolean startActivity(Intent intent) {
        Logger.i(TAG, "startActivity");
        // Starts from the current foreground activity held by ActivityController instead of a
        // caller-supplied context.
        return ActivityUtils.safeStartActivity(ActivityController.getCurrentActivity(), intent);
    }

    /**
     * 是否需要回到首页
     *
     * @param intent     intent
     * @param isNeedBack true：需要回到首页
     */
    private static void addNeedBackFlags(Intent intent, boolean isNeedBack) {
        if (intent == null)
            return;

        Logger.i(TAG, "doNeedBack, isNeedBack: " + isNeedBack);

        // NEW_TASK is always added here; CLEAR_TASK joins it only when more than one activity is
        // tracked, so with three open activities the existing task is cleared first, while with
        // one only a new task is requested.
        if (isNeedBack) {// 需要返回首页
            if (ActivityController.getsActivities().size() > 1) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

    }

    /**
     * 使用指定context跳转页面
     *
     * @param context 指定context
     * @param intent  intent
     * @return true：跳转成功，否则，不成功
     */
    private static boolean startActivityFromContext(Context context, Intent intent) {
        FragmentActivity topActivity = ActivityController.getCurrentActivity();
        // An Activity context is used only while ActivityController also reports a top activity;
        // in every other case, including a non-Activity context, the launch runs from the top
        // activity.
        if (context instanceof Activity && topActivity != null) {
            Logger.i(TAG, "goActivityFromCurActivity use application");
            return ActivityUtils.safeStartActivity(context, intent);
        } else {
            Logger.i(TAG, "goActivityFromCurActivity, use topActivity");
            return ActivityUtils.safeStartActivity(topActivity, intent);
        }
    }

    /**
     * 启动默认浏览器来处理指定链接
     *
     * @param context 上下文
     * @param url     被处理的链接
     */
    private static void startBrowser(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {

            // Only http and https links reach here from startActivity; the system picks the app
            // that handles ACTION_VIEW for the URI.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityFromContext(context, intent);
        } else {
            Logger.w(TAG, "startBrowser, context is null or url is empty");
        }
    }

    /**
     * 通过action跳转页面
     *
     * @param context    context
     * @param action     action
     * @param bundle     要传递的数据
     * @param isNeedBack true：需要回到首页
     */
    private static void startActivityByActionWithBundle(Context context, String action, Bundle bundle,
                                                        boolean isNeedBack) {
        if (context == null) {
            Logger.e(TAG, "startActivityByAction, context is null");
            return;
        }
        Intent intent = new Intent();
        // Implicit intent: the system resolves which activity handles the action.
        intent.setAction(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        addNeedBackFlags(intent, isNeedBack);
        startActivityFromContext(context, intent);
    }

    /**
     * 通过action跳转页面
     *
     * @param context    context
     * @param action     action
     * @param isNeedBack true：需要回到首页
     */
    private static void startActivityByActionWithBack(Context context, String action, boolean isNeedBack) {
        startActivityByActionWithBundle(context, action, null, isNeedBack);
    }

    /**
     * 跳转第三方app
     *
     * @param context     上下文
     * @param packageName 包名
     * @param activityName 类名
     */
    private static void startOtherApp(Context context, String packageName, String activityName) {
        if (context == null) {
            Logger.e(TAG, "startOtherApp, context is null");
            return;
        }
        if (StringUtils.isEmpty(packageName)) {
            Logger.e(TAG, "startOtherApp, packageName is null");
            return;
        }
        // Installation is checked first, so a missing app yields a toast instead of a launch
        // attempt.
        boolean checkResult = checkPackInfo(context, packageName);
        if (checkResult) {
            if(StringUtils.isEmpty(activityName)){
                startLaunchIntentForPackage(context, packageName);
            } else {
                Intent intent=new Intent();
                // Explicit component in the other package, launched as its main launcher entry.
                final ComponentName cn = new ComponentName(
                        packageName,activityName);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // setFlags replaces any earlier flags; NEW_TASK with RESET_TASK_IF_NEEDED makes
                // the start behave like a launch from the home screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setComponent(cn);
                startActivityFromContext(context, intent);
            }
        } else {
            ToastUtils.showLong(ResUtils.getString(R.string.noThirdApp));
        }
    }

    /**
     * 打开目标app
     *
     * @param context
     *            当前环境
     * @param packageName
     *            包名
     */
    private static void startLaunchIntentForPackage(Context context, String packageName) {
        if (context == null) {
            Logger.e(TAG, "startOtherApp, context is null");
            return;
        }
        if (StringUtils.isEmpty(packageName)) {
            Logger.e(TAG, "startOtherApp, packageName is null");
            return;
        }
        boolean checkResult = checkPackInfo(context, packageName);
        if (checkResult) {
            // Asks the PackageManager for the package's launcher activity.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            startActivityFromContext(context, launchIntent);
        } else {
            ToastUtils.showLong(ResUtils.getString(R.string.noThirdApp));
        }
    }

    /**
     * 判断应用是否存在
     *
     * @param context     上下文
     * @param packageName 包名
     * @return false，应用不存在；true，应用存在。
     */
    public static boolean checkPackInfo(Context context, String packageName) {
        PackageInfo packageInfo;
        Logger.i(TAG, "checkPackInfo");
        try {
            PackageManager packageManager = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException for a package that is not installed;
            // that case is caught and reported as false.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            Logger.e(TAG, "checkPackInfo error", e);
        }
        return packageInfo != null;
    }

    /**
     * 通过UriRequest中的action跳转页面
     *
     * @param context    上下文
     * @param uriRequest uri 对象
     */
    private static void startActivityByRequestAction(Context context, UriRequest uriRequest) {

        String action = uriRequest.getAction();
        if (StringUtils.isEmpty(action)) {
            Logger.e(TAG, "startActivityByAction, action is null");
            return;
        }
        // When this app's package name is known, the action must contain it as a substring: with
        // package com.example.app, com.example.app.OPEN passes while android.intent.action.VIEW is
        // rejected. An empty name lets any action through.
        String packName = ActivityController.getPackageName(context);
        if (!StringUtils.isEmpty(packName)) {
            if (!action.contains(packName)) {
                Logger.e(TAG, "startActivityByAction, action is invalid");
                return;
            }
        }
        // Both branches end in startActivityByActionWithBundle, the first with no extras.
        Bundle bundle = uriRequest.getBundle();
        if (bundle == null) {
            startActivityByActionWithBack
                    (context, uriRequest.getAction(), uriRequest.isNeedBack());
        } else {
            startActivityByActionWithBundle
                    (context, uriRequest.getAction(), bundle, uriRequest.isNeedBack());
        }
    }

    /**
     * 跳转页面入口
     *
     * @param context    上下文
     * @param uriRequest uri 对象
     */
    public static void startActivity(Context context, UriRequest uriRequest) {

        if (context == null || uriRequest == null) {
            Logger.e(TAG, "startActivity, context or uriRequest is null");
            return;
        }

        String url = uriRequest.getUrl();

        // The url is checked before every other field, so a request with an http(s) url goes to
        // the browser even if a class or action is also set.
        if (UrlUtil.isHttpUrl(url) || UrlUtil.isHttpsUrl(url)) {
            Logger.i(TAG, "startActivity, start browser");
            startBrowser(context, url);
            return;
        }
        // Checked before the target class and action, so packageName and activityName take
        // precedence over them.
        if (uriRequest.isStartOtherApp()){
            Logger.i(TAG, "startActivity, start otherApp");
            startOtherApp(context, uriRequest.getPackageName(), uriRequest.getActivityName());
            return;
        }

        if (uriRequest.getTargetClass() != null) {
            Logger.i(TAG, "startActivity, start by targetCls");
            startActivityByTargetClass(context, uriRequest);
        } else if (StringUtils.isNotEmpty(uriRequest.getTargetClassName())) {

            Logger.i(TAG, "startActivity, start by targetClsName");
            Class targetCls = ReflectionUtils.getClass(uriRequest.getTargetClassName());
            if (targetCls == null) {
                Logger.e(TAG, "startActivity, targetCls is null.");
                return;
            }
            // Caches the resolved class on the caller's request, so a later call with the same
            // request skips reflection.
            uriRequest.setTargetClass(targetCls);
            startActivityByTargetClass(context, uriRequest);
        } else {
            Logger.i(TAG, "startActivity, start by action");
            startActivityByRequestAction(context, uriRequest);
        }
    }

    /**
     * 根据UriRequest注册得到的Class跳转页面
     *
     * @param context    上下文
     * @param uriRequest 包含Class
     */
    private static void startActivityByTargetClass(Context context, UriRequest uriRequest) {
        // Explicit intent to the class, started from whichever context startActivityFromContext
        // picks.
        Intent intent = new Intent(context, uriRequest.getTargetClass());
        if (uriRequest.getBundle() != null) {
            intent.putExtras(uriRequest.getBundle());
        }
        addNeedBackFlags(intent, uriRequest.isNeedBack());
        startActivityFromContext(context, intent);
    }

    /**
     * 跳转第三方 app
     *
     * @param uriRequest UriRequest
     */
    public static void goThirdApp(UriRequest uriRequest) {
        Logger.i(TAG, "goThirdApp");
        // Implicit intent limited to the request's package; installation is not checked here.
        Intent intent = new Intent();
        intent.setAction(uriRequest.getAction());
        if (uriRequest.getBundle() != null) {
            intent.putExtras(uriRequest.getBundle());
        }
        intent.setPackage(uriRequest.getPackageName());
        // NEW_TASK lets the launch run from AppContext's context even when that context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.safeStartActivity(AppContext.getContext(), intent);
    }
}

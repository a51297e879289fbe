/*
 * Tracks the app's activities through the framework lifecycle callbacks and keeps two lists. The
 * first holds every live activity, newest-created first. It backs current(), count(),
 * hasActivity() and the finish and relaunch helpers. The second holds the activities that are
 * between resume and stop. It decides whether the app is in front and fires the AppResumedCallback
 * when it goes from no resumed activity to one. Activities that exist before this object is
 * registered as lifecycle callbacks never appear in either list.
 */
package com.ralrobex.common.listener;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.mobile.auth.gatewayauth.PrivacyDialogActivity;
import com.mobile.auth.gatewayauth.activity.AuthWebVeiwActivity;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.global.AppConfig;
import com.ralrobex.common.graystyle.GrayStyle;
import com.ralrobex.common.interfaces.ActivityState;
import com.ralrobex.common.manager.MyActivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录App中所有Activity的状态
 */
public class UserActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks, ActivityState {

    /**
     * Entries are added in onActivityCreated and removed only in onActivityDestroyed. A stopped or
     * finishing activity therefore stays here until it is destroyed.
     */
    private List<Activity> activityList = new ArrayList<>();

     /**
      * An entry leaves on onActivityStopped, not on pause. During a switch between activities,
      * both the old and the new activity can be listed.
      */
     private List<Activity> resumeActivity = new ArrayList<>();
    private String LOG_TAG = "ActivityLifecycle";

    /**
     * Holds one listener, replaced by each setAppResumedCallback call; null means no notification.
     */
    AppResumedCallback appResumedCallback;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        Logger.t(LOG_TAG).d("onActivityCreated " + activity.getLocalClassName());

        // 将所有Activity压入栈 并按照最近使用排序
        activityList.add(0, activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.t(LOG_TAG).d("onActivityStarted " + activity.getLocalClassName());
        // isOnBack only changes what is logged. It is set when the resumed list empties on stop
        // and cleared on the next start.
        if (isOnBack) {
            //后台切回前台
            Logger.t(LOG_TAG).d("在前台了");
            isOnBack = false;
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The contains check stops an activity that resumes again without stopping from being
        // counted twice. Example: A resumes (size 1, the callback fires, even on first launch). B
        // opens over A (size 2). A stops (size 1). Home stops B (size 0). Returning resumes B
        // (size 1, the callback fires again).
        if (!resumeActivity.contains(activity)) {
            resumeActivity.add(activity);
            if (resumeActivity.size() == 1) {
                if (appResumedCallback != null) {
                    appResumedCallback.onAppResumed();
                }
            }
        }
        // Runs on every resume, including resumes of activities already in the list.
        MyActivityManager.INSTANCE.setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.t(LOG_TAG).d("onActivityPaused " + activity.getLocalClassName());
    }

    private boolean isOnBack;

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.t(LOG_TAG).d("onActivityStopped " + activity.getLocalClassName());
        resumeActivity.remove(activity);
        if (resumeActivity.isEmpty()) {
            //当前App至于后台了
            Logger.t(LOG_TAG).d("在后台了");
            isOnBack = true;

        }


    }


    public boolean isOnForeground() {
        // Gives the same answer as isFront().
        return this.resumeActivity != null && !this.resumeActivity.isEmpty();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.t(LOG_TAG).d("onActivitySaveInstanceState " + activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.t(LOG_TAG).d("onActivityDestroyed " + activity.getLocalClassName());
        // 移除销毁的Activity
        activityList.remove(activity);
    }

    // 返回当前最近打开的Activity
    @Override
    public Activity current() {
        // Returns the most recently created activity not yet destroyed, which need not be the
        // resumed one, or null when none is tracked.
        return activityList.size() > 0 ? activityList.get(0) : null;
    }

    // 返回当前所有的Activity
    @Override
    public List<Activity> getActivityList() {
        // Returns the live list itself, so callers that add or remove entries change this
        // tracker's state.
        return activityList;
    }

    @Override
    public int count() {
        return activityList.size();
    }

    // 是否前台
    @Override
    public boolean isFront() {
        return resumeActivity.size() > 0;
    }

    // 跳转指定Activity 并关闭其他Activity
    public void skipToTarget(Class<?> clazz) {
        if (activityList != null && activityList.size() > 0) {
            // The target is launched from current() first. Then every tracked activity, current()
            // included, is asked to finish.
            current().startActivity(new Intent(current(), clazz));
            for (Activity activity : activityList) {
                activity.finish();
            }
        }
    }

    public boolean hasActivity(String activityName) {
        boolean isHave = false;
        if (activityList == null || activityList.isEmpty()) return isHave;
        for (Activity activity : activityList) {
            // Compares simple class names only, so same-named classes in different packages both
            // match. An empty list gives false.
            if (activityName.equals(activity.getClass().getSimpleName())) {
                isHave = true;
                break;
            }
        }
        return isHave;
    }

    // 结束指定的Activity
    public void finishTarget(Class<?> clazz) {
        if (activityList == null || activityList.isEmpty()) return;
        for (Activity activity : activityList) {
            // Uses exact class equality, so subclasses of clazz are not finished.
            if (activity.getClass() == clazz) {
                activity.finish();
            }
        }
    }

    /**
     * 唯一前台Activity与最近的Activity不在同一任务栈时，重新启动最近的Activity。
     */
    private void restartSingleInstanceActivity(Activity activity) {
        //由悬浮窗点击启动时不处理
        if (activity.getIntent().getBooleanExtra("isClickByFloat", false)) {
            return;
        }
        // Acts only when exactly one activity is resumed and more than one is tracked. The
        // newest-created activity is relaunched from the given one only if it is not finishing, is
        // a different instance and lives in a different task.
        if (resumeActivity.size() == 1 && activityList.size() > 1) {
            Activity lastActivity = activityList.get(0);
            if (!lastActivity.isFinishing() && lastActivity != activity && lastActivity.getTaskId() != activity.getTaskId()) {
                Logger.t(LOG_TAG).d("启动了activity = " + lastActivity.getClass().getName());
                activity.startActivity(new Intent(activity, lastActivity.getClass()));
            }
        }
    }

    public void makeMainTaskToFront(Activity activity) {
        // Proceeds only when the given activity is finishing, is the only resumed activity, and
        // other activities are still tracked.
        if (!activity.isFinishing() || resumeActivity.size() != 1 || resumeActivity.get(0) != activity || activityList.size() <= 1) {
            return;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 20 running tasks and brings forward each one whose top activity is in
        // this package. MOVE_TASK_WITH_HOME also places the home screen behind it.
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(20);
        for (int i = 0; i < taskInfoList.size(); i++) {
            ActivityManager.RunningTaskInfo taskInfo = taskInfoList.get(i);
            if (taskInfo.topActivity != null) {
                if (taskInfo.topActivity.getPackageName()
                        .equals(activity.getPackageName())) {
                    int mainTaskId;
                    // From Android Q the id comes from taskId; older versions use the id field.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        mainTaskId = taskInfo.taskId;
                    } else {
                        mainTaskId = taskInfo.id;
                    }
                    Logger.t(LOG_TAG).d("执行moveTaskToFront，current activity:" + activity.getClass().getName());
                    am.moveTaskToFront(mainTaskId, ActivityManager.MOVE_TASK_WITH_HOME);
                }
            }
        }
    }

    /**
     * 将应用任务栈切换到前台
     */
    public void makeMainTaskToFront() {
        // Runs the same task search as the overload above, but from current(), with no finishing
        // or resume checks and no move flags. Returns quietly when nothing is tracked.
        Activity activity = current();
        if (activity == null) {
            return;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(20);
        for (int i = 0; i < taskInfoList.size(); i++) {
            ActivityManager.RunningTaskInfo taskInfo = taskInfoList.get(i);
            if (taskInfo.topActivity != null) {
                if (taskInfo.topActivity.getPackageName()
                        .equals(activity.getPackageName())) {
                    int mainTaskId;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        mainTaskId = taskInfo.taskId;
                    } else {
                        mainTaskId = taskInfo.id;
                    }
                    am.moveTaskToFront(mainTaskId, 0);
                }
            }
        }
    }

    private void checkOneKeyLoginNeedGrayStyle(Activity activity) {
        //一键登录需要实现灰度
        boolean isOneKeyLogin = activity instanceof LoginAuthActivity
                || activity instanceof PrivacyDialogActivity
                || activity instanceof AuthWebVeiwActivity;
        // Applies the gray style only to the three listed login activities, and only while the app
        // config enables it.
        if (isOneKeyLogin && AppConfig.getInstance().getGrayStyle()) {
            GrayStyle.setGrayStyle(activity);
        }
    }

    public String getTopActivityByActivityManager() {
        // Q and above read the app's own task list; older versions read the running tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return getTopActivityAboveQ(BaseApplication.getInstance().getApplicationContext());
        } else {
            return getTopActivityBelowQ(BaseApplication.getInstance().getApplicationContext());
        }
    }

    private static String getTopActivityAboveQ(Context context) {
        String topActivityClassName = "";
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.AppTask> appTaskList = activityManager.getAppTasks();
            // Takes the first task of this app and returns its top activity's class name. The
            // initial value is returned only when no ActivityManager is obtained.
            ActivityManager.RecentTaskInfo info = appTaskList.get(0).getTaskInfo();//应用的任务信息
            topActivityClassName = info.topActivity.getClassName();
        }
        return topActivityClassName;
    }

    private static String getTopActivityBelowQ(Context context) {
        String topActivityClassName = "";
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            // Asks for one running task and returns the class name of its top activity.
            ComponentName componentName = runningTaskInfos.get(0).topActivity;
            topActivityClassName = componentName.getClassName();
        }
        return topActivityClassName;
    }

    public void setAppResumedCallback(AppResumedCallback appResumedCallback) {
        this.appResumedCallback = appResumedCallback;
    }

    public interface AppResumedCallback {
        void onAppResumed();
    }
}

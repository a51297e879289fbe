/*
 * Checks for a newer app version on a background executor and reports each outcome to a
 * caller-supplied callback; it also starts downloads and installs of the upgrade package.
 * checkNewVersion skips the check while an update is running, fetches a ClientUpgradeRes through
 * CheckNewVersionBiz, validates it and caches it for silent upgrade. dealHasNewVersion then posts
 * to the main thread, which either shows nothing, reports an already-downloaded package, shows the
 * upgrade dialog, or reports a limit. For status 202 the dialog is throttled by the last show time
 * kept in the "mpaas_upgrade" preferences and by an interval taken from setIntervalTime or the
 * "AppUpdate_Interval" config. The callback and the latest response are instance fields read by
 * both the worker and the main-thread task, so set the callback before calling checkNewVersion.
 */
package com.alipay.mobile.upgrade.service.mpaas.impl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeCpuSelectorHelper;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeForceExitCallback;
import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.service.impl.UpdateServicesImpl;
import com.alipay.mobile.android.security.upgrade.util.SharePreferenceUtil;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.utils.SdkVersionUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.upgrade.service.CheckNewVersionBiz;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class MPaaSCheckVersionServiceImpl extends MPaaSCheckVersionService {

    private static final String TAG = "MPaaSCheckVersionServiceImpl";

    /**
     * Written on the worker thread and read again inside the posted main-thread runnable, so a
     * second check started before that runnable runs replaces the response it sees.
     */
    private ClientUpgradeRes mClientUpgradeRes;

    /**
     * Every notification checks this for null, so without a callback the check still runs the RPC
     * and updates caches but reports nothing.
     */
    private MPaaSCheckVersionService.MPaaSCheckCallBack mPaaSCheckCallBack;

    /** 上次弹框时间的SharedPreferences文件名*/
    private final String SPNAME_MPAAS_UPGRADE = "mpaas_upgrade"; 
    /** 上次弹框时间的Key*/
    private final String KEY_MPAAS_UPGRADE = "last_showdialog_time"; 

    /** 控制出现频率: 单位天 */
    private final String KEY_CONFIG_INTERVAL_202 = "AppUpdate_Interval"; 
    /** 一天的时间（毫秒） */
    private long ONE_DAY_TIME = 24 * 60 * 60 * 1000;

    /**
     * -1 means setIntervalTime was never called, so getIntervalTime falls back to the config
     * value; passing -1 to setIntervalTime has the same effect.
     */
    private long mInterval202 = -1; 

    @Override
    public void checkNewVersion(final Activity activity) {

        // The RPC runs on the NORMAL executor instead of the caller's thread; UI decisions are
        // handed back to the main looper in dealHasNewVersion.
        TaskScheduleService service = (TaskScheduleService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
        service.acquireExecutor(TaskScheduleService.ScheduleType.NORMAL).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    UpdateServices updateServices = (UpdateServices) LauncherApplicationAgent.getInstance()
                            .getMicroApplicationContext().getExtServiceByInterface(UpdateServices.class.getName());
                    if (updateServices == null) {
                        LoggerFactory.getTraceLogger().debug(TAG, "updateServices is null");
                        return;
                    }
                    // While a download or update is in progress no RPC is made, and the callback
                    // only receives isUpdating.
                    if (updateServices.isUpdating()) {
                        if (mPaaSCheckCallBack != null) {
                            mPaaSCheckCallBack.isUpdating();
                        }
                        return;
                    }

                    if (mPaaSCheckCallBack != null) {
                        mPaaSCheckCallBack.startCheck();
                    }

                    LoggerFactory.getTraceLogger().debug(TAG, "升级Rpc请求");

                    // 1. RPC获取需要的数据
                    mClientUpgradeRes = null;
                    // The field is cleared just above, so every call makes a fresh RPC rather than
                    // reusing an earlier response.
                    if (mClientUpgradeRes == null) {
                        CheckNewVersionBiz checkNewVersionBiz = new CheckNewVersionBiz();
                        mClientUpgradeRes = checkNewVersionBiz.checkNewVersion();
                    }
                    // Only statuses 202, 203, 204 and 206 count as a new version, and the network
                    // must satisfy the response's netType; otherwise dealHasNoNewVersion receives
                    // the raw response, which can be null.
                    if (hasNewVersion(mClientUpgradeRes) && UpdateUtils.checkNetWorkCondition(mClientUpgradeRes.netType)) {
                        // 2. 校验数据是否符合预期
                        if (UpdateUtils.checkRPCDataIsValid(mClientUpgradeRes)) {
                            // 更新静默升级信息缓存
                            updateSilentUpgradeInfo();

                            dealHasNewVersion(activity);
                        } else {
                            if (mPaaSCheckCallBack != null) {
                                mPaaSCheckCallBack.dealDataInValid(activity, mClientUpgradeRes);
                            }
                        }
                    } else {
                        if (mPaaSCheckCallBack != null) {
                            mPaaSCheckCallBack.dealHasNoNewVersion(activity, mClientUpgradeRes);
                        }
                    }
                } catch (Throwable t) {
                    // Any Throwable raised on this worker thread, including one from a callback,
                    // is reported through onException and logged, not rethrown.
                    if (mPaaSCheckCallBack != null) {
                        mPaaSCheckCallBack.onException(t);
                    }
                    LoggerFactory.getTraceLogger().error(TAG, "checkNewVersion() 异常", t);
                }
            }
        });
    }

    /**
     * Package state is computed on the worker thread; the posted runnable then treats state 1 as
     * show nothing, 2 as already downloaded, and any other value as the dialog path.
     */
    private void dealHasNewVersion(final Activity activity) {

        // 检测升级包状态
        final int upgradePackageState = UpdateUtils.checkUpgradePackageState(mClientUpgradeRes);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override // 更新UI
            public void run() {
                // A later checkNewVersion call clears the field before its RPC, so it can be null
                // by the time this runnable runs.
                if (mClientUpgradeRes == null) {
                    return;
                }
                // The upgrade version is recorded before the activity check, so it is stored even
                // if the activity is gone.
                SharePreferenceUtil.setUpgradeVersion(mClientUpgradeRes.upgradeVersion);

                if (activity != null && !activity.isFinishing()) {
                    // 不弹任何框
                    if (1 == upgradePackageState) {
                        LoggerFactory.getTraceLogger().info(TAG, "不弹任何框 ");
                        return;
                    }
                    // 已经下载
                    if (2 == upgradePackageState) {
                        if (mPaaSCheckCallBack != null) {
                            // The last argument is true for statuses 203 and 206, the same
                            // statuses update() treats as forced.
                            mPaaSCheckCallBack.alreadyDownloaded(activity, mClientUpgradeRes, mClientUpgradeRes.resultStatus == 203 || mClientUpgradeRes.resultStatus == 206);
                        }
                    } else {
                        if (mPaaSCheckCallBack != null) {
                            // 增加IntervalTime控制
                            APSharedPreferences sp = SharedPreferencesManager.getInstance(
                                    LauncherApplicationAgent.getInstance().getApplicationContext(),
                                    SPNAME_MPAAS_UPGRADE);
                            // -1 when no dialog was ever shown, which makes realIntervalTime
                            // roughly the current epoch time, far above any interval, so the first
                            // 202 dialog shows.
                            long upgradeSpTime = sp.getLong(KEY_MPAAS_UPGRADE, -1);
                            long realIntervalTime = System.currentTimeMillis() - upgradeSpTime;
                            long intervalTime = getIntervalTime(mClientUpgradeRes);
                            // 不是202或者是202但时间间隔足够，就显示
                            if ((mClientUpgradeRes.resultStatus != 202)
                                    || ((mClientUpgradeRes.resultStatus == 202)
                                                && (realIntervalTime > intervalTime))) {
                                // Example for 202 with the 3-day default: last shown 2 days ago
                                // gives 172,800,000 ms, which is below 259,200,000 ms, so onLimit
                                // runs instead. Statuses 203, 204 and 206 skip the check but still
                                // reset the timestamp.
                                mPaaSCheckCallBack.showUpgradeDialog(activity, mClientUpgradeRes,
                                        mClientUpgradeRes.resultStatus == 203 || mClientUpgradeRes.resultStatus == 206);
                                // 写缓存
                                sp.putLong(KEY_MPAAS_UPGRADE, System.currentTimeMillis());
                                // Persisting the show time makes the next 202 check measure its
                                // interval from this dialog.
                                sp.commit();
                            } else {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String date = format.format(new Date(upgradeSpTime));
                                String exceptionMessage = "last show dialog time is :" + date
                                        + ". realIntervalTime is " + realIntervalTime + ", interval time is : " + intervalTime
                                        + " , realIntervalTime < intervalTime";
                                String version = SdkVersionUtil.getVersion("com.alipay.mobile.android.security.upgrade.BuildConfig");
                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put("msg", exceptionMessage);
                                // Logs an "Upgrade_onLimit" behavior event carrying the message,
                                // tagged with the upgrade SDK build version.
                                LoggerFactory.getMpaasLogger().behavior("Upgrade_onLimit", BizType.UPGRADE, version, params);
                                mPaaSCheckCallBack.onLimit(activity, mClientUpgradeRes,
                                        exceptionMessage);
                            }
                        }
                    }
                } else {
                    LoggerFactory.getTraceLogger().info(TAG, "activity is null or activity is finishing");
                }
            }
        });

        // Runs on the worker thread right after posting, so the progress dialog is dismissed
        // before the posted runnable runs; only the new-version path reaches this call.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().dismissProgressDialog();
    }

    /**
     * 获取控制时间
     */
    private long getIntervalTime(ClientUpgradeRes clientUpgradeRes) {
        // Default of 3 days, 259,200,000 ms; it is returned for every status, but only the 202
        // branch in dealHasNewVersion compares against it.
        long intervalTime = 3 * ONE_DAY_TIME;
        // 202要进行控制
        if (clientUpgradeRes.resultStatus == 202) {
            // 优先读内存
            if (mInterval202 != -1) {
                intervalTime = mInterval202;
            } else {
                // 没有外部设置的时间情况下，读配置。
                String str = "";
                try {
                    ConfigService configService = (ConfigService) LauncherApplicationAgent.getInstance()
                            .getMicroApplicationContext().findServiceByInterface(ConfigService.class.getName());
                    str = configService.getConfig(KEY_CONFIG_INTERVAL_202);
                    if (!TextUtils.isEmpty(str)) {
                        // The config holds days as a float, so "0.5" gives 43,200,000 ms; a parse
                        // error or a failing config lookup is caught and the 3-day default stays.
                        intervalTime = (long) (Float.parseFloat(str) * ONE_DAY_TIME);
                    }
                } catch (Throwable t) {
                    LoggerFactory.getTraceLogger().error(TAG, t);
                }
            }
        }


        return intervalTime;
    }
    
    @Override
    protected void onCreate(Bundle bundle) {

    }
    
    @Override
    protected void onDestroy(Bundle bundle) {

    }

    /**
     * 设置202升级弹框的最小时间间隔（毫秒）
     */
    @Override
    public void setIntervalTime(long diff) {
        // In milliseconds; overrides the config value and only affects status 202.
        mInterval202 = diff;
    }

    /**
     * 设置回调
     */
    @Override
    public void setMPaaSCheckCallBack(MPaaSCheckCallBack mMPaaSCheckCallBack) {
        // Replaces any earlier callback; it is read on both the worker and the main thread.
        this.mPaaSCheckCallBack = mMPaaSCheckCallBack;
    }

    /**
     * 安装包
     */
    @Override
    public void installApk(String filePath) {
        UpdateUtils.installApk(filePath);
    }

    /**
     * 安装包
     */
    @Override
    public void installApk(ClientUpgradeRes res) {
        // Resolves the APK path from the upgrade version through UpdatePackageManager, the same
        // lookup apkFilePath uses.
        UpdateUtils.installApk(UpdatePackageManager.getInstance().getUpgradeApkFilePath(res.upgradeVersion));
    }

    /**
     * 开始下载
     */
    @Override
    public void update(ClientUpgradeRes clientUpgradeRes) {
        // Starts the download with no progress callback.
        update(clientUpgradeRes, null);
    }

    /**
     * 开始下载
     */
    @Override
    public void update(final ClientUpgradeRes clientUpgradeRes, final UpgradeDownloadCallback callback) {
        UpdateServices updateServices = (UpdateServices) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(UpdateServices.class.getName());

        Bundle extParam = new Bundle();
        // Tags the download as started from this check flow; update_version carries the target
        // version.
        extParam.putString("upgrade_dialog_from_where", "upgrade_from_about_check");
        // 是否强制升级。
        boolean bIsForce = (clientUpgradeRes.resultStatus == 206 || clientUpgradeRes.resultStatus == 203);

        extParam.putString("update_version", clientUpgradeRes.upgradeVersion);
        // The download URL and full MD5 are chosen per CPU by UpgradeCpuSelectorHelper from the
        // response.
        updateServices.update(UpgradeCpuSelectorHelper.getDownloadURL(clientUpgradeRes),
                UpgradeCpuSelectorHelper.getFullMd5(clientUpgradeRes),
                bIsForce,
                extParam, callback);

        // After the download starts, the response is cached so it can be retried, and the update
        // dialog is reinitialized.
        updateServices.updateCacheJustForRetry(clientUpgradeRes);
        updateServices.reInitUpdateDialog();
    }

    @Override
    public String apkFilePath(ClientUpgradeRes clientUpgradeRes) {
        return UpdatePackageManager.getInstance().getUpgradeApkFilePath(clientUpgradeRes.upgradeVersion);
    }


    /**
     * 有新版本
     */
    private boolean hasNewVersion(ClientUpgradeRes clientUpgradeRes) {
        boolean hasNewVersion = false;
        if (clientUpgradeRes != null) {
            // 204 counts as a new version but is neither forced nor throttled by the 202 interval.
            hasNewVersion = clientUpgradeRes.resultStatus == 202
                    || clientUpgradeRes.resultStatus == 203
                    || clientUpgradeRes.resultStatus == 204
                    || clientUpgradeRes.resultStatus == 206;
        }
        LoggerFactory.getTraceLogger().debug(TAG, "hasNewVersion() " + hasNewVersion);
        return hasNewVersion;
    }

    /**
     * 更新静默升级信息缓存
     */
    private void updateSilentUpgradeInfo() {
        UpdateServices updateServices = (UpdateServices) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(UpdateServices.class
                .getName());
        // Both the service and the response are checked, so a null from either skips the
        // silent-upgrade cache update.
        if (updateServices != null && mClientUpgradeRes != null) {
            updateServices.updateUpgradeInfoCacheForSilent(mClientUpgradeRes);
        }
    }

    public static void setForceExitCallBack(UpgradeForceExitCallback upgradeForceExitCallback) {
        // Sets a static field on UpdateServicesImpl, so the callback is shared across the whole
        // process rather than held per instance.
        UpdateServicesImpl.upgradeForceExitCallback = upgradeForceExitCallback;
    }
}

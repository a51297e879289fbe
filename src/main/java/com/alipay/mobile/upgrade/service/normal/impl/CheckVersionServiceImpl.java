/*
 * Checks the server for a newer client version, caches the response, and on the UI path shows an
 * upgrade dialog or a toast. checkNewVersion runs the check on a NORMAL-schedule executor and
 * posts dialog work back to the main looper. checkHasNewVersion and getClientUpgradeRes run on the
 * caller's thread and return a status code or the raw response. All three share the cached
 * mClientUpgradeRes, fetched by CheckNewVersionBiz on first use. The normal dialog starts a
 * download through UpdateServices; the silent dialog installs an already downloaded APK.
 */
package com.alipay.mobile.upgrade.service.normal.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alipay.mobile.android.security.upgrade.R;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeCpuSelectorHelper;
import com.alipay.mobile.android.security.upgrade.log.LoggerUtils;
import com.alipay.mobile.android.security.upgrade.log.mainlink.MainLinkRecorder;
import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.util.ResourcesUtil;
import com.alipay.mobile.android.security.upgrade.util.SharePreferenceUtil;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.android.security.upgrade.util.UpgradeConstants;
import com.alipay.mobile.common.info.AppInfo;
import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.logging.api.utils.SdkVersionUtil;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.upgrade.service.CheckNewVersionBiz;
import com.alipay.mobile.upgrade.service.normal.CheckVersionService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.util.HashMap;
import java.util.Map;

public class CheckVersionServiceImpl implements CheckVersionService {
    protected static final String TAG = "CheckVersionServiceImpl";
    /**
     * Upgrade RPC response shared by every entry point. It is fetched lazily whenever it is null,
     * and nothing in this class resets it, so once a call succeeds, later checks reuse it without
     * another RPC. A failed RPC leaves it null, so the next call tries again.
     */
    private ClientUpgradeRes mClientUpgradeRes;

    @Override
    public void checkNewVersion(final Activity activity, final Drawable drawable) {
        // The check below makes a blocking RPC, so it is handed to a scheduled executor instead of
        // running on the caller's thread.
        TaskScheduleService taskService = (TaskScheduleService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());

        Runnable command = new Runnable() {

            @Override
            public void run() {
                try {
                    UpdateServices updateServices = (UpdateServices) LauncherApplicationAgent.getInstance()
                            .getMicroApplicationContext()
                            .getExtServiceByInterface(UpdateServices.class.getName());
                    if (updateServices == null) {
                        LoggerFactory
                                .getTraceLogger().debug("CheckVersionServiceImpl", "updateServices is null");
                        return;
                    }

                    // This check comes before the progress dialog is shown, so returning here
                    // leaves no dialog to dismiss.
                    if (updateServices.isUpdating()) {
                        LauncherApplicationAgent.getInstance().getMicroApplicationContext().Toast(
                                ResourcesUtil.getString(R.string.alipay_downloading_new_app), 1);

                        return;
                    }
                    // From here on, every path dismisses this dialog: dealDataInValid, both
                    // branches of dealHasNoNewVersion, dealHasNewVersion, and the catch block
                    // below.
                    LauncherApplicationAgent.getInstance().getMicroApplicationContext().showProgressDialog(ResourcesUtil.getString(R.string.about_check_new_app));
                    // The RPC is only issued when no earlier call has cached a response.
                    if (mClientUpgradeRes == null) {
                        LoggerFactory.getTraceLogger().debug("CheckVersionServiceImpl", "升级Rpc请求");
                        CheckNewVersionBiz biz = new CheckNewVersionBiz();
                        mClientUpgradeRes = biz.checkNewVersion();
                    }


                    // If the network check fails, control goes to dealHasNoNewVersion even when
                    // the status is in the upgrade set. For example, status 203 with a failing
                    // network condition is not 201, so the user sees the dealDataInValid error
                    // toast rather than the up-to-date toast.
                    if (hasNewVersion(mClientUpgradeRes) && UpdateUtils.checkNetWorkCondition(mClientUpgradeRes.netType)) {

                        // The response is pushed to the silent-upgrade cache before the dialog is
                        // scheduled, so that cache is filled even if no dialog ends up being
                        // shown.
                        if (UpdateUtils.checkRPCDataIsValid(mClientUpgradeRes)) {
                            updateSilentUpgradeInfo();
                            dealHasNewVersion(activity,drawable);
                        } else {
                            dealDataInValid();
                        }

                    } else {
                        dealHasNoNewVersion();
                    }
                } catch (Throwable e) {
                    // Dismissal is unconditional, so an exception thrown before showProgressDialog
                    // still results in a dismiss call.
                    LauncherApplicationAgent.getInstance().getMicroApplicationContext().dismissProgressDialog();
                    LoggerFactory.getTraceLogger().error("CheckVersionServiceImpl", "checkNewVersion() 异常", e);
                }
            }
        };
        // Errors inside the runnable never reach the caller; they are caught and logged inside
        // run().
        taskService.acquireExecutor(TaskScheduleService.ScheduleType.NORMAL).execute(command);

    }

    @Override
    public int checkHasNewVersion() {

        // This value is returned whenever the status is outside the upgrade set or the network
        // condition fails. Those cases are treated as "no new version", not as an error.
        int hasNewVersionResult = UpgradeConstants.HAS_NO_NEW_VERSION;
        try {
            if (mClientUpgradeRes == null) {
                //rpc 请求 检测是否有新版本
                LoggerFactory.getTraceLogger().debug("CheckVersionServiceImpl", "getClientUpgradeRes() Rpc请求");
                CheckNewVersionBiz biz = new CheckNewVersionBiz();
                mClientUpgradeRes = biz.checkNewVersion();
                LoggerFactory.getTraceLogger().debug("CheckVersionServiceImpl", mClientUpgradeRes == null ?
                        "返回结果为空" : "返回的状态：" + mClientUpgradeRes.resultStatus);
            }

            // These gates are the same as in checkNewVersion, but here nothing is shown; the
            // outcome is only turned into a return code.
            if (hasNewVersion(mClientUpgradeRes) && UpdateUtils.checkNetWorkCondition(mClientUpgradeRes.netType)) {
                if (UpdateUtils.checkRPCDataIsValid(mClientUpgradeRes)) {
                    hasNewVersionResult = UpgradeConstants.HAS_NEW_VERSION;
                    updateSilentUpgradeInfo();
                } else {
                    // Invalid key data is reported as an error even though the status says an
                    // upgrade exists.
                    hasNewVersionResult = UpgradeConstants.HAS_SOME_ERROR;
                }
            }

        } catch (RpcException e) {
            // Both catch blocks give the same result and differ only in the logged message. Any
            // failure, including a null resultStatus inside hasNewVersion, yields HAS_SOME_ERROR.
            hasNewVersionResult = UpgradeConstants.HAS_SOME_ERROR;
            LoggerFactory.getTraceLogger().error("CheckVersionServiceImpl", "getClientUpgradeRes() 升级rpc请求异常", e);
        } catch (Throwable e) {
            hasNewVersionResult = UpgradeConstants.HAS_SOME_ERROR;
            LoggerFactory.getTraceLogger().error("CheckVersionServiceImpl", "getClientUpgradeRes() 其他异常", e);
        }
        return hasNewVersionResult;
    }

    @Override
    public ClientUpgradeRes getClientUpgradeRes() {
        // Exceptions are logged and swallowed, so a failed fetch leaves the field null and the
        // next call retries the RPC.
        if (mClientUpgradeRes == null) {
            try {
                LoggerFactory.getTraceLogger().debug("CheckVersionServiceImpl", "getClientUpgradeRes() Rpc请求");
                CheckNewVersionBiz biz = new CheckNewVersionBiz();
                mClientUpgradeRes = biz.checkNewVersion();
            } catch (RpcException e) {
                LoggerFactory.getTraceLogger().error("CheckVersionServiceImpl", "getClientUpgradeRes() 升级rpc请求异常", e);
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error("CheckVersionServiceImpl", "getClientUpgradeRes() 其他异常", e);
            }

        }
        // Callers must handle null, which is returned when the RPC failed or returned nothing.
        return mClientUpgradeRes;
    }

    /**
     * Does nothing when the ext service is missing or no response is cached, so it is safe to call
     * before the RPC has succeeded.
     */
    private void updateSilentUpgradeInfo() {
        UpdateServices updateServices = (UpdateServices) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .getExtServiceByInterface(UpdateServices.class.getName());
        if (updateServices == null || mClientUpgradeRes == null) {
            return;
        }
        updateServices.updateUpgradeInfoCacheForSilent(mClientUpgradeRes);
    }

    //版本升级是否可用
    private boolean hasNewVersion(ClientUpgradeRes clientUpgradeRes) {


        boolean result = false;
        // Only the four listed status values count as an upgrade. Any other value, such as 201,
        // gives false, and a null response also gives false without reading resultStatus.
        if (null != clientUpgradeRes &&
                (clientUpgradeRes.resultStatus.intValue() == 202
                        || clientUpgradeRes.resultStatus.intValue() == 203
                        || clientUpgradeRes.resultStatus.intValue() == 204
                        || clientUpgradeRes.resultStatus.intValue() == 206)
                ) {
            result = true;
        }
        LoggerFactory.getTraceLogger().debug("CheckVersionServiceImpl", "hasNewVersion() " + result);
        return result;
    }

    /**
     * This is the shared error path: it writes a monitor log, shows the generic service-error
     * toast, and closes the progress dialog opened by checkNewVersion.
     */
    private void dealDataInValid() {
        LoggerUtils.writeUpdateMonitorLog("RPC-UPGRADE-DATA", "ABOUT-RPC-RES-KEY-DATA-NULL",
                "160526-04", "", "");
        LoggerFactory.getTraceLogger().debug("CheckVersionServiceImpl", "关于页面task升级关键数据不合法，不弹框");
        String error = ResourcesUtil.getString(R.string.about_serve_system_business);
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().Toast(error, 1);
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().dismissProgressDialog();
    }

    /**
     * 提示没有新的版本的内容，无论服务也是什么原因导致没有新的版本，都统一处理提示
     */
    private void dealHasNoNewVersion() {
        // Status 201 gets the about_is_new_client toast. A null response or any other status falls
        // through to the error path, so this method always dismisses the progress dialog.
        if (mClientUpgradeRes != null && mClientUpgradeRes.resultStatus.intValue() == 201) {
            String currentversionContent = ResourcesUtil.getString(R.string.about_is_new_client);
            LauncherApplicationAgent.getInstance().getMicroApplicationContext().Toast(currentversionContent, 1);
            LauncherApplicationAgent.getInstance().getMicroApplicationContext().dismissProgressDialog();
        } else {
            dealDataInValid();
            LoggerFactory.getTraceLogger().debug("CheckVersionServiceImpl", "dealHasNoNewVersion(),response is null or resultstatus less than 0");
        }

    }

    //有更新，根据升级的类型显示弹框
    private void dealHasNewVersion(final Activity activity, final Drawable drawable) {
        // The package state is computed on the worker thread before posting, and the runnable
        // captures it as a final value.
        final int upgradePackageState = UpdateUtils.checkUpgradePackageState(mClientUpgradeRes);
        Handler mHandler = new Handler(Looper.getMainLooper());
        // The activity check and the dialogs must run on the UI thread, so they are posted to the
        // main looper.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mClientUpgradeRes == null) {
                    return;
                }
                // The version is stored before the activity check, so it is recorded even when the
                // activity is gone or no dialog is shown.
                SharePreferenceUtil.setUpgradeVersion(mClientUpgradeRes.upgradeVersion);
                if(activity != null && !activity.isFinishing()){

                    // State 1 shows nothing, state 2 shows the silent dialog, and every other
                    // value shows the normal dialog.
                    if(1 == upgradePackageState){
                        LoggerFactory
                                .getTraceLogger().info("CheckVersionServiceImpl", "不弹任何框 ");
                        return;
                    }
                    if(2 == upgradePackageState){
                        // 静默升级弹框
                        showSilentDialog(mClientUpgradeRes,activity,drawable);
                        return;
                    }
                    // 其它升级包类型，普通弹框
                    showNormalDialog(mClientUpgradeRes,activity,drawable);
                    return;
                }
                LoggerFactory
                        .getTraceLogger().info("CheckVersionServiceImpl", "activity is null or activity is finishing");
            }
        });
        // This runs on the worker thread right after posting, so the progress dialog may close
        // before the posted runnable has executed.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().dismissProgressDialog();
    }

    //显示普通弹框
    protected void showNormalDialog(ClientUpgradeRes clientUpgradeRes, Activity activity,Drawable drawable) {
        String title = ResourcesUtil.getString(R.string.about_update_find_new_version);
        String msg = clientUpgradeRes.guideMemo;
        // The regex \\n matches a literal backslash followed by n, so a memo received as the text
        // "a\nb" is shown on two lines. An empty or null memo becomes an empty message.
        updateNormalAlertDialog(activity, clientUpgradeRes,
                title,
                TextUtils.isEmpty(msg) ? "" : msg.replaceAll("\\\\n", "\n"),
                ResourcesUtil.getString(R.string.about_update_now).toString(),
                ResourcesUtil.getString(R.string.about_update_next_time_to_choice),drawable);
    }
    //静默升级弹框
    protected void showSilentDialog(ClientUpgradeRes clientUpgradeRes, Activity activity,Drawable drawable) {
        // Unlike the other strings, this title is read from the activity's resources, which needs
        // a live activity; dealHasNewVersion checks for one before calling.
        String title = activity.getResources().getString(R.string.about_silent_update_find_new_version);
        String msg = clientUpgradeRes.guideMemo;
        updateSilentAlertDialog(activity, clientUpgradeRes,
                title,
                TextUtils.isEmpty(msg) ? "" : msg.replaceAll("\\\\n", "\n"),
                ResourcesUtil.getString(R.string.silent_update_install),
                ResourcesUtil.getString(R.string.silent_update_next_time),drawable
        );
    }
    private void updateSilentAlertDialog(final Activity activity,
                                         final ClientUpgradeRes result, String title, String msg, String positiveText, String negativeText, Drawable drawable) {
        try {
            // spmValue and the map holding resultStatus are shared by the show, confirm and cancel
            // behavior events, so all three carry the same parameters.
            final String spmValue = SdkVersionUtil.getVersion("com.alipay.mobile.android.security.upgrade.BuildConfig");
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("resultStatus", "" + result.resultStatus);
            final UpdateServices updateServices = (UpdateServices) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .getExtServiceByInterface(UpdateServices.class.getName());

            // Returns true for every key code and event, consuming all key presses while the
            // dialog is up, including back.
            DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

                @Override

                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // return true表示我们消费掉了disappear事件，DismissListener接收不到； false：会接收到
                    return true;
                }
            };

            // Tags the dialog as coming from the about-page check, so UpdateServices can tell it
            // apart from other callers of alert.
            Bundle bundle = new Bundle();
            bundle.putString("upgrade_dialog_from_where", "upgrade_from_about_check");

            // The confirm and cancel listeners are anonymous classes that hold result and
            // updateServices. The false flag and the bundle are passed through to alert without
            // change.
            updateServices.alert(activity,
                    drawable, title, msg, positiveText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoggerFactory.getMpaasLogger().behavior("Upgrade_Click_Silent_Sure", BizType.UPGRADE, spmValue, map);

                            LoggerUtils.writeUpdateMonitorLog("SILENT-UPGRADE",
                                    "AboutSilentUpgrade.install", "160201-05",
                                    "newversion", result.upgradeVersion);
                            // Click details and current and target versions are saved before
                            // installApk is called, so they are stored even if the install fails
                            // to launch.
                            reportClickInstall(result.upgradeVersion);
                            // 安装apk
                            UpdateUtils.installApk(UpdatePackageManager.getInstance()
                                    .getUpgradeApkFilePath(result.upgradeVersion));
                            // Only the cancel button calls dismiss() itself; on this button, both
                            // buttons end by calling reInitUpdateDialog.
                            updateServices.reInitUpdateDialog();
                        }
                    }, negativeText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoggerFactory.getMpaasLogger().behavior("Upgrade_Click_Silent_Cancel", BizType.UPGRADE, spmValue, map);
                            LoggerUtils.writeUpdateMonitorLog("SILENT-UPGRADE",
                                    "AboutSilentUpgrade.cancel", "160201-06",
                                    "newversion", result.upgradeVersion );
                            // The dialog is closed before reInitUpdateDialog, the same order as in
                            // the normal dialog's cancel handler.
                            dialog.dismiss();
                            updateServices.reInitUpdateDialog();
                        }
                    },onKeyListener,false,bundle);

            // These show events are logged right after alert returns. If alert throws, the catch
            // below skips them.
            LoggerFactory.getMpaasLogger().behavior("Upgrade_Show_Silent_Alert", BizType.UPGRADE, spmValue, map);
            LoggerUtils.writeUpdateMonitorLog("SILENT-UPGRADE",
                    "AboutSilentUpgrade.show","160201-04" ,
                    "newversion", result.upgradeVersion );
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error("CheckVersionServiceImpl", "updateSilentAlertDialog", e);
        }
    }
    //普通升级 弹框
    private void updateNormalAlertDialog(final Activity activity, final ClientUpgradeRes result, String title, String msg, String positiveText, String negativeText, Drawable drawable) {
        try {
            // Same analytics setup as the silent dialog; spmValue is the version reported for this
            // upgrade module's BuildConfig.
            final String spmValue = SdkVersionUtil.getVersion("com.alipay.mobile.android.security.upgrade.BuildConfig");
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("resultStatus", "" + result.resultStatus);
            final UpdateServices updateServices = (UpdateServices)LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(UpdateServices.class.getName());

            DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // return true表示我们消费掉了disappear事件，DismissListener接收不到； false：会接收到
                    return true;
                }
            };

            Bundle bundle = new Bundle();
            bundle.putString("upgrade_dialog_from_where", "upgrade_from_about_check");

            // The confirm button starts a download here, while the silent dialog's confirm button
            // installs an existing file.
            updateServices.alert(activity, drawable, title, msg, positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    LoggerFactory.getMpaasLogger().behavior("Upgrade_Click_Normal_Sure", BizType.UPGRADE, spmValue, map);
                    Behavor  realUpgradeBehavor = new Behavor();
                    realUpgradeBehavor.setSeedID("now");
                    realUpgradeBehavor.setUserCaseID("UC-SECURITY-ABOUT-151224-01");
                    realUpgradeBehavor.setRefViewID("remindUpgradeView");
                    realUpgradeBehavor.addExtParam("newversion", result.upgradeVersion);
                    LoggerFactory.getBehavorLogger().click(realUpgradeBehavor);
                    Bundle bundle = new Bundle();
                    bundle.putString("update_version", result.upgradeVersion);
                    // The URL and full-file MD5 come from the CPU selector helper, so both are
                    // chosen from the same response.
                    String downUrl = UpgradeCpuSelectorHelper.getDownloadURL(result);
                    String fullMD5 = UpgradeCpuSelectorHelper.getFullMd5(result);
                    // The bundle passes the target version along with the download; the false flag
                    // is forwarded to update unchanged.
                    updateServices.update(downUrl, fullMD5, false, bundle);
                    //保存升级对象
                    updateServices.updateCacheJustForRetry(result);
                    updateServices.reInitUpdateDialog();

                }

            }, negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LoggerFactory.getMpaasLogger().behavior("Upgrade_Click_Normal_Cancel", BizType.UPGRADE, spmValue, map);
                    Behavor  cancelUpgradeBehavor = new Behavor();
                    cancelUpgradeBehavor.setSeedID("later");
                    cancelUpgradeBehavor.setUserCaseID("UC-SECURITY-ABOUT-151224-02");
                    cancelUpgradeBehavor.setRefViewID("remindUpgradeView");
                    cancelUpgradeBehavor.addExtParam("newversion", result.upgradeVersion);
                    LoggerFactory.getBehavorLogger().click(cancelUpgradeBehavor);
                    // Dismiss comes before reInitUpdateDialog, matching the silent cancel path.
                    dialog.dismiss();
                    updateServices.reInitUpdateDialog();
                    LoggerFactory.getTraceLogger().debug("CheckVersionServiceImpl", "关于--普通弹框user cancel");
                }
            },onKeyListener, false, bundle);

            // Logged only after alert returns without throwing; if alert throws, the catch skips
            // this and the link commit.
            LoggerFactory.getMpaasLogger().behavior("Upgrade_Show_Normal_Alert", BizType.UPGRADE, spmValue, map);
            LoggerFactory.getTraceLogger().debug("CheckVersionServiceImpl", "关于--普通弹框");

            // endLink记录
            MainLinkRecorder.getInstance().endLinkRecordPhase("CHECK_UPDATE", "checkUpdate_Bombox_Time");
            // Only the normal dialog closes and commits the CHECK_UPDATE link record; the silent
            // dialog path does not touch it.
            MainLinkRecorder.getInstance().commitLinkRecord("CHECK_UPDATE");
            //记录openpage
            Behavor  openPageBehavor = new Behavor();
            // The open-page event records the normal dialog's view with the target version,
            // pairing with the now and later click events above.
            openPageBehavor.setUserCaseID("MM-20151224-1");
            openPageBehavor.setSeedID("aboutupdate");
            openPageBehavor.setViewID("remindUpgradeView");
            openPageBehavor.addExtParam("newversion", result.upgradeVersion);
            LoggerFactory.getBehavorLogger().openPage(openPageBehavor);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error("CheckVersionServiceImpl", "关于--普通弹框出现异常", e);
        }
    }

    /**
     * Saves the current and target versions in preferences when the install button is clicked,
     * probably so later code can compare them after the install.
     */
    private void reportClickInstall(String targetVersion) {

        Map<String, String> clickInstallMap = new HashMap<String, String>();
        clickInstallMap.put("newversion",targetVersion);
        LoggerUtils.writeUpdateMonitorLog("UPGRADE-CLICK-INSTALL-160216-001",
                "UPGRADE-SILENT-160323", "UpgradeClickInstall", clickInstallMap);

        String currentVersionStr = AppInfo.getInstance().getmProductVersion();

        // An empty current version is skipped, so any earlier stored value stays in place.
        if (!TextUtils.isEmpty(currentVersionStr)) {
            SharePreferenceUtil.setClickInstallCurrentVersion(currentVersionStr);
        }

        if (!TextUtils.isEmpty(targetVersion)) {
            // The target version is only stored when it is non-empty; the 11 is passed through to
            // SharePreferenceUtil unchanged.
            SharePreferenceUtil.setClickUpgradeTargetVersion(targetVersion, 11);
        }
    }
}

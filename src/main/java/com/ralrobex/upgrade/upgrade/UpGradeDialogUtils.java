/*
 * Shows the upgrade prompt for an mPaaS check result and drives the download that follows.
 * createUpGradeDialog stores the result, context and MPUpgrade in fields, decides from
 * resultStatus whether the prompt can be refused, builds and shows the dialog, and prepares the
 * progress dialogs. A click then either dismisses the prompt or calls startDownload, which starts
 * MPUpgrade.update and drives the download progress dialog through a DownloadCallback listener. A
 * shared CommonVarUtils flag is "1" while the prompt is showing and is reset to "0" on dismissal.
 */
package com.ralrobex.upgrade.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeForceExitCallback;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade;
import com.ralrobex.kittools.variate.CommonVarUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.upgrade.R;

public class UpGradeDialogUtils implements View.OnClickListener {
    private MPUpgrade mpUpgrade;
    private Context context;

    private Button refuseButton;
    private Button upVersionButton;
    private TextView versionDescView;
    private boolean forceUpdate = false;
    private Dialog upgradeDialog;
    private ClientUpgradeRes upgradeRes;
    private ProgressDialog checkingDialog;
    private ProgressDialog downloadProgressDialog;
    private Dialog placeholderDialog;

    /**
     * Values compared against ClientUpgradeRes.resultStatus; only 203 and 206 make the prompt
     * unrefusable.
     */
    private final static int STATUS_202 = 202;
    private final static int STATUS_203 = 203;
    private final static int STATUS_204 = 204;
    private final static int STATUS_206 = 206;

    /**
     * The context must be an Activity, because startDownload casts it.
     */
    public void createUpGradeDialog(ClientUpgradeRes upgradeRes, Context context, MPUpgrade mpUpgrade) {
        this.mpUpgrade = mpUpgrade;
        this.context = context;
        this.upgradeRes = upgradeRes;

        boolean forceExit = false;

        String title = context.getString(R.string.upgrade);
        // For example, resultStatus 206 sets forceExit, which hides the refuse button and blocks
        // dismissal by touching outside; 202, 204 and any other value leave both enabled.
        switch (upgradeRes.resultStatus) {
            case STATUS_202:// 非强制升级
                forceUpdate = true;
                break;
            case STATUS_203:// 强制升级
            case STATUS_206:
                forceUpdate = false;
                forceExit = true;
                break;
            case STATUS_204:
                forceUpdate = false;
                break;
            default:
                forceUpdate = false;
                String content = context.getString(R.string.unknown_upgrade_state) + upgradeRes.resultStatus;
                break;
        }

        //强制退出设置
        registerForceExitCallback();

        upgradeDialog = new Dialog(context, R.style.upDialog);
        upgradeDialog.setContentView(R.layout.upgrade_dialog);
        Window window = upgradeDialog.getWindow();
        // The width fills the screen and the area behind is dimmed by half; assigning flags
        // replaces any existing window flags with dim-behind alone.
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wl.dimAmount = 0.5f;
        window.setAttributes(wl);
        upgradeDialog.setCancelable(false);
        refuseButton = upgradeDialog.findViewById(R.id.refuse_btn);
        upVersionButton = upgradeDialog.findViewById(R.id.up_version);
        versionDescView = upgradeDialog.findViewById(R.id.version_desc);
        refuseButton.setVisibility(forceExit ? View.GONE : View.VISIBLE);
        // On Android, passing true here also turns cancelable back on, so a refusable prompt can
        // be closed with back, while a forced one stays uncancelable from the earlier
        // setCancelable(false).
        upgradeDialog.setCanceledOnTouchOutside(!forceExit);

        refuseButton.setOnClickListener(this);
        upVersionButton.setOnClickListener(this);
        versionDescView.setText(TextUtils.isEmpty(upgradeRes.guideMemo) ? "" : upgradeRes.guideMemo);
        // Runs however the prompt closes (refuse, upgrade or cancel), so the shared flag is reset
        // on each path.
        upgradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CommonVarUtils.upgradeDialogIsShow = "0";
                // 版本更新关闭的时候 发送消息给剪贴板控制
                LiveDataBus.getInstance().with("clipboardcode_dialog").postValue(null);
            }
        });

        upgradeDialog.show();
        CommonVarUtils.upgradeDialogIsShow = "1";


        // downloadProgressDialog is created only here, so the listener in startDownload depends on
        // this having run before a click reaches it.
        initProgressDialogs();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.refuse_btn) {
            if (upgradeDialog != null) {
                sendTrack("quit_update_click");
                upgradeDialog.dismiss();
            }
        } else if (id == R.id.up_version) {
            sendTrack("update_now_button_click");
            startDownload();
            // The download has already been requested, so the prompt closes and the progress
            // dialog appears once the download reports onPrepare.
            upgradeDialog.dismiss();
        }
    }


    /**
     * 版本弹出的时候点击的事件
     * @param s
     */
    private void sendTrack(String s) {
        // Without a stored result there is nothing to report, so no event is sent.
        if (upgradeRes == null) {
            return;
        }
        // 是否强制更新：1-是，0-否
        BuryingUtils.app_version_update_track(s, upgradeRes.newestVersion + "", upgradeRes.resultStatus == STATUS_203 || upgradeRes.resultStatus == STATUS_206 ? "1" : "0", upgradeRes.guideMemo);
    }

    /**
     * 开始下载新版本
     */
    private void startDownload() {
        // Throws ClassCastException if createUpGradeDialog was given a non-Activity context;
        // DownloadCallback also posts its events through this Activity.
        Activity activity = (Activity) context;
        DownloadCallback callback = new DownloadCallback(activity);
        mpUpgrade.update(upgradeRes, callback);

        // Cancel, finish and failure each reset the bar to 0 and close the dialog, so a later
        // download starts from an empty bar.
        callback.setDownloadListener(new UpDownloadListener() {
            @Override
            public void onPrepare() {
                downloadProgressDialog.show();
                downloadProgressDialog.setProgress(0);
            }

            @Override
            public void onProgress(int progress) {
                downloadProgressDialog.setProgress(progress);
            }

            @Override
            public void onCancel() {
                downloadProgressDialog.setProgress(0);
                downloadProgressDialog.cancel();
            }

            @Override
            public void onFinish() {
                downloadProgressDialog.setProgress(0);
                downloadProgressDialog.cancel();
            }

            @Override
            public void onFailed() {
                downloadProgressDialog.setProgress(0);
                downloadProgressDialog.cancel();
            }
        });
    }

    private void initProgressDialogs() {
        checkingDialog = new ProgressDialog(context);
        checkingDialog.setMessage(context.getString(R.string.checking_upgrade));
        checkingDialog.setCanceledOnTouchOutside(false);

        downloadProgressDialog = new ProgressDialog(context);
        downloadProgressDialog.setMessage(context.getString(R.string.downloading));
        downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Progress is shown against a maximum of 100; the user cannot cancel the dialog, so it
        // closes only through the listener's terminal events.
        downloadProgressDialog.setMax(100);
        downloadProgressDialog.setIndeterminate(false);
        downloadProgressDialog.setCancelable(false);
    }

    private void registerForceExitCallback() {
        // needForceExit returns false whatever forceExit is, and doForceExit does nothing; this
        // callback is replaced on each createUpGradeDialog call.
        mpUpgrade.setForceExitCallback(new UpgradeForceExitCallback() {
            @Override
            public boolean needForceExit(boolean forceExit, MicroApplicationContext microAppContext) {
                return false;
            }

            @Override
            public void doForceExit(boolean forceExit, MicroApplicationContext microAppContext) {
            }
        });
    }

}

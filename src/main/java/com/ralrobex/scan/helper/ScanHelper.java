/*
 * Starts a configured code-scanning screen and routes its outcome to a replaceable result
 * callback. scanCode builds a ScanConfig from fixed flags and the color and size fields, passes it
 * to ScanManager.startScan, and the anonymous callback forwards the result code and Intent to
 * handleScanResult. That method reads the success or error text and gives it to
 * scanResultCallBack, while a cancel is only logged. getScanHelper lazily creates one shared
 * instance, but the constructor is public, so each separate instance keeps its own callback and
 * colors.
 */
package com.ralrobex.scan.helper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ralrobex.scan.R;
import com.ralrobex.scan.callback.IScanResultCallBack;
import com.ralrobex.scan.callback.ScanCallback;
import com.ralrobex.scan.config.LaserStyle;
import com.ralrobex.scan.config.ScanConfig;
import com.calnolor.wheat.ability.tools.ResUtils;

public class ScanHelper {

    private final String logTag = "ScanHelper";

    /**
     * 安全二维码的链接标识
     */
    public static final String SAFE_QRCODE_URL = "peopledailyvideo";

    public static ScanHelper scanHelper;

    /**
     * 扫码结果回调函数，默认交给 ScanResultHandler（安全链接检查后跳转）
     */
    private IScanResultCallBack scanResultCallBack = new ScanResultHandler();

    /**
     * 扫码界面的颜色与文字大小配置
     */
    private String scanHintTextColor = "#FFFFFF";
    private String scanColor = "#FFAC8B";
    private String bgColor = "#00000000";
    private String statusBarColor = "#00000000";
    private String resultPointEdgeColor = "#FC4B05";
    private String resultPointColor = "#FFFFFFFF";
    private int scanHintTextSize = 14;

    public ScanHelper() {

    }

    public static ScanHelper getScanHelper() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both passed the first check from each creating an instance.
        if (scanHelper == null) {
            synchronized (ScanHelper.class) {
                if (scanHelper == null) {
                    scanHelper = new ScanHelper();
                }
            }
        }
        return scanHelper;

    }

    /**
     * 扫码
     */
    public void scanCode(Activity activity) {
        // The color and size fields are read only here, so their values count only for scans
        // started after they were set.
        ScanConfig scanConfig = new ScanConfig.Builder()
                .isShowVibrate(false)//  是否震动
                .isShowBeep(true)//  是否开启声音
                .isShowPhotoAlbum(true)//  是否显示相册
                .isShowLightController(true)//  是否显示灯光控制
                .setActivityOpenAnime(R.anim.activity_anmie_in)//  设置 Activity 打开动画
                .setActivityExitAnime(R.anim.activity_anmie_out)//  设置 Activity 退出动画
                .setScanHintText(ResUtils.getString(R.string.scan_focus))//  扫描框下方的提示文字
                .setScanHintTextColor(scanHintTextColor)// 扫描框下方，扫描文字的颜色
                .setScanHintTextSize(scanHintTextSize)// 扫描框下方，扫描文字的大小
                .setScanColor(scanColor)//  扫码框颜色
                .setSupportZoom(true)//  设置是否变焦
                .isShowZoomController(false)//  是否显示变焦控制器
                .setLaserStyle(LaserStyle.Line)//  扫码线的样式
                .setBgColor(bgColor)//  扫码框外的背景色
                .setScanFrameHeightOffsets(100)//  扫码框的偏移量
                .setFullScreenScan(true)//  是否全屏扫码
                .isShowResultPoint(true)//  是否显示扫码结果点
                .setResultPointConfigs(
                        36,
                        24,
                        3,
                        resultPointColor,
                        resultPointEdgeColor

                ).setStatusBarConfigs(statusBarColor, false)//  状态栏的背景色，是否切换状态栏文字颜色
                .setSupportMultiQRCode(true)//  设置是否开启多条码模式
                .builder();

        // The callback uses scanResultCallBack as it is when the result arrives, not when the scan
        // started.
        ScanManager.startScan(activity, scanConfig, new ScanCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent intent) {
                handleScanResult(resultCode, intent);
            }
        });
    }

    /**
     * Affects every later result from this instance, including one from a scan already open.
     */
    public void setScanResultCallBack(IScanResultCallBack scanResultCallBack) {
        this.scanResultCallBack = scanResultCallBack;
    }

    /**
     * 处理扫码的结果回调
     */
    private void handleScanResult(int resultCode, Intent intent) {
        // With no Intent, nothing is reported for any code, so even a cancel is not logged.
        if (intent == null) return;
        switch (resultCode) {
            // Code 0 means success, 1 means error and 2 means cancel, and any other code is
            // ignored. A missing extra reaches the callback as null.
            case 0:
                // 成功扫码
                String result = intent.getStringExtra("INTENT_KEY_RESULT_SUCCESS");
                // A null callback (setScanResultCallBack(null)) discards the scanned text.
                if (scanResultCallBack != null) {
                    scanResultCallBack.onScanSuccess(result);
                }
                break;
            case 1:
                // 扫码错误
                String error = intent.getStringExtra("INTENT_KEY_RESULT_ERROR");
                if (scanResultCallBack != null) {
                    scanResultCallBack.onScanError(error);
                }
                break;

            case 2:
                Log.e(logTag, "取消扫码");
                break;

            default:
                break;
        }
    }

}

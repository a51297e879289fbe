/*
 * Sets up the short-video SDK stack once through a shared helper that keeps an application
 * context. initShortVodSdk starts the HTTP client and downloader, registers the SDK on API 18+,
 * turns SDK logging off, picks a log folder, passes app name and version to EffectService, then
 * raises a global ready flag.
 */
package com.ralrobex.svideo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.aliyun.svideosdk.AlivcSdkCore;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.file.MyFileUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.svideo.base.http.EffectService;
import com.ralrobex.svideo.downloader.DownloaderManager;

import java.io.File;

public class ShortVodHelper {
    private static ShortVodHelper instance;
    private Context context;
    private String logPath;

    public ShortVodHelper(Context context){
        this.context = context;
    }

    /**
     * The first caller's context is kept; later calls return the same instance whatever context
     * they pass.
     */
    public static ShortVodHelper getVodHelper(Context context){
        if (instance == null){
            synchronized (ShortVodHelper.class){
                if (instance == null){
                    instance = new ShortVodHelper(context);
                }
            }
        }
        return instance;
    }

    public void initShortVodSdk(){ // 视频混合sdk初始化
        // 初始化http
        QupaiHttpFinal.getInstance().initOkHttpFinal();
        // 视频下载
        DownloaderManager.getInstance().init(context);

        // API 18及以上注册SDK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Below API 18 registration is skipped, but the remaining setup still runs.
            AlivcSdkCore.register(context);
        }

        // 设置log打印等级
        AlivcSdkCore.setLogLevel(AlivcSdkCore.AlivcLogLevel.AlivcLogClose);
        // 设置debug调试级别
        AlivcSdkCore.setDebugLoggerLevel(AlivcSdkCore.AlivcDebugLoggerLevel.AlivcDLClose);
        // The log path is chosen once per instance, so repeat calls neither recompute it nor call
        // setLogPath again.
        if (TextUtils.isEmpty(logPath)){
            File externalFilesDir = context.getExternalFilesDir("Log");
            // With no external files directory available, the path falls back to MyFileUtils' base
            // path plus /ShortVideo.
            if (externalFilesDir == null){
                logPath = MyFileUtils.getBasePath()+"/ShortVideo";
            }else {
                logPath = externalFilesDir.getAbsolutePath() + "/ShortVideo";
            }
            AlivcSdkCore.setLogPath(logPath);
        }

        EffectService.setAppInfo(context.getResources().getString(R.string.app_name), context.getPackageName(), DeviceUtil.getVersionName(context), DeviceUtil.getVersionCode(context));
        // Set last, so the flag becomes true only after every earlier step has returned.
        SpUtils.isShortVodSdkInitFinsh = true;
    }

    private void noOp() {}
}

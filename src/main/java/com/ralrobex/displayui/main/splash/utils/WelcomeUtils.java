/*
 * Static helpers for app startup and the main screen. Deep links carrying an "openwith?" query are
 * parsed into a parameter map, which may be reported to QQ and always feeds an app_start trace.
 * Location permission handling leads into the mPaaS version check in each branch; when no upgrade
 * dialog is shown, a clipboard-code check runs, followed by an easter-egg refresh. Other helpers
 * consume stored push data, filter cached adverts by date window and daily time slots, gate live
 * streaming on camera permission, and start third-party SDKs. State shared between calls lives in
 * static fields here and in SpUtils and CommonVarUtils globals.
 */
package com.ralrobex.displayui.main.splash.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade;
import com.orhanobut.logger.Logger;
import com.ralrobex.base_tingyun.TingYunSDKHelper;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.clipboardcode.ClipboardCodeBack;
import com.ralrobex.common.clipboardcode.ClipboardCodeUtil;
import com.ralrobex.common.constant.ConstantTool;
import com.ralrobex.common.constant.GloadLogicParams;
import com.ralrobex.common.permissions.IPmsCallBack;
import com.ralrobex.common.permissions.PermissionsUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.component.ui.AuthDialog;
import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.dialog.PlanListDialog;
import com.ralrobex.displayui.main.model.reportQQDataFetcher;
import com.ralrobex.displayui.main.vm.IReportQQListener;
import com.ralrobex.entity.custom.adv.AdvertsBean;
import com.ralrobex.entity.custom.comp.PopUpsBean;
import com.ralrobex.entity.custom.room.ToBeBroadcastLiveListBean;
import com.ralrobex.entity.response.BottomNavBean;
import com.ralrobex.entity.response.LaunchPageBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.image.ToolsUtil;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.system.ChannelUtil;
import com.ralrobex.kittools.variate.CommonVarUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.location.LocationUtils;
import com.ralrobex.network.NetManager;
import com.ralrobex.network.utils.HostUtil;
import com.ralrobex.sensorsdata.SensorsAnalyticsSDKHelper;
import com.ralrobex.svideo.common.utils.PermissionUtils;
import com.ralrobex.umeng.UmSdkHelper;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.base.QuickTrackingUtils;
import com.ralrobex.umeng.push.PushUtil;
import com.ralrobex.upgrade.upgrade.UpGradeDialogUtils;
import com.ralrobex.upgrade.upgrade.UpGradeListener;
import com.ralrobex.upgrade.upgrade.UpVersionCallBack;
import com.ralrobex.webview.util.H5ContainerUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelcomeUtils {

    public static void dealJumpUp(String pullData, String isFirst) {
        ProcessUtils.linkJump(true, pullData);
        String[] linkDataArr = pullData.split("openwith\\?");
        if (2 == linkDataArr.length) {
            String[] dataArrsP = linkDataArr[1].split("&");
            Map<String, Object> dataMap = new HashMap<>(16);
            for (String temp : dataArrsP) {
                // The split limit of 2 keeps any further "=" in the value, so "k=a=b" maps k to
                // "a=b". A pair with no "=" is dropped.
                String[] tempSub = temp.split("=", 2);
                if (tempSub.length > 1 && null != tempSub[0]) {
                    String val = tempSub[1];
                    try {
                        val = URLDecoder.decode(tempSub[1], "utf-8");
                    } catch (UnsupportedEncodingException unsupportedEncodingException) {
                        // If decoding fails, val still holds the raw encoded text, so the key is
                        // still stored.
                        unsupportedEncodingException.printStackTrace();
                    }
                    dataMap.put(tempSub[0], val);
                }
            }
            // The QQ report needs source "qqmobile" plus both method and params. With either
            // missing, only the app_start trace is sent.
            if (dataMap.get("source") != null && "qqmobile".equals(dataMap.get("source"))) {
                // 调用QQ上报接口
                if (dataMap.get("method") != null && dataMap.get("params") != null) {
                    String method = dataMap.get("method").toString();
                    String params = dataMap.get("params").toString();
                    new reportQQDataFetcher(new IReportQQListener() {
                        @Override
                        public void onReportSuccess(Object entity) {
                            Logger.t("reportQQ").d("onReportSuccess");
                        }
                    }).recordQQMethod(method, params);
                }
            }
            // Runs for every link that splits into two parts, whatever its source.
            isFirstRegisterBur(dataMap, isFirst);
        }
    }

    /**
     * A null map is replaced by one tagged utm_wakeup_source "Normal". A non-null map is changed
     * in place by adding is_first. The start time is taken from uptimeMillis, which counts from
     * boot and is unaffected by wall-clock changes.
     */
    public static void isFirstRegisterBur(Map<String, Object> dataMap, String isFirst) {
        if (dataMap == null) {
            dataMap = new HashMap<>();
            dataMap.put("utm_wakeup_source", "Normal");
        }
        dataMap.put("is_first", isFirst);
        ConstantTool.LAST_TIME_APP_START = SystemClock.uptimeMillis();
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "app_start", dataMap);
    }

    /**
     * mPaaS检查是否有新版本
     */
    public static void upVersion(Activity activity) {
        // With the mPaaS flag at 0 the check is skipped entirely, so no clipboard check or
        // easter-egg refresh follows.
        if (GloadLogicParams.MPAAS_INIT == 0) {
            return;
        }
        MPUpgrade upgrade = new MPUpgrade();
        MPLogger.setUserId(SpUtils.getUserId());
        MPLogger.setChannelId(ChannelUtil.getChannelName(activity));
        // Four outcomes run the same clipboard-code check: invalid data, no new version, a null
        // upgrade result and an exception. startCheck, isUpdating, alreadyDownloaded and onLimit
        // do nothing, so those paths never reach refreshEasterEggsData.
        UpVersionCallBack upVersionCallBack = new UpVersionCallBack(activity, new UpGradeListener() {
            @Override
            public void dealDataInValid() {
                ClipboardCodeUtil.dealClipboardCode(activity, 1, true, new ClipboardCodeBack() {
                    @Override
                    public void back(int result) {
                        if (result == 1) {
                            //剪切板暗号检查完毕,刷新彩蛋数据
                            refreshEasterEggsData();
                        }
                    }
                });
            }

            @Override
            public void dealHasNoNewVersion() {
                ClipboardCodeUtil.dealClipboardCode(activity, 1, true, new ClipboardCodeBack() {
                    @Override
                    public void back(int result) {
                        if (result == 1) {
                            //剪切板暗号检查完毕,刷新彩蛋数据
                            refreshEasterEggsData();
                        }
                    }
                });
            }

            @Override
            public void startCheck() {

            }

            @Override
            public void isUpdating() {

            }

            @Override
            public void alreadyDownloaded() {

            }

            @Override
            public void showUpgradeDialog(final ClientUpgradeRes clientUpgradeRes) {
                if (clientUpgradeRes != null) {
                    UpGradeDialogUtils upGradeDialogUtils = new UpGradeDialogUtils();
                    // The dialog receives the same MPUpgrade instance that performed the check.
                    upGradeDialogUtils.createUpGradeDialog(clientUpgradeRes, activity, upgrade);
                } else {
                    ClipboardCodeUtil.dealClipboardCode(activity, 1, true, new ClipboardCodeBack() {
                        @Override
                        public void back(int result) {
                            if (result == 1) {
                                //剪切板暗号检查完毕,刷新彩蛋数据
                                refreshEasterEggsData();
                            }
                        }
                    });
                }
            }

            @Override
            public void onException() {
                ClipboardCodeUtil.dealClipboardCode(activity, 1, true, new ClipboardCodeBack() {
                    @Override
                    public void back(int result) {
                        if (result == 1) {
                            //剪切板暗号检查完毕,刷新彩蛋数据
                            refreshEasterEggsData();
                        }
                    }
                });
            }

            @Override
            public void onLimit() {

            }
        });
        // The callback is attached before checkNewVersion so that every result of the check is
        // delivered to it.
        upgrade.setUpgradeCallback(upVersionCallBack);

        upgrade.checkNewVersion(activity);
    }

    /**
     * 刷新彩蛋数据
     */
    public static void refreshEasterEggsData() {
        // Nothing happens while the agreement dialog flag is "1". Otherwise the flag is reset to
        // "0", and null is posted on "easter_eggs_dialog"; observers treat the posting itself as
        // the trigger.
        if (!StringUtils.isEqual("1", CommonVarUtils.agreepomentDialogIsShow)) {
            CommonVarUtils.easterEggsCanShow = "0";
            LiveDataBus.getInstance().with("easter_eggs_dialog").postValue(null);
        }
    }

    /**
     * Holds the LocationUtils from the most recent requestLocation call, so onDestory can stop
     * that location session.
     */
    private static LocationUtils locationUtils;
    /**
     * 位置信息是否被获取过处理完成了
     */
    public static boolean locationIsShow = false;

    /**
     * 获取位置信息
     */
    public static void getLocation(FragmentActivity activity) {
        // A refusal persisted from an earlier launch skips the permission request. isShowLocation
        // stays true only while the request is pending, and each branch clears it before moving
        // on.
        if (!SpUtils.getRefusedLocation()) {
            CommonVarUtils.isShowLocation = true;
            PermissionsUtils.getLocation(activity, new IPmsCallBack() {
                @Override
                public void granted() {
                    CommonVarUtils.isShowLocation = false;
                    //权限通过获取位置信息
                    WelcomeUtils.requestLocation(activity);
                    /* 定位 在进行检查版本 */
                    locationIsShow = true;
                    WelcomeUtils.upVersion(activity);
                }

                @Override
                public void notGranted(boolean doNotAskAgain) {
                    CommonVarUtils.isShowLocation = false;
                    locationIsShow = true;
                    /* 定位 在进行检查版本 */
                    WelcomeUtils.upVersion(activity);
                    // The refusal is saved whether or not doNotAskAgain is set, so later launches
                    // take the else branch and never prompt again.
                    SpUtils.saveRefusedLocation(true);
                }
            });
        } else {
            CommonVarUtils.isShowLocation = false;
            locationIsShow = true;
            //不获取位置信息
            /* 定位 在进行检查版本 */
            WelcomeUtils.upVersion(activity);
        }
    }

    /**
     * Creates a new LocationUtils for every call and keeps only the latest in the static field.
     */
    public static void requestLocation(Context context) {
        locationUtils = new LocationUtils(context);
        locationUtils.startLocation();
    }

    /**
     * 开始直播
     *
     * @param isHaveLiveUp 即将开始的直播数量
     */
    public static void startLive(int isHaveLiveUp, BaseActivity baseActivity) {
        // Loading is stopped first because both branches lead away from the current screen.
        baseActivity.stopLoading();
        if (isHaveLiveUp > 0) {
            //有即将开始的直播
            PlanListDialog planListDialog = new PlanListDialog(baseActivity);
            planListDialog.show();
        } else {
            //无 ，开播
            //跳转
            ToBeBroadcastLiveListBean toBeBroadcastLiveListBean = new ToBeBroadcastLiveListBean();
            // The anchor-room jump receives a fresh bean whose only set field is type 1.
            toBeBroadcastLiveListBean.setType(1);
            ProcessUtils.jumpAnchorRoom(toBeBroadcastLiveListBean);
        }
    }

    /**
     * 看是否有推送数据需要处理的
     */
    public static void toPushActivity() {
        // Push data is handled only when the stored payload is non-empty. The click is tracked
        // before dispatch. Data and title are then cleared, so the same push is not handled on a
        // later call.
        String pushData = SpUtils.getpushData();
        if (!TextUtils.isEmpty(pushData)) {
            String pushJson = SpUtils.getPushJson();
            trackPushJumpClick(pushJson);
            PushUtil.dealPushMainActivity(pushData, SpUtils.getpushTitle());
            SpUtils.savePushData("");
            SpUtils.savePushTitle("");
        }
    }

    /**
     * The JSON must contain a "body" object with activity, text and title, plus a top-level
     * msg_id. The activity link is classified by getJumpContentType.
     */
    private static void trackPushJumpClick(String pushJson) {
        JSONObject jsonObject = JsonParseUtil.parseJsonObject(pushJson);
        JSONObject body = jsonObject.getJSONObject("body");
        String activity = body.getString("activity");
        String text = body.getString("text");
        String msgId = jsonObject.getString("msg_id");
        String title = body.getString("title");
        String contentType = getJumpContentType(activity);
        BuryingUtils.pushJumpClick(activity, msgId, title, contentType, text);
    }

    /**
     * 获取跳转页面类型
     *
     * @param activity 跳转链接
     * @return 页面类型，无法识别时为空串
     */
    private static String getJumpContentType(String activity) {
        // Query values here are not URL-decoded, unlike in dealJumpUp. A link without the marker,
        // or one reaching the switch with no skipType, throws. The catch then returns "".
        String contentType = "";
        try {
            String[] linkDataArr = activity.split("openwith\\?");
            String[] dataArrsP = linkDataArr[1].split("&");
            String val = "";
            Map<String, Object> dataMap = new HashMap<>();
            for (String temp : dataArrsP) {
                String[] tempSub = temp.split("=", 2);
                if (tempSub.length > 1) {
                    val = tempSub[1];
                    dataMap.put(tempSub[0], val);
                }
            }
            // These checks test the whole link text, not the parsed map. Examples:
            // "...openwith?pageType=subjectpage&pageId=12" returns "12", and any link containing
            // "pageType=homepage" returns "homepage".
            if (activity.contains("pageType=subjectpage")) {
                //专题页
                return (String) dataMap.get("pageId");
            } else {
                if (activity.contains("pageType=fanslist")) {
                    //粉丝列表
                    return "fanslist";
                } else if (activity.contains("pageType=homepage")) {
                    return "homepage";
                } else {
                    val = "";
                    String skipType = (String) dataMap.get("skipType");
                    // skipType "1" or "2" returns the contentType parameter, for example
                    // "...skipType=2&contentType=video" gives "video". skipType "3" returns "h5"
                    // only when the link contains "type=h5". Any other value returns "".
                    switch (skipType) {
                        case "1":
                        case "2":
                            val = "contentType";
                            contentType = (String) dataMap.get(val);
                            break;
                        case "3":
                            if (activity.contains("type=h5")) {
                                //web链接页
                                contentType = "h5";
                                return contentType;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentType;
    }

    /**
     * 从缓存广告中筛选出当前时间段可展示的广告
     *
     * @param newAdvertsList    筛选结果
     * @param bufferAdvertsList 缓存的广告
     * @param beginTimeL        判断所用时间，为0时取服务器时间
     */
    public static void handlerByDataAndShowonce(List<AdvertsBean> newAdvertsList, List<AdvertsBean> bufferAdvertsList, long beginTimeL) {
        //本地更新广告逻辑
        long curTime = HostUtil.serverTime;//获取服务器时间
        // Passing 0 means "now", measured by the server clock in HostUtil.serverTime rather than
        // the device clock.
        if (0 == beginTimeL) {
            beginTimeL = curTime;
        }
        // The day string is computed once from the chosen time and reused as the date for every
        // daily slot below.
        String beginTimeDay = TimeUtil.getDay(beginTimeL);
        try {
            for (AdvertsBean advertsBean : bufferAdvertsList) {
                // A show-once advert is kept only while its recorded count is -1, meaning it has
                // not been recorded yet.
                if (StringUtils.isEqual("1", "" + advertsBean.getShowOnce())) {
                    //仅展示一次的广告,判断是否是已经曝光过的
                    int recordCount = SpUtils.getRecordNormalAdvCount(0, advertsBean.getId());
                    if (recordCount != -1) {
                        continue;
                    }
                }
                long showTime = TimeUtil.time2timestamp(advertsBean.getStartTime());///展示开始时间
                long showEndTime = TimeUtil.time2timestamp(advertsBean.getEndTime());///展示结束时间
                // Both ends are inclusive: an advert whose start time equals beginTimeL is still
                // shown.
                if (beginTimeL < showTime || beginTimeL > showEndTime) {
                    //不在展示时间范围内
                    continue;
                }
                //每日展示时间段
                if (TextUtils.isEmpty(advertsBean.getDisplayTime())) {
                    // An advert with no daily display time is never shown, even inside its start
                    // and end dates.
                    continue;
                }
                // displayTime is split on "|" into slots and each slot on "-" into a start and an
                // end. Both are prefixed with the day string before parsing. A slot that does not
                // split into exactly two parts is ignored. Because both ends use the same day, a
                // slot whose end is earlier than its start never matches.
                String[] bootDateArr = advertsBean.getDisplayTime().split("\\|");
                if (bootDateArr.length > 0) {
                    for (String bootDate : bootDateArr) {
                        String[] bootDateArrSub = bootDate.split("-");
                        if (bootDateArrSub.length == 2) {
                            long auditTimeStart = TimeUtil.jsonToTimeInMillis2(beginTimeDay + " " + bootDateArrSub[0]);
                            long auditTimeEnd = TimeUtil.jsonToTimeInMillis2(beginTimeDay + " " + bootDateArrSub[1]);
                            if (beginTimeL >= auditTimeStart && beginTimeL <= auditTimeEnd) {
                                // The break stops at the first matching slot, so an advert is
                                // added at most once.
                                newAdvertsList.add(advertsBean);
                                break;
                            } else {
                                continue;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends filtering early. Adverts added before it stay in newAdvertsList.
            e.printStackTrace();
        }
    }

    /**
     * 是否执行跳转上拉链接
     *
     * @param mContext
     * @param isFirst  是否首次
     */
    public static void doJumpForPullUp(Activity mContext, String isFirst) {
        // 1、判断是否查询上拉需拉起
        if (!TextUtils.isEmpty(SpUtils.pulldata) && SpUtils.isPullup) {
            // The flag is cleared before processing, so the pulled link is handled once even if
            // dealJumpUp throws.
            SpUtils.isPullup = false;
            try {
                mContext.overridePendingTransition(R.anim.fade_in_out_from_1_to_1, R.anim.fade_in_out_from_1_to_1);
                dealJumpUp(SpUtils.pulldata, isFirst);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 用户登录和退出
     */
    public static void userLoginOut(Context activity) {
        // Posts false on the login channel and true on the clear-user-type channel; observers of
        // those keys react to the logout.
        LiveDataBus.getInstance().with("action_user_already_login").postValue(false);
        // 清除我的tab页面用户类型
        LiveDataBus.getInstance().with("clear_mine_user_type").postValue(true);
    }


    public static void gotoCrop(String path, Activity mContext) {
        File imageFile = new File(path);
        // A missing file is silently ignored and no crop screen opens.
        if (imageFile.exists()) {
            ToolsUtil.photoCrop(mContext, imageFile);
        }
    }

    /**
     * Two bars count as equal when their JSON serialisations match as strings. Field values are
     * compared through the serializer, not through object identity.
     */
    public static boolean checkTwoBottomDataSame(BottomNavBean oldData, BottomNavBean newData) {
        String oldJson = JsonUtils.convertObjectToJson(oldData);
        String newJson = JsonUtils.convertObjectToJson(newData);
        return oldJson.equals(newJson);
    }

    /**
     * True only when online login is set and a token is stored. checkMyTabUserInfo needs the token
     * to be absent, so at most one of the two is true for the same input.
     */
    public static boolean checkMyTabOnLogin(boolean isOnlineLogin) {
        return isOnlineLogin && !TextUtils.isEmpty(SpUtils.getUserToken());
    }

    public static boolean checkMyTabUserInfo(boolean isOnlineLogin) {
        return isOnlineLogin && TextUtils.isEmpty(SpUtils.getUserToken());
    }


    /**
     * 发视频校验
     */
    public static void uploadVideo(String userVideoAuthStatus) {
        BuryingUtils.masterVideoDialogClick();
        // Only "1" blocks publishing with a toast. Any other value, including null, opens video
        // capture. The click is tracked in both cases.
        if ("1".equals(userVideoAuthStatus)) {
            ////无视频发布权限
            ToastUtils.showShort(ResUtils.getString(R.string.no_videos_publish_granted));
        } else {
            ProcessUtils.takeVideoActivity();
        }
    }

    /**
     * 跳转认证失败界面
     */
    public static void authFail() {
        // The failure screen opens, and the attestation result is tracked with "0".
        ProcessUtils.jumpAuthFail();
        BuryingUtils.attestation_result_click("0");
    }

    /**
     * 设置白名单
     */
    public static void setWhitelistData(LaunchPageBean body) {
        // A null body or missing operation URL adds nothing. Otherwise the open-URL and JS-API-URL
        // lists each receive their value.
        if (body == null || body.getOperationUrl() == null) {
            return;
        }
        H5ContainerUtils.addWhiteListForOpen(body.getOperationUrl().getUrl());
        H5ContainerUtils.addWhiteListUrlForJs(body.getOperationUrl().getJsApiUrl());
    }

    /**
     * 用户认证成功
     */
    public static boolean isUserAuthorSuccess(String anchorCertificationStatus) {
        // Only the exact string "4" counts as success. Blank input returns false early.
        if (StringUtils.isBlank(anchorCertificationStatus)) {
            return false;
        }
        return "4".equals(anchorCertificationStatus);
    }

    /**
     * 检查相机权限后开始直播
     */
    public static void permissionsStartLive(int isHaveLiveUp, BaseActivity baseActivity) {
        // A destroyed or finishing activity is ignored because the dialog or jump would need a
        // live window.
        if (baseActivity == null || baseActivity.isDestroyed() || baseActivity.isFinishing()) {
            return;
        }
        // 有权限
        if (XXPermissions.isGranted(baseActivity, PermissionUtils.PERMISSION_NEW_CAMERA)) {
            startLive(isHaveLiveUp, baseActivity);
            return;
        } else {
            // 无权限，申请相机权限
            XXPermissions.with(baseActivity).permission(PermissionUtils.PERMISSION_NEW_CAMERA).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean allGranted) {
                    if (allGranted) {
                        ToastUtils.showShort("获取相机权限成功");
                    } else {
                        ToastUtils.showShort("获取部分权限成功，但部分权限未正常授予");
                    }
                    startLive(isHaveLiveUp, baseActivity);
                }

                @Override
                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                    // Denial clears loading, since startLive, which would otherwise do it, is not
                    // called.
                    baseActivity.stopLoading();
                    if (doNotAskAgain) {
                        ToastUtils.showShort("被永久拒绝授权，请手动授予录音和日历权限");
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        if (baseActivity == null || baseActivity.isDestroyed() || baseActivity.isFinishing()) {
                            return;
                        }
                        // Opens the app's permission settings for the denied permissions so the
                        // user can grant them manually.
                        XXPermissions.startPermissionActivity(baseActivity, permissions);
                    } else {
                        ToastUtils.showShort("获取机权权限失败");
                    }
                }
            });
        }
    }

    public static void showAuthDialog(Context contet) {
        AuthDialog authDialog = new AuthDialog(contet, new AuthDialog.OnButtonClickListener() {
            @Override
            public void onConfirm(AuthDialog dialog) {
                // Confirm dismisses the dialog before jumping to the authentication flow.
                dialog.dismiss();
                ProcessUtils.jumpAuth1();
            }
        });
        authDialog.show();
    }

    public static void onDestory() {
        // Only the most recent location session is stopped. If requestLocation was never called
        // this does nothing.
        if (locationUtils != null) {
            locationUtils.destroyLocation();
        }
    }

    public static void addClipboardCodeCallBack(BaseActivity activity) {
        //处理PopUP剪切板暗号界面
        LiveDataBus.getInstance().with("clipboardcode_dialog", PopUpsBean.class).observe(activity, data -> {
            dealClipboardCodeOnPopUp(activity, data);
        });
    }

    /**
     * 处理弹窗剪切板暗号回调
     *
     * @param data
     */
    private static void dealClipboardCodeOnPopUp(BaseActivity activity, PopUpsBean data) {
        // Uses the same arguments as the upgrade paths; a result of 1 leads to the easter-egg
        // refresh.
        ClipboardCodeUtil.dealClipboardCode(activity, 1, true, new ClipboardCodeBack() {
            @Override
            public void back(int result) {
                if (result == 1) {
                    //剪切板暗号检查完毕,刷新彩蛋数据
                    refreshEasterEggsData();
                }
            }
        });
    }

    /**
     * 同意协议后初始化三方SDK
     *
     * @param application
     */
    public static void initializeNowAfterAgree(Application application) {
        //启动听云 service
        TingYunSDKHelper.init(application);
        //给听云传入DeviceId
        TingYunSDKHelper.setUserIdentifier(DeviceUtil.getDeviceId(application));
        //启动神策
        SensorsAnalyticsSDKHelper.init(application, shouldEnableSensors());
        //保持神策自动页面浏览的开启状态
        SensorsAnalyticsSDKHelper.trackFragmentAppViewScreen();
        //通过自定义属性采集发行渠道
        SensorsAnalyticsSDKHelper.appInstall(ChannelUtil.getChannelName(application));
        //友盟
        UmSdkHelper.initUmSdk(application);
    }

    /**
     * Sensors collection is enabled only when the network URL tag equals "3". Any other value,
     * including null, returns false.
     */
    private static boolean shouldEnableSensors() {
        // 仅当地址标识为"3"时开启
        String urlTag = NetManager.getUrlTag();
        if ("3".equals(urlTag)) {
            return true;
        }
        return false;
    }
}

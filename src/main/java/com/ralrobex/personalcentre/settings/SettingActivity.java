/*
 * Drives the settings screen, one activity that swaps among three stacked panels and handles the
 * push and personalised-recommendation switches, cache clearing, logout and account cancellation.
 * initView binds the views and listeners, initData creates the DAO and location helper, and
 * initViewModel observes two view models whose callbacks update the switches and run post-logout
 * navigation. On every resume the four permission labels are rebuilt from a shared four-slot
 * boolean array. When location is granted, a location request can further demote the position
 * label based on its error code. Back presses, the title's left button and the cancel button all
 * go through one panel-stack routine.
 */
package com.ralrobex.personalcentre.settings;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.onekey.impl.OneKeyLoginHelperImpl;
import com.ralrobex.common.permissions.PermissionPageManagement;
import com.ralrobex.common.permissions.PermissionsUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.entity.response.RecUserCustomizeVo;
import com.ralrobex.kittools.deviceinfomodel.CacheDataManager;
import com.ralrobex.kittools.deviceinfomodel.ClearCache;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.location.LocationUtils;
import com.ralrobex.ormliteimpl.dao.UserInfoDao;
import com.ralrobex.ormliteimpl.model.UserInfoModel;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.settings.vm.ICreateCustomListener;
import com.ralrobex.personalcentre.settings.vm.IQueryCustomListener;
import com.ralrobex.personalcentre.settings.vm.ISettingListener;
import com.ralrobex.personalcentre.settings.vm.IUnsubscribe;
import com.ralrobex.personalcentre.settings.vm.IUserInfoListener;
import com.ralrobex.personalcentre.settings.vm.SettingViewModel;
import com.ralrobex.personalcentre.settings.vm.UserInfoViewModel;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.base.QuickTrackingUtils;
import com.ralrobex.umeng.push.PushUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Registered with ARouter under the settings route so it is opened by path; the NBS agent calls in
 * the lifecycle methods below bracket each callback for performance tracing.
 */
@NBSInstrumented
@Route(path = RouterConstants.PATH_SETTING)
public class SettingActivity extends BaseActivity{
    /**
     * 标题
     */
    private CustomTitleBar titleBar;
    /**
     * 推送开启状态
     */
    private ImageButton pushSwitch;
    /**
     * Its selected state mirrors the personalised-recommendation flag; after a tap it flips only
     * when the create-custom request succeeds.
     */
    private ImageButton personalizedSwitch;
    /**
     * 第一部分
     */
    private LinearLayout partOneLayout;
    /**
     * 第二部分
     */
    private LinearLayout partTwoLayout;
    /**
     * 第三部分
     */
    private LinearLayout partThreeLayout;
    /**
     * The cache label comes from CacheDataManager and is set to the fixed text 0M after clearing;
     * the other four are permission labels rewritten on every resume.
     */
    private TextView cacheSizeText, albumsStatusText,takePhotoStatusText,positionStatusText,microphoneStatusText;
    /**
     * 退出登录按钮
     */
    private Button logoutButton;
    /**
     * Tapping it calls ProcessUtils.userConceal with the fixed argument 6.
     */
    private TextView  logoutProtocolText;
    /**
     * Its logout result arrives through the observer set in initViewModel, while account
     * cancellation passes its own callback directly.
     */
    private UserInfoViewModel userInfoViewModel;
    private SettingViewModel settingViewModel;
    /**
     * Created in initData; it is cleared on logout and synced whenever user info loads
     * successfully.
     */
    private UserInfoDao userInfoDao;
    /**
     * Local copy of the push state, seeded from the stored push tag in initView and inverted on
     * each tap together with pushSwitch's selected state.
     */
    private boolean pushEnabled = false;
    /**
     * Starts true, so the switch shows as on until queryCustom answers; a null response also keeps
     * it true.
     */
    private boolean personalizedRecommendEnabled = true;
    /**
     * 是否开启权限 0-SD 1-Camera 2-position 3-Microphone
     */
    private  boolean[] permissionGranted = new boolean[4];

    /**
     * Created in initData and released in onDestroy; requestLocation returns without doing
     * anything while it is null.
     */
    private LocationUtils locationUtils;
    /**
     * Together with the next field, these are the two location error codes that make
     * handleLocationError show the position permission as not allowed; any other code shows it as
     * allowed.
     */
    private final int locationPermissionErrorCode = 13;
    private final int locationServiceErrorCode = 12;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    public void setTopMargin(int topMargin) {
        // The cast requires the title bar's parent to be a RelativeLayout; any other parent type
        // throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        layoutParams.topMargin = topMargin;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // The logout button is shown only while a non-empty user token is stored, so it reappears
        // or hides each time the user returns to this screen.
        if (!TextUtils.isEmpty(SpUtils.getUserToken())) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }
        // Rechecking on every resume picks up changes the user made in the system permission page
        // opened by openPermissionSettings.
        refreshPermissionStatus();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        pushSwitch = findViewById(R.id.rightswitch);
        personalizedSwitch = findViewById(R.id.ib_personalized_recommendations);
        partOneLayout = findViewById(R.id.ll_part1);
        partTwoLayout = findViewById(R.id.ll_part2);
        partThreeLayout = findViewById(R.id.ll_part3);
        cacheSizeText = findViewById(R.id.tv_cache_size);
        logoutButton = findViewById(R.id.btn_logout);
        albumsStatusText = findViewById(R.id.tv_albums);
        takePhotoStatusText = findViewById(R.id.tv_takephoto);
        positionStatusText = findViewById(R.id.tv_position);
        microphoneStatusText = findViewById(R.id.tv_microphone);
        logoutProtocolText = findViewById(R.id.tv_logout_protocol);
        // The screen always starts on part one; parts two and three are reached only from the
        // privacy and logout rows in onClick.
        partOneLayout.setVisibility(View.VISIBLE);
        partTwoLayout.setVisibility(View.GONE);
        partThreeLayout.setVisibility(View.GONE);
        pushSwitch.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Each tap flips pushEnabled and the switch together, reports the new state ("1"
                // on, "0" off) to analytics, then asks PushUtil to open or close push.
                if (pushEnabled){
                    //push 状态开启，--> 点击后 1.修改UI，2.设置关闭状态
                    pushEnabled = false;
                    pushSwitch.setSelected(false);
                    BuryingUtils.pushSwitchState("0");
                    PushUtil.closePush(SettingActivity.this);
                }else {
                    //push 状态关闭，--> 点击后 1.修改UI，2.设置开启状态
                    pushSwitch.setSelected(true);
                    pushEnabled = true;
                    BuryingUtils.pushSwitchState("1");
                    PushUtil.openPush(SettingActivity.this);
                }
            }
        });
        personalizedSwitch.setSelected(personalizedRecommendEnabled);
        personalizedSwitch.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Disabling the switch and showing loading stop a second request from starting
                // before the first answers; every create-custom callback re-enables it. The
                // request asks for the opposite of the current state: selected sends 0, unselected
                // sends 1.
                setIbPersonalizedRecommendationsClickable(false);
                startLoading();
                // Relies on settingViewModel, which initViewModel has already set before any tap
                // can reach this listener.
                settingViewModel.createCustom(personalizedSwitch.isSelected() ? 0 : 1);
            }
        });

        // Only the stored tag "0" means off; any other value, including null, turns the switch on.
        if ("0".equals(SpUtils.getPushSwitchTag())){
            pushEnabled = false;
            pushSwitch.setSelected(false);
        }else {
            pushEnabled = true;
            pushSwitch.setSelected(true);
        }
        logoutProtocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                ProcessUtils.userConceal(6);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Decided once at view setup, so these rows are not shown again on a later resume, even
        // after the user logs in.
        hideAccountSectionsIfLoggedOut();
    }

    /**
     * Unwinds the panel stack one level. For example, with part three showing, part one becomes
     * visible, the title resets to setting_title and part three hides; with only part one showing,
     * the activity finishes.
     */
    private void navigateBack() {
        if (partThreeLayout.getVisibility() == View.VISIBLE || partTwoLayout.getVisibility() == View.VISIBLE){
            //返回第一部分
            partOneLayout.setVisibility(View.VISIBLE);
            titleBar.setTitle(getString(R.string.setting_title));
        }

        if (partThreeLayout.getVisibility() == View.VISIBLE){
            //退出注销账号
            partThreeLayout.setVisibility(View.GONE);
        }else {
            if (partTwoLayout.getVisibility() == View.VISIBLE){
                partTwoLayout.setVisibility(View.GONE);
            }else {
                finish();
            }
        }
    }

    @Override
    public void onLeftClick(){
         navigateBack();
    }

    @Override
    protected void initData() {
        locationUtils=new LocationUtils(this);
        // Injection comes after the helper is created and before the DAO, which uses the
        // application context rather than the activity.
        ARouter.getInstance().inject(this);
        userInfoDao = new UserInfoDao(BaseApplication.getInstance());
        refreshCacheSize();

        BuryingUtils.setPageAction(-1);
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        // Runs only for logged-in users; otherwise the personalised switch keeps its default of
        // on.
        queryCustomIfLoggedIn();
        //隐私与权限访问
        BuryingUtils.privacyPageAction(4);
    }

    @Override
    protected void onDestroy() {
        // The location client is released before the base class tears down, and the null check
        // covers the case where initData never ran.
        if (locationUtils!=null){
            locationUtils.destroyLocation();
        }
        super.onDestroy();
    }

    /**
     * The array order fixes the meaning of each permissionGranted slot (0 storage, 1 camera, 2
     * fine location, 3 microphone). The label lines below and the indices passed to
     * openPermissionSettings in onClick must use the same order.
     */
    private void refreshPermissionStatus() {
        String[] perssions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO};
        for (int i = 0; i < perssions.length; i++){
            permissionGranted[i] = PermissionsUtils.checkPermission(this, perssions[i]);
        }
        albumsStatusText.setText(getString(permissionGranted[0] ? R.string.permission_allowed : R.string.permission_not_allow));
        takePhotoStatusText.setText(getString(permissionGranted[1] ? R.string.permission_allowed : R.string.permission_not_allow));
        positionStatusText.setText(getString(permissionGranted[2] ? R.string.permission_allowed : R.string.permission_not_allow));
        microphoneStatusText.setText(getString(permissionGranted[3] ? R.string.permission_allowed : R.string.permission_not_allow));
        // Slot 2 must already be filled in before this call, because the location check reads it.
        checkLocationPermission();
    }

    private void checkLocationPermission() {
        // Runs only when slot 2 passed the first check. A second check through PermissionChecker
        // can still reset the slot and the label to not allowed, and the location request starts
        // only if the slot is still true.
        if (permissionGranted[2]) {
            boolean checkOption = PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
            if (checkOption) {
                //未开启定位
                permissionGranted[2] = false;
                positionStatusText.setText(getString(R.string.permission_not_allow));
            }

            if (permissionGranted[2]) {
                requestLocation();
            }
        }
    }

    /**
     * Any exception from the label update is printed and swallowed; it is called from the
     * UI-thread runnable after cache clearing.
     */
    private void setCacheSizeText(String text) {
        try {
            cacheSizeText.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshCacheSize() {
        try {
            // If measuring the cache throws, the stack trace is printed and the label keeps its
            // layout text.
            cacheSizeText.setText(CacheDataManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void queryCustomIfLoggedIn() {
        if (checkLogin()) {
            settingViewModel.queryCustom();
        }
    }

    private void hideAccountSectionsIfLoggedOut() {
        // checkLogin comes from the base activity; when it is false, the account, feedback,
        // privacy and interest rows are all hidden.
        if (!checkLogin()) {
            findViewById(R.id.ll_account_and_safe).setVisibility(View.GONE);
            findViewById(R.id.ll_suggest).setVisibility(View.GONE);
            findViewById(R.id.ll_privacy).setVisibility(View.GONE);
            findViewById(R.id.ll_mine_interesting).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViewModel() {
        userInfoViewModel = getViewModel(UserInfoViewModel.class);
        userInfoViewModel.observeUserInfoListener(this, new IUserInfoListener() {
            @Override
            public void onGetUserInfoSuccess(UserInfoModel userInfoModel) {
                // A null model is ignored, and a failure does nothing, so the local table is left
                // as it was.
                if (null != userInfoModel) {
                    userInfoDao.syncUserInfo(userInfoModel);
                }
            }

            @Override
            public void onGetUserInfoFailed(String s) {

            }
        });
        userInfoViewModel.observeLoginOutListener(this, new ISettingListener() {
            @Override
            public void onLogoutSuccess(String msg) {
                handleLogoutSuccess(msg);
            }

            @Override
            public void onLogoutFailed(String errMsg) {
                // On failure the loading is stopped and the server message is toasted; the logout
                // button stays visible so the user can retry.
                stopLoading();
                ToastUtils.showShort(errMsg);
                Logger.d("失败");
            }
        });

        settingViewModel = getViewModel(SettingViewModel.class);
        settingViewModel.observeQueryCustomListener(this, new IQueryCustomListener() {
            @Override
            public void onQueryCustomSuccess(RecUserCustomizeVo recUserCustomizeVo) {
                  // Only a successful query changes the switch; the special-code and failure
                  // callbacks leave the current state untouched.
                  queryCustomSuccess(recUserCustomizeVo);
            }

            @Override
            public void onQueryCustomDealSpecialCode(int code, String message) {

            }

            @Override
            public void onQueryCustomFailed(String errMsg) {

            }
        });
        settingViewModel.observeCreateCustomListener(this, new ICreateCustomListener() {
            @Override
            public void onCreateCustomSuccess(int recomm) {
                // All three outcomes re-enable the switch and stop loading, but only success flips
                // the selection, so a failed or special-code request leaves the switch as it was.
                setIbPersonalizedRecommendationsClickable(true);
                stopLoading();
                personalizedSwitch.setSelected(!personalizedSwitch.isSelected());
            }

            @Override
            public void onCreateCustomFailed(String errMsg) {
                setIbPersonalizedRecommendationsClickable(true);
                stopLoading();
            }

            @Override
            public void onCreateCustomDealSpecialCode(int code, String errorMsg) {
                setIbPersonalizedRecommendationsClickable(true);
                stopLoading();
            }
        });
    }

    public void queryCustomSuccess(RecUserCustomizeVo recUserCustomizeVo){
        // A null response or ifCustom of 1 means enabled; any other value, for example 0, means
        // disabled.
        personalizedRecommendEnabled = recUserCustomizeVo == null || recUserCustomizeVo.getIfCustom() == 1;
        personalizedSwitch.setSelected(personalizedRecommendEnabled);
    }

    public void setIbPersonalizedRecommendationsClickable(boolean clickable) {
        personalizedSwitch.setClickable(clickable);
    }

    /**
     * Posts false on the login-state bus key and true on the clear-user-type key so other screens
     * can react. It toasts the server message or a default text, returns to the main page and
     * reinitialises one-key login.
     */
    private void handleUnsubscribeSuccess(String errMsg) {
        stopLoading();
        //注销账号结果埋点
        BuryingUtils.confirm_cancel_account_click(1);
        LiveDataBus.getInstance().with("action_user_already_login").postValue(false);
        LiveDataBus.getInstance().with("clear_mine_user_type").postValue(true);
        ToastUtils.showShort(TextUtils.isEmpty(errMsg) ? "注销成功" : errMsg);
        // 退出时切换到首页
        ProcessUtils.goMainPage();
        resetOneKeyLogin();
    }

    /**
     * Posts the same two bus events as cancellation, hides the logout button and toasts the server
     * message or a default. It then reports logout to analytics, signs the profile off the
     * tracking service and returns to the main page.
     */
    private void handleLogoutSuccess(String msg) {
        stopLoading();
        LiveDataBus.getInstance().with("action_user_already_login").postValue(false);
        LiveDataBus.getInstance().with("clear_mine_user_type").postValue(true);
        logoutButton.setVisibility(View.GONE);
        ToastUtils.showShort(TextUtils.isEmpty(msg) ? "你已退出登录" : msg);
        BuryingUtils.logoutClick();
        BuryingUtils.updateGolabParameter("0", "");
        //用户画像埋点
        QuickTrackingUtils.getInstance().doTraceUserPro(this, null);
        //友盟登出接口
        QuickTrackingUtils.getInstance().onProfileSignOff(this);
        // 退出时切换到首页
        ProcessUtils.goMainPage();
    }

    /**
     * Dispatches clicks by view id; the NBS enter and exit calls bracket the whole dispatch,
     * including the early branches.
     */
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.ll_suggest) {
            //反馈
            BuryingUtils.setPageAction(0);
            ProcessUtils.jumpFeedBack();
        } else if (id == R.id.ll_clear_cachedata) {
            //清理缓存
            BuryingUtils.setPageAction(1);
            // Nothing is cleared unless the positive button is pressed; the negative button only
            // closes the dialog.
            new AlertDialog(this).builder().setTitle("清除缓存").setMsg("此操作会清理一些占用缓存，是否确定？").setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // ClearCache runs as the Runnable of a new thread, so the deletion stays off
                    // the UI thread. Its completion callback hands the toast and label update to
                    // the UI thread through runOnUiThread.
                    Thread clearCacheThread = new Thread(new ClearCache(SettingActivity.this, new ClearCache.CacheNotificationListener() {
                        @Override
                        public void cleanOver() {
                            runOnUiThread(new Runnable() {
                                public transient NBSRunnableInspect nbsRunnableInspect = new NBSRunnableInspect();
                                @Override
                                public void run() {
                                    NBSRunnableInspect nBSRunnableInspect = this.nbsRunnableInspect;
                                    if (nBSRunnableInspect != null) {
                                        nBSRunnableInspect.preRunMethod();
                                    }
                                    ToastUtils.showShort("清理完成");
                                    // The label is set to a fixed 0M rather than measured again
                                    // after clearing.
                                    setCacheSizeText("0M");
                                    NBSRunnableInspect nBSRunnableInspect2 = this.nbsRunnableInspect;
                                    if (nBSRunnableInspect2 != null) {
                                        nBSRunnableInspect2.sufRunMethod();
                                    }
                                }
                            });
                        }
                    }));
                    clearCacheThread.start();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            }).show();

        } else if (id == R.id.ll_privacy) {
            // Switching panels only from part one stops a repeated tap from stacking panels;
            // navigateBack undoes it.
            if (partOneLayout.getVisibility() == View.VISIBLE) {
                //权限管理
                BuryingUtils.setPageAction(2);
                BuryingUtils.privacyPageAction(-1);
                partOneLayout.setVisibility(View.GONE);
                partTwoLayout.setVisibility(View.VISIBLE);
                titleBar.setTitle(getString(R.string.setting_privacy_title));
            }
        } else if (id == R.id.ll_logout) {
            if (partOneLayout.getVisibility() == View.VISIBLE) {
                //退出登录
                BuryingUtils.setPageAction(3);
                partOneLayout.setVisibility(View.GONE);
                partThreeLayout.setVisibility(View.VISIBLE);
                titleBar.setTitle(getString(R.string.setting_logout_title));
            }
        } else if (id == R.id.btn_logout) {
            //退出登录事件
            BuryingUtils.setPageAction(4);
            //1.发通知到草稿箱页面
            sendExitLoginBroadcast();

            //2.请求接口
            startLoading();
            // Starts the logout request, whose result comes back through the logout observer in
            // initViewModel. The surrounding steps run at once: the draft broadcast goes out
            // before it, and the user table is cleared and one-key login reset right after it,
            // without waiting for the server.
            userInfoViewModel.getLoginOut(this);

            //3.删除本地持久化数据
            userInfoDao.clearUserInfoTable();

            //4.重置一键登录
            resetOneKeyLogin();
        } else if (id == R.id.ll_albums) {
            //相册
            openPermissionSettings(0);
        } else if (id == R.id.ll_takephoto) {
            //拍照
            openPermissionSettings(1);
        } else if (id == R.id.ll_position) {
            //位置
            openPermissionSettings(2);
        } else if (id == R.id.ll_microphone) {
            //麦克风
            openPermissionSettings(3);
        } else if (id == R.id.ll_about) {
            BuryingUtils.setPageAction(5);
            ProcessUtils.jumpAbout();
        } else if (id == R.id.btn_cancel_ensure) {
            //确定注销账号
            startLoading();
            // Its success goes to handleUnsubscribeSuccess. On failure, loading stops, the error
            // is toasted and analytics records the cancel-page action with a result of 0.
            userInfoViewModel.goUnsubscribe(new IUnsubscribe() {
                @Override
                public void onUnsubscribeSuccess(String msg) {
                    handleUnsubscribeSuccess(msg);
                }

                @Override
                public void onLogoutFailed(String errMsg) {
                    stopLoading();
                    ToastUtils.showShort(errMsg);
                    BuryingUtils.cancelAccounPageAction();
                    //注销账号结果埋点
                    BuryingUtils.confirm_cancel_account_click(0);
                }
            });
        } else if (id == R.id.btn_cancel_logout) {
            // The cancel button uses the same unwinding as back, so from part three it returns to
            // part one.
            navigateBack();
        } else if (id == R.id.ll_account_and_safe) {
            ProcessUtils.toAccountSafetyActivity();
        } else if (id == R.id.ll_mine_interesting) {
            ProcessUtils.toInterestTagActivity(false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 发送广播到草稿箱
     */
    private void sendExitLoginBroadcast() {
        // An implicit broadcast carrying only the action string; any receiver registered for
        // exitLoginSaveDrafts gets it before the logout request is sent.
        Intent intent = new Intent();
        intent.setAction("exitLoginSaveDrafts");
        sendBroadcast(intent);
    }

    /**
     * 重置一键登录
     */
    private void resetOneKeyLogin() {
        // Creates a new helper and calls init each time, both after logout and after account
        // cancellation.
        new OneKeyLoginHelperImpl().init();
    }

    private void openPermissionSettings(int permissionType) {
        // The panel index (0 to 3) is reported to analytics before the system permission page
        // opens; the labels refresh in onResume when the user comes back.
        BuryingUtils.privacyPageAction(permissionType);
        Map<String, String> maps = new HashMap<>();
        maps.put("open_state", permissionGranted[permissionType] ? "1" : "0");
        PermissionPageManagement.goToSetting(SettingActivity.this);
    }

    @Override
    public void onBackPressed() {
        // System back is routed through the panel stack, so it closes a sub-panel before it closes
        // the activity.
        navigateBack();
    }

    /**
     * 定位权限
     */
    public void requestLocation() {
        if (locationUtils == null) {
            return;
        }

        // Both callbacks below pass the location's error code to handleLocationError, and a null
        // location is ignored.
        locationUtils.startLocation();
        locationUtils.setOnLocationSuccessListener(new LocationUtils.OnLocationSuccessListener() {
            @Override
            public void onLocationSuccess(AMapLocation mapLocation) {
                if (mapLocation != null) {
                    handleLocationError(mapLocation.getErrorCode());
                }

            }

            @Override
            public void onLocationFail(AMapLocation mapLocation) {
                if (mapLocation != null) {

                    handleLocationError(mapLocation.getErrorCode());
                }
            }
        });
    }

    private void handleLocationError(int errorCode) {
        // This can only lower slot 2 and the label. For example, a code of 12 or 13 shows not
        // allowed, while 0 or any other code shows allowed again.
        if (errorCode == locationServiceErrorCode || errorCode == locationPermissionErrorCode) {
            permissionGranted[2] = false;
            positionStatusText.setText(getString(R.string.permission_not_allow));
        } else {
            positionStatusText.setText(getString(R.string.permission_allowed));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
    // The touch event goes to the NBS gesture tracker first, then normal dispatch decides whether
    // it is consumed.
    NBSGestureInstrument.dispatchTouchEvent(ev);
    return super.dispatchTouchEvent(ev);
  }


  @Override
  protected String getTag() {
    // Returns the fixed class-name tag used by the base activity.
    return TAG;
  }

  private static final String TAG = "SettingActivity";

  public NBSTraceUnit _nbs_trace;

  @Override
  public boolean onKeyDown(int keyCode,KeyEvent event){
    return super.onKeyDown(keyCode,event);
  }

  @Override
  public void onRestart(){
    // The NBS begin and end calls wrap super.onRestart so the restart is timed.
    NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  public void onCreate(Bundle savedInstanceState) {
    // Tracing starts before super.onCreate, so the base class's view and view-model setup falls
    // inside the traced span.
    NBSTraceEngine.startTracing(this.getClass().getName());
    super.onCreate(savedInstanceState);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  public void onStart() {
    // The NBS application state monitor is told of the start and stop before the base class
    // handles them.
    NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
    super.onStop();
  }
}

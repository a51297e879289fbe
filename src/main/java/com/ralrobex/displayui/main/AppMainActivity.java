/*
 * Runs the app's main screen: it takes a user through the privacy agreement, the guide and the
 * splash, then builds the bottom tabs and the ViewPager2 pages from bottom-navigation data that
 * the MainViewModel returns. After that it reacts to LiveDataBus events for login and logout, tab
 * switches, bottom-bar theme and full-screen changes, and requests to publish. A tap on the
 * publish tab first queries the user status, then opens the publish dialog or one of the profile
 * dialogs. A publish event starts a chain in publishVideoListener: upload the cover and video,
 * fetch a video id, then publish the page. Progress reaches the floating upload card through
 * progressHandler. Each success or failure ends in resetPublishState, and failures first save a
 * draft.
 */
package com.ralrobex.displayui.main;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.hepler.ShareTools;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.PublishNotificationControlManager;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.base.BaseDialog;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.clipboardcode.ClipboardCodeUtil;
import com.ralrobex.common.constant.ConstantTool;
import com.ralrobex.common.constant.GloadLogicParams;
import com.ralrobex.common.dialog.SelectPicDialog;
import com.ralrobex.common.growth.GrowthCalculationManager;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.listener.UserActivityLifecycleCallbacks;
import com.ralrobex.common.net.NetStateChangeReceiver;
import com.ralrobex.common.oss.OssTokenManager;
import com.ralrobex.common.oss.OssUploadUtil;
import com.ralrobex.common.upLoad.UploadImageListener;
import com.ralrobex.common.upLoad.UploadImageViewModel;
import com.ralrobex.common.utils.GrayManager;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.VideoImageUtil;
import com.ralrobex.common.widget.GrayFrameLayout;
import com.ralrobex.component.comp.sublayout.utils.ColorUtils;
import com.ralrobex.component.ui.NotPerfectAuthDialog;
import com.ralrobex.component.ui.PerfectInformationAuthDialog;
import com.ralrobex.component.ui.adv.AdvLogicUtils;
import com.ralrobex.component.ui.channel.view.fragment.MainFragment;
import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.adapter.MainFragmentAdapter;
import com.ralrobex.displayui.main.dialog.PublishDialog;
import com.ralrobex.displayui.main.guide.GuideHelper;
import com.ralrobex.displayui.main.splash.UserNoticeActivity;
import com.ralrobex.displayui.main.splash.utils.SplashHelper;
import com.ralrobex.displayui.main.splash.utils.WelcomeUtils;
import com.ralrobex.displayui.main.splash.vm.AgreementViewModel;
import com.ralrobex.displayui.main.splash.vm.IAgreementListener;
import com.ralrobex.displayui.main.splash.vm.SplashViewModel;
import com.ralrobex.displayui.main.vm.IConfigDataListener;
import com.ralrobex.displayui.main.vm.IMainDataListener;
import com.ralrobex.displayui.main.vm.IMainLiveListener;
import com.ralrobex.displayui.main.vm.IMourningDataListener;
import com.ralrobex.displayui.main.vm.IRecordPushUserListener;
import com.ralrobex.displayui.main.vm.MainViewModel;
import com.ralrobex.displayui.main.vm.MourningViewModel;
import com.ralrobex.displayui.main.vm.RecordPushUserModel;
import com.ralrobex.displayui.main.widget.CreatorSettledInPopupWindow;
import com.ralrobex.entity.LoginDataChangeUtils;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.request.PublishVideoReq;
import com.ralrobex.entity.response.AuthorInfoBean;
import com.ralrobex.entity.response.BottomNavBean;
import com.ralrobex.entity.response.LabelListBean;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.entity.response.MourningModelBean;
import com.ralrobex.entity.response.OssBucketBean;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.entity.response.UserAuditBean;
import com.ralrobex.entity.response.UserStatusBean;
import com.ralrobex.entity.response.VideoIdBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.deviceinfomodel.ScreenUtils;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.kittools.textspannable.OnTextClickListener;
import com.ralrobex.kittools.textspannable.TextSpannableUtil;
import com.ralrobex.kittools.variate.CommonVarUtils;
import com.ralrobex.kittools.views.TextViewUtils;
import com.ralrobex.live.room.activity.AnchorRoomActivity;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.ormliteimpl.dao.VideoDraftsDao;
import com.ralrobex.ormliteimpl.model.UserInfoModel;
import com.ralrobex.ormliteimpl.model.VideoDraftsModel;
import com.ralrobex.personalcentre.settings.vm.ILoginUserDataListener;
import com.ralrobex.personalcentre.settings.vm.IUserAuditDataListener;
import com.ralrobex.personalcentre.settings.vm.UserAuditViewModel;
import com.ralrobex.personalcentre.settings.vm.UserInfoViewModel;
import com.ralrobex.personalcentre.userinfo.vm.IModifyBasicUserInfoListener;
import com.ralrobex.personalcentre.userinfo.vm.IModifyOtherUserInfoListener;
import com.ralrobex.publish.bean.VideoParams;
import com.ralrobex.publish.datafetcher.PublishVideoDataFetcher;
import com.ralrobex.publish.listener.DialogButtonClickListener;
import com.ralrobex.publish.listener.PublishVideoListener;
import com.ralrobex.publish.view.UploadFileProgressView;
import com.ralrobex.routermanager.router.WdRouterRule;
import com.ralrobex.routermanager.router.provider.ISelfInfoProvicer;
import com.ralrobex.routermanager.router.provider.IStartTaskProvider;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.PublishVideoErrorQtTrack;
import com.ralrobex.umeng.analytics.PublishVideoTrack;
import com.ralrobex.umeng.push.NotificationBrodCast;
import com.ralrobex.umeng.push.PushUtil;
import com.umeng.message.PushAgent;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main activity for the app.
 * <p>
 * Handle the main page logic, such as bottom tab initialization, ViewPager2 initialization, tab
 * switching logic, login status update, etc.
 */
@Route(path = RouterConstants.PATH_MODULE_Main)
@NBSInstrumented
public class AppMainActivity extends BaseActivity implements DialogButtonClickListener {

    /**
     * Shown only when the publish request succeeds; upload progress alone is capped at
     * PROGRESS_NEAR_COMPLETE (0.99) by progressHandler, so the bar reads 100% only once the page
     * is actually published.
     */
    private static final float PROGRESS_COMPLETE = 1.0f;
    private static final float PROGRESS_NEAR_COMPLETE = 0.99f;
    /**
     * These public views are looked up in initViews; finishPage makes the bar, its gray wrapper
     * and the pager visible once the splash is over.
     */
    public GrayFrameLayout bottomBarGrayLayout;
    public TabLayout mainBottomBar;
    public ConstraintLayout rootView;
    public ViewPager2 mainViewPager;
    public ImageView welcomeIvLogo;
    public FrameLayout flsplashContainer;
    /**
     * Top bar height set through setTopMargin.
     */
    public int topBarHeight;
    private static final String LOG_TAG = "AppMainActivityLog";
    /**
     * Both helpers are created in onCreate before initView, because initViews and startTaskInMain
     * use them right away.
     */
    private GuideHelper guideHelper;
    private SplashHelper splashHelper;
    private MainViewModel mainViewModel;
    private MainFragmentAdapter mainFragmentAdapter;
    /**
     * Latest result of qryUserStatus. handleUserStatus and the publish dialog callbacks read it at
     * the moment of use. onGetCreatorInfoSuccess overwrites its liveSwitch, so whichever of the
     * two replies arrives last decides the live button.
     */
    private UserStatusBean userStatus;
    private PublishDialog publishDialog;
    /**
     * Set only by startPublishFlow, so only the status reply that follows a publish tap opens the
     * publish flow. The routine refreshes from appMainResume only cache the status.
     */
    private boolean pendingUserStatusCheck;
    /**
     * Null until the first successful bottom-bar reply. setupTabLayout, refreshTabIcons and the
     * tab listener all index into its menus by tab position.
     */
    private BottomNavBean bottomNavBean;
    private UserInfoViewModel userInfoViewModel;
    private UploadImageViewModel uploadImageViewModel;
    private NotPerfectAuthDialog notPerfectAuthDialog = null;
    /**
     * Filled from the login user data and passed into the perfect-info dialog. Both are cleared on
     * the clear_mine_user_type event, so the next user does not see the previous user's values.
     */
    private String userName = "";
    private String userHeadUrl = "";
    /**
     * Lets the perfect-info dialog open automatically only once from the mine tab. It is reset to
     * true on logout.
     */
    private boolean firstInfoCheck = true;
    /**
     * Routes onActivityResult. While true, results 101, 102 and crop feed the head-photo dialog;
     * otherwise every result is re-posted on the bus. The perfect-info dialog's dismiss listener
     * clears it.
     */
    private boolean selectingHeadPhoto;
    /**
     * Becomes true only when both the name audit and the head-photo audit report "1". It is read
     * when user data is loaded for the publish path.
     */
    private boolean userAuditPassed;
    /**
     * OSS upload parameters for head images, chosen by pickOssParams from the bucket list. It
     * stays null until a matching entry arrives.
     */
    private OssParamsBean ossParams;
    private PerfectInformationAuthDialog perfectInfoDialog;
    /**
     * Guard that makes finishPage run only once. It also gates clipboard-code handling on later
     * resumes.
     */
    private boolean welcomeFinished = false;
    private CreatorSettledInPopupWindow creatorSettledPopup;
    /**
     * Set when the user taps agree in mode 1 or 3 during this session. startDelayedTasks then
     * skips startPrivate and observeAgreement, because the agree path has already run them.
     */
    private boolean agreementAccepted = false;
    /**
     * The first onResume only sets this flag. Later resumes refresh status, handle clipboard
     * codes, dismiss the creator popup and reapply the immersive bar.
     */
    private boolean resumedOnce ;
    /**
     * Taken from the mourning-mode config and passed to the creator popup.
     */
    private boolean myChannelOpen;
    /**
     * Selects the immersive set of tab icons, colours and bottom-bar background instead of the
     * normal set.
     */
    private boolean immersiveBackground = false;
    /**
     * While true, refreshBottomBarAlpha makes the bottom bar background almost transparent.
     */
    private boolean videoPortraitFull = false;
    /**
     * Passed to every doJumpForPullUp call.
     */
    private String pullUpParam = "0";
    private MourningViewModel mourningViewModel;
    private VideoParams videoParams;

    /**
     * Upload card and progress view that appear while a video publish is running. This activity
     * receives their menu clicks through onDialogItemClick.
     */
    private CardView uploadCardView;
    private UploadFileProgressView uploadProgressView;
    private VideoDraftsDao videoDraftsDao;
    /**
     * Id of the draft being republished; 0 means the video did not come from the drafts box. Used
     * to update the draft on failure or delete it on success.
     */
    private int draftsVideoId;
    /**
     * Request built by the publish page and filled in during upload with the cover picture and
     * video ids. Null means no publish is in progress.
     */
    private PublishVideoReq publishReq;
    /**
     * A new fetcher is made per publish and kept so that cancelUploadTask can reach it.
     * resetPublishState drops it.
     */
    private PublishVideoDataFetcher publishDataFetcher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_app;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        setIntent(intent);
        if(TextUtils.isEmpty(SpUtils.getUserToken())){
            selectCurrentTab();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        unMvvm = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_app);
        // The flag is false once the privacy agreement has been accepted, so the privacy-agreed
        // broadcast goes out on every launch after the first.
        if(!SpUtils.isFirstAgreementFlag()){
        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(AppMainActivity.this);
        }
        // onResume's pull-up branch runs only while this flag is false.
        SpUtils.isAppMainCreate = true;
        SpUtils.saveNoUseWifiForVideo(true);
        SpUtils.saveNoUseWifiForLive(true);
        // Listens for exitLoginSaveDrafts; onDestroy unregisters it.
        registerExitLoginSaveDraftsBroadcastReceiver();
        // Clears any running-upload flag left in storage, so onUploadVideo does not refuse a new
        // upload after a fresh start.
        SpUtils.setUploadVideoStatusIsComplete();
        guideHelper = new GuideHelper(this);
        splashHelper = new SplashHelper(this);
        initView();
        // Runs after initView so that the login-time bucket fetch at its end finds
        // uploadImageViewModel already created.
        observeUserInfo();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initView() {
        initViews();
        if (ScreenUtils.isSmallScreen()) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mainViewPager.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        splashHelper.onPause();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        splashHelper.onStop();
        super.onStop();
    }

    @Override
    protected String getTag() {
        return "MainActivity";
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // This branch is for a resume after the app was pulled up from outside while this activity
        // was not freshly created.
        if(SpUtils.isPullup && !SpUtils.isAppMainCreate){
            if("1".equals(CommonVarUtils.agreepomentDialogIsShow)){ // 在隐私、更新弹窗显示时，不执行如下方法
                NBSAppInstrumentation.activityResumeEndIns();
                return;
             }
            // If the agreement has still not been accepted, the agreement dialog opens in mode 3;
            // otherwise the pull-up jump runs at once.
            if(SpUtils.isFirstAgreementFlag()){
                showAgreementDialog(3, -1, -1);
            }else{
                WelcomeUtils.doJumpForPullUp(AppMainActivity.this,pullUpParam);
            }
        }

        // Skipped on the first resume, when creation-time code has just done the same work.
        if (resumedOnce) {
            appMainResume(false);
            if(welcomeFinished){
                // If a clipboard-code popup already triggered a jump, coming back only hides the
                // popup; otherwise the clipboard is checked again. Tab 0 counts as home.
                if(ClipboardCodeUtil.isClipboardCodePopJump){
                    ClipboardCodeUtil.hideClipboardCodePop();
                }else {
                    boolean isHome = (mainViewPager != null) && (mainViewPager.getCurrentItem() == 0);
                    ClipboardCodeUtil.dealClipboardCode(this, 2, isHome,null);
                }
            }

            if (creatorSettledPopup != null) {
                creatorSettledPopup.dismissPopupWindow(false);
            }
            // Posted to the root view so the full-screen dark-font bar is applied after the
            // pending layout pass.
            rootView.post(() -> applyImmersiveBar());
        } else {
            resumedOnce = true;
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void applyImmersiveBar() {
        ImmersionBar.with(this)
                .fullScreen(true)
                .statusBarDarkFont(true)
                .init();
    }

    public void changePhoneStatusBarWhiteOrBlack(boolean isWhite) {
        if (isWhite) {
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM);
        } else {
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);
        }
    }

    /**
     * Registers an observer bound to this lifecycle and then requests the audit state. A failure
     * leaves userAuditPassed as it was.
     */
    private void queryUserAudit() {
        UserAuditViewModel userAuditViewModel = getViewModel(UserAuditViewModel.class);
        userAuditViewModel.observeUserInfoListener(this, new IUserAuditDataListener() {
            @Override
            public void onGetUserAuditSuccess(UserAuditBean userAuditBean) {
                if (userAuditBean != null) {
                    String nAuditStatus = userAuditBean.getUserNameAuditStatus();
                    String hAuditStatus = userAuditBean.getHeadPhotoAuditStatus();
                    if ("1".equals(nAuditStatus) && "1".equals(hAuditStatus)) {
                        userAuditPassed = true;
                    }
                }
            }

            @Override
            public void onGetUserAuditFailed(int resultCode, String desc) {

            }
        });

        userAuditViewModel.getUserAudit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseFragment baseFragment = currentBaseFragment();
        if (baseFragment != null) {
            boolean result = baseFragment.onKeyDown(keyCode, event);
            if (result) return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        BaseFragment baseFragment = currentBaseFragment();
        if (baseFragment != null) {
            boolean result = baseFragment.onKeyUp(keyCode, event);
            if (result) return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The splash player is released before super.onDestroy. The tab listener is removed so the
        // bar no longer calls back into this activity.
        splashHelper.releasePlayer();
        super.onDestroy();
        WelcomeUtils.onDestory();
        if (mainBottomBar != null) {
            mainBottomBar.removeOnTabSelectedListener(tabSelectedListener);
        }
        // Any exception is ignored here. The network receiver is registered only after the
        // agreement, and the notification receiver only in appMainafterCreate(false), so either
        // may not be registered at this point.
        try {
            NetStateChangeReceiver.unRegisterReceiver(this);
            NotificationBrodCast.unRegisterReceiver(this);
        } catch (Exception exception) {
        }
        // Clears any pending integral-page jump so it cannot fire in a new instance.
        SpUtils.saveIntegralPage(-1);
        // Drops all publish state along with the activity.
        resetPublishState();
        unRegisterExitLoginSaveDraftsBroadcastReceiver();
        if (publishDialog != null) {
            publishDialog = null;
        }
        if (creatorSettledPopup != null) {
            creatorSettledPopup.releaseTimer();
            creatorSettledPopup = null;
        }
        if (myChannelOpen) {
            myChannelOpen = false;
        }
    }

    @Override
    protected void setNetStateObserver(boolean isObserver) {
        // Registers the network receiver before handing off to the base class's observer setup.
        NetStateChangeReceiver.registerReceiver(this);
        super.setNetStateObserver(isObserver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareTools.getInstance().onActivityResultInShare(requestCode, resultCode, data);
        if (selectingHeadPhoto) {
            if (requestCode == 101 && resultCode == RESULT_OK) {
                List<String> mSelected = Matisse.obtainPathResult(data);
                // Only the first selected image is used. Cropping starts only when
                // checkFileMaxSize returns false for the 2M limit.
                if(mSelected.size()>0){
                    boolean tag = OssUploadUtil.getInstance(AppMainActivity.this).checkFileMaxSize(mSelected.get(0),"2M");
                    if(!tag){
                        WelcomeUtils.gotoCrop(mSelected.get(0),this);
                    }
                }
            } else if (requestCode == 102 && resultCode == RESULT_OK) {
                // Request 102 is the camera, started by openHeadPicker. The photo path is read
                // from the base activity and checked against the same 2M limit before cropping.
                String photoPath = getPhotoPath();
                boolean tag = OssUploadUtil.getInstance(AppMainActivity.this).checkFileMaxSize(photoPath,"2M");
                if(!tag){
                    WelcomeUtils.gotoCrop(photoPath,this);
                }
            } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
                // The cropped file's path becomes the dialog's head image. It is uploaded only
                // when the user confirms.
                if (data == null) return;
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null&&perfectInfoDialog!=null) {
                    perfectInfoDialog.setHeadStr(resultUri.getPath());
                }
            }
        } else {
            // Results unrelated to the head photo are re-posted as an EventMessage carrying the
            // request code, result code and intent, so that fragments observing
            // on_activity_result_event can handle their own results.
            EventMessage message = new EventMessage("on_activity_result_event");
            message.putExtra("requestCode", requestCode);
            message.putExtra("resultCode", resultCode);
            message.putExtra("intent", data);
            LiveDataBus.getInstance().with("on_activity_result_event").postValue(message);
        }
    }

    @Override
    public void onBackPressed() {
        // Passing true moves the task back even when this activity is not the root of its task;
        // onKeyDown passes false, which acts only for a root activity.
        moveTaskToBack(true);
    }

    private void startPublishFlow() {
        // Logged-out users go to the one-key login page and no status requests are made.
        if (TextUtils.isEmpty(SpUtils.getUserToken())) {
            ProcessUtils.toOneKeyLoginActivity();
            return;
        }
        // The flag must be set before the requests go out, so the status reply knows to continue
        // into handleUserStatus. The creator info and audit results arrive separately and update
        // shared state.
        pendingUserStatusCheck = true;
        mainViewModel.qryUserStatus();
        mainViewModel.getCreatorInfo();
        queryUserAudit();
    }

    private void handleUserStatus() {
        // With no status yet, user info is loaded with isCheckMy false. The listener then shows
        // either the not-perfect dialog or the auth dialog.
        if (userStatus == null) {
            if (userInfoViewModel != null) {
                userInfoViewModel.loginUserMsgAndCheckMine(false);
            }
            return;
        }
        // Status "0" or "3" goes the same way as a missing status. Status "4" or "5" opens the
        // publish dialog, fetching self info first if no creator id is stored. Any other value
        // only shows statusDesc as a toast. For example, "5" with a stored creator id opens the
        // dialog straight away.
        switch (userStatus.status) {
            case "0":
            case "3":
                if (userInfoViewModel != null) {
                    userInfoViewModel.loginUserMsgAndCheckMine(false);
                }
                break;
            case "4":
            case "5":
                if (TextUtils.isEmpty(SpUtils.getCreatorId())) {
                    ISelfInfoProvicer user = (ISelfInfoProvicer) WdRouterRule.getInstance().getProvider(ISelfInfoProvicer.class);
                    user.getSelfUserInfo();
                }
                showPublishDialog();
                break;
            default:
                ToastUtils.showShort(userStatus.statusDesc);
                break;
        }

    }

    private void showPublishDialog() {
        // The dialog is not shown on an activity that is finishing or destroyed.
        if (isDestroyed() || isFinishing()) return;
        // Created once and reused. Its callbacks read userStatus at click time, so they see the
        // latest status rather than the one from when the dialog was built.
        if (publishDialog == null) {
            publishDialog = new PublishDialog(this, new PublishDialog.OnButtonClickListener() {
                @Override
                public void onOpenLive(View view) {
                    BuryingUtils.masterLiveDialogClick();
                    // liveSwitch "1" blocks going live. Otherwise a loading state starts and the
                    // live list query answers through onUserLiveSuccess.
                    if ("1".equals(userStatus.liveSwitch)) {
                        ToastUtils.showShort(ResUtils.getString(R.string.no_live_publish_granted));
                    } else {
                        startLoading();
                        mainViewModel.queryLiveList();
                    }
                }

                @Override
                public void onUploadVideo() {
                    // Only one upload may run at a time; the flag is set by onStartUpload and
                    // cleared by every terminal callback.
                    if(SpUtils.isUploadingVideo()){
                        ToastUtils.showShort(ResUtils.getString(R.string.publish_video_uploading_toast));
                    }else {
                        WelcomeUtils.uploadVideo(userStatus.speakControl);
                    }
                }
            });
        }
        if (!publishDialog.isShowing()) publishDialog.show();
    }

    private void dismissPublishDialog() {
        if (publishDialog == null) return;
        if (publishDialog.isShowing()) publishDialog.dismiss();
    }

    private void configureViewPager() {
        // Keeps up to five pages on each side of the current one alive. Swiping is turned off, so
        // only tab taps change pages. Tabs are fixed width.
        mainViewPager.setOffscreenPageLimit(5);
        mainViewPager.setUserInputEnabled(false);
        mainBottomBar.setTabMode(TabLayout.MODE_FIXED);
    }

    private void selectTab(int index) {
        // An index without a tab is ignored.
        TabLayout.Tab tab = mainBottomBar.getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }

    private void handleIntegralPage() {
        // -1 means nothing is pending. Each known value opens its page, and the flag is reset
        // afterwards so the jump happens once. For example, 12 selects tab 1; unlisted values such
        // as 6 are simply cleared.
        int pageFlag = SpUtils.getIntegralPage();
        if (pageFlag == -1) return;
        switch (pageFlag) {
            case 1:
            case 2:
                ProcessUtils.jumpAuth1();
                break;
            case 3:
            case 4:
            case 5:
                ProcessUtils.toAccountSafetyActivity();
                break;
            case 7:
            case 9:
            case 10:
            case 11:
                selectTab(0);
                break;
            case 8:
                ProcessUtils.jumpFeedBack();
                break;
            case 12:
            case 13:
                selectTab(1);
                break;
        }
        SpUtils.saveIntegralPage(-1);

    }

    /**
     *  处理所有的view逻辑
     */
    private void initViews() {
        // The splash helper's view model must exist before any splash code runs.
        splashHelper.viewModel = getViewModel(SplashViewModel.class);
        rootView = ViewUtils.findViewById(this, R.id.rl_parent);
        flsplashContainer = ViewUtils.findViewById(this, R.id.fl_splashContainer);
        welcomeIvLogo = findViewById(R.id.ivLogo);
        mainViewPager = ViewUtils.findViewById(this, R.id.view_pager);
        bottomBarGrayLayout = ViewUtils.findViewById(this, R.id.tab_gray_layout);
        uploadCardView = ViewUtils.findViewById(this, R.id.mCardView);
        uploadProgressView = ViewUtils.findViewById(this, R.id.mUploadFileProgressView);
        uploadProgressView.setDialogItemClickListener(this);
        mainBottomBar = ViewUtils.findViewById(this, R.id.tab_layout);
        // Three start paths. First install saves the version, prepares the guide and opens the
        // agreement dialog. A changed version starts push and router tasks, prepares the guide
        // without the first-install option, and continues. The same version does the same without
        // touching the guide.
        if (SpUtils.isFirstAgreementFlag()) { // 首次安装场景
            DeviceUtil.saveCurrentVersion(this);
            guideHelper.init(true);
            startTaskInMain(true);
        } else {
            if (!DeviceUtil.isSameVersion(this)) {
                PushAgent.getInstance(this).onAppStart();
                ((IStartTaskProvider) WdRouterRule.getInstance().getProvider(IStartTaskProvider.class)).startTaskInMain(this);
                guideHelper.init(false);
                startTaskInMain(false);
            } else { // 已有版本
                PushAgent.getInstance(this).onAppStart();
                ((IStartTaskProvider) WdRouterRule.getInstance().getProvider(IStartTaskProvider.class)).startTaskInMain(this);
                startTaskInMain(false);
            }
        }

        // Clears stored feed-display data and closed-ad records on a pool thread so the main
        // thread is not held up.
        ThreadPoolUtils.submit(new Runnable() {
            @Override
            public void run() {
                SpUtils.clearFeedOneShowData();
                AdvLogicUtils.clearRecordCloseAdvBeanList();
            }
        });
    }

    public void startTaskInMain(boolean fromV3){
        // true means first install: the agreement dialog takes over and the rest runs from its
        // agree button. Otherwise startup goes on directly, and when the guide has no pages it
        // skips straight to onGuideEnd.
        if(fromV3){
            showAgreementDialog(1, -1, -1);
        }else{
            // The first-register tracking event is skipped when the app was pulled up from
            // outside.
            if(!SpUtils.isPullup){
                WelcomeUtils.isFirstRegisterBur(null,"0");
            }
            initAfterAgreement();
            if(guideHelper.guideFragmentList ==null || guideHelper.guideFragmentList.size()<1){
                onGuideEnd();
            }
        }

    }


    /**
     * oldOrNew 1 is first install, 3 is a pull-up resume before agreement, and 2 comes from
     * observeAgreement with the server's latest agreement versions. Modes 1 and 3 run the full
     * startup on agree; mode 2 only stores the versions. The version arguments are -1 and unused
     * in modes 1 and 3.
     */
    private void showAgreementDialog(int oldOrNew, int latestUserVersion, int latestPrivateVersion) {
        // Marks the dialog as visible so onResume's pull-up branch leaves it alone until agree
        // resets the flag to "0".
        CommonVarUtils.agreepomentDialogIsShow = "1";
        if(1!=oldOrNew&&3!=oldOrNew) {
            CommonVarUtils.easterEggsCanShow = "1";
        }

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_agreement, null);
        TextView mAgreeDialogContent =  (TextView)view.findViewById(R.id.tv_agreement_content);
        mAgreeDialogContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        String content = ResUtils.getString(R.string.privacy_detail);
        ((TextView) view.findViewById(R.id.tv_agreement_title)).setText(ResUtils.getString(R.string.privacy_guidelines));
        mAgreeDialogContent.setText(content);
        // The non-greedy pattern makes each 《…》 title its own clickable span in the theme colour,
        // so two titles in one text become two separate links.
        TextSpannableUtil.INSTANCE.getAddTextClick().invoke(mAgreeDialogContent,"《.*?》", R.color.color_FE4B05, true, (OnTextClickListener) this::onPrivacyLinkClick);

        // The dialog cannot be cancelled and takes 80% of the window width, so the user must
        // choose disagree or agree.
        BaseDialog.Companion.getInstance().isCancelable(false).setLayoutView(view)
                .setWindow(0.8, 0)
                .setOnCancelClickListener(view.findViewById(R.id.tv_disagree), new BaseDialog.OnCancelClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        // Disagree ends the whole process.
                        System.exit(0);
                    }
                })
                .setOnSureClickListener(view.findViewById(R.id.tv_agree), new BaseDialog.OnSureClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(AppMainActivity.this);
                        CommonVarUtils.agreepomentDialogIsShow = "0";
                        // Modes 1 and 3 start push; only mode 1 also initializes the SDKs and the
                        // router start tasks. Both then show the guide and run initAfterAgreement.
                        if(1==oldOrNew||3==oldOrNew){
                            PushAgent.getInstance(AppMainActivity.this).onAppStart();
                            if(1==oldOrNew){
                                WelcomeUtils.initializeNowAfterAgree(getApplication());
                                ((IStartTaskProvider) WdRouterRule.getInstance().getProvider(IStartTaskProvider.class)).startTaskInMain(AppMainActivity.this);
                            }

                            guideHelper.showGuide(true);
                            initAfterAgreement();

                            // The first-agreement flag is cleared only after initialization, so
                            // isFirstAgreementFlag is false from here on.
                            SpUtils.editFirstAgreementFlag();
                            // Stops startDelayedTasks from repeating startPrivate and
                            // observeAgreement later in this session.
                            agreementAccepted = true;
                            if(1==oldOrNew) {
                                ((IStartTaskProvider) WdRouterRule.getInstance().getProvider(IStartTaskProvider.class)).startPrivate(AppMainActivity.this);
                            }

                            observeAgreement();
                            // Reports "1" as the first-register value on the very first app start
                            // and "0" otherwise, then clears the first-start flag.
                            if(SpUtils.getFirstAPPStart()){ WelcomeUtils.isFirstRegisterBur(null,"1");}
                            else{WelcomeUtils.isFirstRegisterBur(null,"0");}
                            SpUtils.setFirstAPPStart(false);
                        }else {
                            // Mode 2 refreshes the easter-egg data and records the agreement
                            // versions the user has now accepted.
                            WelcomeUtils.refreshEasterEggsData();
                            SpUtils.saveUserAgreeVersion(latestUserVersion+"");
                            SpUtils.savePrivateAgreeVersion(latestPrivateVersion+"");
                        }
                    }
                }).showCenter();

    }

    private void onPrivacyLinkClick(String agreement) {
        // The span text is matched by the phrase it contains: the privacy-policy title opens
        // notice type 1 and the user-agreement title opens type 2. Other spans do nothing.
        if (agreement.contains("隐私政策")) {
            UserNoticeActivity.startActivity(this, 1);
        } else if (agreement.contains("用户协议")) {
            UserNoticeActivity.startActivity(this, 2);
        }
    }

    /**
     * 引导页结束
     */
    public void onGuideEnd() {
        // Moves on to the splash, then runs the non-creation startup. That loads bottom nav,
        // config and mourning data, registers the notification receiver and refreshes the user
        // status.
        splashHelper.jumpSplash();
        afterCreateAndResume(false);
    }

    /**
     * 初始化底部Tab、网络监听和各类ViewModel
     */
    private void initAfterAgreement() {
        // Must run before onGuideEnd, because initAppMainViewModel creates the view models that
        // appMainafterCreate(false) uses. The closing afterCreateAndResume(true) does nothing,
        // since both methods act only when fromCreate is false.
        configureViewPager();
        setNetStateObserver(true);
        initAppMainViewModel();
        afterCreateAndResume(true);
    }

    /**
     * 依次执行onCreate和onResume中的主页面逻辑
     */
    private void afterCreateAndResume(boolean fromCreate) {
        // Creation-time loading always runs before the resume-time checks.
        appMainafterCreate(fromCreate);
        appMainResume(fromCreate);
    }

    public void appMainResume(boolean fromCreate) {
        if (!fromCreate) {
            handleIntegralPage(); // 处理积分页面
            // User status is refetched only when the 406 flag is set and the 377 flag is not. The
            // 406 flag is then cleared, so a second resume skips the request until it is set
            // again.
            if (SpUtils.getHttp377() || !SpUtils.getHttp406()) return;
            mainViewModel.qryUserStatus();
            mainViewModel.getCreatorInfo();
            SpUtils.saveHttp406(false);
        }
    }

    public void initAppMainViewModel() {
        // Created here and not in onCreate, so it exists only after the agreement path has run.
        mainViewModel = getViewModel(MainViewModel.class);
        mainViewModel.observeMainLiveListener(this, new IMainLiveListener() {

            @Override
            public void onGetBottomFailed(String error) {
            }

            @Override
            public void onUserLiveSuccess(int liveStatus) {
                // Answer to queryLiveList, started from the publish dialog's live button; the live
                // status decides how the live room is opened.
                WelcomeUtils.permissionsStartLive(liveStatus, AppMainActivity.this);
            }
        });

        mainViewModel.observeConfigDataListener(this, new IConfigDataListener() {
            @Override
            public void getConfigDataSuccess(int threshold) {
                // The server-supplied threshold is stored for later reads.
                SpUtils.saveThresholdValue(threshold);
            }
        });
        mourningViewModel = getViewModel(MourningViewModel.class);
        mourningViewModel.observeMourningDataListener(this, new IMourningDataListener() {
            @Override
            public void getMourningModeSuccess(MourningModelBean bean) {
                if (bean == null) return;
                final String SwitchOpen = "true";
                // Acts only when switchOpen equals "true". It turns on global gray mode,
                // optionally grays the bottom bar, records the my-channel flag, replaces the gray
                // channel list and notifies listeners. A false switch changes nothing.
                if (StringUtils.isEqual(SwitchOpen, bean.getSwitchOpen())) {
                    GrayManager.getInstance().switchOpen = true;
                    if (bean.isBottomNavOpen()) {
                        bottomBarGrayLayout.setIsGray(true);
                    }
                    myChannelOpen = bean.isMyChannelOpen();
                    if (myChannelOpen) {
                        LiveDataBus.getInstance().with("mourning_mode_flag_mine").postValue(true);
                    }
                    List<String> navChannelList = bean.getNavChannelList();
                    // The global list is cleared before refilling, so channels from an earlier
                    // reply do not pile up.
                    GloadLogicParams.navChannelList.clear();
                    GloadLogicParams.navChannelList.addAll(navChannelList);
                    LiveDataBus.getInstance().with("mourning_mode_flag").postValue(true);
                }
            }
        });

        observeMainData();
        observeLiveData();
    }

    /**
     * 主页面onCreate中逻辑
     */
    public void appMainafterCreate(boolean fromCreate) {
        // Requests bottom nav (applied through observeMainData), config threshold and mourning
        // mode, and registers the notification receiver.
        if (!fromCreate) {
            mainViewModel.getBottomBarData(false);
            mainViewModel.getConfigData();
            mourningViewModel.getMourningMode();
            NotificationBrodCast.registerReceiver(AppMainActivity.this);
        }
    }


    private BaseFragment currentBaseFragment() {
        // Returns null until the first bottom-nav reply has built the adapter; callers then fall
        // back to default key handling.
        if (mainFragmentAdapter == null) {
            return null;
        }
        return CastUtils.cast(mainFragmentAdapter.getCurFragment(mainViewPager.getCurrentItem()), BaseFragment.class);
    }

    private void showCreatorSettledPopup() {
        // Created once and reused. It is anchored to the bottom bar and told whether my-channel
        // gray mode is on.
        if (creatorSettledPopup != null && creatorSettledPopup.isShowing())
            return;
        if (creatorSettledPopup == null) {
            creatorSettledPopup = new CreatorSettledInPopupWindow(this);
        }
        creatorSettledPopup.showPopupWindow(mainBottomBar, myChannelOpen);
    }

    /**
     * 默认选中的Tab下标
     */
    private int currentTabIndex() {
        // Default tab is always the first one.
        return 0;
    }

    private void startDelayedTasks() {
        // Runs the private start task and the agreement-version check only if this session's agree
        // button has not already done so.
        if (!agreementAccepted) {
            ((IStartTaskProvider) WdRouterRule.getInstance().getProvider(IStartTaskProvider.class)).startPrivate(this);
            observeAgreement();
        }

        WelcomeUtils.getLocation(AppMainActivity.this);

        // Splash start tasks run 500 ms later and the push and pull-up jumps a further 1000 ms
        // after that, roughly 1.5 s after finishPage.
        ThreadPoolUtils.postToMainDelay(new Runnable() {
            @Override
            public void run() {
                ((IStartTaskProvider) WdRouterRule.getInstance().getProvider(IStartTaskProvider.class)).startTaskInSplash(AppMainActivity.this);
                mainViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WelcomeUtils.toPushActivity();
                        WelcomeUtils.doJumpForPullUp(AppMainActivity.this, pullUpParam);
                    }
                }, 1000);

            }
        }, 500);
    }

    private void observeMainData() {
        mainViewModel.observeMainListener(this, new IMainDataListener() {
            @Override
            public void onGetBottomSuccess(BottomNavBean bean) {
                // The first reply is applied directly. Later replies rebuild the adapter and tabs
                // only when checkTwoBottomDataSame reports a difference, which avoids recreating
                // the pages on every refresh.
                if (bottomNavBean == null) {
                    applyBottomNav(bean);
                } else {
                    boolean same = WelcomeUtils.checkTwoBottomDataSame(bottomNavBean, bean);
                    if (!same) {
                        applyBottomNav(bean);
                    }
                }
            }

            @Override
            public void onGetBottomError(String msg) {

            }

            @Override
            public void onGetBottomFailed(String msg) {
            }

            @Override
            public void onUserStatusSuccess(UserStatusBean statusBean) {
                // banControl "1" logs the user out and opens login. The early return also skips
                // any pending publish handling.
                userStatus = statusBean;
                if (userStatus != null) {
                    if ("1".equals(userStatus.banControl)) {
                        WelcomeUtils.userLoginOut(AppMainActivity.this);
                        ProcessUtils.toOneKeyLoginActivity();
                        return;
                    }
                    SpUtils.saveUserActivityControl(userStatus.activityControl);
                    SpUtils.saveUserStatus(userStatus.status);
                    String creatorId = userStatus.creatorId;
                    // The creator id is saved only for a successful author status with a non-blank
                    // id, so a blank id does not erase a stored one.
                    if (WelcomeUtils.isUserAuthorSuccess(userStatus.status) && !StringUtils.isBlank(creatorId)) {
                        SpUtils.saveCreatorId(creatorId);
                    }
                }
                // Cleared after handling so that later status refreshes do not reopen the publish
                // dialog.
                if (pendingUserStatusCheck) {
                    handleUserStatus();
                    pendingUserStatusCheck = false;
                }
            }

            @Override
            public void onGetCreatorInfoSuccess(final AuthorInfoBean bean) {
                // Profile values are stored. The name also becomes the creator name for userType
                // 2, and liveSwitch is copied into the cached status so the publish dialog's live
                // button uses it.
                if (bean == null) return;
                SpUtils.saveUserType(bean.userType);
                SpUtils.saveUserName(bean.name);
                if (!StringUtils.isBlank(bean.headerPhotoUrl)) {
                    SpUtils.saveHeadPhotoUrl(bean.headerPhotoUrl);
                }
                if (bean.userType == 2) {
                    SpUtils.saveUserCreatorName(bean.name);
                }
                SpUtils.saveLiveControl(String.valueOf(bean.liveSwitch));
                if (userStatus != null) {
                    userStatus.liveSwitch = String.valueOf(bean.liveSwitch);
                }
            }
        });
    }

    private void applyBottomNav(BottomNavBean bean) {
        // A new bar always starts with the normal, non-immersive theme.
        if(bean==null) return;
        setBottomNav(bean);
        applyBottomBarTheme(false);
    }

    private void setBottomNav(BottomNavBean bean) {
        // Each call builds a new adapter and tab set. The listener is removed before it is added,
        // so it is attached exactly once however many times nav data changes.
        bottomNavBean = bean;
        AppMainActivity activity = AppMainActivity.this;
        mainFragmentAdapter = activity.createAdapter(bean);
        mainViewPager.setAdapter(mainFragmentAdapter);
        mainBottomBar.removeOnTabSelectedListener(tabSelectedListener);
        mainBottomBar.addOnTabSelectedListener(tabSelectedListener);
        // The listener is already attached here, so TabLayout's automatic selection of the first
        // tab added reaches handleTabSelection during the rebuild.
        setupTabLayout(mainBottomBar);
        selectCurrentTab();
    }

    private void selectCurrentTab() {
        // Used on a new intent without a token and after nav rebuilds, to return to the default
        // tab.
        if (mainBottomBar != null && mainBottomBar.getChildCount() > 0) {
            TabLayout.Tab tab = mainBottomBar.getTabAt(currentTabIndex());
            if (tab != null) {
                tab.select();
            }
        }
    }

    protected void setupTabLayout(TabLayout tabLayout) {
        // Tabs are rebuilt from scratch, with local fallback icons assigned by position: 1 live, 3
        // activity, 4 mine, and every other position home. With five menus, positions 0 and 2 both
        // get the home icons. Each menu stores four fallbacks: normal, selected, immersive and
        // immersive-selected.
        if (bottomNavBean == null) return;
        mainBottomBar.removeAllTabs();
        int tabCount = ArrayUtils.getListSize(bottomNavBean.getMenus());
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            int normalIcon = 0;
            int normalIconC = 0;
            int normalImmerIcon = 0;
            int normalImmerIconC = 0;
            if (1 == i) {
                normalIcon = R.drawable.bottom_live_icon;
                normalIconC = R.drawable.bottom_live_iconc;
                normalImmerIcon = R.drawable.bottom_live_immer_icon;
                normalImmerIconC = R.drawable.bottom_live_immer_iconc;
            } else if (3 == i) {
                normalIcon = R.drawable.bottom_activity_icon;
                normalIconC = R.drawable.bottom_activity_iconc;
                normalImmerIcon = R.drawable.bottom_activity_immer_icon;
                normalImmerIconC = R.drawable.bottom_activity_immer_iconc;
            } else if (4 == i) {
                normalIcon = R.drawable.bottom_mine_icon;
                normalIconC = R.drawable.bottom_mine_iconc;
                normalImmerIcon = R.drawable.bottom_mine_immer_icon;
                normalImmerIconC = R.drawable.bottom_mine_immer_iconc;
            } else {
                normalIcon = R.drawable.bottom_home_icon;
                normalIconC = R.drawable.bottom_home_iconc;
                normalImmerIcon = R.drawable.bottom_home_immer_icon;
                normalImmerIconC = R.drawable.bottom_home_immer_iconc;
            }
            // The fallbacks are written into the menu beans so updateTabStyle can use them when
            // remote icons fail.
            MenuBean menuBean = ArrayUtils.getListElement(bottomNavBean.getMenus(), i);
            menuBean.setLocalIcon(normalIcon);
            menuBean.setLocalIconC(normalIconC);
            menuBean.setLocalImmersiveIcon(normalImmerIcon);
            menuBean.setLocalImmersiveIconC(normalImmerIconC);
            bindTabView(tab, menuBean);
            tabLayout.addTab(tab, i);
        }
    }

    private void bindTabView(TabLayout.Tab tab, MenuBean menuBean) {
        if (tab == null) return;
        // The publish tab gets the centre layout with only an image, falling back to the publish
        // drawable. Other tabs get a title and preload all four remote icons so later style
        // switches draw from cache; their icons are set by updateTabStyle.
        if (menuBean.isOpenLive()) {
            tab.setCustomView(R.layout.layout_bottom_tab_ceter_item_view);
            ImageView sv = ViewUtils.findViewById(tab.getCustomView(), R.id.sd_openlive);
            ImageUtils.getInstance().loadImageHighLev(sv,menuBean.getSelIcon(), R.drawable.bottom_icon_publish);
        } else {
            tab.setCustomView(R.layout.layout_bottom_tab_item_view);
            TextView tvTitle = ViewUtils.findViewById(tab.getCustomView(), R.id.title);
            TextViewUtils.setText(tvTitle, menuBean.getTitle());
            ImageUtils.getInstance().preloadImage(this, menuBean.getNormalIcon());
            ImageUtils.getInstance().preloadImage(this, menuBean.getSelIcon());
            ImageUtils.getInstance().preloadImage(this, menuBean.getImmersiveIconUrl());
            ImageUtils.getInstance().preloadImage(this, menuBean.getImmersiveIconCUrl());
        }

    }

    /**
     * 普通Tab（非发布、非未登录的“我的”）返回true并刷新Tab样式
     */
    private boolean handleLoginRequiredTab(TabLayout.Tab tab) {
        // Returns true for any tab that is not the publish tab and for which
        // checkMyTabUserInfo(mine) is false, refreshing all tab icons first. A null custom view or
        // a missing nav bean makes it return false.
        if (tab != null && tab.getCustomView() != null) {
            boolean mine;
            boolean openLive;
            if (bottomNavBean != null) {
                MenuBean menuBean = ArrayUtils.getListElement(bottomNavBean.getMenus(), tab.getPosition());
                mine = menuBean.isMine();
                openLive = menuBean.isOpenLive();
            } else {
                openLive = false;
                mine = false;
            }
            if (!openLive && !WelcomeUtils.checkMyTabUserInfo(mine)) {
                refreshTabIcons();
                return true;
            }
        }
        return false;
    }

    private void refreshTabIcons() {
        // Requires bottomNavBean, since it walks its menus by index. The publish tab gets the
        // immersive or normal remote icon; every other tab is restyled by selection and theme.
        int tabCount = ArrayUtils.getListSize(bottomNavBean.getMenus());
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = mainBottomBar.getTabAt(i);
            if (tab != null) {
                MenuBean menuBean = ArrayUtils.getListElement(bottomNavBean.getMenus(), i);
                if (menuBean.isOpenLive()) {
                    ImageView sv = ViewUtils.findViewById(tab.getCustomView(), R.id.sd_openlive);
                    ImageUtils.getInstance().loadImageHighLev(sv,
                            immersiveBackground ? menuBean.getImmersiveIconUrl() : menuBean.getNormalIcon(),
                            R.drawable.bottom_icon_publish);
                } else {
                    updateTabStyle(tab, menuBean);
                }
            }
        }
    }

    private void updateTabStyle(TabLayout.Tab tab, MenuBean menuBean) {
        TextView tvTitle = ViewUtils.findViewById(tab.getCustomView(), R.id.title);
        SimpleDraweeView ivIcon = ViewUtils.findViewById(tab.getCustomView(), R.id.iv_icon);
        // Skips tabs whose title or icon view is missing, and the publish tab.
        if (tvTitle != null && ivIcon != null && menuBean != null && !menuBean.isOpenLive()) {
            // The selected style applies only when the tab is selected and
            // checkMyTabUserInfo(isMine) is false, so a tab failing that check keeps the
            // unselected style even while selected.
            if (tab.isSelected() && !WelcomeUtils.checkMyTabUserInfo(menuBean.isMine())) {
                // The selected style uses the theme's selected icon and name colour, falling back
                // to the local drawable and to #FE4B05 when the server colour is blank.
                String defaultColor = "#FE4B05";
                if (immersiveBackground) {
                    ImageUtils.getInstance().loadBottomTab(ivIcon, menuBean.getImmersiveIconCUrl(), menuBean.getLocalImmersiveIconC());
                    ColorUtils.setTextColor(tvTitle,
                            !StringUtils.isBlank(menuBean.getImmersiveNameCColor()) ? menuBean.getImmersiveNameCColor() : defaultColor);
                } else {
                    ImageUtils.getInstance().loadBottomTab(ivIcon, menuBean.getSelIcon(), menuBean.getLocalIconC());
                    ColorUtils.setTextColor(tvTitle,
                            !StringUtils.isBlank(menuBean.getNameCColor()) ? menuBean.getNameCColor() : defaultColor);
                }
            } else {
                // The unselected style falls back to #999999. For example, an immersive bar with a
                // blank immersive name colour shows the immersive icon URL, the local immersive
                // drawable as fallback, and grey text.
                String defaultColor = "#999999";
                if (immersiveBackground) {
                    ImageUtils.getInstance().loadBottomTab(ivIcon, menuBean.getImmersiveIconUrl(), menuBean.getLocalImmersiveIcon());
                    ColorUtils.setTextColor(tvTitle,
                            !StringUtils.isBlank(menuBean.getImmersiveNameColor()) ? menuBean.getImmersiveNameColor() : defaultColor);
                } else {
                    ImageUtils.getInstance().loadBottomTab(ivIcon, menuBean.getNormalIcon(), menuBean.getLocalIcon());
                    ColorUtils.setTextColor(tvTitle,
                            !StringUtils.isBlank(menuBean.getNameColor()) ? menuBean.getNameColor() : defaultColor);
                }
            }
        }
    }

    private MainFragmentAdapter createAdapter(BottomNavBean bean) {
        // prepare builds the fragment list from the nav menus before the adapter is attached to
        // the pager.
        MainFragmentAdapter adapter = new MainFragmentAdapter(this);
        adapter.prepare(bean);
        return adapter;
    }

    /**
     * Selection and reselection share one handler, so tapping the current tab again triggers its
     * refresh path.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            handleTabSelection(tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            handleTabSelection(tab);
        }

        /**
         * Handle tab selection.
         *
         * @param tab the tab that was selected
         */
        private void handleTabSelection(TabLayout.Tab tab) {
            // A missing menu for the position stops here. The outcomes are: an ordinary tab
            // switches or refreshes its page, a logged-out mine tab opens login, and the publish
            // tab starts the publish flow.
            int currentIndex = tab.getPosition();
            MenuBean menu = ArrayUtils.getListElement(bottomNavBean.getMenus(), currentIndex);
            if (menu == null) return;
            if (handleLoginRequiredTab(tab)) {
                int selectIndex = mainViewPager.getCurrentItem();
                // Tapping the page already shown posts true on home_tab_refresh plus that page's
                // nav id, so only that page's listener refreshes.
                if (selectIndex == tab.getPosition()) {
                    if (mainFragmentAdapter != null) {
                        List<MenuBean> bottomDataList = mainFragmentAdapter.getBottomDataList();
                        if (bottomDataList != null) {
                            LiveDataBus.getInstance().with("home_tab_refresh" + bottomDataList.get(selectIndex).getNavId()).postValue(true);
                        }
                    }
                } else {
                    // Switches without animation. A mine tab for a user of type 1 who is logged
                    // in, when this is the first check or the creator popup has not yet been
                    // shown, loads user info with isCheckMy true; that may show the perfect-info
                    // dialog or the creator popup. Any other switch hides the popup.
                    mainViewPager.setCurrentItem(currentIndex, false);
                    if (WelcomeUtils.checkMyTabOnLogin(menu.isMine()) && (firstInfoCheck || SpUtils.checkShowApplicationCreate(SpUtils.getUserId()))
                            && SpUtils.getUserType() == 1) {
                        userInfoViewModel.loginUserMsgAndCheckMine(true);
                    } else {
                        if (creatorSettledPopup != null)
                            creatorSettledPopup.dismissPopupWindow(false);
                    }
                    BuryingUtils.mainTabClick(currentIndex);
                }
            } else if (WelcomeUtils.checkMyTabUserInfo(menu.isMine())) {
                // 未登录时点击“我的”，跳转登录
                ProcessUtils.toOneKeyLoginActivity();
            } else if (menu.isOpenLive()) {
                // Rapid taps are ignored so that repeated status requests and dialogs are not
                // started. -1 marks the publish tab in tracking.
                if (FastClickUtil.isFastClick()) return;
                startPublishFlow();
                BuryingUtils.mainTabClick(-1);
            }
        }
    };

    /**
     * Paths and category of the video being published. They are set by the publish event, read by
     * notifyPublishResult and saveDraft, and cleared by resetPublishState.
     */
    private String classify = "";
    private String coverLocalPath = "";
    private String videoLocalPath = "";
    /**
     * Every observer here is bound to this activity's lifecycle, so they stop together with it. It
     * is called once from initAppMainViewModel.
     */
    private void observeLiveData() {

        UserActivityLifecycleCallbacks lifecycleCallbacks = BaseApplication.getInstance().getLifecycleCallbacks();
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.setAppResumedCallback(new UserActivityLifecycleCallbacks.AppResumedCallback() {
                @Override
                public void onAppResumed() {
                   // Each time the app returns to the foreground, a warm-boot event may be
                   // reported.
                   trackWarmBoot(lifecycleCallbacks);
                }
            });
        }
        // Called when a user logs out.
        LiveDataBus.getInstance().with("action_user_login_out", Boolean.class).observe(this, aBoolean -> {
            // A normal logout clears the session only; a forced logout below also opens login.
            if (aBoolean) {
                WelcomeUtils.userLoginOut(this);
            }
        });
        LiveDataBus.getInstance().with("home_click_publish", Boolean.class).observe(this, aBoolean -> {
            if (aBoolean) {
                startPublishFlow();
            }
        });

        LiveDataBus.getInstance().with("switch_home_tab", Integer.class).observe(this, currentTabIndex -> {
            // Selects the given tab. Index 0 also resets the home fragment to its default inner
            // tab when that page is a MainFragment.
            TabLayout.Tab tab = mainBottomBar.getTabAt(currentTabIndex);
            if (tab != null) tab.select();
            if (currentTabIndex == 0) {
                if (mainFragmentAdapter != null) {
                    Fragment fragment = mainFragmentAdapter.getFragmentByIndex(currentTabIndex());
                    if (fragment instanceof MainFragment){
                        ((MainFragment)fragment).switchDefaultTab();
                    }
                }
            }

        });

        LiveDataBus.getInstance().with("force_user_login_out", Boolean.class).observe(this, aBoolean -> {
            if (aBoolean) {
                WelcomeUtils.userLoginOut(this);
                ProcessUtils.toOneKeyLoginActivity();
            }
        });

        // Called when mpaas initialization is complete.
        LiveDataBus.getInstance().with("event_mpaas_init", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    // The version check runs after mPaaS initialization only when the location
                    // prompt has been shown.
                    if (WelcomeUtils.locationIsShow) {
                        WelcomeUtils.upVersion(AppMainActivity.this);
                    }
                }
            }
        });
        LiveDataBus.getInstance().with("clear_mine_user_type", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Resets per-user state. The cached dialogs are dropped so they are rebuilt with
                // the next user's data, and any running upload is cancelled and its edit dialog
                // closed.
                if (aBoolean) {
                    userName = "";
                    userHeadUrl = "";
                    perfectInfoDialog = null;
                    firstInfoCheck = true;
                    if (publishDialog != null) {
                        publishDialog = null;
                    }
                    //退出登录时，取消上传任务
                    if(SpUtils.isUploadingVideo()){
                        cancelUpload();
                        uploadProgressView.dismissUploadFileEditDialog();
                    }
                }
            }
        });

        LiveDataBus.getInstance().with("action_user_already_login", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // On login the OSS bucket is fetched and push is bound; a false value unbinds push
                // and clears user data.
                if (aBoolean) {
                    fetchOssBucketIfCreator();
                    onUserAlreadyLogin();
                } else {
                    onUserNotLogin();
                }
            }
        });
        LiveDataBus.getInstance().with("short_video_switch_full", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String state) {
                // "1" hides the bar, sets window full screen and zeroes the pager's bottom margin.
                // Any other value restores the bar and, on larger screens only, the 50dp margin,
                // in step with initView.
                if ("1".equals(state)) {
                    mainBottomBar.setVisibility(View.GONE);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mainViewPager.getLayoutParams();
                    if (layoutParams.bottomMargin != 0) {
                        layoutParams.bottomMargin = 0;
                    }
                    mainViewPager.setLayoutParams(layoutParams);
                } else {
                    mainBottomBar.setVisibility(View.VISIBLE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    if (!ScreenUtils.isSmallScreen()) {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mainViewPager.getLayoutParams();
                        layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.rmrb_dp50);
                        mainViewPager.setLayoutParams(layoutParams);
                    }
                }
            }
        });

        LiveDataBus.getInstance().with("video_portrait_full", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                videoPortraitFull = aBoolean;
                // Only the bar alpha changes; colours stay as they are.
                refreshBottomBarAlpha();
            }
        });

        LiveDataBus.getInstance().with("home_tab_background_theme", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Logger.t(LOG_TAG).d("LiveDataBus-------------HOME_TAB_BACKGROUND_THEME--aBoolean:" + aBoolean);
                // An unchanged theme is ignored. Without an adapter or bar only the background
                // colour changes, and icons are restyled later when tabs are built.
                if (immersiveBackground == aBoolean) return;
                applyBottomBarTheme(aBoolean);
                if (mainFragmentAdapter == null || mainBottomBar == null)
                    return;

                if (aBoolean) {
                    immersiveBackground = true;
                } else {
                    immersiveBackground = false;
                }
                refreshTabIcons();
            }
        });
        LiveDataBus.getInstance().with("home_click_dialog", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Passed to onHomeClickDialog.
                onHomeClickDialog(s);
            }
        });
        observePublishVideoEvent();
        observeRepublishEvent();
        WelcomeUtils.addClipboardCodeCallBack(this);
        observePushTokenInit();
    }

    private void applyBottomBarTheme(boolean immersive) {
        // Does nothing until nav data exists. Server colours go through Color.parseColor, which
        // throws IllegalArgumentException for malformed strings. A blank colour falls back to
        // black for the immersive bar and white for the normal bar.
        if (bottomNavBean == null) return;
        immersiveBackground = immersive;
        String backgroundColor = bottomNavBean.getBackgroundColor();
        String immersiveBackgroundColor = bottomNavBean.getImmersiveBackgroundColor();
        if (immersive) {
            int color = TextUtils.isEmpty(immersiveBackgroundColor)
                    ? getResources().getColor(com.ralrobex.component.R.color.color_000000)
                    : Color.parseColor(immersiveBackgroundColor);
            mainBottomBar.setBackgroundColor(color);
        } else {
            int color = TextUtils.isEmpty(backgroundColor)
                    ? getResources().getColor(com.ralrobex.component.R.color.color_FFFFFF)
                    : Color.parseColor(backgroundColor);
            mainBottomBar.setBackgroundColor(color);
        }
        // The alpha is reapplied because setting a new background colour replaces the drawable
        // whose alpha was set.
        refreshBottomBarAlpha();
    }

    private void refreshBottomBarAlpha() {
        if (mainBottomBar == null) return;
        // Alpha is 0–255, so 33 leaves the bar about 13% opaque while a portrait video is full
        // screen; 255 restores full opacity. invalidate redraws with the new value.
        if (videoPortraitFull) {
            Logger.t("MainActivity").d("doVideoPortraitFull  setAlpha  33");
            mainBottomBar.getBackground().setAlpha(33);
        } else {
            Logger.t("MainActivity").d("doVideoPortraitFull  setAlpha  255");
            mainBottomBar.getBackground().setAlpha(255);
        }
        mainBottomBar.invalidate();
    }

    private void observePublishVideoEvent() {
        LiveDataBus.getInstance().with("on_publish_video_event", EventMessage.class).observe(this, new Observer<EventMessage>() {
            @Override
            public void onChanged(EventMessage eventMessage) {
                if(eventMessage==null)return;
                // Nothing starts unless both the cover and video paths are non-blank.
                coverLocalPath = eventMessage.getStringExtra("coverLocalPath");
                videoLocalPath = eventMessage.getStringExtra("videoLocalPath");

                if (!StringUtils.isBlank(coverLocalPath) && !StringUtils.isBlank(videoLocalPath)) {
                    // The publish dialog is closed and the card shows the local cover while the
                    // upload runs.
                    dismissPublishDialog();

                    uploadCardView.setVisibility(View.VISIBLE);
                    uploadProgressView.showUploadLoadingView();
                    uploadProgressView.setVideoCover(coverLocalPath);

                    OssBucketBean ossBucketBean = (OssBucketBean) eventMessage.getSerializableExtra("ossBucketBean");
                    publishReq = (PublishVideoReq) eventMessage.getSerializableExtra("publishVideoReqBean");
                    videoParams = (VideoParams) eventMessage.getSerializableExtra("videoParams");

                    // 0 when the video did not come from drafts; classify is kept for tracking.
                    draftsVideoId = eventMessage.getIntExtra("draftsVideoId", 0);
                    classify = eventMessage.getStringExtra("classify");

                    publishDataFetcher = new PublishVideoDataFetcher(publishVideoListener);

                    // The upload runs on a pool thread; its progress and results come back through
                    // publishVideoListener.
                    ThreadPoolUtils.submit(new Runnable() {
                        @Override
                        public void run() {
                            publishDataFetcher.uploadFile(coverLocalPath, videoLocalPath, ossBucketBean);
                        }
                    });
                }
            }
        });
    }

    /**
     * Callback order: onStartUpload, progress, cover success, all success, then
     * onGetVideoIdSuccess, then the publish reply. Upload failure, publish failure and an oversize
     * image end by saving a draft and resetting state.
     */
    private PublishVideoListener publishVideoListener=new PublishVideoListener() {
        @Override
        public void onOssUploadCoverSuccess(String bucket, String url) {
            if (publishReq == null) return;
            List<PublishVideoReq.ContentPictures> contentPictures = publishReq.contentPictures;
            // Only the first content picture receives the uploaded cover's file name, URL and
            // bucket.
            if (!StrUtils.isEmpty(contentPictures)) {
                PublishVideoReq.ContentPictures picture = contentPictures.get(0);
                String fileName = VideoImageUtil.getUrlFileName(url);
                picture.ossPictureId = fileName;
                picture.url = url;
                picture.bucket = bucket;
            }
        }

        @Override
        public void onOssUploadAllSuccess() {
            Logger.t("onOssUploadAllSuccess").e("封面和视频都上传结束");
            // Pending progress messages are dropped so a late one cannot overwrite the card after
            // upload ends.
            progressHandler.removeMessages(PROGRESS_UPDATE);
            VideoParams videoParams1 = videoParams;
            if (videoParams1 == null) return;
            publishDataFetcher.getVideoId(videoParams1);
        }

        @Override
        public void onGetVideoIdSuccess(VideoIdBean videoIdBean) {
            // The request's video list is replaced by one entry with the returned id, which is
            // also stored as the original video id before publishing.
            List<PublishVideoReq.ContentVideos> contentVideos = new ArrayList<>();
            PublishVideoReq.ContentVideos videos = new PublishVideoReq.ContentVideos();
            videos.id = videoIdBean.contentVideoId;
            contentVideos.add(videos);
            publishReq.contentVideos = contentVideos;
            publishReq.originalVideoId = videoIdBean.contentVideoId; // 视频原唯一标识
            publishVideo();
        }

        @Override
        public void onGetOssCoverAndVideoUploadProgress(float progress) {
            // Progress goes through progressHandler on the main looper, because the upload was
            // started from a pool thread; nothing is posted while the card is hidden.
            if (uploadProgressView.isShow()) {
                Message message = new Message();
                message.what = PROGRESS_UPDATE;
                message.obj = progress;
                progressHandler.sendMessage(message);
            }
        }

        @Override
        public void onPublishPageSuccess(String s) {
            // Success sets the bar to 100% and clears the uploading flag, then adds growth and
            // refreshes the works list. The draft is deleted before resetPublishState, because the
            // reset zeroes draftsVideoId.
            notifyPublishResult(1);

            uploadProgressView.setProgressPercentValue(PROGRESS_COMPLETE);

            hideUploadViews();
            SpUtils.setUploadVideoStatusIsComplete();
            //增加成长值
            GrowthCalculationManager.getInstance().increaseGrowth(SpUtils.getCreatorId(), GrowthCalculationManager.ACTION_PUBLISH_VIDEO);
            LiveDataBus.getInstance().with("mine_fresh_works").postValue(1);
            deleteDraftAfterPublish();
            resetPublishState();
        }

        @Override
        public void onPublishFail(int errCode, String errMsg, String eventId, String finish, String method) {
            // saveDraft must run before resetPublishState, since the reset nulls publishReq and
            // saveDraft returns early without it.
            ToastUtils.showLong(errMsg);
            SpUtils.setUploadVideoStatusIsComplete();
            notifyPublishResult(0);

            hideUploadViews();

            PublishVideoErrorQtTrack.publishVideoError(errCode, eventId, finish, method);
            saveDraft(false);
            resetPublishState();
        }

        @Override
        public void onUploadFail(int errCode, String errMsg, String eventId, String finish, String method) {
            // Handled like a publish failure: toast, notification, silent draft save, then reset.
            ToastUtils.showLong(errMsg);
            SpUtils.setUploadVideoStatusIsComplete();
            notifyPublishResult(0);

            hideUploadViews();

            PublishVideoErrorQtTrack.publishVideoError(errCode, eventId, finish, method);
            saveDraft(false);
            resetPublishState();
        }

        @Override
        public void onCheckImageIsOverSize() {
            // Ends like a failure but without a toast.
            hideUploadViews();
            SpUtils.setUploadVideoStatusIsComplete();
            notifyPublishResult(0);
            saveDraft(false);
            resetPublishState();
        }

        @Override
        public void onStartUpload() {
            // Sets the uploading flag that onUploadVideo and the logout receiver check.
            SpUtils.setUploadVideoStatusIsRunning();
        }
    };

    private void observeRepublishEvent() {
        LiveDataBus.getInstance().with("on_edit_republish_video_event", EventMessage.class).observe(this, new Observer<EventMessage>() {
            @Override
            public void onChanged(EventMessage eventMessage) {
                if(eventMessage==null)return;
                String coverLocalPath = eventMessage.getStringExtra("coverLocalPath");
                String videoTitle = eventMessage.getStringExtra("videoTitle");
                int publishStatus = eventMessage.getIntExtra("publishStatus", 0);
                // Status 1 adds growth and, when the video was not kept as a draft, deletes its
                // local file.
                if (publishStatus == 1) {
                    //增加成长值
                    GrowthCalculationManager.getInstance().increaseGrowth(SpUtils.getCreatorId(), GrowthCalculationManager.ACTION_PUBLISH_VIDEO);
                    //不是草稿删除视频
                    String videoLocalPath = eventMessage.getStringExtra("videoLocalPath");
                    boolean haveSaveDraft = eventMessage.getBooleanExtra("haveSaveDraft", true);
                    if (!haveSaveDraft) {
                        deleteLocalFile(videoLocalPath);
                    }
                }
                // The notification is shown 600 ms later, on the thread that runs the observer.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPublishTopDialog2(coverLocalPath, videoTitle, publishStatus);
                    }
                }, 600);

            }
        });
    }

    private void observePushTokenInit(){
        LiveDataBus.getInstance().with("push_token_init", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Push-token readiness triggers the user binding record.
                if (aBoolean) {
                    recordPushUser();
                }
            }
        });
    }

    private void deleteLocalFile(String path) {
        // A blank path or missing file is ignored; the result of delete is not checked.
        if (!StringUtils.isBlank(path)) {
            File fileM = new File(path);
            if (fileM.exists()) {
                fileM.delete();
            }
        }
    }

    private void onUserAlreadyLogin() {
        PushUtil.bindUser(AppMainActivity.this, SpUtils.getUserId());
        recordPushUser();
    }

    private void recordPushUser() {
        // Called on login, logout and push-token init; the observer is registered on each call
        // before the record request is sent.
        RecordPushUserModel pushUserModel = getViewModel(RecordPushUserModel.class);
        pushUserModel.observeRecordPushUserListener(this, new IRecordPushUserListener() {
            @Override
            public void onRecordSuccess(Object object) {
                Logger.i("推送绑定user成功");
            }
        });
        pushUserModel.recordPushUserInfo();
    }

    private void onUserNotLogin() {
        // Push is unbound with the user id read before clearUserInfor runs; ad records are cleared
        // as well.
        PushUtil.unBindUser(this, SpUtils.getUserId());
        AdvLogicUtils.clearRecordAdvBeanList();
        AdvLogicUtils.clearRecordCloseAdvBeanList();
        SpUtils.clearUserInfor();
        recordPushUser();
    }

    private void cancelUpload() {
        // The upload is stopped and all publish state dropped; files are kept.
        cancelUploadTask();
        resetPublishState();
    }

    public void finishPage() {
        // Later calls return at once, so the splash teardown and delayed tasks run only once.
        if (welcomeFinished) {
            return;
        }
        welcomeFinished = true;

        //隐藏splash图片
        splashHelper.releasePlayer();
        hideSplash();
        startDelayedTasks();
        // Once the splash is gone the decor background turns white and the main views appear;
        // welcome_page_finish tells listeners the main screen is ready.
        getWindow().getDecorView().setBackground(new ColorDrawable(ContextCompat.getColor(this, R.color.white)));
        mainBottomBar.setVisibility(View.VISIBLE);
        bottomBarGrayLayout.setVisibility(View.VISIBLE);
        mainViewPager.setVisibility(View.VISIBLE);
        Logger.t(LOG_TAG).d("finishPage");
        LiveDataBus.getInstance().with("welcome_page_finish").postValue(true);
        SpUtils.isWelcomEnd = true;
    }

    /**
     * 隐藏广告相关布局
     */
    private void hideSplash() {
        // Splash views are hidden and then removed from the root; the jump-ad view is removed only
        // if the helper created it.
        flsplashContainer.setVisibility(View.GONE);
        ViewUtils.setVisible(splashHelper.splashRlJumpAd, View.GONE);
        ViewUtils.setVisible(splashHelper.splashTimeView, View.GONE);
        ViewUtils.setVisible(splashHelper.splashAdTipImageView, View.GONE);
        welcomeIvLogo.setVisibility(View.GONE);
        rootView.removeView(flsplashContainer);
        rootView.removeView(welcomeIvLogo);
        if(splashHelper.splashRlJumpAd!=null){
            rootView.removeView(splashHelper.splashRlJumpAd);
        }
    }

    private void observeAgreement() {
        AgreementViewModel agreementViewModel = getViewModel(AgreementViewModel.class);
        agreementViewModel.observeAgreementListener(this, new IAgreementListener() {
            @Override
            public void result(Boolean agreement, int latestUserVersion, int latestPrivateVersion) {
                // Runs only when the result is true. If this session's agree dialog was accepted,
                // only the versions and easter eggs are updated; otherwise the mode 2 dialog asks
                // again with those versions.
                if (agreement) {
                    if (agreementAccepted) {
                        WelcomeUtils.refreshEasterEggsData();
                        SpUtils.saveUserAgreeVersion(latestUserVersion + "");
                        SpUtils.savePrivateAgreeVersion(latestPrivateVersion + "");
                    } else {
                        showAgreementDialog(2, latestUserVersion, latestPrivateVersion);
                    }
                }
            }
        });
        agreementViewModel.getAppAgreement();
    }

    @Override
    public void setTopMargin(int topBarHeight) {
        // Stores the height given by a child page.
        this.topBarHeight = topBarHeight;
    }

    private void trackWarmBoot(UserActivityLifecycleCallbacks lifecycleCallbacks) {
        if (lifecycleCallbacks == null) {
            return;
        }
        // No report while the welcome or WeChat entry activity is alive.
        if (lifecycleCallbacks.hasActivity("WelcomeActivity") ||
                lifecycleCallbacks.hasActivity("WXEntryActivity")) {
            return;
        }
        // A resume within 60,000 ms of the recorded app start counts as cold boot and is skipped.
        // With a start at uptime 100,000 ms, a resume at 150,000 is skipped and one at 170,000 is
        // reported as warm boot.
        long timeGap = 60 * 1000;
        boolean isColdBoot = SystemClock.uptimeMillis() - ConstantTool.LAST_TIME_APP_START <= timeGap;
        if (isColdBoot) {
            return;
        }
        Map<String,Object> map=new HashMap<>(16);
        map.put("is_warm_boot", "1");
        map.put("utm_wakeup_source", "Normal");
        WelcomeUtils.isFirstRegisterBur(map,"0");
    }
    private void observeUserInfo() {
        // Registers the user-data, profile-edit and image-upload observers once; OSS parameters
        // are fetched at the end if the user is logged in.
        userInfoViewModel = getViewModel(UserInfoViewModel.class);
        userInfoViewModel.observeLoginUserDataListener(this, new ILoginUserDataListener() {
            @Override
            public void onGetPhoneLoginFailed(String messagezh) {

            }

            @Override
            public void onGetUserDataSuccess(LoginUserData loginUserData, boolean isCheckMy) {
                try {
                    //个人信息更改次数上限
                    if (loginUserData != null && loginUserData.getModifyNumber() != null) {
                        GloadLogicParams.updateLimitDay = loginUserData.getModifyNumber();
                    }

                    UserInfoModel userModel = LoginDataChangeUtils.loginMsgData(loginUserData);

                    int headPhotoStatus = userModel.headPhotoStatus;
                    int userNameStatus = userModel.userNameStatus;
                    // The name is prefilled only when its status is 1.
                    if (userNameStatus == 1) {
                        userName = StrUtils.getStringValue(userModel.userName);
                    } else {
                        userName = "";
                    }
                    userHeadUrl = userModel.headPhotoUrl;
                    // With isCheckMy true (mine tab), the perfect-info dialog opens once when
                    // either status is 0, and both statuses at 1 lead to the creator popup check.
                    // With false (publish path), the not-perfect dialog opens when either status
                    // is 0 or the audit has not passed, and otherwise the auth dialog. Exceptions
                    // are swallowed.
                    if (isCheckMy) {
                        if ((headPhotoStatus == 0 || userNameStatus == 0) && firstInfoCheck) {
                            showPerfectInfoDialog();
                            firstInfoCheck = false;
                        } else if (headPhotoStatus == 1 && userNameStatus == 1) {
                            checkApplicationCreate();
                        }
                    } else {
                        if (headPhotoStatus == 0 || userNameStatus == 0 || !userAuditPassed) {
                            showNotPerfectAuthDialog();
                        } else {
                            WelcomeUtils.showAuthDialog(AppMainActivity.this);
                        }
                    }
                } catch (Exception exception) {
                }

            }

        });

        userInfoViewModel.observeModifyBasicInfoListener(this, new IModifyBasicUserInfoListener() {
            @Override
            public void onSuccess(String imagePath) {
                // A blank image path means the name change finished and no head is left to upload,
                // so the dialog closes. Otherwise the head image is uploaded next.
                if (StringUtils.isBlank(imagePath)) {
                    if (perfectInfoDialog != null && perfectInfoDialog.isShowing()) {
                        perfectInfoDialog.dismiss();
                    }
                    stopLoading();
                } else {
                    uploadImageViewModel.uploadImage(imagePath, ossParams);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                stopLoading();
                ToastUtils.showShort(errorMessage);
            }
        });

        userInfoViewModel.observeModifyOtherInfoListener(this, new IModifyOtherUserInfoListener() {
            @Override
            public void onSuccess() {
                if (perfectInfoDialog != null && perfectInfoDialog.isShowing()) {
                    perfectInfoDialog.dismiss();
                }
                stopLoading();
            }

            @Override
            public void onFailed(String errorMessage) {
                ToastUtils.showShort(errorMessage);
                stopLoading();
            }
        });

        uploadImageViewModel = getViewModel(UploadImageViewModel.class);
        uploadImageViewModel.observeUserInfoListener(this, new UploadImageListener() {
            @Override
            public void onGetContentOssBucketSuccess(List<OssParamsBean> ossParams) {
                // An empty bucket list leaves ossParams as it was.
                if (StrUtils.isEmpty(ossParams)) return;
                pickOssParams(ossParams);
            }

            @Override
            public void onFailed(String messagezh) {

            }

            @Override
            public void onOssUploadImageCreatorSuccess(String fileUrl, String uploadAllPath) {

            }

            @Override
            public void onOssUploadImageNormalSuccess(String imageUrl) {
                // The uploaded image URL is saved as the user's head image.
                userInfoViewModel.modifyUserHeadImg(imageUrl);
            }

            @Override
            public void onOssUploadImageFailure(String messagezh) {
                stopLoading();
                ToastUtils.showShort(messagezh);
            }
        });

        if (checkLogin()) {
            fetchOssBucketIfCreator();
        }
    }

    /**
     * 完善好个人信息后，每个用户只弹一次入驻认证引导弹窗
     */
    private void checkApplicationCreate() {
        // Shown once per user id: the flag is saved right after the popup appears.
        String userId = SpUtils.getUserId();
        if (SpUtils.checkShowApplicationCreate(userId)) {
            // 未认证创作者用户>入驻认证引导弹窗
            showCreatorSettledPopup();
            SpUtils.saveApplicationCreateFlag(userId);
        }
    }

    /**
     * 展示未完善个人信息的权限弹窗
     */
    private void showNotPerfectAuthDialog() {
        if (notPerfectAuthDialog == null) {
            // Created once. Confirming replaces it with the perfect-info dialog.
            notPerfectAuthDialog = new NotPerfectAuthDialog(this, new NotPerfectAuthDialog.OnButtonClickListener() {
                @Override
                public void onConfirm(NotPerfectAuthDialog dialog) {
                    dialog.dismiss();
                    AppMainActivity.this.showPerfectInfoDialog();
                }
            });
        }
        if (!notPerfectAuthDialog.isShowing()) {
            notPerfectAuthDialog.show();
        }
    }

    private void pickOssParams(List<OssParamsBean> ossParamsList) {
        int userType = SpUtils.getUserType();

        if (ossParamsList == null || ossParamsList.size() <= 0) return;
        // User type 1 takes the first "userPhone" entry; any other type takes the first
        // "creatorPhone". With no match, ossParams keeps its previous value, possibly null.
        for (int i = 0; i < ossParamsList.size(); i++) {
            if (userType == 1) {
                if ("userPhone".equals(ossParamsList.get(i).type)) {
                    ossParams = ossParamsList.get(i);
                    break;
                }
            } else {
                if ("creatorPhone".equals(ossParamsList.get(i).type)) {
                    ossParams = ossParamsList.get(i);
                    break;
                }
            }
        }
    }

    /**
     * 展示完善个人信息权限弹窗
     */
    private void showPerfectInfoDialog() {
        // Created once with the current name and head. Later calls only refresh those values
        // before showing.
        if (perfectInfoDialog == null) {
            perfectInfoDialog = new PerfectInformationAuthDialog(this, userName, userHeadUrl);
            perfectInfoDialog.setOnButtonClickListener(new PerfectInformationAuthDialog.OnButtonClickListener() {
                @Override
                public void onClickConfirm(String head, String name) {
                    startLoading();

                    // 判断微信头像（网络图片url）
                    if (StrUtils.isRemoteImage(head)) {
                        userInfoViewModel.modifyBasicInfo(name, "", "", "");
                    } else {
                        if (userName.equals(name)) {
                            uploadImageViewModel.uploadImage(head, ossParams);
                        } else {
                            userInfoViewModel.modifyBasicInfo(name, "", "", head);
                        }
                    }
                }

                @Override
                public void onClickHead() {
                    selectingHeadPhoto = true;
                    openHeadPicker();
                }

                private void openHeadPicker() {
                    // Camera and album use request codes 102 and 101, which onActivityResult
                    // matches.
                    SelectPicDialog mSelectPicDialog = new SelectPicDialog(AppMainActivity.this, new SelectPicDialog.OnButtonClickListener() {
                        @Override
                        public void onCamera() {
                            // 打开相机
                            AppMainActivity.this.openCamera(102);
                        }

                        @Override
                        public void onAlbum() {
                            // 打开相册
                            AppMainActivity.this.openAlbum(1,0,new ArrayList<>(),101);
                        }
                    });
                    mSelectPicDialog.show();
                }
            });
            perfectInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Once the dialog closes, activity results go back to the bus.
                    selectingHeadPhoto = false;
                }
            });
        } else {
            perfectInfoDialog.setNickName(userName);
            perfectInfoDialog.setHeadStr(userHeadUrl);
        }
        if (!perfectInfoDialog.isShowing()) {
            perfectInfoDialog.show();
        }
    }

    private void fetchOssBucketIfCreator() {
        // Requests content buckets and an OSS token only for user type 1; before observeUserInfo
        // has run nothing is requested.
        if (uploadImageViewModel == null) return;
        int userType = SpUtils.getUserType();
        if (userType == 1) {
            uploadImageViewModel.getContentOssBucket();
            OssTokenManager.getInstance().getOssToken(null);
        }
    }

    /**
     * 通知发布视频
     *
     * @param publishStatus
     */
    private void notifyPublishResult(int publishStatus) {
        // Nothing is shown while the app is in the background. Status 1 means success and 0
        // failure; the title falls back to an empty string without a request.
        if (!BaseApplication.getInstance().getLifecycleCallbacks().isFront()) {
            return;// APP退入后台后不执行发布通知
        }
        String title = "";
        if (publishReq != null) {
            title = publishReq.title;
        }
        showPublishTopDialog2(coverLocalPath, title, publishStatus);
    }

    private void showPublishTopDialog2(String coverLocalPath, String title, int publishStatus) {
        // The notification is attached to the topmost activity and is skipped in the anchor room.
        // A click with skipType 0 opens the drafts box.
        Activity current = BaseApplication.getInstance().getLifecycleCallbacks().current();
        if (current == null) {
            return;
        }
        //过滤主播状态activity
        if (current instanceof AnchorRoomActivity) {
            return;
        }
        PublishNotificationControlManager.getInstance().showPublishTopDialog(current, coverLocalPath, StrUtils.getStringValue(title),
                publishStatus, new PublishNotificationControlManager.OnNotificationCallback() {
                    @Override
                    public void onNotificationClickCallback(int skipType) {
                        if (skipType == 0) { // 跳转草稿箱
                            ProcessUtils.jumpVideoDrafts();
                        }
                    }
                });
    }

    /**
     * 重置发布视频的数据
     */
    private void resetPublishState() {
        // Called after every publish outcome and on cancel or destroy, so each publish starts from
        // an empty state.
        publishReq = null;
        videoParams = null;
        draftsVideoId = 0;
        classify = "";
        coverLocalPath = "";
        videoLocalPath = "";
        publishDataFetcher = null;
    }

    /**
     * 发布成功之后，直接删除
     */
    private void deleteDraftAfterPublish() {
        //删除草稿数据
        if (draftsVideoId == 0) return;
        if (videoDraftsDao == null) videoDraftsDao = new VideoDraftsDao(BaseApplication.getInstance());
        videoDraftsDao.delete(draftsVideoId);
        LiveDataBus.getInstance().with("publish_drafts").postValue(true);
    }

    /**
     * 发布视频
     */
    private void publishVideo() {
        if (publishReq == null) return;
        // Publishing starts and the attempt is tracked with the request fields, duration and URL.
        publishDataFetcher.publishPage(publishReq);
        String currentTime = TimeUtil.currentDatetime();
        PublishVideoTrack.clickPublish(publishReq.title, publishReq.description, classify, publishReq.contentTags.toString(), String.valueOf(videoParams.duration), "",
                videoParams.url, currentTime, publishReq.originalVideoId + "");
    }

    /**
     * 发布隐藏上传窗口
     */
    private void hideUploadViews() {
        // Hides the card and its loading view and closes its edit dialog.
        uploadCardView.setVisibility(View.GONE);
        uploadProgressView.hideUploadLoadingView();
        uploadProgressView.dismissUploadFileEditDialog();
    }

    @Override
    public void onDialogItemClick(int itemPosition) {
        // 1 only hides the card while the upload continues. 2 cancels. 3 saves the draft with a
        // toast before cancelling, since cancelUpload resets the fields saveDraft reads.
        switch (itemPosition) {
            case 1://隐藏提示框
                uploadCardView.setVisibility(View.GONE);
                uploadProgressView.hideUploadLoadingView();
                break;
            case 2://取消发布视频
                ToastUtils.showShort("已取消发布视频");
                cancelUpload();
                break;
            case 3:
                //保存到草稿箱
                saveDraft(true);
                cancelUpload();
                break;
        }
    }

    /**
     * 进度条上传封面和视频
     */
    private static final int PROGRESS_UPDATE = 10000;
    /**
     * Runs on the main looper so progress from worker threads can update the view.
     */
    Handler progressHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == PROGRESS_UPDATE) {
                float value = (float) msg.obj;
                // A full 1.0 from the upload is shown as 0.99 and only publish success sets 1.0.
                // For example, 0.5 shows 50% and 1.0 shows 99%.
                if (value == 1) {
                    //发布页返回成功时并且视频上传到OSS进度也为100%时才显示100%
                    uploadProgressView.setProgressPercentValue(PROGRESS_NEAR_COMPLETE);
                } else {
                    uploadProgressView.setProgressPercentValue(value);
                }
            }
        }
    };

    /**
     * 保存到草稿箱
     */
    public void saveDraft(boolean isShowToast) {
        // The model is built from the current fields synchronously, so callers may reset state
        // right after this returns.
        if (publishReq == null) return;

        VideoDraftsModel model = new VideoDraftsModel();
        model.setSavePath(videoLocalPath);//视频路径
        model.setVideoCover(coverLocalPath);//封面路径
        model.setTitle(publishReq.title);
        model.setDescription(StrUtils.getStringValue(publishReq.description));
        // The category line joins classify and secondClassify with a middle dot, for example
        // "news·sports".
        model.setSoft(StrUtils.getStringValue(publishReq.classify) + "·" + StrUtils.getStringValue(publishReq.secondClassify));
        model.setUserId(SpUtils.getUserId());
        model.setUserName(SpUtils.getUserName());
        model.setSaveTime(System.currentTimeMillis() + "");
        // A non-zero draft id makes the save update that draft instead of adding a new one.
        if (draftsVideoId != 0) {
            model.setIds(draftsVideoId);
        }
        List<PublishVideoReq.ContentTags> tags = publishReq.contentTags;

        List<LabelListBean.ContentTagListBean> contentTagListBeans = new ArrayList<>();
        // Request tags are turned into label beans and stored as JSON only when there is at least
        // one.
        if (!StrUtils.isEmpty(tags)) {
            for (PublishVideoReq.ContentTags tag : tags) {
                LabelListBean.ContentTagListBean labelListBean = new LabelListBean.ContentTagListBean();
                labelListBean.tagCode = tag.tagId;
                labelListBean.tagValue = tag.tagValue;
                contentTagListBeans.add(labelListBean);
            }
        }
        if (!StrUtils.isEmpty(contentTagListBeans)) {
            String tagsStr = GsonUtils.objectToJson(contentTagListBeans);
            model.setTags(tagsStr);
        }

        if (videoDraftsDao == null) videoDraftsDao = new VideoDraftsDao(BaseApplication.getInstance());
        // The id is copied before the pool thread runs, because a reset right after this call
        // zeroes the field. A returned id of 0 counts as failure.
        final int draftId = draftsVideoId;
        ThreadPoolUtils.submit(new Runnable() {
            @Override
            public void run() {
                int id = videoDraftsDao.addOrUpdate(model, draftId);
                if (id != 0) {
                    showDraftSavedToast(isShowToast);
                } else {
                    if (isShowToast) {
                        ToastUtils.showShort("保存失败");
                        PublishVideoTrack.clickDraft();
                    }
                }
            }
        });
    }

    private void showDraftSavedToast(boolean isShowToast) {
        // Toast and tracking happen only for a user-initiated save; event_save_draft is posted
        // every time a save succeeds.
        if (isShowToast) {
            ToastUtils.showShort("保存成功");
            PublishVideoTrack.clickDraft();
        }

        LiveDataBus.getInstance().with("event_save_draft").postValue(true);
    }

    /**
     * 取消上传视频，不删除视频
     */
    private void cancelUploadTask() {
        // The uploading flag is cleared, the fetcher's task cancelled if present, and the card
        // hidden.
        SpUtils.setUploadVideoStatusIsComplete();
        if (publishDataFetcher != null) {
            publishDataFetcher.cancelUploadTask();
        }
        uploadCardView.setVisibility(View.GONE);
        uploadProgressView.hideUploadLoadingView();
    }

    private ExitLoginSaveDraftsReceiver exitLoginReceiver;

    public void registerExitLoginSaveDraftsBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("exitLoginSaveDrafts");
        exitLoginReceiver = new ExitLoginSaveDraftsReceiver();
        // A local broadcast, so only senders in this app process reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(exitLoginReceiver, intentFilter);
    }

    public void unRegisterExitLoginSaveDraftsBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exitLoginReceiver);
    }

    public class ExitLoginSaveDraftsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only while an upload is running and saves a draft silently; the upload itself
            // is not cancelled here.
            if(!SpUtils.isUploadingVideo()) return;
            if ("exitLoginSaveDrafts".equals(intent.getAction())) {
                saveDraft(false);
            }
        }
    }

    private static void onHomeClickDialog(String msg) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch is passed to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

}

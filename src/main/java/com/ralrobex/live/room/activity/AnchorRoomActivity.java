/*
 * Runs the anchor's side of a live room through three stacked layers: an apply form (container), a
 * prepare screen with camera preview (constraintLayout), and the live overlay (commonView).
 * initData reads an ActionBean from the intent, picks the layer by liveRoomBean type, creates
 * PKController and starts its preview. initViewModel wires clicks and LiveDataBus observers, and
 * needs the views that initView found. Going live chains sendStartLive, then
 * onRoomLiveStartSuccess, then the push-address query, then onRoomLiveSuccess, which starts
 * pushing and calls JoinEnterLive to build LiveHandlerImpl. liveRoomInforBean, liveId, timer,
 * mStubView and the LiveBaseBean Lianmaizhong flag are shared by all handlers; onDestroy releases
 * the controller and removes the observers.
 */
package com.ralrobex.live.room.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.alivc.live.player.annotations.AlivcLivePlayError;
import com.alivc.live.pusher.SurfaceStatus;
import com.aliyun.roompaas.base.AppContext;
import com.melranix.queen.menu.BeautyMenuPanel;
import com.melranix.queen.menu.MENU_UI_STYLE;
import com.amap.api.location.AMapLocation;
import com.zallemex.cn.commonlive.LiveManager;
import com.zallemex.cn.commonlive.LivePushUtils;
import com.zallemex.cn.commonlive.LiveQuickTrackingVoidUtils;
import com.zallemex.cn.commonlive.base.LiveBaseActivity;
import com.zallemex.cn.commonlive.base.LiveBaseImpl;
import com.zallemex.cn.commonlive.base.RoomCollecViewDisplay;
import com.zallemex.cn.commonlive.dialog.AnchorLiveInteractionDialog;
import com.zallemex.cn.commonlive.dialog.IntroductionToLiveStreamingDialog;
import com.zallemex.cn.commonlive.dialog.LianMaiDialog;
import com.zallemex.cn.commonlive.dialog.LiveClassificationDiaog;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.NetWorkErrorActivity;
import com.ralrobex.common.bean.CallLianMainBean;
import com.ralrobex.common.bean.CallLianMainEscalationBean;
import com.ralrobex.common.dialog.EndLianMaiDialog;
import com.ralrobex.common.growth.GrowthCalculationManager;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.permissions.IPmsCallBack;
import com.ralrobex.common.permissions.PermissionsUtils;
import com.ralrobex.common.utils.NetSpeedUtil;
import com.ralrobex.common.utils.TextUtil;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.RTCUserChatView;
import com.ralrobex.common.widget.clearscreen.ClearScreenLayout;
import com.ralrobex.component.comp.sublayout.utils.ColorUtils;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.custom.room.GetPushAddressBean;
import com.ralrobex.entity.custom.room.IsLianMainDisconnectTypeBean;
import com.ralrobex.entity.custom.room.ListOfConnectedWheatBean;
import com.ralrobex.entity.custom.room.LiveApplyBean;
import com.ralrobex.entity.custom.room.LiveBaseBean;
import com.ralrobex.entity.custom.room.RoomDataBean;
import com.ralrobex.entity.custom.room.StartLiveBean;
import com.ralrobex.entity.custom.room.ToBeBroadcastLiveListBean;
import com.ralrobex.entity.custom.room.UniversalLiveNetBean;
import com.ralrobex.entity.custom.room.VoteBean;
import com.ralrobex.entity.response.InviteLianmaiBean;
import com.ralrobex.entity.response.LianmaiPeopleInformation;
import com.ralrobex.entity.response.LiveImMeesageTypeBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.face.common.utils.ThreadUtils;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.live.R;
import com.ralrobex.entity.custom.room.GetIsOnChannelBean;
import com.ralrobex.live.pk.PKController;
import com.ralrobex.live.pk.listener.InteractLivePushPullListener;
import com.ralrobex.live.room.listen.IRoomLiveListener;
import com.ralrobex.live.room.viewmodel.RoomLiveViewModel;
import com.ralrobex.live.room.widget.LivePositionDialog;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.location.LocationUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.umeng.analytics.AnchorQtUtils;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.LiveQuickTrackingUtils;
import com.ralrobex.umeng.analytics.base.QuickTrackingUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.webrtc.sdk.SophonSurfaceView;

/**
 * 主播端的直播间
 */
@NBSInstrumented
@Route(path = RouterConstants.PATH_MODULE_ANCHOR)
public class AnchorRoomActivity extends LiveBaseActivity {

    /**
     * Connecting banner inflated from the ViewStub by showConnecting on the first invite. It stays
     * null until then, which is why the hide paths check it first. isShowLianmai uses it without a
     * check and relies on showConnecting having set it.
     */
    protected View mStubView;
    private static final String TAG = "AnchorRoomActivity";
    private RoomLiveViewModel roomLiveViewModel;
    private ClearScreenLayout commonView;
    private TextView mSystemTv1;
    private TextView cameraImg;
    private TextView startPlay;
    /**
     * Mirrors the agreement checkbox. changeState combines it with the login state to decide
     * whether startPlay is enabled.
     */
    private boolean enable;
    private LinearLayout llSetting;
    private RelativeLayout rlHead;
    private TextView llInteractionImg;
    private TextView llShareImg;
    private TextView llSettingImg;
    private CheckBox cbAgreement;
    private TextView skinCareImg;
    private ConstraintLayout constraintLayout;
    private ConstraintLayout clSetting;
    private ImageView btBeauty;
    private ConstraintLayout clPosition;
    private ConstraintLayout clIntroduction;
    private TextView applyStartPlay;
    private TextView tvLiveClassification;
    private TextView tvPosition;
    private TextView tvPosition1;
    private EditText etIntroduction;
    private ConstraintLayout container;
    private ConstraintLayout clImgBg;
    private ImageView imgLiveCover;
    private ImageView imgLiveCoverBg;
    private ImageView liveCover;
    private TextView titleET;
    private LinearLayout llLianMaiView;
    private LinearLayout bottomView;
    private ImageView btnToolsClick;
    private ImageView btCamera;
    private ImageView ivMore;
    private LocationUtils locationUtils;
    private TextView tvLiveCover;

    /**
     * Becomes true only in JoinEnterLive, once the room is live. The network observer, onResume
     * and onNetUnConnected all use it to ignore events that arrive during setup.
     */
    private boolean isFirst = false;
    @Override
    protected void perCreate() {
        super.perCreate();
        // Cleared here before the layout is built, so a recreated activity starts in the
        // not-yet-live state.
        isFirst = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_anchor;
    }

    private RTCUserChatView rtcVideoliveroomViewInteractiveUser;
    private Context mContext;
    private BeautyMenuPanel mBeautyBeautyContainerView;

    private View viewFl;
    private FrameLayout mOwnerFrameLayout;
    private FrameLayout mOtherFrameLayout;
    private LinearLayout llShoWframe;

    /**
     * Room details filled by the "live_details_live_c" or "live_query_currently_live" observers.
     * Click handlers null-check it. onRoomLiveStartSuccess, initLocalParameters, both disconnect
     * methods and the LiveHandlerImpl constructor read it directly, so they must only run after
     * details have arrived.
     */
    GetLiveRoomListInforBean liveRoomInforBean;

    /**
     * 在这里初始化控件
     */
    @Override
    protected void initView() {
        mContext = this;
        mOwnerFrameLayout = findViewById(R.id.frame_owner);
        // Inflated with no parent, so it is not attached yet. changeFrameLayoutViewVisible adds it
        // to llShoWframe when a second stream shows and removes it when that stream ends;
        // mOtherFrameLayout inside it receives the other anchor's video.
        viewFl = LayoutInflater.from(mContext).inflate(R.layout.fl_pull_other,null);
        mOtherFrameLayout = viewFl.findViewById(R.id.frame_other);
        llShoWframe = findViewById(R.id.ll_show_frame);
        mBeautyBeautyContainerView = findViewById(R.id.beauty_beauty_menuPanel);
        // 隐藏
        mBeautyBeautyContainerView.onHideMenu();
        // 隐藏版权
        mBeautyBeautyContainerView.onHideCopyright();
        mBeautyBeautyContainerView.onSetMenuUIStyle(MENU_UI_STYLE.STYLE_DARK);

        // The view model is created directly, not through a provider. The same instance is later
        // handed to LiveHandlerImpl, so start and push callbacks and the live overlay share one
        // model.
        roomLiveViewModel = new RoomLiveViewModel();
        initCommonView();
        initPrepareView();
        initApplyView();
        userId = SpUtils.getUserId();
        stopLoading();

    }

    /**
     * Binds the apply form. Its values are collected into liveBean by the listeners in
     * initApplyLister, and setApplyStartPlay decides from them whether the submit button is
     * active.
     */
    private void initApplyView() {
        container = findViewById(R.id.layout_liveapply);
        ImageView navBack = ViewUtils.findViewById(container, R.id.nav_back);
        clImgBg = ViewUtils.findViewById(container, R.id.cl_img_bg);
        imgLiveCover = ViewUtils.findViewById(container, R.id.img_live_cover);
        imgLiveCoverBg = ViewUtils.findViewById(container, R.id.img_live_cover_bg);
        tvLiveCover = ViewUtils.findViewById(container, R.id.tv_live_cover);
        etIntroduction = ViewUtils.findViewById(container, R.id.et_introduction);
        clPosition = ViewUtils.findViewById(container, R.id.cl_position);
        tvPosition = ViewUtils.findViewById(container, R.id.tv_position);
        tvPosition1 = ViewUtils.findViewById(container, R.id.tv_position1);
        clSetting = ViewUtils.findViewById(container, R.id.cl_setting);
        tvLiveClassification = ViewUtils.findViewById(container, R.id.tv_live_classification);
        clIntroduction = ViewUtils.findViewById(container, R.id.cl_introduction);
        applyStartPlay = ViewUtils.findViewById(container, R.id.apply_start_Play);


        // Leaving the apply form clears the four cached cover values, the same way a submit does,
        // so the next form does not start with an old cover.
        navBack.setOnClickListener(new BaseClickListener() {
            @Override protected void onNoDoubleClick(View v) {

                if (liveRoomInforBean != null){
                    BuryingUtils.quit_live_button_click(liveRoomInforBean.getId());
                }
                SpUtils.saveUserLiveVIMAGE("");
                SpUtils.saveUserLiveHIMAGE("");
                SpUtils.saveUserLiveHIMAGEId("");
                SpUtils.saveUserLiveVIMAGEId("");
                finish();

            }
        });
        // Opens the cover upload page. Its result comes back through the "live_upload_img"
        // observer, which stores the cover ids in liveBean.
        clImgBg.setOnClickListener(new BaseClickListener() {
            @Override protected void onNoDoubleClick(View v) {
                //点击上传封面

                BuryingUtils.replace_live_cover_click();
                ProcessUtils.jumpLiveApplyUpload();
            }
        });


    }

    /**
     * Binds the prepare screen: the start button, agreement checkbox, camera and beauty buttons,
     * and the interaction, share and settings entries.
     */
    private void initPrepareView() {
        constraintLayout = findViewById(R.id.layout_prepare);
        startPlay = ViewUtils.findViewById(constraintLayout, R.id.start_Play);
        cameraImg = ViewUtils.findViewById(constraintLayout, R.id.btn_camera_img);
        skinCareImg = ViewUtils.findViewById(constraintLayout, R.id.btn_skin_care_img);
        llSetting = ViewUtils.findViewById(constraintLayout, R.id.ll_setting);
        rlHead = ViewUtils.findViewById(constraintLayout, R.id.rl_head);
        llInteractionImg = ViewUtils.findViewById(constraintLayout, R.id.ll_interaction_img);
        llShareImg = ViewUtils.findViewById(constraintLayout, R.id.ll_share_img);
        llSettingImg = ViewUtils.findViewById(constraintLayout, R.id.ll_setting_img);
        titleET = ViewUtils.findViewById(constraintLayout, R.id.titleET);


        ImageView prepareNavBack = ViewUtils.findViewById(constraintLayout, R.id.nav_back);
        prepareNavBack.setOnClickListener(new BaseClickListener() {
            @Override protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        mSystemTv1 = ViewUtils.findViewById(constraintLayout, R.id.sysytem_tv_1);
        // The agreement text holds two clickable spans from generateSp. LinkMovementMethod is what
        // routes taps to them, and the transparent highlight keeps a tapped link from showing a
        // highlight box.
        mSystemTv1.setText(generateSp(this));
        // 开始可点击
        mSystemTv1.setMovementMethod(LinkMovementMethod.getInstance());

        mSystemTv1.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));

        cbAgreement = ViewUtils.findViewById(constraintLayout, R.id.cb_agreement);
        liveCover = ViewUtils.findViewById(constraintLayout, R.id.live_cover);
        // A tap on the empty prepare area closes the beauty panel if it is open.
        // changeBeautyContainerSetVisibility then shows the start controls again, because the
        // panel is now gone.
        constraintLayout.setOnClickListener(new BaseClickListener() {
            @Override protected void onNoDoubleClick(View v) {
                if (mBeautyBeautyContainerView.getVisibility()==View.VISIBLE){
                    mBeautyBeautyContainerView.onHideMenu();
                    mBeautyBeautyContainerView.setVisibility(View.GONE);
                }
                changeBeautyContainerSetVisibility();
            }
        });
        cameraImg.setOnClickListener(new BaseClickListener() {
            @Override protected void onNoDoubleClick(View v) {
                mPKController.switchCamera();
                if (liveRoomInforBean != null) {
                    BuryingUtils.lens_flip_setting_click(liveRoomInforBean.getId());
                    LiveQuickTrackingUtils.getInstance()
                            .LiveSwitchDirectionClickQT(mContext, liveRoomInforBean.getTitle(),
                                    liveRoomInforBean.getId(), liveRoomInforBean.getCreatorId(),
                                    liveRoomInforBean.getCreator().getUserName());
                }
            }
        });
        // Room details with tplId 2 or 3 block the start with a toast. After that login is
        // required, and if the agreement box is unchecked the click does nothing. changeState also
        // disables the button in that case.
        startPlay.setOnClickListener(new BaseClickListener() {
            @Override protected void onNoDoubleClick(View v) {
                AnchorQtUtils.apply_live_immediately_click();
                if (liveRoomInforBean != null && !TextUtils.isEmpty(String.valueOf(liveRoomInforBean.getTplId()))) {
                    if (liveRoomInforBean.getTplId()==2 || liveRoomInforBean.getTplId()==3){
                        ToastUtils.showShort(getString(R.string.your_account_is_streaming_on_another_device));
                        return;
                    }
                }
                if (checkLogin()) {
                    if (cbAgreement.isChecked()) {
                        if (liveRoomInforBean != null) {
                            BuryingUtils.begin_live_button_click(liveRoomInforBean.getId(),
                                    liveRoomInforBean.getTitle());
                        }
                        startLoading();
                        // liveId is set either from the launch bean (types other than 1 and 3) or
                        // from the room details. Starting is skipped while it is still 0. The
                        // start-live growth action is reported as soon as the start request is sent.
                        if (liveId > 0) {
                            roomLiveViewModel.sendStartLive(liveId);
                            /*  成功立即开播 能量+42*/
                            GrowthCalculationManager.getInstance().increaseGrowth(SpUtils.getCreatorId(), GrowthCalculationManager.ACTION_START_LIVE);
                        } else {
                            Log.i(TAG, "initLister: liveId is null");
                        }
                    }
                } else {
                    ProcessUtils.toOneKeyLoginActivity();
                }
            }
        });
        // Each check change re-evaluates the start button through changeState, which also looks at
        // the login state.
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                enable = isChecked;
                changeState();


            }
        });
        // Toggles the beauty panel first, then sets the start controls to the opposite visibility,
        // so the panel and the start button are not shown together.
        skinCareImg.setOnClickListener(new BaseClickListener() {
            @Override protected void onNoDoubleClick(View v) {
                changeBeautyContainerVisibility();
                changeBeautyContainerSetVisibility();
                if (liveRoomInforBean != null) {
                    BuryingUtils.beauty_button_click(liveRoomInforBean.getId());
                }
            }
        });

        llInteractionImg.setOnClickListener(new BaseClickListener() {
            @Override protected void onNoDoubleClick(View v) {

                ProcessUtils.jumpLiveRenovation();
                if (liveRoomInforBean != null) {
                    BuryingUtils.live_renovation_button_click(liveRoomInforBean.getId());
                }
            }
        });

        llShareImg.setOnClickListener(new BaseClickListener() {
            @Override protected void onNoDoubleClick(View v) {
                // Sharing goes through a storage permission request. The share itself happens in
                // the granted callback of requestPermission.
                requestPermission((FragmentActivity) mContext);// 分享权限
            }
        });

        llSettingImg.setOnClickListener(new BaseClickListener() {
            @Override protected void onNoDoubleClick(View v) {

                // The interaction settings dialog opens only once liveId is known, meaning the
                // launch bean or the room details have provided it. Before that the tap does
                // nothing.
                if (liveId > 0) {//直播间设置
                    BuryingUtils.live_interaction_setting_click(liveId + "");//视频直播间ID
                    anchorLiveInteractionDialog = new AnchorLiveInteractionDialog(liveRoomInforBean, liveId);
                    //弹出互动设置弹窗
                    anchorLiveInteractionDialog.show(
                            getSupportFragmentManager(),
                            "AnchorLiveInteractionDialog");
                }
            }
        });
    }


    /**
     * Shows or hides the start button, the settings row and the header together. Only
     * changeBeautyContainerSetVisibility calls it.
     */
    private void isSetVisibility(int i) {
        startPlay.setVisibility(i);
        llSetting.setVisibility(i);
        rlHead.setVisibility(i);
    }

    private void initCommonView() {

        commonView = ViewUtils.findViewById(this, R.id.commonView);
        RelativeLayout rlContent = ViewUtils.findViewById(commonView, R.id.rl_content);
        llLianMaiView = ViewUtils.findViewById(commonView, R.id.ll_lianmai_personal_information);
        // bottomView must run before the content click listener is set, because it fills the
        // bottom bar fields that LiveHandlerImpl later looks up again.
        bottomView();

        rlContent.setOnClickListener(new BaseClickListener() {
            @Override protected void onNoDoubleClick(View v) {
            //点击root按钮美颜消失
                if (mBeautyBeautyContainerView.getVisibility()==View.VISIBLE){
                    changeBeautyContainerVisibility();
                }
            }
        });

    }

    /**
     * Sets up the anchor's bottom bar: the generic tools button is hidden and the camera and
     * beauty buttons are shown.
     */
    private void bottomView() {

        bottomView = ViewUtils.findViewById(commonView, R.id.bottomView);
        btnToolsClick = ViewUtils.findViewById(bottomView, R.id.btn_tools_click);
        btCamera = ViewUtils.findViewById(bottomView, R.id.btn_tools_camera);
        btBeauty = ViewUtils.findViewById(bottomView, R.id.btn_tools_beauty);
        btnToolsClick.setVisibility(View.GONE);
        btCamera.setVisibility(View.VISIBLE);
        btBeauty.setVisibility(View.VISIBLE);
        btBeauty.setOnClickListener(new BaseClickListener() {
            @Override protected void onNoDoubleClick(View v) {

                //点击美颜
                changeBeautyContainerVisibility();

            }
        });

    }


    /**
     * Launch parameters parsed from the ActionBean JSON in initData. Its type selects the starting
     * layer, and its id seeds liveId.
     */
    private ToBeBroadcastLiveListBean liveRoomBean;
    PKController mPKController;
    private StartLiveBean liveBean;
    /**
     * Cached text of the last location result. Once it is set, requestLocationPremission reuses it
     * instead of asking for permission again.
     */
    private String locationStr;

    /**
     * 初始化 数据
     */
    @Override
    protected void initData() {



        //直播初始化
        LiveManager.getInstance().Init(AppContext.getContext());

        Logger.t(TAG).d("进入直播间 liveRoomBean" + liveRoomBean);

        locationUtils = new LocationUtils(this);

        //获取传递的参数
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        Serializable serializable = bundle.getSerializable("action_key");
        if (!(serializable instanceof ActionBean)) {
            return;
        }
        ActionBean actionBean = (ActionBean) serializable;
        liveRoomBean = GsonUtils.fromJson(actionBean.paramBean.params, ToBeBroadcastLiveListBean.class);


        if (liveRoomBean != null) {
            // Type 1 shows the apply form, checks for an ongoing live and requests location. Type
            // 2 shows the prepare screen. Type 3 toggles no layer. For example, type 2 with id 88
            // shows the prepare screen, queries the details of room 88 and sets liveId to 88,
            // while type 1 leaves liveId at 0.
            if (liveRoomBean.getType() == 1) {//是申请直播
                LiveNetUtils.getInstance().sendCurrentLiveB();// 是否有正在直播
                AnchorQtUtils.live_apply_page_expore();
                requestLocationPremission();
                if (liveBean == null) {
                    liveBean = new StartLiveBean();
                }
                constraintLayout.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);

            } else if (liveRoomBean.getType() == 2) {
                constraintLayout.setVisibility(View.VISIBLE);

            }
            if (liveRoomBean.getType() != 1 && liveRoomBean.getType() != 3) {

                LiveNetUtils.getInstance().sendQueryVLiveC(liveRoomBean.getId().longValue());// 进入直播间获取正在直播间详情信息
                liveId = liveRoomBean.getId();
                this.mLiveId = liveRoomBean.getId();
                BuryingUtils.quit_live_result_button_click(liveRoomBean);
            }

            // The controller and its preview are created for every type. The push and pull
            // listener is attached right after, so PK callbacks always find it in place.
            mPKController = new PKController(this);
            mPKController.startPreview(mOwnerFrameLayout);

            initPKControlleLister();


        }


    }

    /**
     * The listener setup reads fields that initView found (clSetting, etIntroduction, startPlay
     * and others), so it needs initView to have run first.
     */
    @Override
    protected void initViewModel() {
        initApplyLister();
        initPrepareLister();
        initLister();
        roomLiveViewModel.observeRegisterListener(this, new IRoomLiveListener() {
            @Override
            public void onRoomLiveSuccess(GetPushAddressBean bean) {
                stopLoading();

                if (!TextUtils.isEmpty(bean.getPushUrl())) {
                    mPKController.setmOwnerPushUrl(bean.getPushUrl()); //设置推流地址
                    //联脉 -- 推流
                    mPKController.startPushAysnc();//异步开始推流
                    JoinEnterLive();
                }
            }

            /**
             * 开始直播 接口回调
             * @param obj
             */
            @Override
            public void onRoomLiveStartSuccess(Object obj) {
                // Start success leads on to the push address query. The boolean passed is whether
                // the room's tplId is 4, and it reads liveRoomInforBean without a null check.
                roomLiveViewModel.sendQueryVLivePushStream(liveId + "", liveRoomInforBean.getTplId()==4);// 获取推流地址

            }

            @Override
            public void onGetRoomLiveFailed(String str) {



            }
        });


    }

    /**
     * 初始化 准备播放界面的监听
     */
    private void initPrepareLister() {
        // Keeps the latest decoration image and applies it at once as a watermark when the
        // controller exists.
        LiveDataBus.getInstance().with("live_renovation_img", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {

                        decorationPictures = s;

                        if (mPKController != null) {
                            mPKController.addWaterMark(s);
                        }

                    }
                });
    }

    /**
     * 申请直播界面回调
     */
    private void initApplyLister() {

        // Makes sure liveBean exists before the form listeners below write into it. The later null
        // checks inside those listeners cover cases where it was cleared in between.
        if (liveBean == null) {
            liveBean = new StartLiveBean();
        }

        // The category values are copied into final locals so the Runnable can capture them. The
        // activity state is checked again inside run because runOnUiThread may post the work and
        // run it later.
        clSetting.setOnClickListener(new BaseClickListener() {
            @Override protected void onNoDoubleClick(View v) {
                String classCode = "";
                String classSubName = "";
                String className = "";
                if (liveBean != null) {
                    classCode = liveBean.getClassCode();
                    classSubName = liveBean.getClassSubName();
                    className = liveBean.getClassName();
                }
                String finalClassCode = classCode;
                String finalClassSubName = classSubName;
                String finalClassName = className;
                if (mContext != null && !isFinishing() && !isDestroyed()) {

                    runOnUiThread(new Runnable() {
                        // Instrumentation hooks wrapped around run(). preRunMethod and
                        // sufRunMethod bracket the body.
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            if (nbsHandler != null) {
                                nbsHandler.preRunMethod();
                            }

                            if (mContext != null && !isFinishing() && !isDestroyed()) {
                                new LiveClassificationDiaog(
                                        mContext, finalClassCode, finalClassSubName, finalClassName)
                                        .show();
                            }

                            if (nbsHandler != null) {
                                nbsHandler.sufRunMethod();
                            }
                        }
                    });
                }
            }
        });
        // Opens the introduction editor with the current description. The edited text comes back
        // through the "live_setting" observer.
        clIntroduction.setOnClickListener(new BaseClickListener() {
            @Override protected void onNoDoubleClick(View v) {
                String description1 = "";
                if (liveBean != null) {
                    description1 = liveBean.getDescription();
                }
                new IntroductionToLiveStreamingDialog(description1)
                        .show(getSupportFragmentManager(), "LiveClassificationDiaog");
            }
        });
        // Only afterTextChanged acts. It keeps the trimmed text as the title, so a field holding
        // only spaces yields an empty title, and setApplyStartPlay then turns the submit button
        // off.
        etIntroduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //根据文本框输入
                if (liveBean == null) {
                    liveBean = new StartLiveBean();
                    String userName = SpUtils.getUserName();
                    liveBean.setTitle(userName + "正在直播");   // 设置默认直播间名称
                }
                liveBean.setTitle(editable.toString().trim());// 直播标题
                setApplyStartPlay();
                BuryingUtils.edit_live_information_click();
            }
        });

        // The button is selected only when setApplyStartPlay finds a title, a cover id and both
        // category names. Then one placeholder VliveBean, MliveBean(true, true, true) and tplId 1
        // are set and the create request is sent. Its outcome arrives on
        // "live_create_a_new_live_apply".
        applyStartPlay.setOnClickListener(new BaseClickListener() {
            @Override protected void onNoDoubleClick(View v) {
                if (liveBean == null) {
                    return;
                }

                if (checkLogin()) {
                    if (applyStartPlay.isSelected()) {
                        startLoading();
                        List<StartLiveBean.VliveBean> vliveBeans = new ArrayList<>();
                        vliveBeans.add(new StartLiveBean.VliveBean("", "", 0));
                        liveBean.setVlive(vliveBeans);
                        liveBean.setMlive(new StartLiveBean.MliveBean(true, true, true));
                        liveBean.setTplId(1);// 直播间类型
                        LiveNetUtils.getInstance().sendCreateLiveApply(liveBean);
                        BuryingUtils.submit_live_apply_click(liveBean);
                    } else {
                        //如果上传封面id 没有值，则这里提示需要上传封面，没有标题，这里会提示标题

                        if (liveBean.getCoverVImageId()<=0){
                            ToastUtils.showShort("请上传横屏封面图");
                        }else if(TextUtils.isEmpty(liveBean.getTitle())){
                            ToastUtils.showShort("请填写标题");
                        }else if(TextUtils.isEmpty(liveBean.getClassSubName())){
                            ToastUtils.showShort("请填写直播分类");
                        }
                    }
                    // The cached cover values are cleared and the page event is sent on every
                    // logged-in tap, whether the form was submitted or not.
                    SpUtils.saveUserLiveVIMAGE("");
                    SpUtils.saveUserLiveHIMAGE("");
                    SpUtils.saveUserLiveHIMAGEId("");
                    SpUtils.saveUserLiveVIMAGEId("");

                    Map<String , Object> map = new HashMap<>();
                    map.put("creator_id",SpUtils.getCreatorId());
                    map.put("creator_nickname",SpUtils.getUserName());
                    QuickTrackingUtils.getInstance().doTrace(AnchorRoomActivity.this,"live_detail_anchor_page","live_detail_anchor_page" , map);
                } else {
                    ProcessUtils.toOneKeyLoginActivity();
                }
            }
        });
        // Asks for location (or reuses the cached text) and opens the position dialog. The dialog
        // callbacks switch between the placeholder label and the label holding the location.
        clPosition.setOnClickListener(new BaseClickListener() {
            @Override protected void onNoDoubleClick(View v) {
                requestLocationPremission();

                new LivePositionDialog(AnchorRoomActivity.this, new LivePositionDialog.OnButtonClickListener() {
                    @Override
                    public void onShowPosition() {
                        tvPosition.setVisibility(View.GONE);
                        tvPosition1.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onHideOosition() {
                        tvPosition.setVisibility(View.VISIBLE);
                        tvPosition1.setVisibility(View.GONE);
                    }
                }).show();

            }
        });

        // Upload result. The preview image is shown at once, but the cover ids are copied into
        // liveBean only when both horizontal and vertical ids are non-empty, and only then can
        // setApplyStartPlay see a cover.
        LiveDataBus.getInstance().with("live_upload_img", LiveApplyBean.class)
                .observe(this, liveApplyBean -> {
                    imgLiveCover.setVisibility(View.VISIBLE);
                    imgLiveCoverBg.setVisibility(View.GONE);
                    tvLiveCover.setText(getString(R.string.alivc_svideo_draft_menu_update_cover));
                    ImageUtils.getInstance().loadAngleImage(imgLiveCover,
                            liveApplyBean.getPicHorizontal(), R.drawable.ic_live_upload, 4);

                    if (liveBean == null) {
                        liveBean = new StartLiveBean();
                    }
                    if (!TextUtils.isEmpty(liveApplyBean.getCoverHImageId()) && !TextUtils.isEmpty(
                            liveApplyBean.getCoverVImageId())) {

                        liveBean.setCoverHImageId(Long.valueOf(liveApplyBean.getCoverHImageId()));
                        liveBean.setCoverVImageId(Long.valueOf(liveApplyBean.getCoverVImageId()));
                    }

                    setApplyStartPlay();
                });
                //分类设置更多信息
        LiveDataBus.getInstance().with("live_setting", LiveApplyBean.class)
                .observe(this, liveApplyBean -> {
                    if (liveBean == null) {
                        new StartLiveBean();
                    }
                    if (!TextUtils.isEmpty(liveApplyBean.getClassCode())) {
                        liveBean.setClassCode(liveApplyBean.getClassCode());
                        liveBean.setClassName(liveApplyBean.getClassName());
                        liveBean.setClassSubName(liveApplyBean.getClassSubName());
                        tvLiveClassification.setText(
                                (liveApplyBean.getClassName() + "." + liveApplyBean.getClassSubName()));
                    }
                    if (!TextUtils.isEmpty(liveApplyBean.getDescription())) {
                        liveBean.setDescription(liveApplyBean.getDescription());
                    } else {
                        liveBean.setDescription("");
                    }
                    setApplyStartPlay();
                });
        // Apply result. True goes to the review page and closes this screen; false only stops the
        // loading indicator and keeps the form.
        LiveDataBus.getInstance()
                .with("live_create_a_new_live_apply", Boolean.class)
                .observe(this,aBoolean -> {
                    stopLoading();
                    if (aBoolean) {
                        ProcessUtils.jumpLiveToExamine();
                        finish();
                    }
                });


    }

    /**
     * 联脉回调监听
     */
    private void initPKControlleLister() {

        // Pull success turns on mixed transcoding and shows the second video. Pull error stops PK,
        // turns mixing off, hides the second video and sends the escalated disconnect. Both write
        // isPKing() into the shared Lianmaizhong flag afterwards.
        mPKController.setPKLivePushPullListener(new InteractLivePushPullListener() {
            @Override
            public void onPullSuccess() {
                Log.d(TAG, "onPullSuccess");

                Logger.t(TAG).i("主播端Pk拉流成功 ===> onPushSuccess");

                mPKController.setPKLiveMixTranscoding(true);/*切换推流 混流*/

                changeFrameLayoutViewVisible(true);// 主播端展示 视图是否

                LiveBaseBean.getInstance().setLianMaizhong(mPKController.isPKing());
            }

            @Override
            public void onPullError(AlivcLivePlayError alivcLivePlayError, String errorMsg) {

                Logger.t(TAG).i("主播端Pk拉流失败 ===> errorType" + alivcLivePlayError.getError() + "=errorMsg=" + errorMsg);

                mPKController.stopPK();
                mPKController.setPKLiveMixTranscoding(false);/*切换推流 混流*/
                changeFrameLayoutViewVisible(false);
                setDisconnectLianmaiEscalation();/*-调用一次断开后台推流*/
                LiveBaseBean.getInstance().setLianMaizhong(mPKController.isPKing());
            }

            @Override
            public void onPullStop() {

                Logger.t(TAG).i("主播端Pk拉流成功 ===> onPullStop");
                Log.d(TAG, "onPullStop");
            }

            @Override
            public void onPushSuccess() {

                Logger.t(TAG).i("主播端推流成功 ===> onPushSuccess");

            }

            @Override
            public void onPushError() {

                Logger.t(TAG).i("主播端推流失败 ===> onPushSuccess");


            }
        });
    }

    /**
     * One Timer shared by the connecting banner. Every hide path cancels it and sets it to null,
     * so the next isShowLianmai creates a new one instead of scheduling on a cancelled Timer.
     */
    Timer timer;
    EndLianMaiDialog liveBroadcastInterruptionDialog;
    private EndLianMaiDialog closeTheLiveRoomDialog;
    private EndLianMaiDialog endTheMicDialog;
    private LianMaiDialog lianMaiDialog;

    /**
     * 接口回调监听
     */
    private void initLister() {
        // Room details. The comment, like and gift switches are copied from mlive into
        // LivePushUtils. initLocalParameters then derives the ids, and the title and cover of the
        // prepare screen are filled in.
        LiveDataBus.getInstance()
                .with("live_details_live_c", UniversalLiveNetBean.class)
                .observe(this, bean -> {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    stopLoading();
                    if (bean != null) {
                        if (LiveNetUtils.onSuccess.equals(bean.getType()) && bean.getMessage() instanceof GetLiveRoomListInforBean) {
                            liveRoomInforBean = (GetLiveRoomListInforBean) bean.getMessage();
                            LivePushUtils.getInstance().setCommentsShow(liveRoomInforBean.getMlive().isBarrageEnable());
                            LivePushUtils.getInstance().setLikeShow(liveRoomInforBean.getMlive().isLikeEnable());
                            LivePushUtils.getInstance().setGiftShow(liveRoomInforBean.getMlive().isGiftEnable());
                            initLocalParameters();
                            //个人信息
                            titleET.setText(TextUtils.isEmpty(liveRoomInforBean.getTitle())?"":liveRoomInforBean.getTitle());
                            ImageUtils.getInstance()
                                    .loadAngleImage(liveCover, liveRoomInforBean.getCoverHImageUri(),
                                            R.drawable.rmrb_placeholder_default, 4);
                        }
                    }
                });

        //当前实时网络状态
        LiveDataBus.getInstance().with("live_network_now",double.class)
                    .observe(this, aDouble -> {
                        if (isDestroyed() || isFinishing() ||!isFirst) {
                            return;
                        }
                        liveHandler.getRoomCollecViewDisplay().setNetworkViewStatus(aDouble);
                        if (!NetSpeedUtil.isNetworkAvailable(AppContext.getContext())) {
                            if (mPKController != null && mPKController.isPKing()) {
                                mPKController.stopPK();
                                mPKController.setPKLiveMixTranscoding(false);/*切换推流 混流*/
                                changeFrameLayoutViewVisible(false);
                                setDisconnectLianmaiEscalation();/*-调用一次断开后台推流*/
                                LiveBaseBean.getInstance().setLianMaizhong(mPKController.isPKing());
                                ToastUtils.showShort("网络不可用,自动断开连麦!");
                            }
                        }
                    });


        //挂断连麦
        LiveDataBus.getInstance()
                .with("live_hang_up", UniversalLiveNetBean.class)
                .observe(this, universalLiveNetBean -> {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    if (LiveNetUtils.onSuccess.equals(universalLiveNetBean.getType())) {
                        IsLianMainDisconnectTypeBean disconnectTypeBean = (IsLianMainDisconnectTypeBean) universalLiveNetBean.getMessage();

                        endTheMicDialog = new EndLianMaiDialog(this).builder().setTitle(getString(R.string.end_the_mic))
                                .setMsg(getString(R.string.do_you_want_to_end_this_lianmai))
                                .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        if (disconnectTypeBean.getType() == 1) {
                                            setDisconnectLianmai();
                                            changeFrameLayoutViewVisible(false);
                                            mPKController.setPKLiveMixTranscoding(false);/*切换推流 混流*/
                                            mPKController.stopPK();
                                            LiveBaseBean.getInstance().setLianMaizhong(false);
                                            endTheMicDialog.dismiss();
                                            if (timer != null) {
                                                timer.cancel();
                                                timer = null;
                                                mStubView.setVisibility(View.INVISIBLE);
                                            }
                                            return;
                                        } else if (disconnectTypeBean.getType() == 2) {
                                            changeFrameLayoutViewVisible(false);
                                            mPKController.stopPK();
                                            mPKController.setPKLiveMixTranscoding(false);/*切换推流 混流*/
                                            endTheMicDialog.dismiss();
                                            setDisconnectLianmaiEscalation();
                                            if (timer != null) {
                                                timer.cancel();
                                                timer = null;
                                                mStubView.setVisibility(View.INVISIBLE);
                                            }
                                            return;
                                        }

                                        endTheMicDialog.dismiss();
                                        if (timer != null) {
                                            timer.cancel();
                                            timer = null;
                                            mStubView.setVisibility(View.INVISIBLE);
                                        }

                                    }
                                })
                                .setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        endTheMicDialog.dismiss();
                                    }
                                });

                        endTheMicDialog.show();
                    }
                });


        // A successful outgoing invite shows the connecting banner with the invited anchor's
        // details.
        LiveDataBus.getInstance()
                .with("live_invite_lianmai", UniversalLiveNetBean.class)
                .observe(this, universalLiveNetBean -> {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    if (LiveNetUtils.onSuccess.equals(universalLiveNetBean.getType())) {
                        ListOfConnectedWheatBean.ListBean listBean = (ListOfConnectedWheatBean.ListBean) universalLiveNetBean.getMessage();
                        showConnecting(listBean);
                    }
                });

        // Replaces the creator on the room details with the fetched owner info. It is skipped if
        // the details have not arrived.
        LiveDataBus.getInstance()
                .with("live_number_owner_information", UniversalLiveNetBean.class)
                .observe(this, new Observer<UniversalLiveNetBean>() {
                    @Override
                    public void onChanged(UniversalLiveNetBean universalLiveNetBean) {
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        if (LiveNetUtils.onSuccess.equals(universalLiveNetBean.getType())) {
                            MasterInfoBean message = (MasterInfoBean) universalLiveNetBean.getMessage();
                            if (message != null && liveRoomInforBean != null) {
                                liveRoomInforBean.setCreator(message);
                             }
                        }
                    }
                });
        // With likes shown, the name slot displays the formatted like count; otherwise it shows
        // the anchor's own name.
        LiveDataBus.getInstance()
                .with("live_like_number", UniversalLiveNetBean.class)
                .observe(this, new Observer<UniversalLiveNetBean>() {
                    @Override
                    public void onChanged(UniversalLiveNetBean universalLiveNetBean) {
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        if (LiveNetUtils.onSuccess.equals(universalLiveNetBean.getType()) && liveHandler != null) {
                            Long message = (Long) universalLiveNetBean.getMessage();
                            liveHandler.getRoomCollecViewDisplay().setAnchorNameView(LivePushUtils.getInstance()
                                            .isLikeShow() ? TextUtil.formatHot(message) : SpUtils.getUserName(), "",
                                    LivePushUtils.getInstance().isLikeShow());
                        }
                    }
                });



        //加入联脉频道 -点击后台
        LiveDataBus.getInstance().with("live_get_join_cross_channe_click", UniversalLiveNetBean.class)
                .observe(this, universalLiveNetBean -> {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    if (LiveNetUtils.onSuccess.equals(universalLiveNetBean.getType())) {
                        InviteLianmaiBean inviteLianmaiBean = (InviteLianmaiBean) universalLiveNetBean.getMessage();

                        Logger.t(TAG).i("onCustomMessageReceived ===> 同意连麦 加入频道");
                        mPKController.setPKOtherInfo(inviteLianmaiBean.getSenderUserId(),inviteLianmaiBean.getSenderLiveId(),inviteLianmaiBean.getSenderPullUrl());
                        mPKController.startPK(mOtherFrameLayout);
                        if (mStubView != null) {
                            mStubView.setVisibility(View.INVISIBLE);
                            LiveBaseBean.getInstance().setLianMaizhong(mPKController.isPKing());
                            if (timer != null){
                                timer.cancel();
                                timer = null;
                            }
                        }

                    }
                });

        //加入联脉频道 -IM 消息
        LiveDataBus.getInstance().with("live_get_join_cross_channe_im", UniversalLiveNetBean.class)
                .observe(this, universalLiveNetBean -> {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    InviteLianmaiBean inviteLianmaiBean = (InviteLianmaiBean) universalLiveNetBean.getMessage();
                    Logger.t(TAG).i("onCustomMessageReceived ===> 同意连麦 加入频道" + inviteLianmaiBean.getSenderCreatorName());

                    mPKController.setPKOtherInfo(inviteLianmaiBean.getSenderUserId(),inviteLianmaiBean.getSenderLiveId(),inviteLianmaiBean.getSenderPullUrl());

                    mPKController.startPK(mOtherFrameLayout);

                    if (mStubView != null) {
                        mStubView.setVisibility(View.INVISIBLE);
                        LiveBaseBean.getInstance().setLianMaizhong(mPKController.isPKing());
                        if (timer != null){
                            timer.cancel();
                            timer = null;
                        }
                    }

                });

        // 连麦相关的IM 消息 拒绝
        LiveDataBus.getInstance().with("live_reject_lianmai", String.class)
                .observe(this, liveIDs -> {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    LiveBaseBean.getInstance().setLianMaizhong(mPKController.isPKing());

                    if (mPKController != null && mPKController.isPKing()) {
                        mPKController.stopPK();
                        mPKController.setPKLiveMixTranscoding(false);/*切换推流 混流*/
                        changeFrameLayoutViewVisible(false);
                        setDisconnectLianmai();
                        LiveBaseBean.getInstance().setLianMaizhong(mPKController.isPKing());
                        ToastUtils.showShort("已断开连麦");
                    }
                    if (mStubView != null) {
                        mStubView.setVisibility(View.INVISIBLE);
                        if (timer != null){
                            timer.cancel();
                            timer = null;
                        }
                    }
                    //判断是否在 断开了以后，还消失不掉，做主动消失
                    if (lianMaiDialog != null) {
                        lianMaiDialog.dismiss();
                    }
                    LiveBaseBean.getInstance().setLianMaizhong(false);
                });
        //更新联脉
        LiveDataBus.getInstance().with("live_update_lianmai", UniversalLiveNetBean.class)
                .observe(this, liveBean -> {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    LiveBaseBean.getInstance().setLianMaizhong(mPKController.isPKing());
                    if (mStubView != null) {
                        mStubView.setVisibility(View.INVISIBLE);
                        if (timer != null){
                            timer.cancel();
                            timer = null;
                        }
                    }

                });
        //查询当前直播间（接口获取）
        LiveDataBus.getInstance().with("live_query_currently_live", UniversalLiveNetBean.class)
                .observe(this, result -> {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }

                    if (LiveNetUtils.onSuccess.equals(result.getType())) {
                        if (result.getMessage() instanceof GetLiveRoomListInforBean) {
                            liveRoomInforBean = (GetLiveRoomListInforBean) result.getMessage();

                            if (liveRoomInforBean !=null && (liveRoomInforBean.getTplId() ==2 || liveRoomInforBean.getTplId()==3)){
                                ToastUtils.showShort(getString(R.string.your_account_is_streaming_on_another_device));
                                return;
                            }
                            LiveNetUtils.getInstance().getIsInTheChannel(new BaseObserver<GetIsOnChannelBean>() {
                                @Override
                                protected void dealSpecialCode(int code, String msg) {
                                }

                                @Override
                                protected void onSuccess(GetIsOnChannelBean inTheChannel) {
                                }
                            });
                            initLocalParameters();
                        }
                    }
                });
        //在线人数
        LiveDataBus.getInstance().with("live_online_users", Long.class)
                .observe(this, aLong -> {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }

                    if (liveHandler != null) {
                        liveHandler.getRoomCollecViewDisplay().setViewedPeopleView(aLong);
                    }

                });
        //观众端投票拉取接口
        LiveDataBus.getInstance()
                .with("live_audience_vote", UniversalLiveNetBean.class)
                .observe(this, universalLiveNetBean -> {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    if (LiveNetUtils.onSuccess.equals(universalLiveNetBean.getType())) {
                        VoteBean message = (VoteBean) universalLiveNetBean.getMessage();
                        liveHandler.initInteractivePollLayout(message);
                    }
                });
        // The server ended the live, so the end page opens and this screen closes.
        LiveDataBus.getInstance()
                .with("live_user_over_live", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String msg) {
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        ProcessUtils.jumpLiveEnd();
                        ((FragmentActivity) mContext).finish();
                    }
                });

        //收到邀请我的人
        LiveDataBus.getInstance()
                .with("live_im_invitee", UniversalLiveNetBean.class)
                .observe(this, universalLiveNetBean -> {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    if (LiveNetUtils.onSuccess.equals(universalLiveNetBean.getType())) {
                        LiveImMeesageTypeBean message = (LiveImMeesageTypeBean) universalLiveNetBean.getMessage();
                        if (!LiveBaseBean.getInstance().getLianMaizhong()) {//判断是否连麦
                            if (lianMaiDialog != null) {
                                if (lianMaiDialog.isDialogFragmentShowing()) {
                                    return;
                                }
                            }
                            lianMaiDialog = new LianMaiDialog(message, liveRoomInforBean);

                            lianMaiDialog.show(getSupportFragmentManager(), "AnchorLianMaiDialog");
                            // The timer is cancelled and dropped here, so a later isShowLianmai
                            // starts a new one.
                            if (mStubView != null) {
                                mStubView.setVisibility(View.INVISIBLE);
                                if (timer != null){
                                    timer.cancel();
                                    timer = null;
                                }
                            }
                        } else {
                            ToastUtils.showShort("连麦中" + message.getSender().getName() + "用户邀请你连麦");
                        }
                    }
                });
    }


    /**
     * Location, live handler, timer and dialogs are cleared before super.onDestroy. The PK
     * controller is released and the bus observers are removed after it.
     */
    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy: ");
        if (locationUtils != null){
            locationUtils.destroyLocation();
        }
        if (liveHandler != null) {
            liveHandler.Dispose();
        }
        if (timer != null){
            timer.cancel();
            timer = null;
        }

        if (endTheMicDialog != null) {
            endTheMicDialog.dismiss();
        }
        if (liveBroadcastInterruptionDialog != null && liveBroadcastInterruptionDialog.isShow()) {
            liveBroadcastInterruptionDialog.dismiss();
        }
        if (closeTheLiveRoomDialog != null && closeTheLiveRoomDialog.isShow()) {//关闭直播间弹窗
            closeTheLiveRoomDialog.dismiss();
        }
        if (lianMaiDialog != null){
            if (lianMaiDialog.getDialog() != null && lianMaiDialog.getDialog().isShowing()) {
                lianMaiDialog.dismiss();
            }
        }
        if (anchorLiveInteractionDialog != null){
            if (anchorLiveInteractionDialog.getDialog() != null && anchorLiveInteractionDialog.getDialog().isShowing()) {
                anchorLiveInteractionDialog.dismiss();
            }
        }
        super.onDestroy();
        if (null != mPKController) {
            mPKController.release();
        }
        removeObservers();
    }

    private AnchorLiveInteractionDialog anchorLiveInteractionDialog;
    /**
     * Toggles the beauty panel, calling onHideMenu or onShowMenu along with the visibility change
     * so the panel's own state stays in step.
     */
    private void changeBeautyContainerVisibility() {
        if (mBeautyBeautyContainerView.getVisibility() == View.VISIBLE) {
            mBeautyBeautyContainerView.onHideMenu();
            mBeautyBeautyContainerView.setVisibility(View.GONE);
        } else {
            mBeautyBeautyContainerView.onShowMenu();
            mBeautyBeautyContainerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Start controls follow the panel's current visibility the other way round, so callers must
     * toggle the panel first.
     */
    private void changeBeautyContainerSetVisibility() {
        if (mBeautyBeautyContainerView.getVisibility() == View.VISIBLE) {//美颜显示时隐藏开播控件
            isSetVisibility(View.GONE);
        } else {
            isSetVisibility(View.VISIBLE);
        }
    }

    /**
     * The agreement sentence is a fixed string. Its 10-character lead-in puts the first title at
     * offsets 10 to 16, the single joining character sits at 16, and the second title covers 17 to
     * 23. Any change to the wording must move these offsets to match.
     */
    protected SpannableString generateSp(Context context) {
        StringBuffer str = new StringBuffer();
        str.append("开播默认已阅读并同意")
                .append("《直播规范》")
                .append("和")
                .append("《注册条款》");
        SpannableString sp = new SpannableString(str.toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        // 直播规范
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget);
                // A stored URL is used when there is one; otherwise a built-in default page is
                // opened.
                String liveBroadcastUrl = SpUtils.getLiveBroadcastUrl();
                ProcessUtils.jumpH5Page(
                        TextUtils.isEmpty(liveBroadcastUrl) ? "https://cdn.example/protocol-web/protocol-1005.html" : liveBroadcastUrl);
                NBSActionInstrumentation.onClickEventExit();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                //无下划线
                ds.setColor(ContextCompat.getColor(context, R.color.transparent));
                ds.setUnderlineText(false);
            }
        }, 10, 16, 0);
        sp.setSpan(colorSpan, 10, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));


        // 注册条款
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget);
                String liveProtocalUrl = SpUtils.getLiveProtocalUrl();
                        ProcessUtils.jumpH5Page(
                                TextUtils.isEmpty(liveProtocalUrl) ? "https://cdn.example/protocol-web/protocol-1005.html" : liveProtocalUrl);
                NBSActionInstrumentation.onClickEventExit();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                //无下划线
                ds.setColor(ContextCompat.getColor(context, R.color.transparent));
                ds.setUnderlineText(false);
            }
        }, 17, 23, 0);
        sp.setSpan(colorSpan1, 17, 23, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return sp;
    }



    /*===============================================
    AnchorRoomActivity.java  | onBackPressed

    屏蔽物理返回键，提示使用关闭按钮
     =================================================*/
    @Override
    public void onBackPressed() {
        // The back key only shows a toast. The close buttons, which clear cached state and track
        // the exit, are the only ways out.
        ToastUtils.showShort("请点击上面关闭按钮返回");
    }
    @Override
    protected void onPause() {
        // Pauses the controller and records that the pause came from here, so onResume knows it
        // must resume the preview even before the room is live.
        super.onPause();
        if (mPKController != null){
            Logger.t(TAG).d("进入直播间 pause ");
            mPKController.pause();
            isAutoPause = true;
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // isFirst becomes true only in JoinEnterLive after the push address arrives. Until then
        // resume touches the PK controller only if onPause paused its preview. The
        // instrumentation end call must run on both return paths.
        if (!isFirst && !isAutoPause) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        if (mPKController != null){
            Logger.t(TAG).d("进入直播间 resume ");
            mPKController.resume();
        }
        isAutoPause = false;
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Below Android M no request is made, so the share does not happen there. Above it, sharing
     * needs room details as well as the granted permission.
     */
    private void requestPermission(FragmentActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionsUtils.getSDPermission(activity, new IPmsCallBack() {
                @Override
                public void granted() {
                    if (liveRoomInforBean != null) {
                        LiveQuickTrackingVoidUtils.shareLive(liveRoomInforBean, AnchorRoomActivity.this,
                                getTag(), "", "", true);
                    }
                }

                @Override
                public void notGranted(boolean isRefuseTip) {
                    ToastUtils.showShort(
                            activity.getResources().getString(com.ralrobex.baseinteract.R.string.permission_refuse));
                }
            });
        }
    }

    /**
     * 连麦 主播端发起连麦  网络层返回
     */

    private void showConnecting(ListOfConnectedWheatBean.ListBean listBean) {
        // A ViewStub can be inflated only once. After the first call the view is kept in mStubView
        // and reused. setInflatedId keeps the inflated view under the stub's id.
        if (mStubView != null) {
            isShowLianmai(listBean);
            return;
        }
        ViewStub stub = findViewById(R.id.vstub_connecting);

        stub.setInflatedId(R.id.vstub_connecting);

        int resID = getStubConnectingLayoutResID();
        if (resID != 0) {
            stub.setLayoutResource(resID);
            mStubView = stub.inflate();
            stub.setVisibility(View.VISIBLE);
        }
        isShowLianmai(listBean);
    }

    /**
     * 主播端被邀请连脉
     *
     * @param listBean
     */
    private void isShowLianmai(ListOfConnectedWheatBean.ListBean listBean) {
        // Shows the banner, fills it from listBean and starts the auto-hide timer. The close
        // button does not hang up directly: it posts a type 1 message to "live_hang_up", so the
        // confirmation dialog there handles it.
        mStubView.setVisibility(View.VISIBLE);
        FrameLayout flConnecting = ViewUtils.findViewById(mStubView, R.id.fl_connecting);
        ImageView ivClose = ViewUtils.findViewById(mStubView, R.id.iv_close);
        ImageView ivHead = ViewUtils.findViewById(mStubView, R.id.iv_head);
        TextView tvName = ViewUtils.findViewById(mStubView, R.id.tv_name);
        TextView tvState = ViewUtils.findViewById(mStubView, R.id.tv_state);

        //挂断 正在断开 网络层请求
        ivClose.setOnClickListener(new BaseClickListener() {
            @Override protected void onNoDoubleClick(View v) {

                IsLianMainDisconnectTypeBean isLianMainDisconnectTypeBean = new IsLianMainDisconnectTypeBean();
                isLianMainDisconnectTypeBean.setType(1);
                isLianMainDisconnectTypeBean.setListBean(listBean);

                UniversalLiveNetBean universalLiveNetBean = new UniversalLiveNetBean();
                universalLiveNetBean.setType(LiveNetUtils.onSuccess);
                universalLiveNetBean.setMessage(isLianMainDisconnectTypeBean);
                LiveDataBus.getInstance().with("live_hang_up").postValue(universalLiveNetBean);
            }
        });
        //获取头像
        ImageUtils.getInstance().loadImageCircle(ivHead, listBean.getImageUrl(), R.mipmap.default_head_portrait);
        // Names longer than 5 characters show their first 4 plus "...". For example, a 7-letter
        // name shows 4 letters and "...", while a 5-letter name is shown whole.
        if (listBean.getCreatorName().length() > 5) {
            tvName.setText(listBean.getCreatorName().substring(0, 4) + "...");
        } else {
            tvName.setText(listBean.getCreatorName());
        }

        // An existing timer is reused and gets one more task. The tasks run on the timer's thread,
        // so the UI work is posted to the main thread.
        if (this.timer == null) {
            this.timer = new Timer();
        }
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {

                ThreadUtils.runOnUiThread(() -> {
                    if (mStubView != null) {
                        mStubView.setVisibility(View.INVISIBLE);
                        LiveBaseBean.getInstance().setLianMaizhong(mPKController.isPKing());
                        if (timer != null){
                            timer.cancel();
                            timer = null;
                        }
                    }
                });
            }
        };
        // The first run happens after 10000 ms. It hides the banner and cancels the timer, so the
        // 10-second period does not lead to a second run.
        timer.schedule(timerTask, 10000, 10000);
    }

    private int getStubConnectingLayoutResID() {
        return R.layout.layout_anchor_connecting;
    }

    /**
     * 公共的 主播端的资源
     */
    private boolean isAutoPause = false;
    /**
     * 0 until the launch bean or the room details set it. The start and settings handlers treat a
     * value above 0 as ready.
     */
    long liveId = 0;
    private String userId = "";
    String roomId = "";
    private long mLiveId = 0;
    private String creatorId = "";
    private long vliveId = -1;
    private boolean isCanPush = false;
    LiveHandlerImpl liveHandler;

    private SophonSurfaceView mPreviewView;
    private SurfaceStatus mSurfaceStatus = SurfaceStatus.UNINITED;

    /**
     * Live overlay handler. The constructor writes into the shared liveRoomInforBean: it sets
     * status "running" and replaces the creator with the local user read from SpUtils, before
     * setRoomBaseInforBean and Init. The details must therefore be non-null, which JoinEnterLive
     * checks.
     */
    class LiveHandlerImpl extends LiveBaseImpl {
        private RoomLiveViewModel liveModel;
        private ClearScreenLayout rootView;
        private TextView tvNetwork;
        public LinearLayout bottomView;
        public ImageView ivProduc;
        public LiveHandlerImpl(FragmentActivity activity, ClearScreenLayout clearScreenLayout,
                               RoomLiveViewModel liveModel) {
            this.rootView = clearScreenLayout;
            this.liveModel = liveModel;
            tvNetwork = ViewUtils.findViewById(clearScreenLayout, R.id.tv_net_work);
            bottomView = ViewUtils.findViewById(clearScreenLayout, R.id.bottomView);
            ivProduc = ViewUtils.findViewById(bottomView, R.id.iv_produc);
            setMaxCacheCount(20);
            liveRoomInforBean.setStatus("running");
            MasterInfoBean master = new MasterInfoBean();
            master.setCreatorId(SpUtils.getCreatorId());
            master.setUserName(SpUtils.getUserName());
            master.setHeadPhotoUrl(SpUtils.getHeadPhotoUrl());
            master.setUserId(SpUtils.getUserId());
            master.setUserType(SpUtils.getUserType() + "");
            liveRoomInforBean.setCreator(master);
            setRoomBaseInforBean(liveRoomInforBean);
            setAnchor(true);
            Init(activity, clearScreenLayout);
        }
        /**
         * On confirm, an active link is torn down and the peer is notified first. Then stop-live
         * is sent for liveId, the flag is cleared, the end page opens and the activity finishes.
         * Cancel does nothing besides the instrumentation calls.
         */
        @Override
        public void closeLive() {
            closeTheLiveRoomDialog = new EndLianMaiDialog(AnchorRoomActivity.this).builder().setTitle(
                    getString(R.string.close_the_live_room)).setMsg(
                    getString(R.string.whether_to_close_the_live_room)).setPositiveButton(
                    getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            if (LiveBaseBean.getInstance().getLianMaizhong()){
                                mPKController.stopPK();
                                mPKController.setPKLiveMixTranscoding(false);/*切换推流 混流*/
                                changeFrameLayoutViewVisible(false);
                                setDisconnectLianmai();
                            }
                            LiveNetUtils.getInstance().sendStopLive(liveId);
                            LiveBaseBean.getInstance().setLianMaizhong(false);
                            ProcessUtils.jumpLiveEnd();
                            finish();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }).setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
            closeTheLiveRoomDialog.show();
        }

        /**
         * Builds the overlay with zero counts at first. JoinEnterLive and the bus observers later
         * fill in real likes and viewers.
         */
        @Override
        public RoomCollecViewDisplay buildRefreshView() {
            //动态添加 view
            return RoomCollecViewDisplay.newBuilder(AnchorRoomActivity.this)
                    .setCommonView(commonView,true)
                    .setAnchorAvatarView(SpUtils.getHeadPhotoUrl())
                    .setAnchorNameView((LivePushUtils.getInstance()
                            .isLikeShow() ? TextUtil.formatHot(0L) : SpUtils.getUserName()),
                            "",
                            LivePushUtils.getInstance().isLikeShow())
                    .setViewedPeopleView(0L)
                    .setNetworkView(tvNetwork)
                    .setIvProduc(ivProduc)
                    .build();
        }
        //切换摄像头
        @Override
        public void convertCamera() {
            // The base behaviour runs first, then the PK controller flips the actual camera.
            super.convertCamera();
            mPKController.switchCamera();
        }
    }
    /**
     * 初始化 点赞数量，当前人数，人员列表各个参数信息
     */

    final void JoinEnterLive() {

        if (liveRoomInforBean == null || liveRoomInforBean.getVlive() == null) {
            ToastUtils.showShort("直播流有问题，请联系排查");
            return;
        }
        LiveNetUtils.getInstance().getMasterUserInfo(SpUtils.getCreatorId()+"");// 主播人数信息获取
        Logger.t(TAG).d("进入直播间 JoinEnterLive");
        LiveBaseBean.getInstance().setLiveId(liveId);
        liveHandler = new LiveHandlerImpl(this, commonView, roomLiveViewModel);// 初始化

        //===================================================================================
        //竖屏
        liveHandler.getRoomCollecViewDisplay().setRoomDefaultThumb(false);
        liveHandler.getRoomCollecViewDisplay().getCommonView().setNoSwipe(true);
        //===================================================================================

        if (constraintLayout.getVisibility() == View.VISIBLE){
            constraintLayout.setVisibility(View.GONE);
        }
        if (container.getVisibility() == View.VISIBLE ){
            container.setVisibility(View.GONE);
        }
        isFirst = true;
        liveHandler.joinRoomIM();

        //查询直播间数据：点赞量、访问量
        LiveNetUtils.getInstance().queryVLiveGetDataAboutTheNumberOfPeopleB("" + liveRoomInforBean.getId(),
                new BaseObserver<RoomDataBean>() {
                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    protected void onSuccess(RoomDataBean roomDataBean) {
                        liveRoomInforBean.setRoomData(roomDataBean);
                        //主播 点赞量 直播间访问量 等
                        liveHandler.getRoomCollecViewDisplay()
                                .setAnchorNameView((LivePushUtils.getInstance().isLikeShow()?TextUtil.formatHot(roomDataBean.getLikeCount()):SpUtils.getUserName()),
                                        "",
                                        LivePushUtils.getInstance().isLikeShow());
                        liveHandler.getRoomCollecViewDisplay().setViewedPeopleView(roomDataBean.getPv());
                    }
                });
    }


    /**
     * 修改对应的参数
     */
    final void initLocalParameters() {
        // Derives the working ids from the details. getVlive().get(0) needs a non-empty list, and
        // the id string must parse as a long. The controller gets the room and user ids only when
        // it exists.
        roomId = liveRoomInforBean.getMlive().getRoomId();
        mLiveId = liveRoomInforBean.getMlive().getMliveId();
        liveId = Long.parseLong(liveRoomInforBean.getId());
        creatorId = liveRoomInforBean.getCreatorId() + "";
        vliveId = liveRoomInforBean.getVlive().get(0).getVliveId();
        if(mPKController != null && SpUtils.getUserId() != null){
            mPKController.setmOwnerRoomId(roomId);
            mPKController.setmOwnerUserId(SpUtils.getUserId());
        }

    }

    @Override
    public void onNetUnConnected() {
        super.onNetUnConnected();
        // A lost connection opens the network error screen only once the room is live. During
        // setup it is left to the base class.
        if (isFirst) {
            Intent intent = new Intent(this, NetWorkErrorActivity.class);
            startActivity(intent);
        }
    }

    /**
     * -1 is the int for opaque white. The start button is active only when the agreement box is
     * checked and the user is logged in.
     */
    public void changeState() {
        if (this.enable && checkLogin()) {
            startPlay.setEnabled(true);
            startPlay.setTextColor(
                    -1);
            startPlay.setBackgroundResource(R.drawable.ic_live_bg);
        } else {
            startPlay.setEnabled(false);
            startPlay.setTextColor(Color.parseColor("#999999"));
            startPlay.setBackgroundResource(R.drawable.ic_live_grey_btn);
        }
    }

    /**
     * A cached location string is shown at once and no permission request is made. If permission
     * is denied, the placeholder label comes back.
     */
    public void requestLocationPremission() {
        if (StringUtils.isNotBlank(locationStr)) {
            tvPosition1.setText(locationStr);
            return;
        }

        PermissionsUtils.getLocation(this, new IPmsCallBack() {
            @Override
            public void granted() {
                //获取 定位权限成功
                requestLocation();
            }

            @Override
            public void notGranted(boolean isAlways) {
                //获取定位权限失败
                tvPosition.setVisibility(View.VISIBLE);
                tvPosition1.setVisibility(View.GONE);
                ToastUtils.showShort("获取定位权限失败");
            }
        });
    }
    public void requestLocation() {
        if (locationUtils != null){
            locationUtils.startLocation();
            // Each result stores its codes in liveBean, creating the bean if needed, and shows the
            // province followed by the city in tvPosition1.
            locationUtils.setOnLocationSuccessListener((AMapLocation aMapLocation) -> {
                Log.e("定位信息", aMapLocation.toString());
                if (liveBean == null) {
                    liveBean = new StartLiveBean();
                }
                liveBean.setProvinceCode(aMapLocation.getCityCode());// 省
                liveBean.setCityCode(aMapLocation.getCityCode());// 市
                liveBean.setDistrictCode(aMapLocation.getAdCode());// 区
                locationStr = aMapLocation.getProvince() + aMapLocation.getCity();
                tvPosition1.setText(locationStr);
            });
        }
    }

    /**
     * Submit is selected only when the title, a vertical cover id above 0, the class name and the
     * sub-name are all present. For example, title "abc", cover id 12 and a class with no sub-name
     * leave it unselected.
     */
    private void setApplyStartPlay() {
        if (liveBean != null) {
            if (!TextUtils.isEmpty(liveBean.getTitle())&&liveBean.getCoverVImageId() > 0 && !TextUtils.isEmpty(
                    liveBean.getClassName()) && !TextUtils.isEmpty(liveBean.getClassSubName())) {
                applyStartPlay.setSelected(true);
                ColorUtils.setTextColor(applyStartPlay, "#FFFFFF");

            } else {
                applyStartPlay.setSelected(false);
                ColorUtils.setTextColor(applyStartPlay, "#999999");
            }
        }
    }

    /**
     * 根据连麦状态修改视图的位置
     *
     * @param visible
     */
    final void changeFrameLayoutViewVisible(boolean visible) {
        // The peer view is added at index 1, next to the local view at index 0, with weight 1 so
        // the two share the row. It is removed only when found at index 1. Both margins go to the
        // dimen values while linked and back to 0 otherwise.
        Logger.t(TAG).d("进入直播间 展示对方 视图是否" + visible +  LianmaiPeopleInformation.getInstance().getCallerCreatorName());
            if (visible ) {
                if (viewFl!= null && llShoWframe.indexOfChild(viewFl) ==-1){
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.weight=1.0f;
                    viewFl.setLayoutParams(layoutParams);
                    llShoWframe.addView(viewFl,1);

                }
            } else {
                if (viewFl != null && llShoWframe.indexOfChild(viewFl)==1){
                    llShoWframe.removeView(viewFl);
                }
            }
            if (mPKController != null){
                mPKController.initLianMaiPersonalInformation(visible,llLianMaiView);
                //本地视图
                UiUtils.setTopMargin(llShoWframe,visible ?getResources().getDimensionPixelSize(R.dimen.rmrb_dp110) : 0);
                UiUtils.setBottomMargin(llShoWframe, visible ? getResources().getDimensionPixelSize(R.dimen.rmrb_dp300) : 0);
            }
    }


    /**
     * Nothing is sent when no peer live id is stored. Otherwise one request is built from this
     * room's creator, user and room ids and the peer's data in LianmaiPeopleInformation.
     */
    public void setDisconnectLianmai() {

        if (TextUtils.isEmpty(LianmaiPeopleInformation.getInstance().getCallerLiveId())) {
            return;
        }

        CallLianMainBean data = new CallLianMainBean(
                Long.valueOf(liveRoomInforBean.getCreatorId()),
                Long.valueOf(LianmaiPeopleInformation.getInstance().getCallerCreatorId()),
                liveRoomInforBean.getCreator().getUserName(),
                LianmaiPeopleInformation.getInstance().getCallerCreatorName(),
                liveRoomInforBean.getCreator().getHeadPhotoUrl(),
                LianmaiPeopleInformation.getInstance().getCallerImageUrl(),
                liveId,
                Long.valueOf(SpUtils.getUserId()),
                Long.valueOf(LianmaiPeopleInformation.getInstance().getCallerLiveId()),
                Long.valueOf(LianmaiPeopleInformation.getInstance().getCallerUserId()),
                LianmaiPeopleInformation.getInstance().getCallerRoomId(),
                roomId);

        LiveNetUtils.getInstance().setDisconnectLianmai(data);
    }

    /**
     * Same peer check and the same fields as setDisconnectLianmai, plus a final true flag, sent
     * through the escalation request.
     */
    public void setDisconnectLianmaiEscalation() {
        if (TextUtils.isEmpty(LianmaiPeopleInformation.getInstance().getCallerLiveId())) {
            return;
        }
        // 本方  对方
        CallLianMainEscalationBean data = new CallLianMainEscalationBean(
                Long.valueOf(liveRoomInforBean.getCreatorId()),
                Long.valueOf(LianmaiPeopleInformation.getInstance().getCallerCreatorId()),
                liveRoomInforBean.getCreator().getUserName(),
                LianmaiPeopleInformation.getInstance().getCallerCreatorName(),
                liveRoomInforBean.getCreator().getHeadPhotoUrl(),
                LianmaiPeopleInformation.getInstance().getCallerImageUrl(),
                liveId,
                Long.valueOf(SpUtils.getUserId()),
                Long.valueOf(LianmaiPeopleInformation.getInstance().getCallerLiveId()),
                Long.valueOf(LianmaiPeopleInformation.getInstance().getCallerUserId()),
                LianmaiPeopleInformation.getInstance().getCallerRoomId(),
                roomId,
                true);

        LiveNetUtils.getInstance().setDisconnectLianmaiEscalation(data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    private String decorationPictures;
    /**
     * Removes this activity's observers from each bus channel registered in initLister,
     * initApplyLister and initPrepareLister, so events posted later do not reach a destroyed
     * screen.
     */
    private void removeObservers() {
        LiveDataBus.getInstance()
                .with("live_query_currently_live", UniversalLiveNetBean.class)
                .removeObservers(this);
        LiveDataBus.getInstance().with("live_update_lianmai", UniversalLiveNetBean.class)
                .removeObservers(this);
        LiveDataBus.getInstance().with("live_reject_lianmai", String.class).removeObservers(this);
        LiveDataBus.getInstance()
                .with("live_get_join_cross_channe_im", UniversalLiveNetBean.class)
                .removeObservers(this);
        LiveDataBus.getInstance()
                .with("live_get_join_cross_channe_click", UniversalLiveNetBean.class)
                .removeObservers(this);
        LiveDataBus.getInstance()
                .with("live_number_owner_information", UniversalLiveNetBean.class)
                .removeObservers(this);
        LiveDataBus.getInstance()
                .with("live_invite_lianmai", UniversalLiveNetBean.class)
                .removeObservers(this);
        LiveDataBus.getInstance().with("live_hang_up", UniversalLiveNetBean.class)
                .removeObservers(this);
        LiveDataBus.getInstance().with("live_network_now")
                .removeObservers(this);

        LiveDataBus.getInstance()
                .with("live_details_live_c", UniversalLiveNetBean.class)
                .removeObservers(this);
        LiveDataBus.getInstance().with("live_create_a_new_live_apply", Boolean.class)
                .removeObservers(this);
        LiveDataBus.getInstance().with("live_setting", LiveApplyBean.class)
                .removeObservers(this);
        LiveDataBus.getInstance().with("live_upload_img", LiveApplyBean.class)
                .removeObservers(this);
        LiveDataBus.getInstance().with("live_renovation_img", String.class)
                .removeObservers(this);


        LiveDataBus.getInstance().with("live_audience_vote", UniversalLiveNetBean.class)
                .removeObservers(this);

        LiveDataBus.getInstance().with("live_like_number", UniversalLiveNetBean.class)
                .removeObservers(this);
        LiveDataBus.getInstance().with("live_online_users", Long.class).removeObservers(this);
        LiveDataBus.getInstance().with("live_user_over_live",String.class).removeObservers(this);
        LiveDataBus.getInstance().with("live_im_invitee",Boolean.class).removeObservers(this);
    }

    /*===============================================
    AnchorRoomActivity.java | dispatchTouchEvent

    重写 activity dispatchTouchEvent 监听点击
     =================================================*/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch event is passed to the instrumentation first, then dispatched normally.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected String getTag() {
        return TAG;
    }
    public NBSTraceUnit _nbs_trace;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the layout and init work done by the base
        // class falls inside the traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}

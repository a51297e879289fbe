/*
 * Shows the detail page for a booked live stream: it reads a live id from the route extras, asks
 * the view model for the detail, booking status and booking count, and fills the creator header,
 * schedule, description and a muted preview video from the listener callbacks. A successful detail
 * response stores detailBean and requests the creator's info. That response stores userInfoBean
 * and then queries the follow state, so both fields stay null until their callbacks arrive, and
 * the click handlers check them first. Booking toggles through postAppointment and adjusts the
 * shown count locally on success. On stop the page posts its floor position back through
 * LiveDataBus, keyed by the caller's hash code.
 */
package com.ralrobex.live.room.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.player.source.UrlSource;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.hepler.ShareTools;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.component.ui.pop.PopUpsUtils;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.comp.PopUpsBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.AppointmentDetailBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.ShortVideoFollowBean;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.NumberStrUtils;
import com.ralrobex.live.R;
import com.ralrobex.live.room.listen.IAppointmentDetailListener;
import com.ralrobex.live.room.viewmodel.AppointmentDetailViewModel;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.player.constant.GlobalPlayerConfig;
import com.ralrobex.player.constant.PlayParameter;
import com.ralrobex.player.widget.AliyunVodPlayerView;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.umeng.analytics.AppointmentDetailTrack;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.FollowQtUtils;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Desc: 直播预约详情页
 */
@NBSInstrumented
@Route(path = RouterConstants.PATH_APPOINTMENT_DETAIL_ACTIVITY)
public class AppointmentDetailActivity extends BaseActivity {

    /**
     * The tag names the log channel and is also passed to ShareTools as the share source in
     * setShare.
     */
    private static final String LOG_TAG = "PredictionDetailActivity";

    public NBSTraceUnit _nbs_trace;
    private CustomTitleBar titleBar;
    private ImageView video_bg_img;
    private AliyunVodPlayerView aliyunRenderView;
    private TextView tvUserName, tvFocus, tvAppointmentStr, tvMonth, tvDay, tvHourMinute, tvDescTitle, tvDescContent;
    private ImageView ivAppointmentBg;
    private SimpleDraweeView ivUserAvatar;
    private AppointmentDetailViewModel viewModel;
    private AppointmentDetailBean detailBean;
    private String liveId;
    /**
     * Booking count shown on the page; onAppointmentNumSuccess overwrites it with the server
     * value, and each successful book or cancel moves it by one locally.
     */
    long appointmentNum;
    TextView tvAppointmentNum;
    private MasterInfoBean userInfoBean;

    /**
     * 调用页面hashCode
     */
    private int FRAGMENT_HASHCODE = -1;
    /**
     * Guards playVideo so that the player source is set at most once per activity instance.
     */
    private boolean isInitPlayer = false;
    /**
     * -1 means no floor position was read from the extras; onStop posts only when the value
     * differs from -1.
     */
    private int floorPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_detail;
    }

    @Override
    protected String getTag() {
        return LOG_TAG;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        video_bg_img = findViewById(R.id.video_bg_img);
        tvUserName = findViewById(R.id.tv_userName);
        ivUserAvatar = findViewById(R.id.iv_userAvatar);
        tvFocus = findViewById(R.id.tv_focus);
        ivAppointmentBg = findViewById(R.id.iv_appointmentBg);
        tvAppointmentStr = findViewById(R.id.tv_appointmentStr);
        tvAppointmentNum = findViewById(R.id.tv_appointmentNum);
        tvMonth = findViewById(R.id.tv_month);
        tvDay = findViewById(R.id.tv_day);
        tvHourMinute = findViewById(R.id.tv_hourMinute);
        tvDescTitle = findViewById(R.id.tv_descTitle);
        tvDescContent = findViewById(R.id.tv_descContent);
        aliyunRenderView = findViewById(R.id.aliyunRenderView);
        // The player plays from a URL and starts muted, so the preview runs without sound.
        aliyunRenderView.setCurrentPlayType(GlobalPlayerConfig.PLAYTYPE.URL);
        aliyunRenderView.setMute(true);

        // The extras are read before the listeners and player are set up, and the follow-event
        // observer is registered last, bound to this activity's lifecycle.
        getDataFromIntent();
        initListener();
        initPlayer();
        initFollowEvent();
    }

    /**
     * 获取直播ID；
     */
    private void getDataFromIntent() {
        // Returns quietly when there are no extras or action_key is not an ActionBean, leaving
        // liveId null and both position fields at -1.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        Serializable serializable = bundle.getSerializable("action_key");
        if (!(serializable instanceof ActionBean)) {
            return;
        }
        final ActionBean actionBean = (ActionBean) serializable;
        String actionParam = actionBean.paramBean.params;
        // All three values come from the same params JSON string, which is parsed once for each
        // key.
        liveId = JsonParseUtil.parseJsonObject(actionParam).getString("live_id");
        floorPosition = JsonParseUtil.parseJsonObject(actionParam).getIntValue("floor_position");
        FRAGMENT_HASHCODE = JsonParseUtil.parseJsonObject(actionParam).getIntValue("fragment_hashcode");
        Logger.t(LOG_TAG).d("liveId>>>" + liveId);
    }

    private void initListener() {
        tvFocus.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // The follow button flips its state and label before any request is sent. The request
            // goes out only when creator info has loaded; otherwise only the label changes. The
            // last argument is 1 for follow and 0 for unfollow.
            tvFocus.setSelected(!tvFocus.isSelected());
            tvFocus.setText(tvFocus.isSelected() ? R.string.followed : com.ralrobex.personalcentre.R.string.follow);
            if (userInfoBean != null) {
                viewModel.postFocus(userInfoBean.getUserId(), userInfoBean.getUserType(), userInfoBean.getCreatorId(),
                        tvFocus.isSelected() ? 1 : 0);

                FollowQtUtils.liveSubFollowButtonClick(userInfoBean,false);
            }
            NBSActionInstrumentation.onClickEventExit();
        });

        ivAppointmentBg.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (detailBean != null) {
                // An unselected button means the stream is not booked, so a click on it books it
                // and a click on a selected one cancels.
                final boolean like = !ivAppointmentBg.isSelected();
                viewModel.postAppointment(liveId, detailBean.creatorId, detailBean.planStartTime, detailBean.title, like,
                        new BaseObserver<BaseResponse>() {
                            @Override
                            protected void dealSpecialCode(int code, String msg) {
                                //返回码3010012时不toast，弹出确认弹窗提示
                                if (code == ContentBean.CODE_GENERAL_ERROR) {
                                    showGlobalGeneralDialog(msg);
                                } else {
                                    ToastUtils.showShort(msg);
                                }
                            }

                            @Override
                            protected void onSuccess(BaseResponse response) {
                                // The local count is clamped at zero; for example, cancelling at
                                // count 0 gives -1, which is reset to 0.
                                if (like) {
                                    appointmentNum++;
                                } else {
                                    appointmentNum--;
                                    if (appointmentNum < 0) {
                                        appointmentNum = 0;
                                    }
                                }
                                // The raw count is formatted by NumberStrUtils before it is placed
                                // into the subscriber-count string template.
                                String original = appointmentNum + "";
                                String format = NumberStrUtils.Companion.getINSTANCE().handlerNumber(original);
                                tvAppointmentNum.setText(String.format(getString(R.string.rmrb_activity_people_subscribe), format));

                                // Toggles the existing view state instead of applying like
                                // directly; unlike setAppointmentBtnStatus, it does not touch the
                                // liveId kept in SpUtils.
                                reverseAppointmentBtnStatus();
                            }
                        });
            }

            // Runs right after the booking request is issued, so appointmentNum still holds the
            // value from before the response adjusts it.
            if (userInfoBean != null && detailBean != null) {
                AppointmentDetailTrack.clickAppointment(detailBean.title, liveId,
                        userInfoBean.getCreatorId(), userInfoBean.getUserName(),appointmentNum
                );
            }
            NBSActionInstrumentation.onClickEventExit();
        });
        ivUserAvatar.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Opens the creator page only with a non-blank creatorId; the user type is passed as
            // an empty string if creator info has not loaded yet.
            if (detailBean != null && !StringUtils.isBlank(detailBean.creatorId)) {
                ProcessUtils.jumpToMasterCenterActivity("", userInfoBean == null ? "" : userInfoBean.getUserType(), detailBean.creatorId);
            }
            NBSActionInstrumentation.onClickEventExit();
        });
    }


    @Override
    public void onRightClick() {
        super.onRightClick();

        // Sharing needs only detailBean; the share tracking below also needs userInfoBean.
        if (detailBean != null) {
            setShare();
        }

        //分享埋点
        if (detailBean != null && userInfoBean != null) {
            ConvertQtBean convertQtBean = new ConvertQtBean();
            convertQtBean.appointmentDetailBeanToQtBean(detailBean)
                    .setContentType(2)
                    .setCreateName(userInfoBean.getUserName());
            convertQtBean.share_click_HardParamater();
            convertQtBean.setLiveSubscribePage();
            BaseUserActionQtTrack.share_click(convertQtBean);
        }
    }

    /**
     * 设置分享数据，并更新数据；
     */
    public void setShare() {
        // The share title, text, link and image come straight from the detail response, and the
        // report option is hidden.
        String title = detailBean.shareTitle;
        String introduce = detailBean.shareDescription;
        String shareUrl = detailBean.shareUri;
        String imageUrl = detailBean.shareImageUri;

        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(title);
        shareBean.setDescription(introduce);
        shareBean.setShareUrl(shareUrl);
        shareBean.setImageUrl(imageUrl);
        shareBean.setContentId(liveId);
        shareBean.setShowReport(false);

        ShareTools.getInstance().setShareBean(shareBean);
        ShareTools.getInstance().shareData(this, LOG_TAG);
    }

    /**
     * 锁定竖屏
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Whatever orientation a caller requests, portrait is applied.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        // The listener is bound to this activity as lifecycle owner, so callbacks arrive only
        // while it is observing.
        viewModel = getViewModel(AppointmentDetailViewModel.class);
        viewModel.observeDetailListener(this, new IAppointmentDetailListener() {

            @Override
            public void onGetDetailSuccess(AppointmentDetailBean bean) {
                stopLoading();
                getDetailSuccess(bean);
                // The count passed to tracking may still be the default 0 if the count response
                // has not arrived yet.
                AppointmentDetailTrack.pageShow(bean.title, bean.id, bean.creatorId, "",
                        appointmentNum + "", "", bean.planStartTime + "", bean.description);
            }

            @Override
            public void onUserInfoSuccess(MasterInfoBean userInfoBean) {
                AppointmentDetailActivity.this.userInfoBean = userInfoBean;
                // Follow is hidden when the creator is the signed-in user.
                if (userInfoBean.getUserId().equals(SpUtils.getUserId())) {
                    tvFocus.setVisibility(View.GONE);
                }
                ivUserAvatar.setImageURI(userInfoBean.getHeadPhotoUrl());
                tvUserName.setText(TextUtils.isEmpty(userInfoBean.getUserName()) ? "" : userInfoBean.getUserName());
                // The follow state can only be queried after creator info arrives, because the
                // request needs the creator id.
                qryFocusState();
            }

            @Override
            public void onFocusSuccess() {

            }

            @Override
            public void onUserFollowSuccess(List<ShortVideoFollowBean> bean) {

            }

            @Override
            public void onUserInfoListSuccess(List<MasterInfoBean> bean) {

            }

            @Override
            public void onAppointmentSuccess(boolean bookSuccess) {

            }

            @Override
            public void onAppointmentNumSuccess(long appointmentNum) {
                // The server value replaces any locally adjusted count, so the refresh in onStart
                // overrides earlier increments.
                AppointmentDetailActivity.this.appointmentNum = appointmentNum;
                String original = appointmentNum + "";
                String format = NumberStrUtils.Companion.getINSTANCE().handlerNumber(original);
                tvAppointmentNum.setText(String.format(getString(R.string.rmrb_activity_people_subscribe), format));
            }

            @Override
            public void onAppointmentStatus(boolean hasAppointment) {
                // The server status sets the button and also saves or removes liveId in SpUtils.
                setAppointmentBtnStatus(hasAppointment);
            }

            @Override
            public void onGetFailed(int code, String msg) {
                stopLoading();
            }
        });
        // Loading ends in onGetDetailSuccess or onGetFailed; the booking status request runs
        // alongside the detail request.
        startLoading();
        // Both requests use liveId as read from the extras.
        viewModel.getDetail(liveId);
        viewModel.getAppointmentStatus(liveId);
    }

    /**
     * 查询用户关注状态；
     */
    private void qryFocusState() {
        // The response is converted to JSON and back into a raw list. Only the first entry's
        // status is read, since one creator id is queried, and "1" marks the creator as followed.
        LiveNetUtils.getInstance().sendGetBatchAttentionStatusRequest(userInfoBean.getCreatorId(), new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object data) {
                String json = GsonUtils.objectToJson(data);
                ArrayList list = GsonUtils.fromJson(json, ArrayList.class);
                Map map = (Map) list.get(0);
                boolean isUnReadFollow = "1".equals(map.get("status").toString());
                tvFocus.setSelected(isUnReadFollow);
                tvFocus.setText(tvFocus.isSelected() ? com.ralrobex.personalcentre.R.string.followed
                        : com.ralrobex.personalcentre.R.string.follow);
            }

            // Special response codes are ignored, so the follow button keeps whatever state it
            // already showed.
            @Override
            protected void dealSpecialCode(int code, String msg) {

            }
        });
    }

    /**
     * Sets all three views to the given state, keeping them in step regardless of their previous
     * state.
     */
    private void setAppointmentBtnStatus(boolean hasAppointment) {
        ivAppointmentBg.setSelected(hasAppointment);
        tvAppointmentStr.setSelected(hasAppointment);
        tvAppointmentNum.setSelected(hasAppointment);
        if (hasAppointment) {
            tvAppointmentStr.setText(R.string.rmrb_activity_reserved);
            SpUtils.saveAppointmentLiveId(liveId);
        } else {
            tvAppointmentStr.setText(R.string.rmrb_activity_make_subscribe);
            SpUtils.deleteAppointmentLiveId(liveId);
        }
    }

    /**
     * Flips each view on its own, so they stay in step only if they started in step; the label
     * follows tvAppointmentStr.
     */
    final void reverseAppointmentBtnStatus() {
        ivAppointmentBg.setSelected(!ivAppointmentBg.isSelected());
        tvAppointmentStr.setSelected(!tvAppointmentStr.isSelected());
        tvAppointmentNum.setSelected(!tvAppointmentNum.isSelected());
        if (tvAppointmentStr.isSelected()) {
            tvAppointmentStr.setText(R.string.rmrb_activity_reserved);
        } else {
            tvAppointmentStr.setText(R.string.rmrb_activity_make_subscribe);
        }
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // The count is requested on every start, so returning from another page refreshes it.
        viewModel.getAppointmentNum(liveId);
        NBSAppInstrumentation.activityStartEndIns();
    }

    private void getDetailSuccess(AppointmentDetailBean detailBean) {
        this.detailBean = detailBean;
        // The creator info request depends on the creatorId carried in the detail.
        viewModel.getLiveUserInfo(detailBean.creatorId);

        // The cover image is loaded only when there is no preview video; otherwise the player view
        // is shown instead.
        if (TextUtils.isEmpty(detailBean.previewVideoUri)) {
            ImageUtils.getInstance().loadImage(video_bg_img, detailBean.coverHImageUri);
        }

        // The preview starts 150 ms later on the player view's message queue, using the bean
        // passed in rather than the field.
        aliyunRenderView.postDelayed(() -> {
            if (!TextUtils.isEmpty(detailBean.previewVideoUri)) {
                aliyunRenderView.setVisibility(View.VISIBLE);
                playVideo(detailBean.previewVideoUri);
            }
        }, 150);

        // planStartTime is split as "Y-M-D h:m:s", giving month M, day D and "h:m". A null or
        // differently shaped value throws here and is caught, leaving the date views unchanged.
        try {
            //格式化日期
            String startTime = detailBean.planStartTime;
            String[] times = startTime.split(" ");
            String[] dates = times[0].split("-");
            String[] realTimes = times[1].split(":");

            tvMonth.setText(dates[1]);
            tvDay.setText(dates[2]);
            tvHourMinute.setText(MessageFormat.format("{0}:{1}", realTimes[0], realTimes[1]));
        } catch (Exception e) {
            e.printStackTrace();
        }

        titleBar.setTitle(detailBean.title);
        tvDescTitle.setText(TextUtils.isEmpty(detailBean.title) ? "" : detailBean.title);
        tvDescContent.setText(TextUtils.isEmpty(detailBean.description) ? "" : detailBean.description);
        // Popups are handled after all detail fields are shown.
        handlerPopUps(detailBean);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (aliyunRenderView != null) {
            // Autoplay is turned on here and off in onStop, so the preview plays only while the
            // page is in the foreground.
            aliyunRenderView.setAutoPlay(true);
            aliyunRenderView.onResume();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void initPlayer() {
        aliyunRenderView.setScreenModeBtnVisible(false);
        aliyunRenderView.setBackVisible(false);
        aliyunRenderView.stopOrientationWatchDog();
    }

    private void playVideo(final String videoUrl) {
        // Only the first call sets a source; later calls do nothing even with a different URL.
        if (!isInitPlayer) {
            isInitPlayer = true;
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(videoUrl.trim());
            // The trimmed URL is also stored in the static PlayParameter.PLAY_PARAM_URL.
            PlayParameter.PLAY_PARAM_URL = urlSource.getUri();

            aliyunRenderView.setLocalSource(urlSource);
        }
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        if (aliyunRenderView != null) {
            aliyunRenderView.setAutoPlay(false);
            aliyunRenderView.onStop();
        }


        // Tells the calling page which floor to refresh. The bus channel is the caller's hash code
        // as a string, which stays "-1" if none was passed.
        if (floorPosition != -1) {
            LiveDataBus.getInstance().with(String.valueOf(FRAGMENT_HASHCODE)).postValue(floorPosition);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (aliyunRenderView != null) {
            // The field is nulled so that later lifecycle and key calls skip the player through
            // their null checks.
            aliyunRenderView.onDestroy();
            aliyunRenderView = null;
        }
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        if (aliyunRenderView != null) {
            // When the player view returns false, the activity returns false without passing the
            // key to the superclass.
            if (!aliyunRenderView.onKeyDown(paramInt, paramKeyEvent))
                return false;
        }
        return super.onKeyDown(paramInt, paramKeyEvent);

    }

    /**
     * 处理彩蛋浮窗信息;
     */
    private void handlerPopUps(AppointmentDetailBean detailBean) {
        if (detailBean == null) {
            return;
        }
        // PopUpsUtils decides from the popup flag and list for the "popup_page" key; a null result
        // means there is nothing to show.
        PopUpsBean popUpsBean = PopUpsUtils.handlerPopUps(detailBean.isHasPopUp(),
                detailBean.getPopUps(),
                "popup_page");
        if (popUpsBean != null) {
            showEasterEggsDialog(popUpsBean);
        }
    }

    /**
     * 弹出彩蛋弹窗；
     */
    private void showEasterEggsDialog(PopUpsBean popUpsBean) {
        //控制彩蛋弹层
        PopUpsUtils.showEasterEggsDialog(this,
                popUpsBean,
                "popup_page",
                new EasterEggsDialog.DialogClickListener() {
                    @Override
                    public void onJump() {
                        // A click follows the popup's jump action and then records a click event
                        // with false; the display event with true is recorded once the dialog is
                        // requested.
                        PopUpsUtils.easterEggsDialogJump(popUpsBean);

                        //彩蛋点击埋点
                        BuryingUtils.eggsBeanQtTrace(popUpsBean, false, "预约详情页");
                    }

                    @Override
                    public void onClose() {

                    }
                });
        //彩蛋展示埋点
        BuryingUtils.eggsBeanQtTrace(popUpsBean, true, "预约详情页");
    }

    private void initFollowEvent() {
        // A "1" event from the creator page re-queries the follow state, but only once creator
        // info has loaded.
        LiveDataBus.getInstance().with("creator_page_follow_event", String.class).
                observe(this, followEvent -> {
                    if ("1".equals(followEvent) && userInfoBean != null) {
                        qryFocusState();
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch event is reported to the monitoring hooks before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is marked as ended after it returns, so the
        // measurement covers the whole base creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        // The restart hooks wrap super.onRestart in the same begin and end pattern as the other
        // lifecycle methods.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}

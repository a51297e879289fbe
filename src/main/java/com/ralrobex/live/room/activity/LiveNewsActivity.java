package com.ralrobex.live.room.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.aliyun.common.utils.DensityUtil;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.roompaas.base.AppContext;
import com.aliyun.roompaas.base.util.CollectionUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zallemex.cn.commonlive.ILiveEndCallBack;
import com.zallemex.cn.commonlive.LiveQuickTrackingVoidUtils;
import com.zallemex.cn.commonlive.LiveStates;
import com.zallemex.cn.commonlive.adapter.NewsLiveHorizontalScreenViewAdapter;
import com.zallemex.cn.commonlive.adapter.NewsLiveMultiViewAdapter;
import com.zallemex.cn.commonlive.base.LiveBaseChatRoom;
import com.zallemex.cn.commonlive.base.LiveNewsBaseActivity;
import com.zallemex.cn.commonlive.dialog.InputTextMsgDialog;
import com.zallemex.cn.commonlive.iml.ContainsLiveEnd;
import com.zallemex.cn.commonlive.iml.ContainsTypes;
import com.zallemex.cn.commonlive.iml.IContainsImpl;
import com.zallemex.cn.commonlive.livemsg.bean.content.UserSendBean;
import com.zallemex.cn.commonlive.model.ContainsLiveEndModel;
import com.zallemex.cn.commonlive.queue.MsgDecodeUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.LiveMultipleAndNewsManager;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.image.ImageLoaderImpl;
import com.ralrobex.common.image.ImageLoaderOptions;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.CommonUtil;
import com.ralrobex.common.utils.NumberUtil;
import com.ralrobex.common.utils.ScreenUtils;
import com.ralrobex.common.utils.TextUtil;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.common.widget.heartview.FlyHeartView;
import com.ralrobex.common.widget.progress.PageLoadingView;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.custom.room.GetPullAddressBean;
import com.ralrobex.entity.custom.room.LIveGasketBean;
import com.ralrobex.entity.custom.room.RoomDataBean;
import com.ralrobex.entity.custom.room.SentMessageBean;
import com.ralrobex.entity.response.LiveImMeesageTypeBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.WatermarkBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.image.ToolsUtil;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.live.R;
import com.ralrobex.live.room.fragment.LiveChatImFragment;
import com.ralrobex.live.room.fragment.ViewPagerAdapter;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ToastUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;

import org.libpag.PAGFile;
import org.libpag.PAGView;

/**
 * Methods called here but not declared, such as aliyunRenderView, prepare, checkLogin,
 * handlerPopUps, errorInfoJudgmentType and initLiveMultipleAndNewsActivityAliyunRenderView, come
 * from the LiveNewsBaseActivity hierarchy, as do the
 * perCreate/initView/initData/initViewModel/afterCreate hooks overridden below.
 */
@NBSInstrumented
@Route(path = RouterConstants.PATH_LIVE_NEWS_ACTIVITY)
public class LiveNewsActivity extends LiveNewsBaseActivity{
    /**
     * Used as the Logger tag and returned by getTag, which shareLiveNews passes on to the share
     * tracking call.
     */
    public static String TAG = "LiveNewsActivity";
    public NBSTraceUnit _nbs_trace;
    private RelativeLayout top_view;
    private FrameLayout videoLayFull;
    private TabLayout tabLayout;
    private LinearLayout llTabLayout;
    private ViewPager2 liveNewsViewpager2;

    /**
     * Tab titles, one per pager page: the intro title is added first and the chat title only when
     * the room's barrage is enabled, so the list has one or two entries and TabLayoutMediator
     * reads titles by page position.
     */
    private ArrayList<String> tabs = new ArrayList<>();
    private TextView roomMainBottomEdt;
    private ImageView btnToolsClick;
    private TextView playerNameTV, followTV;
    private TextView tvViewersPeople;
    private RecyclerView recyclerView;
    private NewsLiveHorizontalScreenViewAdapter newsLiveHorizontalScreenViewAdapter;
    private NewsLiveMultiViewAdapter newsLiveMultiViewAdapter;

    /**
     * Shared room bean assigned at the start of initView; after the creator or room data is filled
     * in from the network, the same object is written back to LiveMultipleAndNewsManager so other
     * screens see the update.
     */
    private GetLiveRoomListInforBean getLiveRoomListInforBean;
    private RelativeLayout commonView;
    private FlyHeartView heartLayout;
    private PAGView followAnimationView;
    /**
     * Created on the first showSoft call and reused for each later delayed keyboard-show task.
     */
    private Timer timer;
    private FrameLayout btnCamera;
    private ImageView btnToolsBeauty;
    private ImageView btnToolsCamera;
    private boolean heartLayoutIsBootom = true;

    private ImageView btnToolsGift;
    private RoundImageView userAvatar;
    private ImageView ivMore;
    private ConstraintLayout topView, newsClickView, newsMultichannelClickView;
    private LinearLayout bottomView;
    private ImageView llTop;
    private ImageView fullscreen;
    private TextView tvTitle;
    private TextView tvMultipleLive;
    private ImageView ivClose;
    private ImageView ivShare;
    private ImageView ivNewsShare;
    private ImageView ivStatus;
    private AppCompatSeekBar seekBar;
    private TextView playTimeSecond;
    private ImageView iconPlayFullScreen;
    private LinearLayout llFullScreenPlay;
    /**
     * True while the device is in landscape; set only in onNewConfigurationChanged and read by the
     * layout, placeholder and watermark code to choose full-screen or portrait sizes.
     */
    private boolean isFullScreen = false;
    private LinearLayout llNoBarrageEnable;
    private ImageView ivBarrageEnableShare;
    private ImageView ivDzLike;
    private LinearLayout playbackPlaceholder;
    private ImageView ivLiveBroadcastGasket;
    private ImageView ivIcon;
    private TextView tvCopywriting;
    private ImageView ivCornerSign;
    private PageLoadingView pageLoadingView;
    private ImageView ivHorizontalScreenClose;
    private ImageView pullCommonBtnClose;
    private RecyclerView rvMultichannel;
    /**
     * Portrait player height in pixels, computed once in perCreate from the real screen width at a
     * 16:9 ratio and reused for the video container, placeholder, gasket image, pager offsets and
     * watermark position.
     */
    private double playViewHeight;


    /**
     * Maps the new orientation to isFullScreen, relays out the video area through transverseChange
     * or verticalScreenChange (each fills the empty DisplayMetrics itself), and only then
     * refreshes the surrounding chrome, which reads the updated flag.
     */
    private void onNewConfigurationChanged(Configuration newConfig) {
        DisplayMetrics dm = new DisplayMetrics();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            isFullScreen = true;
            transverseChange(dm);
        } else {//竖屏
            isFullScreen = false;
            verticalScreenChange(dm);
        }
        SwitchBetweenLandscapeAndPortraitViews();
    }

    /**
     * Applies the orientation-dependent chrome: topChange hides or shows the bars, the fullscreen
     * icon switches to its exit form, and pager swiping is turned off in landscape so horizontal
     * drags over the hidden pager cannot change tabs; a cached watermark is repositioned for the
     * new orientation.
     */
    public void SwitchBetweenLandscapeAndPortraitViews(){
        topChange();
        fullscreen.setImageResource(isFullScreen ? R.mipmap.dkplayer_ic_action_fullscreen_exit : R.mipmap.icon_fullscreen);
        liveNewsViewpager2.setUserInputEnabled(!isFullScreen);
        if (getLiveRoomListInforBean.getWatermarkBean() != null) {
            setIvCornerSignChange(getLiveRoomListInforBean.getWatermarkBean(), 1, isFullScreen);
        }
    }

    /**
     * Landscape layout: the video container fills its parent with no top margin, the tap overlay
     * is sized to the full display, and the fullscreen button is pushed down to 80dp above the
     * bottom; for example a 1080-pixel display height on a 3x density screen (80dp = 240px) puts
     * it at a top margin of 840.
     */
    public void transverseChange(DisplayMetrics dm) {
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeigh = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        Logger.t(TAG).e( "screenHeigh" + screenHeigh  + isFullScreen);
        Logger.t(TAG).e( "screenWidth" + screenWidth);

        if (videoLayFull != null) {
            UiUtils.setWH(videoLayFull, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            UiUtils.setTopMargin(videoLayFull,0);
            UiUtils.setWH(newsClickView, screenWidth, screenHeigh);
            UiUtils.setTopMargin(newsClickView,0);
            UiUtils.setTopMargin(fullscreen, screenHeigh - getResources().getDimensionPixelSize(R.dimen.rmrb_dp80));

        }

        // Devices for which ToolsUtil.isStrangePhone returns true keep their system bars; all
        // others get FLAG_FULLSCREEN plus sticky immersive flags that hide both the status bar and
        // the navigation bar.
        if (!ToolsUtil.isStrangePhone()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //隐藏虚拟按键，并且全屏
            videoLayFull.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Portrait layout: the video container and the tap overlay return to playViewHeight below a
     * 58dp top offset, and the fullscreen button sits at 245dp from the top.
     */
    public void verticalScreenChange(DisplayMetrics dm) {
        getWindowManager().getDefaultDisplay().getMetrics(dm);//获取屏幕的分辨率
        int screenHeigh = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        Logger.t(TAG).e( "screenHeigh" + screenHeigh  + isFullScreen);
        Logger.t(TAG).e( "screenWidth" + screenWidth);

        if (videoLayFull != null) {
            UiUtils.setWH(videoLayFull, ViewGroup.LayoutParams.MATCH_PARENT, (int) (playViewHeight));
            UiUtils.setTopMargin(videoLayFull, getResources().getDimensionPixelSize(R.dimen.rmrb_dp58));
            UiUtils.setWH(newsClickView, screenWidth, (int) (playViewHeight));
            UiUtils.setTopMargin(newsClickView, getResources().getDimensionPixelSize(R.dimen.rmrb_dp58));
            UiUtils.setTopMargin(fullscreen,getResources().getDimensionPixelSize(R.dimen.rmrb_dp245));
            // Template 6 shows the horizontal channel strip, placed 55dp under the player.
            if (getLiveRoomListInforBean.getTplId() == 6) {
                if (recyclerView != null) {
                    UiUtils.setTopMargin(recyclerView, ((int) playViewHeight + getResources().getDimensionPixelSize(R.dimen.rmrb_dp55)));
                }
            }
            // The content below the player starts 145dp under it for template 6, leaving space for
            // the channel strip, and 60dp otherwise; with barrage enabled that offset goes on the
            // tab row, otherwise on the pager itself.
            if (getLiveRoomListInforBean.getMlive() != null && getLiveRoomListInforBean.getMlive().isBarrageEnable()) {
                UiUtils.setTopMargin(llTabLayout, (int) (playViewHeight + getResources().getDimensionPixelSize(getLiveRoomListInforBean.getTplId()==6?R.dimen.rmrb_dp145:R.dimen.rmrb_dp60)));

            } else {
                // Without barrage there is only the intro page, so the tab row is removed and
                // swiping is disabled.
                liveNewsViewpager2.setUserInputEnabled(false);
                llTabLayout.setVisibility(View.GONE);
                UiUtils.setTopMargin(liveNewsViewpager2, (int) (playViewHeight + getResources().getDimensionPixelSize(getLiveRoomListInforBean.getTplId()==6?R.dimen.rmrb_dp145:R.dimen.rmrb_dp60)));
            }
        }
        // Clears the full-screen flag and restores system UI visibility on every device, including
        // those that never received the immersive flags.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        videoLayFull.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);//显示 虚拟按键
    }

    /**
     * Shows or hides the top bar contents for the current orientation; in landscape the bar
     * background turns transparent, while in portrait it is white for "news" rooms and black for
     * the others, matching initTopview.
     */
    public void topChange() {

        if (!"news".equals(getLiveRoomListInforBean.getLiveType())) {
            topView.setBackgroundColor(ContextCompat.getColor(this, (isFullScreen ? R.color.transparent : R.color.black)));

        } else {
            topView.setBackgroundColor(ContextCompat.getColor(this, (isFullScreen ? R.color.transparent : R.color.white)));
        }
        llTop.setVisibility((isFullScreen ? View.INVISIBLE : View.VISIBLE));
        userAvatar.setVisibility((isFullScreen ? View.INVISIBLE : View.VISIBLE));
        playerNameTV.setVisibility((isFullScreen ? View.INVISIBLE : View.VISIBLE));
        // The follow button is only toggled for viewers who are not the room creator; the
        // creator's own button stays hidden, and this line expects the creator bean to be present.
        if (!SpUtils.getUserId().equals(getLiveRoomListInforBean.getCreator().getUserId())) {
            followTV.setVisibility((isFullScreen ? View.INVISIBLE : View.VISIBLE));
        }
        // Ended rooms keep the viewer count hidden in both orientations.
        if (StringUtils.isEqual("end", getLiveRoomListInforBean.getStatus())) {
            tvViewersPeople.setVisibility(View.INVISIBLE);
        }else {
            tvViewersPeople.setVisibility((isFullScreen ? View.INVISIBLE : View.VISIBLE));

        }

        // The tab row is only managed when barrage is enabled; otherwise it stays GONE as
        // initViewPager left it.
        if (getLiveRoomListInforBean.getMlive()!=null&&getLiveRoomListInforBean.getMlive().isBarrageEnable()) {
            llTabLayout.setVisibility((isFullScreen ? View.GONE : View.VISIBLE));
        }
        liveNewsViewpager2.setVisibility((isFullScreen ? View.GONE : View.VISIBLE));
        ivShare.setVisibility((isFullScreen ? View.INVISIBLE : View.VISIBLE));
        ivStatus.setVisibility((isFullScreen ? View.INVISIBLE : View.VISIBLE));
        // For template 6 rooms with channels, portrait shows the horizontal channel strip while
        // landscape hides it and shows the tvMultipleLive button that opens the grid picker;
        // returning to portrait also closes that grid.
        if (getLiveRoomListInforBean.getTplId() == 6) {
            if (CommonUtil.isNotEmpty(getLiveRoomListInforBean.getVlive()) && newsMultichannelClickView != null) {
                if (recyclerView != null) {
                    recyclerView.setVisibility((isFullScreen ? View.INVISIBLE : View.VISIBLE));
                    tvMultipleLive.setVisibility((isFullScreen ? View.VISIBLE : View.GONE));
                    if (!isFullScreen){
                        newsMultichannelClickView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }


        // Landscape uses a back arrow for the close button, portrait the page-close icon; the
        // click handler turns the landscape case into a rotation instead of finishing.
        ivClose.setImageResource((isFullScreen ? R.mipmap.music_aliyun_svideo_icon_back : R.mipmap.news_finsh));
        // The placeholder is resized only while it is on screen; showPlaybackPlaceholder resizes
        // it again each time it is shown, so a hidden one needs nothing here.
        if (playbackPlaceholder.getVisibility() == View.VISIBLE) {
            UiUtils.setWH(playbackPlaceholder,ViewGroup.LayoutParams.MATCH_PARENT,isFullScreen?ViewGroup.LayoutParams.MATCH_PARENT:(int)playViewHeight);
            UiUtils.setTopMargin(playbackPlaceholder,isFullScreen?0:getResources().getDimensionPixelSize(R.dimen.rmrb_dp55));
        }
        // The gasket image is resized whether or not it is visible, to the full screen in
        // landscape or playViewHeight under a 58dp offset in portrait.
        UiUtils.setWH(ivLiveBroadcastGasket,ViewGroup.LayoutParams.MATCH_PARENT,isFullScreen?ViewGroup.LayoutParams.MATCH_PARENT:(int)playViewHeight);
        UiUtils.setTopMargin(ivLiveBroadcastGasket,isFullScreen?0:getResources().getDimensionPixelSize(R.dimen.rmrb_dp58));
        // Bottom bar rules depend on isFullScreen as well, so they are reapplied on every
        // orientation change.
        mBottomChange();
        // Landscape uses an 18dp title with 35dp start and 6dp top margins; portrait uses 14dp
        // with both margins at 0, and the end margin stays 40dp in both.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (isFullScreen ? 18: 14));
        UiUtils.setStartEndTopMargin(tvTitle,(isFullScreen ? getResources().getDimensionPixelSize(R.dimen.rmrb_dp35):0),getResources().getDimensionPixelSize(R.dimen.rmrb_dp40),isFullScreen ? getResources().getDimensionPixelSize(R.dimen.rmrb_dp6):0);
    }

    /**
     * Because && binds tighter than ||, the first test reads (mlive present and barrage off) or
     * ended or landscape; any of these hides the full bottom bar and removes the pager's bottom
     * margin.
     */
    public void mBottomChange() {
        if (getLiveRoomListInforBean.getMlive() != null && !getLiveRoomListInforBean.getMlive().isBarrageEnable() ||
                StringUtils.isEqual("end", getLiveRoomListInforBean.getStatus())
                || isFullScreen) {
            bottomView.setVisibility(View.GONE);
            UiUtils.setBottomMargin(liveNewsViewpager2,0);
        }
        // The full bottom bar appears only for a running room with barrage on, in portrait, and
        // reserves 50dp under the pager; a status that is neither running nor end with barrage on
        // matches neither test and keeps the previous visibility.
        if (getLiveRoomListInforBean.getMlive() != null && getLiveRoomListInforBean.getMlive().isBarrageEnable() && !isFullScreen && StringUtils.isEqual("running", getLiveRoomListInforBean.getStatus())) {
            bottomView.setVisibility(View.VISIBLE);
            UiUtils.setBottomMargin(liveNewsViewpager2,getResources().getDimensionPixelSize(R.dimen.rmrb_dp50));
        }
        // With the bottom bar gone, the compact row with share and like shows in portrait only,
        // and the flying-heart view moves 100dp in from the end and 55dp up so it rises beside
        // that row.
        if (bottomView.getVisibility() == View.GONE) {
            llNoBarrageEnable.setVisibility(isFullScreen ? View.INVISIBLE : View.VISIBLE);//很重要：横竖屏切换的适配
            //横屏隐藏聊天框之后 ed布局显示出来 此时定位需要调整
            UiUtils.setEndMargin(heartLayout,getResources().getDimensionPixelSize(R.dimen.rmrb_dp100));
            UiUtils.setBottomMargin(heartLayout,getResources().getDimensionPixelSize(R.dimen.rmrb_dp55));
        }
        // With the full bottom bar, the heart view sits flush at the end and 70dp up, above the
        // bar.
        if (bottomView.getVisibility() == View.VISIBLE) {
            UiUtils.setEndMargin(heartLayout,0);
            UiUtils.setBottomMargin(heartLayout,getResources().getDimensionPixelSize(R.dimen.rmrb_dp70));
        }

        //点赞未开启时隐藏点赞按钮
        if (!getLiveRoomListInforBean.getMlive().isLikeEnable()) {
            // With likes disabled, the like button of whichever row is visible is removed; this
            // block dereferences getMlive without a null check.
            if (bottomView.getVisibility() == View.VISIBLE) {
                btnToolsClick.setVisibility(View.GONE);
            }
            if (llNoBarrageEnable.getVisibility() == View.VISIBLE) {
                ivDzLike.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back rotates to portrait instead of leaving; inside this branch
        // isFullScreen is true, so the ternary yields portrait, and the layout update follows in
        // onConfigurationChanged.
        if (isFullScreen) {
            setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
           super.onBackPressed();
        }

    }



    /**
     * 进入直播间动画
     */
    public void setRoomDefaultThumb(boolean isLiveFull) {
        // Entry reveal: runs only while the top bar is not yet visible and isLiveFull is false, as
        // in the initView call; it shows the top bar, fades in the video container over the
        // fade_in_1000 animation, then applies the same bottom bar and title rules as topChange.
        if (topView.getVisibility() != View.VISIBLE) {
            if (!isLiveFull) {
                Animation animationTop = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.fade_in_500);
                Animation animationVideo = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.fade_in_1000);
                topView.setVisibility(View.VISIBLE);

                videoLayFull.setAnimation(animationVideo);
                videoLayFull.setVisibility(View.VISIBLE);

                mBottomChange();
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (isFullScreen ? 18: 14));
                UiUtils.setStartEndTopMargin(tvTitle,(isFullScreen ? getResources().getDimensionPixelSize(R.dimen.rmrb_dp35):0),getResources().getDimensionPixelSize(R.dimen.rmrb_dp40),isFullScreen ? getResources().getDimensionPixelSize(R.dimen.rmrb_dp6):0);
            }
        }
    }




    /**
     * Overlay handlers keyed by overlay type; initView registers only ContainsLiveEnd, and
     * showContains ignores any type not in this map.
     */
    private Map<ContainsTypes, IContainsImpl> mContains = new HashMap<>();
    private FrameLayout mLiveContainsView;

    /**
     * Latest stream status event for each channel, keyed by the channel's index in the vlive list;
     * filled by the live_event_publish observer and read back by onShimTreatment using the playing
     * index.
     */
    private SparseArray<LIveGasketBean> lIveGasketBeanSparseArray = new SparseArray<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Begin and end hooks of the performance tracing library bracket the super call;
        // onRestart, onStart, onStop, onResume and dispatchTouchEvent follow the same pattern.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reads the room bean from the manager rather than the field, which is only assigned in
     * initView; "news" rooms get the white bar with dark icons, all others the black bar with
     * light icons.
     */
    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        if ("news".equals(LiveMultipleAndNewsManager.getInstance().getGetOneLiveRoomListInforBean().getLiveType())) {
            return StatusBarStyleEnum.NORMAL_WHITE_DARK_ENUM;
        } else {
            return StatusBarStyleEnum.NORMAL_BLACK_LIGHT_ENUM;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The super call comes first so the activity's configuration is current before the layout
        // is redone for newConfig.
        super.onConfigurationChanged(newConfig);
        onNewConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set in perCreate and cleared in initFirstPlayer; while it is true, onResume returns right
     * after super, so the first resume after creation does none of the re-prepare and re-setup
     * work.
     */
    private boolean isFirst = false;

    /**
     * Creates the player view if the base class has not already done so, then derives the portrait
     * player height.
     */
    @Override
    protected void perCreate() {
        super.perCreate();
        isFirst = true;
        if (aliyunRenderView == null) {
            initLiveMultipleAndNewsActivityAliyunRenderView();
            Logger.t(TAG).d( "播放器隐藏perCreate");
        }
        // Taking divNum as division, this is 16/9 ≈ 1.778, and the next line divides the real
        // width by it: a 1080-pixel-wide screen gives 1080 / 1.778 = 607.5, which becomes 607
        // where it is cast to int.
        playViewHeight = NumberUtil.divNum(16.0,9.0);
        playViewHeight = NumberUtil.divNum(ScreenUtils.getRealWidth(),playViewHeight);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_news;
    }

    /**
     * Reads top_view's existing params, which must be RelativeLayout params for the cast to
     * succeed, and writes the new top margin into them directly.
     */
    @Override
    public void setTopMargin(int topMargin) {
        top_view = findViewById(R.id.top_view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_view.getLayoutParams();
        layoutParams.topMargin = topMargin;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Order matters here: the room bean is loaded first because every init helper reads it, and
     * ivClose is bound before initTopview because that method sets its icon for "news" rooms.
     */
    @Override
    protected void initView() {
        getLiveRoomListInforBean = LiveMultipleAndNewsManager.getInstance().getGetOneLiveRoomListInforBean();
        commonView = ViewUtils.findViewById(this, R.id.commonView);
        ivClose = ViewUtils.findViewById(this, R.id.iv_vertical_close);
        mLiveContainsView = ViewUtils.findViewById(this, R.id.mLiveNewsContainsView);
        llNoBarrageEnable = ViewUtils.findViewById(this,R.id.ll_no_barrageEnable);
        ivBarrageEnableShare = ViewUtils.findViewById(this,R.id.iv_barrageEnable_share);
        ivDzLike = ViewUtils.findViewById(this,R.id.iv_dz_like);
        ivCornerSign = findViewById(R.id.iv_corner_sign);
        initTopview();
        initBottomView();
        initClickShowView();
        // Only template 6 rooms have the channel strip and the grid picker views.
        if (getLiveRoomListInforBean.getTplId() == 6) {
            initAdapter();
        }



        // Bound here so that topChange, showPlaybackPlaceholder and afterCreate can size it and
        // load its image.
        ivLiveBroadcastGasket = ViewUtils.findViewById(this,R.id.iv_live_broadcast_gasket);

        initPlaybackPlaceholder();
        initViewPager();

        // initViewPager binds videoLayFull, so the player view can only be added after it;
        // removing the view from any previous parent first avoids the add failing because the view
        // already has a parent, and index 0 keeps it below the overlays in the container.
        UiUtils.removeViewFormParent(aliyunRenderView);
        videoLayFull.addView(aliyunRenderView, 0);

        // Registers the end-of-live overlay that onLiveAnchorEnd shows through showContains.
        mContains.put(ContainsTypes.ContainsLiveEnd, new ContainsLiveEnd(this, mLiveContainsView));
        //进入直播间动画
        setRoomDefaultThumb(false);
    }

    /**
     * Builds one or two pages from tabs, binds the tab row to the pager, and styles the selected
     * title bold; when only the intro tab exists, the tab row is hidden and the pager is offset
     * below the player the same way verticalScreenChange does it.
     */
    private void initViewPager() {
        videoLayFull = findViewById(R.id.videoLayFull);
        tabLayout = findViewById(R.id.tabLayout);
        llTabLayout = findViewById(R.id.ll_tabLayout);
        liveNewsViewpager2 = findViewById(R.id.live_news_viewpager2);
        tabs.add("直播介绍");
        if (getLiveRoomListInforBean.getMlive()!=null && getLiveRoomListInforBean.getMlive().isBarrageEnable()){
            tabs.add("大家聊");
            UiUtils.setStartAndEndMargin(tabLayout,getResources().getDimensionPixelSize(R.dimen.rmrb_dp40),getResources().getDimensionPixelSize(R.dimen.rmrb_dp40));
        }else {
            liveNewsViewpager2.setUserInputEnabled(false);
            llTabLayout.setVisibility(View.GONE);
            UiUtils.setTopMargin(liveNewsViewpager2,(int) playViewHeight + getResources().getDimensionPixelSize(getLiveRoomListInforBean.getTplId()==6?R.dimen.rmrb_dp145:R.dimen.rmrb_dp60));
        }
        // With at most two pages, a limit of one keeps the other page alive once it has been
        // created.
        liveNewsViewpager2.setOffscreenPageLimit(1);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this, tabs,getLiveRoomListInforBean);
        liveNewsViewpager2.setAdapter(viewPagerAdapter);
        // Titles are restyled by rebuilding them as spans on each selection change, since the tab
        // row has no per-state text style here.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Bold over the full trimmed title; with barrage off (one tab) a 1.01 relative
                // size span is added on top.
                if (tab!=null&&tab.getText()!=null){
                    String tabText = tab.getText().toString().trim();
                    SpannableString spannableString = new SpannableString(tabText);
                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(boldSpan, 0, tabText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    if (getLiveRoomListInforBean.getMlive()==null||!getLiveRoomListInforBean.getMlive().isBarrageEnable()){
                        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.01f);
                        spannableString.setSpan(relativeSizeSpan, 0, tabText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    tab.setText(spannableString);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Rebuilds the title with a normal style span so the previous selection loses its
                // bold.
                if (tab!=null&&tab.getText()!=null){
                    String tabText = tab.getText().toString().trim();
                    SpannableString spannableString = new SpannableString(tabText);
                    StyleSpan boldSpan = new StyleSpan(Typeface.NORMAL);
                    spannableString.setSpan(boldSpan, 0, tabText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(spannableString);
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // 关联TabLayout和ViewPager2
        new TabLayoutMediator(tabLayout, liveNewsViewpager2, (tab, position) -> {
            // 设置tab的标题
            tab.setText(tabs.get(position));
        }).attach();
    }

    /**
     * Views are looked up inside playbackPlaceholder so that same-named ids elsewhere in the
     * layout are not picked up.
     */
    private void initPlaybackPlaceholder() {
        playbackPlaceholder = ViewUtils.findViewById(this,R.id.playback_placeholder);
        ivIcon = ViewUtils.findViewById(playbackPlaceholder,R.id.iv_icon);
        tvCopywriting = ViewUtils.findViewById(playbackPlaceholder,R.id.tv_copywriting);
        pageLoadingView = ViewUtils.findViewById(playbackPlaceholder,R.id.channelSmallLoading);

    }

    /**
     * Sets up the horizontal channel strip for template 6: it fills the adapter with the vlive
     * list, marks the manager's current play index as selected (that index must lie within the
     * list), and binds the grid overlay views used in landscape.
     */
    private void initAdapter() {
        recyclerView = ViewUtils.findViewById(this,R.id.rv_news_live);
        recyclerView.setVisibility(View.VISIBLE);
        newsLiveMultiViewAdapter = new NewsLiveMultiViewAdapter(R.layout.multi_view_item, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppContext.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(newsLiveMultiViewAdapter);
        // A tap switches channels first, which updates the select flags, and then redraws the
        // strip so the highlight moves.
        newsLiveMultiViewAdapter.setOnItemClickListener((adapter, view, position) -> {
            refreshMultiChannelLiveData(position);
            newsLiveMultiViewAdapter.notifyDataSetChanged();
        });

        newsLiveMultiViewAdapter.addData(getLiveRoomListInforBean.getVlive());
        getLiveRoomListInforBean.getVlive().get(LiveMultipleAndNewsManager.getInstance().getPlaySubscript()).setSelect(true);
        // Scrolls only for index 4 and above; the first four items are treated as already on
        // screen.
        if (LiveMultipleAndNewsManager.getInstance().getPlaySubscript()>3) {
            recyclerView.smoothScrollToPosition(LiveMultipleAndNewsManager.getInstance().getPlaySubscript());
        }
        newsMultichannelClickView = ViewUtils.findViewById(commonView, R.id.news_multichannel_click_view);
        rvMultichannel = ViewUtils.findViewById(commonView, R.id.rv_multichannel);
    }
    /**
     * Builds a three-column grid picker for landscape; it runs on each tvMultipleLive tap, so a
     * new adapter is created and filled from vlive each time the grid opens.
     */
    private void initHorizontalScreenAdapter() {
        newsLiveHorizontalScreenViewAdapter = new NewsLiveHorizontalScreenViewAdapter(R.layout.multi_horizontal_screen_item, this);
        rvMultichannel.setLayoutManager(new GridLayoutManager(this,3));
        rvMultichannel.setAdapter(newsLiveHorizontalScreenViewAdapter);
        // Same switch as the strip, after which the grid closes.
        newsLiveHorizontalScreenViewAdapter.setOnItemClickListener((adapter, view, position) -> {
            refreshMultiChannelLiveData(position);
            newsLiveHorizontalScreenViewAdapter.notifyDataSetChanged();
            newsMultichannelClickView.setVisibility(View.INVISIBLE);
        });

        newsLiveHorizontalScreenViewAdapter.addData(getLiveRoomListInforBean.getVlive());
    }

    /**
     * Switches the player overlay by code: 1 and 5 both show the loading spinner, 2 shows the
     * interrupted message, 3 shows the network error, and 4 shows the gasket image and stops the
     * player; any other value only resizes the overlay views.
     */
    private void showPlaybackPlaceholder(int visible) {
        // When the control overlay is visible, the replay time text and seek bar go back to zero,
        // since the current position no longer applies.
        if (newsClickView.getVisibility()==View.VISIBLE) {
            playTimeSecond.setText("00:00:00/00:00:00");
            seekBar.setProgress(0);
        }
        // Sized like topChange does: full screen in landscape, playViewHeight under 55dp in
        // portrait, while the gasket image sits under 58dp.
        UiUtils.setWH(playbackPlaceholder,ViewGroup.LayoutParams.MATCH_PARENT,isFullScreen?ViewGroup.LayoutParams.MATCH_PARENT:(int)playViewHeight);
        UiUtils.setTopMargin(playbackPlaceholder,isFullScreen?0:getResources().getDimensionPixelSize(R.dimen.rmrb_dp55));
        UiUtils.setWH(ivLiveBroadcastGasket,ViewGroup.LayoutParams.MATCH_PARENT,isFullScreen?ViewGroup.LayoutParams.MATCH_PARENT:(int)playViewHeight);
        UiUtils.setTopMargin(ivLiveBroadcastGasket,isFullScreen?0:getResources().getDimensionPixelSize(R.dimen.rmrb_dp58));
        // Showing the spinner and the loading text while hiding the gasket image makes loading
        // replace whatever the last stream event showed.
        if (visible == 1) {
            pageLoadingView.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.GONE);
            pageLoadingView.showLoading();
            tvCopywriting.setText(getString(R.string.live_loading_text));
            ivLiveBroadcastGasket.setVisibility(View.GONE);
            playbackPlaceholder.setVisibility(View.VISIBLE);

        }else if (visible == 2) {
            // Each error state hides the spinner and stops its animation so it does not keep
            // running under the icon.
            ivIcon.setImageResource(R.mipmap.play_placeholder_interrupt);
            // Ended rooms with channels get the replay-failed wording; running rooms, or rooms
            // with no channels, get the live-interrupted wording.
            tvCopywriting.setText(getString(CollectionUtil.isNotEmpty(getLiveRoomListInforBean.getVlive()) && StringUtils.isEqual("end", getLiveRoomListInforBean.getStatus()) ?  R.string.playback_failed_interrupted:R.string.live_broadcast_interrupted));
            ivIcon.setVisibility(View.VISIBLE);
            pageLoadingView.setVisibility(View.GONE);
            pageLoadingView.stopLoading();
            ivLiveBroadcastGasket.setVisibility(View.GONE);
            playbackPlaceholder.setVisibility(View.VISIBLE);

        }else if (visible == 3) {
            // Used for error type "3" from errorInfoJudgmentType in initFirstPlayer.
            ivIcon.setImageResource(R.mipmap.playback_placeholder_network);
            tvCopywriting.setText(getString(R.string.live_network_exception));
            ivIcon.setVisibility(View.VISIBLE);
            pageLoadingView.setVisibility(View.GONE);
            pageLoadingView.stopLoading();
            ivLiveBroadcastGasket.setVisibility(View.GONE);
            playbackPlaceholder.setVisibility(View.VISIBLE);

        }else if (visible == 4) {
            // The stream ended (publish_done): the static gasket image replaces the placeholder
            // and the player is stopped.
            ivLiveBroadcastGasket.setVisibility(View.VISIBLE);
            playbackPlaceholder.setVisibility(View.GONE);
            aliyunRenderView.stop();
        }else if (visible == 5){
            // Same as code 1; used when a publish event restarts the stream, just before onResume
            // re-prepares the player.
            pageLoadingView.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.GONE);
            pageLoadingView.showLoading();
            tvCopywriting.setText(getString(R.string.live_loading_text));
            ivLiveBroadcastGasket.setVisibility(View.GONE);
            playbackPlaceholder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches playback to channel position: selecting the channel that is already playing does
     * nothing, otherwise the loading overlay is shown, only the chosen item is flagged as
     * selected, and the replay or live URL for that index is prepared and started.
     */
    private void refreshMultiChannelLiveData(int position) {
        if (position == LiveMultipleAndNewsManager.getInstance().getPlaySubscript()) {
            return;
        }
        // The loading overlay is shown before the URL is prepared; the state-3 listener in
        // initFirstPlayer hides it again once playback starts.
        showPlaybackPlaceholder(1);
        // Exactly one item ends up selected: position gets true and every other index gets false.
        int size = getLiveRoomListInforBean.getVlive().size();
        for (int i = 0; i < size; i++) {
           if (i==position) {
               getLiveRoomListInforBean.getVlive().get(position).setSelect(true);
           }else {
               getLiveRoomListInforBean.getVlive().get(i).setSelect(false);
           }

        }
        // Ended rooms replay the channel's recorded URI; the URL and index are stored in the
        // manager so onResume can prepare the same replay again.
        if (CollectionUtil.isNotEmpty(getLiveRoomListInforBean.getVlive()) && StringUtils.isEqual("end", getLiveRoomListInforBean.getStatus())){
            prepare(getLiveRoomListInforBean.getVlive().get(position).getRecordUri(),2);
            aliyunRenderView.start();
            LiveMultipleAndNewsManager.getInstance().setBackUrl(getLiveRoomListInforBean.getVlive().get(position).getRecordUri());
            LiveMultipleAndNewsManager.getInstance().setPlaySubscript(position);
        }else {
            // Running rooms need a pull address entry with a non-empty transcode list at the same
            // position as the channel.
            if (CollectionUtil.isNotEmpty(getLiveRoomListInforBean.getGetPullAddressBeanList()) && CollectionUtil.isNotEmpty(getLiveRoomListInforBean.getGetPullAddressBeanList().get(position).getTransCode()) && StringUtils.isEqual("running", getLiveRoomListInforBean.getStatus())) {
                int transCodeSize = getLiveRoomListInforBean.getGetPullAddressBeanList().get(position).getTransCode().size();
                List<GetPullAddressBean.TransCodeBean> transCodeList = getLiveRoomListInforBean.getGetPullAddressBeanList().get(position).getTransCode();
                // The last transcode entry is used, for example index 2 of a three-entry list; if
                // its m3u8 URL is empty nothing is played and the manager's play index is not
                // updated.
                int size1 = transCodeSize - 1;
                if (!TextUtils.isEmpty(transCodeList.get(size1).getM3u8Url())) {
                    prepare(getLiveRoomListInforBean.getGetPullAddressBeanList().get(position).getTransCode().get(size1).getM3u8Url(),2);
                    aliyunRenderView.start();
                    LiveMultipleAndNewsManager.getInstance().setUrl(getLiveRoomListInforBean.getGetPullAddressBeanList().get(position).getTransCode().get(size1).getM3u8Url());
                    LiveMultipleAndNewsManager.getInstance().setPlaySubscript(position);
                }

            }
        }
    }

    /**
     * Binds the tap-to-show control overlay above the video and sets its initial state from the
     * room's status: a running room gets the live badge, while an ended room gets the replay badge
     * plus the play/pause row and the seek bar.
     */
    private void initClickShowView() {
        newsClickView = ViewUtils.findViewById(commonView, R.id.news_click_view);
        fullscreen = ViewUtils.findViewById(newsClickView, R.id.fullscreen);
        ivStatus = ViewUtils.findViewById(newsClickView, R.id.iv_status);
        tvTitle = ViewUtils.findViewById(newsClickView, R.id.tv_title);
        ivShare = ViewUtils.findViewById(newsClickView, R.id.iv_share);
        tvMultipleLive = ViewUtils.findViewById(newsClickView, R.id.tv_multiple_live);
        llFullScreenPlay = ViewUtils.findViewById(newsClickView, R.id.ll_full_screen_play);
        iconPlayFullScreen = ViewUtils.findViewById(newsClickView, R.id.icon_play_full_screen);
        playTimeSecond = ViewUtils.findViewById(newsClickView, R.id.play_time_second);
        seekBar = ViewUtils.findViewById(newsClickView, R.id.seekBar);
        tvTitle.setText(getLiveRoomListInforBean.getTitle());

        // In template 6 the multiple-live button starts hidden; topChange shows it only in
        // landscape.
        if (getLiveRoomListInforBean.getTplId() == 6) {
            tvMultipleLive.setVisibility(View.GONE);
        }

        if ("running".equals(getLiveRoomListInforBean.getStatus())){
            ivStatus.setImageResource(R.mipmap.news_live_noew);
        }else if(StringUtils.isEqual("end", getLiveRoomListInforBean.getStatus())){
            ivStatus.setImageResource(R.mipmap.ic_play_detail_flag);
            llFullScreenPlay.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the bottom bar and styles it for viewers; ended rooms hide every interactive control,
     * and for "love" or "candle" like styles the method returns right after setting the compact
     * like icon, so the comment hint, share button and like icon below are never set for them.
     */
    private void initBottomView() {
        bottomView = ViewUtils.findViewById(commonView, R.id.bottomView);
        heartLayout = ViewUtils.findViewById(this, R.id.heart_news_layout);
        ivNewsShare = ViewUtils.findViewById(bottomView, R.id.iv_share);
        bottomView.setBackgroundColor(ContextCompat.getColor(LiveNewsActivity.this,R.color.white));
        roomMainBottomEdt = ViewUtils.findViewById(bottomView, R.id.room_main_bottom_edt);
        btnToolsClick = ViewUtils.findViewById(bottomView, R.id.btn_tools_click);
        ivMore = ViewUtils.findViewById(bottomView, R.id.iv_more);
        btnToolsGift = ViewUtils.findViewById(bottomView, R.id.btn_tools_gift);

        //当直播为终止状态
        if (StringUtils.isEqual("end", getLiveRoomListInforBean.getStatus())) {
            // INVISIBLE rather than GONE keeps the items' space in the bar.
            btnToolsGift.setVisibility(View.INVISIBLE);
            roomMainBottomEdt.setVisibility(View.INVISIBLE);
            ivMore.setVisibility(View.INVISIBLE);
            btnToolsClick.setVisibility(View.INVISIBLE);

            if (StringUtils.isEqual("love", getLiveRoomListInforBean.getLikeStyle())) {
                ivDzLike.setImageResource(R.mipmap.like_dz_click);
                return;
            }
            if (StringUtils.isEqual("candle", getLiveRoomListInforBean.getLikeStyle())) {
                ivDzLike.setImageResource(R.drawable.lazhu_click);
                return;
            }

        }
        // Active rooms get a read-only text field with a leading edit icon, a visible share
        // button, and no more or gift buttons.
        roomMainBottomEdt.setBackgroundResource(R.mipmap.live_bottom_text_bg);
        roomMainBottomEdt.setText(getString(R.string.comment_let_me_talk));
        roomMainBottomEdt.setTextColor(ContextCompat.getColor(this, R.color.color_40_333333));
        ivNewsShare.setVisibility(View.VISIBLE);
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.live_news_edit);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        roomMainBottomEdt.setCompoundDrawables(drawable, null, null, null);
        ivMore.setVisibility(View.GONE);
        btnToolsGift.setVisibility(View.GONE);
        // Like styles other than "love" and "candle" keep the icon from the layout.
        if (StringUtils.isEqual("love", getLiveRoomListInforBean.getLikeStyle())) {
            btnToolsClick.setImageResource(R.mipmap.like_dz_click);
        } else if(StringUtils.isEqual("candle", getLiveRoomListInforBean.getLikeStyle())){
            btnToolsClick.setImageResource(R.drawable.lazhu_click);
        }
    }

    /**
     * Binds the top bar, loads the follow animation, and styles the bar per room type: "news"
     * rooms get a white background with dark text, other types a black background with light text.
     */
    private void initTopview() {
        topView = ViewUtils.findViewById(commonView, R.id.topView);
        ivHorizontalScreenClose = ViewUtils.findViewById(topView, R.id.iv_horizontal_screen_close);
        llTop = ViewUtils.findViewById(topView, R.id.ll_top);
        userAvatar = ViewUtils.findViewById(topView, R.id.userAvatar);
        playerNameTV = ViewUtils.findViewById(topView, R.id.playerNameTV);
        followTV = ViewUtils.findViewById(topView, R.id.followTV);
        tvViewersPeople = ViewUtils.findViewById(topView, R.id.tv_viewers_people);
        pullCommonBtnClose = ViewUtils.findViewById(topView, R.id.pull_common_btn_close);
        // The alternate close button in the top bar is never shown on this page.
        pullCommonBtnClose.setVisibility(View.GONE);

        // The animation is prepared up front so showFollowAnimationView can play it straight away.
        followAnimationView = ViewUtils.findViewById(topView, R.id.follow_animation_view);
        setFollowAnimatioView();

        UiUtils.setWH(userAvatar,getResources().getDimensionPixelSize(R.dimen.rmrb_dp25),getResources().getDimensionPixelSize(R.dimen.rmrb_dp25));
        UiUtils.setWH(followTV, getResources().getDimensionPixelSize(R.dimen.rmrb_dp18), getResources().getDimensionPixelSize(R.dimen.rmrb_dp18));
        UiUtils.setStartMargin(followAnimationView,getResources().getDimensionPixelSize(R.dimen.rmrb_dp10));
        // The follow button shows its state through background images, so its text is cleared.
        followTV.setText(null);
        // These colours must agree with topChange, which recolours only the bar background on
        // rotation.
        if (!"news".equals(getLiveRoomListInforBean.getLiveType())) {
            topView.setBackgroundColor(ContextCompat.getColor(LiveNewsActivity.this,R.color.black));
            playerNameTV.setTextColor(ContextCompat.getColor(LiveNewsActivity.this,R.color.white));
            tvViewersPeople.setTextColor(ContextCompat.getColor(LiveNewsActivity.this,R.color.color_20_white));
            tvViewersPeople.setBackgroundColor(ContextCompat.getColor(LiveNewsActivity.this,R.color.black));
        } else {
            topView.setBackgroundColor(ContextCompat.getColor(LiveNewsActivity.this,R.color.white));
            playerNameTV.setTextColor(ContextCompat.getColor(LiveNewsActivity.this,R.color.color_333333));
            tvViewersPeople.setTextColor(ContextCompat.getColor(LiveNewsActivity.this,R.color.color_717171));
            tvViewersPeople.setBackgroundColor(ContextCompat.getColor(LiveNewsActivity.this,R.color.white));
            ivClose.setImageResource(R.mipmap.news_finsh);
        }


        UiUtils.setTopMargin(topView,0);
        topView.setPadding(getResources().getDimensionPixelSize(R.dimen.rmrb_dp35),getResources().getDimensionPixelSize(R.dimen.rmrb_dp12),getResources().getDimensionPixelSize(R.dimen.rmrb_dp10),getResources().getDimensionPixelSize(R.dimen.rmrb_dp10));
        // The creator of the room never sees a follow button on their own room; the null check
        // skips this while the creator bean is still unknown.
        if (getLiveRoomListInforBean.getCreator() != null && SpUtils.getUserId().equals(getLiveRoomListInforBean.getCreator().getUserId())) {
            followTV.setVisibility(View.INVISIBLE);
        }
        // Ended rooms do not show the viewer count.
        if (StringUtils.isEqual("end", getLiveRoomListInforBean.getStatus())) {
            tvViewersPeople.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills in the host's details and the video watermark: if the creator bean is missing but an
     * id is known, it is fetched, stored on the bean and the manager, and then topData runs;
     * otherwise topData runs at once.
     */
    @Override
    protected void initData() {
        if (getLiveRoomListInforBean.getCreator()==null&&!TextUtils.isEmpty(getLiveRoomListInforBean.getCreatorId())) {
            LiveNetUtils.getInstance().getMasterUserCreatorInfo(getLiveRoomListInforBean.getCreatorId(), new BaseObserver<MasterInfoBean>() {
                @Override
                protected void onSuccess(MasterInfoBean masterInfoBean) {
                    getLiveRoomListInforBean.setCreator(masterInfoBean);
                    LiveMultipleAndNewsManager.getInstance().setGetOneLiveRoomListInforBean(getLiveRoomListInforBean);
                    topData();
                }

                @Override
                protected void dealSpecialCode(int code, String msg) {

                }
            });
        }else {
            topData();
        }
        // Runs straight away without waiting for the creator request.
        handlerPopUps(getLiveRoomListInforBean);
        if (getLiveRoomListInforBean != null) {
            // A watermark applies only to running rooms with at least one channel.
            if (("running".equals(getLiveRoomListInforBean.getStatus())) && (CollectionUtil.isNotEmpty(getLiveRoomListInforBean.getVlive()))) {
                // A watermark already cached on the bean is reused as is.
                if (getLiveRoomListInforBean.getWatermarkBean() != null) {
                    setIvCornerSignChange(getLiveRoomListInforBean.getWatermarkBean(), 1, isFullScreen);
                } else if (getLiveRoomListInforBean.getTplId() == 5 ||getLiveRoomListInforBean.getTplId() == 6 ){
                    // For templates 5 and 6 the watermark is fetched for the first channel's
                    // stream manager id and cached on the bean, so
                    // SwitchBetweenLandscapeAndPortraitViews can reposition it on rotation without
                    // another request; a null response leaves nothing cached.
                    LiveNetUtils.getInstance().getWatermark(getLiveRoomListInforBean.getVlive().get(0).getLiveStreamManagerId(), 1, new BaseObserver<WatermarkBean>() {
                        @Override
                        protected void onSuccess(WatermarkBean watermarkBean) {
                            if (watermarkBean == null) {
                                return;
                            }
                            getLiveRoomListInforBean.setWatermarkBean(watermarkBean);
                            setIvCornerSignChange(watermarkBean, 1, isFullScreen);
                        }

                        @Override
                        protected void dealSpecialCode(int code, String msg) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Fills the host avatar and name, then sizes the avatar-and-name pill to fit the name; this
     * method expects the creator bean to be present.
     */
    public void topData() {
        // The avatar is only requested when a photo URL exists; otherwise the layout's image
        // stays.
        Optional.ofNullable(
                getLiveRoomListInforBean.getCreator().getHeadPhotoUrl())
                .ifPresent(o -> {
                        new ImageLoaderImpl().loadImage(this, o,
                                new ImageLoaderOptions
                                        .Builder()
                                        .circle()
                                        .error(R.mipmap.default_head_portrait)
                                        .crossFade()
                                        .build())
                                .into(userAvatar);
                });
        playerNameTV.setText(getLiveRoomListInforBean.getCreator().getUserName());

        llTop.setBackground(null);

        // Measuring with UNSPECIFIED gives the text's natural width; adding 60dp for avatar and
        // padding, a 150-pixel name on a 3x screen (60dp = 180px) makes the pill 330 pixels wide
        // and 37dp tall.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        playerNameTV.measure(measureSpec, measureSpec);
        int textViewWidth = + playerNameTV.getMeasuredWidth();
        int margin = AppContext.getContext().getResources().getDimensionPixelSize(com.zallemex.cn.commonlive.R.dimen.rmrb_dp60);
        textViewWidth += margin;

        int height = AppContext.getContext().getResources().getDimensionPixelSize(com.zallemex.cn.commonlive.R.dimen.rmrb_dp37);
        // New params replace the ones the layout file gave llTop.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(textViewWidth, height);
        llTop.setLayoutParams(layoutParams);

        // Hides the follow button again for the room's own creator, since this can run after
        // initTopview and setFollowTV.
        if (SpUtils.getUserId().equals(getLiveRoomListInforBean.getCreator().getUserId())) {
            followTV.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the view count, sets up follow state and mute state, and subscribes to the room's
     * LiveDataBus channels; each observer checks that the activity is neither destroyed nor
     * finishing before touching views, and onDestroy removes them.
     */
    @Override
    protected void initViewModel() {
        // A null room data response is ignored; otherwise the data is stored on the bean and the
        // manager and the count is shown via TextUtil.formatHot.
        LiveNetUtils.getInstance().queryVLiveGetDataAboutTheNumberOfPeople(getLiveRoomListInforBean.getId() + "", new BaseObserver<RoomDataBean>() {
            @Override
            protected void onSuccess(RoomDataBean roomDataBean) {
                Optional.ofNullable(roomDataBean)
                        .ifPresent(o -> {
                            getLiveRoomListInforBean.setRoomData(o);
                            LiveMultipleAndNewsManager.getInstance().setGetOneLiveRoomListInforBean(getLiveRoomListInforBean);
                            tvViewersPeople.setText(TextUtil.formatHot(o.getPv()) + "观看");
                        });
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }
        });

        // Starts from the bean's cached follow flag, then topViewFollowTVChange asks the server
        // and may overwrite it.
        isCheckFocus = getLiveRoomListInforBean.isStatusFlag();
        setFollowTV();
        topViewFollowTVChange();

        // Only rooms with barrage enabled check whether the current user is muted; a muted user
        // has barrage turned off on the bean, and the new value is posted on live_barrage_enable,
        // which this activity also observes.
        if (getLiveRoomListInforBean.getMlive().isBarrageEnable()) {
            LiveNetUtils.getInstance().userisMte(getLiveRoomListInforBean.getMlive().getMliveId() + "", new BaseObserver<Object>() {
                @Override
                protected void onSuccess(Object o) {
                    // The response is unboxed as a boolean and must therefore be a Boolean.
                    boolean isMte = (boolean) o;
                    getLiveRoomListInforBean.getMlive().setBarrageEnable(!isMte);
                    LiveDataBus.getInstance().with("live_barrage_enable").postValue(!isMte);
                }

                @Override
                protected void dealSpecialCode(int code, String msg) {
                    // If the mute check itself fails, barrage is treated as off.
                    getLiveRoomListInforBean.getMlive().setBarrageEnable(false);
                    LiveDataBus.getInstance().with("live_barrage_enable").postValue(false);
                }
            });
        }
        // A success marker on live_user_over_live means the stream has ended, so the end overlay
        // is shown.
        LiveDataBus.getInstance().with("live_user_over_live", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!isDestroyed() && !isFinishing()) {
                    if (StringUtils.isEqual(LiveNetUtils.onSuccess, s)) {
                        //直播结束
                        onLiveAnchorEnd(LiveStates.Leave);
                    }
                }
            };
        });
        // Stream status events are matched to a channel by vlive id, stored under that channel's
        // index, and applied; onChangBroadcastGasket only acts when that index is the one playing.
        LiveDataBus.getInstance().with("live_event_publish", LIveGasketBean.class).observe(this, onEvent -> {
            if (!isDestroyed() && !isFinishing()) {
                if (CommonUtil.isNotEmpty(getLiveRoomListInforBean.getVlive())) {
                    int size = getLiveRoomListInforBean.getVlive().size();
                    for (int i = 0; i < size; i++) {
                        if (getLiveRoomListInforBean.getVlive().get(i).getVliveId() == onEvent.getvLiveId()) {
                            lIveGasketBeanSparseArray.put(i, onEvent);
                            onChangBroadcastGasket(onEvent, i);
                        }
                    }
                }
            }
        });
        // Live online-user counts replace the value fetched at start.
        LiveDataBus.getInstance().with("live_online_users", Long.class).observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long l) {
                if (!isDestroyed() && !isFinishing()) {
                    if (tvViewersPeople != null) {
                        tvViewersPeople.setText(TextUtil.formatHot(l) + "观看");
                    }
                }
            }
        });

        // Only the hint text changes here; the bottom text field's click handler reads the bean's
        // barrage flag directly.
        LiveDataBus.getInstance().with("live_barrage_enable", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean barrageEnable) {
                if (!isDestroyed() && !isFinishing()) {
                    if (bottomView != null) {
                        roomMainBottomEdt.setText(getString(barrageEnable?com.zallemex.cn.commonlive.R.string.comment_let_me_talk:com.zallemex.cn.commonlive.R.string.unable_to_comment_temporarilyk));
                    }
                }
            }
        });
    }

    /**
     * Asks the server for the follow status of this room's creator; the response is re-serialised
     * to JSON and parsed as a list of maps, the first entry decides isCheckFocus, and setFollowTV
     * then updates the button.
     */
    private void topViewFollowTVChange() {
        LiveNetUtils.getInstance().sendGetBatchAttentionStatusRequest(getLiveRoomListInforBean.getCreatorId() + "", new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) {
                String json = GsonUtils.objectToJson(o);
                List maps = GsonUtils.fromJson(json, ArrayList.class);
                if (CollectionUtil.isNotEmpty(maps)) {
                    Map map = (Map) maps.get(0);
                    Object status = map.get("status");
                    Object creatorId = map.get("creatorId");
                    Object userId = map.get("userId");
                    // Followed only when the status value's string form equals "1"; an empty list
                    // leaves the current state alone.
                    isCheckFocus = StringUtils.isEqual("1", map.get("status").toString());
                    setFollowTV();
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }
        });
    }

    /**
     * Starts playback, applies the portrait layout, wires the click listeners, joins the chat room
     * for the room's mlive id as a viewer, and loads the stream-ended gasket image with a
     * fallback; onResume runs this again on later resumes.
     */
    @Override
    protected void afterCreate() {
        super.afterCreate();
        // Clears isFirst, so from now on onResume does the full re-prepare work.
        initFirstPlayer();
        viewAdjustment();
        initLister();
        // The chat room receives the manager's bean, which is the same one this page holds.
        LiveBaseChatRoom.getInstance().goToChatRoom(LiveMultipleAndNewsManager.getInstance().getGetOneLiveRoomListInforBean().getMlive().getRoomId(), SpUtils.getUserName());
        LiveBaseChatRoom.getInstance().setRoomInforBean(LiveMultipleAndNewsManager.getInstance().getGetOneLiveRoomListInforBean());
        LiveBaseChatRoom.getInstance().setAnchor(false);

        // Loaded up front even though it stays hidden until the stream ends or reports
        // publish_done.
        ImageUtils.getInstance().loadImage(ivLiveBroadcastGasket, getLiveRoomListInforBean.getLiveBackUrl(), R.mipmap.live_error);
    }



    /**
     * Skips the first resume after creation; on later resumes it puts the bean back into the
     * manager, re-prepares the stored URL for the room's status, hides the player until it reports
     * state 3, reruns afterCreate and refreshes the follow state.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (isFirst) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }

        // Makes this room the manager's current bean again, since another screen may have replaced
        // it while this one was in the background.
        if (getLiveRoomListInforBean != null) {
            LiveMultipleAndNewsManager.getInstance().setOnChangeBean(getLiveRoomListInforBean);
        }


        // If the player view is gone, it is recreated; otherwise the URL saved last in the manager
        // is prepared again.
        if (aliyunRenderView == null) {
            initLiveMultipleAndNewsActivityAliyunRenderView();
        }else {
            // Ended rooms with channels resume the saved replay URL, while running rooms with pull
            // addresses resume the saved live URL.
            if (StringUtils.isEqual("end", getLiveRoomListInforBean.getStatus()) && CommonUtil.isNotEmpty(getLiveRoomListInforBean.getVlive())) {
                prepare(LiveMultipleAndNewsManager.getInstance().getBackUrl(),2);

            }
            if (StringUtils.isEqual("running", getLiveRoomListInforBean.getStatus()) && CommonUtil.isNotEmpty(getLiveRoomListInforBean.getGetPullAddressBeanList())) {
                prepare(LiveMultipleAndNewsManager.getInstance().getUrl(),2);
            }
        }
        // Stays hidden until the state-3 listener in initFirstPlayer fades it back in.
        aliyunRenderView.setVisibility(View.INVISIBLE);

        // Rerunning afterCreate starts the player and re-registers every listener and the chat
        // room join.
        afterCreate();
        topViewFollowTVChange();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Wires the seek bar, player callbacks and all click handlers; the interaction handlers for
     * the bottom bar are set only when the room has not ended.
     */
    private void initLister() {
        // Stops the parent from taking over the touch sequence, so a horizontal drag on the seek
        // bar moves the bar; returning false lets the seek bar still handle the event.
        seekBar.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
        // Progress is 0 to 100; dragging only updates the time label, and the actual seek happens
        // once, on release.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && aliyunRenderView.getAliPlayer() != null) {
                    //修改滑动进度触发的是方法一
                    long duration = aliyunRenderView.getAliPlayer().getDuration();
                    // progress is an int and duration a long, so the product is computed as a
                    // long; progress 25 with duration 200000 gives 50000.
                    long pos = progress * duration / 100;
                    playTimeSecond.setText(TimeUtil.getNewsTime(pos) + "/" + TimeUtil.getNewsTime(duration));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The bar grows to 22dp with the drag thumb and drag track while it is being
                // touched, and the stop handler restores the small drawables.
                ViewGroup.LayoutParams layoutParams = seekBar.getLayoutParams();
                layoutParams.height = ScreenUtils.dpToPx(22);
                seekBar.setLayoutParams(layoutParams);
                seekBar.setThumb(ContextCompat.getDrawable(LiveNewsActivity.this, R.drawable.ic_play_seek_drag_thumb_rag));
                seekBar.setProgressDrawable(ContextCompat.getDrawable(LiveNewsActivity.this, R.drawable.mglayoutnew_max_video_seekbar));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Restores the height from the dimension resource and the compact thumb and track.
                ViewGroup.LayoutParams layoutParams = seekBar.getLayoutParams();
                layoutParams.height = (int)getResources().getDimension(com.ralrobex.component.R.dimen.rmrb_dp22);
                seekBar.setLayoutParams(layoutParams);
                seekBar.setThumb(getDrawable(R.drawable.ic_play_seek_thumb));
                seekBar.setProgressDrawable(getDrawable(R.drawable.mglayoutnew_mini_video_seekbar));
                if (aliyunRenderView != null && aliyunRenderView.getAliPlayer() != null) {
                    long duration = aliyunRenderView.getAliPlayer().getDuration();
                    // Seeks to the same percentage of the duration, in accurate mode.
                    aliyunRenderView.getAliPlayer().seekTo(duration * seekBar.getProgress() / 100, IPlayer.SeekMode.Accurate);
                }
            }

        });
        // Position updates move the seek bar only for ended rooms, where a replay is playing.
        aliyunRenderView.setOnInfoListener(infoBean -> {
            if (infoBean.getCode() == InfoCode.CurrentPosition && StringUtils.isEqual("end", getLiveRoomListInforBean.getStatus())) {
                // A duration of 0 would mean dividing by zero; otherwise, position 30000 of 120000
                // sets the bar to 30000*100/120000 = 25.
                if (aliyunRenderView.getAliPlayer().getDuration() > 0) {
                    seekBar.setProgress((int) (infoBean.getExtraValue() * 100 / aliyunRenderView.getAliPlayer().getDuration()));
                    playTimeSecond.setText(TimeUtil.getNewsTime(infoBean.getExtraValue()) + "/" + TimeUtil.getNewsTime(aliyunRenderView.getAliPlayer().getDuration()));

                }
            }
        });

        // Any size change resets scaling to aspect-fit so the whole frame stays visible inside the
        // container.
        aliyunRenderView.setOnVideoSizeChangedListener((width, height) -> {
            aliyunRenderView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            Logger.t(TAG).e("获取视频宽高  " + width + "=====" + height);
        });

        // onPauseClick returns true when it has just paused, so the play icon shows while paused
        // and the stop icon while playing.
        iconPlayFullScreen.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (onPauseClick()) {
                    iconPlayFullScreen.setImageResource(R.mipmap.play_small_play);
                }else {
                    iconPlayFullScreen.setImageResource(R.mipmap.play_small_stop);
                }
            }
        });
        // The top-bar share, the bottom-bar share and the compact-row share all lead to
        // shareLiveNews.
        ivShare.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                shareLiveNews();
            }
        });
        followTV.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                clickOnFollowTV(followTV);

            }
        });
        // In ended rooms the like, share and comment controls of the bottom bar get no handlers.
        if (!StringUtils.isEqual("end", getLiveRoomListInforBean.getStatus())) {
            // The fly animation always plays and follows the room's like style; the like is
            // counted and sent only when likes are enabled.
            btnToolsClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (StringUtils.isEqual("love", getLiveRoomListInforBean.getLikeStyle())) {
                        heartLayout.setAnimalDrawableId(R.mipmap.like_dz_click);
                    }
                    if (StringUtils.isEqual("candle", getLiveRoomListInforBean.getLikeStyle())) {
                        heartLayout.setAnimalDrawableId(R.drawable.lazhu_click);
                    }
                    heartLayout.startFly();
                    if (getLiveRoomListInforBean.getMlive().isLikeEnable()) {
                        mLiveLikeClick();
                    }

                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            ivNewsShare.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    shareLiveNews();
                }
            });

            // Comments need barrage enabled; otherwise a toast explains this and nothing opens.
            roomMainBottomEdt.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (!getLiveRoomListInforBean.getMlive().isBarrageEnable()) {
                        ToastUtils.showShort(getString(R.string.unable_to_comment_temporarilyk));
                        return;
                    }
                    // Page 1 is the chat page, which exists only when barrage is on, as checked
                    // above; the jump is not animated.
                    if (liveNewsViewpager2.getCurrentItem() != 1) {
                        liveNewsViewpager2.setCurrentItem(1, false);
                    }
                    showSoft();
                }
            });
        }

        // Only the requested orientation is changed; the layout follows in onConfigurationChanged.
        fullscreen.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                LiveNewsActivity.this.setRequestedOrientation(isFullScreen ?
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            }
        });


        // In landscape both close buttons rotate back to portrait; in portrait they close the
        // page.
        ivHorizontalScreenClose.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isFullScreen) {
                    LiveNewsActivity.this.setRequestedOrientation(isFullScreen ?
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    finish();
                }
            }
        });
        // Same behaviour as ivHorizontalScreenClose.
        ivClose.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isFullScreen) {
                    LiveNewsActivity.this.setRequestedOrientation(isFullScreen ?
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    finish();
                }


            }
        });

        // A tap on the video area toggles the control overlay; for template 6 in landscape, if the
        // channel grid is open, the tap only closes the grid.
        commonView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (getLiveRoomListInforBean.getTplId()==6) {
                    if (isFullScreen) {
                        if (newsMultichannelClickView.getVisibility() == View.VISIBLE) {
                            newsMultichannelClickView.setVisibility(View.INVISIBLE);
                            return;
                        }
                    }
                }
                // The animation is picked from the overlay's visibility before the toggle: anim_in
                // when it was visible, anim_out when it was hidden.
                Animation anim_out = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.live_view_out);
                Animation anim_in = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.live_view_in);
                // In landscape this handler forces the close button visible, whereas a tap on the
                // overlay itself makes it follow the overlay.
                if (isFullScreen) {
                    //横屏显示close
                    ivClose.setAnimation(newsClickView.getVisibility() == View.VISIBLE ? anim_in : anim_out);
                    ivClose.setVisibility(View.VISIBLE);
                }

                //如果图示已经是显示的，则做消失动画，否则做显示动画
                newsClickView.setAnimation(newsClickView.getVisibility() == View.VISIBLE ? anim_in : anim_out);
                //如果图示已经是显示的，则直接隐藏，否则显示图示
                newsClickView.setVisibility(newsClickView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);

            }
        });

        // Taps that land on the overlay itself toggle it the same way, and in landscape the close
        // button hides and shows with it.
        newsClickView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Animation anim_out = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.live_view_out);
                Animation anim_in = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.live_view_in);
                if (isFullScreen) {
                    //横屏显示close
                    ivClose.setAnimation(newsClickView.getVisibility() == View.VISIBLE ? anim_in : anim_out);
                    ivClose.setVisibility(newsClickView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                }

                //如果图示已经是显示的，则做消失动画，否则做显示动画
                newsClickView.setAnimation(newsClickView.getVisibility() == View.VISIBLE ? anim_in : anim_out);
                //如果图示已经是显示的，则直接隐藏，否则显示图示
                newsClickView.setVisibility(newsClickView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);

            }
        });

        // Opens the host's profile through clickOnTheAvatar.
        userAvatar.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                clickOnTheAvatar();
            }
        });

        // Channel picking is wired only for template 6; the grid overlay and its list close on any
        // tap.
        if (getLiveRoomListInforBean.getTplId() == 6) {
            tvMultipleLive.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The grid is rebuilt each time it opens, then shown.
                    initHorizontalScreenAdapter();
                    newsMultichannelClickView.setVisibility(View.VISIBLE);
                }
            });
            if (rvMultichannel != null) {
                rvMultichannel.setOnClickListener(new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        newsMultichannelClickView.setVisibility(View.INVISIBLE);
                    }
                });
            }

            if (newsMultichannelClickView != null) {
                newsMultichannelClickView.setOnClickListener(new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        newsMultichannelClickView.setVisibility(View.INVISIBLE);
                    }
                });

            }
        }





        // Share button in the compact row used when the full bottom bar is hidden.
        ivBarrageEnableShare.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                shareLiveNews();
            }
        });


        // Compact-row counterpart of btnToolsClick, with the same animation and counting rules;
        // unlike that one it is also wired for ended rooms.
        ivDzLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (StringUtils.isEqual("love", getLiveRoomListInforBean.getLikeStyle())) {
                    heartLayout.setAnimalDrawableId(R.mipmap.like_dz_click);
                }
                if (StringUtils.isEqual("candle", getLiveRoomListInforBean.getLikeStyle())) {
                    heartLayout.setAnimalDrawableId(R.drawable.lazhu_click);
                }
                heartLayout.startFly();
                if (getLiveRoomListInforBean.getMlive().isLikeEnable()) {
                    mLiveLikeClick();
                }

                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // A click listener with an empty body makes the row clickable, so taps on its empty area
        // stop there and do not reach the video-area toggle behind it.
        llNoBarrageEnable.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

            }
        });


    }

    /**
     * Treats both paused and stopped as not playing.
     */
    public boolean onPauseClick() {
        boolean isPaused = aliyunRenderView.isPause() || aliyunRenderView.isStop();
        if (isPaused) {
            resumePlay();
        } else {
            pausePlay();
        }
        // Returns true if playback was just paused and false if it was just resumed.
        return !isPaused;
    }

    /**
     * Paused playback is also muted, so resuming unmutes first.
     */
    private void resumePlay() {
        aliyunRenderView.setMute(false);
        aliyunRenderView.start();
    }

    private void pausePlay() {
        aliyunRenderView.setMute(true);
        aliyunRenderView.pause();
    }

    /**
     * Runs from afterCreate; if a player view exists, it starts playback and installs the state
     * and error listeners, and these are replaced each time afterCreate runs again.
     */
    private void initFirstPlayer() {
        // Marks the first start as done, so later onResume calls re-prepare the player.
        isFirst = false;
        Optional.ofNullable(aliyunRenderView)
                .ifPresent(o -> {
        Logger.t(TAG).d( "initFirstPlayer start");
        aliyunRenderView.start();
        // Only state codes 3 and 7 are acted on.
        aliyunRenderView.setOnStateChangedListener(i -> {
            //playerStateChanged
            Logger.t(TAG).d( "setOnStateChangedListener: i" + i);
            //playerStateStart
            if (i == 3 && getLiveRoomListInforBean != null) {
                // On state 3 the player fades in if hidden, and the loading placeholder, gasket
                // image and end overlay are taken down.
                if (aliyunRenderView.getVisibility() != View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.fade_in_1000);
                    aliyunRenderView.setAnimation(animation);
                    Logger.t(TAG).d( "播放器展示");
                    aliyunRenderView.setVisibility(View.VISIBLE);
                }
                if (playbackPlaceholder.getVisibility() == View.VISIBLE) {
                    pageLoadingView.setVisibility(View.GONE);
                    pageLoadingView.stopLoading();
                    playbackPlaceholder.setVisibility(View.GONE);
                }
                if (ivLiveBroadcastGasket.getVisibility() == View.VISIBLE) {
                    ivLiveBroadcastGasket.setVisibility(View.GONE);
                }
                if (mLiveContainsView != null && mLiveContainsView.getVisibility() == View.VISIBLE) {
                    mLiveContainsView.setVisibility(View.GONE);
                }


            }
            // State 7 goes to onShimTreatment, which picks the gasket, loading or interrupted
            // view.
            if (i == 7 && getLiveRoomListInforBean != null) {
                onShimTreatment();
            }
        });
        // errorInfoJudgmentType sorts the error into "1", "2" or "3": the first two go through
        // onShimTreatment, "3" shows the network-error placeholder, and any other result changes
        // nothing on screen.
        aliyunRenderView.setOnErrorListener(info -> {
            //playerStateError
            Logger.t(TAG).d("setOnErrorListener: errorInfo" + info.getMsg() + info.getCode() );

            if (StringUtils.isEqual("1", errorInfoJudgmentType(info))) {
                onShimTreatment();
            } else if (StringUtils.isEqual("2", errorInfoJudgmentType(info))) {
                onShimTreatment();
            } else if (StringUtils.isEqual("3", errorInfoJudgmentType(info))) {
                showPlaybackPlaceholder(3);
            }
        });
                });
    }



    private void onShimTreatment() {
        // Used for player state 7 and error types 1 and 2. If a stream status event has been
        // stored for the playing channel index (the key it was put under), that event decides
        // between the loading state and the gasket image. Otherwise the interrupted placeholder is shown.
        if (lIveGasketBeanSparseArray != null && lIveGasketBeanSparseArray.get(LiveMultipleAndNewsManager.getInstance().getPlaySubscript()) != null) {
            onChangBroadcastGasket(lIveGasketBeanSparseArray.get(LiveMultipleAndNewsManager.getInstance().getPlaySubscript()), LiveMultipleAndNewsManager.getInstance().getPlaySubscript());
        } else {
            showPlaybackPlaceholder(2);
        }
    }

    /**
     * Tears down what the activity registered itself: bus observers, the pending like batch and
     * the pager adapter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the four LiveDataBus observers added in initViewModel.
        removeObservers();
        // Cancelling stops onFinish from running, so likes counted in the current five-second
        // window are not sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Detaching the adapter before dropping the reference lets the pager release its pages.
        if (liveNewsViewpager2 != null) {
            liveNewsViewpager2.setAdapter(null); // 设置为 null
            liveNewsViewpager2 = null; // 置空
        }
    }

    /**
     * Sets the video container to portrait size, then applies the full layout for the current
     * isFullScreen state; called from afterCreate.
     */
    private void viewAdjustment() {
        if (videoLayFull!=null) {
            UiUtils.setWH(videoLayFull,ViewGroup.LayoutParams.MATCH_PARENT,(int) (playViewHeight));
            UiUtils.setTopMargin(videoLayFull,getResources().getDimensionPixelSize(R.dimen.rmrb_dp58));
        }
        // An empty metrics object that the chosen layout method fills from the default display.
        DisplayMetrics dm = new DisplayMetrics();
        if (isFullScreen) {
            transverseChange(dm);
        } else {
            verticalScreenChange(dm);
        }
    }

    /**
     * The tag holds the label string for the current state; unfollowed shows the follow
     * background, while followed hides the button altogether.
     */
    public void setFollowTV() {
        if (followTV != null) {
            if (!isCheckFocus) {
                followTV.setTag(getString(R.string.follow));
                followTV.setBackgroundResource(R.mipmap.live_unfollow);
                followTV.setVisibility(View.VISIBLE);
            } else {
                followTV.setTag(getString(R.string.followed));
                followTV.setBackgroundResource(R.mipmap.live_follow);
                followTV.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Loads the follow animation from the assets and limits it to a single run.
     */
    public void setFollowAnimatioView(){
        PAGFile pagFile = PAGFile.Load(AppContext.getContext().getAssets(), "live_follow_status.pag");
        followAnimationView.setComposition(pagFile);
        followAnimationView.setRepeatCount(1);
    }
    /**
     * Shows and plays the follow animation, then the end callback stops it and hides the view
     * again; a listener is added on each call.
     */
    public void showFollowAnimationView(){
        if (followAnimationView != null) {
            // 显示图层并播放动画
            followAnimationView.setVisibility(View.VISIBLE);
            followAnimationView.play();
            followAnimationView.addListener(new PAGView.PAGViewListener() {
                @Override
                public void onAnimationStart(PAGView pagView) {

                }

                @Override
                public void onAnimationEnd(PAGView pagView) {
                    followAnimationView.stop();
                    followAnimationView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(PAGView pagView) {

                }

                @Override
                public void onAnimationRepeat(PAGView pagView) {

                }

                @Override
                public void onAnimationUpdate(PAGView pagView) {

                }
            });
        }
    }



    /**
     * True when the current user follows the room's creator; read by setFollowTV and flipped by
     * clickOnFollowTV.
     */
    private boolean isCheckFocus = false;


    /**
     * Toggles follow optimistically: the operation call goes out and isCheckFocus flips right away
     * without waiting for a result; 0 is sent when unfollowing and 1 when following.
     */
    public void clickOnFollowTV(TextView v) {
        if (isCheckFocus) {
            LiveNetUtils.getInstance().operation(getLiveRoomListInforBean.getCreator().getUserId(), getLiveRoomListInforBean.getCreator().getUserType(), 0, getLiveRoomListInforBean.getCreatorId());
            isCheckFocus = false;
        } else {
            LiveNetUtils.getInstance().operation(getLiveRoomListInforBean.getCreator().getUserId(), getLiveRoomListInforBean.getCreator().getUserType(), 1, getLiveRoomListInforBean.getCreatorId());
            isCheckFocus = true;
        }
        // A visible button means the user just followed, so it is swapped for the one-shot follow
        // animation.
        if (followTV.getVisibility() == View.VISIBLE) {
            followTV.setVisibility(View.GONE);
            showFollowAnimationView();
        }
        // Brings the button's tag, background and visibility in line with the new state.
        setFollowTV();
    }

    /**
     * Likes counted in the current five-second batch; reset to 0 after each send.
     */
    private int thumbsUpCount = 0;
    /**
     * One batch lasts five seconds from the first like; onFinish sends the accumulated count in
     * one request, so three taps within the window produce a single setLike call with "3".
     */
    CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

            // The room id is parsed as a long, so it must be numeric.
            LiveNetUtils.getInstance().setLike(Long.parseLong(getLiveRoomListInforBean.getId())
                    , thumbsUpCount + "");
            // Resetting to 0 lets the next like start a new batch.
            thumbsUpCount = 0;
        }
    };

    /**
     * Logged-in users add to the like batch and a like tracking event; users who are not logged in
     * go to the one-tap login page and nothing is counted.
     */
    public void mLiveLikeClick() {
        if (this.checkLogin()) {
            // Only the first like of a batch starts the timer; later likes just add to the count.
            if (thumbsUpCount == 0) {
                countDownTimer.start();
            }
            thumbsUpCount++;
            // The tracking event carries the running count and is only sent when the creator bean
            // is present.
            if (getLiveRoomListInforBean.getCreator() != null) {
                ConvertQtBean convertQtBean = new ConvertQtBean();
                convertQtBean.like_count = thumbsUpCount + "";
                convertQtBean.getLiveRoomListInforBeanToQtBean(getLiveRoomListInforBean, getLiveRoomListInforBean.getCreator())
                        .setLiveDetailPage();
                convertQtBean.like_click_HardParamater();
                BaseUserActionQtTrack.like_click(convertQtBean);
            }
        } else {
            // The login page opens instead of counting the like.
            ProcessUtils.toOneKeyLoginActivity();
        }
    }

    /**
     * Sends a chat message to the server and to the chat room, then echoes it locally: with
     * comment display on and pre-display allowed for the room it is decoded into the message flow
     * at once, otherwise a toast says it was sent and it is queued in the chat room's pending
     * list.
     */
    public void addRoomMessage(String talkMessage) {
        SentMessageBean sentMessageBean = new SentMessageBean();
        sentMessageBean.setData(talkMessage);
        sentMessageBean.setSenderUserAvatarUrl(SpUtils.getHeadPhotoUrl());

        sentMessageBean.setMliveId(getLiveRoomListInforBean.getMlive().getMliveId());
        sentMessageBean.setSenderUserId(SpUtils.getUserId());
        sentMessageBean.setTitle(getLiveRoomListInforBean.getTitle());
        sentMessageBean.setLiveId(getLiveRoomListInforBean.getId());
        // User type 2 posts under the creator identity with sender type "creator"; all other types
        // post as "user".
        if (2 == SpUtils.getUserType()) {
            sentMessageBean.setSenderCreatorAvatarUrl(SpUtils.getHeadPhotoUrl());
            sentMessageBean.setSenderCreatorName(SpUtils.getUserCreatorName());
            sentMessageBean.setSenderCreatorId(SpUtils.getCreatorId());
            sentMessageBean.setSenderType("creator");
            sentMessageBean.setSenderName(SpUtils.getUserCreatorName());
        } else {
            sentMessageBean.setSenderAvatarUrl(SpUtils.getHeadPhotoUrl());
            sentMessageBean.setSenderUserName(SpUtils.getUserName());
            sentMessageBean.setSenderType("user");
            sentMessageBean.setSenderName(SpUtils.getUserName());
        }
        // Viewers always send with the audience role.
        sentMessageBean.setRole("audience");
        sentMessageBean.setRoomId(getLiveRoomListInforBean.getMlive().getRoomId() + "");
        Logger.t(TAG).d( "发送消息（弹幕）调用接口准备" + getLiveRoomListInforBean.getMlive().getRoomId());
        // The server request and the chat room send both go out before the local echo.
        LiveNetUtils.getInstance().sendMessage(sentMessageBean);
        // Sends the raw text to the chat room in addition to the server request above.
        LiveBaseChatRoom.getInstance().sendMessage(talkMessage);
        LiveImMeesageTypeBean.SenderBean senderBean = new LiveImMeesageTypeBean.SenderBean();
        senderBean.setId(SpUtils.getUserId());
        senderBean.setRoomId(getLiveRoomListInforBean.getMlive().getRoomId());
        senderBean.setCreatorId(SpUtils.getCreatorId());
        if (2 == SpUtils.getUserType()) {
            senderBean.setName(SpUtils.getUserCreatorName());
        } else {
            senderBean.setName(SpUtils.getUserName());

        }
        senderBean.setImageUrl(SpUtils.getHeadPhotoUrl());
        senderBean.setUserType(SpUtils.getUserType() + "");
        // Overwrites the name chosen above with the message's sender name, which was set from the
        // same user-type rule.
        senderBean.setName(sentMessageBean.getSenderName());
        // Pre-display needs both the user's comment-show setting and the room's pre-display flag.
        if (SpUtils.getCommentShow() && getLiveRoomListInforBean.isPreDisplay()) {
            UserSendBean userSendBean = UserSendBean.newBuilder().setSender(senderBean).setContentData(talkMessage);
            MsgDecodeUtils.Decode(userSendBean.getMsgType(), userSendBean);
        } else {
            // In this case the message is queued only if the chat room's pending list exists.
            com.ralrobex.common.utils.ToastUtils.showShort("评论已发送，请稍候");
            UserSendBean userSendBean = UserSendBean.newBuilder().setSender(senderBean).setContentData(talkMessage);
            if (LiveBaseChatRoom.getInstance().listUserSendBean != null) {
                LiveBaseChatRoom.getInstance().listUserSendBean.add(userSendBean);
            }
        }

        // The chat page is looked for at fragment index 1 first, then at index 0; with one
        // fragment or fewer nothing is added to the chat list here.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getFragments().size() > 1) {
            if (fragmentManager.getFragments().get(1) instanceof LiveChatImFragment) {
                LiveChatImFragment fragment = (LiveChatImFragment) fragmentManager.getFragments().get(1);
                fragment.setMessage(senderBean, talkMessage);
            } else if (fragmentManager.getFragments().get(0) instanceof LiveChatImFragment){
                LiveChatImFragment fragment = (LiveChatImFragment) fragmentManager.getFragments().get(0);
                fragment.setMessage(senderBean, talkMessage);
            }
        }
    }

    private InputTextMsgDialog inputTextMsgDialog;


    /**
     * Opens the comment dialog, which is created once and reused, and shows the keyboard 100 ms
     * later on the UI thread so the dialog is already showing; any exception is caught and
     * printed.
     */
    public void showSoft() {
        try {
            // The dialog limits input to 50 characters; the send check below applies the limit
            // again after removing spaces.
            if (inputTextMsgDialog == null) {
                inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog_center);
                inputTextMsgDialog.setHint("请输入聊天内容");
                inputTextMsgDialog.setMaxNumber(50);
            }
            // The timer is kept and reused, so each open only schedules a new task.
            if (timer == null) {
                timer = new Timer();
            }
            // The task runs on the timer thread, so the keyboard is shown through runOnUiThread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    LiveNewsActivity.this.runOnUiThread(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        public void run() {
                            if (nbsHandler != null) nbsHandler.preRunMethod();
                            inputTextMsgDialog.showKeyboard();
                            if (nbsHandler != null) nbsHandler.sufRunMethod();
                        }
                    });
                }
            }, 100);
            // The send listener is set again on each open.
            inputTextMsgDialog.show();
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onClickSend(String msg) {
                    // Removes every space, not only leading and trailing ones, so "a b c" is sent
                    // as "abc" and a message of only spaces counts as empty.
                    String inputWord = msg.replace(" ", "");
                    // More than 50 characters after removing spaces is rejected and the dialog
                    // stays open.
                    if (inputWord.length() > 50) {
                        ToastUtils.showShort("请输入聊天内容不要超过50字");
                        return;
                    }
                    // A valid message is sent, tracked, and the dialog closes; an empty one gives
                    // a prompt instead.
                    if (!TextUtils.isEmpty(inputWord)) {
                        addRoomMessage(inputWord);
                        ConvertQtBean convertQtBean = new ConvertQtBean();
                        convertQtBean.getLiveRoomListInforBeanToQtBean(getLiveRoomListInforBean, getLiveRoomListInforBean.getCreator()).publish_comment_click_HardParamater();
                        BaseUserActionQtTrack.publish_comment_click(convertQtBean);
                        inputTextMsgDialog.dismiss();
                    } else {
                        ToastUtils.showShort("请输入聊天内容");
                    }
                }

                @Override
                public void onInputTextString(String msg) {
                }

                @Override
                public void onHeight(float height) {
                    Log.d("onKeyHegiht", "onHeight " + height);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses empty strings for the two optional share values and passes false for the last flag.
     */
    public void shareLiveNews() {
        LiveQuickTrackingVoidUtils.shareLive(getLiveRoomListInforBean, this, getTag(), "", "", false);
    }


    /**
     * Opens the host's profile by creator id when both user type and creator id exist, shows a
     * toast when both user id and user type are missing, and otherwise opens it by user id; for
     * example a user type and user id with no creator id take the last branch.
     */
    public void clickOnTheAvatar() {
        if (getLiveRoomListInforBean.getCreator().getUserType() != null && getLiveRoomListInforBean.getCreator().getCreatorId() != null) {
            ProcessUtils.jumpToMasterCenterActivity("", getLiveRoomListInforBean.getCreator().getUserType(), getLiveRoomListInforBean.getCreator().getCreatorId());
        } else if (getLiveRoomListInforBean.getCreator().getUserId() == null && getLiveRoomListInforBean.getCreator().getUserType() == null) {
            ToastUtils.showShort("用户信息不足无法跳转");
        } else {
            ProcessUtils.jumpToMasterCenterActivity(getLiveRoomListInforBean.getCreator().getUserId(), getLiveRoomListInforBean.getCreator().getUserType(), "");
        }
    }


    /**
     * 主播暂离或离线
     */
    private void onLiveAnchorEnd(LiveStates status) {
        // Stops playback, shows the overlay container, and opens the end-of-live overlay for this
        // room's host, whose close callback finishes the activity.
        if (aliyunRenderView != null) {
            aliyunRenderView.stop();
        }

        if (mLiveContainsView != null) {
            mLiveContainsView.setVisibility(View.VISIBLE);
        }

        // The reset and select callbacks are left empty here; only closing has an effect.
        ContainsLiveEndModel containsLeaveModel = ContainsLiveEndModel.newBuilder()
                .setLiveEndCallBack(new ILiveEndCallBack() {
                    @Override
                    public void onErrorReset() {
                    }

                    @Override
                    public void onSelect(String id) {
                    }

                    @Override
                    public void onClose() {
                        finish();
                    }
                })
                .setAnchor(getLiveRoomListInforBean.getCreator())
                .setGetLiveRoomListInforBean(getLiveRoomListInforBean);
        // Goes through the map filled in initView, where ContainsLiveEnd is registered.
        showContains(ContainsTypes.ContainsLiveEnd, containsLeaveModel);
    }

    /**
     * Types with no registered handler are ignored.
     */
    public void showContains(ContainsTypes containsTypes, Object obj) {
        if (mContains.containsKey(containsTypes)) {
            mContains.get(containsTypes).show(obj);
        }
    }


    /**
     * Uses the same four keys and value types as the observers in initViewModel.
     */
    public void removeObservers() {
        LiveDataBus.getInstance().with("live_barrage_enable", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().with("live_online_users", Long.class).removeObservers(this);
        LiveDataBus.getInstance().with("live_event_publish", LIveGasketBean.class).removeObservers(this);
        LiveDataBus.getInstance().with("live_user_over_live", String.class).removeObservers(this);
    }


    /**
     * Applies a stream status event to the screen, but only for the channel that is playing and
     * only when the room has a gasket image URL.
     */
    private void onChangBroadcastGasket(LIveGasketBean onEvent, int position) {

        // Events without a stream status are ignored.
        if (onEvent != null && onEvent.getStreamStatus() != null) {
            // Events for other channels are still kept in the sparse array by the caller, so
            // onShimTreatment can use them once that channel is playing.
            if (position == LiveMultipleAndNewsManager.getInstance().getPlaySubscript()) {
                // With no gasket image configured, stream events change nothing on screen.
                if (TextUtils.isEmpty(getLiveRoomListInforBean.getLiveBackUrl())) {
                    return;
                }
                // "publish" shows the loading state and calls onResume, which re-prepares and
                // restarts the saved URL; "publish_done" shows the gasket image and stops the
                // player, and other statuses change nothing.
                if (StringUtils.isEqual("publish", onEvent.getStreamStatus())) {
                    //开播
                    showPlaybackPlaceholder(5);
                    onResume();
                } else if (StringUtils.isEqual("publish_done", onEvent.getStreamStatus())) {
                    //下播
                    showPlaybackPlaceholder(4);
                }
            }
        }
    }

    /**
     * Places the stream watermark image over the video; it returns when there is no watermark or
     * the logo switch is off, and only type 1 with a topLeft or topRight corner is positioned
     * (four cases by corner and orientation), while other corners only load the image.
     */
    public void setIvCornerSignChange(WatermarkBean watermarkBean,int type,boolean isFullScreen) {
        if (watermarkBean == null) {
            return;
        }

        // A watermark with the logo switch off is neither loaded nor positioned.
        if (!watermarkBean.isStreamLogoSwitch()) {
            return;
        }
        // The image is loaded before the case is chosen, so unmatched corners still get the image,
        // with no position or visibility change.
        ImageUtils.getInstance().loadImage(ivCornerSign,watermarkBean.getImageUrl());
        String isRotate="";
        // Cases: 1 is top-left portrait, 2 top-right portrait, 3 top-left landscape, 4 top-right
        // landscape.
        if (type == 1 && watermarkBean.getCorner().equals("topLeft") && !isFullScreen) {
            isRotate = "1";
        }
        if (type == 1 && watermarkBean.getCorner().equals("topRight") && !isFullScreen) {
            isRotate = "2";
        }

        if (type == 1 && watermarkBean.getCorner().equals("topLeft") && isFullScreen) {
            isRotate = "3";
        }

        if (type == 1 && watermarkBean.getCorner().equals("topRight") && isFullScreen) {
            isRotate = "4";
        }




        // Portrait: height is the container height in dp, the offsets are percentages of the
        // screen width and of the player height, below the 58dp top offset; for example width 1080
        // with offsets of 5 and 10 and playViewHeight 607.5 gives a start margin of 54 and a top
        // margin of 58dp plus 60.
        if ("1".equals(isRotate)) {
            UiUtils.setWH(ivCornerSign,ViewGroup.LayoutParams.WRAP_CONTENT,DensityUtil.dip2px(this,Float.valueOf(watermarkBean.getAppContainerH())));
            float XOffset = (float) ((double) ScreenUtils.getRealWidth() * (Float.valueOf(watermarkBean.getAppXOffset()) / 100));
            UiUtils.setStartMargin(ivCornerSign,(int) (XOffset));
            UiUtils.setTopMargin(ivCornerSign,getResources().getDimensionPixelSize(R.dimen.rmrb_dp58) +(int)(playViewHeight*(Float.valueOf(watermarkBean.getAppYOffset())/100)));
            if (ivCornerSign.getVisibility() != View.VISIBLE) {
                ivCornerSign.setVisibility(View.VISIBLE);
            }
        }else if ("2".equals(isRotate)) {
            // Right-corner watermarks align to the parent's right edge and use the x offset as an
            // end margin.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivCornerSign.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ivCornerSign.setLayoutParams(params);

            UiUtils.setWH(ivCornerSign,ViewGroup.LayoutParams.WRAP_CONTENT,DensityUtil.dip2px(this,Float.valueOf(watermarkBean.getAppContainerH())));
            float XOffset = (float) ((double) ScreenUtils.getRealWidth() * (Float.valueOf(watermarkBean.getAppXOffset()) / 100));
            UiUtils.setTopMargin(ivCornerSign,getResources().getDimensionPixelSize(R.dimen.rmrb_dp58) + (int)(playViewHeight*(Float.valueOf(watermarkBean.getAppYOffset())/100)));
            UiUtils.setEndMargin(ivCornerSign,(int)XOffset);
            if (ivCornerSign.getVisibility() != View.VISIBLE) {
                ivCornerSign.setVisibility(View.VISIBLE);
            }
        }else if ("3".equals(isRotate)) {
            // Landscape: the height is also scaled by the screen ratio, and the top margin is a
            // percentage of the real screen height instead of the player height, with no fixed
            // offset added.
            UiUtils.setWH(ivCornerSign,ViewGroup.LayoutParams.WRAP_CONTENT,DensityUtil.dip2px(this,Float.valueOf(watermarkBean.getAppContainerH())*Float.valueOf(watermarkBean.getAppScreenRatio())));
            double ScreenHeight = ScreenUtils.getRealHeight();
            UiUtils.setTopMargin(ivCornerSign,(int)(ScreenHeight * (Float.valueOf(watermarkBean.getAppYOffset())/100 ) ));
            float XOffset = (float) ((double) ScreenUtils.getRealWidth() * (Float.valueOf(watermarkBean.getAppXOffset()) / 100));
            UiUtils.setStartMargin(ivCornerSign,(int)(XOffset));
            if (ivCornerSign.getVisibility() != View.VISIBLE) {
                ivCornerSign.setVisibility(View.VISIBLE);
            }
        }else if ("4".equals(isRotate)) {
            // Landscape right corner: right-aligned like case 2 and sized and offset like case 3,
            // with the x offset applied as an end margin.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivCornerSign.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ivCornerSign.setLayoutParams(params);
            UiUtils.setWH(ivCornerSign,ViewGroup.LayoutParams.WRAP_CONTENT,DensityUtil.dip2px(this,Float.valueOf(watermarkBean.getAppContainerH())*Float.valueOf(watermarkBean.getAppScreenRatio())));
            double ScreenWidth = ScreenUtils.getRealWidth();
            double ScreenHeight = ScreenUtils.getRealHeight();
            UiUtils.setTopMargin(ivCornerSign,(int)(ScreenHeight * (Float.valueOf(watermarkBean.getAppYOffset())/100 ) ));
            float XOffset = (float) (ScreenWidth * (Float.valueOf(watermarkBean.getAppXOffset()) / 100));
            UiUtils.setEndMargin(ivCornerSign,(int)(XOffset));
            if (ivCornerSign.getVisibility() != View.VISIBLE) {
                ivCornerSign.setVisibility(View.VISIBLE);
            }
        }

    }
}

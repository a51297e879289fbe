/*
 * Runs a vertically paged feed of live rooms in which one shared render view is moved into
 * whichever page becomes current, a pull address is resolved or reused for that room, and the
 * room's overlay views are shown once the player reports it has started. The feed always begins
 * with the launch room held by LiveRoomPullManager at index 0, then grows or is replaced through
 * the view model's list callbacks, with pageNum deciding which. mVideoList, mCurPos, landscape and
 * isFullScreen are shared state, and getCurrentPosLiveModel resolves the current room from the
 * first two. Event-bus observers registered in initViewModel route room events (likes, votes,
 * stream publish state, gift dialogs, float window requests) to the current room's views, and
 * removeObservers detaches them on destroy. Rotation switches only horizontal streams into
 * fullscreen, and the overlay's clear-screen progress decides whether the pager accepts swipes.
 */
package com.ralrobex.live.room.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.roompaas.base.AppContext;
import com.aliyun.roompaas.base.util.CollectionUtil;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zallemex.cn.commonlive.ILiveEndCallBack;
import com.zallemex.cn.commonlive.LiveModel;
import com.zallemex.cn.commonlive.LiveStates;
import com.zallemex.cn.commonlive.PIPManager;
import com.zallemex.cn.commonlive.base.LiveBaseActivity;
import com.zallemex.cn.commonlive.base.LiveBaseImpl;
import com.zallemex.cn.commonlive.dialog.GiftNewDialog;
import com.zallemex.cn.commonlive.iml.ContainsEventTypes;
import com.zallemex.cn.commonlive.iml.ContainsTypes;
import com.zallemex.cn.commonlive.model.ContainsLiveEndModel;
import com.zallemex.cn.commonlive.widget.ISlideListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.view.ThumbsUpView;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.common.LiveRoomPullManager;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.base.NetWorkErrorActivity;
import com.ralrobex.common.bean.BarrageResponsesMessageBean;
import com.ralrobex.common.bean.SeiBean;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.listener.IUserTouchOffIntegralListener;
import com.ralrobex.common.utils.CommonUtil;
import com.ralrobex.common.utils.NumberUtil;
import com.ralrobex.common.utils.ScreenUtils;
import com.ralrobex.common.utils.TextUtil;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.clearscreen.ClearScreenLayout;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.integral.IntegralBuriedBean;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.custom.room.GetPullAddressBean;
import com.ralrobex.entity.custom.room.LIveGasketBean;
import com.ralrobex.entity.custom.room.LiveListRoomBean;
import com.ralrobex.entity.custom.room.RelTargetBean;
import com.ralrobex.entity.custom.room.UniversalLiveNetBean;
import com.ralrobex.entity.custom.room.VoteBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.face.common.utils.ThreadUtils;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.image.GlideApp;
import com.ralrobex.kittools.image.ToolsUtil;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.live.R;
import com.ralrobex.live.room.adapter.RoomPageAdapter;
import com.ralrobex.live.room.listen.IRoomPageListener;
import com.ralrobex.live.room.listen.LiveRoomPullListener;
import com.ralrobex.live.room.viewmodel.LiveRoomPullViewModel;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.FollowQtUtils;
import com.ralrobex.umeng.analytics.LiveQuickTrackingUtils;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.base.BaseVideoQtTrack;
import com.ralrobex.umeng.analytics.base.QuickTrackingUtils;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Registered with the router under PATH_LIVE_PULL_ACTIVITY; acts as the overlay slide listener,
 * the adapter's page listener and the refresh layout's load-more listener, so callbacks from all
 * three arrive here and act on the current room.
 */
@Route(path = RouterConstants.PATH_LIVE_PULL_ACTIVITY)
public class LiveRoomPullActivity extends LiveBaseActivity implements ISlideListener, IRoomPageListener, OnRefreshLoadMoreListener {

    private final String TAG = LiveRoomPullActivity.class.getSimpleName();
    /**
     * Vertical pager whose adapter is given mVideoList itself through setDatas, so adding a model
     * to the list and to the adapter must happen together.
     */
    ViewPager2 vvpRecommend;
    /**
     * Index into mVideoList of the page that owns the render view; it is assigned only in
     * startPlay, after the item view exists and the index is in range.
     */
    protected int mCurPos = 0;
    public SmartRefreshLayout smartRefreshLayout;
    /**
     * Created in initData before any list callback can append to it; cleared and set to null in
     * onDestroy.
     */
    private ArrayList<LiveModel> mVideoList;
    private RoomPageAdapter roomPageAdapter;
    private LiveRoomPullViewModel viewModel;

    float currentDegree;
    private Long endCurrentDuration;
    /**
     * Likes counted since the current batch started; reset to 0 only by the timer's onFinish.
     */
    private int thumbsUpCount = 0;
    private String likeRoomId;  //room the pending likes belong to
    /**
     * Starts at -100 so it is not 1 until onRefresh sets it; the list callback replaces the feed
     * only when it equals 1 and appends otherwise. Example: reaching the end of the launch list
     * increments it to -99, so those results are appended.
     */
    private int pageNum = -100;  //page number
    /**
     * Template id of the current room as a string, set in startPlay; the value "4" enables the
     * float window on stop and product pop-ups in SEI and view setup.
     */
    private String typeId = "";
    private ThumbsUpView thumbsUpView;  //like animation view
    private ImageView fullscreen;
    private boolean isFullScreen;
    private RelativeLayout top_view;
    private FrameLayout mPlayerContainer;
    /**
     * Stream orientation of the current room: 1 horizontal, 2 vertical, 0 before any room is set
     * up, in which case the layout branches keyed on 1 or 2 do nothing. Set in startPlay from the
     * room's first play URL and corrected in setOnVideoSizeChangedListener.
     */
    private int landscape = 0;
    /**
     * True from perCreate until the first initPlayer call; while set, onResume returns early and
     * startPlay starts the already prepared launch room instead of resolving its address.
     */
    private boolean isFirst = false;
    /**
     * Time at which the current room last reported playback start; passed to every quit-tracking
     * call as the join time.
     */
    private Long joinCurrentDuration = TimeUtil.millis();
    private ImageView ivLiveBroadcastGasket;
    private LinearLayout playbackPlaceholder;
    /**
     * Passed to the overlay animation and inverted on each content tap while in fullscreen.
     */
    private boolean mIsShowing = true;
    /**
     * onPageSelected returns without switching rooms while this is true.
     */
    private boolean isDragging = false;     //whether the ViewPager2 is being dragged
    /**
     * Computed once in perCreate from the real screen width and used as the player height in
     * portrait for horizontal streams.
     */
    private double playViewHeight;  //height of the player container
    /**
     * Set true only when the player reports the started state and false on every other state; SEI
     * callbacks are dropped while it is false.
     */
    private boolean isPlay = false; //whether SEI data of the stream is handled
    /**
     * Shared float window manager; set to null in onDestroy after its own onDestroy.
     */
    PIPManager mPIPManager;
    /**
     * Remembers that the permission dialog was already offered once; later float window requests
     * skip the dialog and only open the web page.
     */
    private boolean openSuspension = false;
    /**
     * Read once when the activity is constructed; picks the homeowner list request over the
     * recommended list request everywhere the feed is loaded.
     */
    private boolean isPersonalHomepage = LiveRoomPullManager.getInstance().isPersonalHomepage(); //opened from a personal homepage

    // Sends the collected likes five seconds after the first click
    CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        // Sends the batch for likeRoomId and resets the count; mLiveLikeClick also calls this
        // directly to flush a batch early when the user likes a different room.
        @Override
        public void onFinish() {
            // likeRoomId must parse as a long; the count is sent as a decimal string. With no room
            // id nothing is sent, but the count below is still reset.
            Optional.ofNullable(likeRoomId).ifPresent(id -> LiveNetUtils.getInstance().setLike(Long.parseLong(id), "" + thumbsUpCount));
            thumbsUpCount = 0;
        }
    };

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The base class handles the change first; the fullscreen and layout switch for this
        // activity happens afterwards.
        super.onConfigurationChanged(newConfig);
        onNewConfigurationChanged(newConfig);
    }

    @Override
    public void setTopMargin(int px) {
        // Applies the base class margin first, then moves top_view by the same amount.
        super.setTopMargin(px);
        // The existing params object is changed in place; no new params are set and no layout is
        // requested here.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                top_view.getLayoutParams();
        lp.topMargin = px;
    }

    /**
     * Floating window setup
     */
    @Override
    protected void perCreate() {
        // Float window setup runs before the render view is created: if a float window is showing
        // it is stopped, otherwise this activity is registered as the class the float window
        // returns to.
        super.perCreate();
        mPIPManager = PIPManager.getInstance();
        if (mPIPManager.isStartFloatWindow()) {
            mPIPManager.stopFloatWindow();
        } else {
            mPIPManager.setActClass(LiveRoomPullActivity.class);
        }
        // Set before the render view is initialised so the first startPlay and onResume treat the
        // launch room specially.
        isFirst = true;
        initLiveRoomPullActivityAliyunRenderView();
        // The loading dialog shown here is what afterCreate checks five seconds later to decide
        // that the room failed to start.
        startLoading();
        double divNum = NumberUtil.divNum(16, 9);
        // Stored for portrait layout of horizontal streams in viewAdjustment and
        // verticalScreenChange.
        playViewHeight = NumberUtil.divNum(ScreenUtils.getRealWidth(), divNum);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_room_pull;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Restarts the current room whenever the activity comes back, except on the first resume, when
     * initData's posted startPlay does that work.
     */
    @Override
    public void onResume() {
        super.onResume();
        // On the first resume isFirst is still true because initPlayer has not run yet, so
        // playback is left to the posted startPlay.
        if (isFirst) {
            return;
        }
        // When returning, the message history paging is reset to its first page and the player
        // views are hidden until the player reports it has started again.
        if (CollectionUtil.isNotEmpty(mVideoList)) {
            LiveModel currentPosLiveModel = getCurrentPosLiveModel();
            Optional.ofNullable(currentPosLiveModel.getLiveRoom()).ifPresent(getLiveRoomListInforBean -> {
                getLiveRoomListInforBean.setDateTimeStamp("0");
                getLiveRoomListInforBean.setPageNum(1);
                setHideAndShowPresentationView(false, currentPosLiveModel);
            });
            // The background is refreshed before playback restarts so a fullscreen state change
            // while away is reflected.
            liveBackgroundChange(getCurrRecyclerView(mCurPos));
            startPlay(mCurPos, false);
        }
        // Same float window handling as perCreate: a showing float window is stopped, otherwise
        // this class is registered again.
        if (mPIPManager.isStartFloatWindow()) {
            mPIPManager.stopFloatWindow();
        } else {
            mPIPManager.setActClass(LiveRoomPullActivity.class);
        }
        initVr();
    }

    /**
     * Paints the page background: black in fullscreen, otherwise the room's background image, or
     * the default image when the room has no background or its URL is null or empty.
     */
    private void liveBackgroundChange(View itemView) {
        final RelativeLayout rlBg = ViewUtils.findViewById(itemView, R.id.rl_bg);
        if (isFullScreen) {
            rlBg.setBackgroundColor(ContextCompat.getColor(AppContext.getContext(),
                    android.R.color.black));
        } else {
            LiveModel currentPosLiveModel = getCurrentPosLiveModel();
            if (currentPosLiveModel == null) {
                return;
            }
            if (currentPosLiveModel.getLiveRoom() == null) {
                return;
            }
            // An absent background object becomes an empty URL, which the check below turns into
            // the default image.
            String url = (currentPosLiveModel.getLiveRoom().getBackground() == null ? "" : currentPosLiveModel.getLiveRoom().getBackground().getImageUri());
            if (url == null || currentPosLiveModel.getLiveRoom().getBackground() == null || url.isEmpty()) {
                rlBg.setBackgroundResource(R.mipmap.live_normal_bg);
            } else {
                // The image is loaded as a bitmap and wrapped in a drawable so it can become the
                // background of the layout rather than an image view's content.
                GlideApp.with(this).asBitmap()
                        .load(url)
                        .error(R.mipmap.live_normal_bg)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapDrawable drawable = new BitmapDrawable(resource);
                                rlBg.setBackground(drawable);
                            }
                        });
            }
        }
    }

    /**
     * Looks up the pager and header, then configures the refresh layout; the adapter and list are
     * attached later in initData.
     */
    @Override
    protected void initView() {
        vvpRecommend = findViewById(R.id.vvp_recommend);
        top_view = findViewById(R.id.top_view);
        initRefresh();
    }

    private void initRefresh() {
        smartRefreshLayout = findViewById(R.id.srl_refresh);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new CommonRefreshHeader(this));
        CommomLoadMoreFooter commomLoadMoreFooter = new CommomLoadMoreFooter(this);
        commomLoadMoreFooter.setDescTextColor(ContextCompat.getColor(this, R.color.color_93959D));
        smartRefreshLayout.setRefreshFooter(commomLoadMoreFooter);
        // Pull-down refresh is off, so onRefresh runs only if refresh is enabled elsewhere; initVr
        // later turns load more off as well in VR mode.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        // Load more waits for the user's gesture instead of firing when the footer scrolls into
        // view.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        smartRefreshLayout.setEnableOverScrollBounce(true);
        smartRefreshLayout.setEnableNestedScroll(true);
        smartRefreshLayout.setEnableScrollContentWhenLoaded(true);
        // Allows load more even when the content does not fill the screen, which is the normal
        // case for a single full-screen page.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        smartRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        smartRefreshLayout.setNestedScrollingEnabled(false);
    }

    /**
     * Builds the feed: registers the view model callbacks, requests the first list, seeds index 0
     * with the launch room, attaches the adapter and page callback, then posts the first
     * startPlay.
     */
    @Override
    protected void initData() {
        // Must exist before the list callbacks below can run, since they append to it.
        mVideoList = new ArrayList<>();
        viewModel = getViewModel(LiveRoomPullViewModel.class);
        // Both callbacks report the same fixed label and extra fields; only the completion flag
        // differs, "1" on success and "0" on failure.
        viewModel.observeUserTouchOffIntegralListener(this, new IUserTouchOffIntegralListener() {
            @Override
            public void onTouchOffIntegralSuccess(Object message) {
                BuryingUtils.IntegralComplete(new IntegralBuriedBean("\u89c2\u770b\u76f4\u64ad","1","","13"));
            }

            @Override
            public void onTouchOffIntegralFail(String message) {
                BuryingUtils.IntegralComplete(new IntegralBuriedBean("\u89c2\u770b\u76f4\u64ad","0","","13"));
            }
        });

        viewModel.observerLiveRoomPullListener(this, new LiveRoomPullListener() {
            @Override
            public void onGetRecommendListSuccess(List<GetLiveRoomListInforBean> roomPlayBeanList) {
                if (CollectionUtil.isNotEmpty(roomPlayBeanList)) {
                    // pageNum 1 comes only from onRefresh and means replace; any other value,
                    // including the starting -100 and values incremented from it, means append.
                    if (pageNum == 1) {
                        // Both lists are cleared only when both are non-empty, so the replacement
                        // starts from an empty feed.
                        if (CollectionUtil.isNotEmpty(mVideoList) && CollectionUtil.isNotEmpty(roomPageAdapter.datas)) {
                            mVideoList.clear();
                            roomPageAdapter.clear();
                        }
                        int size = roomPlayBeanList.size();
                        for (int i = 0; i < size; i++) {
                            LiveModel liveModel = LiveModel.newBuilder().setLiveRoom(roomPlayBeanList.get(i));
                            mVideoList.add(liveModel);
                            Logger.t("\u8f93\u5165\u6570\u636e").d("\u8f93\u5165\u6570\u636e: \u6dfb\u52a0liveModel11111" + liveModel.getLiveRoom().toString());
                            roomPageAdapter.add(liveModel);
                            // Each room's stream is prepared off the main thread so adding many
                            // pages does not block the UI.
                            ThreadUtils.runOnSubThread(() -> initLiveStream(liveModel));
                            if (i == roomPlayBeanList.size() - 1) {
                                if (pageNum == 1) {
                                    // Posting waits until the pager has laid out the new items,
                                    // otherwise getCurrRecyclerView would find no view and
                                    // startPlay would return early.
                                    vvpRecommend.post(() -> {
                                        if (CollectionUtil.isNotEmpty(mVideoList)) {
                                            startPlay(mCurPos, false);
                                        }
                                    });
                                }
                            }
                        }
                    } else {
                        // Appended rooms get stream set-up but no startPlay; they start when the
                        // user pages to them.
                        roomPlayBeanList.forEach(getLiveRoomListInforBean -> {
                            LiveModel liveModel = LiveModel.newBuilder().setLiveRoom(getLiveRoomListInforBean);
                            mVideoList.add(liveModel);
                            Logger.t("\u8f93\u5165\u6570\u636e").d("\u8f93\u5165\u6570\u636e: \u6dfb\u52a0liveModel22222" + liveModel.getLiveRoom().toString());
                            roomPageAdapter.add(liveModel);
                            ThreadUtils.runOnSubThread(() -> initLiveStream(liveModel));
                        });

                    }
                } else {
                    // Shown for both a null and an empty result.
                    ToastUtils.showShort(getString(R.string.no_refresh_data));
                }
            }

            @Override
            public void onLastTenMessageSuccessV2(BarrageResponsesMessageBean ListBeans) {
                // An empty page changes nothing, so the cursor and page number stay as they were.
                if (CollectionUtil.isEmpty(ListBeans.getBarrageResponses())) {
                    return;
                }
                // The current room is read at response time, so a response that arrives after a
                // page change is applied to the room now on screen.
                LiveModel currentPosLiveModel = getCurrentPosLiveModel();
                // Fewer than 20 messages: no older history to page through
                if (ListBeans.getBarrageResponses().size() < 20 && currentPosLiveModel != null) {
                    // A page of fewer than 20 messages is the last one: it is handed over and the
                    // timestamp becomes the marker string, which the history pull listener checks
                    // to stop requesting.
                    if (StringUtils.isEqual("0", currentPosLiveModel.getLiveBase().getRoomInforBean().getDateTimeStamp())) {
                        //first load
                        Collections.reverse(ListBeans.getBarrageResponses());
                        // On the first load the list was reversed just above before it is handed
                        // over; later pages are passed in the order received.
                        currentPosLiveModel.getLiveBase().getLastIm(ListBeans.getBarrageResponses());
                        // Replacing the timestamp with the marker string ends paging for this room
                        // until startShowView or onResume sets it back to "0".
                        currentPosLiveModel.getLiveBase().getRoomInforBean().setDateTimeStamp("\u7a7a");
                        return;
                    } else {
                        currentPosLiveModel.getLiveBase().getLastIm(ListBeans.getBarrageResponses());
                        currentPosLiveModel.getLiveBase().getRoomInforBean().setDateTimeStamp("\u7a7a");
                        return;
                    }

                }
                // A full page of at least 20 messages means older history may remain, so a cursor
                // is stored on the first load.
                if (currentPosLiveModel != null) {
                    // The cursor is taken from the last message as received, before the list is
                    // reversed below.
                    if (StringUtils.isEqual("0", currentPosLiveModel.getLiveBase().getRoomInforBean().getDateTimeStamp())) {
                        // Example: a time in the form date, then "T", then time becomes date, a
                        // space and time, matching the pattern below; the parsed instant is stored
                        // as epoch milliseconds in a string.
                        String time = ListBeans.getBarrageResponses().get(ListBeans.getBarrageResponses().size() -
                                1).getTime();
                        // If parsing fails the timestamp stays "0", so the next response is again
                        // treated as a first load.
                        try {
                            String after = time.replace("T", " ");
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // The format is built per call with the device's default time zone, so
                            // the stored cursor is in that zone.
                            Date d = format.parse(after);
                            currentPosLiveModel.getLiveBase().getRoomInforBean().setDateTimeStamp(d.getTime() + "");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Reversed only after the cursor has been read, so the cursor still comes
                        // from the last message received.
                        Collections.reverse(ListBeans.getBarrageResponses());
                        currentPosLiveModel.getLiveBase().getLastIm(ListBeans.getBarrageResponses());
                    } else {
                        currentPosLiveModel.getLiveBase().getLastIm(ListBeans.getBarrageResponses());
                    }
                }
            }

            @Override
            public void onGetRecommendListNewSuccess(LiveListRoomBean liveListRoomNewInforBean) {

            }


            // Only error code 999 on the replacing page has an effect: the current room's player
            // views are shown and its base reloads; every other failure is ignored here.
            @Override
            public void onGetFailed(int code, String message) {
                if (code == 999 && pageNum == 1) {
                    LiveModel currentPosLiveModel = getCurrentPosLiveModel();
                    if (currentPosLiveModel != null) {
                        setHideAndShowPresentationView(true, currentPosLiveModel);
                        currentPosLiveModel.getLiveBase().Reload();
                    }
                }
            }

        });

        // In VR mode no list is requested, so the feed holds only the launch room.
        if (!LiveRoomPullManager.getInstance().isVR()) {
            if (isPersonalHomepage) {
                viewModel.getHomeownerLiveList();
            } else {
                viewModel.getRecommendedLiveListInfo(LiveRoomPullManager.getInstance().getLiveId());
            }
        }
        // The request above completes asynchronously, and its callback uses this adapter; the
        // adapter is attached here to the pager before any further items are added.
        roomPageAdapter = new RoomPageAdapter(this, viewModel);
        roomPageAdapter.setRoomPageListener(this);
        vvpRecommend.setAdapter(roomPageAdapter);
        // The launch room's pop-up is handled here, before it becomes a page, because startPlay
        // uses the isFirst path for this room and never reaches initPlayUrl, where later rooms
        // handle theirs.
        if (LiveRoomPullManager.getInstance().getGetOneLiveRoomListInforBean() != null && LiveRoomPullManager.getInstance().getGetOneLiveRoomListInforBean().isHasPopUp()) {
            handlerPopUps(LiveRoomPullManager.getInstance().getGetOneLiveRoomListInforBean());
        }
        // The launch room is always the first entry, which is why mCurPos starts at 0.
        LiveModel liveModel = LiveModel.newBuilder().setLiveRoom(LiveRoomPullManager.getInstance().getGetOneLiveRoomListInforBean());
        mVideoList.add(liveModel);
        // Uses the first-room set-up so its player is prepared in advance; startPlay later only
        // calls start on it through the "isFirst" path.
        ThreadUtils.runOnSubThread(() -> initLiveStreamFirst(liveModel));
        // The adapter receives the list object itself, so later appends to mVideoList are visible
        // to it as well as the explicit adapter.add calls.
        roomPageAdapter.setDatas(mVideoList);
        roomPageAdapter.setRoomISlideListener(this);
        vvpRecommend.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // The pager's first child is its internal RecyclerView; prefetch is turned off on its
        // layout manager, and requireNonNull throws if it has none.
        Objects.requireNonNull(((RecyclerView) vvpRecommend.getChildAt(0)).getLayoutManager()).setItemPrefetchEnabled(false);
        vvpRecommend.setCurrentItem(mCurPos, false);
        vvpRecommend.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // A limit of 100 keeps many neighbouring pages bound and laid out, so findViewByPosition
        // can return views for pages near the current one.
        vvpRecommend.setOffscreenPageLimit(100);
        // Page changes drive everything: the previous room is left, the new one is started, and
        // the next list page is requested at the end of the feed.
        vvpRecommend.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            private final float mDragPos = 0;
            private int mCurItem;
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                mIsReverseScroll = position < mCurItem;
            }

            // Switching rooms happens here; the selection is ignored while dragging, when it
            // repeats the current page, or when mCurPos is out of range.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // isDragging is cleared on SETTLING, so only selections made outside the drag
                // phase switch rooms.
                if (isDragging) {
                    return;
                }
                // Re-selecting the same page must not leave and rejoin its room.
                if (position == mCurPos) return;

                // Hides the player and overlay of the room being left, except when moving to page
                // 0.
                LiveModel currentPosLiveModel = getCurrentPosLiveModel();
                if (currentPosLiveModel != null) {
                    if (currentPosLiveModel.getLiveBase() != null && position > 0) {
                        setHideAndShowPresentationView(false, currentPosLiveModel);
                    }
                }
                // Guards the list reads below; mCurPos can be out of range after the list was
                // replaced.
                if (mCurPos >= mVideoList.size()) {
                    return;
                }
                // leave the room of the previous page
                if (position > mCurPos) {
                    // Leaving the previous room and notifying its overlay of the scroll both
                    // happen before startPlay moves mCurPos to the new position.
                    currentPosLiveModel = getCurrentPosLiveModel();
                    if (currentPosLiveModel != null && currentPosLiveModel.getLiveBase() != null) {
                        currentPosLiveModel.getLiveBase().leaveRoom();
                        currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().NotifyContainsAll(ContainsEventTypes.onScrolled);
                        if (position > 0) {
                            // Exposure and quit events are sent only when the room has a non-empty
                            // plan start time and an online count, both of which feed the tracking
                            // payload.
                            if (currentPosLiveModel.getLiveRoom().getPlanStartTime() != null && !currentPosLiveModel.getLiveRoom().getPlanStartTime().isEmpty() && currentPosLiveModel.getLiveRoom().getRoomData() != null && currentPosLiveModel.getLiveRoom().getRoomData().getOnlineCount() != null) {
                                GetLiveRoomListInforBean liveRoom = currentPosLiveModel.getLiveRoom();
                                MasterInfoBean creator = currentPosLiveModel.getAnchorUser();
                                BuryingUtils.live_detail_page_expose(liveRoom, creator, liveRoom.getRoomData().getOnlineCount() + "", "0");
                                BuryingUtils.quit_live_click(liveRoom, creator, liveRoom.getRoomData().getOnlineCount() + "", LiveRoomPullActivity.this.joinCurrentDuration);
                            }
                        }
                    }
                }
                else if (mCurPos > position) {
                    // Moving back up the feed leaves the previous room exactly as moving down
                    // does.
                    currentPosLiveModel = getCurrentPosLiveModel();
                    if (currentPosLiveModel != null && currentPosLiveModel.getLiveBase() != null) {
                        currentPosLiveModel.getLiveBase().leaveRoom();
                        currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().NotifyContainsAll(ContainsEventTypes.onScrolled);

                        if (position > 0) {
                            if (currentPosLiveModel.getLiveRoom().getPlanStartTime() != null && !currentPosLiveModel.getLiveRoom().getPlanStartTime().isEmpty() && currentPosLiveModel.getLiveRoom().getRoomData() != null && currentPosLiveModel.getLiveRoom().getRoomData().getOnlineCount() != null) {
                                GetLiveRoomListInforBean liveRoom = currentPosLiveModel.getLiveRoom();
                                MasterInfoBean creator = currentPosLiveModel.getAnchorUser();
                                BuryingUtils.live_detail_page_expose(liveRoom, creator, liveRoom.getRoomData().getOnlineCount() + "", "0");
                                BuryingUtils.quit_live_click(liveRoom, creator, liveRoom.getRoomData().getOnlineCount() + "", LiveRoomPullActivity.this.joinCurrentDuration);
                            }

                        }
                    }
                }
                // startPlay moves mCurPos only if the new page's view is laid out; otherwise the
                // calls below still see the previous room.
                startPlay(position, false);

                // load the next page when the last item is reached
                if (CollectionUtil.isNotEmpty(mVideoList) && mVideoList.size() > 1) {
                    // Example: with 10 rooms, selecting index 9 increments pageNum and requests
                    // more; starting from -100 that gives -99, so the results are appended. A feed
                    // of one room never triggers this.
                    if (position == mVideoList.size() - 1) {
                        if (getCurrentPosLiveModel() != null) {
                            // Incremented even in VR mode, although no request is sent there.
                            pageNum++;
                            if (!LiveRoomPullManager.getInstance().isVR()) {
                                if (isPersonalHomepage) {
                                    viewModel.getHomeownerLiveList();
                                } else {
                                    viewModel.getRecommendedLiveListInfo(LiveRoomPullManager.getInstance().getLiveId());
                                }
                            }
                        }
                    }
                }
            }

            // Tracks the drag phase for onPageSelected; the idle state is not handled, so
            // isDragging keeps its last value until the next drag or settle.
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                switch (state) {
                    case ViewPager2.SCROLL_STATE_DRAGGING:
                        isDragging = true;
                        break;
                    // Cleared as soon as the finger lifts and the pager settles, so the selection
                    // that follows is handled.
                    case ViewPager2.SCROLL_STATE_SETTLING:
                        isDragging = false;
                        break;
                }
            }
        });
        // Waits for the first layout pass so the launch room's item view exists when startPlay
        // looks it up.
        vvpRecommend.post(() -> {
            if (CollectionUtil.isNotEmpty(mVideoList)) {
                startPlay(mCurPos, false);
            }
        });

        // Reports one view of the live detail page per activity set-up.
        QuickTrackingUtils.getInstance().doTrace(com.calnolor.wheat.ability.tools.AppContext.getContext(), "live_detail_anchor_page", "live_detail_anchor_page", null);
    }

    /**
     * Subscribes to app-wide event-bus keys, all bound to this activity's lifecycle; every key is
     * removed again in removeObservers.
     */
    @Override
    protected void initViewModel() {
        // Stamps the loading time and the launch live id onto the current room's bean, which is
        // shared with the feed, then reports playback start; any exception is swallowed.
        LiveDataBus.getInstance().with("live_loading_timebury", Long.class).observe(this, time -> {
            try {
                Optional.ofNullable(getCurrentPosLiveModel()).ifPresent(liveModel -> {
                    GetLiveRoomListInforBean liveRoom = liveModel.getLiveRoom();
                    MasterInfoBean creator = liveModel.getAnchorUser();
                    // These fields stay on the bean afterwards, so later reports built from the
                    // same bean carry them.
                    liveRoom.time_consuming = String.valueOf(time);
                    liveRoom.request_id = LiveRoomPullManager.getInstance().getLiveId();
                    BaseVideoQtTrack.live_positive_pybk(new ConvertQtBean().getLiveRoomListInforBeanToQtBean(liveRoom, creator).setLiveDetailPage().live_positive_pybk_HardParamater());
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        // Most handlers below return early once the activity is finishing or destroyed, since they
        // touch views of the current page.
        LiveDataBus.getInstance().with("live_barrage_enable", Boolean.class).observe(this, aBoolean -> {
            if (LiveRoomPullActivity.this.isDestroyed() || LiveRoomPullActivity.this.isFinishing()) {
                return;
            }
            LiveModel currentPosLiveModel = getCurrentPosLiveModel();
            if (currentPosLiveModel == null) {
                return;
            }
            currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().topChangeBarrageEnable(aBoolean);
        });

        // Only a payload equal to the success constant ends the room; any other string is ignored.
        LiveDataBus.getInstance().with("live_user_over_live", String.class).observe(this, s -> {
            if (LiveRoomPullActivity.this.isDestroyed() || LiveRoomPullActivity.this.isFinishing()) {
                return;
            }
            // The end screen replaces the overlay of the current room and stops the shared player.
            if (StringUtils.isEqual(LiveNetUtils.onSuccess, s)) {
                LiveRoomPullActivity.this.onLiveAnchorEnd(LiveStates.Leave);
            }
        });

        // The payload becomes the creator id on the current anchor object before the unfollow
        // event is reported with flag true.
        LiveDataBus.getInstance().with("cancel_follow_click", String.class).observe(this, s -> {
            if (LiveRoomPullActivity.this.isDestroyed() || LiveRoomPullActivity.this.isFinishing()) {
                return;
            }
            LiveModel currentPosLiveModel = getCurrentPosLiveModel();
            if (currentPosLiveModel == null) return;
            if (currentPosLiveModel.getAnchorUser() == null) return;
            MasterInfoBean creator = currentPosLiveModel.getAnchorUser();
            // This writes into the anchor object held by the current LiveModel, so the new id
            // stays on that model.
            creator.setCreatorId(s);
            FollowQtUtils.videoFollowButtonClickOne(creator, true);
        });

        // Likes from other components go through the same batching as local clicks.
        LiveDataBus.getInstance().with("live_like", Boolean.class).observe(this, aBoolean -> {
            if (LiveRoomPullActivity.this.isDestroyed() || LiveRoomPullActivity.this.isFinishing()) {
                return;
            }
            mLiveLikeClick();
        });

        // Reports the clear-screen click for the current room, then tells its overlay to clear the
        // screen.
        LiveDataBus.getInstance().with("live_qing_dynasty", UniversalLiveNetBean.class).observe(this, universalLiveNetBean -> {
            if (LiveRoomPullActivity.this.isDestroyed() || LiveRoomPullActivity.this.isFinishing()) {
                return;
            }
            // Only a success-typed event acts; other types are ignored.
            if (StringUtils.isEqual(LiveNetUtils.onSuccess, universalLiveNetBean.getType())) {
                LiveModel currentPosLiveModel = getCurrentPosLiveModel();
                if (currentPosLiveModel != null) {
                    LiveQuickTrackingUtils.getInstance().LiveExitClearScreenClickQT(LiveRoomPullActivity.this, currentPosLiveModel.getLiveRoom().getTitle(), currentPosLiveModel.getLiveRoom().getId(), currentPosLiveModel.getAnchorUser().getCreatorId(), currentPosLiveModel.getAnchorUser().getUserName());
                }
                currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().monitorAndClearTheScreen();
            }
        });

        // The viewer count is applied only when the current room has its base set up.
        LiveDataBus.getInstance().with("live_online_users", Long.class).observe(this, aLong -> {
            if (LiveRoomPullActivity.this.isDestroyed() || LiveRoomPullActivity.this.isFinishing()) {
                return;
            }
            LiveModel currentPosLiveModel = getCurrentPosLiveModel();
            if (currentPosLiveModel == null) return;
            if (currentPosLiveModel.getLiveBase() == null) return;
            currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().setViewedPeopleView(aLong);
        });

        // Opens an event web page and, when possible, keeps playback going in a float window.
        // Granted permission starts the window directly; otherwise the first request shows a
        // dialog and later requests only open the page.
        LiveDataBus.getInstance().with("event_suspension_init", UniversalLiveNetBean.class).observe(this, universalLiveNetBean -> {
            if (LiveRoomPullActivity.this.isDestroyed() || LiveRoomPullActivity.this.isFinishing()) {
                return;
            }
            // Only success-typed events act; the message carries the web URL, and null or empty
            // becomes an empty string.
            if (StringUtils.isEqual(LiveNetUtils.onSuccess, universalLiveNetBean.getType())) {
                String webUrl = universalLiveNetBean.getMessage();
                // The overlay permission is a special permission, so the check goes through the
                // permissions library rather than a normal runtime check.
                if (XXPermissions.isGranted(this, "android.permission.SYSTEM_ALERT_WINDOW")) {
                    ProcessUtils.jumpH5Page(TextUtils.isEmpty(webUrl) ? "" : webUrl);
                    mPIPManager.startFloatWindow();
                    mPIPManager.resume();
                } else {
                    // After the dialog has been offered once, the page opens without playback
                    // moving to a float window.
                    if (openSuspension) {
                        ProcessUtils.jumpH5Page(TextUtils.isEmpty(webUrl) ? "" : webUrl);
                    } else {
                        // Set before the dialog is shown, so a second event during the dialog does
                        // not show another.
                        openSuspension = true;
                        new AlertDialog(this).builder()
                                .setTitle(getString(R.string.open_the_suspended_window))
                                .setMsg(getString(R.string.open_suspended_window_copy))
                                .setPositiveButton(getString(R.string.open), view -> {
                                    // The float window starts only when every requested permission
                                    // is granted; a denial does nothing and the page is not
                                    // opened.
                                    XXPermissions.with(this)
                                            .permission("android.permission.SYSTEM_ALERT_WINDOW")
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    if (all) {
                                                        ProcessUtils.jumpH5Page(TextUtils.isEmpty(webUrl) ? "" : webUrl);
                                                        mPIPManager.startFloatWindow();
                                                        mPIPManager.resume();
                                                    }
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {

                                                }
                                            });
                                }).setNegativeButton(getString(R.string.not_yet), new View.OnClickListener() {
                            // Declining opens the page without the float window.
                            @Override
                            public void onClick(View v) {
                                ProcessUtils.jumpH5Page(TextUtils.isEmpty(webUrl) ? "" : webUrl);
                            }
                        }).show();
                    }
                }
            }
        });

        // Only success-typed events act; the message is read as a vote bean and given to the
        // current room's poll layout.
        LiveDataBus.getInstance().with("live_audience_vote", UniversalLiveNetBean.class).observe(this, universalLiveNetBean -> {
            if (LiveRoomPullActivity.this.isDestroyed() || LiveRoomPullActivity.this.isFinishing()) {
                return;
            }
            if (StringUtils.isEqual(LiveNetUtils.onSuccess, universalLiveNetBean.getType())) {
                // getMessage is generic, so the declared type here decides how the payload is
                // cast.
                VoteBean VoteBeans = universalLiveNetBean.getMessage();
                LiveModel currentPosLiveModel = getCurrentPosLiveModel();
                if (currentPosLiveModel == null) return;
                if (currentPosLiveModel.getLiveBase() == null) return;
                currentPosLiveModel.getLiveBase().initInteractivePollLayout(VoteBeans);
            }
        });

        // Re-evaluates the current room's related-target view. If the target has a link type but
        // no image, voting is hidden and the message list refreshed instead.
        LiveDataBus.getInstance().with("live_event_voting", UniversalLiveNetBean.class).observe(this, universalLiveNetBean -> {
            if (LiveRoomPullActivity.this.isDestroyed() || LiveRoomPullActivity.this.isFinishing()) {
                return;
            }
            if (StringUtils.isEqual(LiveNetUtils.onSuccess, universalLiveNetBean.getType())) {
                RelTargetBean relTargetBean = universalLiveNetBean.getMessage();
                LiveModel currentPosLiveModel = getCurrentPosLiveModel();
                // All three conditions must hold; if any part is missing the code falls through to
                // the general refresh below.
                if (currentPosLiveModel != null && currentPosLiveModel.getLiveBase() != null && currentPosLiveModel.getLiveBase().getRoomInforBean().getRelTarget() != null) {
                    if (!TextUtils.isEmpty(currentPosLiveModel.getLiveBase().getRoomInforBean().getRelTarget().getLinkType())) {
                        if (TextUtils.isEmpty(currentPosLiveModel.getLiveBase().getRoomInforBean().getRelTarget().getTargetImg())) {
                            currentPosLiveModel.getLiveBase().mEventVotingHide(false);
                            if (currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().getLiveMessageAdapter() != null) {
                                currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().getLiveMessageAdapter().notifyDataSetChanged();
                            }
                            // The early return skips the isRelTarget refresh for the
                            // link-without-image case.
                            return;
                        }
                    }
                }
                // Reached with currentPosLiveModel possibly null when no room is current.
                if (currentPosLiveModel.getLiveBase() != null) {
                    currentPosLiveModel.getLiveBase().isRelTarget(isFullScreen);
                }

            }
        });

        // Tells the current room to re-read its e-commerce switch.
        LiveDataBus.getInstance().with("live_event_commerce_switch", String.class).observe(this, s -> {
            if (LiveRoomPullActivity.this.isDestroyed() || LiveRoomPullActivity.this.isFinishing()) {
                return;
            }
            LiveModel currentPosLiveModel = getCurrentPosLiveModel();
            if (currentPosLiveModel == null) return;
            currentPosLiveModel.getLiveBase().refreshECommerceSwitch();
        });

        // Reacts to the stream's publish state: on publish the stored URL is re-prepared and
        // started; on publish done the player stops and a placeholder covers the page.
        LiveDataBus.getInstance().with("live_event_publish", LIveGasketBean.class).observe(this, liveGasketBean -> {
            if (LiveRoomPullActivity.this.isDestroyed() || LiveRoomPullActivity.this.isFinishing()) {
                return;
            }
            // The stored URL is the one initPlayer saved in LiveRoomPullManager, prepared with the
            // current orientation.
            if (StringUtils.isEqual("publish", liveGasketBean.getStreamStatus())) {
                //stream resumed
                prepare(LiveRoomPullManager.getInstance().getUrl(), landscape);
                // Starting right after prepare relies on the render view to begin once preparation
                // completes.
                aliyunRenderView.start();
            } else if (StringUtils.isEqual("publish_done", liveGasketBean.getStreamStatus())) {
                //stream interrupted
                LiveModel currentPosLiveModel = getCurrentPosLiveModel();
                // The placeholder views belong to the current page, so nothing happens without a
                // current room and base.
                if (currentPosLiveModel == null) return;
                LiveBaseImpl liveBase = currentPosLiveModel.getLiveBase();
                if (liveBase == null) return;
                // A back image URL shorter than five characters is treated as missing and the
                // plain placeholder is shown instead of the image.
                if (!TextUtils.isEmpty(liveBase.getRoomInforBean().getLiveBackUrl()) && liveBase.getRoomInforBean().getLiveBackUrl().length() >= 5) {
                    ImageUtils.getInstance().loadImage(ivLiveBroadcastGasket, currentPosLiveModel.getLiveRoom().getLiveBackUrl(), R.color.black);
                    ivLiveBroadcastGasket.setVisibility(View.VISIBLE);
                    aliyunRenderView.stop();
                } else {
                    // Both branches stop the player; they differ only in which placeholder becomes
                    // visible.
                    playbackPlaceholder.setVisibility(View.VISIBLE);
                    aliyunRenderView.stop();
                }
            }
        });

        // Updates the anchor name view with the new like count formatted by formatHot and the
        // room's like-enabled flag.
        LiveDataBus.getInstance().with("live_like_number", UniversalLiveNetBean.class).observe(this, universalLiveNetBean -> {
            if (LiveRoomPullActivity.this.isDestroyed() || LiveRoomPullActivity.this.isFinishing()) {
                return;
            }
            if (StringUtils.isEqual(LiveNetUtils.onSuccess, universalLiveNetBean.getType())) {
                Long likeNumber = universalLiveNetBean.getMessage();
                LiveModel currentPosLiveModel = getCurrentPosLiveModel();
                if (currentPosLiveModel == null) return;
                if (currentPosLiveModel.getLiveBase() == null) return;
                // Needs the current room's anchor user to be present, since its name is read
                // without a check.
                currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().setAnchorNameView(currentPosLiveModel.getAnchorUser().getUserName(), TextUtil.formatHot(likeNumber), currentPosLiveModel.getLiveBase().getRoomInforBean().getMlive().isLikeEnable());
            }
        });

        // Shows a new gift dialog for the room in the event and reports the click.
        LiveDataBus.getInstance().with("show_gift_dialog", GetLiveRoomListInforBean.class).observe(this, bean -> {
            if (LiveRoomPullActivity.this.isDestroyed() || LiveRoomPullActivity.this.isFinishing()) {
                return;
            }
            // A new dialog is created for each event; it is not reused across events.
            GiftNewDialog giftNewDialog = new GiftNewDialog(bean);
            giftNewDialog.show(getSupportFragmentManager(), "GiftNewDialog");
            BaseVideoQtTrack.live_gift_button_click(new ConvertQtBean().getLiveRoomListInforBeanToQtBean(bean, bean.getCreator()).setLiveDetailPage().live_positive_pybk_HardParamater());
            // Each show adds another close observer tied to this activity; each one dismisses only
            // the dialog it captured, and only if that dialog is showing.
            LiveDataBus.getInstance().with("close_gift_dialog", Boolean.class).observe(LiveRoomPullActivity.this, aBoolean -> {
                try {
                    if (giftNewDialog == null) return;
                    if (giftNewDialog.getDialog() == null) return;
                    if (giftNewDialog.getDialog().isShowing()) {
                        giftNewDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Starts the float window when the app goes to the background from a template "4" room,
     * provided overlay permission is already granted.
     */
    @Override
    public void onStop() {
        super.onStop();
        // A finishing activity is closing rather than going to the background, so no float window
        // is started.
        if (this.isDestroyed() || this.isFinishing()) return;
        //only when the app went to the background
        if (BaseApplication.getInstance().getLifecycleCallbacks().isOnForeground()) return;
        // Only template "4" rooms continue in a float window; other rooms just stop with the
        // activity.
        if (StringUtils.isEqual("4", typeId)) {
            if (mPIPManager != null && XXPermissions.isGranted(this, "android.permission.SYSTEM_ALERT_WINDOW")) {
                mPIPManager.startFloatWindow();
                mPIPManager.resume();
            }
        }
    }

    /**
     * Schedules two checks on the pager: a 5 second start-up timeout and a 100 millisecond VR
     * set-up.
     */
    @Override
    protected void afterCreate() {
        super.afterCreate();
        // If the loading dialog from perCreate is still showing after 5 seconds, the room is
        // treated as ended.
        vvpRecommend.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (getLoadingDialog() == null) return;
                if (getLoadingDialog() != null && getLoadingDialog().isShowing()) {
                    // startLoading is followed by onLiveAnchorEnd, whose first step calls
                    // stopLoading, so the dialog is dismissed and the end screen is shown.
                    startLoading();
                    onLiveAnchorEnd(LiveStates.Leave);
                }
            }
        }, 5000);
        // VR set-up runs once the first page has had time to lay out; initVr itself does nothing
        // unless VR mode is on.
        vvpRecommend.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (getLoadingDialog() == null) return;
                LiveModel currentPosLiveModel = getCurrentPosLiveModel();
                initVrAliyunVRPlayer(currentPosLiveModel);
                initVr();
            }
        }, 100);
    }

    /**
     * Releases the adapter before the base teardown, then removes bus observers, cancels the like
     * timer and clears shared state.
     */
    @Override
    protected void onDestroy() {
        roomPageAdapter.release();
        super.onDestroy();
        removeObservers();
        // Cancelling does not run onFinish, so any likes still batched at this point are not sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (roomPageAdapter != null) {
            roomPageAdapter.clear();
        }
        // mVideoList is set to null only when it had entries; an empty list is left in place.
        if (CollectionUtil.isNotEmpty(mVideoList)) {
            mVideoList.clear();
            mVideoList = null;
        }
        // The manager's own teardown runs before the reference is dropped.
        if (mPIPManager != null) {
            mPIPManager.onDestroy();
            mPIPManager = null;
        }
    }


    /**
     * Moves the shared render view into the page at position, updates mCurPos and starts that
     * room. istiming true skips resolving the play URL at the end.
     */
    private void startPlay(int position, boolean istiming) {
        // The integral trigger fires on every call, including calls that return early below.
        viewModel.touchOffIntegral(13);
        View currRecyclerViewStub = getCurrRecyclerView(position);
        // No laid-out view at position means nothing changes, including mCurPos.
        if (currRecyclerViewStub == null) return;
        if (position >= mVideoList.size()) return;
        // From here on getCurrentPosLiveModel returns the new room.
        mCurPos = position;
        {
            mPlayerContainer = ViewUtils.findViewById(currRecyclerViewStub, R.id.videoLayFull);
            ivLiveBroadcastGasket = ViewUtils.findViewById(currRecyclerViewStub, R.id.iv_live_broadcast_gasket);
            playbackPlaceholder = ViewUtils.findViewById(currRecyclerViewStub, R.id.playback_placeholder);
            // The render view is detached from the previous page and inserted at index 0 of this
            // page's container, so it sits behind the page's other children.
            UiUtils.removeViewFormParent(aliyunRenderView);
            mPlayerContainer.addView(aliyunRenderView, 0);
            LiveModel currentPosLiveModel = getCurrentPosLiveModel();
            if (currentPosLiveModel == null) return;
            // Updated before the base null check, so typeId follows the page even when its room
            // base is not ready.
            this.typeId = currentPosLiveModel.getLiveRoom().getTplId() + "";
            if (currentPosLiveModel.getLiveBase() == null) return;
            // Clears the right item container before the room is shown again.
            currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().getLLRightItem().removeAllViews();
            // A room base already marked ended shows the end screen but does not return; the room
            // bean's own status is checked separately below.
            if (StringUtils.isEqual("end", currentPosLiveModel.getLiveBase().getRoomInforBean().getStatus())) {
                stopLoading();
                onLiveAnchorEnd(LiveStates.Leave);
            }
            // Orientation comes from the first play URL of the first stream; empty lists throw
            // here. It is corrected later by the video size callback.
            landscape = currentPosLiveModel.getLiveRoom().getVlive().get(0).getPlayUrl().get(0).getLandscape();
            // Ended rooms never resolve a play address.
            if (StringUtils.isEqual("end", currentPosLiveModel.getLiveRoom().getStatus())) {
                return;
            }
            // The launch room, on first play, was prepared in advance, so it is started directly
            // with the "isFirst" marker.
            if (isFirst && StringUtils.isEqual(LiveRoomPullManager.getInstance().getLiveId(), currentPosLiveModel.getLiveRoom().getId())) {
                initPlayer("isFirst");
                return;
            }
            // Posted so the container has its new child laid out before the address is resolved.
            mPlayerContainer.post(() -> {
                if (!istiming)
                    initPlayUrl(currentPosLiveModel);
            });
        }
    }

    /**
     * "isFirst" is a sentinel rather than a URL. It starts the already prepared player. Any other
     * value is prepared with the current landscape, started, and stored in LiveRoomPullManager,
     * where the "publish" event reads it back to resume. Clearing isFirst here lets onResume replay pages
     * from then on.
     */
    private void initPlayer(String url) {
        // Cleared on the first call, whatever URL is passed, so later onResume calls restart
        // playback.
        if (isFirst) {
            isFirst = false;
        }
        // A page change while a delayed start was pending makes the current model the new one, so
        // listeners and start apply to that room.
        if (CollectionUtil.isEmpty(mVideoList)) return;
        LiveModel currentPosLiveModel = getCurrentPosLiveModel();
        if (currentPosLiveModel == null) return;
        if (currentPosLiveModel.getLiveBase() == null) return;

        // Listeners are bound to the current model before starting, so state, error, size and SEI
        // callbacks receive that model.
        initPlayerListener(currentPosLiveModel);
        if (!StringUtils.isEqual("isFirst", url)) {
            prepare(url, landscape);
            LiveRoomPullManager.getInstance().setUrl(url);
        }
        // Start is called in both branches; with the marker it relies on the earlier prepare in
        // the first-room set-up.
        aliyunRenderView.start();
        // The template id is stored next to the URL in the shared manager.
        LiveRoomPullManager.getInstance().setTplId(typeId);
        // Recorded so startPull can delay a start that follows within 800 milliseconds.
        prepareTime = System.currentTimeMillis();
    }

    /**
     * Shows the room views once playback has started
     */
    private void startShowView(LiveModel currentPosLiveModel, LiveBaseImpl currentLiveBase) {
        // VR rooms pass 2 for the corner sign instead of the stream orientation.
        currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().setIvCornerSignChange(currentPosLiveModel.getLiveBase().getRoomInforBean().getWatermarkBean(), currentPosLiveModel.getLiveBase().getRoomInforBean().isVr() ? 2 : landscape, isFullScreen);
        currentPosLiveModel.getLiveBase().Reload();
        setHideAndShowPresentationView(true, currentPosLiveModel);
        initSuccessActivityInformation(currentPosLiveModel, landscape, isFullScreen);
        // Resets history paging to its first state: timestamp "0" and page 1, which
        // onLastTenMessageSuccessV2 reads as a first load.
        currentPosLiveModel.getLiveBase().getRoomInforBean().setDateTimeStamp("0");
        currentPosLiveModel.getLiveBase().getRoomInforBean().setPageNum(1);
        // The first history request always uses page 1 and cursor "0"; the history pull listener
        // continues from the stored cursor afterwards.
        viewModel.getLastTenMessageV2(currentLiveBase.getRoomInforBean().getMlive().getMliveId(), 1, "0");
        currentLiveBase.isRelTarget(isFullScreen);
        // A running room drops its socket manager and joins chat again, so each start opens a
        // fresh chat connection.
        if (StringUtils.isEqual("running", currentLiveBase.getRoomInforBean().getStatus())) {
            currentLiveBase.socketManager = null;
            currentLiveBase.joinRoomIM();
        }

        // Template "4" rooms with a product showcase open the product pop-up with mode 4 once
        // playback starts.
        if (StringUtils.isEqual("4", typeId)) {
            if (currentLiveBase.getRoomInforBean().isStoreShowState()) {
                currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().showBabyPop(4, "");
            }
        }
        // The background is redrawn last, after all room views have been updated.
        liveBackgroundChange(getCurrRecyclerView(mCurPos));
    }

    /**
     * Starts a resolved URL, delaying by 200 milliseconds when the previous prepare was less than
     * 800 milliseconds ago. Empty URLs are ignored.
     */
    private void startPull(final String url) {
        if (this.isDestroyed()) return;
        if (!TextUtils.isEmpty(url)) {
            // Example: a prepare at time t and a call at t plus 300 milliseconds runs at t plus
            // 500; the delay is applied once and not rechecked.
            if (prepareTime + 800 > System.currentTimeMillis()) {
                //delay playback
                final int pos = mCurPos;
                // The delayed start is dropped if the user has moved to another page in the
                // meantime, checked by comparing the saved position with mCurPos.
                aliyunRenderView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pos == mCurPos) {
                            initPlayer(url);
                        }
                    }
                }, 200);
            } else {
                // With enough time since the last prepare the URL starts at once.
                initPlayer(url);
            }
        }
    }

    /**
     * Results go to the current room's base after the base class handles them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the room on screen receives the result; other pages' bases are not told.
        LiveModel currentPosLiveModel = getCurrentPosLiveModel();
        if (currentPosLiveModel != null) {
            currentPosLiveModel.getLiveBase().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns the item view at the given position
     */
    private View getCurrRecyclerView(int position) {
        // The pager's first child is its internal RecyclerView.
        RecyclerView recyclerView = (RecyclerView) vvpRecommend.getChildAt(0);
        // With no layout manager or an empty adapter there is no item view to return.
        if (recyclerView.getLayoutManager() == null || vvpRecommend.getAdapter().getItemCount() == 0) {
            return null;
        }
        // findViewByPosition returns null for positions that are not laid out, which callers treat
        // as "do nothing".
        return recyclerView.getLayoutManager().findViewByPosition(position);
    }

    /**
     * In fullscreen the request rotates back to portrait instead of closing; otherwise quit is
     * tracked when an online count exists and the activity finishes.
     */
    @Override
    public void closeLive() {
        // When isFullScreen is true the ternary always picks portrait.
        if (isFullScreen) {
            setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            LiveModel currentPosLiveModel = getCurrentPosLiveModel();
            if (currentPosLiveModel != null && currentPosLiveModel.getLiveRoom().getRoomData() != null && currentPosLiveModel.getLiveRoom().getRoomData().getOnlineCount() != null) {
                GetLiveRoomListInforBean liveRoom = currentPosLiveModel.getLiveRoom();
                MasterInfoBean creator = currentPosLiveModel.getAnchorUser();
                BuryingUtils.quit_live_click(liveRoom, creator, liveRoom.getRoomData().getOnlineCount() + "", joinCurrentDuration);
            }
            // Finishes even when no quit event was sent.
            finish();
        }
    }


    /**
     * Switches the current room to the live-ended state
     */
    @SuppressLint("WrongConstant")
    private void onLiveAnchorEnd(LiveStates liveStates) {
        {
            // The player stops and loading ends before any room check, so the shared player stops
            // even with an empty feed.
            stopLoading();
            if (aliyunRenderView != null) {
                aliyunRenderView.stop();
            }
            // Without a current room and base there is no overlay to switch, so only the stop
            // above takes effect.
            if (CollectionUtil.isEmpty(mVideoList)) return;
            LiveModel liveModel = getCurrentPosLiveModel();
            if (liveModel == null) return;
            // The end state below is applied to this base and to the LiveModel, so later events
            // see the room as ended.
            LiveBaseImpl liveBase = liveModel.getLiveBase();
            if (liveBase == null) return;
            {
                //disable swiping of the clear-screen layout
                ClearScreenLayout clearScreenLayout = liveBase.getRoomCollecViewDisplay().getCommonView();
                // The existing comment applies: swiping the overlay is blocked so the end screen
                // stays in place.
                if (clearScreenLayout != null) {
                    clearScreenLayout.setNoSwipe(true);
                }
                liveBase.getRoomCollecViewDisplay().setLiveContainsViewVISIBLE();
                if (liveBase.getRoomInforBean() != null) {
                    // The room bean's status becomes "end", which later startPlay calls check to
                    // show the end screen again.
                    liveBase.getRoomInforBean().setStatus("end");
                }
                // The Closed state makes onPositionChanged finish the activity when the overlay is
                // swiped fully away.
                liveModel.setLiveStates(LiveStates.Closed);

                // Only closing does anything: it tracks the quit when an online count exists and
                // finishes the activity. Select and error reset are ignored.
                ILiveEndCallBack iLiveEndCallBack = new ILiveEndCallBack() {
                    @Override
                    public void onSelect(String msg) {
                    }

                    @Override
                    public void onErrorReset() {
                    }

                    @Override
                    public void onClose() {
                        if (liveModel != null && liveModel.getLiveRoom().getRoomData() != null && liveModel.getLiveRoom().getRoomData().getOnlineCount() != null) {
                            GetLiveRoomListInforBean liveRoom = liveModel.getLiveRoom();
                            BuryingUtils.quit_live_click(liveRoom, liveModel.getAnchorUser(), liveRoom.getRoomData().getOnlineCount() + "", LiveRoomPullActivity.this.joinCurrentDuration);
                        }
                        LiveRoomPullActivity.this.finish();
                    }
                };
                // The anchor comes from the room bean's creator, or from the model's anchor user
                // when that creator is null.
                ContainsLiveEndModel containsLiveEndModel =
                        ContainsLiveEndModel.newBuilder()
                                .setLiveEndCallBack(iLiveEndCallBack)
                                .setAnchor(liveBase.getRoomInforBean().getCreator() == null ? liveModel.getAnchorUser() : liveBase.getRoomInforBean().getCreator())
                                .setGetLiveRoomListInforBean(liveModel.getLiveRoom());

                // The end view replaces the overlay contents, and follow, voting and dialogs are
                // updated to match.
                if (liveBase.getRoomCollecViewDisplay() != null) {
                    liveBase.getRoomCollecViewDisplay().showContains(ContainsTypes.ContainsLiveEnd, containsLiveEndModel);
                    liveBase.getRoomCollecViewDisplay().toChange(false);
                    liveBase.isFollowShow();
                    liveBase.mEventVotingHide(false);
                    // Called with true, the value setHideAndShowPresentationView passes when it
                    // hides the player.
                    liveBase.PlayerWillPlay(true);
                    // Any exception from closing dialogs is swallowed so the end screen still
                    // stays up.
                    try {
                        liveBase.mCloseAllDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * progress runs from 0 (overlay shown) to 1 (screen cleared). Page swiping is blocked in between so the
     * overlay drag is not taken by the pager. Fully clearing a Closed room finishes the
     * activity.
     */
    @Override
    public void onPositionChanged(float progress) {
        // In fullscreen, progress is ignored and the pager keeps the swipe setting from
        // SwitchBetweenLandscapeAndPortraitViews.
        if (!isFullScreen) {
            {
                //page swiping is only allowed while the overlay is fully open or closed
                if (progress == 0) {
                    // Fully open overlay: swipes go to the pager again.
                    vvpRecommend.setUserInputEnabled(true);
                } else if (progress == 1.0f) {
                    vvpRecommend.setUserInputEnabled(true);
                    LiveModel currentPosLiveModel = getCurrentPosLiveModel();
                    if (currentPosLiveModel == null) return;
                    // A room already marked Closed by onLiveAnchorEnd finishes the activity when
                    // its overlay is fully cleared.
                    if (currentPosLiveModel.getLiveStates() == LiveStates.Closed) {
                        finish();
                    }

                } else {
                    // Any value strictly between 0 and 1 means the overlay is being dragged, so
                    // pager swipes are blocked.
                    vvpRecommend.setUserInputEnabled(false);
                }
            }
        }
    }

    /**
     * Called from the video size callback once the orientation is known; wires the current page's
     * background, buttons and history paging.
     */
    public void initCurrentLiveRoomInformation(LiveModel currentPosLiveModel) {
        View currRecyclerViewStub = getCurrRecyclerView(mCurPos);
        Logger.t(TAG).i("\u76f4\u64ad\u7c7b\u578b" + typeId);

        // The background comes from the passed model, while the item view comes from mCurPos; both
        // refer to the current page when called from the size callback.
        GetLiveRoomListInforBean.BackgroundBean background = currentPosLiveModel.getLiveRoom().getBackground();
        // Keeps the like animation view of the latest room set up.
        thumbsUpView = currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().getThumbsUpView();
        initHorizontalAndVerticalScreen(currRecyclerViewStub, background, currentPosLiveModel);
    }

    /**
     * landscape  1 = horizontal stream
     * landscape  2 = vertical stream
     */
    private void initHorizontalAndVerticalScreen(View itemView, GetLiveRoomListInforBean.BackgroundBean background, LiveModel liveModel) {
        // The background layout is looked up in the page's item view and passed to the room
        // display with the room's background.
        RelativeLayout rl_bg = ViewUtils.findViewById(itemView, R.id.rl_bg);   //background
        liveModel.getLiveBase().getRoomCollecViewDisplay().setBackground(rl_bg, background);
        // Several controls are looked up inside the clear-screen layout, so they slide away with
        // it.
        ClearScreenLayout commonView = liveModel.getLiveBase().getRoomCollecViewDisplay().getCommonView();
        TextView tqingdynasty = ViewUtils.findViewById(commonView, R.id.tv_qing_dynasty);
        ImageView liveBottomLeft = ViewUtils.findViewById(liveModel.getLiveBase().getRoomCollecViewDisplay().getLiveBottomView(), R.id.btn_tools_gift);      //gift button
        fullscreen = liveModel.getLiveBase().getRoomCollecViewDisplay().getFullscreen();      //fullscreen button
        RelativeLayout rl_content = ViewUtils.findViewById(commonView, R.id.rl_content);
        rl_content.setVisibility(View.VISIBLE);
        // Only running, non-VR rooms get the orientation layout; other rooms keep their current
        // layout.
        if (StringUtils.isEqual("running", liveModel.getLiveRoom().getStatus())) {
            if (!liveModel.getLiveRoom().isVr()) {
                viewAdjustment(liveModel);
            }
        }
        // The gift button follows the room's gift switch.
        if (liveModel.getLiveRoom().getMlive().isGiftEnable()) {
            liveBottomLeft.setVisibility(View.VISIBLE);
        } else {
            liveBottomLeft.setVisibility(View.GONE);
        }
        //toggle fullscreen
        liveModel.getLiveBase().getRoomCollecViewDisplay().getFullscreen().setOnClickListener(new BaseClickListener() {
            // Re-assigned every time the room is set up, replacing any earlier listener on the
            // same button.
            @Override
            protected void onNoDoubleClick(View view) {
                // Requests the opposite orientation; onNewConfigurationChanged then updates the
                // fullscreen state and layout.
                setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });

        // Taps on the content toggle the overlay animation, but only in fullscreen and only for
        // non-VR rooms.
        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // In portrait, taps pass through the instrumentation hooks with no effect.
                if (isFullScreen) {
                    if (!liveModel.getLiveRoom().isVr()) {
                        liveModel.getLiveBase().getRoomCollecViewDisplay().mScreenClickAnimation(mIsShowing);
                        mIsShowing = !mIsShowing;
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        // Reopens the cleared overlay and reports the click for this room.
        tqingdynasty.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (commonView != null) {
                    commonView.open();
                }
                if (liveModel != null) {
                    LiveQuickTrackingUtils.getInstance().LiveExitClearScreenClickQT(LiveRoomPullActivity.this, liveModel.getLiveRoom().getTitle(), liveModel.getLiveRoom().getId(), liveModel.getAnchorUser().getCreatorId(), liveModel.getAnchorUser().getUserName());
                }
            }
        });
        // Pulling the chat list requests older history for this room using the stored page and
        // cursor, then increments the page. The header is closed right away rather than after the
        // response.
        liveModel.getLiveBase().getRoomCollecViewDisplay().getSwipeRefreshLayout().setOnRefreshListener(refreshLayout -> {
            // Paging requires an adapter with at least one message already shown.
            if (liveModel.getLiveBase().getRoomCollecViewDisplay().getLiveMessageAdapter() != null) {
                if (CollectionUtil.isNotEmpty(liveModel.getLiveBase().getRoomCollecViewDisplay().getLiveMessageAdapter().getList())) {
                    // The marker string means the last response had fewer than 20 messages, so no
                    // request is sent.
                    if (StringUtils.isEqual("\u7a7a", liveModel.getLiveBase().getRoomInforBean().getDateTimeStamp())) {
                        liveModel.getLiveBase().getRoomCollecViewDisplay().getSwipeRefreshLayout().closeHeaderOrFooter();
                        return;
                    }
                    // Example: after the first load page is 1 and the cursor is the parsed time,
                    // so the first pull requests page 1 with that cursor and stores page 2.
                    viewModel.getLastTenMessageV2(liveModel.getLiveBase().getRoomInforBean().getMlive().getMliveId(), liveModel.getLiveBase().getRoomInforBean().getPageNum(), liveModel.getLiveBase().getRoomInforBean().getDateTimeStamp());
                    // The page counter rises before the response arrives, whether or not the
                    // request succeeds.
                    liveModel.getLiveBase().getRoomInforBean().setPageNum(liveModel.getLiveBase().getRoomInforBean().getPageNum() + 1);
                }
            }
            // Also closes the header when the adapter or its list is empty.
            liveModel.getLiveBase().getRoomCollecViewDisplay().getSwipeRefreshLayout().closeHeaderOrFooter();
        });
    }

    /**
     * Only horizontal streams change isFullScreen; for vertical or unknown streams the flag keeps
     * its value but views and background are still refreshed.
     */
    private void onNewConfigurationChanged(@NonNull Configuration newConfig) {
        //only horizontal streams switch to fullscreen
        if (landscape == 1) {
            // A fresh metrics object is filled by the layout helpers from the default display.
            DisplayMetrics dm = new DisplayMetrics();
            // Example: a horizontal stream rotated to landscape sets isFullScreen and resizes the
            // container to the whole screen.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isFullScreen = true;
                transverseChange(dm);

            } else {
                // Rotating back to portrait restores the 16:9 portrait layout.
                isFullScreen = false;
                verticalScreenChange(dm);
            }
        }
        // Views are refreshed for every orientation change, including ones that left isFullScreen
        // unchanged.
        SwitchBetweenLandscapeAndPortraitViews();
        liveBackgroundChange(getCurrRecyclerView(mCurPos));
    }

    /**
     * Reuses the room's cached pull address when it has not expired, otherwise queries a new one;
     * then shows the room's pop-up if it has one.
     */
    private void initPlayUrl(LiveModel currentPosLiveModel) {
        // The last transcode entry is the one used, both for the expiry check and for the URL.
        if (currentPosLiveModel.getLiveRoom().getGetPullAddressBean() != null) {
            int size = currentPosLiveModel.getLiveRoom().getGetPullAddressBean().getTransCode().size();
            // An entry with no expiry time is treated as expired and triggers a new query.
            if (currentPosLiveModel.getLiveRoom().getGetPullAddressBean().getTransCode().get(size - 1).getExpireTime() != null && TimeUtil.millis() < currentPosLiveModel.getLiveRoom().getGetPullAddressBean().getTransCode().get(size - 1).getExpireTime()) {
                startPull(currentPosLiveModel.getLiveRoom().getGetPullAddressBean().getTransCode().get(size - 1).getM3u8Url());
            } else {
                // An expired cached address is replaced through the same query used when no
                // address is cached.
                queryTheStartOfLiveStream(currentPosLiveModel);
            }
        } else {
            queryTheStartOfLiveStream(currentPosLiveModel);
        }
        // Runs regardless of which branch resolved the address.
        if (currentPosLiveModel.getLiveRoom() != null && currentPosLiveModel.getLiveRoom().isHasPopUp()) {
            handlerPopUps(currentPosLiveModel.getLiveRoom());
        }
    }

    /**
     * Queries the pull stream address of the given room and starts playback
     */
    @SuppressLint("WrongConstant")
    public void queryTheStartOfLiveStream(LiveModel liveModel) {
        // Ended rooms and rooms without a stream are skipped with no request.
        if ("end".equals(liveModel.getLiveRoom().getStatus())) {
            return;
        }

        // The first stream's id is sent with the template id, room id and creator's user id.
        if (CommonUtil.isEmpty(liveModel.getLiveRoom().getVlive())) {
            return;
        }
        // The request is asynchronous; the room passed in is captured, so a slow reply still
        // starts playback through startPull, whose delayed path checks mCurPos.
        LiveNetUtils.getInstance().sendQueryVLivePullStream(liveModel.getLiveRoom().getTplId() + "", liveModel.getLiveRoom().getVlive().get(0).getVliveId() + "", liveModel.getLiveRoom().getId() + "", liveModel.getLiveRoom().getCreator().getUserId(), new BaseObserver<GetPullAddressBean>() {
            // Special codes show the message and move to the end screen; code 898 also marks the
            // room ended so later startPlay calls skip it.
            @Override
            protected void dealSpecialCode(int code, String msg) {
                ToastUtils.showShort(msg);
                // The status is set before onLiveAnchorEnd runs.
                if (code == 898) {
                    liveModel.getLiveRoom().setStatus("end");
                }
                onLiveAnchorEnd(LiveStates.Leave);
                // A general error code additionally opens the global dialog; other codes show the
                // message a second time as a toast.
                if (code == ContentBean.CODE_GENERAL_ERROR) {
                    showGlobalGeneralDialog(msg);
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            // An empty transcode list means there is nothing to play, so the room goes to the end
            // screen.
            @Override
            public void onSuccess(GetPullAddressBean currentGetPullAddressBean) {
                // A null list is treated the same as an empty one.
                if (CollectionUtil.isEmpty(currentGetPullAddressBean.getTransCode())) {
                    onLiveAnchorEnd(LiveStates.Leave);
                    return;
                }
                {
                    // The last entry's m3u8 URL is played, matching the cached path in
                    // initPlayUrl.
                    int size = currentGetPullAddressBean.getTransCode().size();
                    if (CollectionUtil.isNotEmpty(currentGetPullAddressBean.getTransCode())) {
                        startPull(currentGetPullAddressBean.getTransCode().get(size - 1).getM3u8Url());
                    }
                }
            }

            // Network or parse errors show the message and move to the end screen.
            @Override
            protected void _onError(String message) {
                ToastUtils.showShort(message);
                onLiveAnchorEnd(LiveStates.Leave);
            }
        });
    }

    /**
     * Back in fullscreen rotates to portrait; otherwise quit is tracked when an online count
     * exists and normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        // The ternary always picks portrait here because isFullScreen is true.
        if (isFullScreen) {
            setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            LiveModel currentPosLiveModel = getCurrentPosLiveModel();
            if (currentPosLiveModel != null && currentPosLiveModel.getLiveRoom().getRoomData() != null && currentPosLiveModel.getLiveRoom().getRoomData().getOnlineCount() != null) {
                GetLiveRoomListInforBean liveRoom = currentPosLiveModel.getLiveRoom();
                MasterInfoBean creator = currentPosLiveModel.getAnchorUser();
                BuryingUtils.quit_live_click(liveRoom, creator, liveRoom.getRoomData().getOnlineCount() + "", joinCurrentDuration);
            }
            // Runs whether or not the quit event was sent.
            super.onBackPressed();
        }
    }


    /**
     * Pushes isFullScreen into the current room's bean and views, and locks the pager and load
     * more while fullscreen.
     */
    public void SwitchBetweenLandscapeAndPortraitViews() {
        LiveModel currentPosLiveModel = getCurrentPosLiveModel();
        if (currentPosLiveModel != null) {
            // Stored on the room bean so room components that read the bean see the current
            // fullscreen state.
            currentPosLiveModel.getLiveBase().getRoomInforBean().setFullScreen(isFullScreen);
            currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().topChangeFullScreen(isFullScreen);
            currentPosLiveModel.getLiveBase().mEventVotingHide(!isFullScreen);
            currentPosLiveModel.getLiveBase().isFollowShow();
            currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().getBabyHelper().mBabyPopHide(!isFullScreen, null);
            currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().setLivethumbsUpViewChange(currentPosLiveModel.getLiveBase().getRoomInforBean().getStatus(), currentPosLiveModel.getLiveBase().getRoomInforBean().getMlive().isLikeEnable(), currentPosLiveModel.getLiveBase().getRoomInforBean().getLikeStyle());
            currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().getFullscreen().setImageResource(isFullScreen ? R.mipmap.dkplayer_ic_action_fullscreen_exit : R.mipmap.icon_fullscreen);
            // In fullscreen the pager takes no swipes, so the user cannot leave the room without
            // rotating back.
            vvpRecommend.setUserInputEnabled(!isFullScreen);
            smartRefreshLayout.setEnableLoadMore(!isFullScreen);
            // VR rooms pass 2 for the corner sign, as in startShowView.
            currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().setIvCornerSignChange(currentPosLiveModel.getLiveBase().getRoomInforBean().getWatermarkBean(), currentPosLiveModel.getLiveBase().getRoomInforBean().isVr() ? 2 : landscape, isFullScreen);
            currentPosLiveModel.getLiveBase().isRelTarget(isFullScreen);
        }
    }

    /**
     * Lays out the player for the current stream orientation
     */
    private void viewAdjustment(LiveModel liveModel) {
        // Horizontal streams get either the full-screen layout or a 16:9 band below a fixed top
        // margin; vertical streams fill the page; any other value leaves the layout alone.
        if (landscape == 1) {
            if (mPlayerContainer != null) {
                // isFullScreen can already be true if the room is set up while the device is in
                // landscape.
                if (isFullScreen) {
                    DisplayMetrics dm = new DisplayMetrics();
                    transverseChange(dm);
                } else {
                    // The band height is playViewHeight cast to int, with the gasket and
                    // placeholder given the same size and margin so they cover the player exactly.
                    UiUtils.setWH(mPlayerContainer, ViewGroup.LayoutParams.MATCH_PARENT, (int) playViewHeight);
                    UiUtils.setTopMargin(mPlayerContainer, getResources().getDimensionPixelSize(R.dimen.rmrb_dp200));
                    UiUtils.setWH(ivLiveBroadcastGasket, ViewGroup.LayoutParams.MATCH_PARENT, (int) playViewHeight);
                    UiUtils.setWH(playbackPlaceholder, ViewGroup.LayoutParams.MATCH_PARENT, (int) playViewHeight);
                    UiUtils.setTopMargin(ivLiveBroadcastGasket, getResources().getDimensionPixelSize(R.dimen.rmrb_dp200));
                    UiUtils.setTopMargin(playbackPlaceholder, getResources().getDimensionPixelSize(R.dimen.rmrb_dp200));
                    UiUtils.setTopMargin(liveModel.getLiveBase().getRoomCollecViewDisplay().getFullscreen(), getResources().getDimensionPixelSize(R.dimen.rmrb_dp375));
                }
                // Horizontal streams use the chat height for the band layout in both portrait and
                // fullscreen.
                liveModel.getLiveBase().getRoomCollecViewDisplay().toLiveChatRVChangeHeight(true);
                liveModel.getLiveBase().getRoomCollecViewDisplay().getFullscreen().setVisibility(View.VISIBLE);
            }
        }
        // Vertical layout applies only when the container exists, the same guard as the horizontal
        // case.
        if (landscape == 2) {
            if (mPlayerContainer != null) verticalScreenAndVerticalScreenFlow(liveModel);
        }
    }

    /**
     * Fills the page with the player, gasket and placeholder, hides the fullscreen button and uses
     * the other chat height.
     */
    public void verticalScreenAndVerticalScreenFlow(LiveModel liveModel) {
        liveModel.getLiveBase().getRoomCollecViewDisplay().getFullscreen().setVisibility(View.INVISIBLE);
        // Margins are reset to 0 so a page that was laid out as horizontal before loses its top
        // offset.
        UiUtils.setWH(mPlayerContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        UiUtils.setTopMargin(mPlayerContainer, 0);
        UiUtils.setWH(ivLiveBroadcastGasket, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        UiUtils.setWH(playbackPlaceholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        UiUtils.setTopMargin(ivLiveBroadcastGasket, 0);
        UiUtils.setTopMargin(playbackPlaceholder, 0);
        liveModel.getLiveBase().getRoomCollecViewDisplay().toLiveChatRVChangeHeight(false);
    }


    /**
     * Switches the player to fullscreen landscape
     */
    public void transverseChange(DisplayMetrics dm) {
        // Reads the current display size, which is the landscape size after rotation.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeigh = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        Logger.t(TAG).e("screenHeigh" + screenHeigh + isFullScreen);
        Logger.t(TAG).e("screenWidth" + screenWidth);
        if (mPlayerContainer != null) {
            // The container gets exact pixel sizes, while the gasket and placeholder match their
            // parent.
            UiUtils.setWH(mPlayerContainer, screenWidth, screenHeigh);
            UiUtils.setTopMargin(mPlayerContainer, 0);
            UiUtils.setWH(ivLiveBroadcastGasket, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            UiUtils.setWH(playbackPlaceholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            UiUtils.setTopMargin(ivLiveBroadcastGasket, 0);
            UiUtils.setTopMargin(playbackPlaceholder, 0);
        }
        // The fullscreen button is placed a fixed height above the bottom of the screen.
        UiUtils.setTopMargin(fullscreen, screenHeigh - getResources().getDimensionPixelSize(R.dimen.rmrb_dp80));
        // Devices flagged by isStrangePhone keep the status and navigation bars.
        if (!ToolsUtil.isStrangePhone()) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Immersive sticky hides the status and navigation bars while letting a swipe show
            // them briefly.
            mPlayerContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Switches the player back to the portrait layout
     */
    public void verticalScreenChange(DisplayMetrics dm) {
        // The metrics are read and logged; the layout below uses the portrait band values rather
        // than these sizes.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeigh = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        Logger.t(TAG).e("screenHeigh" + screenHeigh + isFullScreen);
        Logger.t(TAG).e("screenWidth" + screenWidth);
        if (mPlayerContainer != null) {
            // Restores the same band layout as viewAdjustment's portrait branch, including the
            // fullscreen button margin.
            UiUtils.setWH(mPlayerContainer, ViewGroup.LayoutParams.MATCH_PARENT, (int) playViewHeight);
            UiUtils.setTopMargin(mPlayerContainer, getResources().getDimensionPixelSize(R.dimen.rmrb_dp200));
            UiUtils.setWH(ivLiveBroadcastGasket, ViewGroup.LayoutParams.MATCH_PARENT, (int) playViewHeight);
            UiUtils.setWH(playbackPlaceholder, ViewGroup.LayoutParams.MATCH_PARENT, (int) playViewHeight);
            UiUtils.setTopMargin(ivLiveBroadcastGasket, getResources().getDimensionPixelSize(R.dimen.rmrb_dp200));
            UiUtils.setTopMargin(playbackPlaceholder, getResources().getDimensionPixelSize(R.dimen.rmrb_dp200));
            UiUtils.setTopMargin(fullscreen, getResources().getDimensionPixelSize(R.dimen.rmrb_dp375));
            // Window and system UI flags are restored only when the container exists.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mPlayerContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Counts a like for the current room and batches the send through the timer; not logged in
     * goes to one-key login instead.
     */
    public void mLiveLikeClick() {
        // Nothing is counted before login.
        if (checkLogin()) {
            if (getCurrentPosLiveModel() == null) return;
            GetLiveRoomListInforBean currentLiveRoomInforBean = getCurrentPosLiveModel().getLiveRoom();
            // Rooms with likes disabled ignore the click, including the integral trigger and
            // tracking.
            if (!currentLiveRoomInforBean.getMlive().isLikeEnable()) {
                return;
            }
            // Pending likes for another room are flushed at once. Example: 3 likes on room A, then
            // a click in room B sends 3 to A, resets the count, and the next branch starts a batch
            // for B.
            if (thumbsUpCount > 0 && !StringUtils.isEqual(likeRoomId, currentLiveRoomInforBean.getId())) {
                countDownTimer.cancel();
                countDownTimer.onFinish();
            }
            // A new batch records the room and starts the five second timer; later clicks in the
            // same batch only add to the count.
            if (thumbsUpCount == 0) {
                likeRoomId = currentLiveRoomInforBean.getId();
                countDownTimer.start();
            }
            // Counted before tracking, so the reported like_count includes this click.
            thumbsUpCount++;
            // The like integral fires on every accepted click, not once per batch.
            viewModel.touchOffIntegral(10);
            if (currentLiveRoomInforBean.getCreator() != null) {
                ConvertQtBean convertQtBean = new ConvertQtBean();
                // The cumulative count of this batch and the page index are sent with the like
                // event.
                convertQtBean.like_count = thumbsUpCount + "";
                convertQtBean.position = mCurPos + "";
                convertQtBean.getLiveRoomListInforBeanToQtBean(currentLiveRoomInforBean, currentLiveRoomInforBean.getCreator()).setLiveDetailPage();
                convertQtBean.like_click_HardParamater();
                BaseUserActionQtTrack.like_click(convertQtBean);
            }
        } else {
            // Not logged in: the click opens login and is not counted.
            ProcessUtils.toOneKeyLoginActivity();
        }
    }

    /**
     * Requests the next list page when online; the footer closes at once without waiting for the
     * response.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Offline, pageNum is not incremented, so the next attempt asks for the same page.
        if (!NetworkUtils.isNetAvailable(this)) {
            ToastUtils.showShort(R.string.network_error_tips);
            smartRefreshLayout.closeHeaderOrFooter();
            return;
        }
        // Incremented away from 1, so the response is appended.
        pageNum++;
        // No current room means no request, although the page number has already advanced.
        if (getCurrentPosLiveModel() != null) {
            if (isPersonalHomepage) {
                viewModel.getHomeownerLiveList();
            } else {
                viewModel.getRecommendedLiveListInfo(LiveRoomPullManager.getInstance().getLiveId());
            }
        }
        // Closing right away means the footer never shows progress for the request.
        smartRefreshLayout.closeHeaderOrFooter();
    }

    /**
     * Replaces the feed: pageNum 1 makes the list callback clear and rebuild, then play the
     * current position.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (!NetworkUtils.isNetAvailable(this)) {
            ToastUtils.showShort(R.string.network_error_tips);

            smartRefreshLayout.closeHeaderOrFooter();
            return;
        }
        // The value 1 is what makes the list callback replace instead of append.
        pageNum = 1;
        // Both branches send the same request; the first entry's presence does not change it.
        if (CollectionUtil.isNotEmpty(mVideoList) && mVideoList.get(0) != null) {
            if (isPersonalHomepage) {
                viewModel.getHomeownerLiveList();
            } else {
                viewModel.getRecommendedLiveListInfo(LiveRoomPullManager.getInstance().getLiveId());
            }
        } else {
            if (isPersonalHomepage) {
                viewModel.getHomeownerLiveList();
            } else {
                viewModel.getRecommendedLiveListInfo(LiveRoomPullManager.getInstance().getLiveId());
            }
        }
        // The header closes immediately, before the response arrives.
        smartRefreshLayout.closeHeaderOrFooter();
        // The first page's player is hidden until the rebuilt feed starts playing.
        if (CollectionUtil.isEmpty(mVideoList)) return;
        LiveModel currentPosLiveModel = mVideoList.get(0);
        if (currentPosLiveModel == null) return;
        if (currentPosLiveModel.getLiveBase() == null) return;
        // Hides the player of the first page, not of the current one.
        setHideAndShowPresentationView(false, currentPosLiveModel);
    }

    /**
     * Shows or hides the player and the room overlay views
     *
     * @param isHidePresentationView true to show the player
     */
    public void setHideAndShowPresentationView(boolean isHidePresentationView, LiveModel currentPosLiveModel) {
        // true shows the player and overlay; false hides the player. Nothing happens with an empty
        // feed.
        if (CollectionUtil.isEmpty(mVideoList)) return;
        // The container and fullscreen button change in every orientation; the room views below
        // only in portrait.
        mHidePresentationView(isHidePresentationView, currentPosLiveModel);
        // In fullscreen the room views keep their state, so toggling here does not fight the
        // landscape layout.
        if (!isFullScreen) {
            Logger.t("LiveRoomPullActivity").e("topView \u662f\u5426\u5c55\u793a\u51fa\u6765  mCurPos==" + mCurPos);
            // The default thumbnail, player placeholder and voting stub get the inverse of the
            // flag, so the thumbnail shows while the player is hidden.
            currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().setRoomDefaultThumb(!isHidePresentationView);
            currentPosLiveModel.getLiveBase().PlayerWillPlay(!isHidePresentationView);
            currentPosLiveModel.getLiveBase().PlayemStubViewEventVoting(isHidePresentationView);
            currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().toChange(isHidePresentationView);
            currentPosLiveModel.getLiveBase().isFollowShow();
        }
    }

    /**
     * Shows or hides the player container and the fullscreen button
     */
    public void mHidePresentationView(boolean isHide, LiveModel currentPosLiveModel) {
        // Showing fades the container in over the fade_in_1000 animation only if it was not
        // visible; hiding makes it invisible, which keeps its layout space.
        if (isHide) {

            // Skipping an already visible container avoids replaying the fade on every call.
            if (mPlayerContainer.getVisibility() != View.VISIBLE) {
                // The animation is attached and then the view is made visible, so it plays as the
                // container appears.
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_1000);
                mPlayerContainer.setAnimation(animation);
                mPlayerContainer.setVisibility(View.VISIBLE);
            }
            //horizontal stream
            if (landscape == 1) {
                // For horizontal non-VR rooms whose fullscreen button is hidden, the overlay
                // animation runs with the show flag so the button returns.
                if (currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().getFullscreen() != null) {
                    if (currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().getFullscreen().getVisibility() != View.VISIBLE) {
                        if (!currentPosLiveModel.getLiveRoom().isVr()) {
                            currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().mScreenClickAnimation(isHide);
                        }
                    }
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the container's size, so the player can reappear
            // without a new layout.
            if (mPlayerContainer.getVisibility() != View.INVISIBLE) {
                mPlayerContainer.setVisibility(View.INVISIBLE);
            }
            // The fullscreen button is hidden for non-VR rooms; VR rooms keep theirs.
            if (currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().getFullscreen() != null) {
                if (!currentPosLiveModel.getLiveRoom().isVr()) {
                    currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().getFullscreen().setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Returns the LiveModel at the current position
     */
    public LiveModel getCurrentPosLiveModel() {
        // Returns null for an empty or null list and for an mCurPos outside it; callers depend on
        // this instead of checking the index themselves.
        if (CollectionUtil.isNotEmpty(mVideoList)) {
            // mCurPos can point past the end after the list was cleared and rebuilt shorter.
            if (mCurPos >= 0 && mCurPos < mVideoList.size()) {
                return mVideoList.get(mCurPos);
            }
        }
        return null;
    }

    /**
     * Removes this activity's observers from every key observed in initViewModel, including the
     * close_gift_dialog key added by each gift dialog.
     */
    private void removeObservers() {
        LiveDataBus.getInstance().with("cancel_follow_click", String.class).removeObservers(this);
        LiveDataBus.getInstance().with("live_qing_dynasty", UniversalLiveNetBean.class).removeObservers(this);
        LiveDataBus.getInstance().with("event_suspension_init", UniversalLiveNetBean.class).removeObservers(this);
        LiveDataBus.getInstance().with("live_audience_vote", UniversalLiveNetBean.class).removeObservers(this);
        LiveDataBus.getInstance().with("live_event_voting", UniversalLiveNetBean.class).removeObservers(this);
        LiveDataBus.getInstance().with("live_event_commerce_switch", String.class).removeObservers(this);
        LiveDataBus.getInstance().with("live_like_number", UniversalLiveNetBean.class).removeObservers(this);
        LiveDataBus.getInstance().with("live_loading_timebury", Long.class).removeObservers(this);
        LiveDataBus.getInstance().with("live_barrage_enable", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().with("live_online_users", Long.class).removeObservers(this);
        LiveDataBus.getInstance().with("live_event_publish", LIveGasketBean.class).removeObservers(this);
        LiveDataBus.getInstance().with("live_user_over_live", String.class).removeObservers(this);
        LiveDataBus.getInstance().with("close_gift_dialog", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().with("show_gift_dialog", GetLiveRoomListInforBean.class).removeObservers(this);
        LiveDataBus.getInstance().with("live_like", Boolean.class).removeObservers(this);
    }

    /**
     * Loss of network opens the network error page on top of this activity, which keeps running
     * underneath.
     */
    @Override
    public void onNetUnConnected() {
        super.onNetUnConnected();
        // The intent carries no extras; the error page gets no room details.
        Intent intent = new Intent(this, NetWorkErrorActivity.class);
        startActivity(intent);
    }

    /**
     * VR mode locks the feed to the launch room by turning off refresh, load more, pager swipes
     * and overscroll, then wires the VR controls after a short delay.
     */
    public void initVr() {
        // Outside VR mode nothing is changed, so the refresh layout keeps the settings from
        // initRefresh.
        if (LiveRoomPullManager.getInstance().isVR()) {
            // Called from both onResume and afterCreate, so these settings are applied again on
            // each resume.
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
            // With pager input off the user cannot leave the VR room by swiping.
            vvpRecommend.setUserInputEnabled(false);
            smartRefreshLayout.setEnableOverScrollDrag(false);
            smartRefreshLayout.setEnableScrollContentWhenRefreshed(false);
            smartRefreshLayout.setEnableOverScrollBounce(false);
            // The 300 millisecond delay gives the page and VR player time to exist before they are
            // wired.
            vvpRecommend.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Loading stops before the destroy check, so the dialog is dismissed even when
                    // the rest is skipped.
                    stopLoading();
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    // The loading dialog object must exist; otherwise the VR controls are not
                    // wired.
                    if (getLoadingDialog() == null) return;
                    LiveModel currentPosLiveModel = getCurrentPosLiveModel();
                    currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().setVrChange(new BaseClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            closeLive();
                        }
                    });
                    // The overlay receives the VR player so its controls act on it.
                    currentPosLiveModel.getLiveBase().getRoomCollecViewDisplay().setAliVRPlayer(mAliyunVRPlayer);
                }
            }, 300);
        }
    }


    /**
     * Player state handling shared with the base class; the code paths here depend only on states
     * 3 and 7.
     */
    @Override
    public void setOnStateChangedListener(int i,LiveModel liveModel) {
        // The base class runs first; nothing happens here without a room base.
        super.setOnStateChangedListener(i, liveModel);
        LiveBaseImpl liveBase = liveModel.getLiveBase();
        if(liveBase == null)return;
        // Playback start resets the join time, enables SEI handling, shows the room views and
        // hides whichever placeholder covered the player.
        if (i == 3) {
            //started
            joinCurrentDuration = TimeUtil.millis();
            // SEI data is handled only while the last reported state is started.
            isPlay = true;
            // Room views appear only after this state, which is why overlays stay hidden until
            // playback really starts.
            startShowView(liveModel, liveBase);
            // The gasket and placeholder shown by the publish-done event are hidden again when
            // playback resumes.
            if (ivLiveBroadcastGasket.getVisibility() == View.VISIBLE) {
                ivLiveBroadcastGasket.setVisibility(View.GONE);
            }

            if (playbackPlaceholder.getVisibility() == View.VISIBLE) {
                playbackPlaceholder.setVisibility(View.GONE);
            }
        } else {
            // Every other state turns SEI handling off.
            isPlay = false;
        }


        // The error state also moves the room to the end screen.
        if (i == 7) {
            //error
            onLiveAnchorEnd(LiveStates.Leave);
        }
        // Loading stops on every state report, not only on start.
        stopLoading();
        Logger.t(TAG).e("\u64ad\u653e\u7684url\u6570\u636e  " + LiveRoomPullManager.getInstance().getUrl());
    }

    /**
     * Errors are classified by the base class; type "1" ends the room and other types are ignored
     * here.
     */
    @Override
    public void setOnErrorListener(ErrorInfo errorInfo,LiveModel liveModel) {
        super.setOnErrorListener(errorInfo, liveModel);
        // The base class has already handled the error before it is classified here.
        String errorType = errorInfoJudgmentType(errorInfo);
        if (StringUtils.isEqual("1", errorType)) {    //live ended
            onLiveAnchorEnd(LiveStates.Leave);
        }
    }

    /**
     * Reconciles the declared orientation with the real frame size, sets the scale mode and then
     * sets up the room views.
     */
    @Override
    public void setOnVideoSizeChangedListener(int width, int height,LiveModel liveModel) {
        super.setOnVideoSizeChangedListener(width, height, liveModel);
        // A declared horizontal stream with a taller frame keeps landscape 1 but switches to fit
        // so the whole frame shows.
        if (landscape == 1) {
            // Only a strictly taller frame takes this branch; a square frame falls through to the
            // size rule below.
            if (width < height) {
                aliyunRenderView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                initCurrentLiveRoomInformation(liveModel);
                return;
            }
        }


        // A declared vertical stream with a wider frame keeps landscape 2 and fills the view.
        if (landscape == 2) {
            if (width > height) {
                aliyunRenderView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                initCurrentLiveRoomInformation(liveModel);
                return;
            }
        }
        // Otherwise the frame decides: wider means horizontal and fit, anything else, including
        // square, means vertical and fill. Example: a 1920 by 1080 frame sets landscape 1.
        if (width > height) {
            landscape = 1;  //horizontal
            aliyunRenderView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        } else {
            // A square frame is treated as vertical.
            landscape = 2;
            aliyunRenderView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        }
        // Room view set-up always runs, on each of the three paths.
        initCurrentLiveRoomInformation(liveModel);
    }


    /**
     * Handles SEI data of the stream
     */
    @Override
    public void setOnSeiDataListener(int i, byte[] bytes,LiveModel liveModel) {
        // Parses stream SEI as JSON for the room's template: template "1" toggles multi-stream
        // info, template "4" with a product showcase drives product pop-ups.
        super.setOnSeiDataListener(i, bytes, liveModel);
        // SEI before playback start or after any other state is dropped.
        if (!isPlay) return;
        // If no closing brace is present lastIndex is -1 and the text below becomes empty.
        int lastIndex = aliyunRenderView.ProgramAnaly(bytes).lastIndexOf("}");
        String string = aliyunRenderView.ProgramAnaly(bytes).substring(0, lastIndex + 1);   //strip trailing garbage
        Logger.t(TAG).e("SEI\u589e\u5f3a\u8865\u5145\u534f\u8baejson" + i + "=====" + string);
        // The model is checked after logging, so the payload is logged even when it is not used.
        if (liveModel == null) return;

        // Both branches below require SEI type 5.
        if (i == 5 && StringUtils.isEqual("1", liveModel.getLiveRoom().getTplId() + "")) {
            SeiBean seiBean = GsonUtils.fromJson(string, SeiBean.class);
            if (seiBean == null) return;
            if (seiBean.getStream() == null) return;
            // Two or more streams show the extra stream info for the current room; fewer clear it
            // with false and an empty string.
            if (seiBean.getStream().size() >= 2) {
                initLianMaiPersonalInformation(getCurrentPosLiveModel());
            } else {
                // The clear call goes to the model passed in, while the show call above uses the
                // current room.
                liveModel.getLiveBase().getRoomCollecViewDisplay().initLianMaiPersonalInformation(false, "");
            }
        }
        /**
         * Product explanation events
         */
        if (i == 5 && StringUtils.isEqual("4", liveModel.getLiveRoom().getTplId() + "")) {
            // Product events apply only when the room's showcase state is on; the payload needs a
            // stream list and a typed data section.
            if (liveModel.getLiveRoom().isStoreShowState()) {
                SeiBean seiBean = GsonUtils.fromJson(string, SeiBean.class);
                if (seiBean == null) return;
                if (seiBean.getStream() == null) return;
                if (seiBean.getUdd() == null) return;
                if (seiBean.getUdd().getSeiType() == null) return;
                String seiType = seiBean.getUdd().getSeiType();
                // Each known type maps to a product view call with its own mode number and the
                // payload data; unknown types are ignored.
                switch (seiType) {
                    // This type refreshes the product pocket and uses no payload data.
                    case "FLUSH_LIVE_GOODS":

                        liveModel.getLiveBase().getRoomCollecViewDisplay().showBabyPocket(1);
                        break;
                    case "POP_LIVE_GOODS":

                        liveModel.getLiveBase().getRoomCollecViewDisplay().showBabyPop(1, seiBean.getUdd().getData());

                        break;
                    case "FLUSH_POPING_LIVE_GOODS":

                        liveModel.getLiveBase().getRoomCollecViewDisplay().showBabyPop(3, seiBean.getUdd().getData());

                        break;
                    case "CANCEL_POP_LIVE_GOODS":

                        liveModel.getLiveBase().getRoomCollecViewDisplay().showBabyPop(2, seiBean.getUdd().getData());

                        break;
                }
            }
        }
    }

    /**
     * Every touch is passed to gesture instrumentation before normal dispatch; the return value
     * comes from normal dispatch alone.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}

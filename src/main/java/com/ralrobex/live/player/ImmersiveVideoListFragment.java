/*
 * Shows an immersive, page-by-page list of short videos inside an AliyunListPlayerView. On the
 * default path it pulls batches of recommended videos through ShortVideoViewModel; when the route
 * parameter is_live_back is "1" it instead loads one live-review detail through
 * LiveReviewViewModel and turns it into a single playable item. Both results arrive in listener
 * objects, which feed URLs and items to the player view and fetch per-item follow, like/collect
 * and count data through AppointmentDetailViewModel. mVideoBeanList mirrors the player's items by
 * position, and positionNum tracks the page on screen. Opening the comment sheet shifts and scales
 * the video to make room, and LiveDataBus events drive full-screen switching, login refresh,
 * popups and integral reporting.
 */
package com.ralrobex.live.player;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.animation.ValueAnimator;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.aliyun.render.AliyunVRConfigBundle;
import com.aliyun.render.constant.AliyunVRMode;
import com.aliyun.vr.AliVRPlayer;
import com.aliyun.vr.AliVRPlayerFactory;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.comment.CommentSheetDialog;
import com.ralrobex.baseinteract.comment.InputCommentTextDialog;
import com.ralrobex.baseinteract.listen.ICommentDataNewListener;
import com.ralrobex.baseinteract.viewmodel.CommentViewModel;
import com.ralrobex.baseinteract.viewmodel.EventDetailsViewModel;
import com.ralrobex.baseinteract.viewmodel.MyFollowListViewModel;
import com.ralrobex.common.LiveRoomPullManager;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.listener.IUserTouchOffIntegralListener;
import com.ralrobex.common.utils.CommonUtil;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.widget.RefreshLoadingView;
import com.ralrobex.component.ui.advert.AdvertViewManager;
import com.ralrobex.component.ui.pop.PopUpsUtils;
import com.ralrobex.entity.custom.comp.PopUpsBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.integral.IntegralBuriedBean;
import com.ralrobex.entity.response.BatchVideoItemBean;
import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.CommentStatusBean;
import com.ralrobex.entity.response.CovertCommentBean;
import com.ralrobex.entity.response.DisplayWorkInforBean;
import com.ralrobex.entity.response.LiveReviewDetailBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.ShortVideoCollectAndLikeBean;
import com.ralrobex.entity.response.ShortVideoFollowBean;
import com.ralrobex.entity.response.VideoActivityBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.kittools.deviceinfomodel.ScreenUtils;
import com.ralrobex.kittools.image.ToolsUtil;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.live.R;
import com.ralrobex.live.activitysubject.ActivitySubjectDialog;
import com.ralrobex.live.player.adapter.AliyunRecyclerViewAdapter;
import com.ralrobex.live.player.listen.CommentDialogListExpandedAndCollapsedListener;
import com.ralrobex.live.player.listen.IShortVideoDataListener;
import com.ralrobex.live.player.view.AliyunListPlayerView;
import com.ralrobex.live.player.viewmodel.ShortVideoViewModel;
import com.ralrobex.live.room.listen.ILiveReviewListener;
import com.ralrobex.live.room.listen.IUserCollectAndLikeListener;
import com.ralrobex.live.room.listen.IUserFollowListener;
import com.ralrobex.live.room.listen.IUserOtherStaticNumListener;
import com.ralrobex.live.room.viewmodel.AppointmentDetailViewModel;
import com.ralrobex.live.room.viewmodel.LiveReviewViewModel;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.player.widget.AliyunScreenMode;
import com.ralrobex.player.widget.RecyclerViewEmptySupport;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.AppContext;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Fragment reached through an ARouter path. initView must run first because every later step reads
 * mListPlayerView, and mVideoBeanList must stay index-aligned with the player's adapter, since
 * positionNum and the status callbacks address items by that shared index.
 */
@NBSInstrumented
@Route(path = RouterConstants.PATH_MODULE_IMMERSIVE_VIDEO_FRAGMENT)
public class ImmersiveVideoListFragment extends BaseLazyFragment {

    private static final String TAG = "ImmersiveVideoListFragment";
    /**
     * True while the pending recommend request is a load-more; it makes a successful result append
     * instead of replace, and it is the only state in which closeLoadMore touches the player's
     * footer.
     */
    private boolean mIsLoadMore = false;

    /**
     * Batch size sent with every recommend request, both for a refresh and for a load-more.
     */
    private int reCommentPageSize = 10;
    private EventDetailsViewModel eventDetailsViewModel;
    public ShortVideoViewModel mViewModel;
    /**
     * Kept in the same order as the player's list: cleared on the first page of a refresh,
     * appended after each batch, and replaced with one item on the live-review path. positionNum
     * indexes into it.
     */
    public List<VideoItemBean> mVideoBeanList = new ArrayList<>();
    // 滑动的位置
    private int positionNum = 0;
    // 上一次item划出时间
    private long startTime = 0;
    public ActivitySubjectDialog activitySubjectDialog;
    private CommentViewModel mCommentViewModel;
    /**
     * Built lazily by showCommentListDialog and set back to null on every page change, so each
     * video gets a freshly built sheet; comment callbacks ignore results while it is null.
     */
    public CommentSheetDialog commentSheetDialog;
    public InputCommentTextDialog inputCommentDialog;
    private MyFollowListViewModel myFollowListViewModel;
    // 当前页面下标
    private int currentPageIndex = 0;

    private RefreshLoadingView mLoadingView;
    private ImageView backBtn;
    private View mEmptyView;
    private TextView refreshBtn;
    private TextView noDataText;
    private ImageView noDataImage;
    private AppointmentDetailViewModel appointmentDetailViewModel;

    /**
     * External hook told which item is on screen, both on page selection and after a live-review
     * item loads at position 0.
     */
    private IScrollListener mScrollListener;
    /**
     * content_id from the route parameters, used as the id for the live-review detail request.
     */
    private String programId;
    /**
     * Origin page from the route parameters; the values mine_home_page and creator_home_page make
     * canNotScroll block load-more. It is also handed to the adapter.
     */
    private String from;
    private String isShowComment;
    /**
     * When this equals "1", refreshListDatas loads a single live-review item instead of
     * recommendations, and the live-review icon is shown.
     */
    protected String isLiveBack;
    public LiveReviewViewModel liveReviewViewModel;
    private TextureView mListPlayerTextureView;
    /**
     * Last slide offset reported by the comment sheet in landscape, where -1 means fully
     * collapsed. A collapse callback returns early when it already reads -1, and page changes
     * reset it to 0.
     */
    private float dialogSlideOffset;
    private String previewVideoUrl = "";
    private ImageView liveReviewIv;
    private String pageId;
    private String leaderTag = "";
    private CommentDialogListExpandedAndCollapsedListener mCommentDialogListExpandedAndCollapsedListener;
    /**
     * Set by refreshListDatas on the recommend path and cleared once a non-empty batch arrives; it
     * decides whether an empty batch shows the empty view or just closes load-more.
     */
    private boolean isFirstPage;
    private LinearLayout topLayout;
    private boolean isFirstLoadMore = true;
    private String userIpAddress;
    /**
     * Created only by initVrAliyunVRPlayer. It receives the fragment's resume and pause, and is
     * released and nulled in onDestroy.
     */
    public AliVRPlayer mAliyunVRPlayer;
    private AdvertViewManager advertViewManager;

    /**
     * Without arguments receiveExtras returns at once, so isLiveBack stays null and the fragment
     * takes the recommend path.
     */
    public static ImmersiveVideoListFragment newInstance() {
        ImmersiveVideoListFragment fragment = new ImmersiveVideoListFragment();

        return fragment;
    }

    /**
     * Only page_id is stored; with no action_key there are no route parameters, so the recommend
     * path is used.
     */
    public static ImmersiveVideoListFragment newInstance(String pageId) {
        ImmersiveVideoListFragment fragment = new ImmersiveVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page_id", pageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_immersive_video;
    }

    private AliyunListPlayerView mListPlayerView;

    @Override
    protected void initView(View view) {
        // Ad overlays attach to the root FrameLayout; corner ads are requested after each
        // non-empty recommend batch, and the manager is dropped in onDestroy.
        advertViewManager = new AdvertViewManager((FrameLayout) view.findViewById(R.id.layout_root), 1);
        mListPlayerView = view.findViewById(R.id.list_player_view);
        // Playback stays hidden until the welcome flow has ended; initLiveData turns it on at once
        // or after the welcome_page_finish event.
        mListPlayerView.setImmersive(true);
        mListPlayerView.setFragmentVisible(false);
        // In VR mode no refresh or page listeners are registered, so there is no pull-to-refresh
        // or load-more, and positionNum stays at 0.
        if (LiveRoomPullManager.getInstance().isVR()) {
            mListPlayerView.hideVideoLoadingView(true);
        } else {
            mListPlayerView.setOnRefreshDataListener(new MyOnRefreshListener(this));
            mListPlayerView.setOnPageSelectedListener(new MyOnPageSelectedListener(this));
        }
        mEmptyView = view.findViewById(R.id.rl_player_empty_view);
        mLoadingView = view.findViewById(R.id.loading_view);
        refreshBtn = view.findViewById(R.id.tv_button);
        refreshBtn.setVisibility(View.GONE);
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button acts only while it shows the refresh label, which is set when the
                // network is unavailable or a request fails with code -1; it retries only when the
                // network is back.
                if (TextUtils.equals(getString(R.string.refresh_data), refreshBtn.getText().toString())) {
                    if (!NetworkUtils.isNetAvailable(getContext())) {
                        ToastUtils.showShort(R.string.no_net_tips);
                        return;
                    }
                    mEmptyView.setVisibility(View.GONE);
                    refreshListDatas();
                }

            }
        });
        noDataText = view.findViewById(R.id.tv_noData);
        noDataImage = view.findViewById(R.id.iv_noData);
        // When offline at creation, the empty view is preset to the network-error look with a
        // refresh button, but it stays hidden until a request actually fails.
        if (!NetworkUtils.isNetAvailable(getContext())) {
            noDataText.setText(R.string.network_error_tips);
            noDataImage.setImageResource(R.mipmap.img_empty_box);
            refreshBtn.setText(R.string.refresh_data);
            refreshBtn.setVisibility(View.VISIBLE);
        }
        mEmptyView.setVisibility(View.GONE);
        topLayout = view.findViewById(R.id.layout_top);
        liveReviewIv = view.findViewById(R.id.iv_live_review);
        backBtn = view.findViewById(R.id.iv_back);
        // The back button acts only in full screen. It posts "3" on short_video_switch_full, which
        // setVideoScreenEvent forwards to the player and which the initEvent observer treats as
        // "not 1", hiding the top bar.
        backBtn.setOnClickListener(v -> {
            if (getListPlayerView() == null) return;
            if (getListPlayerView().getScreenMode() == AliyunScreenMode.Full) {
                LiveDataBus.getInstance().with("short_video_switch_full").postValue("3");
            }
        });
        //初始化参数、逻辑、网络、监听等。
        receiveExtras();

        // Order matters: receiveExtras ran before this, so it may only use views; initData
        // registers listeners on the view models built here; freshenStatic and initLiveData then
        // attach bus observers.
        initViewModel();

        initData();

        initEvent();

        freshenStatic();

        initLiveData();
    }

    /**
     * View models are created with plain constructors, so each belongs to this fragment instance
     * and is rebuilt whenever initView runs again.
     */
    private void initViewModel() {
        appointmentDetailViewModel = new AppointmentDetailViewModel();
        myFollowListViewModel = new MyFollowListViewModel();
        eventDetailsViewModel = new EventDetailsViewModel();
        activitySubjectDialog = new ActivitySubjectDialog(getContext()).builder();
        mCommentViewModel = new CommentViewModel();
        mViewModel = new ShortVideoViewModel();
        liveReviewViewModel = new LiveReviewViewModel();
    }

    private void initData() {
        // Each observer uses this fragment as the lifecycle owner, so callbacks stop when the
        // fragment is destroyed.
        mCommentViewModel.observeCommentListener(this, mCommentListener);

        liveReviewViewModel.observerLiveReviewListener(this, mLiveBackDataListener);

        mViewModel.observeDataListener(this, mDataListener);

        // Uses the activity as the owner and reports the integral result to analytics as "1" on
        // success and "0" on failure.
        mViewModel.observeUserTouchOffIntegralListener(getActivity(), new IUserTouchOffIntegralListener() {
            @Override
            public void onTouchOffIntegralSuccess(Object o) {
                BuryingUtils.IntegralComplete(new IntegralBuriedBean("视频评论", "1", "", "9"));
            }

            @Override
            public void onTouchOffIntegralFail(String message) {
                BuryingUtils.IntegralComplete(new IntegralBuriedBean("视频评论", "0", "", "9"));
            }
        });

        setVideoScreenEvent();
    }

    private void initLiveData() {
        // A static flag records whether the welcome flow already ended; if so, the player is made
        // visible now, otherwise it waits for a true value on the bus and then also clears the
        // background state so playback can start.
        if (SpUtils.isWelcomEnd) {
            if (mListPlayerView != null) {
                mListPlayerView.setFragmentVisible(true);
            }
        } else {
            LiveDataBus.getInstance().with("welcome_page_finish", Boolean.class).observe(this, result -> {
                Logger.t(TAG).d("WELCOME_PAGE_FINISH");
                if (mListPlayerView != null) {
                    if (result) {
                        mListPlayerView.setFragmentVisible(true);
                        mListPlayerView.setOnBackground(false);
                    }
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void autoRefresh() {
        super.autoRefresh();
    }

    @Override
    protected void lazyLoadData() {
        // Also the target of onRefresh, so a pull-to-refresh and the base class's lazy load run
        // the same request.
        refreshListDatas();
    }

    protected void receiveExtras() {
        // Reads page_id and the routed ActionBean. Every field below stays null unless the action
        // carries non-empty JSON params, in which case isLiveBack is also null and the recommend
        // path is used.
        Bundle bundle = getArguments();
        if (bundle == null) return;
        pageId = bundle.getString("page_id");
        bundle.getString("page_name");
        // mPageId lives in the base class; it receives the same page id.
        mPageId = pageId;
        Serializable ser_action = bundle.getSerializable("action_key");
        if (ser_action instanceof ActionBean) {
            ActionBean actionBean = (ActionBean) ser_action;
            if (!TextUtils.isEmpty(actionBean.paramBean.params)) {
                // The params JSON is parsed again for each key; each getString result becomes the
                // field's value.
                programId = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getString("content_id");
                from = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getString("from");
                isLiveBack = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getString("is_live_back");
                userIpAddress = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getString("user_ip_address");
                previewVideoUrl = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getString("previewVideoUrl");
                // Needs mListPlayerView, which initView looks up before calling receiveExtras; the
                // adapter from getAdapter depends on it too.
                mListPlayerView.setUserIp(userIpAddress);
                isShowComment = actionBean.type;
                getAdapter().setFrom(from);
                // Only the value "1" shows the live-review icon; a null or any other value hides
                // it.
                if ("1".equals(isLiveBack)) {
                    liveReviewIv.setVisibility(View.VISIBLE);
                } else {
                    liveReviewIv.setVisibility(View.GONE);
                }
                previewPlayVideo();
            }
        }

    }

    private void initEvent() {
        // Adapter callbacks are forwarded to view models; their results come back through
        // observers registered elsewhere.
        getAdapter().setFollowUserIdOnClick(new AliyunRecyclerViewAdapter.FollowUserIdListener() {
            @Override
            public void setFollowUserId(String id, String status, String from, int position) {
                myFollowListViewModel.operation(id, status, from, position);
            }
        });

        getAdapter().setCollectOnClick(new AliyunRecyclerViewAdapter.CollectListener() {
            @Override
            public void setCollectData(VideoItemBean videoItemBean, int position) {
                // Passes the item's content source, its list position, the fixed value 2 and its
                // content id.
                eventDetailsViewModel.executeCollectRecord(videoItemBean.getContentSource(),
                        position, 2, videoItemBean.getContentId());
            }
        });

        getAdapter().setItemFuctionListener(new AliyunRecyclerViewAdapter.ItemFuctionListener() {
            @Override
            public void submitComment(String message, VideoItemBean videoItemBean) {
                // The message passed in is not used; a new input dialog collects the text instead.
                showCommentPublishDialog(videoItemBean);
            }

            @Override
            public void closeVideo() {

            }

            @Override
            public void showCommentList(VideoItemBean videoItemBean) {
                ConvertQtBean convertQtBean = new ConvertQtBean();
                convertQtBean.videoItemBeanToQtBean(videoItemBean).setVideDetailPage();
                BaseUserActionQtTrack.comment_click(convertQtBean);
                showCommentListDialog(videoItemBean);
            }

            @Override
            public void showEventActivitys(List<VideoActivityBean> activityBeans) {
                showActivityListDialog(activityBeans);
            }

            @Override
            public void showAlbumListDialog(VideoItemBean videoItemBean) {

            }
        });
        // 短视频积分
        LiveDataBus.getInstance()
                .with("add_integral", Integer.class)
                .observe(getViewLifecycleOwner(), it -> {
                    // The integer from the bus goes straight to touchOffIntegral; the
                    // comment-success callback uses 9 on the same method.
                    mViewModel.touchOffIntegral(it);
                });
        // 竖屏设置导航栏展示和隐藏
        LiveDataBus.getInstance().with("action_video_screen_off", Boolean.class).observe(this, it -> {
            // True shows the top bar, false makes it INVISIBLE, which keeps its layout space,
            // unlike the GONE used for full-screen switching.
            if (topLayout == null) return;
            if (it) {
                topLayout.setVisibility(View.VISIBLE);
            } else {
                topLayout.setVisibility(View.INVISIBLE);
            }
        });
        // 切换横竖屏设置可见度
        LiveDataBus.getInstance().with("short_video_switch_full", String.class).observe(this, value -> {
            // Only "1" shows the top bar; any other value, including the "3" posted by back
            // handling, hides it. onDestroy removes this observer together with the one in
            // setVideoScreenEvent, since both sit on the same key and owner.
            if ("1".equals(value)) {
                topLayout.setVisibility(View.VISIBLE);
            } else {
                topLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full screen the key is consumed and the same "3" event as the back button is posted;
        // otherwise false lets the host handle the key.
        if (getListPlayerView().getScreenMode() == AliyunScreenMode.Full) {
            LiveDataBus.getInstance().with("short_video_switch_full").postValue("3");
            return true;
        }
        return false;
    }

    private void onRefresh() {
        // 刷新
        mIsLoadMore = false;
        lazyLoadData();
    }

    private void onLoadMore() {
        // 如果是从mine_home和creator_home页面进入沉浸式短视频, 关闭加载更多
        if (canNotScroll()) {
            mIsLoadMore = true;
            closeLoadMore(false);
            return;
        }
        // 加载更多
        mIsLoadMore = true;
        // "0" marks a follow-on page; refreshListDatas sends "1" for a refresh.
        mViewModel.getImmersiveRecommend(reCommentPageSize, "0");
    }


    private void refreshListDatas() {
        // The live-review path neither sets isFirstPage nor shows the loading view here; its own
        // listener stops the loading view on success.
        if ("1".equals(isLiveBack)) {
            liveReviewViewModel.getDetailData(programId);
        } else {
            // pageIndex为1是下拉刷新.
            mViewModel.getImmersiveRecommend(reCommentPageSize, "1");
            // 首屏刷新
            isFirstPage = true;
            if (mLoadingView != null) {
                mLoadingView.showLoading();
            }
        }
    }

    private void closeLoadMore(boolean hasData) {
        // Refresh results never touch the load-more footer, because this only acts while
        // mIsLoadMore is true; hasData tells the player whether more pages may follow.
        if (mIsLoadMore) {
            if (mListPlayerView != null) {
                mListPlayerView.closeLoadMore(hasData);
            }
        }
    }


    // 预加载封面图片
    private void preLoadCoverUrl(VideoItemBean videoItemBean) {
        // The first-frame image is preloaded on a background pool thread so the cover is ready
        // when the item scrolls in; a null item is ignored.
        if (videoItemBean != null) {
            ThreadPoolUtils.backgroundSubmit(new Runnable() {
                @Override
                public void run() {
                    ImageUtils.getInstance().preloadImage(getContext(), videoItemBean.getFirstFrameImageUri());
                }
            });
        }
    }


    private void showEmptyDataView() {
        // The refresh button is hidden first; callers that need it, such as the code -1 failure,
        // set it visible again afterwards. The player is hidden and muted so audio does not keep
        // playing behind the empty view.
        refreshBtn.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mLoadingView.stopLoading();
        if (mListPlayerView != null) {
            mListPlayerView.setVisibility(View.GONE);
            if (mListPlayerView.getAliListPlayer() != null) {
                mListPlayerView.getAliListPlayer().setMute(true);
            }
        }
    }

    private IShortVideoDataListener mDataListener = new IShortVideoDataListener() {
        @Override
        public void onGetDataSuccess(VideoItemBean videoItemBean) {

        }

        @Override
        public void onGetDataFail(String message) {
            // A failed single-item load shows the empty view with whatever text it currently
            // holds.
            showEmptyDataView();
        }

        @Override
        public void onSubmitCommentSuccess() {
            ToastUtils.showShort("评论发表成功");
        }

        @Override
        public void onSubmitCommentFail(String message) {
            ToastUtils.showShort(message);
        }

        @Override
        public void onGetBatchVideoSuccess(BatchVideoItemBean beans) {

        }

        @Override
        public void onGetBatchVideoFail(int code, String message) {

        }

        @Override
        public void onGetRecommentListSuccess(List<VideoItemBean> beans) {
            // An empty or null batch on the first page switches to the no-data empty view; on a
            // later page it only ends load-more with no data.
            if (beans == null || beans.isEmpty()) {
                Logger.t(getLogTag()).d("推荐接口异常");
                if (isFirstPage) {
                    noDataText.setText(R.string.common_no_data);
                    noDataImage.setImageResource(R.drawable.data_empty_img);
                    showEmptyDataView();
                } else {
                    closeLoadMore(false);
                }
                return;
            }
            // Corner ads are requested again for every non-empty batch, refresh or load-more.
            if (advertViewManager!=null) {
                advertViewManager.getCornersAdvData(pageId,ImmersiveVideoListFragment.this);
            }
            // The first batch of a refresh clears the old items, swaps the empty view for the
            // player and checks the first item for a popup; clearing isFirstPage stops later
            // batches from repeating this.
            if (isFirstPage) {
                mVideoBeanList.clear();
                mEmptyView.setVisibility(View.GONE);
                mListPlayerView.setVisibility(View.VISIBLE);
                mLoadingView.stopLoading();
                handlerPopUps(beans.get(0));
                isFirstPage = false;
            }
            // Status for items 0 and 1 is fetched only when the list was empty before this batch,
            // which in practice is the first fill; later items get their status from
            // onPageSelected as the user scrolls.
            if (mVideoBeanList.isEmpty()) {
                if (beans.get(0) != null) {
                    VideoItemBean firstItemBean = beans.get(0);
                    BuryingUtils.videoDescShow(firstItemBean);
                    getUserFollowStaticNotRefreshView(0, firstItemBean.getCreatorId());
                    getCollectAndLikeStatic(0, firstItemBean);
                    getUserOtherDataNum(0, firstItemBean);
                    preLoadCoverUrl(firstItemBean);
                }
                if (beans.size() > 1 && beans.get(1) != null) {
                    getUserFollowStaticNotRefreshView(1, beans.get(1).getCreatorId());
                    getCollectAndLikeStatic(1, beans.get(1));
                    getUserOtherDataNum(1, beans.get(1));
                    preLoadCoverUrl(beans.get(1));
                }
            }
                // cloneList holds every item of the batch, including skipped ones, so list
                // positions stay aligned with the player's data.
                List<VideoItemBean> cloneList = new ArrayList<>();
                cloneList.addAll(beans);

                if (mListPlayerView != null) {
                    SparseArray<String> correlationTable;
                    // A refresh starts a new position-to-UUID table; a load-more extends the
                    // player's existing one.
                    if (!mIsLoadMore) {
                        correlationTable = new SparseArray<>();
                    } else {
                        correlationTable = mListPlayerView.getCorrelationTable();
                    }
                    // size is the loaded list length, read once before the loop, so keys continue
                    // after the existing items instead of restarting. On a refresh it is 0, so keys run
                    // 0..n-1. On a load-more after 10 items, a batch of 10 gets keys 10..19.
                    int size = mIsLoadMore ? mVideoBeanList.size() : 0;
                    for (int i = 0; i < cloneList.size(); i++) {
                        String clienUuid = UUID.randomUUID().toString();
                        VideoItemBean videoItemBean = beans.get(i);

                        // Skipped items get neither a URL nor a table key but remain in cloneList.
                        // With size 10 and a batch of A, null, C, keys 10 and 12 are written and
                        // 11 has none.
                        if (videoItemBean == null) {
                            continue;
                        }

                        List<VideoItemBean.ContentVideoBean> contentVideoBeans = videoItemBean.getContentVideo();
                        //视频URL为空直接不进后续的逻辑
                        if (contentVideoBeans == null || contentVideoBeans.size() <= 0) {
                            continue;
                        }
                        if (contentVideoBeans.size() > 0) {

                            // The key is still recorded when the first video entry is null, even
                            // though no URL was added for it.
                            if (contentVideoBeans.get(0) != null) {
                                mListPlayerView.addUrl(contentVideoBeans.get(0).getUrl(), clienUuid);
                            }
                            //保存列表位置与uuid的对应关系
                            correlationTable.put(size + i, clienUuid);
                        }

                    }
                    // setData replaces the player's items; addMoreData appends them after the ones
                    // already loaded.
                    if (!mIsLoadMore) {
                        mListPlayerView.setData(cloneList, false);
                    } else {
                        mListPlayerView.addMoreData(cloneList);
                    }

                    mListPlayerView.setCorrelationTable(correlationTable);
                }

                if (mListPlayerView != null) {
                    mListPlayerView.hideRefresh();

                }

            // Appended after the player is updated, so the size read by the next load-more already
            // counts this batch.
            mVideoBeanList.addAll(cloneList);

            // Takes effect only on a load-more; a refresh leaves the footer alone.
            closeLoadMore(true);
        }

        @Override
        public void onGetRecommentListFail(int code, String message) {
            // If nothing is on screen yet, the failure becomes the empty view: code -1 gets the
            // network-error look with a refresh button, and any other code gets the data-error
            // look. With items already showing, only load-more is closed.
            if (mVideoBeanList.isEmpty()) {
                showEmptyDataView();
                if (code == -1) {
                    refreshBtn.setVisibility(View.VISIBLE);
                    refreshBtn.setText(R.string.refresh_data);
                    noDataText.setText(R.string.network_error_tips);
                    noDataImage.setImageResource(R.mipmap.img_empty_box);
                } else {
                    noDataText.setText(R.string.common_data_error);
                    noDataImage.setImageResource(R.drawable.ic_empty_play_list);
                }
                return;
            }
            closeLoadMore(false);
            Logger.e("推荐接口异常" + message);
        }

        @Override
        public void onGetCommentListSuccess(CommentListBean beans) {

        }

        @Override
        public void onGetCommentListFail() {

        }
    };

    /**
     * Turns one live-review detail into a single VideoItemBean, replaces the list with it and
     * starts playback at position 0.
     */
    ILiveReviewListener mLiveBackDataListener = new ILiveReviewListener() {
        @Override
        public void onGetDetailDataSuccess(LiveReviewDetailBean liveReviewDetailBean) {
            if (liveReviewDetailBean != null) {
                VideoItemBean videoItemBean = new VideoItemBean();
                VideoItemBean.ContentVideoBean contentVideoBean = new VideoItemBean.ContentVideoBean();
                VideoItemBean.ContentExtBean contentExtBean = new VideoItemBean.ContentExtBean();
                contentExtBean.setLikesStyle(convertLikeStyle(liveReviewDetailBean.getLikeStyle()));
                videoItemBean.setContentExt(contentExtBean);
                videoItemBean.setTitle(liveReviewDetailBean.getTitle());
                videoItemBean.setCreatorId(liveReviewDetailBean.getCreatorId());
                videoItemBean.setDescription(liveReviewDetailBean.getDescription());
                videoItemBean.setCreator(liveReviewDetailBean.getCreator());
                videoItemBean.setPublishTime(liveReviewDetailBean.getEndTime());
                videoItemBean.setClassify(liveReviewDetailBean.getClassName());
                videoItemBean.setHasPopUp(liveReviewDetailBean.getHasPopUp());
                videoItemBean.setPopUps(liveReviewDetailBean.getPopUps());
                videoItemBean.setRelTarget(liveReviewDetailBean.getRelTarget());
                videoItemBean.setLiveBack(true);
                VideoItemBean.ContentShareBean contentShareBean = new VideoItemBean.ContentShareBean();
                contentShareBean.setShareTitle(liveReviewDetailBean.getShareTitle());
                contentShareBean.setShareDescription(liveReviewDetailBean.getShareDescription());
                contentShareBean.setShareUrl(liveReviewDetailBean.getShareUri());
                contentShareBean.setSharePicture(liveReviewDetailBean.getShareImageUri());
                videoItemBean.setContentShare(contentShareBean);
                // Comment and like switches are set only when the mlive block exists; otherwise
                // they keep the defaults of a new ContentExtBean.
                if (liveReviewDetailBean.getMlive() != null) {
                    if (liveReviewDetailBean.getMlive().isBarrageEnable()) {
                        videoItemBean.getContentExt().setOpenComment(1);
                    } else {
                        videoItemBean.getContentExt().setOpenComment(0);
                    }

                    if (liveReviewDetailBean.getMlive().isLikeEnable()) {
                        videoItemBean.getContentExt().setOpenLikes(1);
                    } else {
                        videoItemBean.getContentExt().setOpenLikes(0);
                    }
                }
                videoItemBean.getContentExt().setPreCommentFlag(liveReviewDetailBean.isPreDisplay() ? 1 : 0);

                // The content source is converted to a string by concatenation.
                videoItemBean.setContentSource(liveReviewDetailBean.getContentSource() + "");
                videoItemBean.setContentId(liveReviewDetailBean.getId());
                // Landscape starts from the template id, where 1 gives 2 (portrait, per the
                // comment below) and anything else gives 1. The recording's size then overrides
                // it: 1080 by 1920 gives 2, while 1920 by 1080 and square videos give 1. VR mode
                // finally forces 2.
                videoItemBean.setLandscape(liveReviewDetailBean.getTplId() == 1 ? 2 : 1);
                videoItemBean.setVr(liveReviewDetailBean.isVr());
                if (CommonUtil.isNotEmpty(liveReviewDetailBean.getVlive())) {
                    contentVideoBean.setUrl(liveReviewDetailBean.getVlive().get(0).getRecordUri());
                    // Height and width arrive as strings and are parsed to ints here.
                    int height = Integer.parseInt(liveReviewDetailBean.getVlive().get(0).getHeight());
                    int width = Integer.parseInt(liveReviewDetailBean.getVlive().get(0).getWidth());
                    contentVideoBean.setResolutionHeight(height);
                    contentVideoBean.setResolutionWidth(width);
                    // 按视频尺寸修正landscape值, 2代表竖屏(高大于宽), 1代表横屏
                    if(height>width){
                        videoItemBean.setLandscape(2);
                    }else{
                        videoItemBean.setLandscape(1);
                    }
                }
                if (LiveRoomPullManager.getInstance().isVR()) {
                    videoItemBean.setLandscape(2);
                }
                ArrayList<VideoItemBean.ContentVideoBean> contentVideoBeans = new ArrayList<>();
                contentVideoBeans.add(contentVideoBean);
                videoItemBean.setContentVideo(contentVideoBeans);
                // The old list is dropped; setData below replaces the player's items the same way,
                // so both stay at one item.
                mVideoBeanList.clear();
                List<VideoItemBean> dataBeans = new ArrayList<>();
                dataBeans.add(videoItemBean);
                if (mListPlayerView != null) {
                    mLoadingView.stopLoading();
                    BuryingUtils.videoDescShow(videoItemBean);
                    mListPlayerView.setData(dataBeans, false);
                    mVideoBeanList.addAll(dataBeans);
                    //如果是未登录状态就不请求关注状态
                    if (!TextUtils.isEmpty(SpUtils.getUserToken())) {
                        getUserFollowStatic(0, mVideoBeanList.get(0).getCreatorId());
                        getCollectAndLikeStatic(0, mVideoBeanList.get(0));
                    }
                    getUserOtherDataNum(0, mVideoBeanList.get(0));
                }
                if (mScrollListener != null) {
                    mScrollListener.scrollToPosition(0, videoItemBean);
                }
                mEmptyView.setVisibility(View.GONE);
                mListPlayerView.setVisibility(View.VISIBLE);
                // Reverses the mute that showEmptyDataView may have applied after an earlier
                // failure.
                if (mListPlayerView.getAliListPlayer() != null) {
                    mListPlayerView.getAliListPlayer().setMute(false);
                }
                handlerPopUps(videoItemBean);
            } else {
                showEmptyDataView();
            }
            if (liveReviewDetailBean != null && liveReviewDetailBean.getVlive() != null
                    && liveReviewDetailBean.getVlive().size() > 0) {
                String recordUri = liveReviewDetailBean.getVlive().get(0).getRecordUri();
                // Runs whenever a recording exists; the VR player is set up only if the global VR
                // flag is on. removeIf keeps only items whose first URL equals the recording URI,
                // which here is the single built item.
                initVrAliyunVRPlayer(recordUri);
                mVideoBeanList.removeIf(item -> !item.getContentVideo().get(0)
                        .getUrl().equals(recordUri));
                // Acts only if a load-more was pending, ending it with no data.
                closeLoadMore(false);
            }

        }

        @Override
        public void onGetDetailDataFail(int code, String message) {
            showEmptyDataView();
            // Every failure shows the empty view; the general error code also opens the base
            // class's global dialog with the message.
            if (code == ContentBean.CODE_GENERAL_ERROR) {
                showGlobalGeneralDialog(message);
            }
        }
    };


    // 评论相关回调
    ICommentDataNewListener mCommentListener = new ICommentDataNewListener() {
        @Override
        public void onSubmitCommentSuccess(CommentListBean.ListBean listBean, int selectIndex) {
            // 评论积分
            mViewModel.touchOffIntegral(9);
            // A null result means the comment was accepted but is not yet shown, so a waiting
            // toast appears instead of the success one.
            if (null == listBean) {
                ToastUtils.showShort("评论已发送，请稍候");
            } else
                ToastUtils.showShort("评论发表成功");
            // Analytics use the item at positionNum, which onPageSelected keeps in step with the
            // visible page.
            VideoItemBean videoItemBean = mVideoBeanList.get(positionNum);
            if (videoItemBean != null) {
                ConvertQtBean convertQtBean = new ConvertQtBean();
                convertQtBean.videoItemBeanToQtBean(videoItemBean).publish_comment_click_HardParamater();
                convertQtBean.setVideDetailPage();
                BaseUserActionQtTrack.publish_comment_click(convertQtBean);
            }

            // The sheet may have been dropped by a page change; the new comment is then only
            // toasted, not inserted.
            if (null == commentSheetDialog) return;
            commentSheetDialog.submitCommentSuccess(listBean, selectIndex);

        }

        @Override
        public void onSubmitCommentFail(int code, String message) {
            ToastUtils.showShort(message);
        }

        @Override
        public void onGetCommentListSuccess(CommentListBean commentListBean) {
            // A null result or null list is ignored, leaving the sheet as it was.
            if (commentListBean == null || commentListBean.getList() == null) return;
            if (null == commentSheetDialog) return;
            commentSheetDialog.setCommentData(commentListBean);

        }

        @Override
        public void onGetCommentListFail(int code, String message) {
            // Every comment callback below forwards to the sheet only when it exists, since it is
            // nulled on each page change.
            if (null == commentSheetDialog) return;
            commentSheetDialog.setNoEmptyView();
        }

        @Override
        public void onGetSecondCommentListSuccess(int pos, CommentListBean bean) {
            if (null == commentSheetDialog) return;
            commentSheetDialog.setSecondData(pos, bean);
        }

        @Override
        public void onGetSecondCommentListFail() {
            if (null == commentSheetDialog) return;
            commentSheetDialog.onGetSecondCommentListFail();

        }

        @Override
        public void onGetMastersAuthenticationListSuccess(List<MasterInfoBean> list, List<CovertCommentBean> covertCommentBeans,
                                                          int startIndex, int beginIndex) {
            if (null == commentSheetDialog) return;
            commentSheetDialog.setMastersAuthenticationList(list, covertCommentBeans, startIndex, beginIndex);
        }

        @Override
        public void onGetMastersAuthenticationListFailure(String errorMsg, int errorCode) {
            if (null == commentSheetDialog) return;
            commentSheetDialog.setErrorView(errorCode);

        }

        @Override
        public void onGetAllDataSuccess(List<CommentStatusBean> statusBeans, List<MasterInfoBean> infoBeans,
                                        List<CovertCommentBean> covertCommentBeans, int startIndex, int beginIndex) {
            if (null == commentSheetDialog) return;
            commentSheetDialog.setAllList(statusBeans, infoBeans, covertCommentBeans, startIndex, beginIndex);

        }

        @Override
        public void onGetCommentStatusListFailure(String errorMsg, int errorCode) {
            if (null == commentSheetDialog) return;
            commentSheetDialog.setErrorView(errorCode);
        }

        @Override
        public void onGetSingleMastersAuthenticationDataSuccess(MasterInfoBean bean, int position) {
            if (null == commentSheetDialog) return;
            commentSheetDialog.setSingleMastersAuthentication(bean, position);

        }
    };


    public interface IScrollListener {
        /**
         * Implemented by the host to learn which item is on screen.
         */
        void scrollToPosition(int position, VideoItemBean videoBean);
    }

    private AliyunRecyclerViewAdapter getAdapter() {
        // Both accessors delegate to the player view, so they only work after initView has
        // assigned it.
        return mListPlayerView.getAdapter();
    }


    private RecyclerViewEmptySupport getRecyclerView() {
        return mListPlayerView.getRecyclerView();
    }

    public void setScrollListener(IScrollListener scrollItemListener) {
        mScrollListener = scrollItemListener;
    }

    public void setOnCommentDialogListExpandedAndCollapsedListener(CommentDialogListExpandedAndCollapsedListener listener) {
        mCommentDialogListExpandedAndCollapsedListener = listener;
    }


    /**
     * 查看用户是否已添加关注
     */
    public void getUserFollowStatic(final int position, String creatorId) {
        // Result goes to setVideoPlayFollowData, the refreshing variant; the non-refresh variant
        // below is used for prefetching items not yet visible.
        if (null != appointmentDetailViewModel) {
            appointmentDetailViewModel.getFollowStatus(creatorId, new IUserFollowListener() {
                @Override
                public void onUserFollowSuccess(List<ShortVideoFollowBean> data) {
                    if (data.get(0) != null) {
                        mListPlayerView.setVideoPlayFollowData(position, data.get(0));
                    }
                }

                @Override
                public void onGetFailed(String msg) {
                }
            });
        }
    }


    //获取关注状态, 只通知数据不刷新视图
    public void getUserFollowStaticNotRefreshView(final int position, String creatorId) {
        // Used for items 0 and 1 on the first fill and for the next item on page change, so
        // off-screen items get their data without a redraw.
        if (null != appointmentDetailViewModel) {
            appointmentDetailViewModel.getFollowStatus(creatorId, new IUserFollowListener() {
                @Override
                public void onUserFollowSuccess(List<ShortVideoFollowBean> data) {
                    if (data != null) {
                        if (data.get(0) != null) {
                            mListPlayerView.notifyVideoPlayFollowData(position, data.get(0));
                        }
                    }
                }

                @Override
                public void onGetFailed(String msg) {
                }
            });
        }

    }

    /**
     * 获取收藏,或者赞
     *
     * @param position
     */
    public void getCollectAndLikeStatic(int position, VideoItemBean videoPlayData) {
        // The item is wrapped in a one-element list. The callback's position decides the setter:
        // position 0 or the current page uses the single-bean overload, any other position the
        // list overload; for example, prefetching item 4 while on page 3 uses the list overload.
        if (null != appointmentDetailViewModel) {
            List<VideoItemBean> videoItemBeans = new ArrayList<>();
            videoItemBeans.add(videoPlayData);
            appointmentDetailViewModel.getCollectAndListStatus(position, videoItemBeans, new IUserCollectAndLikeListener() {
                @Override
                public void onUserCollectAndLikeSuccess(int position, List<ShortVideoCollectAndLikeBean> list) {
                    if (list != null) {
                        if (position == 0 || ImmersiveVideoListFragment.this.positionNum == position) {
                            mListPlayerView.setCollectAndLikeData(position, list.get(0));
                        } else {
                            mListPlayerView.setCollectAndLikeData(position, list);
                        }
                    }
                }

                @Override
                public void onGetFailed(String msg) {
                }
            });
        }

    }


    /**
     * 获取直播间以外用户显示内容,
     *
     * @param position
     */
    public void getUserOtherDataNum(int position, VideoItemBean videoPlayData) {
        // Same request and dispatch pattern as getCollectAndLikeStatic, but for display counts, so
        // position 0 or the current page gets the single bean.
        if (null != appointmentDetailViewModel) {
            List<VideoItemBean> videoItemBeans = new ArrayList<>();
            videoItemBeans.add(videoPlayData);
            appointmentDetailViewModel.getOtherDataNum(position, videoItemBeans, new IUserOtherStaticNumListener() {
                @Override
                public void onUserOtherStaticNumSuccess(int position, List<DisplayWorkInforBean> list) {
                    if (list != null) {
                        if (position == 0 || ImmersiveVideoListFragment.this.positionNum == position) {
                            mListPlayerView.setStaticNum(position, list.get(0));
                        } else {
                            mListPlayerView.setStaticNum(position, list);
                        }
                    }
                }

                @Override
                public void onGetFailed(String msg) {
                }
            });
        }
    }

    /**
     * 展示评论列表
     *
     * @param videoItemBean
     */
    public void showCommentListDialog(VideoItemBean videoItemBean) {

        // VR items get a fixed 550dp sheet with no video movement and no behavior callbacks, and
        // return early.
        if (videoItemBean.isVr()) {
            if (commentSheetDialog == null) {
                commentSheetDialog = new CommentSheetDialog(getContext()).builder();
                commentSheetDialog.setViewModel(mCommentViewModel);
            }
            commentSheetDialog.setDialogHeight(UiUtils.dp2px(550));
            commentSheetDialog.setInitData(videoItemBean);
            if (!commentSheetDialog.isShowing())
                commentSheetDialog.show();
            return;
        }

        // 计算评论框展开时视频需要上移和缩放的尺寸
        float bottomCommentInputLayoutHeight = UiUtils.dp2px(36);
        //横屏1, 竖屏2
        int landscape = videoItemBean.getLandscape();

        // The video ratio is width over height, taken from the item's resolution, then from the
        // player, and finally 16:9 for landscape or 9:16 for portrait.
        int screenWith = ScreenUtils.getRealWidth(AppContext.getContext());
        int adapterHeight = mListPlayerView.getHeight();

        double videoOriginRatio = 0;
        //视频的原始比例
        if (videoItemBean.getContentVideo() != null && videoItemBean.getContentVideo().size() > 0) {
            videoOriginRatio = ToolsUtil.divNum(videoItemBean.getContentVideo().get(0).getResolutionWidth(),
                    videoItemBean.getContentVideo().get(0).getResolutionHeight());
        }

        if (videoOriginRatio == 0) {
            videoOriginRatio = mListPlayerView.getVideoPlayRatio();
        }
        if (videoOriginRatio == 0) {
            if (landscape == 1) {
                videoOriginRatio = ToolsUtil.divNum(16.0, 9.0);
            } else {
                videoOriginRatio = ToolsUtil.divNum(9.0, 16.0);
            }
        }

        // 视频按屏宽铺满时的高度
        double videoPlayHeight = ToolsUtil.divNum(screenWith, videoOriginRatio);

        // 视频上移距离
        int videoTranslationHeight = 0;

        // 评论展开后视频区域高度
        int viderPlayCloseH;
        // Worked case: screen width 1080, list height 2000, ratio 16:9. The video fills the width
        // at 607.5 high, the landscape shift is (2000 - 607.5) / 2 = 696, and the target area is
        // 607. For portrait the shift stays 0 and the target is 1080 * 3/4 = 810.
        if (landscape == 1) {//横向
            videoTranslationHeight = (int) ((adapterHeight - videoPlayHeight) / 2.0);
            viderPlayCloseH = (int) ToolsUtil.divNum(screenWith, ToolsUtil.divNum(16.0, 9.0));
        } else {//竖向
            viderPlayCloseH = (int) (screenWith * ToolsUtil.divNum(3.0, 4.0));
        }


        // The sheet covers everything below the reduced video area, overlapping it by 55dp. With
        // the numbers above and 55dp at 165px this is 2000 + 165 - 607 = 1558.
        float dialogMostHeight = adapterHeight + UiUtils.dp2px(55) - viderPlayCloseH;

        if (commentSheetDialog == null) {
            commentSheetDialog = new CommentSheetDialog(getContext()).builder();
            commentSheetDialog.setViewModel(mCommentViewModel);
        }


        commentSheetDialog.setDialogHeight((int) dialogMostHeight);


        commentSheetDialog.setInitData(videoItemBean);

        // In landscape the shift is adjusted for the video's shape. Exactly 16:9 only moves. A
        // wider 2:1 video is 540 high, so the shift drops by (607 - 540) / 2 to 662. A narrower
        // 4:3 video is 810 high, so the shift drops by 203 to 493, and scaling is turned on.
        boolean needScaleHor = false;
        int changedHeight = videoTranslationHeight;
        if (landscape == 1) {
            if (videoOriginRatio == ToolsUtil.divNum(16.0, 9.0)) {
                // 16:9 视频只需平移
            } else if (videoOriginRatio > ToolsUtil.divNum(16.0, 9.0)) {
                changedHeight -= (viderPlayCloseH - videoPlayHeight) / 2.0;
            } else {
                changedHeight -= (videoPlayHeight - viderPlayCloseH);
                needScaleHor = true;
            }
        }
        // Any video taller than 3:4, such as 9:16, uses half of the base shift instead; for
        // portrait items the base is 0, so the result is 0.
        if (videoOriginRatio < 3.0 / 4) {
            changedHeight = videoTranslationHeight / 2;
        }

        float pivotX = screenWith / 2f;
        mListPlayerTextureView = mListPlayerView.getListPlayerTextureView();

        // Copied into effectively final locals so the anonymous callback below can capture them.
        int finalVideoTranslationHeight = changedHeight;
        boolean finalNeedScaleHor = needScaleHor;
        double finalVideoOriginRatio = videoOriginRatio;
        // A new callback replaces the previous one each time the sheet is opened. State 3 means
        // expanded and 4 means collapsed.
        commentSheetDialog.setBehaviorChanged(new CommentSheetDialog.IBehaviorChanged() {
            @Override
            public void changedState(float offset, int behaviorState) {
                // 3: 展开, 4: 折叠
                if (behaviorState == 3) {
                    // Landscape expansion moves the video texture up over 200ms and, when scaling
                    // was turned on, shrinks it from its full-width height to the target area.
                    // onExpanded is skipped when the offset is exactly 1.
                    if (landscape == 1) {
                        mListPlayerTextureView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setTranslateAnimation(mListPlayerTextureView, 0, -finalVideoTranslationHeight);
                                if (finalNeedScaleHor) {
                                    scaleHorVideoExpanded(videoPlayHeight, viderPlayCloseH, mListPlayerTextureView, pivotX);
                                }
                            }
                        }, 0);
                        if (offset != 1) {
                            onExpanded(videoItemBean);
                        }
                    } else {
                        // Portrait expansion scales the whole list view, not just the texture,
                        // from the full list height down to the target area. In the 9:16 branch
                        // the scale ends at 810 / 2000 = 0.405; in the other branch the divisor is
                        // shorter by 36dp, ending near 810 / 1892 = 0.428 at 3 pixels per dp.
                        mListPlayerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (finalVideoOriginRatio != ToolsUtil.divNum(9.0, 16.0)) {

                                    ValueAnimator va = ValueAnimator.ofFloat(adapterHeight, viderPlayCloseH);
                                    va.setDuration(200);
                                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            float curValue = (float) animation.getAnimatedValue();
                                            //改变播放视频的高
                                            float ratio = curValue / (adapterHeight - bottomCommentInputLayoutHeight - finalVideoTranslationHeight);
                                            //视频当前比例
                                            int curVideoPlayHeight = (int) (curValue * finalVideoOriginRatio);
                                            double curVideoRatio = ToolsUtil.divNum(curVideoPlayHeight, screenWith);

                                            /* 始终缩放屏幕 */
                                            startAnimator(pivotX, ratio, ratio);
                                        }
                                    });
                                    va.start();
                                } else { // 视频比例为9:16时
                                    ValueAnimator va = ValueAnimator.ofFloat(adapterHeight, viderPlayCloseH);
                                    va.setDuration(200);
                                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            float curValue = (float) animation.getAnimatedValue();
                                            //改变播放视频的高
                                            float ratio = curValue / adapterHeight;
                                            startAnimator(pivotX, ratio, ratio);
                                        }
                                    });
                                    va.start();
                                }


                            }
                        }, 0);

                        onExpanded(videoItemBean);
                    }
                } else if (behaviorState == 4) {
                    // Collapse reacts only at offset -1. In landscape it returns early when the
                    // drag already stored -1; otherwise it reverses the move and scale. Portrait
                    // just resets the list view's scale to 1.
                    if (offset == -1) {
                        if (landscape == 1) {
                            if (dialogSlideOffset == -1) {
                                return;
                            }
                            mListPlayerTextureView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setTranslateAnimation(mListPlayerTextureView, -finalVideoTranslationHeight, 0);
                                    if (finalNeedScaleHor) {
                                        scaleHorVideoCollapsed(viderPlayCloseH, videoPlayHeight, mListPlayerTextureView, pivotX);

                                    }

                                }
                            }, 0);

                            onCollapsed(videoItemBean);
                        } else {
                            startAnimator(0, 1, 1);


                            onCollapsed(videoItemBean);
                        }

                    }
                }

            }

            // Maps the sheet offset to the height left for the video. At 0 the formula gives 2000
            // + 165 - 1558 = 607, the target area; at -1 it gives 2165, which is clamped to the
            // list height of 2000.
            @Override
            public void changedOffset(float slideOffset) {
                //-1 到0 为展开
                float layoutParamsHeight = adapterHeight + UiUtils.dp2px(55) - dialogMostHeight * (1 + slideOffset);

                if (layoutParamsHeight > adapterHeight) {
                    layoutParamsHeight = adapterHeight;
                }
                if (landscape == 1) {
                    if (slideOffset != -1) {
                        onExpanded(videoItemBean);
                    } else {
                        onCollapsed(videoItemBean);
                    }

                    // The texture offset uses the slide offset stored by the previous callback,
                    // which is updated only at the end of this branch. With a shift of 696 and a
                    // stored -0.5 it is 348.
                    float changeHeight = -finalVideoTranslationHeight * dialogSlideOffset;

                    mListPlayerTextureView.setTranslationY(changeHeight);

                    if (finalNeedScaleHor) {

                        // The texture is scaled only when the space left is smaller than the
                        // video, keeping its top edge fixed about the horizontal center; for
                        // example, 700 of 810 gives a scale of about 0.86.
                        if (layoutParamsHeight < videoPlayHeight) {
                            float ratio = (float) (layoutParamsHeight / videoPlayHeight);
                            mListPlayerTextureView.setScaleX(ratio);
                            mListPlayerTextureView.setScaleY(ratio);
                        } else {
                            mListPlayerTextureView.setScaleX(1);
                            mListPlayerTextureView.setScaleY(1);
                        }
                        mListPlayerTextureView.setPivotX(pivotX);
                        mListPlayerTextureView.setPivotY(0);
                    }
                    dialogSlideOffset = slideOffset;
                } else {

                    // Both portrait branches scale the list view by the space left over the list
                    // height, and each drag step also calls onExpanded.
                    if (finalVideoOriginRatio != ToolsUtil.divNum(9.0, 16.0)) {
                        float curValue = layoutParamsHeight;

                        //改变播放视频的高
                        float ratio = curValue / (adapterHeight);
                        double videoHeight = curValue * finalVideoOriginRatio;
                        if (videoHeight > screenWith) {
                            videoHeight = screenWith;
                        }
                        double curVideoRatio = ToolsUtil.divNum(videoHeight, screenWith);

                        /* 始终缩放屏幕 */
                        startAnimator(pivotX, ratio, ratio);
                    } else {
                        float curVideoRatio = layoutParamsHeight;
                        //改变播放视频的高
                        float ratio = curVideoRatio / (adapterHeight);
                        /* 始终缩放屏幕 */
                        startAnimator(pivotX, ratio, ratio);
                    }

                    onExpanded(videoItemBean);

                }


            }
        });


        // Calling again while the sheet is showing only refreshes its height, data and callbacks.
        if (!commentSheetDialog.isShowing())
            commentSheetDialog.show();


    }

    /**
     * Grows the texture back from the target area to its full-width height, ending at scale 1.
     */
    private void scaleHorVideoCollapsed(int viderPlayCloseH, double videoPlayHeight, TextureView listPlayerTextureView, float pivotX) {
        ValueAnimator va = ValueAnimator.ofFloat(viderPlayCloseH, (float) videoPlayHeight);
        va.setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textureViewSetScale(animation, videoPlayHeight, listPlayerTextureView, pivotX);
            }
        });
        va.start();
    }

    /**
     * The scale is the animated height over the full-width height, with the pivot at the top
     * center. With 607 over 810, the texture ends at about 0.75.
     */
    private void textureViewSetScale(ValueAnimator animation, double videoPlayHeight, TextureView
            listPlayerTextureView, float pivotX) {
        float curValue = (float) animation.getAnimatedValue();
        //改变播放视频的高
        float ratio = (float) (curValue / videoPlayHeight);
        listPlayerTextureView.setScaleX(ratio);
        listPlayerTextureView.setScaleY(ratio);
        listPlayerTextureView.setPivotX(pivotX);
        listPlayerTextureView.setPivotY(0);


    }

    /**
     * The reverse of the collapse: scale runs from 1 down to the target area over the full-width
     * height.
     */
    private void scaleHorVideoExpanded(double videoPlayHeight, int viderPlayCloseH, TextureView listPlayerTextureView, float pivotX) {
        ValueAnimator va = ValueAnimator.ofFloat((float) videoPlayHeight, viderPlayCloseH);
        va.setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textureViewSetScale(animation, videoPlayHeight, listPlayerTextureView, pivotX);
            }
        });
        va.start();
    }


    /**
     * A view animation moves only what is drawn, not translationY, and fillAfter keeps the end
     * position after the 200ms run.
     */
    private void setTranslateAnimation(TextureView listPlayerTextureView, float initTranslation, float changedTranslation) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, initTranslation, changedTranslation);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        listPlayerTextureView.startAnimation(translateAnimation);
    }

    /**
     * Hides the overlay UI for the item and tells the external listener the sheet opened;
     * onCollapsed does the reverse.
     */
    private void onExpanded(VideoItemBean videoItemBean) {
        mListPlayerView.setIsClearScreenUi(true, videoItemBean);
        if (mCommentDialogListExpandedAndCollapsedListener != null) {
            mCommentDialogListExpandedAndCollapsedListener.onCommentDialogListExpanded();
        }
    }

    private void onCollapsed(VideoItemBean videoItemBean) {
        mListPlayerView.setIsClearScreenUi(false, videoItemBean);
        if (mCommentDialogListExpandedAndCollapsedListener != null) {
            mCommentDialogListExpandedAndCollapsedListener.onCommentDialogListCollapsed();
        }
    }

    /**
     * Scales the whole list view, not just the texture: px is the pivot X, py the X scale and
     * ratio the Y scale, with the pivot Y fixed at the top edge.
     */
    private void startAnimator(float px, float py, float ratio) {

        mListPlayerView.setScaleX(py);

        mListPlayerView.setScaleY(ratio);

        mListPlayerView.setPivotX(px);//缩放的基点X坐标

        mListPlayerView.setPivotY(0);//缩放的基点Y坐标

    }

    /**
     * 展示发布评论的dialog
     *
     * @param videoItemBean
     */
    public void showCommentPublishDialog(VideoItemBean videoItemBean) {
        // A new input dialog is built on each call. Empty text is ignored; otherwise the text is
        // posted on the bus and then submitted for the item through mViewModel.
        inputCommentDialog = new InputCommentTextDialog(getContext());
        inputCommentDialog.setOnTextSendListener(new InputCommentTextDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                if (TextUtils.isEmpty(msg)) return;
                LiveDataBus.getInstance().with("shortvideo_comment", String.class).postValue(msg);
                mViewModel.submitComment(msg, videoItemBean);

            }

            @Override
            public void dismiss() {

            }
        });
        inputCommentDialog.show();
    }

    /**
     * 展示活动列表
     *
     * @param activityBeans
     */
    public void showActivityListDialog(List<VideoActivityBean> activityBeans) {
        // The dialog is built once in initViewModel and nulled in onDestroy, so this does nothing
        // after destruction.
        if (activitySubjectDialog != null) {
            activitySubjectDialog.setData(activityBeans);
            activitySubjectDialog.show();

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        AliyunListPlayerView listPlayerView = mListPlayerView;
        if (listPlayerView != null) {
            // Only page index 0 resumes playback; any other page index keeps the player in the
            // background state. The current item's follow, like and count data are then refreshed.
            listPlayerView.setOnBackground(currentPageIndex != 0);
        }
        if (mVideoBeanList.size() > positionNum) {
            if (mVideoBeanList.get(positionNum) != null) {
                getUserFollowStatic(positionNum, mVideoBeanList.get(positionNum).getCreatorId());
                getCollectAndLikeStatic(positionNum, mVideoBeanList.get(positionNum));
                getUserOtherDataNum(positionNum, mVideoBeanList.get(positionNum));
            }
        }
        if (mAliyunVRPlayer != null) {
            mAliyunVRPlayer.onResume();
        }
        //更改短视频状态栏
        changePhoneStatusBarWhiteOrBlack(true);
        // Switches the status bar and posts a theme event so the home tabs match this video page.
        LiveDataBus.getInstance().with("home_tab_background_theme").postValue(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        AliyunListPlayerView listPlayerView = mListPlayerView;
        if (listPlayerView != null) {
            // Pause and stop both put the list player in the background state; the VR player, if
            // present, is paused as well.
            listPlayerView.setOnBackground(true);
        }
        if (mAliyunVRPlayer != null) {
            mAliyunVRPlayer.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AliyunListPlayerView listPlayerView = mListPlayerView;
        if (listPlayerView != null) {
            listPlayerView.setOnBackground(true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁事件
        LiveDataBus.getInstance().with("short_video_switch_full", String.class).removeObservers(this);
        if (mListPlayerView != null) {
            mListPlayerView.destroy();
        }
        // Reports playback analytics for the current item, with completion 1 only when the
        // player's completion rate is exactly 100.
        if (mVideoBeanList != null && positionNum < mVideoBeanList.size()) {
            VideoItemBean videoItemBean = mVideoBeanList.get(positionNum);
            if (videoItemBean != null) {
                if (mListPlayerView != null) {
                    BuryingUtils.videoPlayBurying(videoItemBean, 0, mListPlayerView.getCompletRate() == 100 ? 1 : 0, mListPlayerView.getCurPlayTime() + "", false);
                }
            }
        }

        if (mAliyunVRPlayer != null) {
            // 页面销毁时释放资源
            mAliyunVRPlayer.releaseResources();
            mAliyunVRPlayer = null;
        }
        advertViewManager = null;
        // The activity dialog gets its own cleanup call before the reference is dropped.
        if (activitySubjectDialog != null) {
            activitySubjectDialog.onDestory();
            activitySubjectDialog = null;
        }
    }

    /**
     * Fragment是否显示状态改变
     *
     * @param isVisibleToUser true 显示，false 不显示
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 不是当前页面下,停止播放
        if (!isVisibleToUser) {
            if (mListPlayerView != null) {
                mListPlayerView.setOnBackground(true);
            }
        } else {
            // 如果是当前页面,继续播放并刷新关注状态
            if (mListPlayerView != null) {
                mListPlayerView.setOnBackground(false);
            }
            if (mVideoBeanList.size() > positionNum) {
                if (mVideoBeanList.get(positionNum) != null) {
                    getUserFollowStatic(positionNum, mVideoBeanList.get(positionNum).getCreatorId());
                }
            }

        }
    }

    // 登录后重新获取关注、赞、收藏数据
    private void freshenStatic() {
        // After a login event with true, the current item's follow and like/collect state is
        // fetched again; counts do not depend on login, so they are not refetched.
        LiveDataBus.getInstance()
                .with("action_user_already_login", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isLogin) {
                        if (isLogin) {
                            if (mVideoBeanList != null && mVideoBeanList.size() > positionNum) {
                                if (mVideoBeanList.get(positionNum) != null) {
                                    getUserFollowStatic(positionNum, mVideoBeanList.get(positionNum).getCreatorId());
                                    getCollectAndLikeStatic(positionNum, mVideoBeanList.get(positionNum));
                                }
                            }
                        }
                    }
                });
    }


    private void handlerPopUps(VideoItemBean videoItemBean) {
        // The popup helper is given the item's flag, its popups and the "popup_page" key; only a
        // non-null result is posted to the popup bus.
        if (videoItemBean == null) return;
        PopUpsBean popUpsBean = PopUpsUtils.handlerPopUps(videoItemBean.isHasPopUp(), videoItemBean.getPopUps(), "popup_page");
        if (popUpsBean != null) {
            LiveDataBus.getInstance().with("easter_eggs_dialog_short_video").postValue(popUpsBean);
        }
    }

    /**
     * 判断是否可以拉取推荐数据,关闭加载更多状态,关闭下拉翻页
     * 是否禁止下拉翻页
     * mine_home_page 我的界面
     * creator_home_page创作者个人界面
     */
    private boolean canNotScroll() {
        // 如果是从mine_home和creator_home页面进入沉浸式短视频, 关闭加载更多
        if ("mine_home_page".equals(from)) {
            // Both origin pages disable load-more; any other value, including null, allows it.
            return true;
        }
        if ("creator_home_page".equals(from)) {
            return true;
        }
        return false;
    }


    public void setCurrentPageIndex(int pageIndex) {
        // Read in onResume, where only index 0 lets playback continue.
        currentPageIndex = pageIndex;
    }

    private void setVideoScreenEvent() {
        // Every value on the full-screen key reaches the player, including the "3" posted by back
        // handling.
        LiveDataBus.getInstance().with("short_video_switch_full", String.class).observe(this, value -> {
            if (getListPlayerView() != null) {
                getListPlayerView().onVideoFullChangeClick(value);
            }
        });
    }

    /**
     * Static and holding the fragment weakly, so the player view does not keep a destroyed
     * fragment alive; once it is gone, callbacks are dropped.
     */
    private static class MyOnRefreshListener implements AliyunListPlayerView.OnRefreshDataListener {
        private WeakReference<ImmersiveVideoListFragment> weakReference;

        public MyOnRefreshListener(ImmersiveVideoListFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onRefresh() {
            ImmersiveVideoListFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.onRefresh();
            }
        }

        @Override
        public void onLoadMore() {
            ImmersiveVideoListFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.onLoadMore();
            }
        }
    }

    public AliyunListPlayerView getListPlayerView() {
        return mListPlayerView;
    }

    // VR 回放时用 GLSurfaceView 播放全景视频
    public void initVrAliyunVRPlayer(String recordUri) {
        // Runs only while the global VR flag is set. It hides the texture, shows the GL surface,
        // attaches a VR player to the list player, routes touches to it, and turns on motion
        // interaction and sensors. Clearing the flag afterwards means a later call does nothing
        // until the flag is set again.
        if (LiveRoomPullManager.getInstance().isVR()) {
            if (mListPlayerView != null && mListPlayerView.getGLSurfaceView() != null
                    && mListPlayerView.getmListPlayerTextureView() != null) {
                GLSurfaceView glSurfaceView = mListPlayerView.getGLSurfaceView();
                mListPlayerView.getmListPlayerTextureView().setVisibility(View.GONE);
                glSurfaceView.setVisibility(View.VISIBLE);
                AliyunVRConfigBundle configBundle = AliyunVRConfigBundle.newInstance().setUri(recordUri);
                mAliyunVRPlayer = AliVRPlayerFactory.createAliVRPlayer(getContext()).setConfig(configBundle)
                        .setGlSurfaceView(glSurfaceView);
                mAliyunVRPlayer.init(mListPlayerView.getAliListPlayer());
                glSurfaceView.setOnTouchListener((v, event) -> mAliyunVRPlayer.handleTouchEvent(event));
                mAliyunVRPlayer.setInteractionOptions(AliyunVRMode.MOTION);
                mAliyunVRPlayer.isSensorEnable(true);
                LiveRoomPullManager.getInstance().setVR(false);
            }
        }
    }

    private void previewPlayVideo() {
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * An inner class, so besides its weak reference it reads and writes the fragment's fields
     * directly.
     */
    @NBSInstrumented
    private class MyOnPageSelectedListener implements AliyunListPlayerView.OnPageSelectedListener {
        private WeakReference<ImmersiveVideoListFragment> weakReference;

        public MyOnPageSelectedListener(ImmersiveVideoListFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        /**
         * 滑动停止回调，
         */
        @Override
        public void onPageSelected(int position) {
            // 重置评论dialog, 以防上条评论dialog缓存
            if (commentSheetDialog != null) {
                // Dropping the sheet makes the next showCommentListDialog build a fresh one for
                // the new video.
                commentSheetDialog = null;
            }
            //切换视频时重置视频位置
            mListPlayerTextureView = mListPlayerView.getListPlayerTextureView();
            // Clears any texture offset left by a comment-sheet drag and resets the stored slide
            // offset to match.
            if (mListPlayerTextureView.getTranslationY() != 0) {
                mListPlayerTextureView.setTranslationY(0);
            }
            dialogSlideOffset = 0;
            // A position beyond the known items changes nothing except the timestamp.
            if (position < mVideoBeanList.size()) {
                positionNum = position;
                // 加载当前item的关注
                if (mVideoBeanList != null) {
                    if (mVideoBeanList.get(position) != null) {
                        getUserFollowStatic(position, mVideoBeanList.get(position).getCreatorId());
                        BuryingUtils.videoDescShow(mVideoBeanList.get(position));
                    }
                }
                if (null != mScrollListener) {
                    mScrollListener.scrollToPosition(position, mVideoBeanList.get(position));
                }

                // 预先加载下一条关注
                if (position + 1 < mVideoBeanList.size()) {
                    getUserFollowStaticNotRefreshView(position + 1, mVideoBeanList.get(position + 1).getCreatorId());
                    getUserOtherDataNum(position + 1, mVideoBeanList.get(position + 1));
                    getCollectAndLikeStatic(position + 1, mVideoBeanList.get(position + 1));
                }
            }

            startTime = System.currentTimeMillis();
        }

    }

}

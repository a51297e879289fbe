/*
 * Plays a vertical, swipeable list of short videos inside an AliyunListPlayerView, starting from
 * one requested item and extending it with recommendations. The first item comes either from
 * ShortVideoViewModel page data or, when the page is a live replay, from LiveReviewViewModel
 * detail data converted into a VideoItemBean. Both paths clear mVideoBeanList, hand the item to
 * the player view and map list position 0 to a player URL key in a SparseArray correlation table.
 * Load-more and pull-to-refresh events from the player view request recommendations, which are
 * appended or replace the list, with keys continuing the position numbering. Opening the comment
 * sheet shrinks or moves the video to fit above it, and lifecycle callbacks move the player
 * between foreground and background and drive an optional VR player.
 */
package com.ralrobex.live.player;

import android.animation.ValueAnimator;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.TextureView;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.aliyun.render.AliyunVRConfigBundle;
import com.aliyun.render.constant.AliyunVRMode;
import com.aliyun.vr.AliVRPlayer;
import com.aliyun.vr.AliVRPlayerFactory;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.comment.CommentSheetDialog;
import com.ralrobex.baseinteract.comment.InputCommentTextDialog;
import com.ralrobex.baseinteract.listen.ICommentDataNewListener;
import com.ralrobex.baseinteract.viewmodel.CommentViewModel;
import com.ralrobex.baseinteract.viewmodel.EventDetailsViewModel;
import com.ralrobex.baseinteract.viewmodel.MyFollowListViewModel;
import com.ralrobex.common.LiveRoomPullManager;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.listener.IUserTouchOffIntegralListener;
import com.ralrobex.common.utils.CommonUtil;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.widget.RefreshLoadingView;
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
import com.ralrobex.kittools.statusbar.StatusBarCompat;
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
import com.ralrobex.player.widget.RecyclerViewEmptySupport;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 短视频播放页面
 */
public class ShortVideoListFragment extends BaseLazyFragment {
    /**
     * Tag returned by getLogTag and used for this fragment's Logger output.
     */
    private static final String TAG = "ShortVideoTestFragment";

    /**
     * Built in initViewModel, shown by showActivityListDialog, and released and set to null in
     * onDestroy, after which showActivityListDialog does nothing.
     */
    public ActivitySubjectDialog activitySubjectDialog;
    private AppointmentDetailViewModel appointmentDetailViewModel;
    private MyFollowListViewModel myFollowListViewModel;
    private EventDetailsViewModel eventDetailsViewModel;
    /**
     * Created lazily by showCommentListDialog and reused by later calls; onPageSelected sets it to
     * null so the next open builds a dialog for the newly selected video. Every comment callback
     * checks it for null before forwarding data.
     */
    public CommentSheetDialog commentSheetDialog;
    /**
     * Last slide offset seen by changedOffset for landscape videos; it scales the texture view's
     * upward translation, is reset to 0 on each page change, and a value of -1 makes the collapse
     * handler skip its animation.
     */
    private float dialogSlideOffset;
    //评论框
    public InputCommentTextDialog inputCommentDialog;
    //评论
    private CommentViewModel mCommentViewModel;

    /**
     * Optional outside listener, set through setOnCommentDialogListExpandedAndCollapsedListener
     * and notified from onExpanded and onCollapsed.
     */
    private CommentDialogListExpandedAndCollapsedListener mCommentDialogListExpandedAndCollapsedListener;
    /**
     * Found in initView; nearly every method reads it, so receiveExtras, getAdapter and the data
     * callbacks must run after initView has assigned it.
     */
    private AliyunListPlayerView mListPlayerView;
    /**
     * Texture view of the list player; landscape videos are translated and scaled on it while the
     * comment sheet is open, and onPageSelected resets its translation.
     */
    private TextureView mListPlayerTextureView;
    private RefreshLoadingView mLoadingView;
    private View mEmptyView;
    public ShortVideoViewModel mViewModel;
    public LiveReviewViewModel liveReviewViewModel;
    /**
     * Told which item is current after the first item loads and on every page selection.
     */
    private IScrollListener mScrollListener;
    /**
     * 跳转类型：1-打开评论列表
     */
    private String isShowComment;
    /**
     * Number of items asked for in each recommendation request.
     */
    private int reCommentPageSize = 10;
    /**
     * Mirrors the items given to the list player view, in the same order, so an index here is also
     * the player position and the key position in the correlation table. Both first-item callbacks
     * clear it before adding the requested item.
     */
    public List<VideoItemBean> mVideoBeanList = new ArrayList<>();
    /**
     * Index of the selected item, updated in onPageSelected only when it is inside mVideoBeanList;
     * it picks the current item for comment tracking, resume, login refresh and the play report in
     * onDestroy.
     */
    private int positionNum = 0;
    /**
     * Time in milliseconds taken in onStart and on each page selection.
     */
    private long startTime = 0;
    /**
     * Set from outside through setCurrentPageIndex; in onResume any value other than 0 keeps the
     * player in its background state.
     */
    private int currentPageIndex = 0;
    /**
     * Requested content id, taken from the action params; used for the first-item request, each
     * recommendation request and as the first-video id stamped on items for tracking.
     */
    private String programId;
    /**
     * Source page from the action params; canNotScroll uses it to block load more, and it is also
     * passed to the adapter.
     */
    private String from;
    /**
     * 是否为直播回看页面进入:0-否，1-是
     */
    protected String isLiveBack;
    /**
     * 用户ip地址
     */
    private String userIpAddress;
    /**
     * When not blank, previewPlayVideo plays it as soon as the extras are read, and the first-item
     * callbacks then skip building their own key table so position 0 keeps the preview key.
     */
    private String previewVideoUrl = "";
    /**
     * Taken from the first item and sent with every recommendation request.
     */
    private String leaderTag = "";
    /**
     * Makes only the first recommendation request send "1" as its last argument; later requests
     * send an empty string.
     */
    private boolean isFirstLoadMore = true;
    /**
     * vr视频播放器
     */
    public AliVRPlayer mAliyunVRPlayer;

    /**
     * With no arguments, receiveExtras falls back to the hosting activity's intent extras.
     */
    public static ShortVideoListFragment newInstance() {
        return new ShortVideoListFragment();
    }

    /**
     * Stores the argument under the "page_id" key of the fragment arguments.
     */
    public static ShortVideoListFragment newInstance(String from) {
        ShortVideoListFragment fragment = new ShortVideoListFragment();
        Bundle args = new Bundle();
        args.putString("page_id", from);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_short_video_test;
    }

    /**
     * Steps run in this order because receiveExtras calls setUserIp, getAdapter and
     * previewPlayVideo on the player view found first, and initData and initEvent use the view
     * models that initViewModel creates.
     */
    @Override
    protected void initView(View rootView) {
        mListPlayerView = rootView.findViewById(R.id.list_player_view);
        mListPlayerTextureView = mListPlayerView.getListPlayerTextureView();
        // Null when the fragment has no arguments or no "frompage" entry.
        String frompage = getArguments() != null ? getArguments().getString("frompage", null) : null;
        mListPlayerView.setFrompage(frompage);
        // With the VR flag set, the refresh, load-more and page-selected listeners are never
        // registered, so none of those handlers run; only the player's loading view is hidden.
        if (LiveRoomPullManager.getInstance().isVR()) {
            mListPlayerView.hideVideoLoadingView(true);
        } else {
            mListPlayerView.setOnRefreshDataListener(new MyOnRefreshListener(this));
            mListPlayerView.setOnPageSelectedListener(new MyOnPageSelectedListener(this));
        }


        StatusBarCompat.getStatusBarHeight(AppContext.getContext());

        mEmptyView = rootView.findViewById(R.id.rl_player_empty_view);
        mLoadingView = rootView.findViewById(R.id.loading_view);
        // The spinner stays until a first-item callback or showEmptyDataView stops it.
        mLoadingView.showLoading();
        //刷新重试
        TextView refreshBtn = rootView.findViewById(R.id.tv_refresh_button);
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button has two roles: when its text equals the refresh_data string, which
                // happens only if the device was offline when the view was built, it retries the
                // first-item request. Otherwise it opens the main page and posts tab index 0 on
                // "switch_home_tab".
                if (TextUtils.equals(getString(R.string.refresh_data), refreshBtn.getText().toString())) {
                    //检测网络
                    if (!NetworkUtils.isNetAvailable(getContext())) {
                        ToastUtils.showShort(R.string.no_net_tips);
                    } else {
                        //重新请求数据
                        refreshListDatas();
                    }
                } else {
                    ProcessUtils.goMainPage();
                    LiveDataBus.getInstance().with("switch_home_tab").postValue(0);

                }
            }
        });

        TextView tv_noData = rootView.findViewById(R.id.tv_noData);
        ImageView iv_noData = rootView.findViewById(R.id.iv_noData);
        //无网络
        if (!NetworkUtils.isNetAvailable(getContext())) {
            tv_noData.setText(R.string.network_error_tips);
            iv_noData.setImageResource(R.mipmap.img_empty_box);
            refreshBtn.setText(R.string.refresh_data);
        }

        // Hidden until a failure path calls showEmptyDataView.
        mEmptyView.setVisibility(View.GONE);

        receiveExtras();
        initViewModel();
        initData();
        initEvent();
        freshenStatic();

    }

    /**
     * Creates the view models and the topic dialog; it must run before initData, initEvent and any
     * callback that uses them.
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

    /**
     * Registers this fragment as owner of the comment, live-replay and short-video data listeners,
     * so their results reach mCommentListener, mLiveBackDataListener and mDataListener.
     */
    private void initData() {

        /*注册数据回调*/
        mCommentViewModel.observeCommentListener(this, mCommentListener);
        liveReviewViewModel.observerLiveReviewListener(this, mLiveBackDataListener);
        mViewModel.observeDataListener(this, mDataListener);

        // The integral result is only recorded as a tracking event, with "1" for success and "0"
        // for failure; this listener is bound to the activity rather than to the fragment.
        mViewModel.observeUserTouchOffIntegralListener(getActivity(), new IUserTouchOffIntegralListener() {
            @Override
            public void onTouchOffIntegralSuccess(Object bean) {
                BuryingUtils.IntegralComplete(new IntegralBuriedBean("视频评论", "1", "", "9"));
            }

            @Override
            public void onTouchOffIntegralFail(String error) {
                BuryingUtils.IntegralComplete(new IntegralBuriedBean("视频评论", "0", "", "9"));
            }
        });
        setVideoScreenEvent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Called by the lazy-loading base fragment and again by onRefresh; both lead to
     * refreshListDatas.
     */
    @Override
    protected void lazyLoadData() {
        refreshListDatas();
    }

    /**
     * Reads an ActionBean from the fragment arguments, or from the activity intent when the
     * arguments lack one, and fills the request fields from its JSON params. If no bundle or no
     * ActionBean is found it returns early, leaving programId, from and the other fields at their
     * defaults.
     */
    protected void receiveExtras() {
        Bundle bundle = getArguments();
        // Arguments without "action_key" fall back to the activity intent extras.
        if (bundle == null || bundle.getSerializable("action_key") == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        if (bundle == null) {
            return;
        }
        //检测参数是否合法
        Object action = bundle.getSerializable("action_key");
        if (!(action instanceof ActionBean)) {
            return;
        }
        ActionBean mActionBean = (ActionBean) action;

        // Each field is parsed from the same params JSON string; missing keys give whatever
        // getString returns for them.
        programId = JsonParseUtil.parseJsonObject(mActionBean.paramBean.params).getString("content_id");
        from = JsonParseUtil.parseJsonObject(mActionBean.paramBean.params).getString("from");
        isLiveBack = JsonParseUtil.parseJsonObject(mActionBean.paramBean.params).getString("is_live_back");
        userIpAddress = JsonParseUtil.parseJsonObject(mActionBean.paramBean.params).getString("user_ip_address");
        previewVideoUrl = JsonParseUtil.parseJsonObject(mActionBean.paramBean.params).getString("previewVideoUrl");
        mListPlayerView.setUserIp(userIpAddress);
        // The action type: "1" opens the comment list after the first item loads, and "duanwai"
        // marks the first item with setDuanwai.
        isShowComment = mActionBean.type;
        getAdapter().setFrom(from);
        // Called last so previewVideoUrl has already been read from the params.
        previewPlayVideo();
    }

    /**
     * Connects adapter button callbacks to the view models and listens on "add_integral" for
     * integral triggers, using the view lifecycle so the observer stops when the view is
     * destroyed.
     */
    private void initEvent() {

        //关注
        getAdapter().setFollowUserIdOnClick(new AliyunRecyclerViewAdapter.FollowUserIdListener() {
            @Override
            public void setFollowUserId(String memberId, String contentId, String tpld, int position) {
                // The follow request carries the item position so its result can be matched to the
                // item.
                myFollowListViewModel.operation(memberId, contentId, tpld, position);
            }
        });

        getAdapter().setCollectOnClick(new AliyunRecyclerViewAdapter.CollectListener() {
            @Override
            public void setCollectData(VideoItemBean bean, int position) {
                // The collect request uses the item's content source and id with the fixed value
                // 2.
                eventDetailsViewModel.executeCollectRecord(bean.getContentSource(), position, 2, bean.getContentId());
            }
        });
        getAdapter().setItemFuctionListener(new AliyunRecyclerViewAdapter.ItemFuctionListener() {
            @Override
            public void submitComment(String content, VideoItemBean videoBean) {
                // The typed content is not used here; the publish dialog collects the text again.
                showCommentPublishDialog(videoBean);//发表评论
            }

            @Override
            public void showCommentList(VideoItemBean videoBean) {
                ConvertQtBean qtBen = new ConvertQtBean();
                qtBen.videoItemBeanToQtBean(videoBean).setVideDetailPage();
                BaseUserActionQtTrack.comment_click(qtBen);//评论列表点统计
                showCommentListDialog(videoBean);
            }

            @Override
            public void showEventActivitys(List<VideoActivityBean> contentActivityList) {
                showActivityListDialog(contentActivityList);//专题列表
            }

            @Override
            public void closeVideo() {
            }

            @Override
            public void showAlbumListDialog(VideoItemBean videoItemBean) {
            }
        });

        LiveDataBus.getInstance().with("add_integral", Integer.class).observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                // Passes the posted integral type straight to the view model.
                mViewModel.touchOffIntegral(type);
            }
        });
    }


    /**
     * 下拉刷新
     */
    private void onRefresh() {
        mIsLoadMore = false;
        lazyLoadData();
    }

    /**
     * Becomes true once a load more starts and is reset only by onRefresh; it decides replace
     * versus append in onGetRecommentListSuccess and whether closeLoadMore acts at all.
     */
    private boolean mIsLoadMore = false;

    /**
     * Requests the next page of recommendations, except on personal and creator home pages, where
     * it sets the flag and at once closes load more with no more data.
     */
    private void onLoadMore() {
        if (canNotScroll()) {
            mIsLoadMore = true;
            closeLoadMore(false);
            return;
        }

        mIsLoadMore = true;
        // Example: the first load-more call sends "1" and clears the flag, so every later call
        // sends "".
        if (isFirstLoadMore) {
            mViewModel.getReCommentListData(reCommentPageSize, programId, leaderTag, "1");
            isFirstLoadMore = false;
        } else {
            mViewModel.getReCommentListData(reCommentPageSize, programId, leaderTag, "");
        }
    }

    /**
     * 刷新加载视频列表数据
     */
    private void refreshListDatas() {
        // "1" means a live replay: the detail result arrives in mLiveBackDataListener; any other
        // value, including null, requests page data that arrives in
        // mDataListener.onGetDataSuccess.
        if ("1".equals(isLiveBack)) {
            liveReviewViewModel.getDetailData(programId);
        } else {
            mViewModel.getPageData(programId);
        }
    }

    /**
     * 直接从首页点击进入页面需要播放的预览视频
     */
    private void previewPlayVideo() {
        // Registers the preview URL under a random UUID key at position 0 and moves the player to
        // it, so playback starts before the page data arrives.
        if (!StringUtils.isBlank(previewVideoUrl)) {
            SparseArray<String> correlationTable = new SparseArray();
            String key = UUID.randomUUID().toString();
            mListPlayerView.addUrl(previewVideoUrl, key);
            correlationTable.put(0, key);
            mListPlayerView.setCorrelationTable(correlationTable);
            mListPlayerView.moveTo(key);
        }
    }


    /**
     * Does nothing unless a load more is in progress, so results that arrive after a refresh never
     * close the load-more footer.
     */
    private void closeLoadMore(boolean isHasMore) {
        if (mIsLoadMore) {
            if (mListPlayerView != null) {
                mListPlayerView.closeLoadMore(isHasMore);
            }
        }
    }

    /**
     * 提前加载封面图
     */
    private void preLoadCoverUrl(VideoItemBean videoItemBean) {
        // A null item skips the preload; otherwise the first-frame image is preloaded on a
        // background thread from the pool.
        if (videoItemBean != null) {
            ThreadPoolUtils.backgroundSubmit(new Runnable() {
                @Override
                public void run() {
                    ImageUtils.getInstance().preloadImage(getContext(), videoItemBean.getFirstFrameImageUri());
                }
            });
        }
    }

    /**
     * Receives the first item and the recommendation pages for non-replay content, plus comment
     * submit results.
     */
    private IShortVideoDataListener mDataListener = new IShortVideoDataListener() {
        // Maps list position to the player URL key; a new table is made on refresh, and on load
        // more the player's current table is extended.
        private SparseArray<String> correlationTable;

        @Override
        public void onGetBatchVideoSuccess(BatchVideoItemBean batchVideoItemBean) {
        }

        @Override
        public void onGetBatchVideoFail(int code, String msg) {
        }

        @Override
        public void onGetDataSuccess(VideoItemBean videoItemBeanPageData) {
            // A null first item shows the empty view and leaves the list untouched.
            if (videoItemBeanPageData == null) {
                showEmptyDataView();
            } else {
                // Saved for the following recommendation requests.
                leaderTag = videoItemBeanPageData.getLeaderTag();
                // Cleared so the requested item lands at index 0, matching key position 0.
                mVideoBeanList.clear();
                List<VideoItemBean> beans = new ArrayList<>();
                // Stamps the first item with the requested id and the first-video flag, which the
                // tracking calls below read.
                videoItemBeanPageData.setFirstVideoId(programId);
                videoItemBeanPageData.setFirstVideo(true);
                if ("duanwai".equals(isShowComment)) {
                    videoItemBeanPageData.setDuanwai(true);
                }
                beans.add(videoItemBeanPageData);
                if (mListPlayerView != null) {
                    mEmptyView.setVisibility(View.GONE);
                    mListPlayerView.setVisibility(View.VISIBLE);
                    mLoadingView.stopLoading();
                    SparseArray<String> correlationTable;
                    // With a preview already playing, position 0 keeps the preview key and no
                    // second URL is added.
                    if (StringUtils.isBlank(previewVideoUrl)) {
                        correlationTable = new SparseArray<>();
                        String key = UUID.randomUUID().toString();
                        List<VideoItemBean.ContentVideoBean> contentVideo = videoItemBeanPageData.getContentVideo();
                        // An item without a video still gets an empty table, so stale keys from an
                        // earlier load are replaced.
                        if (contentVideo != null && contentVideo.size() > 0) {
                            if (contentVideo.get(0) != null) {
                                mListPlayerView.addUrl(contentVideo.get(0).getUrl(), key);
                            }
                            correlationTable.put(0, key);
                        }
                        mListPlayerView.setCorrelationTable(correlationTable);
                    }
                    //视频埋点
                    BuryingUtils.videoDescShow(videoItemBeanPageData);
                    mListPlayerView.setData(beans, true);
                    mVideoBeanList.addAll(beans);
                    // Follow and collect/like status are fetched only when a user token is stored;
                    // counts are always fetched.
                    if (!TextUtils.isEmpty(SpUtils.getUserToken())) {
                        getUserFollowStatic(0, mVideoBeanList.get(0).getCreatorId());
                        getCollectAndLikeStatic(0, mVideoBeanList.get(0));
                    }
                    getUserOtherDataNum(0, mVideoBeanList.get(0));

                    // The list opens automatically only when the action type is "1" and the item's
                    // extension reports openComment as 1.
                    if ("1".equals(isShowComment)) {
                        if (videoItemBeanPageData.getContentExt() != null && videoItemBeanPageData.getContentExt().getOpenComment() == 1) {//是否开启评论
                            showCommentListDialog(videoItemBeanPageData);
                            ConvertQtBean qtBen = new ConvertQtBean();
                            qtBen.videoItemBeanToQtBean(videoItemBeanPageData).setVideDetailPage();
                            BaseUserActionQtTrack.comment_click(qtBen);
                        }
                    }
                    if (mScrollListener != null) {
                        mScrollListener.scrollToPosition(0, videoItemBeanPageData);
                    }
                }
                // Pop-ups are handled even when the player view is null.
                handlerPopUps(videoItemBeanPageData);
            }
        }

        @Override
        public void onGetDataFail(String msg) {
            //空数据处理
            showEmptyDataView();
        }

        /*评论发表成功的回调*/
        @Override
        public void onSubmitCommentSuccess() {
            ToastUtils.showShort("评论发表成功");
        }

        /*评论发表失败的回调*/
        @Override
        public void onSubmitCommentFail(String msg) {
            ToastUtils.showShort(msg);
        }

        // Adds a page of recommendations to the player and to mVideoBeanList and assigns each item
        // with a video a new key; an empty or null page closes load more with no more data.
        @Override
        public void onGetRecommentListSuccess(List<VideoItemBean> data) {
            if (data != null && !data.isEmpty()) {
                int size = mVideoBeanList.size();
                // When only the first item is loaded, the first recommended item will sit at
                // position 1, which no page selection has prefetched yet, so its follow,
                // collect/like and count data are fetched now.
                if (1 == size) {
                    //异步加载一次关注
                    getUserFollowStaticNotRefreshView(size, data.get(0).getCreatorId());
                    getCollectAndLikeStatic(size, data.get(0));
                    getUserOtherDataNum(size, data.get(0));
                }

                //异步加载图片
                preLoadCoverUrl(data.get(0));

                // The player view gets its own copy of the page.
                List<VideoItemBean> temp = new ArrayList<>();
                temp.addAll(data);

                if (mListPlayerView != null) {
                    // Refresh path: a new table and the page replace the player's data; load-more
                    // path: the page is appended and the player's existing table is extended.
                    if (!mIsLoadMore) {
                        correlationTable = new SparseArray<>();
                        mListPlayerView.setData(temp, true);
                    } else {
                        correlationTable = mListPlayerView.getCorrelationTable();
                        mListPlayerView.addMoreData(temp);
                    }

                    // New keys continue after the items already in the list, so list positions
                    // and player keys stay aligned. Example: a list with 3 items and 5 new
                    // items fills positions 3 to 7. After a refresh the list is replaced, so
                    // they start at 0.
                    int curIndex = mIsLoadMore ? mVideoBeanList.size() : 0;

                    for (int i = 0; i < temp.size(); i++) {
                        String key = UUID.randomUUID().toString();
                        // Reads from data, which holds the same items in the same order as temp.
                        VideoItemBean videoItemBean = data.get(i);
                        if (videoItemBean != null) {
                            List<VideoItemBean.ContentVideoBean> contentVideo = videoItemBean.getContentVideo();
                            if (contentVideo != null && contentVideo.size() > 0) {
                                if (contentVideo.get(0) != null) {
                                    mListPlayerView.addUrl(contentVideo.get(0).getUrl(), key);
                                }
                                // An item without a video URL gets no key, leaving a gap at its
                                // position.
                                correlationTable.put(curIndex + i, key);
                            }
                        }
                    }

                    mListPlayerView.setCorrelationTable(correlationTable);
                }
                if (mListPlayerView != null) {
                    mListPlayerView.hideRefresh();
                }
                mVideoBeanList.addAll(temp);
                // Passes true, so the footer stays ready for another page.
                closeLoadMore(true);
            } else {
                Logger.t(getLogTag()).d("推荐接口异常");
                closeLoadMore(false);
            }
        }

        @Override
        public void onGetRecommentListFail(int code, String msg) {
            // Both branches close load more with no more data; only a non-null message is logged.
            if (msg == null) {
                closeLoadMore(false);//如果推荐列表接口为空！！！
            } else {
                closeLoadMore(false);
                Logger.e("推荐接口异常" + msg);
            }
        }

        @Override
        public void onGetCommentListSuccess(CommentListBean commentList) {


        }

        @Override
        public void onGetCommentListFail() {

        }

    };


    /**
     * Turns live replay detail into a single VideoItemBean for the player and then follows the
     * same steps as the short-video first item.
     */
    ILiveReviewListener mLiveBackDataListener = new ILiveReviewListener() {
        @Override
        public void onGetDetailDataSuccess(LiveReviewDetailBean liveDetailBean) {
            if (liveDetailBean != null) {
                VideoItemBean videoItemBeanLive = new VideoItemBean();
                VideoItemBean.ContentVideoBean contentVideoBean = new VideoItemBean.ContentVideoBean();
                VideoItemBean.ContentExtBean contentExtBean = new VideoItemBean.ContentExtBean();
                //点赞样式
                contentExtBean.setLikesStyle(convertLikeStyle(liveDetailBean.getLikeStyle()));
                videoItemBeanLive.setContentExt(contentExtBean);
                videoItemBeanLive.setTitle(liveDetailBean.getTitle());
                videoItemBeanLive.setCreatorId(liveDetailBean.getCreatorId());
                videoItemBeanLive.setDescription(liveDetailBean.getDescription());
                videoItemBeanLive.setCreator(liveDetailBean.getCreator());
                videoItemBeanLive.setPublishTime(liveDetailBean.getEndTime());
                videoItemBeanLive.setClassify(liveDetailBean.getClassName());

                videoItemBeanLive.setHasPopUp(liveDetailBean.getHasPopUp());
                videoItemBeanLive.setPopUps(liveDetailBean.getPopUps());
                videoItemBeanLive.setRelTarget(liveDetailBean.getRelTarget());

                videoItemBeanLive.setLiveBack(true);
                VideoItemBean.ContentShareBean contentShareBean = new VideoItemBean.ContentShareBean();
                contentShareBean.setShareTitle(liveDetailBean.getShareTitle());
                contentShareBean.setShareDescription(liveDetailBean.getShareDescription());
                contentShareBean.setShareUrl(liveDetailBean.getShareUri());
                contentShareBean.setSharePicture(liveDetailBean.getShareImageUri());
                videoItemBeanLive.setContentShare(contentShareBean);

                // Comment and like switches are set to 1 or 0 only when live settings are present;
                // otherwise the new extension keeps its defaults.
                if (liveDetailBean.getMlive() != null) {
                    if (liveDetailBean.getMlive().isBarrageEnable()) {
                        videoItemBeanLive.getContentExt().setOpenComment(1);
                    } else {
                        videoItemBeanLive.getContentExt().setOpenComment(0);
                    }
                    if (liveDetailBean.getMlive().isLikeEnable()) {
                        videoItemBeanLive.getContentExt().setOpenLikes(1);
                    } else {
                        videoItemBeanLive.getContentExt().setOpenLikes(0);
                    }
                }

                // A preview display of comments maps to flag 1, anything else to 0.
                videoItemBeanLive.getContentExt().setPreCommentFlag(liveDetailBean.isPreDisplay() ? 1 : 0);
                //评论字段
                videoItemBeanLive.setContentSource("" + liveDetailBean.getContentSource());
                videoItemBeanLive.setContentId(liveDetailBean.getId());

                //横竖屏标志 1-横屏，2-竖屏；直播回看模板标志 1-竖屏，2-横屏
                videoItemBeanLive.setLandscape(liveDetailBean.getTplId() == 1 ? 2 : 1);
                videoItemBeanLive.setVr(liveDetailBean.isVr());
                //点播url
                if (CommonUtil.isNotEmpty(liveDetailBean.getVlive())) {
                    contentVideoBean.setUrl(liveDetailBean.getVlive().get(0).getRecordUri());
                    //设置视频尺寸
                    int height = Integer.parseInt(liveDetailBean.getVlive().get(0).getHeight());
                    int width = Integer.parseInt(liveDetailBean.getVlive().get(0).getWidth());
                    contentVideoBean.setResolutionHeight(height);
                    contentVideoBean.setResolutionWidth(width);

                    // Example: width 1080 and height 1920 give 2 (portrait); a square 720 by 720
                    // video gives 1.
                    if (height > width) {
                        videoItemBeanLive.setLandscape(2);
                    } else {
                        videoItemBeanLive.setLandscape(1);
                    }
                }

                //来自直播间底部推荐vr
                if (LiveRoomPullManager.getInstance().isVR()) {
                    videoItemBeanLive.setLandscape(2);
                }

                // The video bean is added even without a record, leaving an entry with no URL.
                List<VideoItemBean.ContentVideoBean> contentVideoBeans = new ArrayList<>();
                contentVideoBeans.add(contentVideoBean);
                videoItemBeanLive.setContentVideo(contentVideoBeans);

                mVideoBeanList.clear();
                List<VideoItemBean> beans = new ArrayList<>();
                videoItemBeanLive.setFirstVideoId(programId);
                videoItemBeanLive.setFirstVideo(true);
                if ("duanwai".equals(isShowComment)) {
                    videoItemBeanLive.setDuanwai(true);
                }

                beans.add(videoItemBeanLive);
                if (mListPlayerView != null) {
                    mLoadingView.stopLoading();
                    SparseArray<String> correlationTable;
                    // Same preview rule as the short-video path: a playing preview keeps position
                    // 0.
                    if (StringUtils.isBlank(previewVideoUrl)) {
                        correlationTable = new SparseArray<>();
                        String key = UUID.randomUUID().toString();
                        List<VideoItemBean.ContentVideoBean> contentVideo = videoItemBeanLive.getContentVideo();
                        if (contentVideo != null && contentVideo.size() > 0) {
                            mListPlayerView.addUrl(contentVideo.get(0).getUrl(), key);
                            correlationTable.put(0, key);
                        }
                        mListPlayerView.setCorrelationTable(correlationTable);
                    }
                    //视频埋点
                    BuryingUtils.videoDescShow(videoItemBeanLive);
                    mListPlayerView.setData(beans, true);
                    mVideoBeanList.addAll(beans);
                    if (!TextUtils.isEmpty(SpUtils.getUserToken())) {
                        getUserFollowStatic(0, mVideoBeanList.get(0).getCreatorId());
                        getCollectAndLikeStatic(0, mVideoBeanList.get(0));
                    }
                    getUserOtherDataNum(0, mVideoBeanList.get(0));

                }
                if (mScrollListener != null) {
                    mScrollListener.scrollToPosition(0, videoItemBeanLive);
                }
                mEmptyView.setVisibility(View.GONE);
                mListPlayerView.setVisibility(View.VISIBLE);
                // Unmutes, since showEmptyDataView mutes the player.
                mListPlayerView.getAliListPlayer().setMute(false);
                handlerPopUps(videoItemBeanLive);
            } else {
                showEmptyDataView();
            }


            // Runs whenever the replay has at least one record: the VR player is prepared (it acts
            // only while the VR flag is set), mVideoBeanList keeps only items whose first video
            // URL equals the record URI, and load more is closed with no more data.
            if (liveDetailBean != null && liveDetailBean.getVlive() != null && liveDetailBean.getVlive().size() > 0) {
                String uri = liveDetailBean.getVlive().get(0).getRecordUri();
                //vr 视频 关闭加载更多
                initVrAliyunVRPlayer(uri);
                // Items are compared by their first video URL; the replay item built above carries
                // the record URI, so it is kept.
                mVideoBeanList.removeIf(video -> {
                    if (!video.getContentVideo().get(0).getUrl().equals(uri)) {
                        return true;
                    }
                    return false;
                });
                closeLoadMore(false);
            }


        }


        @Override
        public void onGetDetailDataFail(int code, String response) {
            showEmptyDataView();

            // A general error also passes the response text to showGlobalGeneralDialog.
            if (code == ContentBean.CODE_GENERAL_ERROR) {
                showGlobalGeneralDialog(response);
            }
        }

    };


    /**
     * 评论的数据回调监听
     */
    ICommentDataNewListener mCommentListener = new ICommentDataNewListener() {
        @Override
        public void onSubmitCommentSuccess(CommentListBean.ListBean commentBean, int position) {
            // Every successful submit triggers integral type 9.
            mViewModel.touchOffIntegral(9);
            // A null comment means the submit succeeded without returning the comment, so a
            // different toast is shown.
            if (commentBean == null) {
                ToastUtils.showShort("评论已发送，请稍候");
            } else {
                ToastUtils.showShort("评论发表成功");
            }

            // Tracks the publish against the currently selected item.
            VideoItemBean videoItemBean = mVideoBeanList.get(positionNum);
            if (videoItemBean != null) {
                ConvertQtBean qtBen = new ConvertQtBean();
                qtBen.videoItemBeanToQtBean(videoItemBean).publish_comment_click_HardParamater();
                qtBen.setVideDetailPage();
                BaseUserActionQtTrack.publish_comment_click(qtBen);


            }
            if (commentSheetDialog == null) return;
            commentSheetDialog.submitCommentSuccess(commentBean, position);
        }


        @Override
        public void onSubmitCommentFail(int position, String msg) {
            ToastUtils.showShort(msg);
        }

        @Override
        public void onGetCommentListSuccess(CommentListBean commentListBean) {
            // A missing body or list is ignored, so the sheet keeps what it shows.
            if (commentListBean == null || commentListBean.getList() == null) {
                return;
            }
            if (commentSheetDialog == null) return;
            commentSheetDialog.setCommentData(commentListBean);
        }

        @Override
        public void onGetCommentListFail(int code, String msg) {
            if (commentSheetDialog == null) return;
            commentSheetDialog.setNoEmptyView();
        }

        @Override
        public void onGetSecondCommentListSuccess(int position, CommentListBean responseBean) {
            if (commentSheetDialog == null) return;
            commentSheetDialog.setSecondData(position, responseBean);
        }

        @Override
        public void onGetSecondCommentListFail() {
            if (commentSheetDialog == null) return;
            commentSheetDialog.onGetSecondCommentListFail();
        }

        @Override
        public void onGetMastersAuthenticationListSuccess(List<MasterInfoBean> mastersAuthenticationList,
                                                          List<CovertCommentBean> secondCommentList,
                                                          int previewRecordId, int position) {
            if (commentSheetDialog == null) return;
            commentSheetDialog.setMastersAuthenticationList(mastersAuthenticationList, secondCommentList, previewRecordId, position);
        }

        @Override
        public void onGetMastersAuthenticationListFailure(String msg, int position) {
            if (commentSheetDialog == null) return;
            commentSheetDialog.setErrorView(position);
        }

        @Override
        public void onGetAllDataSuccess(List<CommentStatusBean> commentStatusList,
                                        List<MasterInfoBean> mastersAuthenticationList,
                                        List<CovertCommentBean> secondCommentList,
                                        int previewRecordId, int position) {
            if (commentSheetDialog == null) return;
            commentSheetDialog.setAllList(commentStatusList, mastersAuthenticationList, secondCommentList, previewRecordId, position);

        }

        @Override
        public void onGetCommentStatusListFailure(String msg, int position) {
            if (commentSheetDialog == null) return;
            commentSheetDialog.setErrorView(position);
        }

        @Override
        public void onGetSingleMastersAuthenticationDataSuccess(MasterInfoBean masterInfoBean, int position) {
            if (commentSheetDialog == null) return;
            commentSheetDialog.setSingleMastersAuthentication(masterInfoBean, position);
        }
    };


    /**
     * Fetches the creator's follow status and writes the first returned entry into item i of the
     * player view; failures are ignored.
     */
    public void getUserFollowStatic(int i, String creatorId) {
        if (appointmentDetailViewModel != null) {
            appointmentDetailViewModel.getFollowStatus(creatorId,
                    new IUserFollowListener() {
                        @Override
                        public void onUserFollowSuccess(List<ShortVideoFollowBean> bean) {
                            if (bean.get(0) != null) {
                                mListPlayerView.setVideoPlayFollowData(i, bean.get(0));
                            }
                        }

                        @Override
                        public void onGetFailed(String msg) {
                        }
                    });
        }
    }

    /*异步加载个人头像*/
    public void getUserFollowStaticNotRefreshView(int i, String creatorId) {
        if (appointmentDetailViewModel != null) {
            appointmentDetailViewModel.getFollowStatus(creatorId,
                    new IUserFollowListener() {
                        @Override
                        public void onUserFollowSuccess(List<ShortVideoFollowBean> bean) {
                            if (bean.get(0) != null) {
                                mListPlayerView.notifyVideoPlayFollowData(i, bean.get(0));
                            }
                        }

                        @Override
                        public void onGetFailed(String msg) {
                        }
                    });
        }
    }


    /**
     * Wraps one item in a list for the request; the callback receives the same index back. For
     * index 0 or the current position only the first entry is applied, otherwise the whole list is
     * passed to the player view.
     */
    public void getCollectAndLikeStatic(int i, VideoItemBean videoItemBean) {
        if (appointmentDetailViewModel != null) {
            List<VideoItemBean> videoItemBeans = new ArrayList<>();
            videoItemBeans.add(videoItemBean);
            appointmentDetailViewModel.getCollectAndListStatus(i, videoItemBeans, new IUserCollectAndLikeListener() {

                @Override
                public void onUserCollectAndLikeSuccess(int i, List<ShortVideoCollectAndLikeBean> data) {
                    if (data != null) {
                        if (i == 0 || positionNum == i) {//页面加载时收藏数和点赞数刷新
                            mListPlayerView.setCollectAndLikeData(i, data.get(0));
                        } else {
                            mListPlayerView.setCollectAndLikeData(i, data);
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
     * Fetches display counts for one item, applying them with the same index rule as
     * getCollectAndLikeStatic.
     */
    public void getUserOtherDataNum(int i, VideoItemBean videoItemBean) {
        if (appointmentDetailViewModel != null) {
            List<VideoItemBean> videoItemBeans = new ArrayList<>();
            videoItemBeans.add(videoItemBean);
            appointmentDetailViewModel.getOtherDataNum(i, videoItemBeans, new IUserOtherStaticNumListener() {

                @Override
                public void onUserOtherStaticNumSuccess(int i, List<DisplayWorkInforBean> data) {
                    if (data != null) {
                        if (i == 0 || positionNum == i) {//页面加载时收藏数、点赞数、评论数刷新
                            mListPlayerView.setStaticNum(i, data.get(0));
                        } else {
                            mListPlayerView.setStaticNum(i, data);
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
        if (videoItemBean.isVr()) {
            if (commentSheetDialog == null) {
                commentSheetDialog = new CommentSheetDialog(getContext()).builder();
                commentSheetDialog.setViewModel(mCommentViewModel);
            }
            commentSheetDialog.setDialogHeight(UiUtils.dp2px(550.0F));
            commentSheetDialog.setInitData(videoItemBean);
            if (!commentSheetDialog.isShowing()) {
                commentSheetDialog.show();
            }
            return;
        }

        //评论框输入高度
        float bottomCommentInputLayoutHeight = UiUtils.dp2px(36.0F);
        //视频方向
        final int videoLandscape = videoItemBean.getLandscape();
        //屏幕宽度
        int screenWith = ScreenUtils.getRealWidth(AppContext.getContext());
        //屏幕的高度
        final int screenHeight = mListPlayerView.getHeight();
        //视频宽高比例
        double videoOriginRatio;
        // Width over height from the stored resolution; for example 1920 by 1080 gives 1.777.
        if (videoItemBean.getContentVideo() != null && videoItemBean.getContentVideo().size() > 0) {
            videoOriginRatio = ToolsUtil.divNum(videoItemBean.getContentVideo().get(0).getResolutionWidth(), videoItemBean.getContentVideo().get(0).getResolutionHeight());
        } else {
            videoOriginRatio = 0;
        }

        //获取原始的播放比例
        if (videoOriginRatio == 0) {
            videoOriginRatio = mListPlayerView.getVideoPlayRatio();
        }

        if (videoOriginRatio == 0) {
            if (videoLandscape == 1) {
                videoOriginRatio = ToolsUtil.divNum(16.0, 9.0);
            } else {
                videoOriginRatio = ToolsUtil.divNum(9.0, 16.0);
            }
        }
        //视频的最终宽高
        final double finalVideoOriginRatio = videoOriginRatio;
        // Height the video takes at full screen width; example: a 1080 px wide screen at ratio
        // 16/9 gives 607.5.
        final double finalVHeight = ToolsUtil.divNum(screenWith, finalVideoOriginRatio);
        //评论框弹出的最大高度 = 屏幕高度-视频最小化高度
        int dialogMostHeight;
        final int finalTranslateValue;
        //视频最终的高度
        int topVideoHeight;
        // Target height of the shrunk video: 16:9 at screen width for landscape (1080 gives 607),
        // three quarters of the width for portrait (1080 gives 810).
        if (videoLandscape == 1) {
            //横屏
            double temVideoHeightT = ToolsUtil.divNum(16.0, 9.0);
            topVideoHeight = (int) ToolsUtil.divNum(screenWith, temVideoHeightT);
        } else {
            double tempVideoHeight;
            //竖屏
            double tempVideoOriginRatio = ToolsUtil.divNum(3.0, 4.0);
            tempVideoHeight = tempVideoOriginRatio;
            topVideoHeight = (int) (screenWith * tempVideoHeight);
        }
        // The sheet fills what is left; example: a 2200 px list with a 607 px video gives 1593.
        dialogMostHeight = screenHeight - topVideoHeight;
        // Distance from the top of the centred video to the top of the list; example: (2200 -
        // 607.5) / 2 gives 796.
        finalTranslateValue = (int) ((screenHeight - finalVHeight) / 2);


        if (commentSheetDialog == null) {
            commentSheetDialog = new CommentSheetDialog(getContext()).builder();
            commentSheetDialog.setViewModel(mCommentViewModel);
        }
        commentSheetDialog.setDialogHeight(dialogMostHeight);

        commentSheetDialog.setInitData(videoItemBean);

        boolean needScaleHor = false;

        final int finalTranslateValue2;

        // Landscape cases: exactly 16:9 moves up by the centring distance; wider than 16:9 is
        // shorter than the top area, so half the difference is subtracted to centre it; narrower
        // than 16:9 is taller, so it needs scaling and the full difference is subtracted.
        if (videoLandscape == 1) {
            if (videoOriginRatio == ToolsUtil.divNum(16.0, 9.0)) {
                needScaleHor = false;
                finalTranslateValue2 = finalTranslateValue;
            } else if (videoOriginRatio > ToolsUtil.divNum(16.0, 9.0)) {
                needScaleHor = false;
                finalTranslateValue2 = (int) (finalTranslateValue - ((topVideoHeight - finalVHeight) / 2));
            } else {
                needScaleHor = true;
                finalTranslateValue2 = (int) (finalTranslateValue - (finalVHeight - topVideoHeight));
            }
        } else {
            // Portrait videos are not translated by this value.
            finalTranslateValue2 = 0;
        }

        // Videos narrower than 3:4 move by half the centring distance; example: 9:16 (0.5625) on a
        // 2200 px list at 1920 px video height gives (2200 - 1920) / 2 = 140, halved to 70.
        final int finalTranslateValueHor = videoOriginRatio < 0.75 ? (finalTranslateValue / 2) : finalTranslateValue2;
        // Scaling pivots on the horizontal centre.
        final float scaleX = screenWith / 2.0f;

        boolean finalNeedScaleHor = needScaleHor;

        commentSheetDialog.setBehaviorChanged(new CommentSheetDialog.IBehaviorChanged() {
            @Override
            public void changedState(float slideOffset, int state) {
                // On expand, landscape videos slide up and may scale on the texture view, while
                // portrait videos animate the scale of the whole list view from full height down
                // to topVideoHeight over 200 ms.
                if (state == BottomSheetBehavior.STATE_EXPANDED) {//展开列表

                    if (videoLandscape == 1) {//横屏视频
                        mListPlayerTextureView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setTranslateAnimation(mListPlayerTextureView, 0, -finalTranslateValueHor);
                                if (finalNeedScaleHor) {
                                    scaleHorVideoExpanded(finalVHeight, topVideoHeight, mListPlayerTextureView, scaleX);
                                }
                            }
                        }, 0);

                        // At an offset of exactly 1 the expanded handling is left to
                        // changedOffset.
                        if (slideOffset != 1) {
                            onExpanded(videoItemBean);
                        }

                    } else {

                        mListPlayerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                double screenHRatio = ToolsUtil.divNum(9.0, 16.0);

                                // Videos exactly 9:16 divide by the list height minus the input
                                // bar; example: 810 / (2200 - 108) gives a scale of about 0.387.
                                // Other ratios also subtract the translation distance from the
                                // divisor.
                                if (finalVideoOriginRatio != screenHRatio) {

                                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(screenHeight, topVideoHeight);
                                    valueAnimator.setDuration(200);

                                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            float animatedValue = (float) animation.getAnimatedValue();
                                            float horTemterminalL = animatedValue / (screenHeight - bottomCommentInputLayoutHeight - finalTranslateValueHor);
                                            //竖屏视频 最小化宽度
                                            ToolsUtil.divNum((int) (animatedValue * finalVideoOriginRatio), screenWith);

                                            startAnimator(scaleX, horTemterminalL, horTemterminalL);


                                        }
                                    });
                                    valueAnimator.start();
                                } else {

                                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(screenHeight, topVideoHeight);
                                    valueAnimator.setDuration(200);

                                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            float animatedValue = (float) animation.getAnimatedValue();
                                            float horTemterminalL = animatedValue / (screenHeight - bottomCommentInputLayoutHeight);

                                            startAnimator(scaleX, horTemterminalL, horTemterminalL);


                                        }
                                    });
                                    valueAnimator.start();
                                }

                            }
                        }, 0);
                        onExpanded(videoItemBean);

                    }
                } else if (state == BottomSheetBehavior.STATE_COLLAPSED && slideOffset == -1) {//折叠列表

                    if (videoLandscape == 1) {//横屏视频
                        // When the last recorded offset is already -1, the landscape video has
                        // been moved back and no animation runs.
                        if (dialogSlideOffset == -1) return;
                        mListPlayerTextureView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setTranslateAnimation(mListPlayerTextureView, -finalTranslateValueHor, 0);
                                if (finalNeedScaleHor) {
                                    scaleHorVideoCollapsed(topVideoHeight, finalVHeight, mListPlayerTextureView, scaleX);
                                }
                            }
                        }, 0);
                        onCollapsed(videoItemBean);
                    } else {
                        // Portrait videos return to full scale pinned at the top-left.
                        startAnimator(0, 1, 1);
                        onCollapsed(videoItemBean);


                    }
                }

            }


            @Override
            public void changedOffset(float slideOffset) {
                float screenOffect = (slideOffset + 1);
                float y = screenHeight - (dialogMostHeight * screenOffect);

                if (videoLandscape == 1) {
                    //横屏视频
                    if (slideOffset != -1) {
                        onExpanded(videoItemBean);
                    } else {
                        onCollapsed(videoItemBean);
                    }
                    // Uses the offset saved by the previous call, because dialogSlideOffset is
                    // updated only at the end of this branch.
                    mListPlayerTextureView.setTranslationY(-finalTranslateValueHor * dialogSlideOffset);

                    if (finalNeedScaleHor) {
                        // The video shrinks only once the space above the sheet is smaller than
                        // its full height; example: y 607 and finalVHeight 810 give a scale of
                        // 0.75, pinned at the top centre.
                        if (y < finalVHeight) {
                            float scaleVy = (float) (y / finalVHeight);
                            mListPlayerTextureView.setScaleX(scaleVy);
                            mListPlayerTextureView.setScaleY(scaleVy);
                        } else {
                            mListPlayerTextureView.setScaleX(1);
                            mListPlayerTextureView.setScaleY(1);
                        }
                        mListPlayerTextureView.setPivotX(scaleX);
                        mListPlayerTextureView.setPivotY(0);
                    }

                    dialogSlideOffset = slideOffset;
                } else {
                    //竖屏视频
                    double screenHRatio = ToolsUtil.divNum(9.0, 16.0);

                    if (finalVideoOriginRatio != screenHRatio) {

                        //竖屏视频 最小化宽度
                        double videoWidth = y * finalVideoOriginRatio > screenWith ? screenWith : y * finalVideoOriginRatio;
                        // Scale is the share of the reduced list height still visible above the
                        // sheet, recomputed on every offset change.
                        float horTemterminalL = y / (screenHeight - bottomCommentInputLayoutHeight - finalTranslateValueHor);

                        ToolsUtil.divNum(videoWidth, screenWith);

                        startAnimator(scaleX, horTemterminalL, horTemterminalL);
                    } else {
                        double horTemterminalL;

                        horTemterminalL = y / (screenHeight - bottomCommentInputLayoutHeight);

                        startAnimator(scaleX, (float) horTemterminalL, (float) horTemterminalL);
                    }
                    // Portrait videos report expanded on every offset change.
                    onExpanded(videoItemBean);
                }
            }
        });


        // A sheet that is already showing is only updated, not shown again.
        if (!commentSheetDialog.isShowing()) {
            commentSheetDialog.show();
        }


    }

    /**
     * 横屏视频从最小化高度恢复到原始高度
     *
     * @param topVideoHeight
     * @param finalVHeight
     */
    private void scaleHorVideoCollapsed(int topVideoHeight, double finalVHeight, TextureView textureView, float pivotX) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(topVideoHeight, (float) finalVHeight);
        valueAnimator.setDuration(200);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textureViewSetScale(animation, finalVHeight, textureView, pivotX);
            }
        });
        valueAnimator.start();
    }


    //控制textureView缩放
    private void textureViewSetScale(ValueAnimator animation, double finalVHeight, TextureView textureView, float pivotX) {
        float animatedValue = (float) animation.getAnimatedValue();
        float scaleX = (float) (animatedValue / finalVHeight);

        textureView.setScaleX(scaleX);
        textureView.setScaleY(scaleX);
        textureView.setPivotX(pivotX);
        textureView.setPivotY(0);
    }

    /**
     * @param topVideoHeight
     * @param finalVHeight
     */
    private void scaleHorVideoExpanded(double finalVHeight, int topVideoHeight, TextureView textureView, float pivotX) {

        ValueAnimator valueAnimator = ValueAnimator.ofFloat((float) finalVHeight, topVideoHeight);
        valueAnimator.setDuration(200);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textureViewSetScale(animation, finalVHeight, textureView, pivotX);

            }
        });
        valueAnimator.start();

    }

    /**
     * A view animation moves only what is drawn; setFillAfter(true) keeps the view at the end
     * offset after the 200 ms run, separate from the translationY property used in changedOffset.
     */
    private void setTranslateAnimation(TextureView textureView, float startXY, float endXY) {
        TranslateAnimation enterAnimation = new TranslateAnimation(0, 0, startXY, endXY);
        enterAnimation.setDuration(200);
        enterAnimation.setFillAfter(true);
        textureView.startAnimation(enterAnimation);

    }

    /**
     * Turns on the clear-screen UI for the item and informs the outside listener.
     */
    private void onExpanded(VideoItemBean videoItemBean) {
        mListPlayerView.setIsClearScreenUi(true, videoItemBean);
        if (mCommentDialogListExpandedAndCollapsedListener != null) {
            mCommentDialogListExpandedAndCollapsedListener.onCommentDialogListExpanded();
        }
    }

    /**
     * Restores the normal UI for the item and informs the outside listener.
     */
    private void onCollapsed(VideoItemBean videoItemBean) {
        mListPlayerView.setIsClearScreenUi(false, videoItemBean);
        if (mCommentDialogListExpandedAndCollapsedListener != null) {
            mCommentDialogListExpandedAndCollapsedListener.onCommentDialogListCollapsed();
        }
    }

    /**
     * Scales the whole list player view from its top edge around the given horizontal pivot.
     */
    private void startAnimator(float pivotX, float scaleX, float scaleY) {
        mListPlayerView.setScaleX(scaleX);
        mListPlayerView.setScaleY(scaleY);
        mListPlayerView.setPivotX(pivotX);
        mListPlayerView.setPivotY(0);
    }


    //发表评论对话框
    public void showCommentPublishDialog(VideoItemBean videoItemBean) {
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

    //专题弹框
    public void showActivityListDialog(List<VideoActivityBean> contentActivityList) {
        if (activitySubjectDialog == null) {
            return;
        }
        activitySubjectDialog.setData(contentActivityList);
        activitySubjectDialog.show();
    }

    /**
     * 展示没有数据的view
     */
    private void showEmptyDataView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mListPlayerView.setVisibility(View.GONE);
        mLoadingView.stopLoading();
        mListPlayerView.getAliListPlayer().setMute(true);
    }


    /**
     * Static and holding the fragment only through a weak reference, so events that arrive after
     * the fragment has been collected are dropped.
     */
    private static class MyOnRefreshListener implements AliyunListPlayerView.OnRefreshDataListener {
        private WeakReference<ShortVideoListFragment> weakReference;

        public MyOnRefreshListener(ShortVideoListFragment activity) {
            weakReference = new WeakReference<ShortVideoListFragment>(activity);
        }

        @Override
        public void onRefresh() {
            ShortVideoListFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.onRefresh();
            }
        }

        /*加载更多*/
        @Override
        public void onLoadMore() {
            ShortVideoListFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.onLoadMore();
            }
        }
    }

    /**
     * 页面选中的实现方式
     */
    private class MyOnPageSelectedListener implements AliyunListPlayerView.OnPageSelectedListener {
        private WeakReference<ShortVideoListFragment> weakReference;

        public MyOnPageSelectedListener(ShortVideoListFragment activity) {
            weakReference = new WeakReference<ShortVideoListFragment>(activity);
        }

        @Override
        public void onPageSelected(int position) {
            // Drops the sheet for the previous video so the next open builds one for the new item.
            if (commentSheetDialog != null) {
                commentSheetDialog = null;
            }

            if (mListPlayerTextureView.getTranslationY() != 0) {
                mListPlayerTextureView.setTranslationY(0);
            }
            dialogSlideOffset = 0;

            // A position outside mVideoBeanList leaves positionNum unchanged; only the timer is
            // reset.
            if (position < mVideoBeanList.size()) {
                positionNum = position;
                Logger.e("当前视频position == " + position);

                if (mVideoBeanList != null && mVideoBeanList.get(position) != null) {
                    getUserFollowStatic(position, mVideoBeanList.get(position).getCreatorId());
                    //切换时刷新buryingBean并重新统计浏览量
                    VideoItemBean videoItemBeanPageData = mVideoBeanList.get(position);
                    videoItemBeanPageData.setFirstVideoId(programId);
                    // Only position 0 counts as the first video, and only it can carry the
                    // "duanwai" mark.
                    if (position == 0) {
                        videoItemBeanPageData.setFirstVideo(true);
                        if ("duanwai".equals(isShowComment)) {
                            videoItemBeanPageData.setDuanwai(true);
                        }
                    } else {
                        videoItemBeanPageData.setFirstVideo(false);
                    }
                    BuryingUtils.videoDescShow(videoItemBeanPageData);
                }
                if (mScrollListener != null) {
                    mScrollListener.scrollToPosition(position, mVideoBeanList.get(position));
                }
                //异步加载头像
                if (position + 1 < mVideoBeanList.size()) {
                    getUserFollowStaticNotRefreshView(position + 1, mVideoBeanList.get(position + 1).getCreatorId());
                    getCollectAndLikeStatic(position + 1, mVideoBeanList.get(position + 1));
                    getUserOtherDataNum(position + 1, mVideoBeanList.get(position + 1));
                }
            }

            //计时开始
            startTime = System.currentTimeMillis();
        }

    }


    public AliyunListPlayerView getListPlayerView() {
        return mListPlayerView;
    }

    private AliyunRecyclerViewAdapter getAdapter() {
        return mListPlayerView.getAdapter();
    }

    private RecyclerViewEmptySupport getRecyclerView() {
        return mListPlayerView.getRecyclerView();
    }

    /**
     * The listener receives the current position and item after each first load and page change.
     */
    public void setScrollListener(IScrollListener l) {
        mScrollListener = l;
    }


    public void setOnCommentDialogListExpandedAndCollapsedListener(CommentDialogListExpandedAndCollapsedListener listener) {
        this.mCommentDialogListExpandedAndCollapsedListener = listener;

    }

    /**
     * 短视频滚动回调接口，可用于设置页面标题
     */
    public interface IScrollListener {
        void scrollToPosition(int pos, VideoItemBean bean);
    }


    /**
     * Returns the player to the foreground state and restarts the timer.
     */
    @Override
    public void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();

        if (mListPlayerView != null) {
            mListPlayerView.setOnBackground(false);
        }

    }

    /**
     * A non-zero page index keeps the player in the background state; example: index 1 passes
     * true. The current item's follow status is refreshed and the VR player resumed.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mListPlayerView != null) {
            boolean isTouAutoPlay = currentPageIndex != 0;
            mListPlayerView.setOnBackground(isTouAutoPlay);
        }

        if (mVideoBeanList.size() > positionNum && mVideoBeanList.get(positionNum) != null) {
            getUserFollowStatic(positionNum, mVideoBeanList.get(positionNum).getCreatorId());
        }

        if (mAliyunVRPlayer != null) {
            mAliyunVRPlayer.onResume();
        }
    }

    /**
     * Puts the player into its background state and pauses the VR player.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mListPlayerView != null) {//切换到后台   屏幕变暗自动暂停播放
            mListPlayerView.setOnBackground(true);
        }

        if (mAliyunVRPlayer != null) {//vr 播放暂停
            mAliyunVRPlayer.onPause();
        }
    }


    @Override
    public void onStop() {
        super.onStop();

        if (mListPlayerView != null) {
            mListPlayerView.setOnBackground(true);
        }
    }


    /**
     * Removes the full-screen observers, destroys the player, reports the current item's play with
     * a completion flag of 1 only at a 100 completion rate, releases the VR player and topic
     * dialog, and drops the data listeners.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //暂停监听
        LiveDataBus.getInstance().with("short_video_switch_full", String.class).removeObservers(this);
        if (mListPlayerView != null) {
            mListPlayerView.destroy();
        }

        if (mVideoBeanList != null && mVideoBeanList.size() > positionNum) {
            VideoItemBean videoItemBeanPageData = mVideoBeanList.get(positionNum);
            if (videoItemBeanPageData != null) {
                if (mListPlayerView != null) {

                    int playComplete = 0;
                    //统计当前短视频播放进度
                    if (mListPlayerView.getCompletRate() == 100) { //播放完成
                        playComplete = 1;
                    } else {
                        playComplete = 0;
                    }

                    videoItemBeanPageData.setFirstVideoId(programId);
                    if (positionNum == 0) {
                        videoItemBeanPageData.setFirstVideo(true);
                    } else {
                        videoItemBeanPageData.setFirstVideo(false);
                    }
                    // Reports the current play time as a string along with the completion flag.
                    BuryingUtils.videoPlayBurying(videoItemBeanPageData, 0, playComplete, "" + mListPlayerView.getCurPlayTime(), false);
                }
            }
        }


        if (mAliyunVRPlayer != null) {
            mAliyunVRPlayer.releaseResources();
            mAliyunVRPlayer = null;
        }

        if (activitySubjectDialog != null) {
            activitySubjectDialog.onDestory();
            activitySubjectDialog = null;
        }

        if (mCommentListener != null) mCommentListener = null;
        if (mDataListener != null) mDataListener = null;
        if (mLiveBackDataListener != null) mLiveBackDataListener = null;
    }

    /**
     * 切换Fragment时控制视频播放状态
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (mListPlayerView != null) {//切换到后台   屏幕变暗自动暂停播放
                mListPlayerView.setOnBackground(true);
            }

        } else {
            //界面切换到前台，可控播放状态
            if (mListPlayerView != null) {
                mListPlayerView.setOnBackground(false);
            }

            if (mVideoBeanList.size() > positionNum && mVideoBeanList.get(positionNum) != null) {
                getUserFollowStatic(positionNum, mVideoBeanList.get(positionNum).getCreatorId());
            }
        }
    }


    /**
     * 刷新被关注者的状态【登录】
     */
    private void freshenStatic() {
        LiveDataBus.getInstance().with("action_user_already_login", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean data) {
                        if (data) {
                            if (mVideoBeanList != null && mVideoBeanList.size() > positionNum && mVideoBeanList.get(positionNum) != null) {
                                getUserFollowStatic(positionNum, mVideoBeanList.get(positionNum).getCreatorId());
                                getCollectAndLikeStatic(positionNum, mVideoBeanList.get(positionNum));
                            }
                        }
                    }
                });
    }

    /**
     * 处理彩蛋视频数据
     *
     * @param itemBean
     */
    private void handlerPopUps(VideoItemBean itemBean) {
        if (itemBean == null) return;
        PopUpsBean popUpsBean = PopUpsUtils.handlerPopUps(itemBean.isHasPopUp(), itemBean.getPopUps(), "popup_page");
        if (popUpsBean != null) {
            LiveDataBus.getInstance().with("easter_eggs_dialog_short_video").postValue(popUpsBean);
        }
    }

    /**
     * 个人首页、媒体首页不可滑动加载更多
     *
     * @return
     */
    private boolean canNotScroll() {
        if ("mine_home_page".equals(from))
            return true;
        if ("creator_home_page".equals(from))
            return true;
        return false;
    }

    /**
     * Read in onResume to choose the player's background state.
     */
    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    /**
     * Forwards each full-screen switch type to the player view; onDestroy removes these observers.
     */
    private void setVideoScreenEvent() {
        //观察竖屏页面播放器播放的视频小屏铺满事件
        LiveDataBus.getInstance().with("short_video_switch_full", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String type) {
                if (getListPlayerView() != null) {
                    getListPlayerView().onVideoFullChangeClick(type);
                }
            }
        });
    }

    /**
     * Acts only while the VR flag is set and the player view has both a GL surface and a texture
     * view. It hides the texture view, shows the GL surface, binds a VR player for the URL to the
     * list player, routes touches to it, enables motion mode with sensors, and clears the global
     * VR flag, so later calls do nothing.
     */
    public void initVrAliyunVRPlayer(String video_url) {
        if (LiveRoomPullManager.getInstance().isVR()) {//只对vr新视频进行相应的播放设置
            if (mListPlayerView != null && mListPlayerView.getGLSurfaceView() != null && mListPlayerView.getmListPlayerTextureView() != null) {
                GLSurfaceView glSurfaceView = mListPlayerView.getGLSurfaceView();
                mListPlayerView.getmListPlayerTextureView().setVisibility(View.GONE);
                glSurfaceView.setVisibility(View.VISIBLE);
                AliyunVRConfigBundle mAliyunRenderConfig = AliyunVRConfigBundle.newInstance().setUri(video_url);
                mAliyunVRPlayer = AliVRPlayerFactory.createAliVRPlayer(getContext()).setConfig(mAliyunRenderConfig).setGlSurfaceView(glSurfaceView);
                mAliyunVRPlayer.init(mListPlayerView.getAliListPlayer());
                glSurfaceView.setOnTouchListener((view, event) -> {
                    return mAliyunVRPlayer.handleTouchEvent(event);
                });
                mAliyunVRPlayer.setInteractionOptions(AliyunVRMode.MOTION);
                mAliyunVRPlayer.isSensorEnable(true);
                LiveRoomPullManager.getInstance().setVR(false);
            }

        }
    }

    /**
     * Supplies the tag used by Logger in onGetRecommentListSuccess.
     */
    @Override
    protected String getLogTag() {
        return TAG;
    }
}

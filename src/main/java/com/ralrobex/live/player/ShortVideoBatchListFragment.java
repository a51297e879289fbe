/*
 * Shows a vertically paged list of short videos, or a single live replay, in a list player view,
 * and keeps an ordered list of content ids as the source of what to fetch. The opening ids come
 * from a BatchContentBean held by BatchVideoHelper under the `from` key, or for the album entry
 * from album page replies. A window of them is joined with commas into programId and sent as one
 * batch request. mDataListener then sets, appends or prepends the returned items and rebuilds the
 * correlation table that maps list positions to player url keys. The flags mIsFirst and
 * mIsLoadMore must be set before each request, because they alone pick which branch the reply
 * takes. The comment sheet drives scaling and translation of the player as it slides, and VR
 * replays switch rendering to a GL surface.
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
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.comment.CommentSheetDialog;
import com.ralrobex.baseinteract.comment.InputCommentTextDialog;
import com.ralrobex.baseinteract.hepler.BatchVideoHelper;
import com.ralrobex.baseinteract.hepler.ShareCallback;
import com.ralrobex.baseinteract.hepler.ShareTools;
import com.ralrobex.baseinteract.listen.ICommentDataNewListener;
import com.ralrobex.baseinteract.viewmodel.CommentViewModel;
import com.ralrobex.baseinteract.viewmodel.EventDetailsViewModel;
import com.ralrobex.baseinteract.viewmodel.MyFollowListViewModel;
import com.ralrobex.common.LiveRoomPullManager;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.listener.IUserTouchOffIntegralListener;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.widget.RefreshLoadingView;
import com.ralrobex.component.ui.channel.listener.IContactFollowListener;
import com.ralrobex.component.ui.channel.vm.FollowViewModel;
import com.ralrobex.component.ui.pop.PopUpsUtils;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.PopUpsBean;
import com.ralrobex.entity.custom.integral.IntegralBuriedBean;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.entity.custom.video.BatchContentBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.AlbumListBean;
import com.ralrobex.entity.response.BatchVideoItemBean;
import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.CommentStatusBean;
import com.ralrobex.entity.response.CovertCommentBean;
import com.ralrobex.entity.response.DisplayWorkInforBean;
import com.ralrobex.entity.response.EventDetailBean;
import com.ralrobex.entity.response.EventDetailListIndexBean;
import com.ralrobex.entity.response.FeedListIndexBean;
import com.ralrobex.entity.response.LiveReviewDetailBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.ShortVideoCollectAndLikeBean;
import com.ralrobex.entity.response.ShortVideoFollowBean;
import com.ralrobex.entity.response.SingleContentBean;
import com.ralrobex.entity.response.UserFollowBean;
import com.ralrobex.entity.response.VideoActivityBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.interactioncenter.activity.vm.ActivityDetailsViewModel;
import com.ralrobex.interactioncenter.activity.vm.IEventDetailsListListener;
import com.ralrobex.kittools.deviceinfomodel.ScreenUtils;
import com.ralrobex.kittools.image.ToolsUtil;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarCompat;
import com.ralrobex.live.R;
import com.ralrobex.live.activitysubject.ActivitySubjectDialog;
import com.ralrobex.live.activitysubject.VideoAlbumDialog;
import com.ralrobex.live.player.adapter.AliyunRecyclerViewAdapter;
import com.ralrobex.live.player.listen.CommentDialogListExpandedAndCollapsedListener;
import com.ralrobex.live.player.listen.IAlbumListDataListener;
import com.ralrobex.live.player.listen.IShortVideoDataListener;
import com.ralrobex.live.player.view.AliyunListPlayerView;
import com.ralrobex.live.player.viewmodel.AlbumListViewModel;
import com.ralrobex.live.player.viewmodel.ShortVideoViewModel;
import com.ralrobex.live.room.listen.ILiveReviewListener;
import com.ralrobex.live.room.listen.IUserCollectAndLikeListener;
import com.ralrobex.live.room.listen.IUserFollowListener;
import com.ralrobex.live.room.listen.IUserOtherStaticNumListener;
import com.ralrobex.live.room.viewmodel.AppointmentDetailViewModel;
import com.ralrobex.live.room.viewmodel.LiveReviewViewModel;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.personalcentre.works.vm.WorksDataListener;
import com.ralrobex.personalcentre.works.vm.WorksViewModel;
import com.ralrobex.player.widget.RecyclerViewEmptySupport;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ResUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 短视频列表页Fragment
 */
public class ShortVideoBatchListFragment extends BaseLazyFragment {
    /**
     * Used as the log tag and also as the tag passed to ShareTools when the album share sheet is
     * opened.
     */
    private static final String TAG = "VideoBatchListFragment";
    /**
     * Set before a request is sent. It makes the batch reply append to the end of the list, and it
     * is the only condition under which closeLoadMore reaches the player's footer.
     */
    private boolean mIsLoadMore = false; // 是否是滚动加载更多
    /**
     * Stays true until the first batch reply that passes its checks. onRefresh sets it again.
     * While true, a reply replaces the list and an empty or failed reply shows the empty page
     * instead of only ending load-more.
     */
    private boolean mIsFirst = true; // 是否是第一次进入
    private AliyunListPlayerView mListPlayerView;
    private TextureView mListPlayerTextureView;
    private View mEmptyView;
    private RefreshLoadingView mLoadingView;
    public ActivitySubjectDialog activitySubjectDialog;
    private EventDetailsViewModel eventDetailsViewModel;
    private MyFollowListViewModel myFollowListViewModel;
    private AppointmentDetailViewModel appointmentDetailViewModel;
    private FollowViewModel followViewModel;
    private WorksViewModel worksViewModel;
    private ActivityDetailsViewModel activityDetailViewModel;
    private AlbumListViewModel albumListViewModel;
    public InputCommentTextDialog inputCommentDialog;
    public CommentSheetDialog commentSheetDialog;
    private int reCommentPageSize = 10;
    /**
     * Page size for the home-follow server request. getPageNum uses the same 10 for this source,
     * so the page it computes matches the size requested.
     */
    private static final int HOME_FOLLOW_PAGE_SIZE = 10;
    /**
     * Page size for creator and mine home requests. getPageNum counts these sources in pages of 20
     * to match.
     */
    private static final int HOME_MINE_PAGE_SIZE = 20;
    /**
     * Kept in the same order as the adapter data, so one index addresses both. Appends go to the
     * end and prepended batches go to the front, exactly as the adapter receives them.
     */
    public List<VideoItemBean> mVideoBeanList = new ArrayList<>();
    public LiveReviewViewModel liveReviewViewModel;
    private CommentDialogListExpandedAndCollapsedListener mCommentDialogListExpandedAndCollapsedListener; // 底部评论区评论框的展开和关闭的监听器
    private String from;
    private String isLiveBack;
    private String isShowComment;
    /**
     * Index of the video on screen within mVideoBeanList. getTargetPos and onPageSelected set it,
     * and comment tracking, follow rechecks and the destroy-time play report read it.
     */
    private int positionNum = 0;
    /**
     * Index of the video the page opened on. onPageSelected compares it with the selected position
     * to set the first-video analytics flag.
     */
    private int firstVideoIndex = 0;
    private String firstVideoId;
    private IScrollListener mScrollListener;
    private String firstItemCover;
    private String frontProgramId;
    private long startTime = 0;
    /**
     * Comma-joined ids of the last batch requested through this field. The retry button and
     * lazyLoadData resend it, and the first batch reply stores it as the first-video id.
     */
    private String programId;
    private int columnContentTypeValue;
    private CommentViewModel mCommentViewModel;
    public AliVRPlayer mAliyunVRPlayer;
    /**
     * Set from outside through setCurrentPageIndex. onResume treats any value other than 0 as
     * meaning the player should stay in the background.
     */
    private int currentPageIndex = 0;
    private int pageNum = 0;
    /**
     * Index in contentIds of the video to open on, taken from the BatchContentBean. getTargetPos
     * and isCurrentIdExist read the id at this index.
     */
    public int contentIdPos;
    /**
     * Lowest index of contentIds requested so far. proloadFrontVideo walks backwards from it, and
     * it ends at 0 once every earlier id has been requested.
     */
    public int frontContentIdPos;
    /**
     * Highest index of contentIds requested so far. onLoadMore compares it with the last index to
     * choose local ids or a server page.
     */
    public int afterContentIdPos;
    /**
     * Full ordered id list for this page. Server-page listeners append to it, and the album front
     * branch inserts at index 0.
     */
    public List<String> contentIds = new ArrayList<>();
    private ShareBean albumShareBean;
    public VideoAlbumDialog videoAlbumDialog;
    public ShortVideoViewModel mViewModel;
    /**
     * The list and the album dialog each keep a front cursor and a next cursor over album pages.
     * Each request steps from the outermost page either side has reached, so neither side asks for
     * a page the other already fetched.
     */
    private int fontAlbumPageNumFromDialog = 0;
    private int nextAlbumPageNumFromDialog = 0;
    private boolean showAlbumDialog;
    /**
     * Page number of the first album reply, which loads the page holding the opening video. A next
     * request never asks for this page again.
     */
    private int firstAlbumPageNum = 0;
    private int fontAlbumPageNum = 0;
    private int nextAlbumPageNum = 0;
    /**
     * Total item count reported by the first album reply. Paging in both directions stops once
     * totalAlbumBeanList holds this many items.
     */
    private int albumTotalCount = 0;
    /**
     * True until showVideoAlbumDialog handles the first page. While true, an album reply also sets
     * the page cursors, the title and the share data.
     */
    private boolean isFirstRequestAlbum = true;
    /**
     * Chooses append or prepend for an album reply, both for contentIds and for the dialog list.
     * Next-page requests set it, and front-page requests clear it.
     */
    private boolean isLoadMoreAlbum = false;
    private long curProgressTimeMs;
    private String currentContentId;
    private boolean isCollectedAlbum = false;
    /**
     * Content source sent with album collect requests and collect-status queries.
     */
    private String albumContentSource = "7";
    /**
     * Album id. lazyLoadData replaces this default with the id from the album entry data before
     * any album request is sent.
     */
    private String serialsId = "25";
    /**
     * Every album item fetched so far, in list order. Comparing its size with albumTotalCount ends
     * paging in both directions.
     */
    private List<AlbumListBean.AlbumBean> totalAlbumBeanList = new ArrayList<>();
    /**
     * The most recent album page. The praise-count callbacks read it after the count reply
     * arrives, so a later page reply replaces what they update.
     */
    private List<AlbumListBean.AlbumBean> newAlbumBeanList;
    /**
     * Last slide offset seen by changedOffset for a landscape video. It drives the player's
     * vertical translation and lets a collapse skip its animation when the sheet was already fully
     * down. Page changes reset it to 0.
     */
    private float dialogSlideOffset;
    /**
     * Receives the batch video replies. Its success method decides set, append or prepend from
     * mIsFirst and mIsLoadMore as they stood when the request was made.
     */
    private IShortVideoDataListener mDataListener = new IShortVideoDataListener() {
        @Override
        public void onSubmitCommentSuccess() {
            ToastUtils.showShort("评论发表成功");
        }

        @Override
        public void onSubmitCommentFail(String message) {
            ToastUtils.showShort(message);
        }

        @Override
        public void onGetDataSuccess(VideoItemBean bean) {
        }

        @Override
        public void onGetDataFail(String message) {
        }

        /**
         * 视频批量查询请求成功回调
         *
         * @param bean
         */
        @Override
        public void onGetBatchVideoSuccess(BatchVideoItemBean bean) {
            // The reply object is read without a null check, and only its list of items is tested
            // for null or empty.
            List<VideoItemBean> videoDetailResponses = bean.getVideoDetailResponses();
            // On a first load an empty list shows the empty page. On later loads it only ends
            // load-more as failed, and mIsFirst stays as it was.
            if (videoDetailResponses == null || videoDetailResponses.isEmpty()) {
                Logger.t(getLogTag()).d("批量查询接口异常");
                if (mIsFirst) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mListPlayerView.setVisibility(View.GONE);
                    mLoadingView.stopLoading();
                }
                closeLoadMore(false);
                return;
            }
            // Applies only to the first load. Without the opening id in the reply there is no item
            // to land on, so the empty page is shown and no list is built.
            if (mIsFirst) {
                boolean currentIdExists = isCurrentIdExist(videoDetailResponses);
                if (!currentIdExists) {// 第一次加载视频时，视频列表中不存在当前内容id，说明视频已删除，页面显示视频不存在
                    mEmptyView.setVisibility(View.VISIBLE);
                    mListPlayerView.setVisibility(View.GONE);
                    mLoadingView.stopLoading();
                    return;
                }
            }

            mEmptyView.setVisibility(View.GONE);
            mListPlayerView.setVisibility(View.VISIBLE);
            mLoadingView.stopLoading();

            // Copies the reply into a new list. The covers of its first two items are preloaded on
            // a background thread before the list is shown.
            List<VideoItemBean> list = new ArrayList<>();

            for (int i = 0; i < videoDetailResponses.size(); i++) {
                VideoItemBean videoItem = videoDetailResponses.get(i);
                list.add(videoItem);
                if (i == 0 || i == 1) {
                    // 预加载前两个视频的封面
                    preLoadCoverUrl(videoItem);
                }
            }
            // Load-more extends the player's existing table, so earlier keys stay valid. Every
            // other case starts from an empty table.
            SparseArray<String> correlationTable;
            if (mIsLoadMore) {
                correlationTable = mListPlayerView.getCorrelationTable();
            } else {
                correlationTable = new SparseArray<>();
            }
            if (mListPlayerView != null) {
                // size is read before the new items are added, so appended keys start after the
                // items already in the list. With 12 items and 3 new items the new positions are
                // 12, 13 and 14. The offset counts list items, not keys.
                int size = mListPlayerView.getAdapter().getData().size();
                if (mIsLoadMore) {
                    for (int i = 0; i < list.size(); i++) {
                        String urlKey = UUID.randomUUID().toString();
                        VideoItemBean videoItem = list.get(i);
                        // An item with no video entry gets no key, so its position has no entry in
                        // the table. An item whose first entry is null still gets a key recorded
                        // without a url being added.
                        if (videoItem != null) {
                            List<VideoItemBean.ContentVideoBean> contentVideo = videoItem.getContentVideo();
                            if (contentVideo != null && contentVideo.size() > 0) {
                                if (contentVideo.get(0) != null) {
                                    mListPlayerView.addUrl(contentVideo.get(0).getUrl(), urlKey);
                                }
                                correlationTable.put(size + i, urlKey);
                            }
                        }
                    }
                } else if (mIsFirst) {
                    // First load: the new items are the whole list, so their table positions equal
                    // their list indices.
                    for (int i = 0; i < list.size(); i++) {
                        String urlKey = UUID.randomUUID().toString();
                        VideoItemBean videoItem = list.get(i);
                        if (videoItem != null) {
                            List<VideoItemBean.ContentVideoBean> contentVideo = videoItem.getContentVideo();
                            if (contentVideo != null && contentVideo.size() > 0) {
                                if (contentVideo.get(0) != null) {
                                    mListPlayerView.addUrl(contentVideo.get(0).getUrl(), urlKey);
                                }
                                correlationTable.put(i, urlKey);
                            }
                        }
                    }
                } else {
                    // Prepend case: every existing item shifts down by the number of new items, so
                    // the table is rebuilt for the whole list with fresh keys. New items come
                    // first. With 3 new and 12 old items, positions 0 to 14 are assigned, and the
                    // old item that sat at 0 is now keyed at 3.
                    correlationTable = new SparseArray<>();
                    List<VideoItemBean> allList = new ArrayList<>();
                    allList.addAll(list);
                    allList.addAll(mListPlayerView.getAdapter().getData());
                    for (int i = 0; i < allList.size(); i++) {
                        String urlKey = UUID.randomUUID().toString();
                        VideoItemBean videoItem = allList.get(i);
                        if (videoItem != null) {
                            List<VideoItemBean.ContentVideoBean> contentVideo = videoItem.getContentVideo();
                            if (contentVideo != null && contentVideo.size() > 0) {
                                if (contentVideo.get(0) != null) {
                                    mListPlayerView.addUrl(contentVideo.get(0).getUrl(), urlKey);
                                }
                                correlationTable.put(i, urlKey);
                            }
                        }
                    }
                }
                // The adapter update mirrors the table branch above: replace on the first load,
                // insert at the front when neither flag is set, and append on load-more. The table
                // is then installed so the positions line up with the adapter.
                if (!mIsLoadMore) {
                    if (mIsFirst) {
                        mListPlayerView.setData(list, true);
                    } else {
                        mListPlayerView.addMoreDataFirstPos(list);
                    }

                } else {
                    mListPlayerView.addMoreData(list);
                }
                mListPlayerView.setCorrelationTable(correlationTable);
            }
            if (mListPlayerView != null) {
                mListPlayerView.hideRefresh();// 隐藏头部刷新头view
            }
            // mVideoBeanList follows the same replace, prepend or append step as the adapter, so
            // that indices stay shared.
            if (!mIsLoadMore) {
                if (mIsFirst) {
                    mVideoBeanList.addAll(list);
                    // Lands on the opening video on the first load, both as the player's current
                    // position and by scrolling the RecyclerView there.
                    int targetPos = getTargetPos();
                    mListPlayerView.setCurrentPosition(targetPos);
                    mListPlayerView.getRecyclerView().scrollToPosition(targetPos);
                } else {
                    // After a prepend, only the album entry looks up the current position again,
                    // since the opening video's index has grown by the number of items inserted.
                    mVideoBeanList.addAll(0, list);
                    if ("video_detail_album_entry".equals(from)) {
                        int targetPos = getTargetPos();
                        mListPlayerView.setCurrentPosition(targetPos);
                    }
                }
            } else {
                mVideoBeanList.addAll(list);
            }

            // Runs on every successful reply, including load-more, so positionNum and
            // firstVideoIndex are set again to the opening video's index.
            int i = getTargetPos();
            VideoItemBean bean1 = mVideoBeanList.get(i);

            // Marks the opening video as the first video for the description-show analytics event,
            // using programId as the first-video id.
            bean1.setFirstVideoId(programId);
            bean1.setFirstVideo(true);
            BuryingUtils.videoDescShow(bean1);
            // Follow, collect and like states need a logged-in user and are skipped without a
            // token. Like, comment and share counts are fetched in any case.
            if (!TextUtils.isEmpty(SpUtils.getUserToken())) {
                getUserFollowStatic(i, bean1.getCreatorId());
                getCollectAndLikeStatic(i, bean1);//获取收藏和点赞
            }
            getUserOtherDataNum(i, bean1);
            // Outside the album entry, the neighbours on either side get follow state and counts
            // without a redraw, so they are ready before the user swipes to them.
            if (!("video_detail_album_entry".equals(from))) {
                //初次加载取下一个
                if (i + 1 < mVideoBeanList.size()) {
                    getUserFollowStaticNotRefreshView(i + 1, mVideoBeanList.get(i + 1).getCreatorId());
                    getUserOtherDataNumNotRefreshView(i + 1, mVideoBeanList.get(i + 1));
                }
                //上一个
                if (i - 1 >= 0) {
                    getUserFollowStaticNotRefreshView(i - 1, mVideoBeanList.get(i - 1).getCreatorId());
                    getUserOtherDataNumNotRefreshView(i - 1, mVideoBeanList.get(i - 1));
                }

            }

            // isShowComment comes from the action type. The sheet opens only when the target video
            // has comments enabled, meaning openComment equals 1.
            if ("1".equals(isShowComment)) {// 拉起评论的时候
                if (bean1.getContentExt() != null && bean1.getContentExt().getOpenComment() == 1) {
                    ConvertQtBean qtBean = new ConvertQtBean();
                    qtBean.videoItemBeanToQtBean(bean1).setVideDetailPage();
                    BaseUserActionQtTrack.comment_click(qtBean);
                    showCommentListDialog(bean1);
                }
            }
            // The scroll listener hears about the opening video only once. Later videos reach it
            // through onPageSelected.
            if (mIsFirst) {
                if (mScrollListener != null) {
                    mScrollListener.scrollToPosition(i, bean1);// 回调当前视频的信息
                }
            }

            // Ends first-load mode. Later replies then take the append or prepend branches, and
            // the footer is closed as successful.
            mIsFirst = false;
            closeLoadMore(true);
            handlerPopUps(bean1);
        }

        @Override
        public void onGetBatchVideoFail(int errorCode, String message) {
            // closeLoadMore only acts in load-more mode. On a first load the empty page replaces
            // the list instead.
            closeLoadMore(false);
            if (mIsFirst) { // 第一次加载视频时失败显示空页面
                mEmptyView.setVisibility(View.VISIBLE);
                mListPlayerView.setVisibility(View.GONE);
                mLoadingView.stopLoading();
            }
        }

        @Override
        public void onGetCommentListSuccess(CommentListBean bean) {

        }

        @Override
        public void onGetCommentListFail() {
        }

        @Override
        public void onGetRecommentListFail(int errorCode, String message) {
        }

        @Override
        public void onGetRecommentListSuccess(List<VideoItemBean> list) {
        }
    };
    /**
     * 直播回看数据监听回调
     */
    ILiveReviewListener mLiveBackDataListener = new ILiveReviewListener() {
        // Turns a live replay detail into one VideoItemBean, so the list player can show it like
        // any short video.
        @Override
        public void onGetDetailDataSuccess(LiveReviewDetailBean bean) {
            if (bean != null) {
                VideoItemBean bean1 = new VideoItemBean();
                VideoItemBean.ContentVideoBean contentVideoBean = new VideoItemBean.ContentVideoBean();
                VideoItemBean.ContentExtBean contentExtBean = new VideoItemBean.ContentExtBean();
                // The like style is converted with convertLikeStyle, and the enable flags become 1
                // or 0 for openComment and openLikes. Without mlive data both flags keep their
                // defaults.
                contentExtBean.setLikesStyle(convertLikeStyle(bean.getLikeStyle()));
                bean1.setContentExt(contentExtBean);
                bean1.setTitle(bean.getTitle());
                bean1.setCreatorId(bean.getCreatorId());
                bean1.setDescription(bean.getDescription());
                bean1.setCreator(bean.getCreator());
                bean1.setPublishTime(bean.getEndTime());
                bean1.setHasPopUp(bean.getHasPopUp());
                bean1.setPopUps(bean.getPopUps());

                bean1.setLiveBack(true);
                VideoItemBean.ContentShareBean contentShareBean = new VideoItemBean.ContentShareBean();
                contentShareBean.setShareTitle(bean.getShareTitle());
                contentShareBean.setShareDescription(bean.getShareDescription());
                contentShareBean.setShareUrl(bean.getShareUri());
                contentShareBean.setSharePicture(bean.getShareImageUri());
                bean1.setContentShare(contentShareBean);
                if (bean.getMlive() != null) {
                    if (bean.getMlive().isBarrageEnable()) {// 是否允许评论 1 是   0否
                        bean1.getContentExt().setOpenComment(1);
                    } else {
                        bean1.getContentExt().setOpenComment(0);
                    }
                    if (bean.getMlive().isLikeEnable()) {// 是否允许点赞 1 是   0否
                        bean1.getContentExt().setOpenLikes(1);
                    } else {
                        bean1.getContentExt().setOpenLikes(0);
                    }
                }
                bean1.setContentSource(bean.getContentSource() + "");
                bean1.setContentId(bean.getId());
                bean1.setVr(bean.isVr());
                // Only the first vlive entry's record uri is used as the video url. With no
                // entries the video bean keeps no url.
                if (bean.getVlive() != null && bean.getVlive().size() > 0) {
                    contentVideoBean.setUrl(bean.getVlive().get(0).getRecordUri());
                }
                // Marks the item with landscape value 2 while the manager's VR flag is set.
                // initVrAliyunVRPlayer clears that flag after it builds the VR player.
                if (LiveRoomPullManager.getInstance().isVR()) {
                    bean1.setLandscape(2);
                }
                List<VideoItemBean.ContentVideoBean> videoList = new ArrayList<>();
                videoList.add(contentVideoBean);
                bean1.setContentVideo(videoList);
                bean1.setFirstVideoId(programId);
                bean1.setFirstVideo(true);
                BuryingUtils.videoDescShow(bean1);

                // A replay always replaces the whole list with one item: the list is cleared, the
                // single-item data is set, and the table maps position 0 to its key.
                mVideoBeanList.clear();
                List<VideoItemBean> singleList = new ArrayList<>();
                singleList.add(bean1);

                if (mListPlayerView != null) {
                    SparseArray<String> correlationTable = new SparseArray<>();
                    String urlKey = UUID.randomUUID().toString();
                    List<VideoItemBean.ContentVideoBean> contentVideo = bean1.getContentVideo();
                    if (contentVideo != null && contentVideo.size() > 0) {
                        mListPlayerView.addUrl(contentVideo.get(0).getUrl(), urlKey);
                        correlationTable.put(0, urlKey);
                    }
                    mListPlayerView.setData(singleList, true);
                    mListPlayerView.setCorrelationTable(correlationTable);
                    mVideoBeanList.addAll(singleList);

                    if (!TextUtils.isEmpty(SpUtils.getUserToken())) {
                        getUserFollowStatic(0, mVideoBeanList.get(0).getCreatorId());
                        getCollectAndLikeStatic(0, mVideoBeanList.get(0));//获取收藏和点赞
                    }
                    getUserOtherDataNum(0, mVideoBeanList.get(0));
                }

                // The scroll listener is told about the replay at position 0, just as the first
                // batch reply reports the opening video.
                if (mScrollListener != null) {
                    mScrollListener.scrollToPosition(0, bean1);// 回调当前视频的信息
                }
                mEmptyView.setVisibility(View.GONE);
                mListPlayerView.setVisibility(View.VISIBLE);

                handlerPopUps(bean1);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mListPlayerView.setVisibility(View.GONE);
                mLoadingView.stopLoading();
            }

            // Once a record uri exists, the VR player is set up with it, and the list keeps only
            // items whose first video url equals it. Since the list was just rebuilt from that
            // uri, its single item stays.
            if (bean != null && bean.getVlive() != null && bean.getVlive().size() > 0) {
                String recordUri = bean.getVlive().get(0).getRecordUri();
                initVrAliyunVRPlayer(recordUri);

                mVideoBeanList.removeIf(videoItem -> !videoItem.getContentVideo().get(0).getUrl().equals(recordUri));

                closeLoadMore(false);
            }
        }

        @Override
        public void onGetDetailDataFail(int errorCode, String message) {
            mEmptyView.setVisibility(View.VISIBLE);
            mListPlayerView.setVisibility(View.GONE);
            mLoadingView.stopLoading();
            // The error code is compared as a string. For this one code the server message is
            // shown in the global dialog, while every failure shows the empty page.
            if ("3010012".equals(errorCode + "")) {// 停播返回提示
                showGlobalGeneralDialog(message);
            }
        }
    };
    /**
     * 评论监听回调
     */
    ICommentDataNewListener mCommentListener = new ICommentDataNewListener() {
        // Forwards comment submit and list replies to the comment sheet. Each method returns early
        // while no sheet exists.
        @Override
        public void onSubmitCommentSuccess(CommentListBean.ListBean bean, int position) {
            //评论成功后上报积分
            mViewModel.touchOffIntegral(9);
            // A null bean still counts as submitted but leaves nothing to insert into the sheet,
            // so a waiting message is shown instead of the success message.
            if (bean == null) {
                ToastUtils.showShort("评论已发送，请稍候");
            } else {
                ToastUtils.showShort("评论发表成功");
            }
            // Tracks the publish for the video at positionNum, so positionNum must be a valid
            // index into mVideoBeanList when a comment is submitted.
            VideoItemBean bean1 = mVideoBeanList.get(positionNum);
            if (bean1 != null) {
                ConvertQtBean qtBean = new ConvertQtBean();
                qtBean.videoItemBeanToQtBean(bean1).publish_comment_click_HardParamater();
                qtBean.setVideDetailPage();
                BaseUserActionQtTrack.publish_comment_click(qtBean);
            }
            // The sheet may be null here because onPageSelected drops it on every page change.
            if (commentSheetDialog == null) {
                return;
            }
            commentSheetDialog.submitCommentSuccess(bean, position);
        }

        @Override
        public void onSubmitCommentFail(int errorCode, String message) {
            ToastUtils.showShort(message);
        }

        /**
         * 获取评论列表成功回调
         * @param bean
         */
        @Override
        public void onGetCommentListSuccess(CommentListBean bean) {
            // A reply without a list leaves the sheet as it is, and only a reply with a list
            // reaches setCommentData.
            if (bean == null) {
                return;
            }

            if (bean.getList() == null) {
                return;
            }
            if (commentSheetDialog == null) {
                return;
            }
            commentSheetDialog.setCommentData(bean);
        }

        /**
         * 获取评论列表失败回调
         */
        @Override
        public void onGetCommentListFail(int errorCode, String message) {
            if (commentSheetDialog == null) {
                return;
            }
            commentSheetDialog.setNoEmptyView();

        }

        /**
         * 二级评论请求成功回调
         */
        @Override
        public void onGetSecondCommentListSuccess(int position, CommentListBean bean) {
            if (commentSheetDialog == null) {
                return;
            }
            commentSheetDialog.setSecondData(position, bean);
        }

        /**
         * 二级评论请求失败回调
         */
        @Override
        public void onGetSecondCommentListFail() {
            if (commentSheetDialog == null) {
                return;
            }
            commentSheetDialog.onGetSecondCommentListFail();
        }

        @Override
        public void onGetMastersAuthenticationListSuccess(List<MasterInfoBean> value, List<CovertCommentBean> covertCommentList, int pagecount, int total) {
            if (commentSheetDialog == null) {
                return;
            }
            commentSheetDialog.setMastersAuthenticationList(value, covertCommentList, pagecount, total);

        }

        @Override
        public void onGetMastersAuthenticationListFailure(String errCode, int totalCount) {
            if (commentSheetDialog == null) {
                return;
            }
            commentSheetDialog.setErrorView(totalCount);

        }

        @Override
        public void onGetAllDataSuccess(List<CommentStatusBean> value, List<MasterInfoBean> masterInfoBeanList, List<CovertCommentBean> covertCommentList, int pagecount, int total) {
            if (commentSheetDialog == null) {
                return;
            }
            commentSheetDialog.setAllList(value, masterInfoBeanList, covertCommentList, pagecount, total);

        }

        @Override
        public void onGetCommentStatusListFailure(String errCode, int totalCount) {
            if (commentSheetDialog == null) {
                return;
            }
            commentSheetDialog.setErrorView(totalCount);
        }

        @Override
        public void onGetSingleMastersAuthenticationDataSuccess(MasterInfoBean value, int index) {
            if (commentSheetDialog == null) {
                return;
            }
            commentSheetDialog.setSingleMastersAuthentication(value, index);

        }

    };

    public static ShortVideoBatchListFragment newInstance() {
        return new ShortVideoBatchListFragment();
    }

    /**
     * Stores the id under "page_id" in the arguments Bundle.
     */
    public static ShortVideoBatchListFragment newInstance(String pageId) {
        ShortVideoBatchListFragment fragment = new ShortVideoBatchListFragment();
        Bundle args = new Bundle();
        args.putString("page_id", pageId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Layout holding the list player view, the empty view and the loading view.
     */
    @Override
    protected int getLayout() {
        return R.layout.fragment_short_video_test;
    }

    @Override
    protected void initView(View rootView) {
        // The texture view is cached because the comment sheet animations translate and scale it
        // directly.
        mListPlayerView = rootView.findViewById(R.id.list_player_view);
        mListPlayerTextureView = mListPlayerView.getListPlayerTextureView();
        // In VR mode no refresh or page-selected listener is set, so the list neither pages nor
        // fetches neighbour data.
        if (LiveRoomPullManager.getInstance().isVR()) {
            mListPlayerView.hideVideoLoadingView(true);
        } else {
            mListPlayerView.setOnRefreshDataListener(new MyOnRefreshListener(this));
            mListPlayerView.setOnPageSelectedListener(new MyOnPageSelectedListener(this));
        }
        StatusBarCompat.getStatusBarHeight(AppContext.getContext());
        mEmptyView = rootView.findViewById(R.id.rl_player_empty_view);
        mLoadingView = rootView.findViewById(R.id.loading_view);
        mLoadingView.showLoading();
        TextView refreshBtn = rootView.findViewById(R.id.tv_refresh_button);
        // The button's text decides its action. Showing the refresh text it retries the request
        // when the network is up. Otherwise it opens the main page and posts tab 0 on the home-tab
        // bus.
        refreshBtn.setOnClickListener(view -> {
            if (TextUtils.equals(getString(R.string.refresh_data), refreshBtn.getText().toString())) {
                if (!NetworkUtils.isNetAvailable(getContext())) {
                    ToastUtils.showShort(R.string.no_net_tips);
                } else {
                    refreshListDatas(programId);
                }
            } else {
                ProcessUtils.goMainPage();
                LiveDataBus.getInstance().with("switch_home_tab").postValue(0);
            }
        });
        TextView noDataTv = rootView.findViewById(R.id.tv_noData);
        ImageView noDataImage = rootView.findViewById(R.id.iv_noData);
        // When offline at creation, the empty view switches to network-error text and the button
        // to the refresh text, which turns its click into a retry.
        if (!NetworkUtils.isNetAvailable(getContext())) {
            noDataTv.setText(R.string.network_error_tips);
            noDataImage.setImageResource(R.mipmap.img_empty_box);
            refreshBtn.setText(R.string.refresh_data);
        }
        mEmptyView.setVisibility(View.GONE);
        // Order matters here. receiveExtras needs the player view and its adapter, and it builds
        // programId through initContentInfo. initData needs the view models from initViewModel.
        receiveExtras();
        initViewModel();
        initData();
        initEvent();
        freshenStatic();
    }

    private void initViewModel() {
        // Some view models are created with new and some through getViewModelThis, which scopes
        // them to this fragment. Both dialogs are also built here, so later code assumes they are
        // non-null.
        appointmentDetailViewModel = new AppointmentDetailViewModel();
        myFollowListViewModel = new MyFollowListViewModel();
        eventDetailsViewModel = new EventDetailsViewModel();
        activitySubjectDialog = new ActivitySubjectDialog(getContext()).builder();
        mCommentViewModel = new CommentViewModel();
        mViewModel = new ShortVideoViewModel();
        liveReviewViewModel = new LiveReviewViewModel();
        followViewModel = getViewModelThis(FollowViewModel.class);
        worksViewModel = getViewModelThis(WorksViewModel.class);
        activityDetailViewModel = getViewModelThis(ActivityDetailsViewModel.class);
        albumListViewModel = new AlbumListViewModel();
        videoAlbumDialog = new VideoAlbumDialog(getContext()).builder();

    }

    private void initData() {
        // Wires the three data listeners. Replies to requests sent later are handled only because
        // these observers exist first.
        mCommentViewModel.observeCommentListener(this, mCommentListener);
        liveReviewViewModel.observerLiveReviewListener(this, mLiveBackDataListener);
        mViewModel.observeDataListener(this, mDataListener);

        // 用户触达成功后监听上报积分
        mViewModel.observeUserTouchOffIntegralListener(getActivity(), new IUserTouchOffIntegralListener() {
            // Reports the integral result to analytics as complete or not complete, with the same
            // item values as the comment-success trigger.
            @Override
            public void onTouchOffIntegralSuccess(Object o) {
                IntegralBuriedBean bean = new IntegralBuriedBean("视频评论", "1", "", "9");
                BuryingUtils.IntegralComplete(bean); // 积分上报完成
            }

            @Override
            public void onTouchOffIntegralFail(String message) {
                IntegralBuriedBean bean = new IntegralBuriedBean("视频评论", "0", "", "9");
                BuryingUtils.IntegralComplete(bean);// 积分未完成
            }
        });

        /**
         * 首页关注
         */
        followViewModel.observeRegisterListener(this, new IContactFollowListener() {
            // Turns a page of followed items into ids. They are appended to contentIds,
            // afterContentIdPos moves forward by their count, and the batch is requested.
            // onLoadMore already set mIsLoadMore, so the reply appends.
            @Override
            public void onSuccess(UserFollowBean bean) {
                if (bean == null) {
                    closeLoadMore(false);
                    return;
                }

                List<DisplayWorkInforBean> list = bean.getList();

                if (list != null && !list.isEmpty()) {
                    // Always true once the outer check passed, so the else branch below is not
                    // reached.
                    if (list != null) {
                        List<String> ids = new ArrayList<>();
                        for (DisplayWorkInforBean displayWorkInforBean : list) {
                            ids.add(displayWorkInforBean.getContentId());
                        }
                        contentIds.addAll(ids);
                        // Keeps afterContentIdPos on the last index when it was already there.
                        // With 30 ids, an index of 29 and 10 new ids, it becomes 39.
                        afterContentIdPos = afterContentIdPos + ids.size();
                        // Joins the ids with commas and no trailing comma: "a", "b", "c" becomes
                        // "a,b,c".
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < ids.size(); i++) {
                            if (i == ids.size() - 1) {
                                builder.append(ids.get(i));
                            } else {
                                builder.append(ids.get(i)).append(",");
                            }
                        }
                        programId = builder.toString();
                        refreshListDatas(programId);

                    } else {
                        closeLoadMore(false);
                    }
                    return;
                }

                closeLoadMore(false);

            }

            @Override
            public void onGetFailed(String message) {
                closeLoadMore(false);
            }

            @Override
            public void onRefreshRecommendFollow() {

            }

            @Override
            public void onGetRecommendUser(List<MasterInfoBean> list, int requestCount) {

            }

            @Override
            public void onGetDataRefreshView(int requestCount) {


            }

            @Override
            public void followThemeInfor(PageBean bean){
                
            }

        });

        /**
         * 创作者主页列表
         */
        worksViewModel.observeDetailListener(this, new WorksDataListener() {
            // Same flow as the follow listener, for creator or mine home pages. The reply object
            // is read without a null check.
            @Override
            public void onGetDateSuccess(FeedListIndexBean bean) {
                List<FeedBean> list = bean.getList();
                if (list != null) {
                    List<String> ids = new ArrayList<>();
                    for (FeedBean feedBean : list) {
                        ids.add(feedBean.getContentId());
                    }
                    contentIds.addAll(ids);
                    afterContentIdPos = afterContentIdPos + ids.size();
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < ids.size(); i++) {
                        if (i == ids.size() - 1) {
                            builder.append(ids.get(i));
                        } else {
                            builder.append(ids.get(i)).append(",");
                        }
                    }
                    programId = builder.toString();
                    refreshListDatas(programId);
                } else {
                    closeLoadMore(false);
                }
            }

            @Override
            public void onFailed(String err) {
                closeLoadMore(false);
            }

            @Override
            public void onDeleteWorksSuccess(int position) {

            }

            @Override
            public void onDeleteWorksFailure(String errorMsg) {

            }

            @Override
            public void onTopWorksSuccess(int type, FeedBean feedBean) {

            }

            @Override
            public void onTopWorksFailure(String errorMsg, FeedBean feedBean) {

            }

            @Override
            public void onOfflineWorksSuccess(int position) {

            }

            @Override
            public void onOfflineWorksFailure(String errMsg) {

            }

            @Override
            public void onGetContentDetailSuccess(SingleContentBean bean) {

            }

            @Override
            public void onGetContentDetailFailure(String errMsg) {

            }
        });

        /**
         * 活动列表页
         */
        activityDetailViewModel.observeListListener(this, new IEventDetailsListListener() {
            // Same flow for the submissions tab of an activity page, and a null reply ends
            // load-more.
            @Override
            public void onGetDateListSuccess(EventDetailListIndexBean bean) {
                if (bean == null) {
                    closeLoadMore(false);
                    return;
                }
                List<EventDetailBean.ExamplesDTO> list = bean.getList();
                if (list != null) {
                    List<String> ids = new ArrayList<>();
                    for (EventDetailBean.ExamplesDTO feedBean : list) {
                        ids.add(feedBean.getContentId());
                    }
                    contentIds.addAll(ids);
                    afterContentIdPos = afterContentIdPos + ids.size();
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < ids.size(); i++) {
                        if (i == ids.size() - 1) {
                            builder.append(ids.get(i));
                        } else {
                            builder.append(ids.get(i)).append(",");
                        }
                    }
                    programId = builder.toString();
                    refreshListDatas(programId);
                } else {
                    closeLoadMore(false);
                }
            }

            @Override
            public void onGetDateListFailed(String err) {
                closeLoadMore(false);
            }

        });

        /**
         * 视频专辑获取专辑列表
         */
        albumListViewModel.observeAlbumListener(this, new IAlbumListDataListener() {
            // The first reply sets all four album cursors to its page number and records the total
            // count, title, current id and share data. Later replies only add items.
            @Override
            public void onGetAlbumListSuccess(AlbumListBean bean) {
                if (bean == null) {
                    closeLoadMore(false);
                    return;
                }
                // This local value shadows the field of the same name. It is only the page number
                // of this reply.
                int pageNum = bean.getPageNum();
                if (isFirstRequestAlbum) {
                    firstAlbumPageNum = pageNum;
                    fontAlbumPageNum = firstAlbumPageNum;
                    nextAlbumPageNum = firstAlbumPageNum;
                    fontAlbumPageNumFromDialog = firstAlbumPageNum;
                    nextAlbumPageNumFromDialog = firstAlbumPageNum;
                    albumTotalCount = bean.getTotalCount();
                    mListPlayerView.getAdapter().setAlbumTotalCount(albumTotalCount);
                    videoAlbumDialog.setAlbumTitle(bean.getSerialsName(), bean.getTotalCount());
                    videoAlbumDialog.setCurrentContentId(currentContentId);
                    createShareBean(bean);
                }
                List<AlbumListBean.AlbumBean> contentList = bean.getContentList();
                if (contentList != null && !contentList.isEmpty()) {
                    // The page is kept for the praise-count callbacks, which pass it on to the
                    // dialog. So the dialog gets each page only after its like counts are
                    // requested.
                    newAlbumBeanList = contentList;
                    albumListViewModel.getPraiseCountData(contentList);
                    List<String> ids = new ArrayList<>();
                    for (AlbumListBean.AlbumBean albumBean : contentList) {
                        ids.add(albumBean.getContentId());
                    }
                    // First or next pages go to the end. With isLoadMoreAlbum set, mIsLoadMore is
                    // set too, so the batch reply appends. A first reply leaves mIsLoadMore as it
                    // is.
                    if (isFirstRequestAlbum || isLoadMoreAlbum) {//初始请求或加载更多
                        totalAlbumBeanList.addAll(contentList);
                        contentIds.addAll(ids);
                        afterContentIdPos = afterContentIdPos + ids.size();
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < ids.size(); i++) {
                            if (i == ids.size() - 1) {
                                builder.append(ids.get(i));
                            } else {
                                builder.append(ids.get(i)).append(",");
                            }
                        }
                        if (isLoadMoreAlbum) {
                            mIsLoadMore = true;
                        }
                        programId = builder.toString();
                        refreshListDatas(programId);
                    } else {//加载前面
                        // Earlier pages go to the front of both lists. afterContentIdPos is not
                        // changed, and clearing mIsLoadMore sends the batch reply down the prepend
                        // branch.
                        totalAlbumBeanList.addAll(0, contentList);
                        contentIds.addAll(0, ids);
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < ids.size(); i++) {
                            if (i == ids.size() - 1) {
                                builder.append(ids.get(i));
                            } else {
                                builder.append(ids.get(i)).append(",");
                            }
                        }
                        mIsLoadMore = false;
                        programId = builder.toString();
                        refreshListDatas(programId);
                    }

                } else {
                    closeLoadMore(false);
                }

            }

            @Override
            public void onGetAlbumListFail(int code, String Message) {
                closeLoadMore(false);
            }

            @Override
            public void onExecuteCollectRecordSuccess(int text) {
                // 1 means the album is now collected. The new state is posted on the collection
                // bus with the album id, then the dialog button is updated.
                if (text == 1) {
                    isCollectedAlbum = true;
                } else {
                    isCollectedAlbum = false;
                }
                EventMessage message = new EventMessage("mine_fresh_collection_compilation");
                message.putExtra("content_id", serialsId);
                message.putExtra("is_collect", isCollectedAlbum);
                LiveDataBus.getInstance().with("mine_fresh_collection_compilation").postValue(message);
                updateCollectBtnUi();
            }

            @Override
            public void onExecuteCollectRecordFail(int status) {
                // On failure the state is set opposite to the status that was sent, which puts the
                // button back where it was before the tap.
                if (status == 1) {
                    isCollectedAlbum = false;
                } else {
                    isCollectedAlbum = true;
                }
                updateCollectBtnUi();
            }

            // The album's collected state comes from the first entry's collect status. An empty or
            // failed reply shows it as not collected.
            @Override
            public void onUserCollectAndLikeSuccess(List<ShortVideoCollectAndLikeBean> value) {
                if (value == null || value.isEmpty()) {
                    isCollectedAlbum = false;
                } else {
                    ShortVideoCollectAndLikeBean shortVideoCollectAndLikeBean = value.get(0);
                    isCollectedAlbum = shortVideoCollectAndLikeBean.getCollectStatus() == 1;
                }
                updateCollectBtnUi();

            }

            @Override
            public void onUserCollectAndLikeFail() {
                isCollectedAlbum = false;
                updateCollectBtnUi();
            }

            @Override
            public void onPraiseCountDataSuccess(List<DisplayWorkInforBean> list) {
                // Copies each returned like count onto the item in the latest page with the same
                // content id, comparing every returned entry with every item.
                for (DisplayWorkInforBean displayWorkInforBean : list) {
                    for (AlbumListBean.AlbumBean albumBean : newAlbumBeanList) {
                        if (TextUtils.equals(displayWorkInforBean.getContentId(), albumBean.getContentId())) {
                            albumBean.setPraiseNum(displayWorkInforBean.getLikeNum());
                        }

                    }
                }
                // A page reaches the dialog once its like-count reply arrives.
                // onPraiseCountDataFail adds it without the counts.
                showVideoAlbumDialog(newAlbumBeanList);
            }

            @Override
            public void onPraiseCountDataFail(int code, String Message) {
                // The page still reaches the dialog when the count request fails, only without
                // like counts.
                showVideoAlbumDialog(newAlbumBeanList);
            }
        });

        videoAlbumDialog.setFunctionListener(new VideoAlbumDialog.AlbumFunctionListener() {
            @Override
            public void loadMoreAlbum() {
                loadMoreAlbumListFromDialog();
            }

            @Override
            public void loadFrontAlbum() {
                loadFrontAlbumListFromDialog();
            }

            @Override
            public void onAlbumCollect() {
                // Sends 0 to uncollect when already collected and 1 to collect otherwise. The
                // reply handlers above then set the button state.
                if (isCollectedAlbum) {
                    albumListViewModel.executeCollectRecord(albumContentSource, 0, serialsId);
                } else {
                    albumListViewModel.executeCollectRecord(albumContentSource, 1, serialsId);
                }
            }

            @Override
            public void onAlbumShare() {
                createShareView();
            }

            @Override
            public void onItemClick(String url) {
                // Tapping an album entry plays the list item whose url matches.
                mListPlayerView.playTargetPosVideo(url);

            }
        });
        setVideoScreenEvent();
    }

    /**
     * One share bean is reused and filled from the first album reply. Its content id is the album
     * id, and the title, text, url and image are set only when the reply carries share data.
     */
    private void createShareBean(AlbumListBean bean) {
        if (albumShareBean == null) {
            albumShareBean = new ShareBean();
        }
        albumShareBean.setContentId(serialsId);
        albumShareBean.setContentType("1");
        albumShareBean.setContentSource(albumContentSource);
        albumShareBean.setShowReport(true);
        AlbumListBean.AlbumShare serialsShare = bean.getSerialsShare();
        if (serialsShare != null) {
            albumShareBean.setTitle(serialsShare.getShareTitle());
            albumShareBean.setDescription(serialsShare.getShareDescription());
            albumShareBean.setShareUrl(serialsShare.getShareUrl());
            albumShareBean.setImageUrl(serialsShare.getSharePicture());
        }
    }


    private void createShareView() {
        // The bean exists only after the first album reply, so a share tap before that shows a
        // toast instead.
        if (albumShareBean == null) {
            ToastUtils.showShort(ResUtils.getString(R.string.please_set_data));
            return;
        }
        ShareTools.getInstance().setShareBean(albumShareBean);
        ShareTools.getInstance().shareData(getActivity(), TAG);
        ShareTools.getInstance().setShareCallback(new ShareCallback() {
            @Override
            public void shareType(int type, String contentType) {
            }
        });
    }

    private void updateCollectBtnUi() {
        videoAlbumDialog.setAlbumCollectStatus(isCollectedAlbum);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected void lazyLoadData() {
        // The album entry reads its start data from the helper, without a null check. It requests
        // the album page holding the opening video (page 0, size 20) plus the album's collect
        // status. Every other source resends programId.
        if ("video_detail_album_entry".equals(from)) {
            BatchContentBean data = BatchVideoHelper.getInstance().getData(from);
            serialsId = data.getSerialId();
            showAlbumDialog = data.isShowAlbumDialog();
            currentContentId = data.getContentId();
            firstVideoId = data.getContentId();
            curProgressTimeMs = data.getCurProgressTimeMs();
            albumListViewModel.getAlbumList(data.getContentId(), serialsId, 0, 20);
            albumListViewModel.getCollectAndLikeStatus(serialsId, albumContentSource);
        } else {
            refreshListDatas(programId);
        }

    }

    /**
     * 首次进入获取contentIds初始化数据
     */
    public void initContentInfo() {
        // Builds the opening window: up to 10 ids before contentIdPos and up to 10 from it onward.
        // With 25 ids and position 12 it takes indices 2 to 11 and 12 to 21, and sets
        // frontContentIdPos to 2 and afterContentIdPos to 21.
        contentIds.clear();
        // The album entry leaves contentIds empty here. Album page replies fill it later.
        if ("video_detail_album_entry".equals(from)) {
        } else {
            BatchContentBean data = BatchVideoHelper.getInstance().getData(from);
            // With no data, contentIds stays empty, both loops do nothing, and programId becomes
            // empty, which refreshListDatas ignores.
            if (data != null) {
                contentIds.addAll(data.getContentIds());
                contentIdPos = data.getPosition();
            }
            List<String> ids1 = new ArrayList<>();
            int pageSize = 10;
            int i = contentIdPos - 1;
            int count = 0;
            while (i >= 0) {
                if (count < pageSize) {
                    // Inserting at index 0 while walking backwards keeps the earlier ids in list
                    // order.
                    ids1.add(0, contentIds.get(i));
                    count++;
                    frontContentIdPos = i;
                    i--;
                } else {
                    break;
                }
            }
            List<String> ids2 = new ArrayList<>();
            int j = contentIdPos;
            int count2 = 0;
            while (j < contentIds.size()) {
                if (count2 < pageSize) {
                    ids2.add(contentIds.get(j));
                    count2++;
                    afterContentIdPos = j;
                    j++;
                } else {
                    break;
                }
            }
            // Earlier ids go before the opening id, so the batch reply comes back in list order.
            ids2.addAll(0, ids1);
            StringBuilder builder = new StringBuilder();
            for (int p = 0; p < ids2.size(); p++) {
                if (p == ids2.size() - 1) {
                    builder.append(ids2.get(p));
                } else {
                    builder.append(ids2.get(p)).append(",");
                }
            }
            programId = builder.toString();
        }
    }


    /**
     * 接收来自其他Activity传递过来的数据
     */
    private void receiveExtras() {
        // Reads launch parameters from the host activity's intent. Without extras or an ActionBean
        // under action_key, from stays null and no id window is built.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras == null) {
            return;
        }
        Serializable serializable = extras.getSerializable("action_key");
        if (!(serializable instanceof ActionBean)) {
            return;
        }
        ActionBean bean = (ActionBean) serializable;
        from = JsonParseUtil.parseJsonObject(bean.paramBean.params).getString("from");
        isLiveBack = JsonParseUtil.parseJsonObject(bean.paramBean.params).getString("is_live_back");
        firstItemCover = JsonParseUtil.parseJsonObject(bean.paramBean.params).getString("firstItemCover");
        columnContentTypeValue = JsonParseUtil.parseJsonObject(bean.paramBean.params).getIntValue("page_type");
        // The action type doubles as the show-comment flag, which the first batch reply checks
        // against "1".
        isShowComment = bean.type;
        getAdapter().setFrom(from);
        String userIpAddress = JsonParseUtil.parseJsonObject(bean.paramBean.params).getString("user_ip_address");
        mListPlayerView.setUserIp(userIpAddress);//用户ip
        mListPlayerView.setFrompage(from);//来源页面
        // Runs last, because the window it builds depends on from.
        initContentInfo();

    }

    /**
     * @description 初始化界面交互事件
     */
    private void initEvent() {
        // adapter里参数内部响应回调
        getAdapter().setFollowUserIdOnClick((creatorId, fansCount, addCount, position) -> myFollowListViewModel.operation(creatorId, fansCount, addCount, position));
        // Connects the adapter's item actions. Follow and collect go to their view models, and
        // comment, activity and album actions open their dialogs.
        getAdapter().setCollectOnClick((data, position) -> eventDetailsViewModel.executeCollectRecord(data.getContentSource(), position, 2, data.getContentId()));
        getAdapter().setItemFuctionListener(new AliyunRecyclerViewAdapter.ItemFuctionListener() {
            @Override
            public void submitComment(String id, VideoItemBean bean) {
                showCommentPublishDialog(bean);
            }

            @Override
            public void showCommentList(VideoItemBean bean) {
                ConvertQtBean qtBean = new ConvertQtBean();
                qtBean.videoItemBeanToQtBean(bean).setVideDetailPage();
                BaseUserActionQtTrack.comment_click(qtBean);
                showCommentListDialog(bean);
            }

            @Override
            public void showEventActivitys(List<VideoActivityBean> bean) {
                showActivityListDialog(bean);
            }

            @Override
            public void showAlbumListDialog(VideoItemBean bean) {
                // Before showing, the dialog gets the id of the video on screen so it can mark
                // that entry.
                if (videoAlbumDialog != null) {
                    if (mListPlayerView.getCurVideoItem() != null) {

                        videoAlbumDialog.setCurrentContentId(mListPlayerView.getCurVideoItem().getContentId());
                    }
                    videoAlbumDialog.show();
                }
            }

            @Override
            public void closeVideo() {

            }


        });


        // Any integral value posted on this bus is reported through the short video view model.
        LiveDataBus.getInstance().with("add_integral", Integer.class).observe(getViewLifecycleOwner(), integer -> mViewModel.touchOffIntegral(integer));
        // While the album dialog is shown, auto-next is turned off and the current video loops.
        // Closing it turns auto-next back on.
        LiveDataBus.getInstance().with("album_dialog_show_event", Boolean.class).observe(getViewLifecycleOwner(), aBoolean -> {
            mListPlayerView.setIsAutoNext(!aBoolean);
            mListPlayerView.setIsLoop(aBoolean);
            mListPlayerView.lastVideoAutoLoop();
        });
    }


    // **************** 监听start **********************//

    private void onRefresh() {
        // Returns to first-load mode and runs lazyLoadData again, which resends programId or the
        // first album request.
        mIsLoadMore = false;
        mIsFirst = true;
        lazyLoadData();
    }

    private void onLoadMore() {
        // Outside the album entry, local ids are used while any remain past afterContentIdPos.
        // With 40 ids, an index of 29 loads locally, and an index of 39 asks the server.
        mIsLoadMore = true;
        if ("video_detail_album_entry".equals(from)) {
            onLoadMoreByServer();
        } else {
            if (afterContentIdPos < contentIds.size() - 1) {
                onLoadMoreByLocal();
            } else {
                onLoadMoreByServer();
            }
        }

    }

    private void onLoadMoreByLocal() {
        // Without network it ends load-more as failed, and afterContentIdPos does not move.
        boolean netAvailable = NetworkUtils.isNetAvailable(AppContext.getContext());
        if (!netAvailable) {
            closeLoadMore(false);
            return;
        }
        List<String> ids = new ArrayList<>();
        int pageSize = 20;
        // Takes up to 20 ids after afterContentIdPos and moves the index onto the last one taken.
        // With 25 ids and an index of 21 it takes 22 to 24 and ends at 24.
        int i = afterContentIdPos + 1;
        int count = 0;
        while (i < contentIds.size()) {
            if (count < pageSize) {
                ids.add(contentIds.get(i));
                count++;
                afterContentIdPos = i;
                i++;
            } else {
                break;
            }
        }
        StringBuilder builder = new StringBuilder();
        for (int p = 0; p < ids.size(); p++) {
            if (p == ids.size() - 1) {
                builder.append(ids.get(p));
            } else {
                builder.append(ids.get(p)).append(",");
            }
        }
        programId = builder.toString();
        if (!TextUtils.isEmpty(programId)) {
            refreshListDatas(programId);
        }
    }

    private void onLoadMoreByServer() {
        // Chooses the server request by source. The example tab of an activity page and sources
        // outside the batch set only end load-more.
        if (isShowBatchVideo()) {
            int pageNum = getPageNum();
            if ("home_follow_page".equals(from)) {
                followViewModel.sendHomeFollowRequest(SpUtils.getUserId(), pageNum, HOME_FOLLOW_PAGE_SIZE);
            } else if ("creator_home_page".equals(from) || "mine_home_page".equals(from)) {
                BatchContentBean data = BatchVideoHelper.getInstance().getData(from);
                if (data != null) {
                    worksViewModel.getPublishList(data.getUserId(), data.getUserType(), pageNum, HOME_MINE_PAGE_SIZE, data.getCheckType());
                }
            } else if ("event_activity_page".equals(from)) {
                BatchContentBean data = BatchVideoHelper.getInstance().getData(from);
                if (data != null && "submit_tab_type".equals(data.getTabType())) {
                    activityDetailViewModel.getEventDetailList(data.getActivityId(), pageNum, 20);
                } else if (data != null && "example_tab_type".equals(data.getTabType())) {
                    closeLoadMore(false);
                }
            } else if ("video_detail_album_entry".equals(from)) {
                loadMoreAlbumList();
            }
        } else {
            // 页面非要求类型时，不再加载更多
            closeLoadMore(false);
        }
    }

    private void loadMoreAlbumList() {
        if ("video_detail_album_entry".equals(from)) {
            // Stops once every album item is loaded.
            if (albumTotalCount <= totalAlbumBeanList.size()) {
                closeLoadMore(false);
                return;
            }
            // While the dialog is open the list does not fetch. Each path continues after the
            // last page either of them requested.
            if (videoAlbumDialog.isShowing()) {
                return;
            }
            // The next page comes after the furthest page either side reached. With the list at 3
            // and the dialog at 5, page 6 is requested.
            nextAlbumPageNum = Math.max(nextAlbumPageNum, nextAlbumPageNumFromDialog) + 1;
            // A next page equal to the first page is skipped, since that page is already loaded.
            if (nextAlbumPageNum == firstAlbumPageNum) {
                return;
            }
            albumListViewModel.getAlbumList("", serialsId, nextAlbumPageNum, 20);
            isLoadMoreAlbum = true;

        }
    }

    private void loadFrontAlbumList() {
        if ("video_detail_album_entry".equals(from)) {
            if (albumTotalCount <= totalAlbumBeanList.size()) {
                return;
            }
            // Pages start at 1, so nothing is requested before page 1. Replies from both paths
            // reach the same listener, so each path continues before the first page either of
            // them requested.
            if (Math.min(fontAlbumPageNum, fontAlbumPageNumFromDialog) > 1) {
                // Steps back from the earliest page either side reached. With the list at 3 and
                // the dialog at 2, page 1 is requested. Clearing mIsLoadMore makes the batch reply
                // prepend.
                fontAlbumPageNum = Math.min(fontAlbumPageNum, fontAlbumPageNumFromDialog) - 1;
                albumListViewModel.getAlbumList("", serialsId, fontAlbumPageNum, 20);
                isLoadMoreAlbum = false;
                mIsLoadMore = false;
            }
        }
    }

    private void loadFrontAlbumListFromDialog() {
        if ("video_detail_album_entry".equals(from)) {
            if (albumTotalCount <= totalAlbumBeanList.size()) {
                return;
            }
            // Mirrors the list's paging, so a page the list already fetched is not requested
            // again from the dialog.
            if (Math.min(fontAlbumPageNumFromDialog, fontAlbumPageNum) > 1) {
                // Unlike the list path, this leaves mIsLoadMore as it is, so only the album
                // reply's own branch decides the prepend.
                fontAlbumPageNumFromDialog = Math.min(fontAlbumPageNumFromDialog, fontAlbumPageNum) - 1;
                albumListViewModel.getAlbumList("", serialsId, fontAlbumPageNumFromDialog, 20);
                isLoadMoreAlbum = false;
            }
        }
    }

    private void loadMoreAlbumListFromDialog() {
        if ("video_detail_album_entry".equals(from)) {
            if (albumTotalCount <= totalAlbumBeanList.size()) {
                return;
            }
            // Same stepping as the list path, but the result is stored in the dialog's cursor.
            nextAlbumPageNumFromDialog = Math.max(nextAlbumPageNumFromDialog, nextAlbumPageNum) + 1;
            if (nextAlbumPageNumFromDialog == firstAlbumPageNum) {
                return;
            }
            albumListViewModel.getAlbumList("", serialsId, nextAlbumPageNumFromDialog, 20);
            isLoadMoreAlbum = true;

        }
    }

    /**
     * 判断来源页面是否支持批量加载视频
     */
    private boolean isShowBatchVideo() {
        // Lists the five sources that can fetch more pages from a server.
        return "home_follow_page".equals(from) || "creator_home_page".equals(from) || "mine_home_page".equals(from) || "event_activity_page".equals(from)
                || "video_detail_album_entry".equals(from);
    }

    private int getPageNum() {
        // Derives the next page from the number of ids held. Home follow counts in 10s, creator,
        // mine and activity in 20s, and any other source in 10s. With 20 ids in 10s the result is
        // 3, and with 25 ids it is 25 / 10 + 2, which is 4.
        int size = contentIds.size();
        int pageSize = 10;
        if (!"home_follow_page".equals(from)) {
            if ("creator_home_page".equals(from) || "mine_home_page".equals(from) || "event_activity_page".equals(from)) {
                pageSize = 20;
            }
        }
        int pageNum;
        if (size % pageSize == 0) {
            pageNum = size / pageSize + 1;
        } else {
            pageNum = size / pageSize + 2;
        }
        return pageNum;
    }

    private void proloadFrontVideo() {
        //正序 加载前面最多20条数据
        // Walks backwards from the window start, prepending up to 20 earlier ids in their list
        // order. A start of 5 takes ids 0..4 and moves the start to 0. From 0 nothing is
        // requested. Clearing mIsLoadMore just before the request sends the reply down the
        // prepend branch.
        List<String> ids = new ArrayList<>();
        int pageSize = 20;
        int i = frontContentIdPos - 1;
        int count = 0;
        while (i >= 0) {
            if (count < pageSize) {
                ids.add(0, contentIds.get(i));
                count++;
                frontContentIdPos = i;
                i--;
            } else {
                break;
            }
        }
        StringBuilder builder = new StringBuilder();
        for (int p = 0; p < ids.size(); p++) {
            if (p == ids.size() - 1) {
                builder.append(ids.get(p));
            } else {
                builder.append(ids.get(p)).append(",");
            }
        }
        // The result is stored in frontProgramId, so programId still holds the last forward
        // request.
        frontProgramId = builder.toString();
        if (!TextUtils.isEmpty(frontProgramId)) {
            mIsLoadMore = false;
            refreshListDatas(frontProgramId);
        }
    }

    // **************** 监听end **********************//


    /**
     * 请求短视频列表信息
     *
     * @param programId
     */
    private void refreshListDatas(String programId) {
        // An empty id string sends nothing, and the flags set for that call remain set.
        if (TextUtils.isEmpty(programId)) {
            return;
        }
        // Live replay pages send the same comma-joined ids to the replay batch request, and their
        // replies go to mLiveBackDataListener.
        if ("1".equals(isLiveBack)) {
            liveReviewViewModel.getBatchLiveReviewData(programId);
        } else {
            mViewModel.getBatchVideoListData(programId);
        }
    }

    /**
     * 加载更多完成
     */
    private void closeLoadMore(boolean isSuccess) {
        // First loads and prepends leave the footer untouched. Only load-more mode closes it.
        if (mIsLoadMore) {
            if (mListPlayerView != null) {
                mListPlayerView.closeLoadMore(isSuccess);
            }
        }
    }

    private void preLoadCoverUrl(VideoItemBean videoItemBean) {
        if (videoItemBean != null) {
            // The image is preloaded on a background thread. getContext is read when the task
            // runs, not when it is submitted.
            ThreadPoolUtils.backgroundSubmit(new Runnable() {

                @Override
                public void run() {
                    ImageUtils.getInstance().preloadImage(getContext(), videoItemBean.getFirstFrameImageUri());
                }
            });
        }
    }

    private int getTargetPos() {
        // The last matching index wins, since the loop does not stop at a match, and 0 is used
        // when nothing matches. Outside the album entry, contentIdPos must be a valid index into
        // contentIds. The result is also stored in positionNum and firstVideoIndex.
        int postion = 0;
        for (int i = 0; i < mVideoBeanList.size(); i++) {
            String currentId = null;
            if ("video_detail_album_entry".equals(from)) {
                currentId = currentContentId;
            } else {
                currentId = contentIds.get(contentIdPos);
            }
            if (currentId.equals(mVideoBeanList.get(i).getContentId())) {
                postion = i;
            }
        }
        positionNum = postion;
        firstVideoIndex = postion;

        return postion;
    }

    private boolean isCurrentIdExist(List<VideoItemBean> videoDetailResponses) {
        // Checks the reply for the opening id, taken the same way as in getTargetPos, and skips
        // null items.
        for (int i = 0; i < videoDetailResponses.size(); i++) {
            if (videoDetailResponses.get(i) != null) {
                String currentContentId = null;
                if ("video_detail_album_entry".equals(from)) {
                    currentContentId = this.currentContentId;
                } else {
                    currentContentId = contentIds.get(contentIdPos);
                }
                if (currentContentId.equals(videoDetailResponses.get(i).getContentId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**************** 点赞 评论 关注 **************/

    /**
     * 获取关注状态
     */
    public void getUserFollowStatic(int position, String contentId) {
        // The second argument is the creator id, and the first returned entry updates that
        // position with a redraw. A failure changes nothing.
        if (appointmentDetailViewModel != null) {
            appointmentDetailViewModel.getFollowStatus(contentId, new IUserFollowListener() {
                @Override
                public void onUserFollowSuccess(List<ShortVideoFollowBean> value) {
                    ShortVideoFollowBean shortVideoFollowBean = value == null || value.isEmpty() ? null : value.get(0);
                    if (shortVideoFollowBean != null) {
                        mListPlayerView.setVideoPlayFollowData(position, shortVideoFollowBean);
                    }
                }

                @Override
                public void onGetFailed(String message) {
                }
            });
        }
    }

    /**
     * 获取关注状态-不刷新列表
     */
    public void getUserFollowStaticNotRefreshView(int position, String contentId) {
        // Same request, but the state is stored for that position without redrawing it, for
        // neighbours that are not on screen.
        if (appointmentDetailViewModel != null) {
            appointmentDetailViewModel.getFollowStatus(contentId, new IUserFollowListener() {
                @Override
                public void onUserFollowSuccess(List<ShortVideoFollowBean> value) {
                    ShortVideoFollowBean shortVideoFollowBean = value == null || value.isEmpty() ? null : value.get(0);
                    if (shortVideoFollowBean != null) {
                        mListPlayerView.setVideoPlayFollowDataNotRefreshView(position, shortVideoFollowBean);
                    }
                }

                @Override
                public void onGetFailed(String message) {
                }
            });
        }
    }

    /**
     * 获取收藏和点赞
     */
    public void getCollectAndLikeStatic(int position, VideoItemBean videoItem) {
        if (appointmentDetailViewModel != null) {
            // Sends a one-item list. The position goes out with the request and comes back in the
            // reply, so the state reaches the right item.
            List<VideoItemBean> list = new ArrayList<>();
            list.add(videoItem);
            appointmentDetailViewModel.getCollectAndListStatus(position, list, new IUserCollectAndLikeListener() {
                @Override
                public void onUserCollectAndLikeSuccess(int position, List<ShortVideoCollectAndLikeBean> value) {
                    if (value != null && !value.isEmpty()) {
                        mListPlayerView.setCollectAndLikeData(position, value.get(0));
                    }
                }

                @Override
                public void onGetFailed(String message) {
                }
            });
        }
    }

    /**
     * 获取收藏和点赞-不刷新列表
     */
    public void getCollectAndLikeStaticNotRefreshView(int position, VideoItemBean videoItem) {
        if (appointmentDetailViewModel != null) {
            List<VideoItemBean> list = new ArrayList<>();
            list.add(videoItem);
            appointmentDetailViewModel.getCollectAndListStatus(position, list, new IUserCollectAndLikeListener() {
                @Override
                public void onUserCollectAndLikeSuccess(int position, List<ShortVideoCollectAndLikeBean> value) {
                    if (value != null && !value.isEmpty()) {
                        mListPlayerView.setCollectAndLikeDataNotRefreshView(position, value.get(0));
                    }
                }

                @Override
                public void onGetFailed(String message) {
                }
            });
        }
    }

    /**
     * 获取点赞、评论、分享数量
     */
    public void getUserOtherDataNum(int position, VideoItemBean videoItem) {
        // Fetches like, comment and share counts for one item. It needs no login check, so it runs
        // for every visitor.
        if (appointmentDetailViewModel != null) {
            List<VideoItemBean> list = new ArrayList<>();
            list.add(videoItem);
            appointmentDetailViewModel.getOtherDataNum(position, list, new IUserOtherStaticNumListener() {
                @Override
                public void onUserOtherStaticNumSuccess(int position, List<DisplayWorkInforBean> value) {
                    if (value != null && !value.isEmpty()) {
                        mListPlayerView.setStaticNum(position, value.get(0));
                    }
                }

                @Override
                public void onGetFailed(String message) {
                }
            });
        }
    }

    /**
     * 获取点赞、评论、分享数量-不刷新列表
     */
    public void getUserOtherDataNumNotRefreshView(int position, VideoItemBean videoItem) {
        if (appointmentDetailViewModel != null) {
            List<VideoItemBean> list = new ArrayList<>();
            list.add(videoItem);
            appointmentDetailViewModel.getOtherDataNum(position, list, new IUserOtherStaticNumListener() {
                @Override
                public void onUserOtherStaticNumSuccess(int position, List<DisplayWorkInforBean> value) {
                    if (value != null && !value.isEmpty()) {
                        mListPlayerView.setStaticNumNotRefreshView(position, value.get(0));
                    }
                }

                @Override
                public void onGetFailed(String message) {
                }
            });
        }
    }

    /**
     * @description 发表评论对话框
     */
    public void showCommentPublishDialog(VideoItemBean videoItemBean) {
        // A new input dialog is built on each call. Non-empty text is posted on the
        // shortvideo_comment bus and then submitted for the given video.
        inputCommentDialog = new InputCommentTextDialog(getContext());
        inputCommentDialog.setOnTextSendListener(new InputCommentTextDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                if (TextUtils.isEmpty(msg)) {
                    return;
                }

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
     * 评论弹框
     */
    public void showCommentListDialog(VideoItemBean videoItemBean) {

        // VR items get a fixed 550dp sheet with no player resizing, and the sheet is reused if it
        // exists.
        if (videoItemBean.isVr()) {
            if (commentSheetDialog == null) {
                commentSheetDialog = new CommentSheetDialog(getContext()).builder();
                commentSheetDialog.setViewModel(mCommentViewModel);
            }
            commentSheetDialog.setDialogHeight(UiUtils.dp2px(550));
            commentSheetDialog.setInitData(videoItemBean);
            if (!commentSheetDialog.isShowing()) {
                commentSheetDialog.show();
            }
            return;
        }
        // Height of the bottom input bar. Portrait scale ratios are measured against the player
        // height minus this bar.
        float bottomCommentInputLayoutHeight = UiUtils.dp2px(36);
        int landscape = videoItemBean.getLandscape();
        int screenWith = ScreenUtils.getRealWidth(AppContext.getContext());
        // 播放器容器的高度
        int screenHeight = mListPlayerView.getHeight();
        // The video ratio is width over height from the first video's resolution. When that gives
        // 0 it falls back to the player's ratio, then to 16:9 for landscape items or 9:16 for the
        // rest.
        double videoOriginRatio1 = 0;
        if (videoItemBean.getContentVideo() != null && videoItemBean.getContentVideo().size() > 0) {
            videoOriginRatio1 = ToolsUtil.divNum(videoItemBean.getContentVideo().get(0).getResolutionWidth(), videoItemBean.getContentVideo().get(0).getResolutionHeight());
        }
        if (videoOriginRatio1 == 0) {
            videoOriginRatio1 = mListPlayerView.getVideoPlayRatio();
        }
        if (videoOriginRatio1 == 0) {
            if (landscape == 1) {
                videoOriginRatio1 = ToolsUtil.divNum(16, 9);
            } else {
                videoOriginRatio1 = ToolsUtil.divNum(9, 16);
            }
        }
        double videoOriginRatio = videoOriginRatio1;
        // Height of the video when fitted to the screen width. At a width of 1080 and a ratio of
        // 16:9 it is 607.5.
        double finalVHeight = ToolsUtil.divNum(screenWith, videoOriginRatio1);
        int translateValue = 0;
        // Only landscape items get a shift: half of the space left around the fitted video. With a
        // 2000px container, (2000 - 607.5) / 2 is about 696.
        if (landscape == 1) {
            translateValue = (int) ((screenHeight - finalVHeight) / 2);
        }
        double portraitRatio;
        // Target height while the sheet is open: 16:9 of the width for landscape items, 3:4 for
        // the rest. At a width of 1080 that is 607 or 810.
        if (landscape == 1) {
            portraitRatio = ToolsUtil.divNum(16, 9);
        } else {
            portraitRatio = ToolsUtil.divNum(3, 4);
        }
        int portraitHeight;
        if (landscape == 1) {
            portraitHeight = (int) ToolsUtil.divNum(screenWith, portraitRatio);
        } else {
            portraitHeight = (int) (screenWith * portraitRatio);
        }
        int videoViewHeight = portraitHeight;
        // 评论弹框的最大高度
        int scaleY = screenHeight - videoViewHeight;
        // The sheet is reused across calls until onPageSelected drops it. Its height and data are
        // set again for this video each time.
        if (commentSheetDialog == null) {
            commentSheetDialog = new CommentSheetDialog(getContext()).builder();
            commentSheetDialog.setViewModel(mCommentViewModel);
        }
        commentSheetDialog.setDialogHeight(scaleY);
        commentSheetDialog.setInitData(videoItemBean);
        boolean needScaleHorVideo = false;
        int horTranslateValue = 0;
        // 横版视频
        if (landscape == 1) {
            if (videoOriginRatio1 == ToolsUtil.divNum(16, 9)) {
                horTranslateValue = translateValue;
                needScaleHorVideo = false;
            } else if (videoOriginRatio1 > ToolsUtil.divNum(16, 9)) {
                horTranslateValue = (int) (translateValue - (portraitHeight - finalVHeight) / 2);
                needScaleHorVideo = false;
            } else {
                horTranslateValue = (int) (translateValue - (finalVHeight - portraitHeight));
                needScaleHorVideo = true;
            }
        }
        // Ratios below 0.75 use half of translateValue, which is 0 for any item that is not
        // landscape. Other ratios use the landscape shift.
        int finalTranslateValue = videoOriginRatio1 < 0.75 ? translateValue / 2 : horTranslateValue;
        // Half the screen width, used as the x pivot so scaling stays centred horizontally.
        float scaleX = screenWith / 2f;
        boolean finalNeedScaleHor = needScaleHorVideo;
        int videoLandscape = landscape;
        commentSheetDialog.setBehaviorChanged(new CommentSheetDialog.IBehaviorChanged() {
            // State 3 shrinks or shifts the player to fit above the open sheet. State 4 with
            // offset -1 restores it once the sheet is fully down.
            @Override
            public void changedState(float slideOffset, int finalState) {
                // 3: 展开状态
                if (finalState == 3) {
                    // 横版视频
                    if (videoLandscape == 1) {
                        // 视频从全屏变小时，在动画结束后需要向上移
                        mListPlayerTextureView.postDelayed(new Runnable() {
                            @Override
                            public void run() {


                                setTranslateAnimation(mListPlayerTextureView, 0, -finalTranslateValue);
                                if (finalNeedScaleHor) {
                                    scaleHorVideoExpanded(finalVHeight, videoViewHeight, mListPlayerTextureView, scaleX);
                                }

                            }
                        }, 0);
                        // A landscape item runs onExpanded here only when the offset is not 1.0.
                        if (slideOffset != 1.0f) {
                            onExpanded(videoItemBean);
                        }
                    } else {
                        mListPlayerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {


                                // Exact 9:16 videos scale against the height minus the input bar.
                                // Others also subtract the shift. Both animate the height from the
                                // container height down to the target over 200ms.
                                if (videoOriginRatio == ToolsUtil.divNum(9, 16)) {
                                    float currentVideoViewH = screenHeight - scaleY;
                                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(screenHeight, currentVideoViewH);
                                    valueAnimator.setDuration(200);
                                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            float animatedValue = (float) animation.getAnimatedValue();
                                            // 视频随着高度缩放而缩放
                                            float animation_ratio = animatedValue / (screenHeight - bottomCommentInputLayoutHeight);
                                            startAnimator(scaleX, animation_ratio, animation_ratio);
                                        }
                                    });
                                    valueAnimator.start();
                                } else {
                                    float currentVideoViewH = screenHeight - scaleY;
                                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(screenHeight, currentVideoViewH);
                                    valueAnimator.setDuration(200);
                                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            float animatedValue = (float) animation.getAnimatedValue();
                                            // 视频随着高度缩放而缩放
                                            float animation_ratio = animatedValue / (screenHeight - bottomCommentInputLayoutHeight - finalTranslateValue);
                                            double scaleVideoValue = ToolsUtil.divNum((int) (animatedValue * videoOriginRatio), screenWith);
                                            startAnimator(scaleX, animation_ratio, animation_ratio);
                                        }
                                    });
                                    valueAnimator.start();
                                }

                            }
                        }, 0);
                        onExpanded(videoItemBean);
                    }


                } else if (finalState == 4) {// 4: 折叠状态
                    // Only a fully hidden sheet, with offset -1, restores the player. A landscape
                    // item skips this when the last recorded offset was already -1, since it is
                    // already restored.
                    if (slideOffset == -1.0f) {
                        // 横版视频
                        if (videoLandscape == 1) {
                            if (dialogSlideOffset == -1.0f) {
                                return;
                            }
                            mListPlayerTextureView.postDelayed(new Runnable() {
                                @Override
                                public void run() {


                                    setTranslateAnimation(mListPlayerTextureView, -finalTranslateValue, 0);

                                    if (finalNeedScaleHor) {
                                        scaleHorVideoCollapsed(videoViewHeight, finalVHeight, mListPlayerTextureView, scaleX);
                                    }

                                }
                            }, 0);
                            onCollapsed(videoItemBean);
                        } else {
                            // Portrait items reset the whole list player view to scale 1.
                            startAnimator(0, 1, 1);
                            onCollapsed(videoItemBean);
                        }
                    }
                }
            }

            @Override
            public void changedOffset(float slideOffset) {
                // Maps the slide offset to the height left above the sheet: -1 gives the full
                // container, and 0 gives the container minus the sheet. With 2000 and 1190 at
                // offset 0 that is 810.
                float currentVideoViewH = screenHeight - scaleY * (slideOffset + 1);
                if (videoLandscape == 1) {
                    if (slideOffset != -1.0f) {
                        onExpanded(videoItemBean);
                    } else {
                        onCollapsed(videoItemBean);
                    }
                    // 设置视频播放器位移变化
                    mListPlayerTextureView.setTranslationY(-finalTranslateValue * dialogSlideOffset);
                    if (finalNeedScaleHor) {
                        // Shrinks only while the space is smaller than the fitted video height,
                        // and keeps scale 1 otherwise. The pivot is top centre.
                        if (currentVideoViewH < finalVHeight) {

                            float v1 = (float) (currentVideoViewH / finalVHeight);
                            mListPlayerTextureView.setScaleX(v1);
                            mListPlayerTextureView.setScaleY(v1);
                        } else {
                            mListPlayerTextureView.setScaleX(1);
                            mListPlayerTextureView.setScaleY(1);
                        }

                        mListPlayerTextureView.setPivotX(scaleX);
                        mListPlayerTextureView.setPivotY(0);
                    }
                    dialogSlideOffset = slideOffset;
                } else {
                    if (videoOriginRatio == ToolsUtil.divNum(9, 16)) {
                        float animation_ratio = currentVideoViewH / (screenHeight - bottomCommentInputLayoutHeight);
                        startAnimator(scaleX, animation_ratio, animation_ratio);
                    } else {


                        // The width that fits the height is capped at the screen width. The scale
                        // applied still comes from the height ratio.
                        double currentVideoViewWidth = currentVideoViewH * videoOriginRatio;
                        if (currentVideoViewWidth > screenWith) {
                            currentVideoViewWidth = screenWith;
                        }
                        float animation_ratio = currentVideoViewH / (screenHeight - bottomCommentInputLayoutHeight - finalTranslateValue);
                        double scaleVideoValue = ToolsUtil.divNum(currentVideoViewWidth, screenWith);
                        startAnimator(scaleX, animation_ratio, animation_ratio);
                    }
                    onExpanded(videoItemBean);
                }
            }
        });
        if (!commentSheetDialog.isShowing()) {
            commentSheetDialog.show();
        }
    }

    /**
     * Animates from the open height back to the fitted height over 200ms. Since the scale is the
     * value over the fitted height, it ends at 1.
     */
    private void scaleHorVideoCollapsed(int videoViewHeight, double finalVHeight, TextureView mListPlayerTextureView, float scaleX) {

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(videoViewHeight, (float) finalVHeight);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textureViewSetScale(animation, finalVHeight, mListPlayerTextureView, scaleX);
            }
        });
        valueAnimator.start();

    }

    /**
     * Scale is the animated height over the fitted height, pivoted at top centre, so the top edge
     * stays in place.
     */
    private void textureViewSetScale(ValueAnimator animation, double finalVHeight, TextureView mListPlayerTextureView, float scaleX) {
        float animatedValue = (float) animation.getAnimatedValue();
        float v1 = (float) (animatedValue / finalVHeight);
        mListPlayerTextureView.setScaleX(v1);
        mListPlayerTextureView.setScaleY(v1);
        mListPlayerTextureView.setPivotX(scaleX);
        mListPlayerTextureView.setPivotY(0);
    }

    private void scaleHorVideoExpanded(double finalVHeight, int videoViewHeight, TextureView mListPlayerTextureView, float scaleX) {
        // Animates from the fitted height down to the open height. With 810 and 607 it ends at a
        // scale of about 0.75.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat((float) finalVHeight, videoViewHeight);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textureViewSetScale(animation, finalVHeight, mListPlayerTextureView, scaleX);
            }
        });
        valueAnimator.start();
    }

    private void setTranslateAnimation(TextureView mListPlayerTextureView, float start, float end) {
        // Moves the texture view vertically from start to end over 200ms, the same length as the
        // scale animators. fillAfter keeps it at the end position once the animation finishes.
        TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0,
                start, end);
        mHiddenAction.setDuration(200);
        mHiddenAction.setFillAfter(true);
        mListPlayerTextureView.startAnimation(mHiddenAction);
    }

    private void onExpanded(VideoItemBean videoItemBean) {
        // Hides the overlay UI for this video and notifies the expand and collapse listener, if
        // one is set.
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

    private void startAnimator(float scaleX, float animation_ratio, float animation_ratio2) {
        // Scales the whole list player view from a top pivot at the given x. A call with 0, 1 and
        // 1 restores it.
        mListPlayerView.setScaleX(animation_ratio);
        mListPlayerView.setScaleY(animation_ratio2);
        mListPlayerView.setPivotX(scaleX);
        mListPlayerView.setPivotY(0);
    }

    public void showActivityListDialog(List<VideoActivityBean> list) {
        if (activitySubjectDialog != null) {
            activitySubjectDialog.setData(list);
            activitySubjectDialog.show();
        }
    }

    public void showVideoAlbumDialog(List<AlbumListBean.AlbumBean> albumBeanList) {
        // The first page sets the dialog's data and shows the dialog when the entry asked for it.
        // Later pages are added after or before by isLoadMoreAlbum. The first-request flag is
        // cleared only here.
        if (videoAlbumDialog == null) {
            return;
        }
        if (isFirstRequestAlbum) {
            videoAlbumDialog.setData(albumBeanList);
            if (showAlbumDialog) {
                videoAlbumDialog.show();
            }
        } else if (isLoadMoreAlbum) {
            videoAlbumDialog.addNextData(albumBeanList);
        } else {
            videoAlbumDialog.addFrontData(albumBeanList);
        }
        isFirstRequestAlbum = false;
    }

    private AliyunRecyclerViewAdapter getAdapter() {
        return mListPlayerView.getAdapter();
    }

    private RecyclerViewEmptySupport getRecyclerView() {
        return mListPlayerView.getRecyclerView();
    }

    /**************** 内部类 **********************/
    @NBSInstrumented
    private class MyOnPageSelectedListener implements AliyunListPlayerView.OnPageSelectedListener {

        /**
         * The weak reference is kept, but this inner class reads the fragment's fields directly.
         */
        private WeakReference<ShortVideoBatchListFragment> weakReference;

        public MyOnPageSelectedListener(ShortVideoBatchListFragment shortVideoFragment) {
            weakReference = new WeakReference<>(shortVideoFragment);
        }

        @Override
        public void onPageSelected(int position) {
            // The sheet is dropped so that the next open rebuilds its geometry for the new video.
            // The player's translation and the recorded offset are reset too.
            if (commentSheetDialog != null) {
                commentSheetDialog = null;
            }
            if (mListPlayerTextureView.getTranslationY() != 0) {
                mListPlayerTextureView.setTranslationY(0);
            }
            dialogSlideOffset = 0;
            // Refreshes follow, collect and counts for the new video, and marks it as the first
            // video only when it is the one the page opened on.
            if (position < mVideoBeanList.size()) {
                positionNum = position;
                if (mVideoBeanList != null && mVideoBeanList.get(position) != null) {
                    getUserFollowStatic(position, mVideoBeanList.get(position).getCreatorId());
                    getCollectAndLikeStatic(position, mVideoBeanList.get(position));
                    VideoItemBean videoItemBean = mVideoBeanList.get(position);
                    videoItemBean.setFirstVideoId(firstVideoId);
                    if (videoItemBean != null) {
                        if (firstVideoIndex == position) {
                            videoItemBean.setFirstVideo(true);
                        } else {
                            videoItemBean.setFirstVideo(false);
                        }
                    }
                    BuryingUtils.videoDescShow(videoItemBean);

                }
                getUserOtherDataNum(position, mVideoBeanList.get(position));
                if (mScrollListener != null) {
                    mScrollListener.scrollToPosition(position, mVideoBeanList.get(position));// 回调当前视频的信息
                }
                //一个取前，一个取后
                if (position + 1 < mVideoBeanList.size()) {
                    getUserFollowStaticNotRefreshView(position + 1, mVideoBeanList.get(position + 1).getCreatorId());// 更新下一条数据动态数据
                    getUserOtherDataNumNotRefreshView(position + 1, mVideoBeanList.get(position + 1));
                    getCollectAndLikeStaticNotRefreshView(position + 1, mVideoBeanList.get(position + 1));//获取收藏和点赞
                }
                if (position - 1 >= 0) {
                    getUserFollowStaticNotRefreshView(position - 1, mVideoBeanList.get(position - 1).getCreatorId());
                    getUserOtherDataNumNotRefreshView(position - 1, mVideoBeanList.get(position - 1));
                    getCollectAndLikeStaticNotRefreshView(position - 1, mVideoBeanList.get(position - 1));//获取收藏和点赞
                }
            }
            startTime = System.currentTimeMillis();
            // Near the top of the list, earlier ids and earlier album pages are fetched so the
            // user can keep swiping up. Each of these returns at once when nothing earlier
            // remains.
            if (position < 5) {
                proloadFrontVideo();
                loadFrontAlbumList();
            }

        }


    }

    /**
     * Static with a weak reference, so the player's listener does not keep the fragment alive.
     * Calls are dropped once it is collected.
     */
    private static class MyOnRefreshListener implements AliyunListPlayerView.OnRefreshDataListener {
        private WeakReference<ShortVideoBatchListFragment> weakReference;

        public MyOnRefreshListener(ShortVideoBatchListFragment shortVideoFragment) {
            weakReference = new WeakReference<>(shortVideoFragment);
        }

        @Override
        public void onRefresh() {
            ShortVideoBatchListFragment shortVideoFragment = weakReference.get();
            if (shortVideoFragment != null) {
                shortVideoFragment.onRefresh();
            }
        }

        @Override
        public void onLoadMore() {
            ShortVideoBatchListFragment shortVideoFragment = weakReference.get();
            if (shortVideoFragment != null) {
                shortVideoFragment.onLoadMore();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Restarts the timer and brings the player to the foreground.
        startTime = System.currentTimeMillis();
        if (mListPlayerView != null) {
            mListPlayerView.setOnBackground(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mListPlayerView != null) {
            // Stays in the background while currentPageIndex is not 0. The follow state is checked
            // again because it may have changed on another page.
            mListPlayerView.setOnBackground(currentPageIndex != 0);
        }
        //使用进行二次关注状态检查
        if (mVideoBeanList.size() > positionNum && mVideoBeanList.get(positionNum) != null) {
            getUserFollowStatic(positionNum, mVideoBeanList.get(positionNum).getCreatorId());
        }
        if (mAliyunVRPlayer != null) {
            mAliyunVRPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Moves the player to the background and pauses the VR player if one exists.
        if (mListPlayerView != null) {
            mListPlayerView.setOnBackground(true);
        }
        if (mAliyunVRPlayer != null) {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the activity dialog, drops the listeners and removes the full-screen bus
        // observers before the player is destroyed.
        if (activitySubjectDialog != null) {
            activitySubjectDialog.onDestory();
            activitySubjectDialog = null;
        }
        if (mCommentListener != null) {
            mCommentListener = null;
        }
        if (mDataListener != null) {
            mDataListener = null;
        }
        if (mLiveBackDataListener != null) {
            mLiveBackDataListener = null;
        }
        LiveDataBus.getInstance().with("short_video_switch_full", String.class).removeObservers(this);
        if (mListPlayerView != null) {
            mListPlayerView.destroy();
        }
        // Reports play analytics for the video at positionNum. Completion is 1 only at a 100 rate,
        // and the item counts as first only at position 0.
        if (mVideoBeanList != null && positionNum < mVideoBeanList.size()) {
            VideoItemBean videoItemBean = mVideoBeanList.get(positionNum);
            if (videoItemBean != null) {
                if (mListPlayerView != null) {
                    int complet = mListPlayerView.getCompletRate() == 100 ? 1 : 0;
                    videoItemBean.setFirstVideoId(firstVideoId);
                    if (positionNum == 0) {
                        videoItemBean.setFirstVideo(true);
                    } else {
                        videoItemBean.setFirstVideo(false);
                    }
                    BuryingUtils.videoPlayBurying(videoItemBean, 0, complet, "" + mListPlayerView.getCurPlayTime(), false);
                }
            }
        }
        // The VR player is released and cleared last.
        if (mAliyunVRPlayer != null) {
            mAliyunVRPlayer.releaseResources();
            mAliyunVRPlayer = null;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes move the player between background and foreground. Becoming visible
        // also checks the follow state again.
        if (!isVisibleToUser) {
            if (mListPlayerView != null) {
                mListPlayerView.setOnBackground(true);
            }
        } else {
            if (mListPlayerView != null) {
                mListPlayerView.setOnBackground(false);
            }
            //使用进行二次关注状态检查
            if (mVideoBeanList.size() > positionNum && mVideoBeanList.get(positionNum) != null) {
                getUserFollowStatic(positionNum, mVideoBeanList.get(positionNum).getCreatorId());
            }
        }
    }

    /**
     * 用户登录成功后，刷新并获取数据
     */
    private void freshenStatic() {
        // After a login event, follow, collect and like states of the video on screen are fetched
        // again. Before login they were skipped.
        LiveDataBus.getInstance().with("action_user_already_login", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLogin) {
                if (isLogin && mVideoBeanList != null) {
                    if (mVideoBeanList.size() > positionNum && mVideoBeanList.get(positionNum) != null) {
                        getUserFollowStatic(positionNum, mVideoBeanList.get(positionNum).getCreatorId());
                        getCollectAndLikeStatic(positionNum, mVideoBeanList.get(positionNum));
                    }
                }
            }
        });

    }

    /**
     * 处理弹窗
     */
    private void handlerPopUps(VideoItemBean bean) {
        // PopUpsUtils decides from the item's pop-up data whether a pop-up applies. When it does,
        // it is posted on the short video pop-up bus.
        if (bean == null) {
            return;
        }
        PopUpsBean popUpsBean = PopUpsUtils.handlerPopUps(bean.isHasPopUp(), bean.getPopUps(), "popup_page");
        if (popUpsBean != null) {
            LiveDataBus.getInstance().with("easter_eggs_dialog_short_video").postValue(popUpsBean);
        }
    }


    /**
     * 判断是否可以上下滑动切换视频
     */
    private boolean canNotScroll() {
        // 活动详情页
        if ("event_activity_page".equals(from)) {
            // Returns true for activity, mine, creator and special subject pages, and false for
            // any other source.
            return true;
        }
        // 个人主页
        if ("mine_home_page".equals(from)) {
            return true;
        }
        // 创作者主页
        if ("creator_home_page".equals(from)) {
            return true;
        }
        // 专题页
        if ("special_subject_page".equals(from)) {
            return true;
        }
        return false;
    }

    /**
     * Receives the position and item of the video on screen, on the first load and on each page
     * change.
     */
    public interface IScrollListener {
        void scrollToPosition(int position, VideoItemBean videoItemBean);
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    /**
     * 设置视频全屏事件
     */
    private void setVideoScreenEvent() {
        // Passes full-screen switch events from the bus to the player, while it exists.
        LiveDataBus.getInstance().with("short_video_switch_full", String.class).observe(this, type -> {
            if (getListPlayerView() != null) {
                getListPlayerView().onVideoFullChangeClick(type);
            }
        });
    }

    public void setScrollListener(IScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    /**
     * 获取视频播放器
     *
     * @return
     */
    public AliyunListPlayerView getListPlayerView() {
        return mListPlayerView;
    }

    public void setOnCommentDialogListExpandedAndCollapsedListener(CommentDialogListExpandedAndCollapsedListener listExpandedAndCollapsedListener) {
        this.mCommentDialogListExpandedAndCollapsedListener = listExpandedAndCollapsedListener;
    }

    public void initVrAliyunVRPlayer(String url) {
        // Runs only while the manager's VR flag is set, and clears the flag at the end, so it sets
        // up at most once per flag. It hides the texture view, renders on the GL surface, binds to
        // the list player, sends touches to the VR player and turns on motion mode with the
        // sensor.
        if (LiveRoomPullManager.getInstance().isVR()) {
            if (mListPlayerView != null && mListPlayerView.getGLSurfaceView() != null && mListPlayerView.getmListPlayerTextureView() != null) {
                GLSurfaceView glSurfaceView = mListPlayerView.getGLSurfaceView();
                mListPlayerView.getmListPlayerTextureView().setVisibility(View.GONE);
                glSurfaceView.setVisibility(View.VISIBLE);
                AliyunVRConfigBundle bundle = AliyunVRConfigBundle.newInstance()
                        .setUri(url);


                mAliyunVRPlayer = AliVRPlayerFactory.createAliVRPlayer(getContext())
                        .setConfig(bundle)
                        .setGlSurfaceView(glSurfaceView);
                mAliyunVRPlayer.init(mListPlayerView.getAliListPlayer());
                glSurfaceView.setOnTouchListener((view, event) -> {
                    // 传递事件给render进行处理
                    return mAliyunVRPlayer.handleTouchEvent(event);
                });
                mAliyunVRPlayer.setInteractionOptions(AliyunVRMode.MOTION);
                mAliyunVRPlayer.isSensorEnable(true);//开启重力感应
                LiveRoomPullManager.getInstance().setVR(false);
            }
        }

    }

    /**
     * @return java.lang.String
     * @description 子类重写此方法，返回当前的 Tag
     */
    @Override
    protected String getLogTag() {
        // Same tag as TAG, so batch-reply logs carry it.
        return TAG;
    }
}

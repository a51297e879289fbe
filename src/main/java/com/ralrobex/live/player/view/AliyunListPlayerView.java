/*
 * Plays a vertical feed with one video per page. A RecyclerView with a PagerSnapHelper settles on
 * one page at a time, and a single container holding a TextureView is moved into the settled
 * page's holder. One AliListPlayer draws into that TextureView and switches videos with moveTo,
 * using the key mCorrelationTable maps to each position. The caller fills that table through
 * addUrl and setCorrelationTable; a position without a key skips moveTo, so the player stays on
 * its previous video. Scroll idle, the first child attach and explicit jumps all lead to
 * startPlay, which also asks for more data near the end. Player callbacks look up the current
 * holder to drive the cover, loading spinner and seek bar.
 */
package com.ralrobex.live.player.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrobex.entity.response.DisplayWorkInforBean;
import com.ralrobex.entity.response.ShortVideoCollectAndLikeBean;
import com.ralrobex.entity.response.ShortVideoFollowBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.live.player.adapter.AliyunRecyclerViewAdapter;
import com.ralrobex.player.widget.AliyunScreenMode;
import com.ralrobex.player.widget.RecyclerViewEmptySupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频列表播放View：一页一个视频的 RecyclerView，加一个在各页之间移动的播放画面（TextureView）。
 * 翻页后把画面放进当前页的容器，用列表播放器按 url 的 key（correlationTable）切换播放。
 */
public class AliyunListPlayerView extends FrameLayout {

    /** 下拉刷新、上拉加载 */
    public interface OnRefreshDataListener {
        void onRefresh();

        void onLoadMore();
    }

    /** 翻页选中 */
    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    /** 距离列表末尾还剩几项时加载更多 */
    private static final int LOAD_MORE_REMAIN = 2;

    private SwipeRefreshLayout mRefreshView;
    private RecyclerViewEmptySupport mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private AliyunRecyclerViewAdapter mAdapter;
    private AliListPlayer mAliListPlayer;
    private FrameLayout mPlayerViewContainer;
    private TextureView mListPlayerTextureView;
    private GLSurfaceView mGLSurfaceView;
    private Surface mSurface;

    private final List<VideoItemBean> mVideoListBean = new ArrayList<>();
    /**
     * Maps each list position to a player key. It is replaced wholesale by setCorrelationTable and
     * shifted by addMoreDataFirstPos.
     */
    private SparseArray<String> mCorrelationTable = new SparseArray<>();
    private OnRefreshDataListener mOnRefreshDataListener;
    private OnPageSelectedListener mOnPageSelectedListener;

    /**
     * -1 means no page has started yet. The attach listener uses this to start page 0, and setData
     * with a refresh resets it.
     */
    private int mCurrentPosition = -1;
    /**
     * Updated by the state listener. lastVideoAutoLoop checks it for completion.
     */
    private int mPlayerState = IPlayer.idle;
    /**
     * Set only by a user tap or by a new page. It is kept apart from the background and visibility
     * flags, so returning to the foreground never overrides a user pause.
     */
    private boolean mIsPause;
    private boolean mIsOnBackground;
    private boolean mFragmentVisible = true;
    private boolean mIsLoop;
    private boolean mIsAutoNext = true;
    private boolean mIsImmersive;
    private boolean mCanScroll = true;
    /**
     * While true, position ticks leave the seek bar alone, so a drag in progress is not
     * overwritten.
     */
    private boolean mSeekBarIsDrawing;
    private boolean mLoadMoreEnable = true;
    /**
     * Stops repeated onLoadMore calls. It is cleared by setData, addMoreData, addMoreDataFirstPos
     * and either closeLoadMore.
     */
    private boolean mIsLoadingMore;
    private String mUserIp;
    private String mFrompage;
    private AliyunScreenMode mScreenMode = AliyunScreenMode.Small;
    private long mDuration;
    private long mCurPlayTime;
    private int mCompletRate;
    private int mVideoWidth;
    /**
     * Holds the last size the player reported, or 0 before any report. getVideoPlayRatio then
     * falls back to asking the player.
     */
    private int mVideoHeight;

    public AliyunListPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public AliyunListPlayerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunListPlayerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The player is created first because the texture listener and click handler set up next
        // call into it.
        initPlayer();
        initPlayerView();
        initListView();
    }

    private void initPlayer() {
        mAliListPlayer = AliPlayerFactory.createAliListPlayer(getContext().getApplicationContext());
        mAliListPlayer.setPreloadCount(2);
        // Looping is handled in onCompletion, which restarts the video when mIsLoop is set and
        // otherwise may advance.
        mAliListPlayer.setLoop(false);
        // Autoplay is off, so playback starts only in the prepared listener, where the pause,
        // background and visibility flags are checked.
        mAliListPlayer.setAutoPlay(false);
        mAliListPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        mAliListPlayer.setOnPreparedListener(() -> {
            // startPlay resets the duration to 0, so progress percentages wait until this prepare
            // reports the new value.
            mDuration = mAliListPlayer.getDuration();
            if (mAdapter != null) {
                mAdapter.onPlayerPrepared(mDuration, getCurrentHolder());
            }
            // A video prepared while paused or hidden stays stopped until onPauseClick or
            // setOnBackground(false) starts it.
            if (!mIsPause && !mIsOnBackground && mFragmentVisible) {
                mAliListPlayer.start();
            }
        });
        mAliListPlayer.setOnRenderingStartListener(() -> {
            AliyunRecyclerViewAdapter.MyViewHolder holder = getCurrentHolder();
            // The page's cover is hidden only once the first frame renders.
            if (holder != null && holder.getCoverView() != null) {
                holder.getCoverView().setVisibility(View.GONE);
            }
            hideVideoLoadingView();
        });
        mAliListPlayer.setOnVideoSizeChangedListener((width, height) -> {
            mVideoWidth = width;
            mVideoHeight = height;
        });
        mAliListPlayer.setOnStateChangedListener(newState -> mPlayerState = newState);
        mAliListPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                AliyunRecyclerViewAdapter.MyViewHolder holder = getCurrentHolder();
                if (holder != null) {
                    holder.startLoadingAnimation();
                }
            }

            @Override
            public void onLoadingProgress(int percent, float netSpeed) {
            }

            @Override
            public void onLoadingEnd() {
                hideVideoLoadingView();
            }
        });
        mAliListPlayer.setOnInfoListener(this::onInfo);
        mAliListPlayer.setOnCompletionListener(this::onCompletion);
        // An error only stops the spinner. The page stays and nothing advances.
        mAliListPlayer.setOnErrorListener(errorInfo -> hideVideoLoadingView());
    }

    private void onInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.CurrentPosition) {
            mCurPlayTime = infoBean.getExtraValue();
            // Guards against dividing by zero before prepare has reported a duration.
            if (mDuration > 0) {
                // Computed in long with integer division. For example, 15000 * 100 / 60000 gives
                // 25, and 59999 of 60000 gives 99.
                mCompletRate = (int) (mCurPlayTime * 100 / mDuration);
            }
            if (mAdapter != null && !mSeekBarIsDrawing) {
                mAdapter.setSeekBarProgress(getCurrentHolder(), infoBean, mDuration);
            }
        }
    }

    private void onCompletion() {
        // The video is marked fully watched before deciding whether to loop or advance.
        mCompletRate = 100;
        mCurPlayTime = mDuration;
        // Loop takes precedence over auto-next. On the last item with auto-next only, nothing
        // happens here.
        if (mIsLoop) {
            mAliListPlayer.seekTo(0);
            mAliListPlayer.start();
        } else if (mIsAutoNext && mCurrentPosition + 1 < mVideoListBean.size()) {
            // The smooth scroll ends in SCROLL_STATE_IDLE, and the scroll listener turns that into
            // startPlay for the next page. So the video actually switches there.
            mRecyclerView.smoothScrollToPosition(mCurrentPosition + 1);
        }
    }

    private void initPlayerView() {
        mPlayerViewContainer = new FrameLayout(getContext());
        mListPlayerTextureView = new TextureView(getContext());
        mListPlayerTextureView.setOpaque(false); // 画面未到时透出页面的黑底
        mListPlayerTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // A fresh Surface wraps the texture each time it becomes available. Moving the
                // container between holders detaches the TextureView from the window, so this
                // rebinding can repeat.
                mSurface = new Surface(surface);
                mAliListPlayer.setSurface(mSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                mAliListPlayer.surfaceChanged();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // The player is unbound before its Surface is released. Returning true lets the
                // TextureView release the SurfaceTexture.
                mAliListPlayer.setSurface(null);
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        mPlayerViewContainer.addView(mListPlayerTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mGLSurfaceView = new GLSurfaceView(getContext());
        // The GLSurfaceView starts hidden and is reached only through getGLSurfaceView.
        mGLSurfaceView.setVisibility(View.GONE);
        mPlayerViewContainer.addView(mGLSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A tap anywhere on the video toggles pause.
        mPlayerViewContainer.setOnClickListener(v -> onPauseClick());
    }

    private void initListView() {
        mRefreshView = new SwipeRefreshLayout(getContext());
        mRecyclerView = new RecyclerViewEmptySupport(getContext());
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // setCanScroll(false) locks paging but keeps the layout manager's own checks.
                return mCanScroll && super.canScrollVertically();
            }
        };
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The snap helper makes each fling settle on a single page, so the idle state corresponds
        // to one whole page.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mAdapter = new AliyunRecyclerViewAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A fully visible item is preferred. If none is complete, the first partly
                    // visible item is used.
                    int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        position = mLayoutManager.findFirstVisibleItemPosition();
                    }
                    // Re-settling on the page already playing does not restart it.
                    if (position != RecyclerView.NO_POSITION && position != mCurrentPosition) {
                        startPlay(position);
                    }
                }
            }
        });
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // The first page starts once its holder is laid out.
                if (mCurrentPosition == -1 && !mVideoListBean.isEmpty()) {
                    // Posted so it runs after the current layout pass, when holder 0 can be found.
                    // The position is checked again because several attaches can each post before
                    // the first one runs.
                    post(() -> {
                        if (mCurrentPosition == -1) {
                            startPlay(0);
                        }
                    });
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        mRefreshView.addView(mRecyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRefreshView.setOnRefreshListener(() -> {
            if (mOnRefreshDataListener != null) {
                mOnRefreshDataListener.onRefresh();
            } else {
                // Without a listener, the spinner is stopped at once so it does not spin forever.
                mRefreshView.setRefreshing(false);
            }
        });
        addView(mRefreshView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 播放指定页：画面移入该页容器，列表播放器切换到该页的 key
     */
    private void startPlay(int position) {
        // An out-of-range position is ignored and the current state is kept.
        if (position < 0 || position >= mVideoListBean.size()) {
            return;
        }
        mCurrentPosition = position;
        // A new page clears the user pause and the progress counters, so these never carry over
        // from the previous video.
        mIsPause = false;
        mCompletRate = 0;
        mCurPlayTime = 0;
        mDuration = 0;
        AliyunRecyclerViewAdapter.MyViewHolder holder = getHolder(position);
        // If the holder is not laid out yet, the container stays where it was, but the player
        // still switches keys.
        if (holder != null && holder.getContainerView() != null) {
            ViewGroup parent = (ViewGroup) mPlayerViewContainer.getParent();
            if (parent != null) {
                parent.removeView(mPlayerViewContainer);
            }
            // Index 0 keeps the video under the holder's other children.
            holder.getContainerView().addView(mPlayerViewContainer, 0,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.startLoadingAnimation();
        }
        String key = mCorrelationTable.get(position);
        if (key != null) {
            mAliListPlayer.moveTo(key);
        }
        if (mOnPageSelectedListener != null) {
            mOnPageSelectedListener.onPageSelected(position);
        }
        // The flag is set before the listener is called, so further settles near the end do not
        // ask again until data arrives.
        if (mLoadMoreEnable && !mIsLoadingMore && position >= mVideoListBean.size() - LOAD_MORE_REMAIN
                && mOnRefreshDataListener != null) {
            mIsLoadingMore = true;
            mOnRefreshDataListener.onLoadMore();
        }
    }

    private AliyunRecyclerViewAdapter.MyViewHolder getHolder(int position) {
        // Returns null when the position has no bound holder or the holder is another type.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position);
        return holder instanceof AliyunRecyclerViewAdapter.MyViewHolder ? (AliyunRecyclerViewAdapter.MyViewHolder) holder : null;
    }

    private AliyunRecyclerViewAdapter.MyViewHolder getCurrentHolder() {
        return mCurrentPosition < 0 ? null : getHolder(mCurrentPosition);
    }

    private VideoItemBean getItem(int position) {
        return position >= 0 && position < mVideoListBean.size() ? mVideoListBean.get(position) : null;
    }

    // ---------------- 数据 ----------------

    /**
     * @param isRefresh true 时从第一页重新开始播放
     */
    public void setData(List<VideoItemBean> list, boolean isRefresh) {
        // The items are copied into the view's own list, which the adapter is then given.
        mVideoListBean.clear();
        if (list != null) {
            mVideoListBean.addAll(list);
        }
        mAdapter.setData(mVideoListBean);
        mAdapter.notifyDataSetChanged();
        mIsLoadingMore = false;
        // Re-enables load-more, undoing any earlier closeLoadMore.
        mLoadMoreEnable = true;
        hideRefresh();
        if (isRefresh) {
            // Only a refresh resets the position, so the next attach or scroll starts page 0.
            // mCorrelationTable is not touched here.
            mCurrentPosition = -1;
            mRecyclerView.scrollToPosition(0);
        }
    }

    public void addMoreData(List<VideoItemBean> list) {
        mIsLoadingMore = false;
        // An empty result still clears the loading flag, so the next settle near the end can ask
        // again.
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = mVideoListBean.size();
        mVideoListBean.addAll(list);
        mAdapter.setData(mVideoListBean);
        // A range insert leaves the current page and its holder in place.
        mAdapter.notifyItemRangeInserted(start, list.size());
    }

    /**
     * 插到列表最前，当前播放项随之后移
     */
    public void addMoreDataFirstPos(List<VideoItemBean> list) {
        mIsLoadingMore = false;
        if (list == null || list.isEmpty()) {
            return;
        }
        mVideoListBean.addAll(0, list);
        mAdapter.setData(mVideoListBean);
        mAdapter.notifyDataSetChanged();
        // The index is shifted so it still points at the same video. For example, if page 3 is
        // playing and 5 items are inserted, it becomes 8.
        if (mCurrentPosition >= 0) {
            mCurrentPosition += list.size();
            mRecyclerView.scrollToPosition(mCurrentPosition);
        }
        // The old table is cloned first because shifting keys in place could collide with existing
        // entries. For example, {0:a, 1:b} with 2 inserted becomes {2:a, 3:b}.
        SparseArray<String> oldTable = mCorrelationTable.clone();
        mCorrelationTable.clear();
        for (int i = 0; i < oldTable.size(); i++) {
            mCorrelationTable.put(oldTable.keyAt(i) + list.size(), oldTable.valueAt(i));
        }
    }

    public void addUrl(String url, String key) {
        mAliListPlayer.addUrl(url, key);
    }

    public void moveTo(String key) {
        mAliListPlayer.moveTo(key);
    }

    public void setCorrelationTable(SparseArray<String> correlationTable) {
        // The table is kept by reference, so the caller's later edits to it take effect. Null
        // becomes an empty table.
        mCorrelationTable = correlationTable == null ? new SparseArray<>() : correlationTable;
    }

    public SparseArray<String> getCorrelationTable() {
        return mCorrelationTable;
    }

    /**
     * 播放指定 url：已在列表中时跳到该页，否则加入列表播放器后直接播放
     */
    public void playTargetPosVideo(String url) {
        for (int i = 0; i < mVideoListBean.size(); i++) {
            VideoItemBean bean = mVideoListBean.get(i);
            // An item matches on the url of its first content video, and the first matching item
            // wins.
            if (bean.getContentVideo() != null && !bean.getContentVideo().isEmpty()
                    && url != null && url.equals(bean.getContentVideo().get(0).getUrl())) {
                final int pos = i;
                mRecyclerView.scrollToPosition(pos);
                // Posted so the scroll's layout is finished before startPlay looks up the holder.
                post(() -> startPlay(pos));
                return;
            }
        }
        // A url not in the list is added under a key built from the url and played in the current
        // container. mCurrentPosition does not change.
        String key = "target_" + url;
        mAliListPlayer.addUrl(url, key);
        mAliListPlayer.moveTo(key);
    }

    public void setCurrentPosition(int position) {
        if (position >= 0 && position < mVideoListBean.size()) {
            mRecyclerView.scrollToPosition(position);
            // Posted for the same reason as the jump in playTargetPosVideo: startPlay needs the
            // holder after layout.
            post(() -> startPlay(position));
        }
    }

    public VideoItemBean getCurVideoItem() {
        return getItem(mCurrentPosition);
    }

    /** 计数（点赞/评论/收藏/分享），并刷新当前页 */
    public void setStaticNum(int position, DisplayWorkInforBean bean) {
        // Updates the data first, then redraws that position's holder if one is bound.
        setStaticNumNotRefreshView(position, bean);
        if (mAdapter != null) {
            mAdapter.upDataOther(getHolder(position), getItem(position));
        }
    }

    /** 一批计数，按 contentId 对应到列表项 */
    public void setStaticNum(int position, List<DisplayWorkInforBean> list) {
        if (list == null) {
            return;
        }
        for (DisplayWorkInforBean bean : list) {
            for (int i = 0; i < mVideoListBean.size(); i++) {
                // Each bean updates every item with an equal contentId, including duplicates. No
                // view is redrawn here.
                if (bean.getContentId() != null && bean.getContentId().equals(mVideoListBean.get(i).getContentId())) {
                    setStaticNumNotRefreshView(i, bean);
                }
            }
        }
    }

    public void setStaticNumNotRefreshView(int position, DisplayWorkInforBean bean) {
        VideoItemBean item = getItem(position);
        if (item == null || bean == null) {
            return;
        }
        // All four counts are overwritten together from the bean.
        item.setLikeNum(bean.getLikeNum());
        item.setCommentNum(bean.getCommentNum());
        item.setCollectNum(bean.getCollectNum());
        item.setShareNum(bean.getShareNum());
    }

    public void setCollectAndLikeData(int position, ShortVideoCollectAndLikeBean bean) {
        setCollectAndLikeDataNotRefreshView(position, bean);
        if (mAdapter != null && getItem(position) != null) {
            mAdapter.upDataCollectAndLikeStatic(getHolder(position), getItem(position));
        }
    }

    public void setCollectAndLikeDataNotRefreshView(int position, ShortVideoCollectAndLikeBean bean) {
        VideoItemBean item = getItem(position);
        if (item == null || bean == null) {
            return;
        }
        item.setCollectStatus(bean.getCollectStatus());
        // The boolean is stored as 1 for liked and 0 for not liked.
        item.setLikeStatus(bean.isLike() ? 1 : 0);
    }

    public void setVideoPlayFollowData(int position, ShortVideoFollowBean bean) {
        setVideoPlayFollowDataNotRefreshView(position, bean);
        if (mAdapter != null && getItem(position) != null) {
            mAdapter.upDataFollowStatic(getHolder(position), getItem(position));
        }
    }

    /**
     * 只更新数据中的关注状态（批量关注状态接口的 status）
     */
    public void setVideoPlayFollowDataNotRefreshView(int position, ShortVideoFollowBean bean) {
        VideoItemBean item = getItem(position);
        if (item == null || bean == null || item.getCreator() == null) {
            return;
        }
        // The bean is serialized to a JSON tree, and only a present, non-null "status" is copied
        // as an int. An absent or null status leaves the creator unchanged.
        JsonObject json = new Gson().toJsonTree(bean).getAsJsonObject();
        JsonElement status = json.get("status");
        if (status != null && !status.isJsonNull()) {
            item.getCreator().setStatus(status.getAsInt());
        }
    }

    /**
     * 同一作者的所有列表项都更新关注状态，刷新当前页
     */
    public void notifyVideoPlayFollowData(int position, ShortVideoFollowBean bean) {
        VideoItemBean item = getItem(position);
        setVideoPlayFollowDataNotRefreshView(position, bean);
        if (item != null && item.getCreator() != null) {
            for (int i = 0; i < mVideoListBean.size(); i++) {
                VideoItemBean other = mVideoListBean.get(i);
                // Every other item by the same creator userId gets the status just stored at this
                // position.
                if (i != position && other.getCreator() != null && item.getCreator().getUserId() != null
                        && item.getCreator().getUserId().equals(other.getCreator().getUserId())) {
                    other.getCreator().setStatus(item.getCreator().getStatus());
                }
            }
        }
        if (mAdapter != null && item != null) {
            // Redraws the holder of the page currently playing, whatever position was passed.
            mAdapter.upDataFollowStatic(getCurrentHolder(), getCurVideoItem());
        }
    }

    // ---------------- 播放控制 ----------------

    public AliListPlayer getAliListPlayer() {
        return mAliListPlayer;
    }

    public TextureView getListPlayerTextureView() {
        return mListPlayerTextureView;
    }

    public TextureView getmListPlayerTextureView() {
        return mListPlayerTextureView;
    }

    public GLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }

    public RecyclerViewEmptySupport getRecyclerView() {
        return mRecyclerView;
    }

    public AliyunRecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 点击画面：播放中则暂停，暂停中则继续
     */
    public void onPauseClick() {
        // Sets mIsPause, which the prepared listener and setOnBackground respect.
        if (mIsPause) {
            mIsPause = false;
            mAliListPlayer.start();
        } else {
            mIsPause = true;
            mAliListPlayer.pause();
        }
        AliyunRecyclerViewAdapter.MyViewHolder holder = getCurrentHolder();
        if (holder != null && mAdapter != null) {
            mAdapter.setPlayIcon(holder);
        }
    }

    public boolean isPause() {
        return mIsPause;
    }

    /**
     * 进入后台或页面不可见时暂停；回到前台时若用户没有主动暂停则继续
     */
    public void setOnBackground(boolean isOnBackground) {
        mIsOnBackground = isOnBackground;
        // Going to the background pauses without touching mIsPause. Coming back resumes only if
        // the user had not paused and the fragment is visible.
        if (isOnBackground) {
            mAliListPlayer.pause();
        } else if (!mIsPause && mFragmentVisible) {
            mAliListPlayer.start();
        }
    }

    public void setFragmentVisible(boolean visible) {
        mFragmentVisible = visible;
        // Becoming visible only sets the flag; playback is not restarted here.
        if (!visible) {
            mAliListPlayer.pause();
        }
    }

    public void setIsLoop(boolean isLoop) {
        mIsLoop = isLoop;
    }

    public void setIsAutoNext(boolean isAutoNext) {
        mIsAutoNext = isAutoNext;
    }

    /**
     * 已播放完最后一个视频时，循环模式下重新播放
     */
    public void lastVideoAutoLoop() {
        // Restarts only when loop is on and the player has reached completion.
        if (mIsLoop && mPlayerState == IPlayer.completion) {
            mAliListPlayer.seekTo(0);
            mAliListPlayer.start();
        }
    }

    public void setImmersive(boolean immersive) {
        mIsImmersive = immersive;
        mAdapter.setImmersive(immersive);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public void setSeekBarIsDrawing(boolean drawing) {
        mSeekBarIsDrawing = drawing;
    }

    public void setUserIp(String userIp) {
        mUserIp = userIp;
        mAdapter.setUserIpInfo(userIp);
    }

    public void setFrompage(String frompage) {
        mFrompage = frompage;
    }

    public void setIsClearScreenUi(boolean isClearScreen, VideoItemBean videoItemBean) {
        mAdapter.setIsClearScreenUi(getCurrentHolder(), isClearScreen, videoItemBean);
    }

    public void hideVideoLoadingView() {
        AliyunRecyclerViewAdapter.MyViewHolder holder = getCurrentHolder();
        if (holder != null) {
            holder.stopLoadingAnimation();
        }
    }

    public void hideRefresh() {
        if (mRefreshView != null) {
            mRefreshView.setRefreshing(false);
        }
    }

    /**
     * 没有更多数据，不再触发加载更多
     */
    public void closeLoadMore() {
        mLoadMoreEnable = false;
        mIsLoadingMore = false;
    }

    public void setOnRefreshDataListener(OnRefreshDataListener listener) {
        mOnRefreshDataListener = listener;
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        mOnPageSelectedListener = listener;
    }

    public AliyunScreenMode getScreenMode() {
        return mScreenMode;
    }

    public void setScreenMode(AliyunScreenMode screenMode) {
        mScreenMode = screenMode;
    }

    /**
     * 全屏/竖屏切换："1" 进入全屏（横屏），"2"、"3" 回到竖屏
     */
    public void onVideoFullChangeClick(String value) {
        // Any value other than "1" returns to portrait. Only "3" also resets the small-screen UI,
        // so "2" rotates without touching the holder.
        boolean full = "1".equals(value);
        mScreenMode = full ? AliyunScreenMode.Full : AliyunScreenMode.Small;
        if (getContext() instanceof android.app.Activity) {
            ((android.app.Activity) getContext()).setRequestedOrientation(full
                    ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        AliyunRecyclerViewAdapter.MyViewHolder holder = getCurrentHolder();
        if (holder != null && "3".equals(value)) {
            mAdapter.setSmallScreenUi(holder, mCurrentPosition);
        }
    }

    /**
     * 视频宽高比（宽/高），未知时为0
     */
    public double getVideoPlayRatio() {
        // Sizes from the listener are preferred over the player's own. For example, 1920 by 1080
        // gives about 1.78, and a height of 0 gives 0.
        int width = mVideoWidth > 0 ? mVideoWidth : mAliListPlayer.getVideoWidth();
        int height = mVideoHeight > 0 ? mVideoHeight : mAliListPlayer.getVideoHeight();
        return height == 0 ? 0 : (double) width / height;
    }

    public int getCompletRate() {
        return mCompletRate;
    }

    public long getCurPlayTime() {
        return mCurPlayTime;
    }

    public void destroy() {
        mAliListPlayer.stop();
        mAliListPlayer.release();
        // Resetting to -1 makes getCurrentHolder return null for any callback that still arrives.
        mCurrentPosition = -1;
    }

    /** 隐藏/保留当前页的加载动画 */
    public void hideVideoLoadingView(boolean hide) {
        // false does nothing, so the spinner keeps running.
        if (hide) {
            hideVideoLoadingView();
        }
    }

    /** 是否还有更多数据；没有则关闭上拉加载 */
    public void closeLoadMore(boolean hasMore) {
        // true re-enables load-more and clears the pending flag; false closes it.
        if (hasMore) {
            mLoadMoreEnable = true;
            mIsLoadingMore = false;
        } else {
            closeLoadMore();
        }
    }

    /** 一批收藏/点赞状态，按 contentId 对应到列表项 */
    public void setCollectAndLikeData(int position, List<ShortVideoCollectAndLikeBean> list) {
        if (list == null) {
            return;
        }
        for (ShortVideoCollectAndLikeBean bean : list) {
            for (int i = 0; i < mVideoListBean.size(); i++) {
                if (bean.getContentId() != null && bean.getContentId().equals(mVideoListBean.get(i).getContentId())) {
                    // Each item matched by contentId is updated and its bound holder redrawn.
                    setCollectAndLikeData(i, bean);
                }
            }
        }
    }
}

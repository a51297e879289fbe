/*
 * Plays one inline video at a time inside a RecyclerView, choosing the first item whose cover
 * image is fully on screen once scrolling has settled. bind registers a scroll listener, a
 * one-shot child-attach listener and the list's item-visibility listener. The first two post a
 * shared PlayerRunnable with a delay, and it calls findPlayableHolder and then playItem. A single
 * PlayerItemHolder is reused: its inflated player view is moved into the chosen item's container
 * and shown only after the player reports started. stopAndRemovePlayer tears it down when playback
 * switches, fails or the item scrolls away. onPause and onResume must be forwarded from the host
 * lifecycle, and unBind releases the player.
 */
package com.ralrobex.component.ui;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.oss.OssClientManager;
import com.ralrobex.common.widget.RenderViewOutlineProvider;
import com.ralrobex.component.R;
import com.ralrobex.entity.custom.AutoPlayBean;
import com.ralrobex.player.widget.AliyunRenderView;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.lang.ref.WeakReference;

/**
 * 列表内视频自动播放管理器
 * 滚动停止后播放首个完整可见的item
 */
@NBSInstrumented
public class RecycleViewPlayerManager {
    private static final String TAG = "RecycleViewPlayerManager";
    private RecyclerView recyclerView;
    /**
     * Only one holder exists per manager. startPlayback creates it lazily, it is reused for later
     * items, and unBind clears it.
     */
    private PlayerItemHolder playerItemHolder;// 控制播放器
    /**
     * Delay before the play task runs after scrolling goes idle or the first child attaches. A
     * drag within this window cancels the task.
     */
    private static final long SCROLL_DELAY_MS = 1500;
    /**
     * Mute state carries across items: each new playback and the voice icon take their state from
     * it, and toggleMute flips it.
     */
    private boolean muted = false;// 默认关闭声音
    /**
     * Created in bind. bind must run before onPause, which also relies on the list stored by bind.
     */
    private PlayerRunnable playTask;
    private int completeVisiblePosition;
    /**
     * Corner radius for the player view; clipping is applied only when it is greater than zero.
     */
    private float radius;

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * State of the single shared player. It holds the inflated player layout, the item container
     * it currently sits in and the adapter position being played (-1 before any). It also flags a
     * lifecycle pause and whether the player view has been added to the container.
     */
    static class PlayerItemHolder {
        ViewGroup container;
        View itemView;
        AliyunRenderView renderView;// 视频播放器
        ImageView voiceButton;
        TextView locationText;
        TextView timeText;
        boolean paused;// 暂停
        boolean attached;// attached状态
        int position = -1;
    }

    /**
     * Posted task that picks and starts the next item. Weak references keep a pending post from
     * holding the list or the manager, and if either has been collected the run logs and stops.
     */
    @NBSInstrumented
    static class PlayerRunnable implements Runnable {
        public transient NBSRunnableInspect inspector = new NBSRunnableInspect() ;
        private WeakReference<RecyclerView> recyclerViewRef;
        private WeakReference<RecycleViewPlayerManager> managerRef;

        public PlayerRunnable(RecyclerView recyclerView, RecycleViewPlayerManager playerManager) {
            recyclerViewRef = new WeakReference<>(recyclerView);
            managerRef = new WeakReference<>(playerManager);
        }

        @Override
        public void run() {
            if (this.inspector != null) this.inspector.preRunMethod() ;
            if (recyclerViewRef.get() == null || managerRef.get() == null) {
                Logger.t(TAG).e("recyclerView null or playManager null");
                if (this.inspector != null) this.inspector.sufRunMethod() ;
                return;
            }
            RecycleViewPlayerManager playManager = managerRef.get();
            RecyclerView recyclerView = recyclerViewRef.get();
            // findPlayableHolder may return null, which playItem ignores.
            playManager.playItem(playManager.findPlayableHolder(recyclerView));
            if (this.inspector != null) this.inspector.sufRunMethod() ;
        }
    }

    /**
     * Stops whatever is playing before checking the new item, so an item without a container or an
     * AutoPlayBean tag leaves nothing playing. The tag's play URL goes through
     * OssClientManager.getOssUrl before playback starts.
     */
    public void playItem(RecyclerView.ViewHolder holder) {
        if (holder == null) {
            return;
        }

        final int position = holder.getBindingAdapterPosition();
        stopAndRemovePlayer();
        ViewGroup container = holder.itemView.findViewById(R.id.comp_player_container);
        if (container == null) {
            return;
        }
        Object audioContentInfoObj = holder.itemView.getTag();
        if (!(audioContentInfoObj instanceof AutoPlayBean)) {
            return;
        }
        AutoPlayBean audioContentInfo = (AutoPlayBean) audioContentInfoObj;
        String playUrl = audioContentInfo.getPlayUrl();
        playUrl = OssClientManager.getInstance(holder.itemView.getContext()).getOssUrl(playUrl);
        startPlayback(playUrl, container);

        // startPlayback returns before creating the holder when the URL is empty, so on a first
        // call the holder can still be null here.
        if (playerItemHolder == null) {
            Logger.t(TAG).w("mPlayerItemHolder null");
            return;
        }
        Logger.t(TAG).w("startPlay position:" + position);
        if (playerItemHolder != null) {
            // Recording the position lets findPlayableHolder skip this item and lets the
            // invisibility callback recognise it.
            playerItemHolder.position = position;
        }
    }

    /**
     * Walks the visible positions in order and returns the first holder that passes every check.
     * It must not be the one already playing, must have both the player container and cover image
     * views plus a tag, and its cover must be fully visible. Layout managers other than
     * LinearLayoutManager yield null.
     */
    private RecyclerView.ViewHolder findPlayableHolder(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            final int firstVisiblePostion = linearLayoutManager.findFirstVisibleItemPosition();
            final int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            Logger.t(TAG).w("onScrollStateChanged firstVisiblePostion:" + firstVisiblePostion + " lastVisiblePosition:" + lastVisiblePosition);
            RecyclerView.ViewHolder firstViewHolder = null;
            for (int i = firstVisiblePostion; i <= lastVisiblePosition; i++) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                if (holder == null) {
                    continue;
                }
                if (playerItemHolder != null && playerItemHolder.position == i) {
                    Logger.t(TAG).w("positon already playing:" + i);
                    continue;
                }
                ViewGroup container = holder.itemView.findViewById(R.id.comp_player_container);
                if (container == null) {
                    continue;
                }
                View imgV = holder.itemView.findViewById(R.id.comp_player_img);
                if (imgV == null) {
                    continue;
                }
                Object audioContentInfoObj = holder.itemView.getTag();
                if (audioContentInfoObj == null) {
                    continue;
                }
                // 首个符合条件的item
                if (firstViewHolder != null) {
                    // After a match, the loop keeps running but skips every later item.
                    continue;
                }
                // 计算封面图可见高度，完整可见时才播放
                Rect rect = new Rect();
                imgV.getGlobalVisibleRect(rect);
                int heightVisible;
                // Worked example with a 200-pixel cover: top -20 and bottom 180 give 180 visible,
                // which is not 200, so the item is skipped. Top 100 and bottom 300 give 200, so it
                // is chosen.
                if (rect.bottom < 0) {
                    heightVisible = 0;
                } else if (rect.top < 0) {
                    heightVisible = rect.bottom;
                } else {
                    heightVisible = rect.bottom - rect.top;
                }
                // The bottom check stops a zero-height cover lying above the screen, with zero
                // visible height, from counting as a full match.
                if (rect.bottom > 0 && heightVisible == imgV.getHeight()) {
                    firstViewHolder = holder;
                }
            }
            return (firstViewHolder);
        }
        return (null);
    }

    /**
     * Takes CompRecyclerView because the visibility callbacks come from its own listener. A null
     * argument does nothing.
     */
    public void bind(CompRecyclerView rv) {
        Logger.t(TAG).d("bind");
        // 传入的RecyclerView为空时，直接结束方法调用
        if (rv == null) {
            return;
        }
        this.recyclerView = rv;
        playTask = new PlayerRunnable(rv, this);
        // 监听RecyclerView滚动
        recyclerView.addOnScrollListener(scrollListener);
        // attachStateListener为RecyclerView子控件被添加到RecyclerView视图层次结构的监听器
        rv.addOnChildAttachStateChangeListener(attachStateListener);
        // 设置item可见性监听器
        rv.setOnItemVisibilityChangeListener(new CompRecyclerView.OnItemVisibilityChangeListener() {
            @Override
            public void onItemBecameVisible(RecyclerView recyclerView, View itemView, int position, int left, int top) {
                Logger.t(TAG).d("onItemBecameVisible position:" + position);
            }

            @Override
            public void onItemCompleteVisible(RecyclerView recyclerView, View itemView, int position, int left, int top) {
                Logger.t(TAG).d("onItemCompleteVisible position:" + position);
                completeVisiblePosition = position;
            }

            @Override
            public void onItemBecameInvisible(RecyclerView recyclerView, int position, int left, int top) {
                Logger.t(TAG).d("onItemBecameInvisible position:" + position);
                // Acts only when the item leaving is the one being played: it stops the player,
                // cancels any pending play task and hides the container.
                if (playerItemHolder == null) {
                    return;
                }
                if (playerItemHolder.position != position) {
                    return;
                }
                stopAndRemovePlayer();
                recyclerView.removeCallbacks(playTask);
                playerItemHolder.container.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Removes the scroll and attach listeners and any pending task, then releases the render view
     * and drops the holder, so the next playback inflates a fresh player.
     */
    public void unBind(RecyclerView rv) {
        Logger.t(TAG).d("unBind");
        if (rv == null) {
            return;
        }
        stopAndRemovePlayer();
        rv.removeCallbacks(playTask);
        rv.removeOnChildAttachStateChangeListener(attachStateListener);
        rv.removeOnScrollListener(scrollListener);
        if (playerItemHolder != null) {
            if (playerItemHolder.renderView != null) {
                playerItemHolder.renderView.release();
            }
            playerItemHolder = null;
        }
    }

    /**
     * Reuses the holder's inflated layout if present and points it at the new container. It then
     * sets the render view to auto-play the URL with the current mute state, aspect-fill scaling
     * and a SurfaceView. An empty URL returns before anything is created.
     */
    private void startPlayback(String playUrl, ViewGroup container) {
        if (TextUtils.isEmpty(playUrl)) {
            Logger.t(TAG).w("url is empty");
            return;
        }
        if (playerItemHolder == null) {
            playerItemHolder = new PlayerItemHolder();
        }
        playerItemHolder.container = container;
        if (playerItemHolder.itemView == null) {
            playerItemHolder.itemView = LayoutInflater.from(playerItemHolder.container.getContext()).inflate(R.layout.recycler_item_player, playerItemHolder.container, false);
            playerItemHolder.voiceButton = ViewUtils.findViewById(playerItemHolder.itemView, R.id.btn_voice);
            playerItemHolder.locationText = ViewUtils.findViewById(playerItemHolder.itemView, R.id.tv_location);
            playerItemHolder.timeText = ViewUtils.findViewById(playerItemHolder.itemView, R.id.tv_time);
            playerItemHolder.renderView = ViewUtils.findViewById(playerItemHolder.itemView, R.id.player_view);
        }

        // Outline clipping is turned on only when a positive radius was set, and it stays on for
        // the reused view afterwards.
        if (radius > 0) {
            playerItemHolder.itemView.setOutlineProvider(new RenderViewOutlineProvider(radius));
            playerItemHolder.itemView.setClipToOutline(true);
        }

        // 设置音量按钮监听器
        playerItemHolder.voiceButton.setOnClickListener((v) -> toggleMute(v));
        playerItemHolder.voiceButton.setImageResource(muted ? R.drawable.banner_player_mute_close : R.drawable.banner_player_mute_open);

        // 设置播放器保持亮屏
        playerItemHolder.container.setKeepScreenOn(true);
        if (playerItemHolder.renderView == null) {
            return;
        }
        playerItemHolder.renderView.setAutoPlay(true);
        playerItemHolder.renderView.setMute(muted);
        playerItemHolder.renderView.setSurfaceType(AliyunRenderView.SurfaceType.SURFACE_VIEW);
        playerItemHolder.renderView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        playerItemHolder.renderView.setUrl(playUrl);
        playerItemHolder.renderView.prepare();
        playerItemHolder.renderView.start();

        // 设置播放器监听器
        playerItemHolder.renderView.setOnCompletionListener(() -> onPlayCompleted());
        playerItemHolder.renderView.setOnErrorListener((errorInfo) -> onPlayError(errorInfo));
        playerItemHolder.renderView.setOnPreparedListener(() -> onPrepared());
        // 设置播放器渲染状态改变监听器
        playerItemHolder.attached = false;
        playerItemHolder.renderView.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                Logger.t(TAG).d("onStateChanged state:" + newState);
                // While lifecycle-paused, every state change is answered with another pause, so a
                // player that auto-starts stays paused.
                if (playerItemHolder.paused) {
                    playerItemHolder.renderView.pause();
                } else {
                    // 当播放器处于播放状态（状态值3）且未附加到父容器时
                    if (newState == IPlayer.started && !playerItemHolder.attached) {
                        // attached为true表示已经附加
                        playerItemHolder.attached = true;
                        // 将itemView添加到container中
                        playerItemHolder.container.addView(playerItemHolder.itemView);
                        // 设置播放器容器可见
                        playerItemHolder.container.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Flips the shared mute flag and applies it to the current player and icon. It can only be
     * reached through the voice button, which exists only once the holder's view has been
     * inflated.
     */
    private void toggleMute(View v) {
        NBSActionInstrumentation.onClickEventEnter(v) ;
        muted = !muted;
        playerItemHolder.renderView.setMute(muted);
        playerItemHolder.voiceButton.setImageResource(muted ? R.drawable.banner_player_mute_close : R.drawable.banner_player_mute_open);
        NBSActionInstrumentation.onClickEventExit() ;
    }

    /**
     * The container is hidden but the position stays, so findPlayableHolder keeps skipping this
     * item until another one plays.
     */
    private void onPlayCompleted() {
        playerItemHolder.container.setVisibility(View.GONE);
    }

    /**
     * An error tears the player down but keeps the position, so the next scan does not retry the
     * same item.
     */
    private void onPlayError(ErrorInfo errorInfo) {
        Logger.t(TAG).d("onError info:" + errorInfo.getMsg());
        stopAndRemovePlayer();
    }

    private static void onPrepared() {
        Logger.t(TAG).d("onprepared");
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            Logger.t(TAG).d(" newState:" + newState);
            // 确保RecyclerView停止滚动时，再触发action
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.postDelayed(playTask, SCROLL_DELAY_MS);
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                recyclerView.removeCallbacks(playTask);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Handles the first child that attaches after bind, so the initial screen gets a play attempt
     * without any scroll. It then unregisters itself.
     */
    private final RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            int position = recyclerView.getLayoutManager().getPosition(view);
            Logger.t(TAG).d("onChildViewAttachedToWindow position:" + position);
            // 延迟触发播放
            recyclerView.removeCallbacks(playTask);
            recyclerView.postDelayed(playTask, SCROLL_DELAY_MS);
            // 只需首次触发，移除该监听
            recyclerView.removeOnChildAttachStateChangeListener(this);
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            int position = recyclerView.getLayoutManager().getPosition(view);
            Logger.t(TAG).d("onChildViewDetachedFromWindow position:" + position);
        }
    };

    /**
     * 停止播放当前播放器，并清除播放器资源
     * 如：该播放器item被滑出屏幕时
     */
    private void stopAndRemovePlayer() {
        // Keeps the holder and its position for reuse. Removing all views from the container
        // detaches the shared player view so it can be added to another item's container.
        if (playerItemHolder == null) {
            return;
        }
        playerItemHolder.container.setKeepScreenOn(false);
        playerItemHolder.container.setVisibility(View.GONE);
        if (playerItemHolder.renderView != null) {
            // 停止播放
            playerItemHolder.renderView.stop();
            // 清除屏幕
            playerItemHolder.renderView.clearScreen();
        }
        playerItemHolder.container.removeAllViews();
    }

    // app生命周期 resume
    public void onResume() {
        // Clears the pause flag before starting, so the state listener stops re-pausing the
        // player. Does nothing if nothing has played yet.
        Logger.t(TAG).d("onResume");
        if (playerItemHolder == null) {
            return;
        }
        playerItemHolder.paused = false;
        if (playerItemHolder.renderView != null) {
            playerItemHolder.renderView.start();
        }
    }

    // app生命周期 pause
    public void onPause() {
        // Cancels a pending play so nothing starts while paused. The paused flag then makes the
        // state listener keep the current player paused.
        recyclerView.removeCallbacks(playTask);
        Logger.t(TAG).d("onPause");
        if (playerItemHolder == null) {
            return;
        }
        playerItemHolder.paused = true;
        if (playerItemHolder.renderView != null) {
            playerItemHolder.renderView.pause();
        }
    }
}

/*
 * Drives autoplay of video covers in a RecyclerView feed. When scrolling settles, it finds the
 * first child whose cover view is fully visible. After a 400 ms delay it starts playback there,
 * but only if the cover's vertical center lies within a configured screen band. Play settings come
 * from JSON in the cover's tag; without them the item position is used as the video id. Playback
 * is delegated to the fragment-scoped ChannelViewModel, which renders into a player container
 * beside the cover, and on mobile data the user confirms first. The playing cover and container
 * are remembered so a later settle can drop them once that item leaves the visible positions, and
 * a play-complete callback hides the container.
 */
package com.ralrobex.component.ui.channel.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.ui.channel.vm.ChannelViewModel;
import com.ralrobex.component.ui.channel.vm.IChannelPlayListener;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.NetworkUtil;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.HashMap;

public class ScrollCalculatorHelper {

    private static final String TAG = "ScrollCalculatorHelper";

    /**
     * Visible position window; onScroll updates it, and stopOutOfRangePlay refreshes it from the
     * grid layout manager before comparing it against the playing item.
     */
    private int firstVisiblePos = 0;
    private int lastVisiblePos = 0;
    private int totalItemCount = 0;

    private int coverViewId; //视频封面viewId
    /**
     * Both bounds are screen y coordinates in pixels for the cover's vertical center, and both are
     * inclusive.
     */
    private int minRangePosition; //自动播放范围的下边界
    private int maxRangePosition;//自动播放范围的上边界
    /**
     * Container and cover of the item last handed to the player. startPlay sets them, and they are
     * cleared when that item leaves the visible range.
     */
    private FrameLayout playerContainer;
    private SimpleDraweeView playingCover;
    /**
     * Pending delayed autoplay, kept so that a newer settle can cancel it with removeCallbacks.
     */
    private AutoPlayTask autoPlayTask;
    private ChannelViewModel channelViewModel;
    private final Fragment fragment;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the helper must
     * be built on a Looper thread, normally the main one, for the posted task to touch views.
     */
    private Handler handler = new Handler();

    /**
     * Registers the play listener immediately, so channelViewModel is set before any scroll
     * callback can reach startPlay.
     */
    public ScrollCalculatorHelper(Fragment fragment, int coverViewId,
            int minRangePosition, int maxRangePosition) {
        this.fragment = fragment;
        this.coverViewId = coverViewId;
        this.minRangePosition = minRangePosition;
        this.maxRangePosition = maxRangePosition;
        bindPlayListener(fragment);
    }

    /**
     * Acts only when scrolling settles. Autoplay is scheduled before the range check, and the
     * range check uses playingCover, which a new task only sets after its delay, so it judges the
     * previously playing item.
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            checkAutoPlay(recyclerView);
            stopOutOfRangePlay(recyclerView);
        }
    }

    /**
     * When the first visible position is unchanged the whole update is skipped, so lastVisiblePos
     * and totalItemCount can lag until the first position moves.
     */
    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int lastVisibleItem,
            int totalItemCount) {
        if (this.firstVisiblePos == firstVisibleItem) {
            return;
        }
        this.firstVisiblePos = firstVisibleItem;
        this.lastVisiblePos = lastVisibleItem;
        this.totalItemCount = totalItemCount;
    }

    /**
     * Picks a cover and schedules its autoplay; the RecyclerView must already have a layout
     * manager.
     */
    void checkAutoPlay(RecyclerView recyclerView) {
        //自动播放视频
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        SimpleDraweeView imgPlayButton = null;
        boolean canPlay = false;
        // Scans at most the first 20 attached children and stops at the first whose cover is fully
        // shown. Its local visible rect must start at 0 and end at the view height, so a 300 px
        // cover clipped to 0..250 is skipped.
        for (int i = 0; i < 20; i++) {
            if (layoutManager.getChildAt(i) != null && layoutManager.getChildAt(i)
                    .findViewById(coverViewId) != null) {
                imgPlayButton = layoutManager.getChildAt(i).findViewById(coverViewId);
                Rect rect = new Rect();
                imgPlayButton.getLocalVisibleRect(rect);
                int height = imgPlayButton.getHeight();
                if (rect.top == 0 && rect.bottom == height) {
                    canPlay = true;
                    break;
                }
            }
        }
        // Without a fully visible cover nothing is scheduled, even if a partly visible cover was
        // found along the way.
        if (imgPlayButton == null || !canPlay) {
            return;
        }
        // Any pending task is cancelled; if it targeted this same cover, no new task is posted on
        // this pass.
        if (autoPlayTask != null) {
            SimpleDraweeView cover = autoPlayTask.cover;
            handler.removeCallbacks(autoPlayTask);
            autoPlayTask = null;
            if (cover == imgPlayButton) {
                return;
            }
        }
        // Items without a parsable tag get the defaults (mute, autoPlay and replay all true) and
        // use the adapter position of the cover's grandparent as the id, e.g. position 5 gives
        // videoId "5".
        PlayData playData = parsePlayData(imgPlayButton);
        if(playData == null){
            int playIndex = layoutManager.getPosition((View) imgPlayButton.getParent().getParent());
            playData = new PlayData();
            playData.videoId = playIndex +"";
        }
        autoPlayTask = new AutoPlayTask(imgPlayButton,playData);
        // The task re-checks the cover's on-screen position when it runs, 400 ms later.
        handler.postDelayed(autoPlayTask, 400);
    }


    /**
     * Clears the playing target once its item lies outside the visible positions. The layout
     * manager must be a GridLayoutManager, and the cover's grandparent must be a list item.
     * Example: playIndex 9 with visible positions 2..7 is out of range, so both references are
     * dropped.
     */
    private void stopOutOfRangePlay(final RecyclerView recyclerView) {
        if (playingCover != null && recyclerView != null) {
            View clickParent = (View) playingCover.getParent().getParent();
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int playIndex = layoutManager.getPosition(clickParent);
            firstVisiblePos = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastVisiblePos = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            Logger.t(TAG).d(
                    "stopVideoPlay, playIndex: " + playIndex + ", firstVisible: " + firstVisiblePos
                            + ", lastVisible: " + lastVisiblePos);
            if (playIndex > lastVisiblePos || playIndex < firstVisiblePos) {
                stopPlay();
                playingCover = null;
                playerContainer = null;
            }
        }
    }

    private void stopPlay() {


    }

    /**
     * Plays directly on Wi-Fi; on any other connection the user is asked first.
     */
    private void startPlayByNetwork(SimpleDraweeView cover, Context context, PlayData playData) {
        if (!NetworkUtil.isWifi(context)) {
            confirmPlayOnMobile(cover, context, playData);
        } else {
            startPlay(cover, playData);
        }
    }


    /**
     * With no connection at all it shows a toast and never opens the dialog; otherwise playback
     * starts only from the positive button.
     */
    private void confirmPlayOnMobile(final SimpleDraweeView cover, Context context,
            final PlayData playData) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            ToastUtils.showLong(ResUtils.getString(R.string.no_net));
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(ResUtils.getString(R.string.tips_not_wifi));
        builder.setPositiveButton(ResUtils.getString(R.string.tips_not_wifi_confirm),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startPlay(cover, playData);
                    }
                });
        builder.setNegativeButton(context.getResources().getString(R.string.tips_not_wifi_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Needs a cover whose parent holds a view with id fl_player_container, and stops silently if
     * either is missing. The cover and container are stored before playback so the range check and
     * the completion callback can find them. Only mute, replay and videoId reach the player, since
     * autoPlay is already consumed by AutoPlayTask.
     */
    private void startPlay(SimpleDraweeView cover, final PlayData playData) {
        Logger.t(TAG).i("开始播放。。。");
        if (channelViewModel == null) {
            return;
        }
        if (cover != null) {
            View parent = (View) cover.getParent();
            if (parent == null) {
                return;
            }
            FrameLayout container = ViewUtils.findViewById(parent,
                    R.id.fl_player_container);
            if (container == null) {
                return;
            }
            playingCover = cover;
            playerContainer = container;
            ViewUtils.setVisible(container, true);
            // The map is an anonymous HashMap subclass filled in an instance initializer block.
            channelViewModel.startPlay(fragment, container, new HashMap<String, Object>(7) {
                {
                    put("mute", playData.mute);
                    put("replay", playData.replay);
                    put("videoId", playData.videoId);
                }
            });
        }
    }

    public void releasePlay() {
        stopPlay();
    }

    /**
     * Delayed check that the scheduled cover still sits in the autoplay band. Every return path
     * calls sufRunMethod to pair with preRunMethod on the inspector.
     */
    @NBSInstrumented
    private class AutoPlayTask implements Runnable {

        public transient NBSRunnableInspect inspector = new NBSRunnableInspect();
        private SimpleDraweeView cover;
        private PlayData playData;

        public AutoPlayTask(SimpleDraweeView cover, PlayData playData) {
            this.cover = cover;
            this.playData = playData;
        }

        public void run(){
            if (null!=inspector) {
                inspector.preRunMethod();
            }
            if (cover == null) {
                if (null!=inspector) {
                    inspector.sufRunMethod();
                }
                return;
            }
            int[] location = new int[2];
            cover.getLocationOnScreen(location);
            int height = cover.getHeight();
            // Uses the cover's vertical center on screen: a cover at y 600 with height 300 gives
            // 750, which must lie within minRangePosition..maxRangePosition inclusive.
            int rangePosition = location[1] + (height / 2);
            Logger.t(TAG).i("rangePosition=" + rangePosition);
            // inValid is true when the center is inside the band, and playback continues only in
            // that case.
            boolean inValid =
                    rangePosition >= minRangePosition && rangePosition <= maxRangePosition;
            if (!inValid) {
                if (null!=inspector) {
                    inspector.sufRunMethod();
                }
                return;
            }
            // Tag data can switch autoplay off per item.
            if (playData != null && !playData.autoPlay) {
                Logger.t(TAG).w("autoPlay is not allow.");
                if (null!=inspector) {
                    inspector.sufRunMethod();
                }
                return;
            }
            startPlayByNetwork(cover, cover.getContext(), playData);
            if (null!=inspector) {
                inspector.sufRunMethod();
            }
        }
    }




    /**
     * Per-item play settings; the no-argument form keeps all three flags true and leaves videoId
     * null until it is assigned.
     */
    private static class PlayData {
        private boolean mute = true;
        private boolean autoPlay = true;
        private boolean replay = true;
        private String videoId;

        private PlayData() {
        }

        private PlayData(String videoId, boolean mute, boolean autoPlay, boolean replay) {
            this.videoId = videoId;
            this.autoPlay = autoPlay;
            this.mute = mute;
            this.replay = replay;
        }
    }

    /**
     * Gets the ChannelViewModel scoped to the fragment, the same instance the fragment gets for
     * that class, and hides the player container when playback completes.
     */
    private void bindPlayListener(Fragment fragment) {
        channelViewModel = ViewModelProviders.of(fragment).get(ChannelViewModel.class);
        channelViewModel.observePlayListener(fragment, new IChannelPlayListener() {
            @Override
            public void onPlayComplete() {
                Logger.t(TAG).i("onPlayComplete");
                ViewUtils.setVisible(playerContainer, false);
            }

            @Override
            public void onPlayStart() {

            }

        });
    }

    /**
     * Reads the cover tag as a JSON string with the keys replay, mute, autoPlay and videoId. A
     * null tag returns null. Any exception while parsing also returns null so the caller falls
     * back to defaults, including unboxing a missing key from fastjson's Boolean-returning
     * getBoolean.
     */
    private PlayData parsePlayData(SimpleDraweeView cover) {
        String jsonStr = CastUtils.castToString(cover.getTag());
        Logger.t(TAG).d("parsePlayData jsonStr: " + jsonStr);
        if (jsonStr == null) {
            return null;
        }
        try {
            JSONObject json = JsonUtils.convertJsonToJsonObject(jsonStr);
            boolean replay = json.getBoolean("replay");
            boolean mute = json.getBoolean("mute");
            boolean autoPlay = json.getBoolean("autoPlay");
            String pId = json.getString("videoId");
            Logger.t(TAG).d("parsePlayData, replay:" + replay
                    + ", mute:" + mute
                    + ", autoPlay:" + autoPlay
                    + ", pId:" + pId);
            return new PlayData(pId, mute, autoPlay, replay);
        } catch (Exception e) {

            return null;
        }
    }

}

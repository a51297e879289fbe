/*
 * Drives the progress UI of each item in a short-video list. Player position reports become seek
 * bar positions, time labels and a completion percentage. Each view holder gets one drag listener
 * that serves both of its seek bars. The shared isTrackingTouch flag is set while a drag is
 * active, and during that time position reports leave the bars alone. The drag listener hides the
 * item's overlay views and, when the drag ends, seeks the player and restores them unless full
 * screen was recorded through setFullScreen. RootLayoutTouchListener redirects horizontal swipes
 * that begin in a bounded strip to a target view.
 */
package com.ralrobex.live.player.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.view.BottomInterActionView;
import com.ralrobex.common.TouchEventManager;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.live.R;
import com.ralrobex.live.player.listen.IPlayStaticRateListener;
import com.ralrobex.live.player.view.AliyunListPlayerView;
import com.ralrobex.player.listener.OnSeekListener;
import com.ralrobex.player.playerutil.TimeFormater;

import java.lang.ref.WeakReference;

public class ShortListVodHelper {

    private static final String TAG = "ShortVodHelper";

    /**
     * Set true by onSeekStart and false by onSeekEnd; while true, setSeekBarProgress ignores
     * position reports so the bar does not jump under the finger.
     */
    private boolean isTrackingTouch = false; // 是否正在拖动seekbar

    /**
     * Integer percentage of the duration reached, e.g. 4500 ms of 15000 ms gives 450000 / 15000 =
     * 30; passed to iPlayStaticRateListener.
     */
    private int completRate = 0; // 完看率 用于统计

    /**
     * Last position taken from a CurrentPosition report; it is not updated during a drag and is
     * returned by getCurProgressTimeMs.
     */
    private long curProgressTimeMs; // 当前播放位置（毫秒）

    private IPlayStaticRateListener iPlayStaticRateListener;

    private AliyunListPlayerView pView;

    /**
     * Read by onSeekEnd to decide whether the overlay views come back after a drag; written only
     * by setFullScreen.
     */
    private boolean isFullScreen;

    public ShortListVodHelper(AliyunListPlayerView pView) {
        this.pView = pView;

    }

    /**
     * Builds a fresh listener per holder from the holder's current views, and attaches the same
     * instance to the portrait and landscape bars so either drag drives the same views; playState
     * is an int copied now, so later changes to holder.playState are not seen unless this is
     * called again.
     */
    public void setSeekBarListener(AliyunRecyclerViewAdapter.MyViewHolder holder) {
        SeekListenerImpl seekListener = new SeekListenerImpl();
        seekListener.setPView(pView);
        seekListener.setPauseIcon(holder.pauseIcon);
        seekListener.setProgressLl(holder.progressLl);
        seekListener.setBottomInterActionView(holder.bottomInterActionView);
        seekListener.setVideo_desc(holder.video_desc);
        seekListener.setCircleNameLayout(holder.circleNameLayout);
        seekListener.setTv_location(holder.tv_location);
        seekListener.setActivityRoot(holder.activityRoot);
        seekListener.setAlbumRoot(holder.albumRoot);
        seekListener.setCountyLocationLayout(holder.countyLocationLayout);
        seekListener.setPlayState(holder.playState);
        seekListener.setIconPlayFullScreen(holder.iconPlayFullScreen);
        seekListener.setProgressTimeLayout(holder.progressTimeLayout);
        seekListener.setProgressTv(holder.progressTv);
        seekListener.setCurProgressTv(holder.curProgressTv);
        seekListener.setFullScreenView(holder.ivFullScreen);
        holder.simpleSeekBar.setOnSeekListener(seekListener);
        holder.landscapeSeekBar.setOnSeekListener(seekListener);
    }

    /**
     * Only CurrentPosition reports are handled, with getExtraValue as the position in
     * milliseconds; nothing happens while dragging or for a null holder, and when duration is zero
     * or negative the bars and rate stay untouched but the time labels still update.
     */
    public void setSeekBarProgress(AliyunRecyclerViewAdapter.MyViewHolder holder, InfoBean infoBean, long duration) {

        if (infoBean.getCode() == InfoCode.CurrentPosition) {

            if (!isTrackingTouch) {
                if (holder != null) {
                    curProgressTimeMs = infoBean.getExtraValue();
                    if (duration > 0) {
                        completRate = (int) (infoBean.getExtraValue() * 100 / duration);

                        // 首次进来进度条为0
                        if (completRate == 0 || curProgressTimeMs > holder.simpleSeekBar.getProgress()) {
                            // The bar only moves forward unless the rate is 0, so a stale report
                            // cannot pull it back; e.g. bar at 8000 and a report of 7900 at rate
                            // 52 leaves it at 8000, while a restart at 0 resets it.
                            holder.simpleSeekBar.setVideoPosition((int) curProgressTimeMs);
                        }

                        if (completRate == 0 || curProgressTimeMs > holder.landscapeSeekBar.getProgress()) {
                            holder.landscapeSeekBar.setVideoPosition((int) curProgressTimeMs);
                        }

                        // Optional; registered through getPlayStateRate.
                        if (iPlayStaticRateListener != null) {
                            iPlayStaticRateListener.playRate(completRate, duration);
                        }
                    }
                    // Runs even when duration is unknown, so the time text keeps moving before the
                    // bars can.
                    holder.playTimeSecond.setText(TimeFormater.formatMs(infoBean.getExtraValue()));
                    holder.curProgressTv.setText(TimeUtil.getTime(infoBean.getExtraValue()));
                    holder.progressTimeLayout.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Despite the name, this only stores the listener used by setSeekBarProgress.
     */
    public void getPlayStateRate(IPlayStaticRateListener listener) {
        this.iPlayStaticRateListener = listener;
    }

    /**
     * Once a press begins within the vertical band around bounds and then moves more than 5 dp
     * sideways, the rest of the gesture goes to the weakly held view, with x clamped to bounds and
     * y pinned to its centre.
     */
    private class RootLayoutTouchListener implements TouchEventManager.TouchEventListener {

        /**
         * Held weakly so this listener does not keep the view alive.
         */
        private WeakReference<View> viewWr;
        private boolean isIntercept;

        private Rect bounds;
        private boolean isHide;
        /**
         * -1 means no gesture has started in scope; setView sets it, and UP or CANCEL of an
         * intercepted gesture resets it.
         */
        private float lastX;

        /**
         * Must be called before touches arrive, since isInScope and dealTouchEvent read bounds
         * without a null check.
         */
        private void setBounds(Rect bounds) {
            this.bounds = bounds;
        }

        public void setView(View view) {
            this.viewWr = new WeakReference<>(view);
            this.lastX = -1;
        }

        public void setHide(boolean hide) {
            isHide = hide;
        }

        @Override
        public boolean onTouch(MotionEvent ev) {
            // While hidden, or once the view has been collected, every event passes through
            // untouched.
            if (isHide) return false;
            if (viewWr == null || viewWr.get() == null) return false;
            View view = viewWr.get();
            int action = ev.getAction();
            // DOWN clears the previous interception and records x only inside the band, which arms
            // the move check below.
            if (action == MotionEvent.ACTION_DOWN) {
                isIntercept = false;
                if (isInScope(ev.getY())) {
                    lastX = ev.getX();
                }
            } else if (action == MotionEvent.ACTION_MOVE && lastX != -1
                    && Math.abs(ev.getX() - lastX) > UiUtils.dp2px(5)) {
                // The first qualifying move goes to the view, and the view's return value decides
                // whether later events keep being redirected.
                isIntercept = dealTouchEvent(view, ev);
                return isIntercept;
            }
            // After interception, each event including UP and CANCEL is forwarded; if the view
            // returns false, interception stops for the rest of the gesture.
            if (isIntercept) {
                isIntercept = dealTouchEvent(view, ev);
                if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                    lastX = -1;
                }
                Logger.t(TAG).d("ACTION_MOVE——3 isIntercept:" + isIntercept);
                return isIntercept;
            }
            return false;
        }

        private boolean isInScope(float y) {
            // The band reaches 5 dp above and 20 dp below bounds; e.g. top 1000, bottom 1040 at 3
            // px per dp accepts y from 985 to 1100.
            return y >= bounds.top - UiUtils.dp2px(5) && y <= bounds.bottom + UiUtils.dp2px(20);
        }

        private boolean dealTouchEvent(View view, MotionEvent ev) {
            // x is made relative to bounds.left and clamped to [0, width]; e.g. left 40, width
            // 600, raw x 700 gives 660, clamped to 600.
            float x = ev.getX() - bounds.left;
            float realX = x < 0 ? 0 : (x > bounds.width() ? bounds.width() : x);
            float centerY = bounds.top + bounds.height() / 2;
            // Keeps the original times, action and meta state, so the view sees one continuous
            // gesture.
            MotionEvent motionEvent = MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(), ev.getAction(), realX, centerY, ev.getMetaState());
            return view.onTouchEvent(motionEvent);
        }
    }

    /**
     * 进度条拖动监听
     */
    public class SeekListenerImpl implements OnSeekListener {
        /**
         * View references from a single holder, filled in by setSeekBarListener before the
         * listener is attached.
         */
        private AliyunListPlayerView pView;

        private ImageView pauseIcon;
        private View progressLl;
        private BottomInterActionView bottomInterActionView;
        private ExpandableTextView video_desc;
        private ViewGroup circleNameLayout;
        private ViewGroup activityRoot;
        private ViewGroup albumRoot;
        private ViewGroup countyLocationLayout;
        private TextView tv_location;
        /**
         * Snapshot compared with 4 in onSeekEnd to decide whether the pause icon returns.
         */
        private int playState;
        private ImageView iconPlayFullScreen;
        private LinearLayout progressTimeLayout;
        private TextView progressTv;
        private TextView curProgressTv;
        private TextView fullScreenView;

        public void setPView(AliyunListPlayerView pView) {
            this.pView = pView;
        }

        public void setPauseIcon(ImageView pauseIcon) {
            this.pauseIcon = pauseIcon;
        }

        public void setProgressLl(View progressLl) {
            this.progressLl = progressLl;
        }

        public void setBottomInterActionView(BottomInterActionView bottomInterActionView) {
            this.bottomInterActionView = bottomInterActionView;
        }

        public void setVideo_desc(ExpandableTextView video_desc) {
            this.video_desc = video_desc;
        }

        public void setCircleNameLayout(ViewGroup circleNameLayout) {
            this.circleNameLayout = circleNameLayout;
        }

        public void setTv_location(TextView tv_location) {
            this.tv_location = tv_location;
        }

        public void setActivityRoot(ViewGroup activityRoot) {
            this.activityRoot = activityRoot;
        }

        public void setAlbumRoot(ViewGroup albumRoot) {
            this.albumRoot = albumRoot;
        }

        public void setCountyLocationLayout(ViewGroup countyLocationLayout) {
            this.countyLocationLayout = countyLocationLayout;
        }

        public void setPlayState(int playState) {
            this.playState = playState;
        }

        public void setIconPlayFullScreen(ImageView iconPlayFullScreen) {
            this.iconPlayFullScreen = iconPlayFullScreen;
        }

        public void setProgressTimeLayout(LinearLayout progressTimeLayout) {
            this.progressTimeLayout = progressTimeLayout;
        }

        public void setProgressTv(TextView progressTv) {
            this.progressTv = progressTv;
        }

        public void setCurProgressTv(TextView curProgressTv) {
            this.curProgressTv = curProgressTv;
        }

        public void setFullScreenView(TextView fullScreenView) {
            this.fullScreenView = fullScreenView;
        }

        /**
         * 停止拖拽进度条 进度判断
         *
         */
        @Override
        public void onSeekEnd(int progress) {
            // The seek and the drawing flag need a player; the UI restore below runs either way.
            if (pView != null && pView.getAliListPlayer() != null) {
                pauseIcon.setVisibility(View.GONE);
                Logger.t(TAG).d("onStopTrackingTouch progress:" + progress);
                pView.getAliListPlayer().seekTo(progress);
                pView.setSeekBarIsDrawing(false);
            }

            // Clearing the flag lets setSeekBarProgress move the bars again.
            isTrackingTouch = false;
            progressLl.setVisibility(View.GONE);

            // In full screen the overlay views stay hidden after the drag.
            if (!isFullScreen) {
                bottomInterActionView.setVisibility(View.VISIBLE);
                video_desc.setVisibility(View.VISIBLE);
                circleNameLayout.setVisibility(View.VISIBLE);
                tv_location.setVisibility(View.VISIBLE);

                // Only views that onSeekStart made INVISIBLE are restored, so views left GONE
                // elsewhere stay GONE.
                if (activityRoot.getVisibility() == View.INVISIBLE) {
                    activityRoot.setVisibility(View.VISIBLE);
                }

                if (albumRoot.getVisibility() == View.INVISIBLE) {
                    albumRoot.setVisibility(View.VISIBLE);
                }

                if (countyLocationLayout.getVisibility() == View.INVISIBLE) {
                    countyLocationLayout.setVisibility(View.VISIBLE);
                }

                fullScreenView.setVisibility(View.VISIBLE);
                progressTimeLayout.setVisibility(View.VISIBLE);
            }

            // 暂停状态
            if (playState == 4) {
                // Brings back the icon hidden above, matching the snapshot of play state.
                pauseIcon.setVisibility(View.VISIBLE);
            }
            iconPlayFullScreen.setImageResource(R.mipmap.play_small_stop);

        }

        /**
         * 开始拖拽进度条
         *
         */
        @Override
        public void onSeekStart(int progress) {

            // Set first so position reports stop before the overlays change.
            isTrackingTouch = true;

            progressLl.setVisibility(View.VISIBLE);
            bottomInterActionView.setVisibility(View.INVISIBLE);
            pauseIcon.setVisibility(View.INVISIBLE);
            video_desc.setVisibility(View.INVISIBLE);
            circleNameLayout.setVisibility(View.INVISIBLE);
            tv_location.setVisibility(View.INVISIBLE);

            // Only VISIBLE views are flipped, so onSeekEnd's INVISIBLE check restores exactly
            // these.
            if (activityRoot.getVisibility() == View.VISIBLE) {
                activityRoot.setVisibility(View.INVISIBLE);
            }

            if (albumRoot.getVisibility() == View.VISIBLE) {
                albumRoot.setVisibility(View.INVISIBLE);
            }

            if (countyLocationLayout.getVisibility() == View.VISIBLE) {
                countyLocationLayout.setVisibility(View.INVISIBLE);
            }

            progressTimeLayout.setVisibility(View.INVISIBLE);
            if (pView != null) {
                // Cleared again in onSeekEnd through setSeekBarIsDrawing(false).
                pView.setSeekBarIsDrawing(true);
            }


            fullScreenView.setVisibility(View.INVISIBLE);
        }

        /**
         * seekBar的进度改变
         *
         */
        @Override
        public void onProgressChanged(int progress) {

            // The labels update only while a player exists.
            if (pView.getAliListPlayer() == null) {
                return;
            }

            Logger.t(TAG).d("onProgressChanged progress:" + progress);
            // Both labels show the dragged position, with progress formatted as milliseconds.
            progressTv.setText(TimeFormater.formatMs(progress));
            curProgressTv.setText(TimeFormater.formatMs(progress));
        }
    }

    /**
     * Scrolling is disabled in full screen so swipes cannot change the list item; the flag also
     * governs overlay restore in onSeekEnd.
     */
    public void setFullScreen(boolean fullScreen) {
        this.isFullScreen = fullScreen;
        if (pView != null) {
            if (fullScreen) {
                pView.setCanScroll(false);
            } else {
                pView.setCanScroll(true);
            }
        }
    }

    public long getCurProgressTimeMs() {
        return curProgressTimeMs;
    }

    public Context getContext() {
        return pView.getContext();
    }
}

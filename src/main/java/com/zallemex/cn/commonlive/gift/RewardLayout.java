/*
 * Shows gift banners stacked vertically, at most MAX_GIFT_COUNT at a time. put first checks each
 * showing banner with the adapter's checkUnique; on a match it adds to that banner's count and
 * restarts its stay timer, otherwise it opens a new banner or queues the gift when the slots are
 * full. When a banner's timer fires, removeBanner animates it out, tells the adapter and feeds the
 * oldest queued gift back through put. All timers run on one main-thread Handler, which onDestroy
 * clears along with both lists.
 */
package com.zallemex.cn.commonlive.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

import com.zallemex.cn.commonlive.R;
import com.zallemex.cn.commonlive.gift.bean.GiftIdentify;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 礼物横幅区：最多同时显示 MAX_GIFT_COUNT 条，同一用户同一礼物的连击合并到已显示的横幅上，
 * 横幅停留 giftStay 毫秒无新连击后移出，排队的礼物依次补上。
 */
public class RewardLayout extends LinearLayout {

    public interface GiftAdapter<T extends GiftIdentify> {
        View onInit(View view, T bean);

        View onUpdate(View view, T bean, T bean1);

        void addAnim(View view);

        AnimationSet outAnim();

        boolean checkUnique(T bean1, T bean2);

        void onComboEnd(T bean);

        void onKickEnd(T bean);

        T generateBean(T bean);
    }

    /**
     * When two banners are showing, new gifts that match neither of them wait in mWaiting.
     */
    private static final int MAX_GIFT_COUNT = 2;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Banner> mShowing = new ArrayList<>();
    /**
     * A first-in, first-out queue: put adds at the tail and removeBanner polls from the head.
     */
    private final LinkedList<GiftIdentify> mWaiting = new LinkedList<>();
    @SuppressWarnings("rawtypes")
    private GiftAdapter mAdapter;

    private class Banner {
        View view;
        GiftIdentify bean;
        /**
         * Each banner owns its own runnable, so removeCallbacks cancels exactly that banner's
         * timer and no other.
         */
        final Runnable kick = () -> removeBanner(this);
    }

    public RewardLayout(Context context) {
        this(context, null);
    }

    public RewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @SuppressWarnings("rawtypes")
    public void setGiftAdapter(GiftAdapter adapter) {
        this.mAdapter = adapter;
    }

    /**
     * 放入一个礼物
     */
    @SuppressWarnings("unchecked")
    public void put(GiftIdentify bean) {
        if (mAdapter == null || bean == null) {
            return;
        }
        for (Banner banner : mShowing) {
            if (mAdapter.checkUnique(banner.bean, bean)) {
                // 连击：累加数量并刷新停留时间
                int count = Math.max(1, banner.bean.getTheGiftCount()) + Math.max(1, bean.getTheSendGiftSize());
                bean.setTheGiftCount(Math.max(count, bean.getTheGiftCount()));
                // The adapter receives the old bean before its count is overwritten on the next
                // line, so it can compare the old and new values.
                mAdapter.onUpdate(banner.view, banner.bean, bean);
                banner.bean.setTheGiftCount(bean.getTheGiftCount());
                banner.bean.setTheLatestRefreshTime(SystemClock.uptimeMillis());
                // Cancels the old timer before posting a new one, so a combo pushes the removal
                // back by a full stay period.
                mHandler.removeCallbacks(banner.kick);
                mHandler.postDelayed(banner.kick, stayOf(banner.bean));
                return;
            }
        }
        if (mShowing.size() >= MAX_GIFT_COUNT) {
            mWaiting.add(bean);
            return;
        }
        show(bean);
    }

    @SuppressWarnings("unchecked")
    private void show(GiftIdentify source) {
        // The adapter may return a separate bean for display; on null the incoming bean is shown
        // itself.
        GiftIdentify bean = (GiftIdentify) mAdapter.generateBean(source);
        if (bean == null) bean = source;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.live_item_gift_reward, this, false);
        Banner banner = new Banner();
        banner.bean = bean;
        banner.view = mAdapter.onInit(view, bean);
        bean.setTheLatestRefreshTime(SystemClock.uptimeMillis());
        // The index is the list size before the add: the first banner gets 0 and the second gets
        // 1.
        bean.setTheCurrentIndex(mShowing.size());
        mShowing.add(banner);
        addView(banner.view);
        mAdapter.addAnim(banner.view);
        mHandler.postDelayed(banner.kick, stayOf(bean));
    }

    private long stayOf(GiftIdentify bean) {
        // A stay of 0 or less falls back to 3000 ms.
        return bean.getTheGiftStay() > 0 ? bean.getTheGiftStay() : 3000;
    }

    @SuppressWarnings("unchecked")
    private void removeBanner(Banner banner) {
        // remove returns false when the banner is already gone, for example after onDestroy, so a
        // late timer does nothing.
        if (!mShowing.remove(banner)) return;
        mAdapter.onComboEnd(banner.bean);
        AnimationSet out = mAdapter.outAnim();
        // Animates out only when the adapter supplies an animation and the view is still attached
        // to a window; otherwise the view is removed at once.
        if (out != null && banner.view.getWindowToken() != null) {
            out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The removal is posted, so it runs after the animation callback has returned.
                    mHandler.post(() -> removeView(banner.view));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            banner.view.startAnimation(out);
        } else {
            removeView(banner.view);
        }
        mAdapter.onKickEnd(banner.bean);
        if (!mWaiting.isEmpty()) {
            GiftIdentify next = mWaiting.poll();
            // Only one queued gift moves up per removal, and it goes through put, so it can merge
            // into a banner still showing instead of opening a new one.
            put(next);
        }
    }

    /** 当前显示中的礼物数 */
    public int getShowingCount() {
        return mShowing.size();
    }

    public void onDestroy() {
        // Cancels every pending timer, so no removal runs against the cleared lists.
        mHandler.removeCallbacksAndMessages(null);
        mWaiting.clear();
        mShowing.clear();
        removeAllViews();
    }
}

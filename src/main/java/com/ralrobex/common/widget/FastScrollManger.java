/*
 * Vertical linear layout manager with faster smooth scrolls. Each smoothScrollToPosition call
 * builds a LinearSmoothScroller that spends less time per pixel and starts it toward the position.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 平滑滚动更快的纵向列表（聊天消息滚到底部）
 */
public class FastScrollManger extends LinearLayoutManager {

    private static final float MILLISECONDS_PER_INCH = 10f;

    public FastScrollManger(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Returns milliseconds per pixel. At 480 dpi this is 10 / 480 ≈ 0.021 ms, so a
                // 1000 px scroll takes about 21 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}

/*
 * RecyclerView meant to sit inside a scrolling parent. Once setHorizontal(true) has been called,
 * dispatchTouchEvent asks the parent not to intercept from the touch down through each move, then
 * releases that request on up or cancel. The caller sets the flag; it is not read from the layout
 * manager.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 嵌在纵向列表里的横向 RecyclerView：横向排列时按下即请求父容器不拦截，横滑不被外层抢走
 */
public class NoInterceptRecyclerView extends RecyclerView {

    private boolean horizontal;

    public NoInterceptRecyclerView(Context context) {
        this(context, null);
    }

    public NoInterceptRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoInterceptRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (horizontal && getParent() != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Released when the gesture ends, so the parent can intercept the next gesture
                // again.
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * Reports a tap on empty list space. onTouchEvent remembers where a touch went down. On the
 * matching up it fires the listener, provided the finger stayed within the touch slop and no child
 * view lies under the lift point. Every event is still handed to RecyclerView, so scrolling and
 * item clicks work as before.
 */
package com.ralrobex.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 点击列表空白处（未落在任何条目上的单击）回调 OnRvClickListener
 */
public class ClickRecyclerView extends RecyclerView {

    public interface OnRvClickListener {
        void onClick();
    }

    private OnRvClickListener onRvClickListener;
    private float downX;
    private float downY;
    /**
     * System touch slop in px for this context. It is the largest movement on each axis that still
     * counts as a tap.
     */
    private final int touchSlop;

    public ClickRecyclerView(Context context) {
        this(context, null);
    }

    public ClickRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRvClickListener(OnRvClickListener listener) {
        this.onRvClickListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Example: with a slop of 24 px, a touch that moves 10 px across and 5 px down counts as a
        // tap. A 30 px move on either axis is a drag and fires nothing.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && onRvClickListener != null
                && Math.abs(e.getX() - downX) < touchSlop && Math.abs(e.getY() - downY) < touchSlop
                && findChildViewUnder(e.getX(), e.getY()) == null) {
            onRvClickListener.onClick();
        }
        return super.onTouchEvent(e);
    }
}

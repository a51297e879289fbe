package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 不让父容器拦截横向滑动的 RecyclerView
 */
public class NoInterceptRecyclerView extends RecyclerView {

    public NoInterceptRecyclerView(Context context) {
        this(context, null);
    }

    public NoInterceptRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoInterceptRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
    }
}

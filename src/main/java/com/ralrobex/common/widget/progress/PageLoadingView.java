package com.ralrobex.common.widget.progress;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/**
 * 页面加载中动画
 */
public class PageLoadingView extends FrameLayout {

    public PageLoadingView(Context context) {
        this(context, null);
    }

    public PageLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
    }
}

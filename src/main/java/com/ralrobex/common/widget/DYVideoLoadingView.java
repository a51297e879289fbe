package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;

/**
 * 视频缓冲时的横向加载动画条
 */
public class DYVideoLoadingView extends View {

    public DYVideoLoadingView(Context context) {
        this(context, null);
    }

    public DYVideoLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DYVideoLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
    }
}

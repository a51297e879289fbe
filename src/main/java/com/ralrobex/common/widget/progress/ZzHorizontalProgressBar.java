package com.ralrobex.common.widget.progress;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;

/**
 * 圆角横向进度条
 */
public class ZzHorizontalProgressBar extends View {

    public ZzHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
    }
}

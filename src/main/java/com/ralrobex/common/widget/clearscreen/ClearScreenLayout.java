package com.ralrobex.common.widget.clearscreen;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/**
 * 直播间左右滑动清屏容器
 */
public class ClearScreenLayout extends FrameLayout {

    public ClearScreenLayout(Context context) {
        this(context, null);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
    }
}

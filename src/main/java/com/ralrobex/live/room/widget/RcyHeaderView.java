package com.ralrobex.live.room.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * 贴图列表的下拉刷新头
 */
public class RcyHeaderView extends ClassicsHeader {
    public RcyHeaderView(Context context) {
        this(context, null);
    }

    public RcyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Pull-down refresh header in the library's classic style that is the same whether built from code
 * or from a layout.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * 通用下拉刷新头：经典样式，不显示更新时间
 */
public class CommonRefreshHeader extends ClassicsHeader {

    public CommonRefreshHeader(Context context) {
        this(context, null);
    }

    public CommonRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns off the last-refresh-time line of the classic header.
        setEnableLastTime(false);
    }
}

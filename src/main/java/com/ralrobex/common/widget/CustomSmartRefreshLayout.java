/*
 * Pull-to-refresh container that changes no behaviour of SmartRefreshLayout; both constructors
 * pass straight through.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 首页频道使用的下拉刷新容器
 */
public class CustomSmartRefreshLayout extends SmartRefreshLayout {

    public CustomSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

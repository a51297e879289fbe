/*
 * Pull-up load-more footer in the library's classic style, with one extra setter for the colour of
 * its text.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * 通用上拉加载更多底部
 */
public class CommomLoadMoreFooter extends ClassicsFooter {

    public CommomLoadMoreFooter(Context context) {
        this(context, null);
    }

    public CommomLoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 提示文字颜色 */
    public void setDescTextColor(int color) {
        // mTitleText is the status label inherited from ClassicsFooter, and color is an ARGB int.
        mTitleText.setTextColor(color);
    }
}

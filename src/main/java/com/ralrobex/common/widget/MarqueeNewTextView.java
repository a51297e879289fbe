/*
 * Single-line text with a switchable marquee. setMarqueeEnable chooses between a marquee and an
 * end ellipsis and marks the view selected. While the marquee is on, isFocused reports true, so
 * the text scrolls without real focus. The constructor starts with the marquee off.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行文本：setMarqueeEnable(true) 时超出部分跑马灯滚动，否则末尾省略
 */
public class MarqueeNewTextView extends AppCompatTextView {

    private boolean marqueeEnable;

    public MarqueeNewTextView(Context context) {
        this(context, null);
    }

    public MarqueeNewTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MarqueeNewTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setMarqueeRepeatLimit(-1);
        setMarqueeEnable(false);
    }

    public void setMarqueeEnable(boolean enable) {
        marqueeEnable = enable;
        setEllipsize(enable ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        setSelected(enable);
    }

    @Override
    public boolean isFocused() {
        // When the marquee is off, the real focus state is reported, so the ellipsized text
        // behaves like a normal text view.
        return marqueeEnable || super.isFocused();
    }
}

package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行跑马灯文本
 */
public class MarqueeNewTextView extends AppCompatTextView {

    public MarqueeNewTextView(Context context) {
        this(context, null);
    }

    public MarqueeNewTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeNewTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
    }
}

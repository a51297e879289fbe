package com.ralrobex.common.widget.expand;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 简介文本：超出行数时折叠并显示“展开”
 */
public class ExpandActivityTextView extends AppCompatTextView {

    public ExpandActivityTextView(Context context) {
        this(context, null);
    }

    public ExpandActivityTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandActivityTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
    }
}

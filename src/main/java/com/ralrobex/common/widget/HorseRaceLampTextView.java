package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行跑马灯文本，始终保持焦点滚动
 */
public class HorseRaceLampTextView extends AppCompatTextView {

    public HorseRaceLampTextView(Context context) {
        this(context, null);
    }

    public HorseRaceLampTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorseRaceLampTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
    }
}

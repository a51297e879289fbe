/*
 * Single-line text that scrolls as a marquee whenever it is shown, without needing real focus.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行跑马灯文本：始终视为获得焦点，文字超出时循环滚动
 */
public class HorseRaceLampTextView extends AppCompatTextView {

    public HorseRaceLampTextView(Context context) {
        this(context, null);
    }

    public HorseRaceLampTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public HorseRaceLampTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        // TextView runs a marquee only on a focused or selected view, so always reporting focus
        // keeps it running even after another view takes focus.
        return true;
    }
}

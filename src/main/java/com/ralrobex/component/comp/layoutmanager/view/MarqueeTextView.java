/*
 * A text view that always reports being focused, so its marquee keeps scrolling even when the view
 * never holds real focus.
 */
package com.ralrobex.component.comp.layoutmanager.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * @描述:跑马灯实现
 */
public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        // Several instances can then scroll at the same time.
        return true;
    }
}

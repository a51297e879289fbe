/*
 * Keeps marquee text scrolling by making isFocused always return true, so the view behaves as
 * focused without holding focus. The three constructors pass straight to AppCompatTextView, so the
 * view can be created in code or inflated from XML, with or without a default style.
 */
package com.ralrobex.webview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 始终视为已获得焦点，使跑马灯标题保持滚动
 */
public class CustomMarqueeTextView extends AppCompatTextView {

    @SuppressWarnings("unused")
    public CustomMarqueeTextView (Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public CustomMarqueeTextView (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public CustomMarqueeTextView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

}

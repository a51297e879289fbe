/*
 * Sets TextView text, skipping a null view and showing an empty string instead of null text.
 */
package com.ralrobex.kittools.views;

import android.widget.TextView;

/**
 * TextView 工具
 */
public final class TextViewUtils {

    private TextViewUtils() {
    }

    /**
     * 空控件时忽略，null 文本显示为空
     */
    public static void setText(TextView textView, CharSequence text) {
        if (textView == null) {
            return;
        }
        textView.setText(text == null ? "" : text);
    }
}

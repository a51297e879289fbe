/*
 * A static helper that builds styled TextViews in code. Sizes are converted from dp and sp using
 * the given context's display metrics.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 代码创建的通用控件
 */
public class ViewFactory {

    /**
     * The private constructor means no instances can be created; only the static method is used.
     */
    private ViewFactory() {
    }

    /** 标签样式的文本：居中、14sp、左右留白 */
    public static TextView createTextView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#333333"));
        // Padding is 12 dp horizontally and 6 dp vertically, in pixels. For example, a density of
        // 2 gives 24 px and 12 px, truncated to ints.
        int h = (int) (12 * context.getResources().getDisplayMetrics().density);
        int v = (int) (6 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(h, v, h, v);
        return textView;
    }
}

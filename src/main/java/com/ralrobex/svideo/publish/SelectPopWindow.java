/*
 * A popup with two stacked text rows. Tapping a row dismisses the popup and reports that row's
 * fixed position, 1 or 2, to the listener set with setItemClickListen.
 */
package com.ralrobex.svideo.publish;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 返回时的选择弹窗：1 清空内容，2 保存草稿
 */
public class SelectPopWindow extends PopupWindow {

    public interface OnItemClickListen {
        void itemClick(int position);
    }

    private OnItemClickListen itemClickListen;

    public SelectPopWindow(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // Positions are hard-coded and 1-based, not taken from the child index, so reordering
        // these lines does not change the reported values.
        layout.addView(item(context, "清空内容", 1));
        layout.addView(item(context, "保存草稿", 2));
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches can dismiss the popup on older
        // platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        // Being focusable lets the popup receive key events such as back, which dismisses it.
        setFocusable(true);
    }

    private TextView item(Context context, String text, int position) {
        TextView textView = new TextView(context);
        // 12dp in pixels. Rows get twice that horizontally; at density 3.0 that is 36px top and
        // bottom and 72px left and right.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#FF222222"));
        textView.setText(text);
        textView.setOnClickListener(v -> {
            // The popup is dismissed before the callback. If no listener is set, a tap only
            // dismisses.
            dismiss();
            if (itemClickListen != null) {
                itemClickListen.itemClick(position);
            }
        });
        return textView;
    }

    public void setItemClickListen(OnItemClickListen itemClickListen) {
        this.itemClickListen = itemClickListen;
    }
}

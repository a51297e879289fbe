/*
 * Dialog whose layout is built entirely in code: a spinning progress bar followed by a message
 * text view, centered vertically in one padded row. setMessage and getMessage work directly on
 * that text view, and progressStyle is just a stored int.
 */
package com.ralrobex.svideo.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 简单的进度对话框：转圈 + 提示文字
 */
public class ProgressDialog extends Dialog {
    private final TextView messageView;
    private int progressStyle;

    public ProgressDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 16 dp to pixels for the current screen; for example, density 3.0 gives 48 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        // A ProgressBar with the default style is an indeterminate spinner.
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        // Left padding only, so the text sits apart from the spinner.
        messageView.setPadding(padding, 0, 0, 0);
        layout.addView(messageView);
        setContentView(layout);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public CharSequence getMessage() {
        return messageView.getText();
    }

    public void setProgressStyle(int style) {
        progressStyle = style;
    }
}

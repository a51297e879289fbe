/*
 * Shows text limited to three lines with a toggle below it. setContent resets to the collapsed
 * state and, after the next layout, updateToggle checks whether the text overflows and shows the
 * toggle if it does. Tapping the toggle flips expanded, lifts or restores the line limit, and
 * relabels the toggle. Tapping the text calls the listener given to setContent.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开/收起的多行文本：默认显示 3 行，点击“展开”显示全部、“收起”恢复；点击正文回调 OnClickListener
 */
public class ExpandTextView extends LinearLayout {

    public interface OnClickListener {
        void onClick();
    }

    private static final int COLLAPSED_LINES = 3;

    private final TextView contentView;
    private final TextView toggleView;
    /**
     * True while all lines are shown; each setContent call sets it back to false.
     */
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(Color.parseColor("#333333"));
        contentView.setMaxLines(COLLAPSED_LINES);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        toggleView.setTextColor(Color.parseColor("#4A6FA5"));
        toggleView.setVisibility(GONE);
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        toggleView.setOnClickListener(v -> setExpanded(!expanded));
    }

    public void setContent(String content, final OnClickListener listener) {
        expanded = false;
        // Null content shows as empty text.
        contentView.setText(content == null ? "" : content);
        contentView.setMaxLines(COLLAPSED_LINES);
        contentView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
        });
        // The text view has no Layout until it has been laid out, so the overflow check is posted
        // to run after that pass.
        contentView.post(this::updateToggle);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        contentView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        updateToggle();
    }

    private void updateToggle() {
        // A missing Layout counts as no overflow. Otherwise the text overflows when it has more
        // than three lines or when the last laid-out line is ellipsized, which marks text cut off
        // at the limit.
        boolean overflow = contentView.getLayout() != null
                && (contentView.getLineCount() > COLLAPSED_LINES
                || contentView.getLayout().getEllipsisCount(Math.max(0, contentView.getLineCount() - 1)) > 0);
        // Stays visible while expanded so the text can be collapsed again.
        toggleView.setVisibility(overflow || expanded ? VISIBLE : GONE);
        toggleView.setText(expanded ? "收起" : "展开");
    }

    public TextView getContentView() {
        return contentView;
    }
}

/*
 * Highlights all of a TextView's text on long press and clears the highlight on click, passing the
 * selected text to an OnSelectListener. The Builder gathers the view and colors, and building
 * installs the view's long-click and click listeners at once. The helper keeps the text's
 * Spannable buffer and the one BackgroundColorSpan it added, which resetSelectionInfo later
 * removes. destroy removes the highlight and drops the long-click handler and the listener.
 */
package com.ralrobex.common.widget.selectabletexthelper;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

/**
 * 长按选中文本：长按时整段文字以选中色高亮并回调选中内容，单击取消选中
 */
public class SelectableTextHelper {

    private final TextView textView;
    private final int selectedColor;
    private final int cursorHandleColor;
    private final float cursorHandleSizeInDp;
    private OnSelectListener selectListener;
    /**
     * The span added by the last selectAll, or null when nothing is highlighted; the exact span
     * object is kept so it can be removed.
     */
    private BackgroundColorSpan selectionSpan;
    private Spannable spannable;

    private SelectableTextHelper(Builder builder) {
        this.textView = builder.textView;
        this.selectedColor = builder.selectedColor;
        this.cursorHandleColor = builder.cursorHandleColor;
        this.cursorHandleSizeInDp = builder.cursorHandleSizeInDp;
        init();
    }

    private void init() {
        // Sets the current text again with a spannable buffer, so getText returns a Spannable that
        // spans can be added to in place.
        textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
        textView.setOnLongClickListener(v -> {
            selectAll();
            // Returning true consumes the long press, so the click listener does not also fire on
            // release and clear the new highlight.
            return true;
        });
        textView.setOnClickListener(v -> resetSelectionInfo());
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private void selectAll() {
        CharSequence text = textView.getText();
        // Null or empty text selects nothing, and the listener is not called.
        if (text == null || text.length() == 0) {
            return;
        }
        // The text may have been replaced with a non-spannable buffer since init, so it is wrapped
        // again before the cast.
        if (!(text instanceof Spannable)) {
            textView.setText(new SpannableString(text), TextView.BufferType.SPANNABLE);
            text = textView.getText();
        }
        spannable = (Spannable) text;
        // Removes any earlier highlight first, so at most one selection span stays on the text.
        resetSelectionInfo();
        selectionSpan = new BackgroundColorSpan(selectedColor);
        // Covers index 0 to length; with INCLUSIVE_EXCLUSIVE, text inserted at the start falls
        // inside the span and text appended at the end does not.
        spannable.setSpan(selectionSpan, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (selectListener != null) {
            // toString hands the listener the characters without their spans.
            selectListener.onTextSelected(spannable.toString());
        }
    }

    /** 取消选中 */
    public void resetSelectionInfo() {
        // Before the first selection both fields are null and this does nothing; clearing
        // selectionSpan makes a second call a no-op.
        if (spannable != null && selectionSpan != null) {
            spannable.removeSpan(selectionSpan);
            selectionSpan = null;
        }
    }

    public void destroy() {
        resetSelectionInfo();
        textView.setOnLongClickListener(null);
        selectListener = null;
    }

    /**
     * Collects the view and optional colors and size; each setter returns the builder for
     * chaining, and build creates the helper, which installs its listeners on the view
     * immediately.
     */
    public static class Builder {
        private final TextView textView;
        private int selectedColor = 0xFFAFE1F4;
        private int cursorHandleColor = 0xFF1379D6;
        private float cursorHandleSizeInDp = 24;

        public Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        public Builder setCursorHandleColor(int cursorHandleColor) {
            this.cursorHandleColor = cursorHandleColor;
            return this;
        }

        public Builder setCursorHandleSizeInDp(float cursorHandleSizeInDp) {
            this.cursorHandleSizeInDp = cursorHandleSizeInDp;
            return this;
        }

        public SelectableTextHelper build() {
            return new SelectableTextHelper(this);
        }
    }
}

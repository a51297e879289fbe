/*
 * A TextView that folds long text by trimming it, rather than by relying on TextView's own line
 * limit. render() measures the text with StaticLayout at the width given through initWidth and
 * picks one of three forms: plain when it fits, trimmed with an ellipsis and an expand suffix, or
 * full with a collapse suffix. The suffixes are clickable spans that flip the expanded flag and
 * call render again. The content span forwards taps to OnContentClick. setOriginalText must come
 * after initWidth and the style setters, because those setters do not re-render.
 */
package com.ralrobex.common.widget.expand;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 简介文本：超出最大行数时折叠并在末尾显示“展开”，展开后末尾显示“收起”。点击正文回调 OnContentClick。
 * 需先用 initWidth 给出可用宽度。
 */
public class ExpandActivityTextView extends AppCompatTextView {

    public interface OnContentClick {
        void onContentClick();
    }

    private static final String ELLIPSIS = "...";

    /**
     * This stays 0 until initWidth is called, and render then shows the plain text without
     * folding.
     */
    private int availableWidth;
    private int maxLinesCollapsed;
    /**
     * This field has no initializer, so a value stored by setMaxLines during the superclass
     * constructor (for example from XML maxLines) survives, and the default of 2 below is skipped.
     */
    private boolean maxLinesAssigned;
    private boolean hasAnimation;
    private boolean closeInNewLine;
    private String openSuffix = " 展开";
    private String closeSuffix = " 收起";
    private int contentColor = Color.parseColor("#333333");
    private int openSuffixColor = Color.parseColor("#999999");
    private int closeSuffixColor = Color.parseColor("#999999");
    private String originalText = "";
    private boolean expanded;
    private OnContentClick onContentClick;

    public ExpandActivityTextView(Context context) {
        this(context, null);
    }

    public ExpandActivityTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandActivityTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!maxLinesAssigned) {
            maxLinesCollapsed = 2;
        }
        // LinkMovementMethod is what lets the ClickableSpans below receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colored press background that clickable spans
        // otherwise show.
        setHighlightColor(Color.TRANSPARENT);
    }

    /** 文本可用宽度（px） */
    public void initWidth(int width) {
        this.availableWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLinesCollapsed = maxLines;
        this.maxLinesAssigned = true;
        // The real TextView limit is lifted, so the view never cuts lines itself; the collapsed
        // line count is enforced only by trimming in render.
        super.setMaxLines(Integer.MAX_VALUE);
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        this.closeInNewLine = closeInNewLine;
    }

    public void setOpenSuffix(String openSuffix) {
        this.openSuffix = openSuffix;
    }

    public void setCloseSuffix(String closeSuffix) {
        this.closeSuffix = closeSuffix;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public void setOpenSuffixColor(int openSuffixColor) {
        this.openSuffixColor = openSuffixColor;
    }

    public void setCloseSuffixColor(int closeSuffixColor) {
        this.closeSuffixColor = closeSuffixColor;
    }

    public void setOnContentClick(OnContentClick onContentClick) {
        this.onContentClick = onContentClick;
    }

    public void setOriginalText(String text) {
        this.originalText = text == null ? "" : text;
        // New text always starts collapsed; null becomes an empty string.
        this.expanded = false;
        render();
    }

    private void render() {
        // Padding is removed, so measurement uses the same width the text will actually occupy
        // inside the view.
        int width = availableWidth - getPaddingLeft() - getPaddingRight();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // When no usable width is known, or the text already fits in the collapsed line count, the
        // text is shown whole with no suffix.
        if (width <= 0 || lineCount(originalText, width) <= maxLinesCollapsed) {
            appendContent(builder, originalText);
        } else if (expanded) {
            appendContent(builder, originalText);
            if (closeInNewLine) {
                // With closeInNewLine set, the collapse suffix is pushed onto its own line.
                builder.append('\n');
            }
            appendSuffix(builder, closeSuffix, closeSuffixColor, false);
        } else {
            String shown = originalText;
            int end = shown.length();
            // Characters are removed from the end one at a time until text, ellipsis and expand
            // suffix fit in maxLinesCollapsed lines. Each step builds a new StaticLayout, so the
            // cost grows with how much is trimmed. If nothing fits, end reaches 0 and only the
            // ellipsis and suffix remain.
            while (end > 0 && lineCount(shown.substring(0, end) + ELLIPSIS + openSuffix, width) > maxLinesCollapsed) {
                end--;
            }
            appendContent(builder, shown.substring(0, end) + ELLIPSIS);
            appendSuffix(builder, openSuffix, openSuffixColor, true);
        }
        setText(builder);
    }

    private void appendContent(SpannableStringBuilder builder, String text) {
        int start = builder.length();
        builder.append(text);
        // The whole content is one ClickableSpan, so a tap anywhere on the text fires
        // onContentClick; updateDrawState keeps the content color and removes the link underline.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (onContentClick != null) {
                    onContentClick.onContentClick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(contentColor);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void appendSuffix(SpannableStringBuilder builder, String suffix, int color, final boolean toExpand) {
        // An empty suffix adds nothing; in that case the text cannot be toggled by tapping,
        // because the toggle lives only on the suffix span.
        if (TextUtils.isEmpty(suffix)) {
            return;
        }
        int start = builder.length();
        builder.append(suffix);
        // The ForegroundColorSpan and the ClickableSpan's updateDrawState both apply the same
        // color, so the suffix keeps it.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Tapping "展开" sets expanded to true, and tapping "收起" sets it to false; render
                // then rebuilds the text in the other form.
                expanded = toExpand;
                render();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private int lineCount(CharSequence text, int width) {
        // The layout uses this view's own paint, line spacing and font padding, so the counted
        // lines match what the TextView will draw at that width.
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        return layout.getLineCount();
    }
}

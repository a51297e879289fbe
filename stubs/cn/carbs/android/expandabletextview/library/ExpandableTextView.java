// Stand-in for the ExpandableTextView library (not served by any registry): a TextView that, when its text needs
// more than maxLinesOnShrink lines, shows it cut with "..." and an expand hint; a tap on the hint expands it
// (full text plus a shrink hint) and a tap on that hint shrinks it again. The OnExpandListener hears each toggle
// before the text is redrawn, so it still sees the text as it was.
package cn.carbs.android.expandabletextview.library;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ExpandableTextView extends TextView {

    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private static final String ELLIPSIS = "...";
    private static final String GAP = " ";

    private CharSequence origText = "";
    private int currState = STATE_SHRINK;
    private int futureTextViewWidth;
    private int maxLinesOnShrink = 2;
    private String toExpandHint;
    private String toShrinkHint = "收起";
    private boolean showShrinkHint = true;
    private boolean toggleEnabled = true;
    private int toExpandHintColor = 0xFF3498DB;
    private int toShrinkHintColor = 0xFFE74C3C;
    private OnExpandListener onExpandListener;
    private ClickableSpan pressedSpan;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The expand hint defaults to the app's "expand_text" string when it has one, so that callers that look
        // for that string in getText() find it.
        int hintId = context.getResources().getIdentifier("expand_text", "string", context.getPackageName());
        toExpandHint = hintId != 0 ? context.getString(hintId) : "展开";
        if (attrs != null) {
            maxLinesOnShrink = attrs.getAttributeIntValue(APP_NS, "etv_MaxLinesOnShrink", maxLinesOnShrink);
            toExpandHint = stringAttr(context, attrs, "etv_ToExpandHint", toExpandHint);
            toShrinkHint = stringAttr(context, attrs, "etv_ToShrinkHint", toShrinkHint);
            showShrinkHint = attrs.getAttributeBooleanValue(APP_NS, "etv_ToShrinkHintShow", showShrinkHint);
            toggleEnabled = attrs.getAttributeBooleanValue(APP_NS, "etv_EnableToggle", toggleEnabled);
            currState = attrs.getAttributeIntValue(APP_NS, "etv_InitState", currState);
        }
    }

    private static String stringAttr(Context context, AttributeSet attrs, String name, String fallback) {
        int resId = attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (resId != 0) {
            return context.getString(resId);
        }
        String value = attrs.getAttributeValue(APP_NS, name);
        return value != null ? value : fallback;
    }

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }

    public void setExpandListener(OnExpandListener listener) {
        onExpandListener = listener;
    }

    public int getExpandState() {
        return currState;
    }

    public void setMaxLinesOnShrink(int maxLines) {
        maxLinesOnShrink = Math.max(1, maxLines);
    }

    public void setToExpandHint(String hint) {
        toExpandHint = hint;
    }

    public void setToShrinkHint(String hint) {
        toShrinkHint = hint;
    }

    public void setToExpandHintColor(int color) {
        toExpandHintColor = color;
    }

    public void setToShrinkHintColor(int color) {
        toShrinkHintColor = color;
    }

    /**
     * Binds text for a recycled row: futureTextViewWidth is the width the view will have (0: use its current
     * width), expandState STATE_SHRINK or STATE_EXPAND.
     */
    public void updateForRecyclerView(CharSequence text, int futureTextViewWidth, int expandState) {
        this.futureTextViewWidth = futureTextViewWidth;
        this.currState = expandState == STATE_EXPAND ? STATE_EXPAND : STATE_SHRINK;
        this.origText = text == null ? "" : text;
        render();
    }

    /** Switches between the cut and the full text. */
    public void toggle() {
        if (currState == STATE_SHRINK) {
            currState = STATE_EXPAND;
            if (onExpandListener != null) {
                onExpandListener.onExpand(this);
            }
        } else {
            currState = STATE_SHRINK;
            if (onExpandListener != null) {
                onExpandListener.onShrink(this);
            }
        }
        render();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (futureTextViewWidth <= 0 && w != oldw && origText.length() > 0) {
            post(this::render);
        }
    }

    private void render() {
        setText(buildText());
    }

    private CharSequence buildText() {
        if (TextUtils.isEmpty(origText)) {
            return origText;
        }
        int width = (futureTextViewWidth > 0 ? futureTextViewWidth : getWidth()) - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return origText;
        }
        TextPaint paint = getPaint();
        Layout layout = StaticLayout.Builder.obtain(origText, 0, origText.length(), paint, width).build();
        if (layout.getLineCount() <= maxLinesOnShrink) {
            return origText;
        }
        if (currState == STATE_EXPAND) {
            if (!showShrinkHint) {
                return origText;
            }
            SpannableStringBuilder expanded = new SpannableStringBuilder(origText).append(GAP);
            appendHint(expanded, toShrinkHint, toShrinkHintColor);
            return expanded;
        }
        // Cut so that the last kept line still has room for "... " and the hint.
        int lastLine = maxLinesOnShrink - 1;
        int lineStart = layout.getLineStart(lastLine);
        int end = layout.getLineEnd(lastLine);
        float suffixWidth = paint.measureText(ELLIPSIS + GAP + toExpandHint);
        while (end > lineStart) {
            CharSequence lastLineText = trimLineBreak(origText.subSequence(lineStart, end));
            if (paint.measureText(lastLineText, 0, lastLineText.length()) + suffixWidth <= width) {
                break;
            }
            end--;
        }
        CharSequence kept = trimLineBreak(origText.subSequence(0, end));
        SpannableStringBuilder shrunk = new SpannableStringBuilder(kept).append(ELLIPSIS).append(GAP);
        appendHint(shrunk, toExpandHint, toExpandHintColor);
        return shrunk;
    }

    private static CharSequence trimLineBreak(CharSequence text) {
        int end = text.length();
        while (end > 0 && (text.charAt(end - 1) == '\n' || text.charAt(end - 1) == '\r')) {
            end--;
        }
        return text.subSequence(0, end);
    }

    private void appendHint(SpannableStringBuilder builder, String hint, final int color) {
        int start = builder.length();
        builder.append(hint);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (toggleEnabled) {
                    toggle();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color == 0 ? Color.BLUE : color);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Taps on the hint toggle; any other touch goes on as usual (so the row itself stays clickable). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = spanAt(event);
            if (pressedSpan != null) {
                return true;
            }
        } else if (action == MotionEvent.ACTION_UP && pressedSpan != null) {
            ClickableSpan span = spanAt(event);
            ClickableSpan pressed = pressedSpan;
            pressedSpan = null;
            if (span == pressed) {
                span.onClick(this);
            }
            return true;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pressedSpan = null;
        } else if (pressedSpan != null) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private ClickableSpan spanAt(MotionEvent event) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (!(text instanceof Spanned) || layout == null) {
            return null;
        }
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}

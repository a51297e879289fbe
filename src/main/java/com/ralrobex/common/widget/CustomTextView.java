/*
 * Text view that measures its full text height, reports it, and can clamp itself to a fixed
 * collapsed height. onMeasure first measures with unbounded height and passes the width and full
 * height to the listener. It then either caps the height at the setFixHeight value or measures
 * again under the parent's real limits. setFixHeight and setCollapse request a new layout so their
 * change applies.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可折叠的文本：测量后把文字的完整宽高回调给 IMeasureListener；折叠时高度固定为 setFixHeight 给出的值
 */
public class CustomTextView extends AppCompatTextView {

    public interface IMeasureListener {
        void onMeasureBack(int width, int height);
    }

    private IMeasureListener measureListener;
    private int fixHeight;
    /**
     * Starts collapsed, so a positive fix height takes effect as soon as it is set.
     */
    private boolean collapse = true;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMeasureListener(IMeasureListener measureListener) {
        this.measureListener = measureListener;
    }

    /** 折叠时的高度（px） */
    public void setFixHeight(int fixHeight) {
        this.fixHeight = fixHeight;
        requestLayout();
    }

    /** 是否按折叠高度显示 */
    public void setCollapse(boolean collapse) {
        this.collapse = collapse;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The unbounded spec yields the height of all the text, whatever limit the parent gives.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int fullHeight = getMeasuredHeight();
        if (measureListener != null) {
            // Runs on every measure pass, which may happen several times per layout.
            measureListener.onMeasureBack(getMeasuredWidth(), fullHeight);
        }
        // Example: a full height of 300 px with fix height 120 clamps to 120, while a full height
        // of 100 fits and is measured normally. A fix height of 0 never clamps.
        if (collapse && fixHeight > 0 && fullHeight > fixHeight) {
            setMeasuredDimension(getMeasuredWidth(), fixHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

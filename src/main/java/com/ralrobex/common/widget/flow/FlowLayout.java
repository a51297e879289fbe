/*
 * A ViewGroup that places visible children left to right and starts a new row when the next child
 * would pass the available width. onMeasure and onLayout run the same wrapping rule, so the rows
 * laid out match the measured height. Spacing is added only between neighbours, and child margins
 * come from MarginLayoutParams, which the layout-params overrides ensure. Item clicks are wired
 * through one shared listener field.
 */
package com.ralrobex.common.widget.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子视图从左到右排列，放不下时换行
 */
public class FlowLayout extends ViewGroup {

    /** 子视图点击：view 为被点的子视图，position 为其序号 */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The listener is read at click time, so replacing it takes effect for children bound earlier.
     */
    private OnItemClickListener onItemClickListener;
    private int horizontalSpacing;
    private int verticalSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 为当前及之后加入的子视图设置点击回调 */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        // Existing children are bound here. Children added later are bound in onViewAdded.
        for (int i = 0; i < getChildCount(); i++) {
            bindClick(getChildAt(i));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Children added before any listener is set get no click handler from this code until
        // setOnItemClickListener runs.
        if (onItemClickListener != null) {
            bindClick(child);
        }
    }

    private void bindClick(final View child) {
        // This replaces any click listener the child already had.
        child.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position comes from indexOfChild at click time, so it counts GONE children
                // and reflects reordering.
                onItemClickListener.onItemClick(v, indexOfChild(v));
            }
        });
    }

    /** 子视图之间的横向、纵向间距（px） */
    public void setSpacing(int horizontal, int vertical) {
        horizontalSpacing = horizontal;
        verticalSpacing = vertical;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width means rows never wrap; otherwise the padding is removed from the
        // available width.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full parent spec with no width used, so each
            // child is measured as if it were alone.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A new row starts only when the current row is non-empty and adding spacing plus this
            // child would exceed maxWidth. For example, with maxWidth 300, spacing 10, a row at
            // 200 and a 100 px child, 310 > 300 wraps. The first child of a row is always placed
            // even when it is wider than maxWidth.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + w > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + verticalSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // Spacing is counted only before a child that is not first in its row.
            lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // An EXACTLY width is kept as given. Otherwise the width is the widest row plus padding,
        // even under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        // The height is the row heights plus the gaps between rows plus padding, fitted to the
        // height spec by resolveSize.
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit excludes padding. Because left already includes the spacing after the
        // previous child, the test below matches the measure-time rule.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (left > getPaddingLeft() && left + w > maxRight) {
                left = getPaddingLeft();
                top += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            // Margins offset the child inside its slot; the child keeps its measured size.
            child.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            // Spacing is added after every child; it only matters if another child follows on the
            // same row.
            left += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // All params created for children are MarginLayoutParams, which is what the casts in
        // onMeasure and onLayout need.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params of another type fail this check, so the framework converts them through
        // generateLayoutParams(LayoutParams) before the casts.
        return p instanceof MarginLayoutParams;
    }
}

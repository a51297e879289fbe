/*
 * Lays out children left to right in wrapped rows. Once a third row starts and the layout is not
 * expanded, it inserts a 29 dp "more" image at the end of the second row; tapping that image marks
 * the layout expanded and gives it a fixed height. onMeasure sizes the group by wrapping at the
 * full available width. onLayout rebuilds the lines and lineHeights lists, wraps at the width less
 * 150 px and then positions each row. The row counts from the last layout are exposed through
 * isFlag, isTwoFlag and moreFlag, and moreFlag also chooses the expanded height.
 */
package com.ralrobex.displayui.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.displayui.R;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FlowLayout extends ViewGroup {
    private final String tag = "CustomViewGroup";
    /**
     * True after a layout that produced three or more rows.
     */
    private boolean flag = false;
    /**
     * True after a layout that produced two or more rows.
     */
    private boolean twoFlag = false;
    /**
     * True after a layout with four or more rows; it selects the 174 dp expanded height instead of
     * 130 dp.
     */
    public boolean moreFlag = false;
    /**
     * While true, onLayout does not create the more view.
     */
    public boolean isExpanded = false;

    //总的行的集合
    private List<List<View>> lines = new ArrayList<>();
    //总的行的高度
    private List<Integer> lineHeights = new ArrayList<>();
    /**
     * While non-null this is a real child of the group, so each layout pass removes it before
     * rebuilding the rows.
     */
    private ImageView moreView;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children get MarginLayoutParams from their XML attributes; the casts in onMeasure and
        // onLayout depend on this.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMod = MeasureSpec.getMode(widthMeasureSpec);
        int heightMod = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;

        final int childCount = this.getChildCount();
        int cWidth = 0;
        int cHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View view = this.getChildAt(i);

            measureChild(view, widthMeasureSpec, heightMeasureSpec);

            LayoutParams lp = view.getLayoutParams();

            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) lp;

            int viewWidth = view.getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;

            int viewHeight = view.getMeasuredHeight() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;

            // Example: with widthSize 300 and children 120, 120 and 120 wide (margins included),
            // the third gives 240 + 120 = 360 > 300, so the first row's height is added and a new
            // row starts at 120.
            if (cWidth + viewWidth > widthSize) {
                width = Math.max(cWidth, viewWidth);

                height += cHeight;

                cWidth = viewWidth;

                cHeight = viewHeight;


            } else {
                cWidth += viewWidth;

                cHeight = Math.max(cHeight, viewHeight);

            }

            // The last child closes the final row, whose height the wrap branch never added. With
            // no children the loop does not run and the size stays 0 x 0 unless a mode is EXACTLY.
            if (i == childCount - 1) {
                width = Math.max(cWidth, viewWidth);

                height += cHeight;
            }

        }

        width = (widthMod == MeasureSpec.EXACTLY) ? widthSize : width;
        height = (heightMod == MeasureSpec.EXACTLY) ? heightSize : height;


        setMeasuredDimension(width, height);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        lines.clear();
        lineHeights.clear();

        // The more view left by the previous pass is removed first, so it is not laid out as an
        // ordinary child and can be inserted again at the right index.
        if (moreView != null) {
            removeView(moreView);
            moreView = null;
        }

        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        List<View> lineViews = new ArrayList<>();

        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // A child wraps when the row plus the child and its horizontal margins would pass the
            // width less 150 px. Rows therefore end at least 150 px short of the edge, unless one
            // child on its own is wider.
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width ||
                    childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - 150) {

                // The finished row is stored together with the current lineHeight value.
                if (lines != null && !lines.contains(lineViews)) {
                    lineHeights.add(lineHeight);
                    lines.add(lineViews);
                }

                lineWidth = 0;

                lineViews = new ArrayList<>();

                lineViews.add(child);
                lineWidth = lineWidth + childWidth + lp.leftMargin + lp.rightMargin;
            } else { //不换行
                // Appends the child and widens the row by the child's width plus its horizontal
                // margins; the row height grows to the tallest child including vertical margins.
                if (lines != null && !lineViews.contains(child)) {
                    lineViews.add(child);
                    lineWidth = lineWidth + childWidth + lp.leftMargin + lp.rightMargin;

                    lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
                }
            }
            // Runs once two rows are closed and a third has begun. The more view is added as a
            // child right after the children of the first two rows and appended to the stored
            // second row, so it is placed at that row's end.
            if (lines.size() == 2 && moreView == null && !isExpanded) {
                moreView = new ImageView(getContext());
                moreView.setBackgroundColor(Color.TRANSPARENT);
                moreView.setImageResource(R.mipmap.icon_history_more);

                MarginLayoutParams layoutParams = new MarginLayoutParams(UiUtils.dp2px(29), UiUtils.dp2px(29));
                layoutParams.leftMargin = UiUtils.dp2px(8);
                layoutParams.rightMargin = UiUtils.dp2px(4);
                layoutParams.topMargin = UiUtils.dp2px(11);
                moreView.setLayoutParams(layoutParams);
                // The tap removes the button and sets a fixed height: 174 dp if the last layout
                // had four or more rows, otherwise 130 dp.
                moreView.setOnClickListener(view -> {
                    isExpanded = true;
                    removeView(moreView);
                    moreView = null;
                    int dp2px = UiUtils.dp2px(moreFlag ? 174 : 130);
                    LayoutParams params = getLayoutParams();
                    params.height = dp2px;
                    setLayoutParams(params);
                    NBSActionInstrumentation.onClickEventExit();
                });
                List<View> secondLine = lines.get(1);
                addView(moreView, lines.get(0).size() + secondLine.size());
                secondLine.add(moreView);

            }
        }

        // The row still open after the loop is stored as the last row; with no children this is a
        // single empty row.
        lineHeights.add(lineHeight);
        lines.add(lineViews);

        int lineNum = lines.size();
        flag = lineNum >= 3;
        twoFlag = lineNum >= 2;
        moreFlag = lineNum >= 4;
        int top = 0;
        for (int i = 0; i < lineNum; i++) {
            List<View> list = lines.get(i);
            int lineH = lineHeights.get(i);
            int left = 0;
            for (int j = 0; j < list.size(); j++) {
                View view = list.get(j);

                if (view.getVisibility() == GONE) continue;

                MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();

                int cl = left + lp.leftMargin;
                // The more view was created during this pass and has never been measured, so a
                // zero measured size falls back to 29 dp.
                int cr = cl + (view.getMeasuredWidth() == 0 ? UiUtils.dp2px(29) : view.getMeasuredWidth());
                int ct = top + lp.topMargin;
                int cb = ct + (view.getMeasuredHeight() == 0 ? UiUtils.dp2px(29) : view.getMeasuredHeight());

                view.layout(cl, ct, cr, cb);

                // The next child starts after this one's measured width and both horizontal
                // margins.
                left += view.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;

            }
            // Rows stack downward by their stored heights.
            top += lineH;
        }
    }


    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Removing any other child also drops the more view, so onLayout rebuilds it; removing the
        // more view itself skips this step.
        if (!child.equals(moreView)) {
            removeView(moreView);
            moreView = null;
        }
    }

    public boolean isFlag() {
        return flag;
    }

    public boolean isTwoFlag() {
        return twoFlag;
    }
}

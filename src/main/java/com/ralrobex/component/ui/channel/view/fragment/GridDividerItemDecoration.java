/*
 * Draws grid dividers for a RecyclerView that uses a GridLayoutManager or a
 * StaggeredGridLayoutManager. getItemOffsets shares the divider space between the columns so that
 * every cell keeps the same width, and it leaves no space on the right of the last column or below
 * the last row. onDraw then paints a strip of dividerSize below each visible child and another to
 * its right with one Paint. The span count, the last row check and the last column check all
 * depend on the type and orientation of the layout manager.
 */
package com.ralrobex.component.ui.channel.view.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerSize;
    private Paint paint;

    /**
     * Takes a color value that is already resolved, while the other constructor resolves a color
     * resource id through the context.
     */
    public GridDividerItemDecoration(int size, int dividerColor) {
        this.dividerSize = size;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(dividerColor);
        this.paint.setStyle(Paint.Style.FILL);
    }

    public GridDividerItemDecoration(Context context, int dividerWidth, int dividerColor) {
        this.dividerSize = dividerWidth;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(ContextCompat.getColor(context, dividerColor));
        this.paint.setStyle(Paint.Style.FILL);
    }

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The layout position is used rather than the adapter position, and column math assumes
        // every item takes exactly one span.
        final int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams())
                .getViewLayoutPosition();
        final int spanCount = getSpanCount(parent);
        final int childCount = parent.getAdapter().getItemCount();

        // 判断是否是最后一行
        boolean isLastRow = isLastRow(parent, itemPosition, spanCount, childCount);
        // 判断是否是最后一列
        boolean isLastColumn = isLastColumn(parent, itemPosition, spanCount, childCount);

        //将分割线均分给item
        //计算中心分割线宽度
        int centerDivider = dividerSize * (spanCount - 1) / spanCount;
        //计算每一个item左侧应该填充部分宽度
        int leftDivider = itemPosition % spanCount * (dividerSize - centerDivider);
        int right = 0;
        // A single item gets no right inset at all, even when it is not in the last column.
        if (!isLastColumn && childCount != 1) {
            //只对非最后一列的设置右侧分割线宽度
            right = centerDivider - leftDivider;
        }
        //最后一行不需要设置底部分割线
        int bottom = isLastRow ? 0 : dividerSize;
        outRect.set(leftDivider, 0, right, bottom);
    }


    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawDividers(c, parent);
    }

    /**
     * 绘制每个item底部和右侧的分割线
     */
    private void drawDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int left;
            int right;
            int top;
            int bottom;
            //画底部分割线
            left = child.getLeft();
            right = child.getRight();
            top = child.getBottom() + params.bottomMargin;
            bottom = child.getBottom() + params.bottomMargin + dividerSize;
            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
            //画右侧分割线
            top = child.getTop();
            bottom = child.getBottom() + dividerSize;
            left = child.getRight() + params.rightMargin;
            right = child.getRight() + params.rightMargin + dividerSize;
            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * 判断是否是最后一列
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // For a grid, positions 2, 5 and 8 are in the last column when there are 3 spans. This
            // counts positions only and ignores span sizes.
            if ((pos + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {// 如果是最后一列，
                    return true;
                }
            } else {
                // 如果是最后一列，则不需要绘制右边
                return pos >= childCount - childCount % spanCount;
            }
        }
        return false;
    }

    /**
     * 判断是否是最后一行
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // The row count rounds up. For example, 7 items in 3 spans make 3 rows, so positions 6
            // and up are in the last row.
            int lines = (childCount % spanCount == 0 ? childCount / spanCount : childCount / spanCount + 1);
            return lines == (pos / spanCount + 1);

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int orientation = staggeredGridLayoutManager.getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // 如果是最后一行，则不需要绘制底部
                return pos >= childCount - childCount % spanCount;
            } else {
                if ((pos + 1) % spanCount == 0) {// 如果是最后一行，则不需要绘制底部
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取列数
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Stays -1 for any layout manager that is neither grid type.
        int spanCount = -1;
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
}

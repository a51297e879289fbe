/*
 * Adds spacing around RecyclerView items. Every item gets bottom spacing, and items after the
 * first get a wide gap on one side and a narrow gap on the other, depending on whether the
 * position is odd or even.
 */
package com.ralrobex.common.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.kittools.density.DensityUtils;

/**
 * 图片列表分隔线
 */
public class DraftGalleryItemDecoration extends RecyclerView.ItemDecoration {

    private int mLineSpace = -1;
    private int offset = -1;
    private int colNum = 0;

    public DraftGalleryItemDecoration(int mLineSpace, int offset){
        this.mLineSpace = mLineSpace;
        this.offset = offset;
    }

    public DraftGalleryItemDecoration() {}

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The no-argument constructor leaves -1, so the first call sets both spacings to 1dp in
        // pixels for that view's display.
        if (this.mLineSpace == -1){
            this.mLineSpace = DensityUtils.INSTANCE.dip2px(view.getContext(), 1);
            this.offset = DensityUtils.INSTANCE.dip2px(view.getContext(), 1);
        }
        int position = parent.getChildLayoutPosition(view);
        outRect.bottom = this.mLineSpace;
        // Position 0 keeps only its bottom spacing and gets no side gaps.
        if (position == 0 ){
            return;
        }
        // With offset 4, odd positions get left 4 and right 1, and even positions get left 1 and
        // right 4. Integer division gives 0 when offset is below 4, and a position of -1 leaves
        // both sides unset.
        int remainder = position % 2;
        if (remainder == 1) {
            outRect.left = offset;
            outRect.right = offset / 4;
        } else if (remainder == 0) {
            outRect.left = offset/ 4;
            outRect.right = offset;
        }
    }
}

/*
 * Spaces a two-column RecyclerView grid. Each item gets half the offset on one side only, and all
 * items except the last two get bottom spacing.
 */
package com.ralrobex.common.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.kittools.density.DensityUtils;

/**
 * 图片列表分隔线（两列）
 */
public class GalleryItemDecoration extends RecyclerView.ItemDecoration {

    private int mLineSpace = -1;
    private int offset = -1;
    private int colNum = 0;

    public GalleryItemDecoration(int mLineSpace, int offset){
        this.mLineSpace = mLineSpace;
        this.offset = offset;
    }

    public GalleryItemDecoration() {}

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Both values are still -1 after the no-argument constructor, so the first call sets them
        // to 1dp in pixels.
        if (this.mLineSpace == -1){
            this.mLineSpace = DensityUtils.INSTANCE.dip2px(view.getContext(), 1);
            this.offset = DensityUtils.INSTANCE.dip2px(view.getContext(), 1);
        }

        int position = parent.getChildLayoutPosition(view);
        // Even positions get spacing only on the right and odd positions only on the left, so with
        // offset 10 two neighbours are 5+5 = 10 pixels apart. A position of -1 gives remainder -1,
        // so neither side is set.
        int remainder = position % 2;
        if (remainder == 0) {
            outRect.left = 0;
            outRect.right = offset / 2;
        } else if (remainder == 1) {
            outRect.left = offset / 2;
            outRect.right = 0;
        }

        // The layout manager must be a LinearLayoutManager or a subclass, or the cast throws. With
        // 6 items, positions 0 to 3 get bottom spacing and positions 4 and 5 get none.
        if(position<((LinearLayoutManager)parent.getLayoutManager()).getItemCount() - 2 ){
            outRect.bottom = this.mLineSpace;
        }

    }
}

/*
 * Adds bottom spacing under each RecyclerView item except the last, and defaults to 1dp when no
 * spacing is passed.
 */
package com.ralrobex.common.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.kittools.density.DensityUtils;

/**
 * 垂直列表分隔线
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    private int mLineSpace = -1;

    public VerticalItemDecoration(int mLineSpace){
        this.mLineSpace = mLineSpace;
    }

    public VerticalItemDecoration() {}

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // -1 marks the no-argument constructor, and the default is computed once, from the first
        // view's context.
        if (this.mLineSpace == -1){
            this.mLineSpace = DensityUtils.INSTANCE.dip2px(view.getContext(), 1);
        }

        // With 5 items, only positions 0 to 3 get spacing. The cast needs a LinearLayoutManager or
        // a subclass.
        if(parent.getChildLayoutPosition(view)<((LinearLayoutManager)parent.getLayoutManager()).getItemCount() - 1 ){
            outRect.bottom = this.mLineSpace;
        }

    }
}

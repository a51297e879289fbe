/*
 * Splits a spacing value between neighbours in a horizontal LinearLayoutManager list: inner items
 * get half on each side, the first item only on its right and the last only on its left. Vertical
 * lists get no offsets.
 */
package com.ralrobex.component.comp.layoutmanager;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 一行的Decoration
 */
public class OneLineItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private int lineCount = 3;
    private int spacing;

    public OneLineItemDecoration(Context context, int spacing) {
        this.context = context;
        this.spacing = spacing;
    }

    public OneLineItemDecoration(Context context, int spacing, int lineCount) {
        this.context = context;
        this.spacing = spacing;
        this.lineCount = lineCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The parent must use a LinearLayoutManager, or this cast throws.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int orientation = layoutManager.getOrientation();
        //如果是横向的布局
        if (orientation == RecyclerView.HORIZONTAL) {
            // With spacing 10, neighbours are separated by 5 + 5 = 10. With spacing 9, integer
            // division gives 4 + 4 = 8. A single item matches this first branch.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = 0;
                outRect.right = spacing / 2;
            } else if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.right = 0;
                outRect.left = spacing / 2;
            } else {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
        }
    }
}

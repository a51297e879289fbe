/*
 * Adds a fixed gap to the right of every item in a horizontal LinearLayoutManager list except the
 * last, so spacing appears only between items. Vertical lists get none.
 */
package com.ralrobex.component.comp.layoutmanager;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 这个是RecyclerView 横向滑动item之间的间隔
 */
public class SpeaceLineHDecoration  extends RecyclerView.ItemDecoration{
    private Context context;
    private int spacing;


    public SpeaceLineHDecoration(Context context, int spacing) {
        this.context = context;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = spacing;
        // The parent must use a LinearLayoutManager, or this cast throws.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int orientation = layoutManager.getOrientation();
        //如果是横向的布局，最后一个item不加间隔
        if (orientation == RecyclerView.HORIZONTAL) {
            // With spacing 12 and four items, positions 0 to 2 get a right offset of 12 and
            // position 3 gets none. A single-item list still gets 12 through this first branch.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.right = space;
            } else if (parent.getChildAdapterPosition(view) != layoutManager.getItemCount() - 1) {
                outRect.right = space;
            }
        }

    }

}

/*
 * Adds a top gap above the first adapter item of a RecyclerView by setting outRect.top, converting
 * the dp value to pixels with the stored Context each time offsets are measured. Other items keep
 * the default zero offsets.
 */
package com.ralrobex.baseinteract.comment;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.kittools.density.DensityUtils;

/**
 * @ClassName: CommentTopSpaceDecoration
 */
class CommentTopSpaceDecoration extends RecyclerView.ItemDecoration {
    private int topSpaceDp;
    private Context context;

    public CommentTopSpaceDecoration(int topSpaceDp, Context context) {
        this.topSpaceDp = topSpaceDp;
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position =parent.getChildAdapterPosition(view);
        // Views being removed report NO_POSITION (-1), so they never get the gap.
        if(position ==0){
            outRect.top =DensityUtils.INSTANCE.dip2px(context,topSpaceDp) ;
        }
    }

}

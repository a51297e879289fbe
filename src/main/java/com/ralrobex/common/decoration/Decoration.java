package com.ralrobex.common.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 频道楼层列表的分隔：楼层自身带间距，这里不再额外留白，只保证偏移被清零（楼层视图会复用）
 */
public class Decoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
    }
}

/*
 * A LinearLayoutManager that catches an IndexOutOfBoundsException thrown during a layout pass, so
 * the exception is printed instead of ending the app.
 */
package com.ralrobex.component.comp.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 组件内横向列表使用的 LinearLayoutManager：数据变化时偶发的下标越界不致崩溃
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // When the exception is caught, the remainder of that layout pass does not run.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}

// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (no registry serves the 2.x API): binds the rows of one view
// type inside a MultipleItemRvAdapter (its view type, layout, full and partial binding, row clicks).
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    public Context mContext;
    public List<T> mData;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);

    /** Partial refresh (notifyItemChanged with payloads); nothing by default. */
    public void convertPayloads(V helper, T data, int position, List<Object> payloads) {
    }

    /** Row click, used while the adapter has no OnItemClickListener. */
    public void onClick(V helper, T data, int position) {
    }

    /** Row long click, used while the adapter has no OnItemLongClickListener. */
    public boolean onLongClick(V helper, T data, int position) {
        return false;
    }
}

/*
 * Shared base for linkage list adapters: it owns the item list, the selected position and one
 * click listener, while subclasses render the rows. Each data or selection change refreshes the
 * whole list.
 */
package com.zallemex.cn.commonlive.adapter;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

import com.evvilio.linkageview.bean.BaseLinkageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 多级联动列表的基础 Adapter：数据、选中位置与条目点击
 */
public abstract class BaseQuickLinkageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(BaseLinkageItem item, int position);
    }

    protected final List<BaseLinkageItem> mData = new ArrayList<>();
    /** 当前选中位置，-1 为未选中 */
    protected int mSelectedPosition = -1;
    private OnItemClickListener mOnItemClickListener;

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<BaseLinkageItem> data) {
        // The input is copied before clearing, so passing getData() itself does not empty the
        // list; null leaves it empty.
        List<BaseLinkageItem> items = data == null ? null : new ArrayList<>(data);
        mData.clear();
        if (items != null) mData.addAll(items);
        notifyDataSetChanged();
    }

    public List<BaseLinkageItem> getData() {
        return mData;
    }

    public BaseLinkageItem getItem(int position) {
        // Throws IndexOutOfBoundsException outside 0 to getItemCount() - 1.
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 绑定条目点击：选中该条并通知监听者
     */
    protected void bindViewClickListener(RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            // Read at click time because rows may have moved; NO_POSITION means the holder is
            // being removed or not yet laid out, and the click is dropped.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // The selection is updated before the listener runs, so the listener already sees the
            // clicked row as selected.
            setSelectedPosition(position);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getItem(position), position);
            }
        });
    }
}

/*
 * Placeholder row holder with no views to bind; both adapters skip it when binding.
 */
package com.ralrobex.baseinteract.comment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @ Description: 匿名含有空子评论ViewHolder
 */
public class EmptyCommentViewHolder extends RecyclerView.ViewHolder {
    public EmptyCommentViewHolder(View itemView) {
        super(itemView);
    }
}

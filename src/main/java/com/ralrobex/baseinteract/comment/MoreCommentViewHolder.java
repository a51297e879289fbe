/*
 * Drives the footer row of a comment thread, which offers one area to load more replies and
 * another to collapse the list. A tap on either area is forwarded to the adapter's listener
 * together with this holder's binding position at click time. The adapter sets the label and the
 * visibility of each area through setters that return the holder, so calls can be chained.
 */
package com.ralrobex.baseinteract.comment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.baseinteract.R;
import com.ralrobex.baseinteract.adapter.CommentListAdapter;
import com.ralrobex.common.viewclick.BaseClickListener;

/**
 * @ClassName: MoreCommentViewHolder
 */
public class MoreCommentViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout expandLayout, closeListLayout;
    private TextView moreTextView;
    private CommentListAdapter.CommentAdapterListener adapterListener;
    public MoreCommentViewHolder(View itemView, CommentListAdapter.CommentAdapterListener adapterListener) {
        super(itemView);
        this.adapterListener =adapterListener;
        bindViews(itemView);
    }

    private void bindViews(View itemView){
        expandLayout =itemView.findViewById(R.id.ll_more_expand);
        moreTextView =itemView.findViewById(R.id.tv_more);
        expandLayout.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(adapterListener !=null){
                    // The position is read when the tap happens, so it accounts for rows inserted
                    // above. It can be NO_POSITION (-1) while the row is being removed, and it is
                    // passed on unchanged.
                    adapterListener.loadSecondLevelComment(getBindingAdapterPosition());
                }
            }
        });
        closeListLayout =itemView.findViewById(R.id.ll_close_list);
        closeListLayout.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(adapterListener !=null){
                    adapterListener.closeListComment(getBindingAdapterPosition());
                }
            }
        });
    }

    public MoreCommentViewHolder setMoreContent(String more){
        // Null or empty input clears the label.
        moreTextView.setText(TextUtils.isEmpty(more) ? "" : more);
        return this;
    }

    public MoreCommentViewHolder setExpandVisible(boolean visible){
        expandLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public MoreCommentViewHolder setCloseTvVisible(boolean visible){
        closeListLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}

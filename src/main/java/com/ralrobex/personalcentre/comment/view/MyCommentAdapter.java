/*
 * RecyclerView adapter that keeps its own copy of comment rows. setData replaces the whole copy
 * with a full redraw, addData appends, and deleteItem removes one row with a removal notification.
 * Each holder binds the nickname, time and content, and sends taps on its reply and delete views
 * to the MyCommentItemListen with its current adapter position. The listener is read when a holder
 * is created, so setListen must be called before the first bind.
 */
package com.ralrobex.personalcentre.comment.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.entity.response.MyCommentBean;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.comment.vm.MyCommentItemListen;

import java.util.ArrayList;
import java.util.List;

public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentAdapter.CommentViewHoldel> {

	private MyCommentItemListen itemListener;
	/**
	 * Rows are copied in rather than shared. Changes to a caller's list are not seen until setData
	 * or addData is called again.
	 */
	private final List<MyCommentBean.RowsBean> items = new ArrayList<>();

	public MyCommentAdapter() {
	}

	public MyCommentAdapter(List<MyCommentBean.RowsBean> items) {
		this.items.addAll(items);
	}

	/**
	 * Redraws every row, because no per-item change information is kept.
	 */
	public void setData(List<MyCommentBean.RowsBean> items) {
		this.items.clear();
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}

	public void addData(List<MyCommentBean.RowsBean> items) {
		// With fewer than two existing items the whole list is redrawn. Otherwise a range insert
		// is signalled starting at lastPosition. For example, 10 existing items plus 5 new
		// gives 5 inserts from position 10.
		int lastPosition = this.items.size();
		this.items.addAll(items);
		if (lastPosition > 1) {
			this.notifyItemRangeInserted(lastPosition, items.size());
		} else {
			this.notifyDataSetChanged();
		}
	}

	public void setListen(MyCommentItemListen itemListen) {
		this.itemListener = itemListen;
	}

	/**
	 * i must be a valid index. notifyItemRemoved lets rows below shift up, so their adapter
	 * positions drop by one.
	 */
	public void deleteItem(int i) {
		this.items.remove(i);
		notifyItemRemoved(i);
	}

	@Override
	public CommentViewHoldel onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_comment, parent, false);
		// Each holder keeps the listener present now. One set later does not reach holders already
		// created.
		return new CommentViewHoldel(v, itemListener);
	}

	@Override
	public void onBindViewHolder(CommentViewHoldel holder, int position) {
		if (holder == null || items == null) {
			return;
		}
		holder.setData(items.get(position));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	/**
	 * One listener object handles both the reply and delete clicks and tells them apart by view
	 * id.
	 */
	@NBSInstrumented
	protected static class CommentViewHoldel extends RecyclerView.ViewHolder implements View.OnClickListener {

		private final Context context;
		private final TextView replyView;
		private ImageView deleteView;
		private TextView nicknameView;
		private TextView timeView;
		private TextView contentView;
		private final MyCommentItemListen listener;

		public CommentViewHoldel(View itemView, MyCommentItemListen listener) {
			super(itemView);
			this.listener = listener;
			context = itemView.getContext();
			replyView = itemView.findViewById(R.id.tv_comment_reply);
			replyView.setOnClickListener(this);
			deleteView = itemView.findViewById(R.id.iv_comment_delete);
			deleteView.setOnClickListener(this);
			nicknameView = itemView.findViewById(R.id.tv_comment_nickname);
			timeView = itemView.findViewById(R.id.tv_comment_time);
			contentView = itemView.findViewById(R.id.tv_comment_reply_content);
		}

		@Override
		public void onClick(View v) {
			// The click is wrapped in tracing enter and exit calls around the dispatch.
			NBSActionInstrumentation.onClickEventEnter(v);
			int id = v.getId();
			if (id == R.id.tv_comment_reply) {
				if (listener != null) {
					// getAdapterPosition gives the row's current position, which reflects inserts
					// and removals made since it was bound.
					listener.onFunctionReplay(getAdapterPosition());
				}
			} else if (id == R.id.iv_comment_delete) {
				if (listener != null) {
					listener.onFuctionDelete(getAdapterPosition());
				}
			}
			NBSActionInstrumentation.onClickEventExit();
		}

		/**
		 * Null or empty fields show as blank text. The nickname comes from objectCreateBy.
		 */
		public void setData(MyCommentBean.RowsBean rowsBean) {
			String nickName = TextUtils.isEmpty(rowsBean.getObjectCreateBy()) ? "" : rowsBean.getObjectCreateBy();
			nicknameView.setText(nickName);
			String time = TextUtils.isEmpty(rowsBean.getCreateTime()) ? "" : rowsBean.getCreateTime();
			timeView.setText(time);
			String content = TextUtils.isEmpty(rowsBean.getComCont()) ? "" : rowsBean.getComCont();
			contentView.setText(content);
		}
	}
}

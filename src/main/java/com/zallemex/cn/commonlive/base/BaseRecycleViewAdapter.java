/*
 * Base RecyclerView adapter that keeps its items in the public datas list and pairs each mutation
 * with a matching notify call. Subclasses supply the view holders and binding, and can use
 * mContext and itemListener. Most mutators guard against a null datas, and getDatas recreates an
 * empty list if it has become null.
 */
package com.zallemex.cn.commonlive.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.zallemex.cn.commonlive.ItemBtnClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
	protected ItemBtnClickListener itemListener;

	protected Context mContext;

	public List<T> datas = new ArrayList<T>();

	public BaseRecycleViewAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public List<T> getDatas() {
		if (datas == null) {
			datas = new ArrayList<T>();
		}
		return datas;
	}

	public Context getmContext() {
		return mContext;
	}

	public void setDatas(List<T> datas) {
		// The input is copied first, so setDatas(getDatas()) is not emptied by clear before addAll
		// runs.
		List<T> items = datas == null ? null : new ArrayList<T>(datas);
		this.datas.clear();
		if (items != null && !items.isEmpty()) {
			this.datas.addAll(items);
		}
		notifyDataSetChanged();
	}

	public void addItems(List<T> lists) {
		if (lists.size() == 0) {
			return;
		}

		// The insert starts at the old size: with 3 items and 2 appended,
		// notifyItemRangeInserted(3, 2) is called.
		int index = 0;
		if (lists != null && !lists.isEmpty()) {
			index = this.datas.size();
			this.datas.addAll(lists);
		}
		notifyItemRangeInserted(index, lists.size());
	}

	public void addItem(T newData, int index) {
		if (datas != null) {
			datas.add(index, newData);
		}
		// Notifies the insert, then rebinds every row.
		notifyItemInserted(index);
		notifyItemRangeChanged(0, datas.size());
	}

	public void add(T newData, int index) {
		if (datas != null) {
			datas.add(index, newData);
		}
		notifyItemInserted(index);
	}

	public void add(T newData) {
		if (datas != null) {
			datas.add(newData);
			// The last index is the position just appended.
			notifyItemInserted(datas.size() - 1);
		}
	}

	/**
	 * Adds without notifying, so the caller must notify the adapter itself.
	 */
	public void addNoRefreshItem(T newData, int index) {
		if (datas != null) {
			datas.add(index, newData);
		}
	}

	public void setItem(int index, T data) {
		if (datas != null) {
			datas.set(index, data);
			notifyItemChanged(index);
		}
	}

	public void setItem(int index, T data, String refreshstr) {
		if (datas != null) {
			datas.set(index, data);
			// refreshstr is passed as a payload, so onBindViewHolder with payloads can apply a
			// partial update.
			notifyItemChanged(index, refreshstr);
		}
	}

	public void removeItem(T item) {
		datas.remove(item);
		notifyDataSetChanged();
	}

	public void removeItem(int index) {
		datas.remove(index);
		notifyItemRemoved(index);
		// Rows after the removed one are rebound so that position-dependent content updates. For
		// example, removing index 1 from 5 items leaves 4 and rebinds 3 rows starting at 1.
		if (index < datas.size()) {
			notifyItemRangeChanged(index, datas.size() - index);
		}
	}

	public void removeItem(int index, int itemCount) {
		// items after index shift down on each removal
		int removed = 0;
		// Removal stops at the end of the list, so fewer than itemCount rows may go. With 4 items,
		// removeItem(2, 5) removes 2 rows and notifies the range (2, 2).
		for (int i = index, j = index + itemCount; i < j; i++) {
			if (index < datas.size()) {
				datas.remove(index);
				removed++;
			}
		}
		notifyItemRangeRemoved(index, removed);
	}

	public void removeItemForPosition(int position) {
		// Rebinds everything instead of notifying a single removal.
		datas.remove(position);

		notifyDataSetChanged();
	}

	public T getItem(int position) {
		return datas.get(position);
	}

	public void addAll(List<T> data) { // 像数据的后面添加
		int insertPosition = this.datas.size();
		if (data != null && !data.isEmpty()) {
			this.datas.addAll(data);
		}
		notifyItemRangeInserted(insertPosition, data.size());
	}

	public void setItemListener(ItemBtnClickListener listener) {
		this.itemListener = listener;

	}


	@Override
	public int getItemCount() {
		return datas.size();
	}

	/**
	 * 展开图标旋转动画
	 *
	 * @param view  需要做动画的view
	 * @param start 开始的角度
	 * @param end   结束的角度
	 */
	public static void rotateExpandIcon(final View view, float start, float end) {
		// Below HONEYCOMB nothing happens. Otherwise the view's rotation moves from start to end
		// over 500 ms, slowing toward the end.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
			valueAnimator.setDuration(500);
			valueAnimator.setInterpolator(new DecelerateInterpolator());
			valueAnimator.addUpdateListener(animation -> {
				float value = (Float) animation.getAnimatedValue();
				view.setRotation(value);
			});
			valueAnimator.start();
		}
	}

	public void clear() {
		// Both this and setDatas refresh the whole list rather than a range.
		datas.clear();
		notifyDataSetChanged();
	}

}

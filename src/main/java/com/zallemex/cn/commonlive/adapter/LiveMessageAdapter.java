/*
 * Chat list adapter that shows each message as one padded TextView styled by the room type string.
 * It reads from the caller's list without copying it, removes ranges with a matching notify, and
 * reports each row that attaches to the window to an optional listener.
 */
package com.zallemex.cn.commonlive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallemex.cn.commonlive.model.LiveMessageModel;

import java.util.List;

/**
 * 直播间聊天列表 Adapter：每条消息一行富文本
 */
public class LiveMessageAdapter extends RecyclerView.Adapter<LiveMessageAdapter.MessageHolder> {

    public interface OnItemViewAttachedListener {
        void onItemViewAttached(int position);
    }

    private final Context mContext;
    private final List<LiveMessageModel> mList;
    private final String mLiveType;
    private OnItemViewAttachedListener mOnItemViewAttachedListener;

    /**
     * @param liveType general 普通直播间（深色气泡白字）/ news 新闻直播间（深色文字）
     */
    public LiveMessageAdapter(Context context, List<LiveMessageModel> list, String liveType) {
        this.mContext = context;
        // The list is shared with the caller, so any outside change needs a matching notify call
        // to keep the view in step.
        this.mList = list;
        this.mLiveType = liveType;
    }

    public List<LiveMessageModel> getList() {
        return mList;
    }

    public void setOnItemViewAttachedListener(OnItemViewAttachedListener listener) {
        this.mOnItemViewAttachedListener = listener;
    }

    /**
     * 从 from 开始移除 count 条
     */
    public void removeItem(int from, int count) {
        // Negative or out-of-range starts and non-positive counts are ignored.
        if (from < 0 || count <= 0 || from >= mList.size()) return;
        // Clamped to the end of the list: with size 5, from 3 and count 10, end is 5, so two rows
        // are removed and notifyItemRangeRemoved(3, 2) fires.
        int end = Math.min(mList.size(), from + count);
        mList.subList(from, end).clear();
        notifyItemRangeRemoved(from, end - from);
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        float density = mContext.getResources().getDisplayMetrics().density;
        // 8 dp horizontal and 4 dp vertical padding, truncated to whole pixels: at density 2.75
        // these are 22 and 11 px.
        int ph = (int) (8 * density), pv = (int) (4 * density);
        textView.setPadding(ph, pv, ph, pv);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Only "general" gets the rounded translucent dark bubble with white text; any other type,
        // null included, gets plain dark text.
        if (TextUtils.equals("general", mLiveType)) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0x66000000);
            bg.setCornerRadius(12 * density);
            textView.setBackground(bg);
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setTextColor(0xFF222222);
        }
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(lp);
        return new MessageHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        LiveMessageModel model = mList.get(position);
        CharSequence text = model.getSpannableString();
        // When no styled text was built, falls back to the name followed by the message, showing a
        // null part as empty.
        if (text == null) {
            text = (model.getName() == null ? "" : model.getName()) + (model.getMessage() == null ? "" : model.getMessage());
        }
        holder.textView.setText(text);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull MessageHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (mOnItemViewAttachedListener != null) {
            // May pass RecyclerView.NO_POSITION (-1) when the holder has no current adapter
            // position.
            mOnItemViewAttachedListener.onItemViewAttached(holder.getAdapterPosition());
        }
    }

    public static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        MessageHolder(TextView itemView) {
            super(itemView);
            this.textView = itemView;
        }
    }
}

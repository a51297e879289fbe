/*
 * Shows TabItemInfo entries as centered TextViews built in code, with the focused row in the
 * selected color and the others in the normal color. setData copies the list and sets the focus. A
 * click moves the focus to the tapped row, redraws every row and then reports the item to the
 * listener. Names that begin with "@" are looked up as string resources.
 */
package com.melranix.queen.menu.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melranix.queen.menu.model.bean.TabItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 美颜项列表：文字显示名称，选中项用选中色
 */
public class BeautyItemAdapter extends RecyclerView.Adapter<BeautyItemAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(TabItemInfo tabInfo, int position);
    }

    private final Context context;
    private final int colorNormal;
    private final int colorSelected;
    private final List<TabItemInfo> data = new ArrayList<>();
    /**
     * -1 means no row is focused; an index outside the list simply colors no row.
     */
    private int focusIndex = -1;
    private OnItemClickListener listener;

    public BeautyItemAdapter(Context context, int colorNormal, int colorSelected) {
        this.context = context;
        this.colorNormal = colorNormal;
        this.colorSelected = colorSelected;
    }

    public void setData(List<TabItemInfo> list, int focusIndex) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        this.focusIndex = focusIndex;
        notifyDataSetChanged();
    }

    /**
     * Only stores the index and does not call notifyDataSetChanged, so rows keep their old colors
     * until the caller refreshes them.
     */
    public void updateFocusIndex(int index) {
        focusIndex = index;
    }

    public int getFocusIndex() {
        return focusIndex;
    }

    public TabItemInfo getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * “@名称”取字符串资源，没有该资源时去掉“@”显示
     */
    private String resolveName(String name) {
        if (name == null || !name.startsWith("@")) {
            return name;
        }
        // getIdentifier answers 0 when no string of that name exists, so "@beauty_off" with no
        // such resource shows "beauty_off".
        int id = context.getResources().getIdentifier(name.substring(1), "string", context.getPackageName());
        return id != 0 ? context.getString(id) : name.substring(1);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // 12 dp in pixels; at density 2.0 this is 24 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TabItemInfo item = data.get(position);
        holder.text.setText(resolveName(item.itemName));
        holder.text.setTextColor(position == focusIndex ? colorSelected : colorNormal);
        holder.text.setOnClickListener(v -> {
            // The position is read at click time, not taken from the bind-time parameter, because
            // rows can move after binding; NO_POSITION means the row is no longer laid out.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            TabItemInfo clicked = data.get(pos);
            // A tap on the already focused item does nothing unless that item allows double
            // clicks.
            if (pos == focusIndex && !clicked.enableDoubleClick) {
                return;
            }
            focusIndex = pos;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(clicked, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}

/*
 * Shows LUT filter entries as plain TextViews built in code. It keeps its own copy of the list
 * passed to setDataList, plus one selected index. Position 0 always shows "无", and other rows show
 * the file name of their source path. Tapping a row moves the selection, calls the listener and
 * rebinds every row, so only the tapped row shows as selected.
 */
package com.ralrobex.svideo.editor.effects.lut;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.svideo.editor.effects.control.EffectInfo;
import com.ralrobex.svideo.editor.effects.control.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * LUT滤镜列表：每项显示滤镜名，点击回调所选滤镜
 */
public class LutAdapter extends RecyclerView.Adapter<LutAdapter.Holder> {
    private final Context context;
    private final List<EffectInfo> dataList = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Index into dataList of the highlighted row. It starts at 0, the "无" row, and is not
     * range-checked, so a value outside the list highlights no row.
     */
    private int selectedPos = 0;

    public LutAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not show. A
     * null list clears the adapter.
     */
    public void setDataList(List<EffectInfo> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPos(int pos) {
        selectedPos = pos;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        EffectInfo info = dataList.get(position);
        // An item with no source uses "", and new File("").getName() is "", so such a row shows
        // blank text unless it is at position 0.
        String path = info.getSource() == null ? "" : info.getSource().getPath();
        holder.name.setText(position == 0 ? "无" : new File(path).getName());
        holder.name.setSelected(position == selectedPos);
        holder.name.setOnClickListener(v -> {
            // Reads the position at click time, because the position captured at bind time can be
            // stale after changes; NO_POSITION means the row is being removed.
            int pos = holder.getAdapterPosition();
            // With no listener set, a tap does nothing, and it does not move the selection either.
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                selectedPos = pos;
                listener.onItemClick(dataList.get(pos), pos);
                // Rebinding every row clears the highlight from the row that was selected before.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}

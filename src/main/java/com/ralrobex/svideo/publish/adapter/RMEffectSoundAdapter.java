/*
 * Lists sound effects as icon-and-name rows and marks one row as selected by hiding its icon and
 * showing a selection mark. setDataList copies the caller's items into an adapter-owned list,
 * setSelectedPos sets the highlighted index from outside, and a row click reports the effect and
 * its position to the OnItemClickListener. Clicks on the row already selected are ignored, and any
 * change redraws all rows so only the new selection keeps the mark.
 */
package com.ralrobex.svideo.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.svideo.R;
import com.ralrobex.svideo.base.widget.CircularImageView;
import com.ralrobex.svideo.editor.effects.control.EffectInfo;
import com.ralrobex.svideo.editor.effects.control.OnItemClickListener;
import com.ralrobex.svideo.editor.effects.sound.SoundEffectInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 音效选择adapter
 */
public class RMEffectSoundAdapter extends RecyclerView.Adapter<RMEffectSoundAdapter.SoundEffectViewHolder> {

    /**
     * Index of the highlighted row; starts at 0, so the first row shows as selected until changed.
     */
    private int selectedPos ;
    private OnItemClickListener itemClickListener;

    private List<SoundEffectInfo> dataList = new ArrayList<>();

    private Context context;

    public RMEffectSoundAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SoundEffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SoundEffectViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.alivc_editor_item_effcet_sound, parent, false));
    }

    @Override
    public void onBindViewHolder(SoundEffectViewHolder holder, final int position) {
        holder.icon.setImageResource(R.drawable.alivc_svideo_effect_none);
        holder.name.setText(dataList.get(position).soundNameId);
        holder.icon.setImageDrawable(ContextCompat.getDrawable(context, dataList.get(position).imgIcon));

        // Resets an index left over from a longer list: with 5 items and selectedPos 7, the index
        // becomes 0 and the first row is highlighted.
        if (selectedPos > dataList.size()) {
            selectedPos = 0;
        }

        // The selection mark replaces the icon rather than overlaying it.
        if (selectedPos == position) {
            holder.icon.setVisibility(View.GONE);
            holder.selectState.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.selectState.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0 ;
    }

    /**
     * Clears and refills the owned list, so later additions or removals in the caller's list do
     * not reach the adapter; no notify is issued here, so the rows update only when the caller
     * refreshes them.
     */
    public void setDataList(List<SoundEffectInfo> mSoundEffectManager) {
        dataList.clear();
        dataList.addAll(mSoundEffectManager);
    }

    /**
     * 列表点击监听
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置选中项索引
     */
    public void setSelectedPos(int pos) {
        this.selectedPos = pos;
    }

    /**
     * Non-static so the click handler can read and update the adapter's selectedPos and dataList.
     */
    class SoundEffectViewHolder extends RecyclerView.ViewHolder {

        CircularImageView icon;
        TextView name;
        ImageView selectState;

        SoundEffectViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.effect_sound_image_view);
            name = itemView.findViewById(R.id.effect_sound_name);
            selectState = itemView.findViewById(R.id.iv_effect_select_state);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Without a listener the click is dropped entirely, including the selection
                    // change.
                    if (itemClickListener != null) {
                        int pos = getAdapterPosition();
                        // Tapping the current selection does nothing, so the listener is not
                        // called twice for the same effect.
                        if (selectedPos != pos) {
                            selectedPos = pos;
                            itemClickListener.onItemClick((EffectInfo) dataList.get(pos), selectedPos);
                            // Rebinds every row so the old row gets its icon back and the new one
                            // shows the mark.
                            notifyDataSetChanged();
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}

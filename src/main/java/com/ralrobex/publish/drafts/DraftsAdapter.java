/*
 * Binds the draft list for the grid, placing one header at position 0 and one footer after the
 * last draft, so the draft at list index i sits at adapter position i + 1. It keeps its own copy
 * of the drafts, the list of selected models and the edit-mode flag. In edit mode each cell shows
 * a select marker whose clicks update the selection and report to the OnItemListener. Outside edit
 * mode a cell click reports the draft index for opening.
 */
package com.ralrobex.publish.drafts;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.ormliteimpl.model.VideoDraftsModel;
import com.ralrobex.publish.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DraftsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header and footer type values; plain draft cells use the default type from
     * super.getItemViewType.
     */
    private static final int TYPE_HEADER = 10001;
    private static final int TYPE_FOOTER = 10002;

    private OnItemListener itemListener;

    private List<VideoDraftsModel> drafts = new ArrayList<>();
    /**
     * Selected models in click order. setState empties it, and the activity reads it and changes
     * it directly through getSelectItem.
     */
    private List<VideoDraftsModel> selectedItems = new ArrayList<>();
    private boolean editMode;

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * reach this adapter.
     */
    public void setData(List<VideoDraftsModel> datas) {
        this.drafts.clear();
        this.drafts.addAll(datas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drafts_header, parent, false);
            return new HeaderAndFooterViewHolder(view);
        }
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drafts_footer, parent, false);
            return new HeaderAndFooterViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drafts, parent, false);
        return new DraftsViewHoldel(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DraftsViewHoldel) {
            DraftsViewHoldel drafts = (DraftsViewHoldel) holder;
            // Offsets by one for the header. Header and footer holders are a different class and
            // bind nothing.
            VideoDraftsModel videoDraftsModel = this.drafts.get(position - 1);
            if (null == videoDraftsModel) return;

            if (!TextUtils.isEmpty(videoDraftsModel.getSaveTime())) {
                // The save time is stored as a numeric string and parsed as a long before
                // formatting; an empty string skips the time label.
                String date = TimeUtil.converTime(Long.parseLong(videoDraftsModel.getSaveTime()));
                if (!TextUtils.isEmpty(date)) {
                    drafts.timeTv.setText(date);
                }
            }

            if (!TextUtils.isEmpty(videoDraftsModel.getVideoCover())) {
                ImageUtils.getInstance().loadAngleImage(drafts.coverIv, new File(videoDraftsModel.getVideoCover()), 0);
            }
            // The marker shows only in edit mode, and its image comes from the model's isSelet
            // flag, so select-all rebinds draw correctly.
            if (editMode) {
                drafts.stateIv.setVisibility(View.VISIBLE);
                if (videoDraftsModel.isSelet) {
                    drafts.stateIv.setImageResource(R.drawable.icon_video_select);
                } else {
                    drafts.stateIv.setImageResource(R.drawable.icon_video_unselect);
                }
            } else {
                drafts.stateIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always two more than the draft count, so an empty list still shows the header and the
        // footer.
        return drafts.size() + 2; // header + items + footer
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == drafts.size() + 1) {
            return TYPE_FOOTER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
    }

    public static class HeaderAndFooterViewHolder extends RecyclerView.ViewHolder {

        public HeaderAndFooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @NBSInstrumented
    public class DraftsViewHoldel extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView timeTv;
        public ImageView coverIv, stateIv;

        public DraftsViewHoldel(@NonNull View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.tv_time);
            coverIv = itemView.findViewById(R.id.iv_video_cover);
            itemView.findViewById(R.id.rl_item_drafts).setOnClickListener(this);
            stateIv = itemView.findViewById(R.id.iv_select_state);
            stateIv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (v.getId() == R.id.iv_select_state) {
                onSelectStateClick(v);
            } else if (v.getId() == R.id.rl_item_drafts) {
                // In edit mode a cell click does nothing, so only the marker changes selection.
                if (editMode) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (itemListener != null) {
                    // Subtracts the header so the listener gets a draft index.
                    itemListener.onItemClick(getBindingAdapterPosition() - 1);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        /**
         * Flips the draft's isSelet flag, adds it to or removes it from selectedItems, and swaps
         * the clicked marker image directly without a rebind. The listener is then told whether
         * every draft is selected, e.g. 3 of 3 gives true and 2 of 3 gives false.
         */
        private void onSelectStateClick(View v) {
            int index = getBindingAdapterPosition() - 1;
            VideoDraftsModel videoDraftsModel = drafts.get(index);
            videoDraftsModel.isSelet = !videoDraftsModel.isSelet;
            if (videoDraftsModel.isSelet) {
                // A model already in the list returns here, before the image change and the
                // listener call.
                if (selectedItems.contains(videoDraftsModel)) return;
                selectedItems.add(videoDraftsModel);
                ((ImageView) v).setImageResource(R.drawable.icon_video_select);
            } else {
                if (selectedItems.contains(videoDraftsModel)) {
                    selectedItems.remove(videoDraftsModel);
                }
                ((ImageView) v).setImageResource(R.drawable.icon_video_unselect);
            }
            if (itemListener != null) {
                itemListener.onSelectChange(index, selectedItems.size() == drafts.size());
            }
        }
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    private boolean isFooterPosition(int position) {
        return position == drafts.size() + 1;
    }

    /**
     * Any mode switch clears the selection and rebinds all cells so the markers appear or
     * disappear.
     */
    public void setState(boolean state) {
        this.editMode = state;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public List<VideoDraftsModel> getSelectItem() {
        return selectedItems;
    }

    /**
     * Removes by model equality and only from this adapter's list; the selection list stays as it
     * is.
     */
    public void deleteData(List<VideoDraftsModel> datas) {
        this.drafts.removeAll(datas);
        notifyDataSetChanged();
    }

    public interface OnItemListener {

        void onItemClick(int position);

        void onSelectChange(int position, boolean isChecked);

    }

    public void setOnItemListener(OnItemListener itemListener) {
        this.itemListener = itemListener;
    }

}

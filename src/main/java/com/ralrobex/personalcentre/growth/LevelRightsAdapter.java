/*
 * Shows level rights as a RecyclerView of icon-and-name rows, one row per EquityLevel. setData
 * swaps the list and rebinds every row. rangeRefreshData also swaps the whole list but signals a
 * change only for count rows starting at start. Rows outside that range keep their old content
 * until they are rebound, and because no insertion or removal is signalled, the list size has to
 * stay the same.
 */
package com.ralrobex.personalcentre.growth;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.entity.response.GrowthLevelInfo;
import com.ralrobex.personalcentre.R;

import java.util.ArrayList;
import java.util.List;

public class LevelRightsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter-owned copy that both setData and rangeRefreshData clear and refill.
     */
    private final List<GrowthLevelInfo.EquityLevel> rights = new ArrayList<>();
    private final Context context;

    public LevelRightsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GrowthLevelInfo.EquityLevel> data) {
        rights.clear();
        rights.addAll(data);
        notifyDataSetChanged();
    }

    public void rangeRefreshData(int start, int count , List<GrowthLevelInfo.EquityLevel> data){
        rights.clear();
        rights.addAll(data);
        notifyItemRangeChanged(start,count);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_level_rights, parent, false);
        return new RightsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always builds a RightsViewHolder, so this check always passes.
        if (holder instanceof RightsViewHolder) {
            RightsViewHolder rightsViewHolder = (RightsViewHolder) holder;
            GrowthLevelInfo.EquityLevel rightItem = rights.get(position);
            rightsViewHolder
                    .loadIcon(rightItem.getIconImage())
                    .setDesc(rightItem.getEquityName());
        }
    }

    @Override
    public int getItemCount() {
        return rights.size();
    }

    private static class RightsViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView descView;

        public RightsViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            iconView = itemView.findViewById(R.id.iv_rights_img);
            descView = itemView.findViewById(R.id.iv_rights_desc);
        }

        public RightsViewHolder loadIcon(String url) {
            // Hands the icon URL to ImageUtils, with ic_level_right_0 passed as the default
            // drawable.
            ImageUtils.getInstance().loadAngleImage(iconView, url, R.drawable.ic_level_right_0);
            return this;
        }

        public RightsViewHolder setDesc(String desc) {
            // A null or empty name shows as blank text.
            descView.setText(TextUtils.isEmpty(desc) ? "" : desc);
            return this;
        }
    }
}

/*
 * Drives a RecyclerView from ItemLayoutManager objects that subclasses supply through
 * layoutManagerAtPosition. Each manager's layout resource id doubles as the view type, so
 * onCreateViewHolder just inflates that layout into a plain holder. Binding lets the manager set
 * up a holder once per holder change, then calls prepareItem. After that it calls bindItem with
 * the item that the manager's ItemIndex selects from its section, provided the section yields one.
 */
package com.ralrobex.component.comp.layoutmanager;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.component.R;
import com.ralrobex.entity.custom.item.ItemBean;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Remembers, per manager, the holder it last set up; the weak keys let managers that are no
     * longer referenced drop out of the map.
     */
    private final Map<ItemLayoutManager, RecyclerView.ViewHolder> createdHolders = new WeakHashMap<>();

    protected abstract ItemLayoutManager layoutManagerAtPosition(int position);

    @Override
    public final int getItemViewType(int position) {
        try {
            ItemLayoutManager itemLayoutManager = layoutManagerAtPosition(position);
            if (itemLayoutManager != null) {
                return itemLayoutManager.getItemViewType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing manager, or an exception while resolving it, falls back to the placeholder
        // layout, which onCreateViewHolder then inflates like any other.
        return R.layout.jsyd_item_layout_placeholder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ItemLayoutManager itemLayoutManager = layoutManagerAtPosition(position);
        // Without a manager the holder is left as it was, with nothing prepared or bound.
        if (itemLayoutManager == null) {
            return;
        }
        // Keyed by manager, so a manager's onCreateViewHolder runs whenever it is bound to a
        // holder other than the one it last set up (a new holder for a seen position, a recycled
        // holder from another manager), and not again when its own holder comes back. An
        // exception there is logged and binding continues.
        if (createdHolders.get(itemLayoutManager) != holder) {
            createdHolders.put(itemLayoutManager, holder);
            try {
                itemLayoutManager.onCreateViewHolder(this, holder.itemView);
            } catch (Exception e) {
                Log.e("onCreateViewHolder异常", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
        }
        itemLayoutManager.prepareItem(holder.itemView, position);
        ItemBean itemBean = getItemBean(itemLayoutManager, position);
        if (itemBean != null) {
            itemLayoutManager.bindItem(holder.itemView, position, itemBean);
        }
    }

    private ItemBean getItemBean(ItemLayoutManager itemLayoutManager, int position) {
        // Returns null when the manager has no index or section, and onBindViewHolder then skips
        // bindItem.
        if (itemLayoutManager == null || itemLayoutManager.index == null || itemLayoutManager.getSection() == null) {
            return null;
        }
        return itemLayoutManager.getSection().getItemData(itemLayoutManager.index.getPositionInSection(position));
    }
}

/*
 * Binds a list of ShareItemBean entries into item_share_layout rows, each with an icon and a name,
 * and reports a tapped row to one listener as that item's ShareTarget. The listener is read at tap
 * time, so it can be set before or after the rows are bound.
 */
package com.ralrobex.share.adapter;

import android.content.Context;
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
import com.ralrobex.share.R;
import com.ralrobex.share.api.bean.ShareItemBean;
import com.ralrobex.share.api.constant.ShareTarget;

import java.util.List;

/**
 ** Description: 分享的列表适配器
 */
@NBSInstrumented
public class ShareUiAdapter extends RecyclerView.Adapter<ShareUiAdapter.ShareViewHolder> {

    private Context context;
    /**
     * Kept by reference as passed in; it must be non-null because getItemCount calls size() on it.
     */
    private List<ShareItemBean> items;
    private ShareItemClickListener clickListener;


    public ShareUiAdapter(Context context,List<ShareItemBean> items) {
        this.context = context;
        this.items = items;
    }

    /***
     *  set in from external
     * @param clickListeners  external callback
     */
    public void setOnShareItemClick(ShareItemClickListener clickListeners) {
        // Replaces any earlier listener; passing null makes taps only reach the instrumentation
        // hooks.
        this.clickListener = clickListeners;
    }


    @NonNull
    @Override
    public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_layout, parent, false);
        return new ShareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareViewHolder holder, int position) {
        ShareItemBean item = items.get(position);
        // A null entry returns early, leaving the holder's icon, name and click listener as they
        // were from its last binding.
        if (item == null) {
            return;
        }
        // getItemIcon is used as a drawable resource id.
        holder.iconView.setImageResource(item.getItemIcon());
        // A null or empty name is shown as an empty string.
        holder.nameView.setText(TextUtils.isEmpty(item.getItemName()) ? "" : item.getItemName());
        holder.itemView.setOnClickListener(v->{
            dispatchItemClick(item,v);
        });
    }

    /**
     *  callback interface function implement
     * @param item
     */
    private void dispatchItemClick(ShareItemBean item,View v) {
        // The tap is wrapped in NBS click enter and exit hooks; the exit hook runs whether or not
        // a listener is set.
        NBSActionInstrumentation.onClickEventEnter(v);
        if(clickListener != null){
            clickListener.onShareItemClick(item.getShareType());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /***
     * @InnerClass ShareViewHolder
     * @desc   holder the item view findViewById
     */
    public class ShareViewHolder extends RecyclerView.ViewHolder{

        private ImageView iconView;
        private TextView nameView;

        public ShareViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every rebind.
            iconView = itemView.findViewById(R.id.share_item_icon);
            nameView = itemView.findViewById(R.id.share_item_name);
        }
    }

    /**
     * @Description: call back when listener the click event
     */
    public interface ShareItemClickListener {
        /**
         * Called with the ShareTarget of the tapped row.
         */
        void onShareItemClick(ShareTarget flag);
    }
}

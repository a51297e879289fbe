/*
 * Binds interest tags into grid cells that show a name, a rounded image and a check box, and
 * toggles a tag's chosen state when its cell is tapped. A tap writes the new state to three
 * places: the check icon, the icon's view tag, and the bean itself. It then reports the tag id and
 * the new state to the listener. The list given to the constructor is kept by reference, and
 * setDataList refills it in place instead of replacing it.
 */
package com.ralrobex.login.interesttag.adapter;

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
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.entity.custom.interest.InterestTagBean;
import com.ralrobex.login.R;

import java.util.List;

@NBSInstrumented
public class InterestTagAdapter extends RecyclerView.Adapter {
    private List<InterestTagBean> dataList;
    private Context context;

    public InterestTagAdapter(Context context, List<InterestTagBean> list) {
        this.dataList = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_interest, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (dataList == null) {
            return;
        }
        InterestTagBean bean = dataList.get(i);
        if (bean == null) {
            return;
        }
        ItemHolder holder = (ItemHolder) viewHolder;
        // The RecyclerView will not reuse this holder for another position, so its click listener
        // and check state stay tied to this bean.
        holder.setIsRecyclable(false);
        String name = bean.getName();
        // An empty or null name leaves whatever text the layout already shows.
        if (!TextUtils.isEmpty(name)) {
            holder.nameText.setText(name);
        }
        String pic = bean.getPic();
        ImageUtils.getInstance().loadAngleImage(holder.picImage, pic, R.drawable.rmrb_placeholder_default, 8);
        int chosen = bean.getChoose(); // choose : 1  选中, 0  否
        if (chosen == 1) {
            holder.checkImage.setImageResource(R.mipmap.ic_check_box_true);
        } else {
            holder.checkImage.setImageResource(R.mipmap.ic_check_box_false);
        }
        // The view tag holds the current state as an Integer, so the click handler reads the live
        // state and not the value captured at bind time.
        holder.checkImage.setTag(chosen);
        holder.itemView.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            // Tapping a chosen cell clears it and reports false; tapping an unchosen cell sets it
            // and reports true. For example, a tag with choose 0 becomes 1, and the activity adds
            // its id.
            if ((int) holder.checkImage.getTag() == 1) { // choosed
                holder.checkImage.setImageResource(R.mipmap.ic_check_box_false);
                holder.checkImage.setTag(0);
                bean.setChoose(0);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean.getId(), false);
                }
            } else { // choice
                holder.checkImage.setImageResource(R.mipmap.ic_check_box_true);
                holder.checkImage.setTag(1);
                bean.setChoose(1);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean.getId(), true);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Clears and refills the constructor's list, so a caller holding that list sees the new items.
     * Passing that same list here empties it before the copy, and a null argument throws after the
     * clear.
     */
    public void setDataList(List<InterestTagBean> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private ImageView picImage;
        private ImageView checkImage;

        public ItemHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.interest_name);
            picImage = itemView.findViewById(R.id.interest_img);
            checkImage = itemView.findViewById(R.id.select_img);
        }
    }

    /**
     * Optional; when it is null, taps still toggle the cell and the bean but report nothing.
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int id, boolean chose);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}

/*
 * Binds interaction option rows: each row shows a name and an icon that switches between two
 * drawable resources by selection state, and taps on the icon reach the base adapter as child
 * clicks.
 */
package com.zallemex.cn.commonlive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallemex.cn.commonlive.R;

import java.io.Serializable;
import java.util.List;

/**
 * Description :直播间 互动
 */
public class AnchorLiveInteractionAdapter extends BaseQuickAdapter<AnchorLiveInteractionAdapter.ItemData, BaseViewHolder> {

    /**
     * Set only by the Context constructor and not read in convert.
     */
    private Context mContext;

    public AnchorLiveInteractionAdapter(int layoutResId, List<ItemData> data) {
        super(layoutResId, data);
    }

    public AnchorLiveInteractionAdapter(List<ItemData> data) {
        super(data);
    }

    public AnchorLiveInteractionAdapter(int layoutResId, Context mContext) {
        super(layoutResId);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemData data) {
        TextView tv_name = holder.getView(R.id.tv_name);
        // Null or empty names show as empty text.
        tv_name.setText(TextUtils.isEmpty(data.getName())?"":data.getName());
        ImageView ib_select = holder.getView(R.id.ib_select);
        ib_select.setImageResource(data.getDisplay());

        // Registers ib_select so the adapter's child-click listener receives taps on the icon.
        holder.addOnClickListener(R.id.ib_select);

    }

    public static class ItemData implements Serializable{

        private int resId;
        /**
         * selected is the drawable shown while isSelect is true; resId is the one shown otherwise.
         */
        private int selected;
        private String name;
        private boolean isSelect;
        public int getResId() {return resId;}
        public void setResId(int resId) {this.resId=resId;}

        public ItemData(int resId, int selected, String name, boolean isSelect) {
            this.resId = resId;
            this.selected = selected;
            this.name = name;
            this.isSelect = isSelect;
        }

        public int getSelected() {return selected;}

        public void setSelected(int selected) {this.selected=selected;}

        public String getName() {return name;}

        public void setName(String name) {this.name=name;}

        public boolean isSelect() {return isSelect;}

        public void setSelect(boolean select) {isSelect=select;}

        /**
         * With resId A and selected B, setting isSelect to true and rebinding the row changes the
         * icon from A to B.
         */
        public int getDisplay() {
         return   isSelect ? selected : resId;
        }
    }
}

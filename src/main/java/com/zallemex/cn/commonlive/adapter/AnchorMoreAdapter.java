/*
 * Binds the room's "more" menu items: each item's name fills the text view and its drawable
 * resource id fills the image view.
 */
package com.zallemex.cn.commonlive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallemex.cn.commonlive.R;
import com.ralrobex.entity.base.BaseBean;

import java.util.List;

/**
 * Description :直播间 更多
 */
public class AnchorMoreAdapter extends BaseQuickAdapter<AnchorMoreAdapter.ItemData, BaseViewHolder> {
    /**
     * Hides the base adapter's own mContext; only the Context constructor sets this field, yet
     * convert reads it, so adapters built with the other two constructors have no context here.
     */
    private Context mContext;

    public AnchorMoreAdapter(int layoutResId, List<ItemData> data) {
        super(layoutResId, data);
    }

    public AnchorMoreAdapter(List<ItemData> data) {
        super(data);
    }

    public AnchorMoreAdapter(int layoutResId, Context mContext) {
        super(layoutResId);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemData data) {
        TextView tv_text = holder.getView(R.id.tv_text);
        ImageView iv_content = holder.getView(R.id.iv_content);
        tv_text.setText(TextUtils.isEmpty(data.getName())?"":data.getName());
        iv_content.setImageDrawable(mContext.getDrawable(data.getResId()));

    }

    /**
     * Clears only this class's context reference; any row bound afterwards has no context to load
     * its drawable from.
     */
    public void onDestroy() {
        if(mContext != null){
            mContext = null;
        }
    }

    public static class ItemData extends BaseBean {


        private String name;
        private int resId;
        public String getName() {return name;}
        public void setName(String name) {this.name=name;}

        /**
         * Holds a display name and a drawable resource id; a change through the setters appears
         * only when the row is rebound.
         */
        public ItemData(String name, int resId) {
            this.name = name;
            this.resId = resId;
        }

        public int getResId() {return resId;}

        public void setResId(int resId) {this.resId=resId;}
    }
}

/*
 * Binds the rows of the room's mic-link list. Each ItemData wraps a connected-user bean whose
 * image URL and creator name fill the avatar and name, plus an icon that switches between two
 * drawables by selection state. Taps on the icon are registered as child clicks for the base
 * adapter's listener.
 */
package com.zallemex.cn.commonlive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallemex.cn.commonlive.R;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.room.ListOfConnectedWheatBean;

import java.util.List;

/**
 * Description :直播间 连麦列表
 */
public class AnchorLiveLianMaiAdapter extends BaseQuickAdapter<AnchorLiveLianMaiAdapter.ItemData, BaseViewHolder> {

    /**
     * Set only by the Context constructor; convert does not read it.
     */
    private Context mContext;

    public AnchorLiveLianMaiAdapter(int layoutResId, List<ItemData> data) {
        super(layoutResId, data);
    }

    public AnchorLiveLianMaiAdapter(List<ItemData> data) {
        super(data);
    }

    public AnchorLiveLianMaiAdapter(int layoutResId, Context mContext) {
        super(layoutResId);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemData data) {
        RoundImageView mRoundImageView = holder.getView(R.id.roundImageView);
        // convert reads lianMaiListBean without a null check, so every item needs a non-null bean;
        // the avatar is loaded as a circle from its URL, with default_head_portrait passed along.
        ImageUtils.getInstance().loadImageCircle(mRoundImageView, data.getLianMaiListBean().getImageUrl(),R.mipmap.default_head_portrait);
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(TextUtils.isEmpty(data.getLianMaiListBean().getCreatorName())?"":data.getLianMaiListBean().getCreatorName());
         ImageView ib_select = holder.getView(R.id.ib_select);
        ib_select.setImageResource(data.getDisplay());

        // Registers ib_select so taps on the icon reach the base adapter's child-click listener.
        holder.addOnClickListener(R.id.ib_select);
    }

    public static class ItemData extends BaseBean {


        /**
         * resId and selected are fixed by the constructor; only isSelect and the bean have
         * setters.
         */
        private int resId;
        private int selected;
        private ListOfConnectedWheatBean.ListBean lianMaiListBean;
        private boolean isSelect;
        public int getResId() {return resId;}

        public ItemData(int resId, int selected, ListOfConnectedWheatBean.ListBean lianMaiListBean, boolean isSelect) {
            this.resId = resId;
            this.selected = selected;
            this.isSelect = isSelect;
            this.lianMaiListBean = lianMaiListBean;
        }

        public ListOfConnectedWheatBean.ListBean getLianMaiListBean() {return lianMaiListBean;}

        public void setLianMaiListBean(ListOfConnectedWheatBean.ListBean lianMaiListBean) {
            this.lianMaiListBean=lianMaiListBean;}

        public boolean isSelect() {return isSelect;}

        public void setSelect(boolean select) {isSelect=select;}

        /**
         * Example: with resId A and selected B, isSelect true yields B and false yields A.
         */
        public int getDisplay() {
         return   isSelect ? selected : resId;
        }
    }
}

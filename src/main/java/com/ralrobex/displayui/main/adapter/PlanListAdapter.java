/*
 * Binds each planned broadcast into a list row: its title, a start-time label and a selection
 * look. Only the row at adapter position 0 gets the highlighted colors for the name and play texts
 * and a selected selector image; every other row gets the grey colors and an unselected image.
 */
package com.ralrobex.displayui.main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.displayui.R;
import com.ralrobex.entity.custom.room.ToBeBroadcastLiveListBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.string.StrUtils;

public class PlanListAdapter extends BaseQuickAdapter<ToBeBroadcastLiveListBean, BaseViewHolder> {
    public PlanListAdapter() {
        super(R.layout.item_planlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToBeBroadcastLiveListBean itemBean) {
        ConstraintLayout clItem = helper.getView(R.id.cl_item);
        helper.setText(R.id.tv_name, StrUtils.getStringValue(itemBean.getTitle()));
        ImageView selectorImage = helper.getView(R.id.img_selector);
        // Uses the position at bind time, so the highlight goes to whichever item is first when
        // the row is bound.
        boolean selector = helper.getBindingAdapterPosition() == 0;
        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, selector? R.color.color_FE4B05:R.color.color_333333));
        helper.setTextColor(R.id.tv_play, ContextCompat.getColor(mContext, selector? R.color.color_FE4B05:R.color.color_999999));
        selectorImage.setSelected(selector);
        // With no start time, the start-time text is cleared.
        if (!TextUtils.isEmpty(itemBean.getPlanStartTime())) {
            // The start time is reformatted by TimeUtil.transFormTime4 and shown after a fixed
            // label.
            helper.setText(R.id.tv_start_time, "开始时间：" + TimeUtil.transFormTime4(itemBean.getPlanStartTime()));
        } else {
            helper.setText(R.id.tv_start_time, "");
        }
    }
}

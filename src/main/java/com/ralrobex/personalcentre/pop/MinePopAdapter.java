package com.ralrobex.personalcentre.pop;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.entity.custom.MinePopBean;
import com.ralrobex.personalcentre.R;

import java.util.List;

/**
 * Rows of the "more" popup on the Mine tab: icon and title; the last row (isend) has no divider.
 */
public class MinePopAdapter extends BaseQuickAdapter<MinePopBean, BaseViewHolder> {

    public MinePopAdapter(List<MinePopBean> data) {
        super(R.layout.item_mine_pop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MinePopBean item) {
        helper.setText(R.id.tv_mine_pop_title, item.getTile());
        helper.setImageResource(R.id.iv_mine_pop_icon, item.getIcon());
        helper.getView(R.id.v_mine_pop_line).setVisibility(item.getIsend() ? View.GONE : View.VISIBLE);
    }
}

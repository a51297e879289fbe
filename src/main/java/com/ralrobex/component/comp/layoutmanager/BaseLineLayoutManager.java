/*
 * Renders a single-span line with a text hint. prepareItem finds the title TextView and caches it
 * in a field, and bindItem writes the bean's line hint into it, so prepareItem must run before
 * bindItem, as BaseAdapter does.
 */
package com.ralrobex.component.comp.layoutmanager;

import android.view.View;
import android.widget.TextView;

import com.ralrobex.component.R;
import com.ralrobex.entity.custom.BaseLineBean;
import com.ralrobex.kittools.views.TextViewUtils;

public class BaseLineLayoutManager extends ItemLayoutManager<BaseLineBean> {
    private static final String logTag = BaseLineLayoutManager.class.getSimpleName();
    private TextView titleView;

    @Override
    public int getItemViewType() {
        return R.layout.item_base_line;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        titleView = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void bindItem(View itemView, int position, BaseLineBean itemBean) {
        if (itemBean == null) {
            return;
        }
        TextViewUtils.setText(titleView, itemBean.getLineHint());
    }

    @Override
    public int getItemSpan() {
        return 1;
    }
}

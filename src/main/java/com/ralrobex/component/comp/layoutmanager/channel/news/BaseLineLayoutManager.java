/*
 * Shows a single line of hint text from a BaseLineBean as a one-span list row; prepareItem caches
 * the title TextView that bindItem then fills.
 */
package com.ralrobex.component.comp.layoutmanager.channel.news;

import android.view.View;
import android.widget.TextView;

import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.BaseLineBean;
import com.ralrobex.kittools.views.TextViewUtils;

public class BaseLineLayoutManager extends ItemLayoutManager<BaseLineBean> {
    private static final String TAG = "BaseLineLayoutManager";

    private TextView titleView;

    @Override
    public int getItemViewType() {
        return R.layout.item_base_line;
    }

    @Override
    public void prepareItem(View itemView, int itemPosition) {
        titleView = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void bindItem(View itemView, int itemPosition, BaseLineBean mData) {

        if (mData == null) {
            return;
        }
        // A null bean returns early and leaves the previous text in place; otherwise the line hint
        // is written through TextViewUtils.
        TextViewUtils.setText(titleView,mData.getLineHint());
    }

    @Override
    public int getItemSpan() {
        return 1;
    }
}

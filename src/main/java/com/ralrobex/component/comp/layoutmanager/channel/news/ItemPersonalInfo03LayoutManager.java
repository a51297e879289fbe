/*
 * Supplies the layout for a third personal-info list item. Its bind only logs the position of a
 * non-null item and changes no views.
 */
package com.ralrobex.component.comp.layoutmanager.channel.news;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.entity.custom.comp.MinePageBean;

public class ItemPersonalInfo03LayoutManager extends ItemContainerManager<MinePageBean> {
    private static final String TAG = "ItemPersonalInfo03LayoutManager";

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_item_layout_personal_info_03;
    }

    @Override
    public void prepareItem(View itemView, int position) {
    }

    @Override
    public void bindItem(View itemView, int position, MinePageBean item) {
        // A null item ends binding before anything is logged.
        if (item == null) {
            return;
        }
        Logger.t(TAG).d("bindItem position:" + position);
    }
}

/*
 * Supplies the layout for a second personal-info list item. Binding ignores a null item; otherwise
 * it logs the position and keeps the bean in a field.
 */
package com.ralrobex.component.comp.layoutmanager.channel.news;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.entity.custom.comp.MinePageBean;

public class ItemPersonalInfo02LayoutManager extends ItemContainerManager<MinePageBean> {
    private static final String TAG = "ItemPersonalInfo02LayoutManager";
    private MinePageBean pageBean;

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_item_layout_personal_info_02;
    }

    @Override
    public void prepareItem(View itemView, int position) {
    }

    @Override
    public void bindItem(View itemView, int position, MinePageBean item) {
        if (item == null) {
            return;
        }
        Logger.t(TAG).d("bindItem position:" + position);
        // Each bind replaces the stored bean, so only the most recently bound item is kept.
        pageBean = item;
    }
}

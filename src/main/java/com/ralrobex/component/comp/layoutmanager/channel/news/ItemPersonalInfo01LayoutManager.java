/*
 * Supplies the layout for a personal-info list item and, when the item view is prepared, looks up
 * the head image, the user name text and the user layout container and keeps them in fields.
 * Binding a MinePageBean writes nothing into these views.
 */
package com.ralrobex.component.comp.layoutmanager.channel.news;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.entity.custom.comp.MinePageBean;
import com.calnolor.wheat.ability.tools.ViewUtils;

public class ItemPersonalInfo01LayoutManager extends ItemContainerManager<MinePageBean> {
    private static final String TAG = "ItemPersonalInfo01LayoutManager";
    /**
     * Filled by prepareItem from the item view; each stays null until prepareItem has run.
     */
    private SimpleDraweeView headImage;
    private TextView nameText;
    private View userLayout;

    @Override
    public int getItemViewType() {
        // The layout resource id is returned as this item's view type.
        return R.layout.jsyd_item_layout_personal_info_01;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        headImage = ViewUtils.findViewById(itemView, R.id.user_head_image);
        nameText = ViewUtils.findViewById(itemView, R.id.tv_user_name);
        userLayout = ViewUtils.findViewById(itemView, R.id.rl_user_layout);
    }

    @Override
    public void bindItem(View itemView, int position, MinePageBean item) {

    }
}

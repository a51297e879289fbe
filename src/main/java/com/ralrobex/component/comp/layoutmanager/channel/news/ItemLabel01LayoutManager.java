/*
 * Shows a section label row with a title and a "more" subtitle from a Label01Bean, and opens the
 * label's page on tap. Unlike the other managers it keeps no view fields, so prepareItem does
 * nothing and bindItem looks its views up on every bind.
 */
package com.ralrobex.component.comp.layoutmanager.channel.news;

import android.view.View;
import android.widget.TextView;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.label.Label01Bean;
import com.ralrobex.kittools.views.TextViewUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

public class ItemLabel01LayoutManager extends ItemLayoutManager<Label01Bean> {
    private static final String TAG = "ItemLabel01LayoutManager";

    @Override
    public int getItemViewType() {
        return R.layout.item_label_01;
    }

    @Override
    public void prepareItem(View itemView, int itemPosition) {

    }

    /**
     * label is final because the click listener captures it.
     */
    @Override
    public void bindItem(View itemView, int itemPosition, final Label01Bean label) {

        // A null label returns before the views or listener are touched.
        if (label == null) {
            return;
        }

        // Views are found at bind time, so nothing on the instance carries over between items.
        TextView titleView = ViewUtils.findViewById(itemView, R.id.tv_title);
        TextView moreView = ViewUtils.findViewById(itemView, R.id.tv_more);

        TextViewUtils.setText(titleView, label.getName());
        TextViewUtils.setText(moreView, label.getSubTitle());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProcessUtils.processPage(label);
            }
        });
    }

    @Override
    public int getItemSpan() {
        return 1;
    }
}

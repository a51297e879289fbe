/*
 * Binds district lookup results to list rows, each with a location title and a fuller address
 * line. The text and the visibility of the address line depend on whether the item is a city-level
 * entry or a district.
 */
package com.ralrobex.location;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.entity.response.GdDistrictBean;
import com.ralrobex.kittools.views.TextViewUtils;

public class AddressAdapter extends BaseQuickAdapter<GdDistrictBean, BaseViewHolder> {

    public AddressAdapter() {
        super(R.layout.adress_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GdDistrictBean item) {
        TextView location = helper.getView(R.id.location);
        TextView address = helper.getView(R.id.adress);
        // City entries use the parent name as the title. The address line is the province plus the
        // parent name, but it is the parent name alone when the province is empty or equals it.
        // For example, province "P" and city "C" give "PC", while "C" and "C" give just "C".
        if (item.isAloneCity()) {
            TextViewUtils.setText(location, item.getParentName());
            address.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getProvince())) {
                TextViewUtils.setText(address, item.getParentName());
            } else {
                if (item.getProvince().equals(item.getParentName())) {
                    TextViewUtils.setText(address, item.getParentName());
                } else {
                    TextViewUtils.setText(address, item.getProvince() + item.getParentName());
                }
            }
        } else {
            TextViewUtils.setText(location, item.getName());
            // For districts the title is the district name and the address joins parent and
            // district names, e.g. "C" and "D" give "CD". The address line is hidden only when
            // that joined text is empty.
            String allAddress = item.getParentName() + item.getName();
            TextViewUtils.setText(address, allAddress);
            if (TextUtils.isEmpty(allAddress)) {
                address.setVisibility(View.GONE);
            } else {
                address.setVisibility(View.VISIBLE);
            }
        }
    }


}

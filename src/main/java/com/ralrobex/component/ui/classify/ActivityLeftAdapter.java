/*
 * Binds each category bean to a row of the left-hand list. The bean's isCheck flag sets the text's
 * selected state, a leading marker drawable, the row background and a selection icon.
 */
package com.ralrobex.component.ui.classify;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.component.R;
import com.ralrobex.entity.custom.eventbean.ClassifyDialogBean;
import com.ralrobex.kittools.views.TextViewUtils;

public class ActivityLeftAdapter extends BaseQuickAdapter<ClassifyDialogBean, BaseViewHolder> {

    public ActivityLeftAdapter() {
        super(R.layout.item_select_activity_left);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyDialogBean item) {
        TextView tvSubjectName = helper.getView(R.id.tv_text);
        TextViewUtils.setText(tvSubjectName, item.name);
        tvSubjectName.setSelected(item.isCheck);
        // Resource id 0 removes the drawable, so only the checked row shows the leading line
        // marker.
        tvSubjectName.setCompoundDrawablesWithIntrinsicBounds(item.isCheck ? R.drawable.ic_left_v_line : 0, 0, 0, 0);
        // Checked and unchecked rows take different background color resources, so the active
        // category stands out.
        helper.itemView.setBackgroundColor(mContext.getColor(item.isCheck ? R.color.color_ffffff : R.color.color_F9F9F9));
        ImageView isSelect = helper.getView(R.id.item_select);
        isSelect.setSelected(item.isCheck);
    }
}

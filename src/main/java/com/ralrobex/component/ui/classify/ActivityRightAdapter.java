/*
 * Shows the child options of the chosen category, with each child's isCheck flag driving its
 * text's selected state.
 */
package com.ralrobex.component.ui.classify;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.component.R;
import com.ralrobex.entity.custom.eventbean.ClassifyDialogBean;
import com.ralrobex.kittools.views.TextViewUtils;

import java.util.List;

public class ActivityRightAdapter extends BaseQuickAdapter<ClassifyDialogBean.Child, BaseViewHolder> {

    public ActivityRightAdapter() {
        super(R.layout.item_classify_right);
    }

    /**
     * Only clears the flags on the current data and posts no refresh. Callers must notify the
     * adapter afterwards, as the dialog does after setting the new check.
     */
    public void resetData() {
        List<ClassifyDialogBean.Child> data = getData();
        for (ClassifyDialogBean.Child child : data) {
            if (child.isCheck) {
                child.isCheck = false;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyDialogBean.Child item) {
        TextView tvSubjectName = helper.getView(R.id.tv_text);
        TextViewUtils.setText(tvSubjectName, item.name);
        tvSubjectName.setSelected(item.isCheck);
    }
}

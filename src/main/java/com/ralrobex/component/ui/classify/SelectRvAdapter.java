/*
 * Renders each selected category as a single label combining its name and the name of its checked
 * child.
 */
package com.ralrobex.component.ui.classify;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.component.R;
import com.ralrobex.entity.custom.eventbean.ClassifyDialogBean;

public class SelectRvAdapter extends BaseQuickAdapter<ClassifyDialogBean, BaseViewHolder> {

    private static final String PATH_SEPARATOR = "/";

    public SelectRvAdapter() {
        super(R.layout.layout_select_classify_lable);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyDialogBean item) {
        if (item == null) {
            return;
        }
        String titleText = !TextUtils.isEmpty(item.name) ? item.name : "";
        // Only the first checked child is used. For name "A" with checked child "B" the label is
        // "A/B", with no child checked it is "A/", and with no children it is just "A".
        if (item.childList != null && !item.childList.isEmpty()) {
            titleText += PATH_SEPARATOR + item.childList.stream().filter(child -> child.isCheck).findFirst().map(child -> child.name).orElse("");
        }
        helper.setText(R.id.tv_text, titleText);
    }
}

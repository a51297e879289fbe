/*
 * Builds the section's items by hand rather than from parsed data. initData replaces the item list
 * with one SpecialTabBean that carries the component's operate list, and initItemBean does
 * nothing.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseItemSection;
import com.ralrobex.entity.custom.SpecialTabBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.item.ItemBean;

import java.util.List;

public class Title01Section extends BaseItemSection<ItemBean> {
    private static final String logTag = Title01Section.class.getSimpleName();


    public Title01Section(AbsGroup parent, CompBean compBean) {
        super(parent, compBean);
    }

    @Override
    public Class<ItemBean> getDataClazz() {
        return ItemBean.class;
    }

    public void initData() {
        if (mCompBean == null) {
            return;
        }
        SpecialTabBean specialTabBean = new SpecialTabBean();
        specialTabBean.setOperateList(mCompBean.getOperateList());
        // Clearing first keeps the list at exactly one entry however often initData runs; a null
        // component bean leaves the existing items untouched.
        getItems().clear();
        getItems().add(specialTabBean);
    }

    @Override
    public String getLogTag() {
        return logTag;
    }

    @Override
    protected void initItemBean(List<ItemBean> item) {

    }
}

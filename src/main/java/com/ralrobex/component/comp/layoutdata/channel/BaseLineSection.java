/*
 * Item section for a single BaseLineBean that is built without a parent group or real component
 * data.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.BaseItemSection;
import com.ralrobex.entity.custom.BaseLineBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.item.ItemBean;

import java.util.List;

public class BaseLineSection extends BaseItemSection<BaseLineBean> {
    private BaseLineBean lineBean;

    public BaseLineSection(BaseLineBean itemBean) {
        // A null parent group and a fresh CompBean leave the section with no component values of
        // its own, so the given bean is kept in lineBean.
        super(null, new CompBean());
        lineBean = itemBean;
    }

    @Override
    protected void initItemBean(List<ItemBean> itemDataList) {

    }

    @Override
    public Class<BaseLineBean> getDataClazz() {
        return BaseLineBean.class;
    }

    @Override
    public String getLogTag() {
        return "BaseLineSection";
    }
}

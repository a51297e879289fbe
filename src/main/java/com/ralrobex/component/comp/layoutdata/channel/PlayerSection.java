/*
 * Item section typed to ContentBean whose item hook leaves the list of ItemBean entries unchanged,
 * and which reports ContentBean as its data class and a fixed log tag.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseItemSection;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.item.ItemBean;

import java.util.List;

public class PlayerSection extends BaseItemSection<ContentBean> {

    public PlayerSection(AbsGroup parentGroup, CompBean compBean) {
        super(parentGroup, compBean);
    }

    /**
     * The body is empty, so items are left exactly as received.
     */
    @Override
    protected void initItemBean(List<ItemBean> itemDataList) {
    }

    @Override
    public Class getDataClazz() {
        return ContentBean.class;
    }

    @Override
    public String getLogTag() {
        return "PlayerSection";
    }
}

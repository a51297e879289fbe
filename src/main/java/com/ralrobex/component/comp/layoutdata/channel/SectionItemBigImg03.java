/*
 * Item section typed to ContentBean with an empty item hook; it contributes only its data class
 * and log tag to the base section.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseItemSection;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.item.ItemBean;

import java.util.List;

/**
 * Describe：大图新闻
 */
public class SectionItemBigImg03 extends BaseItemSection<ContentBean> {

    public SectionItemBigImg03(AbsGroup parentGroup, CompBean compBean) {
        super(parentGroup, compBean);
    }

    /**
     * There is no per-item setup, so the ItemBean list passes through unchanged.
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
        return "SectionItemBigImg03";
    }
}

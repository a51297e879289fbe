/*
 * Item section typed to ContentBean whose item hook is empty; it supplies a typed data class and a
 * log tag matching its class name.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseItemSection;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.item.ItemBean;

import java.util.List;

public class SectionItemSmallVImgNews extends BaseItemSection<ContentBean> {

    public SectionItemSmallVImgNews(AbsGroup parentGroup, CompBean compBean) {
        super(parentGroup, compBean);
    }

    /**
     * Items in the ItemBean list are left unchanged.
     */
    @Override
    protected void initItemBean(List<ItemBean> itemDataList) {
    }

    @Override
    public Class<ContentBean> getDataClazz() {
        return ContentBean.class;
    }

    @Override
    public String getLogTag() {
        return "SectionItemSmallVImgNews";
    }
}

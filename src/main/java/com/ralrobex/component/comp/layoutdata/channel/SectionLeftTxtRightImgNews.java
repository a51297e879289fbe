/*
 * Item section typed to ContentBean with no per-item setup, reporting ContentBean as its data
 * class.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseItemSection;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.item.ItemBean;

import java.util.List;

/**
 * Describe：左文右图
 */
public class SectionLeftTxtRightImgNews extends BaseItemSection<ContentBean> {

    public SectionLeftTxtRightImgNews(AbsGroup parentGroup, CompBean compBean) {
        super(parentGroup, compBean);
    }
    /**
     * The body is empty, so the ItemBean list is not modified.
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
        // The log tag drops the News suffix of the class name.
        return "SectionLeftTxtRightImg";
    }
}

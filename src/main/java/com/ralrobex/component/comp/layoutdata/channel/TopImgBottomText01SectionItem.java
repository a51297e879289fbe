/*
 * Declares an item section whose data class is ContentBean and whose per-item initialisation does
 * nothing, so nothing here adjusts its items. Its log tag is returned as a fixed string.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseItemSection;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.item.ItemBean;

import java.util.List;

public class TopImgBottomText01SectionItem extends BaseItemSection<ContentBean> {


    public TopImgBottomText01SectionItem(AbsGroup parent, CompBean compBean) {
        super(parent, compBean);
    }

    @Override
    public Class<ContentBean> getDataClazz() {
        return ContentBean.class;
    }

    @Override
    public String getLogTag() {
        return "TopImgBottomText01SectionItem";
    }

    @Override
    protected void initItemBean(List<ItemBean> item) {

    }
}

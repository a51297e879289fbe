/*
 * Programme-list section that binds the item type to CardBean, so reflection in AbsSection creates
 * and casts CardBean items. It uses the inherited copy of the CompBean data list as its originals.
 */
package com.ralrobex.component.comp.layoutdata;

import com.ralrobex.entity.custom.CardBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.section.SectionBean;

/**
 * 程式列表
 */
public class SeparateLoadProgrammeSection extends BaseItemSectionOld<CardBean, SectionBean> {

    /**
     * log
     */
    private static final String TAG = "SeparateLoadProgrammeSection";


    /**
     * 构造器
     * @param parentGroup
     * @param componentBean
     */
    public SeparateLoadProgrammeSection(AbsGroup parentGroup, CompBean componentBean) {
        super(parentGroup, componentBean);
    }

    @Override
    public Class<CardBean> getDataClazz() {
        return CardBean.class;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

}

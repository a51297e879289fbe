/*
 * Section over MinePageBean items that reports its bean class and a log tag, and leaves each item
 * as it is.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.MinePageBean;

/**
 * Describe：个人信息item展示
 */
public class SectionPersonalInfo extends BaseContainerSection<MinePageBean> {

    private static final String TAG = "SectionPersonalInfo";

    public SectionPersonalInfo(AbsGroup parentGroup, CompBean compBean) {
        super(parentGroup, compBean);
    }

    @Override
    public Class<MinePageBean> getDataClazz() {
        return MinePageBean.class;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Left empty, so nothing from mCompBean is copied onto the MinePageBean.
     */
    @Override
    protected void initItemBean(MinePageBean item) {

    }
}

/*
 * Section over DetailPageBean items that only declares its bean class and log tag; its item hook
 * changes nothing.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.DetailPageBean;
import com.ralrobex.entity.custom.comp.CompBean;

public class SectionDetailInfo extends BaseContainerSection<DetailPageBean> {

    private static final String TAG = "SectionDetailInfo";

    public SectionDetailInfo(AbsGroup parentGroup, CompBean compBean) {
        super(parentGroup, compBean);
    }

    @Override
    public Class<DetailPageBean> getDataClazz() {
        return DetailPageBean.class;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Left empty, so each DetailPageBean keeps the values it was created with.
     */
    @Override
    protected void initItemBean(DetailPageBean item) {

    }
}

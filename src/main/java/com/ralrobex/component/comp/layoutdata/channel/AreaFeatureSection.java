/*
 * Section over AggregationBean items that copies the component name onto each item and reports its
 * bean type and log tag.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.AggregationBean;
import com.ralrobex.entity.custom.comp.CompBean;

public class AreaFeatureSection extends BaseContainerSection<AggregationBean> {
    /**
     * This is the same tag string AggregationSection uses, so both sections log under one tag.
     */
    private static final String TAG = "AggregationSection";

    public AreaFeatureSection(AbsGroup parentGroup, CompBean compBean) {
        super(parentGroup, compBean);
    }

    @Override
    protected void initItemBean(AggregationBean item) {
        item.setName(mCompBean.getName());
    }

    @Override
    public Class getDataClazz() {
        return AggregationBean.class;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}

/*
 * Section whose items are AggregationBean instances; it reports that type through getDataClazz and
 * its log tag through getLogTag, and stamps each item with the component's name.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.AggregationBean;
import com.ralrobex.entity.custom.comp.CompBean;

/**
 * Describe：聚集Section
 */
public class AggregationSection extends BaseContainerSection<AggregationBean> {
    private static final String TAG = "AggregationSection";

    public AggregationSection(AbsGroup parentGroup, CompBean compBean) {
        super(parentGroup, compBean);
    }

    @Override
    protected void initItemBean(AggregationBean item) {
        // Only the name is copied from mCompBean, so whatever id the item already holds stays as
        // it is.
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

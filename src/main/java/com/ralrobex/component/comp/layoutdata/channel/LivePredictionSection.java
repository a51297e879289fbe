/*
 * Section over NavigationBeanNews items that sets only the component name on each item.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;

public class LivePredictionSection extends BaseContainerSection<NavigationBeanNews> {
    /**
     * The log tag string is shared with AggregationSection.
     */
    private static final String TAG = "AggregationSection";

    public LivePredictionSection(AbsGroup parentGroup, CompBean compBean) {
        super(parentGroup, compBean);
    }

    @Override
    protected void initItemBean(NavigationBeanNews item) {
        // Unlike the sibling navigation sections, this one does not copy the id; only the name
        // comes from mCompBean.
        item.setName(mCompBean.getName());
    }

    @Override
    public Class getDataClazz() {
        return NavigationBeanNews.class;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}

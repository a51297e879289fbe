/*
 * Section over NavigationBeanNews items that copies the component id and name onto each item.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;

public class ImageSection extends BaseContainerSection<NavigationBeanNews> {
    /**
     * Shares its log tag string with AggregationSection.
     */
    private static final String TAG = "AggregationSection";

    public ImageSection(AbsGroup parentGroup, CompBean compBean) {
        super(parentGroup, compBean);
    }

    @Override
    protected void initItemBean(NavigationBeanNews item) {
        // Each item's id and name are overwritten from mCompBean, which must not be null here.
        item.setId(mCompBean.getId());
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

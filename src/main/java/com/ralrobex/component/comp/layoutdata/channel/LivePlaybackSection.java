/*
 * Section over NavigationBeanNews items; each item takes the id and name of the component bean it
 * belongs to.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;

public class LivePlaybackSection extends BaseContainerSection<NavigationBeanNews> {
    /**
     * The tag string is the same one AggregationSection logs under.
     */
    private static final String TAG = "AggregationSection";

    public LivePlaybackSection(AbsGroup parentGroup, CompBean compBean) {
        super(parentGroup, compBean);
    }

    @Override
    protected void initItemBean(NavigationBeanNews item) {
        // Both setters read from mCompBean without a null check, so a component bean must be
        // present.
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

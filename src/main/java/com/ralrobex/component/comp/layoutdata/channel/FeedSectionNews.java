/*
 * Section over FeedBeanNews items whose item hook does nothing, so items keep whatever values they
 * were built with.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.FeedBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;

/**
 * Describe：新闻feed
 */
public class FeedSectionNews extends BaseContainerSection<FeedBeanNews> {

    public FeedSectionNews(AbsGroup parentGroup, CompBean compBean) {
        super(parentGroup, compBean);
    }

    @Override
    protected void initItemBean(FeedBeanNews item) {
    }

    @Override
    public Class<FeedBeanNews> getDataClazz() {
        return FeedBeanNews.class;
    }

    @Override
    public String getLogTag() {
        // Logs under the same tag string as SectionItemSmallVImgNews rather than its own class
        // name.
        return "SectionItemSmallVImgNews";
    }
}

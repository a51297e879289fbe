/*
 * Section over NavigationBeanNews items that does no per-item setup and reports its bean class and
 * log tag.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;

/**
 * Describe：新闻头部轮播热点语句
 */
public class SectionRotateHotNews extends BaseContainerSection<NavigationBeanNews> {

    public SectionRotateHotNews(AbsGroup parentGroup, CompBean compBean) {
        super(parentGroup, compBean);
    }

    /**
     * The body is empty, so items keep their own values and nothing is copied from the component
     * bean.
     */
    @Override
    protected void initItemBean(NavigationBeanNews item) {
    }

    @Override
    public Class getDataClazz() {
        return NavigationBeanNews.class;
    }

    @Override
    public String getLogTag() {
        return "SectionRotateHotNews";
    }
}

/*
 * Section over NavigationBeanNews items that sets nothing on its items and only reports its bean
 * class and log tag.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;

/**
 * Describe：新闻轮播图
 */
public class SectionItemSliderImgNews extends BaseContainerSection<NavigationBeanNews> {

    public SectionItemSliderImgNews(AbsGroup parentGroup, CompBean compBean) {
        super(parentGroup, compBean);
    }

    /**
     * The body is empty. Unlike several sibling navigation sections, it copies neither id nor name
     * from mCompBean.
     */
    @Override
    protected void initItemBean(NavigationBeanNews item) {
    }

    @Override
    public Class<NavigationBeanNews> getDataClazz() {
        return NavigationBeanNews.class;
    }

    @Override
    public String getLogTag() {
        return "SectionItemSliderImgNews";
    }
}

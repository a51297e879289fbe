/*
 * Section over BannerBeanNews items, built the same way as BannerSection5: each item gets the
 * component's id and name, and the section reports that bean class and its own log tag.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.banner.BannerBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;

/**
 * Describe：新闻轮播图
 */
public class BannerSectionNews extends BaseContainerSection<BannerBeanNews> {
    private static final String TAG = "BannerSectionNews";

    public BannerSectionNews(AbsGroup parentGroup, CompBean compBean) {
        super(parentGroup, compBean);
    }

    @Override
    protected void initItemBean(BannerBeanNews item) {
        // Overwrites the item's id and name with the component's values, without checking for a
        // null component bean.
        item.setId(mCompBean.getId());
        item.setName(mCompBean.getName());
    }

    @Override
    public Class<BannerBeanNews> getDataClazz() {
        return BannerBeanNews.class;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}

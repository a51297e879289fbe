/*
 * Section over BannerBeanNews items that copies the component id and name onto each item and
 * reports the bean class and its log tag.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.banner.BannerBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;

/**
 * Describe：新闻轮播图
 */
public class BannerSection5 extends BaseContainerSection<BannerBeanNews> {
    private static final String TAG = "BannerSection5";

    public BannerSection5(AbsGroup parentGroup, CompBean compBean) {
        super(parentGroup, compBean);
    }

    @Override
    protected void initItemBean(BannerBeanNews item) {
        // Expects mCompBean to be non-null, since both getters are called on it without a check.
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

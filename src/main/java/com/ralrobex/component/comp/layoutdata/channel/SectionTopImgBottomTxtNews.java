/*
 * Section over NavigationBeanNews items that stamps the component id and name onto each item and
 * reports its bean class and log tag.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;

public class SectionTopImgBottomTxtNews extends BaseContainerSection<NavigationBeanNews> {
    /**
     * The tag drops the News suffix of the class name.
     */
    private static final String TAG = "SectionTopImgBottomTxt";

    public SectionTopImgBottomTxtNews(AbsGroup parentGroup, CompBean compBean) {
        super(parentGroup, compBean);
    }

    @Override
    protected void initItemBean(NavigationBeanNews item) {
        // Both values come straight from mCompBean, with no null check.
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

/*
 * Section over BannerWithBgBean items that takes a background image from the component's first
 * operate entry and stamps the component id and name onto each item.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.banner.BannerWithBgBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.OperateBean;
import com.calnolor.wheat.ability.tools.ArrayUtils;

/**
 * Describe：新闻轮播图
 */
public class Banner02Section extends BaseContainerSection<BannerWithBgBean> {
    private static final String TAG = "BannerSectionNews";

    public Banner02Section(AbsGroup parentGroup, CompBean compBean) {
        super(parentGroup, compBean);
    }

    @Override
    protected void initItemBean(BannerWithBgBean item) {
        // Reads entry 0 of the operate list. When the result is null the method returns at once,
        // so the background, id and name are all left unset.
        OperateBean operateBean = ArrayUtils.getListElement(mCompBean.getOperateList(), 0);
        if (operateBean == null) {
            return;
        }
        item.setBgImageUrl(operateBean.getBackgroundImage());
        item.setId(mCompBean.getId());
        item.setName(mCompBean.getName());
    }

    @Override
    public Class<BannerWithBgBean> getDataClazz() {
        return BannerWithBgBean.class;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}

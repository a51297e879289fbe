/*
 * Section base whose items are the CompBean data list itself. parseData copies that list into the
 * originals and hands the originals list to initItemBean for in-place adjustment; the deprecated
 * hooks are final.
 */
package com.ralrobex.component.comp.layoutdata;

import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.ralrobex.entity.custom.section.SectionBean;

import java.util.List;

public abstract class BaseItemSection<T extends ItemBean>
        extends AbsSection<T, SectionBean> {

    public BaseItemSection(AbsGroup parent, CompBean compBean) {
        super(parent, compBean);
    }

    @Override
    protected final void parseData() {
        // There is no null check, so mCompBean must be set; clearing first keeps repeated parses
        // from duplicating items.
        mCompBean.getOriginalItemBeans().clear();
        mCompBean.getOriginalItemBeans().addAll(mCompBean.getDataList());
        initItemBean(mCompBean.getOriginalItemBeans());
    }

    @Deprecated
    protected final void parseData(String res) {

    }

    /**
     * 根据具体业务需要，重新初始化
     * @param itemBean
     */
    protected abstract void initItemBean(List<ItemBean> itemBean);

    @Override
    protected final boolean isDisplayWithoutRequest() {
        return super.isDisplayWithoutRequest();
    }

    /**
     * 局部刷新需要.
     */
    @Override
    public final boolean isRequestPartialData() {
        return super.isRequestPartialData();
    }
}

/*
 * Deprecated item-section base. parseData copies the CompBean data list into its originals, and
 * addItems lets subclasses replace the originals with their own items.
 */
package com.ralrobex.component.comp.layoutdata;

import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.ralrobex.entity.custom.section.SectionBean;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class BaseItemSectionOld<T extends ItemBean, F extends SectionBean> extends
        AbsSection<T, F> {

    public BaseItemSectionOld(AbsGroup parent, String compType, String compStyle) {
        super(parent, compType, compStyle);
    }

    public BaseItemSectionOld(AbsGroup parent, CompBean compBean) {
        super(parent, compBean);
    }

    @Override
    protected void parseData(String respJsonData) {
    }

    /**
     * 局部刷新需要
     * @param itemBeans
     */
    protected void addItems(List<T> itemBeans) {
        // Does nothing if either is null. Creates the originals list when it is missing, then
        // replaces its contents rather than appending to them.
        if (mCompBean != null && itemBeans != null) {
            if (mCompBean.getOriginalItemBeans() == null) {
                mCompBean.setOriginalItemBeans(new ArrayList<>());
            }
            mCompBean.getOriginalItemBeans().clear();
            mCompBean.getOriginalItemBeans().addAll(itemBeans);
        }
    }

    @Override
    protected final void parseData() {
        // mCompBean must be set; unlike BaseItemSection, no initItemBean step follows.
        mCompBean.getOriginalItemBeans().clear();
        mCompBean.getOriginalItemBeans().addAll(mCompBean.getDataList());
    }

    @Deprecated
    protected void initItemBean(T itemBean) {
    }



}

/*
 * Section base that wraps the whole CompBean data list in one container item. parseData leaves the
 * originals holding exactly one T whose sub-list is the data list, and subclasses reshape it in
 * initItemBean; the deprecated hooks are final.
 */
package com.ralrobex.component.comp.layoutdata;

import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.section.SectionBean;

public abstract class BaseContainerSection<T extends ContainerItemBean> extends
        AbsSection<T, SectionBean> {
    /**
     * 构造器
     * @param group
     * @param compBean
     */
    public BaseContainerSection(AbsGroup group, CompBean compBean) {
        super(group, compBean);
    }


    @Override
    protected final void parseData() {
        if (mCompBean == null) {
            return;
        }

        // createContainerItemBean already runs initItemBean before the sub-list is set, so
        // initItemBean sees the container twice: first without its sub-list, then with it.
        T container = createContainerItemBean();
        container.setSubList(mCompBean.getDataList());

        // Clearing drops the entry added while creating the container, leaving a single element.
        mCompBean.getOriginalItemBeans().clear();
        mCompBean.getOriginalItemBeans().add(container);

        initItemBean(container);
    }

    private T createContainerItemBean() {
        T containerItemBean = (T) newItemBean();
        mCompBean.getOriginalItemBeans().add(containerItemBean);
        // Needs the parent group and page set; the page id goes onto the container.
        String pageId = parent.getParent().getId();
        if (containerItemBean != null) {
            containerItemBean.setPageId(pageId);
            initItemBean(containerItemBean);
        }
        return containerItemBean;
    }

    @Deprecated
    protected final void parseData(String res) {}

    /**
     * 根据sectionBean 重新组装container
     *
     * @param containerItemBean
     */
    protected abstract void initItemBean(T containerItemBean);

    @Override
    protected final boolean isDisplayWithoutRequest() {
        return super.isDisplayWithoutRequest();
    }

    @Override
    public final boolean isRequestPartialData() {
        return super.isRequestPartialData();
    }
}

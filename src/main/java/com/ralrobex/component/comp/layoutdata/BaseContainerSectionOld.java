/*
 * Deprecated container section with separate item and section-data types. When the CompBean
 * already has originals, parseData replaces them with one newly created container and passes it to
 * the legacy parseData(T) hook and then to initItemBean, both empty by default.
 */
package com.ralrobex.component.comp.layoutdata;

import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.ralrobex.entity.custom.section.SectionBean;

@Deprecated
public abstract class BaseContainerSectionOld<T extends ItemBean, F extends SectionBean> extends
        AbsSection<T, F> {

    public BaseContainerSectionOld(AbsGroup parent, String compType, String compStyle) {
        super(parent, compType, compStyle);
    }

    public BaseContainerSectionOld(AbsGroup parent, CompBean compBean) {
        super(parent, compBean);
    }




    @Override
    protected final void parseData() {
        // Unlike BaseContainerSection, nothing happens when the originals are empty.
        if (mCompBean == null || mCompBean.getOriginalItemBeans().size() <= 0) {
            return;
        }
        T container = createContainerItemBean();
        mCompBean.getOriginalItemBeans().clear();
        mCompBean.getOriginalItemBeans().add(container);
        parseData(container); //兼容旧方法
        initItemBean(container); //重新组装container
    }

    private T createContainerItemBean() {
        T containerItemBean = newItemBean();
        mCompBean.getOriginalItemBeans().add(containerItemBean);
        // The page id is set only if T is a ContainerItemBean; other item types are left as
        // created.
        if (containerItemBean instanceof ContainerItemBean) {
            ((ContainerItemBean) containerItemBean).setPageId(parent.getParent().getId());
        }
        if (containerItemBean != null) {
            // initItemBean therefore runs here and again in parseData.
            initItemBean(containerItemBean);
        }
        return containerItemBean;
    }

    @Deprecated
    protected void parseData(String res) {

    }

    protected void parseData(T containerItemBean) {
    }

    /**
     * 根据sectionBean 重新组装container.
     *
     * @param containerItemBean
     */
    protected void initItemBean(T containerItemBean) {
    }


}

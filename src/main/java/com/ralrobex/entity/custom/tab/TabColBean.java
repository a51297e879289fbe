/*
 * Extends ContainerItemBean with a list of TabBean entries, stored and returned by reference
 * without copying or null checks.
 */
package com.ralrobex.entity.custom.tab;

import com.ralrobex.entity.custom.comp.ContainerItemBean;
import java.util.List;

public class TabColBean extends ContainerItemBean {
    private List<TabBean> tabBeans;

    public List<TabBean> getTabBeans() {
        return tabBeans;
    }

    public void setTabBeans(List<TabBean> tabBeans) {
        this.tabBeans = tabBeans;
    }
}

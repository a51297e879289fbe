/*
 * Concrete group that also keeps the GroupBean last passed to parseData; with the id-only
 * constructor, that bean stays null until parseData or setGroupBean.
 */
package com.ralrobex.component.comp.layoutdata;

import com.ralrobex.entity.custom.comp.GroupBean;

public class Group extends AbsGroup {

    private GroupBean groupBean;


    /**
     * 构造器
     *
     * @param groupBean
     * @param parent
     */
    public Group(GroupBean groupBean, AbsPage parent) {
        super(groupBean, parent);
    }

    public Group(String groupBeanId, AbsPage parent) {
        super(groupBeanId, parent);
    }

    @Override
    public void parseData(GroupBean groupBean) {
        super.parseData(groupBean);
        // Stored after parsing, so sections built during super.parseData cannot yet read this bean
        // through getGroupBean.
        this.groupBean = groupBean;
    }

    public GroupBean getGroupBean() {
        return groupBean;
    }

    public void setGroupBean(GroupBean groupBean) {
        this.groupBean = groupBean;
    }
}

/*
 * Concrete page that builds empty groups from a PageBean; createGroup does not store its argument,
 * which is kept separately through setPage.
 */
package com.ralrobex.component.comp.layoutdata;

import com.orhanobut.logger.Logger;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.calnolor.wheat.ability.tools.StringUtils;

/**
 * 页面通用实现.
 */
public class Page extends AbsPage {

    private static final String TAG = "Page";


    public void createGroup(PageBean pageBean) {
        if (pageBean == null) {
            Logger.t(TAG).e("createGroup, pageBean is null");
            return;
        }
        // The id is applied and the groups are cleared before the loop, so each call replaces any
        // earlier groups.
        setId(pageBean.getId());
        getGroups().clear();
        for (GroupBean bean : pageBean.getGroups()) {

            // Groups with an empty id are skipped. The rest use the id-only Group constructor, so
            // no sections are parsed here.
            if (StringUtils.isEmpty(bean.getId())) {
                continue;
            }
            Group group = new Group(bean.getId(), this);
            getGroups().add(group);
        }
    }

    /**
     * 获取页面配置信息.
     */
    public PageBean getPage() {
        return page;
    }

    /**
     * 设置页面配置信息.
     */
    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * page Bean.
     */
    private PageBean page;


}

/*
 * Groups a page id with two lists: component beans for bottom navigation and channel beans for top
 * navigation. All three are set and read through plain accessors.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.comp.CompBean;

import java.util.List;

public class PageTopNavBean extends BaseBean {

    private int id;

    /**
     * Null until set. The getter returns the stored list itself, not a copy.
     */
    private List<CompBean> bottomNavCompList;

    /**
     * Both lists are independent. Nothing here checks that they are present or consistent with
     * each other.
     */
    private List<ChannelBean> topNavChannelList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<CompBean> getBottomNavCompList() {
        return bottomNavCompList;
    }

    public void setBottomNavCompList(List<CompBean> bottomNavCompList) {
        this.bottomNavCompList = bottomNavCompList;
    }

    public List<ChannelBean> getTopNavChannelList() {
        return topNavChannelList;
    }

    public void setTopNavChannelList(List<ChannelBean> topNavChannelList) {
        this.topNavChannelList = topNavChannelList;
    }

}

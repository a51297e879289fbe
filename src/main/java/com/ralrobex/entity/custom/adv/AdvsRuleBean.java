/*
 * Groups the adverts shown by one component with the pos, display mode and refresh frequency set
 * for them. It has no logic of its own and only carries these values on top of BaseBean.
 */
package com.ralrobex.entity.custom.adv;

import com.ralrobex.entity.base.BaseBean;

import java.util.List;

/**
 * 组件下广告列表信息
 * 一个组件下，可展示多个广告，需设置广告展示策略，并将广告列表信息都整合
 */
public class AdvsRuleBean extends BaseBean {

    private String pos;
    private int displayMode;
    private int refreshFrequency;
    private List<AdvertsBean> adverts; //广告列表信息

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getRefreshFrequency() {
        return refreshFrequency;
    }

    public void setRefreshFrequency(int refreshFrequency) {
        this.refreshFrequency = refreshFrequency;
    }

    public List<AdvertsBean> getAdverts() {
        return adverts;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show through
     * getAdverts.
     */
    public void setAdverts(List<AdvertsBean> adverts) {
        this.adverts = adverts;
    }
}

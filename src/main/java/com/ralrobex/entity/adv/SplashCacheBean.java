/*
 * Holds cached splash advertisement data: a splash type, the list of cached ad beans and the
 * single bean chosen for display, each read and written through plain accessors.
 */
package com.ralrobex.entity.adv;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.response.SplashAdBean;

import java.util.List;

public class SplashCacheBean extends BaseBean {
    public void setSplashType(int splashType) {
        this.splashType = splashType;
    }

    public int getSplashType() {
        return splashType;
    }

    /**
     * Stays 0 until setSplashType is called; the list and the chosen bean stay null until they are
     * set.
     */
    private int splashType = 0;
    private List<SplashAdBean> splashCacheList;
    private SplashAdBean needShowBean;

    public List<SplashAdBean> getSplashCacheList() {
        return splashCacheList;
    }

    public void setSplashCacheList(List<SplashAdBean> splashCacheList) {
        this.splashCacheList = splashCacheList;
    }

    public SplashAdBean getNeedShowBean() {
        return needShowBean;
    }

    public void setNeedShowBean(SplashAdBean needShowBean) {
        this.needShowBean = needShowBean;
    }
}

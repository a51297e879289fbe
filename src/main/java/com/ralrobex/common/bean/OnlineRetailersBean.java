/*
 * Adds two String fields, data and seiType, to BaseBean. It exposes them through plain accessors
 * and never parses or validates either value.
 */
package com.ralrobex.common.bean;

import com.ralrobex.entity.base.BaseBean;

public class OnlineRetailersBean extends BaseBean {

    private String data;
    private String seiType;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSeiType() {
        return seiType;
    }

    public void setSeiType(String seiType) {
        this.seiType = seiType;
    }
}

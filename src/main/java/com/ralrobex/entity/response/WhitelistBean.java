/*
 * Carries one h5 string and two string lists of allowed url entries, using plain accessors.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

import java.util.List;

/**
 * 白名单
 */

public class WhitelistBean extends BaseBean {

    private String h5;
    private List<String> jsApiUrl;
    private List<String> url;

    /**
     * Returns the stored list itself, so changes made through it show up in this bean; it is null
     * when never set.
     */
    public List<String> getJsApiUrl() {
        return jsApiUrl;
    }

    public void setJsApiUrl(List<String> jsApiUrl) {
        this.jsApiUrl = jsApiUrl;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public String getH5() {
        return h5;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

}

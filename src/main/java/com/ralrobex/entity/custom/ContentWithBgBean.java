package com.ralrobex.entity.custom;

import com.ralrobex.entity.custom.comp.ContainerItemBean;

public class ContentWithBgBean extends ContainerItemBean {
    private String bgImageUrl;

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    public void setBgImageUrl(String bgImageUrl) {
        this.bgImageUrl = bgImageUrl;
    }
}

/*
 * Extends ContainerItemBean with an id, a name and bgImageUrl, a background image address kept as
 * a plain string.
 */
package com.ralrobex.entity.custom.banner;

import com.ralrobex.entity.custom.comp.ContainerItemBean;

public class BannerWithBgBean extends ContainerItemBean {
    /**
     * Not checked as a URL; any string, including null or empty, is stored as given.
     */
    private String bgImageUrl;
    private String id;
    private String name;

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    public void setBgImageUrl(String bgImageUrl) {
        this.bgImageUrl = bgImageUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

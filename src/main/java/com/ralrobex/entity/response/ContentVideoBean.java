/*
 * Wraps a single url String, which stays null until setUrl is called.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class ContentVideoBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Holds a rank entry's title, subtitle and cover image address as strings, each read and written
 * through plain accessors with no checks.
 */
package com.ralrobex.entity.custom.content;

import java.io.Serializable;

public class RankInfoBean implements Serializable {
    /**
     * Reads null until set; an empty string is kept as given.
     */
    private String coverUrl;
    private String subTitle;
    private String title;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

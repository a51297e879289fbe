/*
 * Holds a title name and a title colour plus two icon addresses, back and share, all as strings
 * with plain accessors.
 */
package com.ralrobex.entity.custom.comp;

import java.io.Serializable;

public class TopicInfoBean implements Serializable {
    /**
     * The icon addresses are not checked as URLs and read null until set.
     */
    private String backIconUrl;
    private String shareIconUrl;
    /**
     * The colour is stored as given; its format is not parsed or checked here.
     */
    private String titleColor;
    private String titleName;

    public String getBackIconUrl() {
        return backIconUrl;
    }

    public void setBackIconUrl(String backIconUrl) {
        this.backIconUrl = backIconUrl;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    public void setShareIconUrl(String shareIconUrl) {
        this.shareIconUrl = shareIconUrl;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}

/*
 * Holds an agreement linkUrl, an int type and a versionCode string. type defaults to 0 when unset.
 * versionCode is text, so comparing versions needs parsing: as strings, "10" sorts before "9".
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class AppAgreementBean implements Serializable {
    private String linkUrl;
    private int type;
    private String versionCode;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}

/*
 * Pairs an appId with an appKey as two strings with plain accessors; neither is validated or given
 * a default here.
 */
package com.ralrobex.entity.custom.room;

import java.io.Serializable;

public class IMAppidAppKeyBean implements Serializable {
    private String appId;
    private String appKey;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}

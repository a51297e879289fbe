/*
 * Holds a single pushUrl string, stored and returned unchanged with no URL check.
 */
package com.ralrobex.entity.custom.room;

import java.io.Serializable;

public class GetPushAddressBean implements Serializable {
    private String pushUrl;

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }
}

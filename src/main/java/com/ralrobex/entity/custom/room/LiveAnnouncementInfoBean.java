/*
 * Holds one notice string, stored and returned as given with no length or content check.
 */
package com.ralrobex.entity.custom.room;

import java.io.Serializable;

public class LiveAnnouncementInfoBean implements Serializable {
    private String notice;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}

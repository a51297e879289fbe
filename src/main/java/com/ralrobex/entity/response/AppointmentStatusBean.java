/*
 * subscribe is a public boolean with no accessors and defaults to false. liveId goes through its
 * getter and setter.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class AppointmentStatusBean implements Serializable {
    public boolean subscribe;
    private String liveId;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}

/*
 * Pairs a creator id with a status, both Strings; unlike the int status on MasterInfoBean, this
 * status compares as text, as in "1".equals(status).
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class MasterFollowsStatusBean implements Serializable {
    private String creatorId;
    private String status;

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

/*
 * Pairs a live id with its status text; both are Strings that start null and are stored unchanged
 * by the setters.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class LiveStatusBean extends BaseBean{

    private String liveId;
    private String status;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

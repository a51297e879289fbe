package com.ralrobex.livedate.bean;

import java.io.Serializable;

public class CompDyDataEevent implements Serializable {
    private String contentId;
    private String status;

    public CompDyDataEevent(String contentId, String status) {
        this.contentId = contentId;
        this.status = status;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

package com.ralrobex.livedate.bean;

import java.io.Serializable;

public class HomeFollowDyDataEevent implements Serializable {
    private String contentId;
    private int type;

    /** type: 1 分享 2 收藏 3 点赞 */
    public HomeFollowDyDataEevent(int type, String contentId) {
        this.type = type;
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Pairs a live id with a like count kept as text. The constructor requires both values, and
 * because num is a String, no numeric check is made on it.
 */
package com.ralrobex.entity.custom.room;

import java.io.Serializable;

public class SentLikeBean implements Serializable {
    private long liveId;
    private String num;

    public SentLikeBean(long liveId, String num) {
        this.liveId = liveId;
        this.num = num;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}

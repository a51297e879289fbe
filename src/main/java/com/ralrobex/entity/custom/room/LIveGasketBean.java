/*
 * Holds a live id, a vLiveId and a stream status string. The status is free text, so values other
 * than the sampled OFFLINE pass through unchecked. Both ids read 0 until set.
 */
package com.ralrobex.entity.custom.room;

import com.ralrobex.entity.base.BaseBean;

public class LIveGasketBean extends BaseBean {

    /**
     * liveId : 520402
     * streamStatus : OFFLINE
     * vLiveId : 1308767
     */

    private long liveId;
    private String streamStatus;
    private long vLiveId;

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public String getStreamStatus() {
        return streamStatus;
    }

    public long getvLiveId() {
        return vLiveId;
    }

    public void setvLiveId(long vLiveId) {
        this.vLiveId = vLiveId;
    }

    public void setStreamStatus(String streamStatus) {
        this.streamStatus = streamStatus;
    }
}

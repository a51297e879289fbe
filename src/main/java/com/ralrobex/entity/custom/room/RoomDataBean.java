/*
 * Holds a room's counters: barrages, likes, online count, pv and uv. Each is a boxed Long that
 * starts at 0. The getters for online, pv, barrage and like counts turn a null that was set into 0
 * and store it, so they never return null.
 */
package com.ralrobex.entity.custom.room;

import com.ralrobex.entity.base.BaseBean;

public class RoomDataBean extends BaseBean {
    /*
     * 弹幕数
     * */
    private Long barrageCount = 0L;
    /*
     * 点赞数
     * */
    private Long likeCount = 0L;
    private Long onlineCount = 0L;
    private Long pv = 0L;
    private Long uv = 0L;

    /**
     * Has no null guard, unlike the other counter getters, so it returns null after setUv(null).
     */
    public Long getUv() {
        return uv;
    }

    public void setUv(Long uv) {
        this.uv = uv;
    }



    public Long getOnlineCount() {
        if (onlineCount == null) {
            onlineCount = 0L;
        }
        return onlineCount;
    }

    public void setOnlineCount(Long onlineCount) {
        this.onlineCount = onlineCount;
    }

    public Long getPv() {
        if (pv == null) {
            pv = 0L;
        }
        return pv;
    }

    public void setPv(Long pv) {
        this.pv = pv;
    }

    public Long getBarrageCount() {
        if (barrageCount == null) {
            barrageCount = 0L;
        }
        return barrageCount;
    }

    public void setBarrageCount(Long barrageCount) {
        this.barrageCount = barrageCount;
    }

    public Long getLikeCount() {
        if (likeCount == null) {
            likeCount = 0L;
        }
        return likeCount;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }
}

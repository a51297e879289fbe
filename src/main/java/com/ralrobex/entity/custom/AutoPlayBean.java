/*
 * Holds a play URL, location code and duration for auto play; each setter returns this, so calls
 * chain, e.g. new AutoPlayBean().setPlayUrl(url).setDuration(30).
 */
package com.ralrobex.entity.custom;

/**
 *自动播放bean
 */
public class AutoPlayBean {

    /**
     * 自动播放视频url
     */
    private String playUrl;
    /**
     * 自动播放视频位置
     */
    private String locationCode;
    /**
     * 自动播放视频时长
     */
    private int duration;

    public String getPlayUrl() {
        return playUrl;
    }

    public AutoPlayBean setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
        return this;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public AutoPlayBean setLocationCode(String locationCode) {
        this.locationCode = locationCode;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * No unit conversion or range check; duration stays 0 until set.
     */
    public AutoPlayBean setDuration(int duration) {
        this.duration = duration;
        return this;
    }
}

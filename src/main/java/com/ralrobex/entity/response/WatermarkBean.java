/*
 * Holds placement settings for an overlay image in app and H5 views: an image url, a corner,
 * per-view offsets, screen ratio and container height, plus an orientation string, a tenancy int
 * and a stream-logo switch. Values are stored as given with no parsing or validation, and every
 * geometry value is a String except h5XOffset.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class WatermarkBean extends BaseBean {

    private int id;
    private String imageUrl;
    private String appScreenRatio;
    private String appXOffset;
    private String appYOffset;
    private String corner;
    /**
     * Paired with getHVScreen and setHVScreen, whose bean property name is HVScreen because its
     * first two letters are upper case, so field-based and accessor-based mappers expect different
     * keys.
     */
    private String hVScreen;
    private String appContainerH;
    /**
     * h5XOffset is an int while its partner h5YOffset is a String, so code that positions along
     * both axes has to convert only the y value.
     */
    private int h5XOffset;
    private String h5YOffset;
    private String h5ScreenRatio;
    private String h5ContainerH;
    /**
     * Reads 0 when never set; no range is checked.
     */
    private int tenancy;

    //开关字段
    private boolean streamLogoSwitch;

    public String getAppContainerH() {
        return appContainerH;
    }

    public void setAppContainerH(String appContainerH) {
        this.appContainerH = appContainerH;
    }

    public String getAppScreenRatio() {
        return appScreenRatio;
    }

    public void setAppScreenRatio(String appScreenRatio) {
        this.appScreenRatio = appScreenRatio;
    }

    public String getAppXOffset() {
        return appXOffset;
    }

    public void setAppXOffset(String appXOffset) {
        this.appXOffset = appXOffset;
    }

    public String getAppYOffset() {
        return appYOffset;
    }

    public void setAppYOffset(String appYOffset) {
        this.appYOffset = appYOffset;
    }

    public String getCorner() {
        return corner;
    }

    public void setCorner(String corner) {
        this.corner = corner;
    }

    public String getH5ContainerH() {
        return h5ContainerH;
    }

    public void setH5ContainerH(String h5ContainerH) {
        this.h5ContainerH = h5ContainerH;
    }

    public String getH5ScreenRatio() {
        return h5ScreenRatio;
    }

    public void setH5ScreenRatio(String h5ScreenRatio) {
        this.h5ScreenRatio = h5ScreenRatio;
    }

    public int getH5XOffset() {
        return h5XOffset;
    }

    public void setH5XOffset(int h5XOffset) {
        this.h5XOffset = h5XOffset;
    }

    public String getH5YOffset() {
        return h5YOffset;
    }

    public void setH5YOffset(String h5YOffset) {
        this.h5YOffset = h5YOffset;
    }

    public String getHVScreen() {
        return hVScreen;
    }

    public void setHVScreen(String hVScreen) {
        this.hVScreen = hVScreen;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns false when the switch was never set, since that is the boolean default.
     */
    public boolean isStreamLogoSwitch() {
        return streamLogoSwitch;
    }

    public void setStreamLogoSwitch(boolean streamLogoSwitch) {
        this.streamLogoSwitch = streamLogoSwitch;
    }

    public int getTenancy() {
        return tenancy;
    }

    public void setTenancy(int tenancy) {
        this.tenancy = tenancy;
    }
}

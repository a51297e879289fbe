/*
 * Describes a link target: an inner url, a link type and link url, a sub type, a numeric target id
 * and type, and a target image. Type information is split between text (linkType, subType) and an
 * int (targetType), and nothing here checks that they agree. GetLiveRoomListInforBean holds one of
 * these as relTarget.
 */
package com.ralrobex.entity.custom.room;

import com.ralrobex.entity.base.BaseBean;

public class RelTargetBean extends BaseBean {

    private String innerUrl;
    private String linkType;
    private String linkUrl;
    private String subType;
    /**
     * An int, unlike the long ids in the room beans, so values above 2147483647 cannot be stored
     * here.
     */
    private int targetId;
    private String targetImg;
    private int targetType;

    public String getInnerUrl() {
        return innerUrl;
    }

    public void setInnerUrl(String innerUrl) {
        this.innerUrl = innerUrl;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getTargetImg() {
        return targetImg;
    }

    public void setTargetImg(String targetImg) {
        this.targetImg = targetImg;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }
}

/*
 * A plain serializable record for an activity entry: an id, a type, image and link text, a
 * participant count and a title, each reached through a matching getter and setter with no checks
 * or derived values.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding or removing a field makes older serialized copies unreadable.
 */
public class VideoActivityBean implements Serializable {
    private long activityId;
    private String activityType;
    private String appStandImg;
    private String innerUrl;
    private int participants;
    private String title;

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getAppStandImg() {
        return appStandImg;
    }

    public void setAppStandImg(String appStandImg) {
        this.appStandImg = appStandImg;
    }

    public String getInnerUrl() {
        return innerUrl;
    }

    public void setInnerUrl(String innerUrl) {
        this.innerUrl = innerUrl;
    }

    public int getParticipants() {
        return participants;
    }

    public void setParticipants(int participants) {
        this.participants = participants;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

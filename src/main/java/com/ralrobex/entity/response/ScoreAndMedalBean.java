/*
 * Holds a medal entry of id, image, name, point value and rule id, each read and written through
 * plain accessors.
 */
package com.ralrobex.entity.response;

/**
 * Description : 积分和勋章
 */
public class ScoreAndMedalBean {

    private String id;
    private String medalHeadPhoto;
    private String medalName;
    /**
     * The point value is stored as text, so any arithmetic needs the caller to parse it first.
     */
    private String pointValue;
    /**
     * A boxed Integer, so it can be null when absent. Unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer ruleId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMedalHeadPhoto() {
        return medalHeadPhoto;
    }

    public void setMedalHeadPhoto(String medalHeadPhoto) {
        this.medalHeadPhoto = medalHeadPhoto;
    }

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public String getPointValue() {
        return pointValue;
    }

    public void setPointValue(String pointValue) {
        this.pointValue = pointValue;
    }

    public Integer getRuleId() {
        return ruleId;
    }

    public void setRuleId(Integer ruleId) {
        this.ruleId = ruleId;
    }
}

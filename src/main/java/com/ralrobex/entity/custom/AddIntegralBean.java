/*
 * Pairs an optional object id with an int point type as one value; both fields stay mutable
 * through setters.
 */
package com.ralrobex.entity.custom;

/**
 * <p>透传bean 用于积分</p>
 */

public class AddIntegralBean {
    private String objectId;
    private int pointType;

    public AddIntegralBean(int pointType) {
        // Chains to the two-argument constructor, leaving objectId null.
        this(null, pointType);
    }

    public AddIntegralBean(String objectId, int pointType) {
        this.objectId = objectId;
        this.pointType = pointType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }
}

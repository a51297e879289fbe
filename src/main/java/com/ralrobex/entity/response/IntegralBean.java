/*
 * Public-field record of a point value tied to a user id, a type code and two time strings.
 */
package com.ralrobex.entity.response;

public class IntegralBean {
    public String createTime;
    public String modifyTime;
    public int id;
    public int pointValue;
    /**
     * Starts at -1 rather than 0, so a type never assigned stays distinguishable from type 0.
     */
    public int type = -1;
    public int userId;

    @Override
    public String toString() {
        // Wraps only the two string fields in quotes; a null time prints as 'null'.
        return "IntegralBean{" +
                "createTime='" + createTime + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", id=" + id +
                ", pointValue=" + pointValue +
                ", type=" + type +
                ", userId=" + userId +
                '}';
    }
}

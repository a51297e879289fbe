/*
 * Holds a user id, a type code, creation time text and a point value as public fields.
 */
package com.ralrobex.entity.response;

public class UserTouchOffIntegralBean {

    public int userId;
    public int type;
    public String createTime;
    public int pointValue;


}

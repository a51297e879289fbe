/*
 * Holds a login result as eleven strings and an int user type, each with a getter and setter.
 * Because it is Serializable, an instance can be put whole into a Bundle or an object stream.
 */
package com.ralrobex.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's members; changing them
 * makes copies serialized earlier fail to read back.
 */
public class LoginDataBean implements Serializable {
    private String bucketName;
    private String endPoint;
    /**
     * The three mark fields are kept as strings; the class does not interpret their values.
     */
    private String firstLoginMark;
    private String firstMark;
    private String id;
    /**
     * The token fields are plain strings with no checks; each stays null until set.
     */
    private String jwtToken;
    private String longTimeNoLoginMark;
    private String refreshToken;
    private String rmrbHeadImg;
    private String tempToken;
    private String thirdHeadImg;
    /**
     * An unset user type reads as 0, the int default, and the class cannot tell that apart from a
     * value set to 0.
     */
    private int userType;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getFirstLoginMark() {
        return firstLoginMark;
    }

    public void setFirstLoginMark(String firstLoginMark) {
        this.firstLoginMark = firstLoginMark;
    }

    public String getFirstMark() {
        return firstMark;
    }

    public void setFirstMark(String firstMark) {
        this.firstMark = firstMark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public String getLongTimeNoLoginMark() {
        return longTimeNoLoginMark;
    }

    public void setLongTimeNoLoginMark(String longTimeNoLoginMark) {
        this.longTimeNoLoginMark = longTimeNoLoginMark;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getRmrbHeadImg() {
        return rmrbHeadImg;
    }

    public void setRmrbHeadImg(String rmrbHeadImg) {
        this.rmrbHeadImg = rmrbHeadImg;
    }

    public String getTempToken() {
        return tempToken;
    }

    public void setTempToken(String tempToken) {
        this.tempToken = tempToken;
    }

    public String getThirdHeadImg() {
        return thirdHeadImg;
    }

    public void setThirdHeadImg(String thirdHeadImg) {
        this.thirdHeadImg = thirdHeadImg;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}

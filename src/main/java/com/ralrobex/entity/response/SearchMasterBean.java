/*
 * Holds one user search result: ids, names, location codes, an avatar URL, a follower count and a
 * follow status. fansNum is stored as the raw string, and getFansNumInt turns it into an int
 * without changing the stored value, so callers can use either form. Every other member is a plain
 * accessor, apart from the public expose field.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class SearchMasterBean implements Serializable {
    private String authIcon;
    private String cityCode;
    private String countryCode;
    private String creatorId;
    private String creatorName;
    private String fansNum;
    /**
     * Kept as an int with an underscore in its name, and the accessor names copy it, so the bean
     * property is follow_status; it reads 0 until set.
     */
    private int follow_status;
    private String headerPhotoUrl;
    private String id;
    private String userId;
    private String userType;
    /**
     * Public and accessed directly; it starts false, and no method here changes it.
     */
    public boolean expose;

    /** 粉丝数，接口返回字符串；空或非数字按 0 */
    public int getFansNumInt() {
        // Parses again on every call rather than caching the result. For example "250" gives 250
        // and "-3" gives -3, while " 250" with a leading space and "3000000000", which is beyond
        // int range, both throw and so give 0.
        try {
            return Integer.parseInt(fansNum);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getAuthIcon() {
        return authIcon;
    }

    public void setAuthIcon(String authIcon) {
        this.authIcon = authIcon;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public String getHeaderPhotoUrl() {
        return headerPhotoUrl;
    }

    public void setHeaderPhotoUrl(String headerPhotoUrl) {
        this.headerPhotoUrl = headerPhotoUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}

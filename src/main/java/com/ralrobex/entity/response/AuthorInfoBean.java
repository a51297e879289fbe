/*
 * Holds a creator's profile as public fields. Any int or long left unset reads 0, and any String
 * left unset reads null.
 */
package com.ralrobex.entity.response;

public class AuthorInfoBean {
    public long creatorId;
    public int creatorType;
    public String headerPhotoUrl;
    public String introduction;
    public String name;
    public int subjectType;
    public int type;
    public long userId;
    public int userType;
    public int status;
    public int accountType;
    public String cityCode;
    public String provinceCode;
    public String countryCode;
    public String districtCode;
    // 1: 正常 2：黑名单
    public int liveSwitch;
}

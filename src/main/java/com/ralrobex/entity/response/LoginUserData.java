/*
 * Describes a signed-in account, with identity and contact fields on the outer object and profile
 * details in a nested extension object. headPhotoStatus and userNameStatus are primitive ints that
 * default to 0, while status and userType are boxed Integers that can be null. The nested profile
 * stays null until setUserExtend is called, and every member is a plain getter or setter without
 * checks.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class LoginUserData implements Serializable {
    private String certCode;
    private String email;
    private int headPhotoStatus;
    /**
     * id is a long, while UserExtendBean.creatorId is an int; they are separate values with
     * different ranges.
     */
    private long id;
    /**
     * Kept as a String; any numeric use requires parsing by the caller.
     */
    private String modifyNumber;
    private String phone;
    /**
     * Boxed Integer: a missing value stays null, and == between two Integers compares references
     * outside the -128 to 127 cache, so use equals or unbox after a null check.
     */
    private Integer status;
    /**
     * Null until set; check getUserExtend() before calling its getters.
     */
    private LoginUserData.UserExtendBean userExtend;
    private String userName;
    private int userNameStatus;
    /**
     * Also a boxed Integer; auto-unboxing a null userType into an int throws NullPointerException.
     */
    private Integer userType;

    public String getCertCode() {
        return certCode;
    }

    public void setCertCode(String certCode) {
        this.certCode = certCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getHeadPhotoStatus() {
        return headPhotoStatus;
    }

    public void setHeadPhotoStatus(int headPhotoStatus) {
        this.headPhotoStatus = headPhotoStatus;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getModifyNumber() {
        return modifyNumber;
    }

    public void setModifyNumber(String modifyNumber) {
        this.modifyNumber = modifyNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public LoginUserData.UserExtendBean getUserExtend() {
        return userExtend;
    }

    public void setUserExtend(LoginUserData.UserExtendBean userExtend) {
        this.userExtend = userExtend;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserNameStatus() {
        return userNameStatus;
    }

    public void setUserNameStatus(int userNameStatus) {
        this.userNameStatus = userNameStatus;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    /**
     * Profile details; province, city, county and address are separate Strings with no combined
     * form built here.
     */
    public static class UserExtendBean implements Serializable {
        private String address;
        /**
         * birthday and lastLoginTime are unparsed Strings.
         */
        private String birthday;
        private String city;
        private String county;
        /**
         * A primitive int, so an unset creatorId reads 0 rather than null and cannot be told apart
         * from an explicit 0.
         */
        private int creatorId;
        private String deviceId;
        private String headPhotoUrl;
        private String introduction;
        private String lastLoginTime;
        private String province;
        /**
         * An int code with no mapping here; it reads 0 when never set.
         */
        private int sex;
        private String sign;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public int getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(int creatorId) {
            this.creatorId = creatorId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getHeadPhotoUrl() {
            return headPhotoUrl;
        }

        public void setHeadPhotoUrl(String headPhotoUrl) {
            this.headPhotoUrl = headPhotoUrl;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public void setLastLoginTime(String lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}

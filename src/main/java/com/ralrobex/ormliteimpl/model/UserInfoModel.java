/*
 * Describes one stored user both as an ORMLite table row and as a Gson target. Every field is a
 * column. The SerializedName names equal the field names except for uid, which is read from the
 * JSON key id. The field initializers set the defaults: empty strings, and -1 or 0 for numbers.
 * These defaults stay in place for keys missing from the JSON and for values never set.
 */
package com.ralrobex.ormliteimpl.model;

import com.alibaba.j256.ormlite.field.DatabaseField;
import com.alibaba.j256.ormlite.table.DatabaseTable;
import com.google.gson.annotations.SerializedName;

@DatabaseTable
public class UserInfoModel {
    /**
     * Database key generated on insert, separate from uid; UserInfoDao deletes and looks up rows
     * by it.
     */
    @DatabaseField(generatedId = true)
    public int ids;

    @SerializedName(value = "phone")
    @DatabaseField
    public String phone = "";

    @SerializedName(value = "userType")
    @DatabaseField
    public Integer userType = 1;

    @SerializedName(value = "certCode")
    @DatabaseField
    public String certCode = "";

    @SerializedName(value = "email")
    @DatabaseField
    public String email = "";

    /**
     * Server-side user id read from the JSON key id; it stays -1 when neither the JSON nor the
     * constructor supplies it.
     */
    @SerializedName(value = "id")
    @DatabaseField
    public long uid = -1L;

    @SerializedName(value = "userName")
    @DatabaseField
    public String userName = "";


    @DatabaseField
    public String address = "";

    @DatabaseField
    public String birthday = "";

    @DatabaseField
    public String city = "";

    @DatabaseField
    public String county = "";

    @DatabaseField
    public int creatorId = -1;

    @DatabaseField
    public String deviceId = "";

    @DatabaseField
    public String headPhotoUrl = "";

    @DatabaseField
    public String introduction = "";

    @DatabaseField
    public String lastLoginTime = "";

    @DatabaseField
    public String province = "";

    @DatabaseField
    public int sex = -1;


    @DatabaseField
    public int headPhotoStatus = 0;
    @DatabaseField
    public int userNameStatus = 0;
    @DatabaseField
    public String sign = "";

    /**
     * Has no initializer, so status stays null unless the JSON, the constructor or a stored row
     * supplies it.
     */
    @SerializedName(value = "status")
    @DatabaseField
    public Integer status;


    public UserInfoModel() {

    }

    /**
     * Leaves ids at 0 so that create generates the key, and leaves headPhotoStatus and
     * userNameStatus at 0.
     */
    public UserInfoModel(String phone, Integer status, Integer userType, long uid, String userName, String certCode, String email, String address, String birthday, String city, String county, int creatorId, String deviceId, String headPhotoUrl, String introduction, String lastLoginTime, String province, int sex, String sign) {

        this.phone = phone;
        this.status = status;
        this.userType = userType;
        this.uid = uid;
        this.userName = userName;
        this.email = email;

        this.certCode = certCode;
        this.address = address;
        this.birthday = birthday;
        this.city = city;
        this.county = county;
        this.creatorId = creatorId;

        this.deviceId = deviceId;
        this.headPhotoUrl = headPhotoUrl;
        this.introduction = introduction;
        this.lastLoginTime = lastLoginTime;
        this.province = province;
        this.sex = sex;

        this.sign = sign;

    }
}

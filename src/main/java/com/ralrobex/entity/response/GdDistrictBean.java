/*
 * Describes one district by name with its adcode and citycode, parent name, province and an
 * aloneCity flag; the codes are Strings, so any leading zeros survive and comparisons need equals,
 * while aloneCity reads false when never set.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class GdDistrictBean implements Serializable {
    /**
     * adcode and citycode are stored separately and never cross-checked against each other.
     */
    private String adcode;
    private String citycode;
    private String name;
    private String parentName;
    private String province;
    private boolean aloneCity;

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public boolean isAloneCity() {
        return aloneCity;
    }

    public void setAloneCity(boolean aloneCity) {
        this.aloneCity = aloneCity;
    }
}

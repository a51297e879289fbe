/*
 * Bundles a level snapshot as text fields (level, names, title, image, country percentage) plus a
 * boxed growth value.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class GrowthBasicInfo implements Serializable {
    /**
     * A String, so any arithmetic on the percentage needs parsing by the caller.
     */
    private String countryPercent;
    /**
     * level is a String, not a number, so sorting levels as text would place "10" before "9".
     */
    private String level;
    private String levelImage;
    private String levelName;
    private String levelTitle;
    /**
     * Boxed Long, so it can be null when never set; unboxing a null into a long throws
     * NullPointerException.
     */
    private Long growthValue;

    public String getCountryPercent() {
        return countryPercent;
    }

    public void setCountryPercent(String countryPercent) {
        this.countryPercent = countryPercent;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelImage() {
        return levelImage;
    }

    public void setLevelImage(String levelImage) {
        this.levelImage = levelImage;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelTitle() {
        return levelTitle;
    }

    public void setLevelTitle(String levelTitle) {
        this.levelTitle = levelTitle;
    }

    public Long getGrowthValue() {
        return growthValue;
    }

    public void setGrowthValue(Long growthValue) {
        this.growthValue = growthValue;
    }
}

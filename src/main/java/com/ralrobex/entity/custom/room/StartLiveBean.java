/*
 * Gathers the settings for starting a live session: classification codes and names, title,
 * description, tplId, region codes for province, city and district, two cover image ids, a list of
 * VliveBean entries and one MliveBean of three boolean switches. The outer class only stores and
 * returns these values and has only the implicit no-argument constructor. Each nested bean has
 * both a no-argument constructor and a full constructor, so it can be built empty and filled
 * through setters, or built in one call.
 */
package com.ralrobex.entity.custom.room;

import java.io.Serializable;
import java.util.List;

public class StartLiveBean implements Serializable {
    private String classCode;
    private String className;
    private String classSubName;
    /**
     * coverVImageId is a primitive long that defaults to 0, while coverHImageId is a boxed Long
     * that stays null when unset, so code reading the two must handle different empty states.
     */
    private long coverVImageId;
    private String description;
    private String title;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int tplId;
    /**
     * The three region codes are independent strings, and nothing here checks that the city
     * belongs to the province or the district to the city.
     */
    private String cityCode;
    private String districtCode;
    private String provinceCode;
    private Long coverHImageId;
    /**
     * The setter keeps the caller's list by reference without copying, so later edits to that list
     * show up here. It is null when never set.
     */
    private List<VliveBean> vlive;
    private MliveBean mlive;

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassSubName() {
        return classSubName;
    }

    public void setClassSubName(String classSubName) {
        this.classSubName = classSubName;
    }

    public long getCoverVImageId() {
        return coverVImageId;
    }

    public void setCoverVImageId(long coverVImageId) {
        this.coverVImageId = coverVImageId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTplId() {
        return tplId;
    }

    public void setTplId(int tplId) {
        this.tplId = tplId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public Long getCoverHImageId() {
        return coverHImageId;
    }

    public void setCoverHImageId(Long coverHImageId) {
        this.coverHImageId = coverHImageId;
    }

    public List<VliveBean> getVlive() {
        return vlive;
    }

    public void setVlive(List<VliveBean> vlive) {
        this.vlive = vlive;
    }

    public MliveBean getMlive() {
        return mlive;
    }

    public void setMlive(MliveBean mlive) {
        this.mlive = mlive;
    }

    public static class MliveBean implements Serializable {
        /**
         * With the no-argument constructor all three switches start false.
         */
        private boolean barrageEnable;
        private boolean giftEnable;
        private boolean likeEnable;

        public MliveBean() {
        }

        /**
         * The argument order is barrage, gift, like. Swapping two booleans still compiles, so
         * callers must keep this order.
         */
        public MliveBean(boolean barrageEnable, boolean giftEnable, boolean likeEnable) {
            this.barrageEnable = barrageEnable;
            this.giftEnable = giftEnable;
            this.likeEnable = likeEnable;
        }

        public boolean isBarrageEnable() {
            return barrageEnable;
        }

        public void setBarrageEnable(boolean barrageEnable) {
            this.barrageEnable = barrageEnable;
        }

        public boolean isGiftEnable() {
            return giftEnable;
        }

        public void setGiftEnable(boolean giftEnable) {
            this.giftEnable = giftEnable;
        }

        public boolean isLikeEnable() {
            return likeEnable;
        }

        public void setLikeEnable(boolean likeEnable) {
            this.likeEnable = likeEnable;
        }
    }

    public static class VliveBean implements Serializable {
        private String name;
        private String pullStreamUrl;
        /**
         * landscape is an int, not a boolean. The class gives its values no meaning, and it
         * defaults to 0.
         */
        private int landscape;

        public VliveBean() {
        }

        /**
         * Sets all three fields in one call. The no-argument form leaves name and pullStreamUrl
         * null and landscape 0.
         */
        public VliveBean(String name, String pullStreamUrl, int landscape) {
            this.name = name;
            this.pullStreamUrl = pullStreamUrl;
            this.landscape = landscape;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPullStreamUrl() {
            return pullStreamUrl;
        }

        public void setPullStreamUrl(String pullStreamUrl) {
            this.pullStreamUrl = pullStreamUrl;
        }

        public int getLandscape() {
            return landscape;
        }

        public void setLandscape(int landscape) {
            this.landscape = landscape;
        }
    }
}

/*
 * Holds two lists set separately: creator levels, each a name with an int score, and equity
 * levels, each a name with an icon image. Nothing ties an entry in one list to an entry in the
 * other by index. Either list is null until its setter runs, and both getters return the stored
 * list rather than a copy.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;
import java.util.List;

public class GrowthLevelInfo implements Serializable {
    private List<GrowthLevelInfo.CreatorLevel> creatorLevel;
    private List<GrowthLevelInfo.EquityLevel> equityLevel;

    public List<GrowthLevelInfo.CreatorLevel> getCreatorLevel() {
        return creatorLevel;
    }

    public void setCreatorLevel(List<GrowthLevelInfo.CreatorLevel> creatorLevel) {
        this.creatorLevel = creatorLevel;
    }

    public List<GrowthLevelInfo.EquityLevel> getEquityLevel() {
        return equityLevel;
    }

    public void setEquityLevel(List<GrowthLevelInfo.EquityLevel> equityLevel) {
        this.equityLevel = equityLevel;
    }

    public static class CreatorLevel implements Serializable {
        /**
         * An int score; the order of creatorLevel entries is kept as set and is not sorted here.
         */
        private int levelScore;
        private String name;

        public int getLevelScore() {
            return levelScore;
        }

        public void setLevelScore(int levelScore) {
            this.levelScore = levelScore;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class EquityLevel implements Serializable {
        /**
         * equityName and iconImage are independent Strings; either may be null.
         */
        private String equityName;
        private String iconImage;

        public String getEquityName() {
            return equityName;
        }

        public void setEquityName(String equityName) {
            this.equityName = equityName;
        }

        public String getIconImage() {
            return iconImage;
        }

        public void setIconImage(String iconImage) {
            this.iconImage = iconImage;
        }
    }
}

/*
 * Holds one tab's display settings, built either from a title and a deletable flag or from a
 * loosely typed map through transform. Colour strings are stored as given and parsed only when
 * read, falling back to black when a string is empty or cannot be parsed. Equality and hashing use
 * only the title, so two tabs with the same title count as one in collections and in the adapter's
 * removal by object.
 */
package com.ralrobex.displayui.main.channeledit;

import android.graphics.Color;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

public class TabBean implements Serializable {

    private static final String TAG = "TabBean";

    private String id;

    private String title;

    private boolean isDeletable;

    private int index;

    private String icon;

    private String tipImg;

    private String topBarId;

    private String pageId;

    private String defaultTextColor;

    private String activatedTextColor;

    private String manageIcon;

    private String backgroundImg;

    private String headBackgroundImg;

    private String headBackgroundColor;

    private String tabImg;

    private double tabImgWidth;

    private double tabImgHeight;

    private boolean isRemoved;

    /**
     * Defaults to 1 and keeps that value unless transform finds a non-null blockLiveRetainer
     * entry.
     */
    private int blockLiveRetainer = 1;

    public TabBean(String title, boolean isDeletable) {
        this.title = title;
        this.isDeletable = isDeletable;
    }

    /**
     * A null map leaves every field at its default: null strings, false flags, index 0 and
     * blockLiveRetainer 1.
     */
    public TabBean(Map<String, ?> map) {
        transform(map);
    }

    public String getTabImg() {
        return tabImg;
    }

    public void setTabImg(String tabImg) {
        this.tabImg = tabImg;
    }

    public double getTabImgWidth() {
        return tabImgWidth;
    }

    public void setTabImgWidth(double tabImgWidth) {
        this.tabImgWidth = tabImgWidth;
    }

    public double getTabImgHeight() {
        return tabImgHeight;
    }

    public void setTabImgHeight(double tabImgHeight) {
        this.tabImgHeight = tabImgHeight;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDefaultTextColorValue() {
        return defaultTextColor;
    }

    public void setDefaultTextColorValue(String colorValue) {
        this.defaultTextColor = colorValue;
    }

    public String getActivatedTextColor() {
        return activatedTextColor;
    }

    public void setActivatedTextColor(String activatedTextColor) {
        this.activatedTextColor = activatedTextColor;
    }

    /**
     * An empty or null string gives black. An unparsable value such as "#12" is logged and also
     * gives black.
     */
    public int getDefaultTextColor() {
        int result = Color.BLACK;
        if (TextUtils.isEmpty(defaultTextColor)) {
            return Color.BLACK;
        }
        try {
            result = Color.parseColor(defaultTextColor);
        } catch (IllegalArgumentException e) {
            Logger.t(TAG).d("getDefaultTextColor error");
        }
        return result;
    }

    public String getBackgroundImage() {
        return backgroundImg;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImg = backgroundImage;
    }

    public String getTopBarId() {
        return topBarId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getIcon() {
        return icon;
    }

    public String getTipImg() {
        return tipImg;
    }

    public String getHeadBackgroundImg() {
        return headBackgroundImg;
    }

    public void setHeadBackgroundImg(String headBackgroundImg) {
        this.headBackgroundImg = headBackgroundImg;
    }

    /**
     * Uses the same fallback as getDefaultTextColor: black for empty or unparsable strings.
     */
    public int getHeadBackgroundColor() {
        if (!TextUtils.isEmpty(headBackgroundColor)) {
            try {
                return Color.parseColor(headBackgroundColor);
            } catch (IllegalArgumentException e) {
                Logger.t(TAG).d("getHeadBackgroundColor error");
            }
        }
        return Color.BLACK;
    }

    public boolean isDeletable() {
        return isDeletable;
    }

    public void setDeletable(boolean deletable) {
        this.isDeletable = deletable;
    }

    public String getManageIcon() {
        return manageIcon;
    }

    public int getIndex() {
        return index;
    }


    public void setIndex(int index) {
        this.index = index;
    }

    public String getId() {
        return id;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public void setRemoved(boolean removed) {
        isRemoved = removed;
    }

    public int getBlockLiveRetainer() {
        return blockLiveRetainer;
    }

    public void setBlockLiveRetainer(int blockLiveRetainer) {
        this.blockLiveRetainer = blockLiveRetainer;
    }

    /**
     * Only titles are compared. TextUtils.equals treats two null titles as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof TabBean) {
            TabBean tabBean = (TabBean) o;
            return TextUtils.equals(title, tabBean.title);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so the two stay consistent.
        return Objects.hash(title);
    }

    /**
     * String fields are overwritten even when their key is absent, leaving them null. index, the
     * tabImg sizes and blockLiveRetainer change only when their keys are present. A non-String
     * value under a string key throws ClassCastException.
     */
    public void transform(Map<String, ?> map) {
        if (map == null) return;
        id = (String) map.get("id");
        title = (String) map.get("title");
        icon = (String) map.get("icon");
        tipImg = (String) map.get("tipImg");

        // A numeric id is cut to an int before toString, so 3.0 becomes "3". A missing id becomes
        // "default".
        Object topBarObj = map.get("topBarId");
        if (topBarObj instanceof Number) {
            topBarObj = new Integer(((Number) topBarObj).intValue());
        }
        topBarId = topBarObj == null ? "default" : topBarObj.toString();
        backgroundImg = (String) map.get("backgroundImg");
        // The short key wins. The long key is read only when the short one is empty.
        defaultTextColor = (String) map.get("defTextColor");
        if (TextUtils.isEmpty(defaultTextColor)) {
            defaultTextColor = (String) map.get("defaultTextColor");
        }
        activatedTextColor = (String) map.get("actTextColor");
        if (TextUtils.isEmpty(activatedTextColor)) {
            activatedTextColor = (String) map.get("activatedTextColor");
        }
        headBackgroundImg = (String) map.get("headBackgroundImg");
        headBackgroundColor = (String) map.get("headBackgroundColor");
        // A missing key turns into the text "null", which parses as false. Boolean true and the
        // text "TRUE" parse as true.
        isDeletable = Boolean.parseBoolean(String.valueOf(map.get("deletable")));
        manageIcon = (String) map.get("manageIcon");
        if (map.get("index") != null) {
            try {
                // Parses the value's text, so "5" gives 5. A Double 5.0 becomes "5.0", which
                // throws and falls back to 0.
                index = Integer.valueOf(map.get("index").toString());
            } catch (NumberFormatException e) {
                index = 0;
            }
        }

        tabImg = (String) map.get("tabImg");

        if (map.get("tabImgSize") != null) {
            try {
                Map size = (Map) map.get("tabImgSize");
                // Each value must be a Double. An Integer throws ClassCastException, which is
                // logged. Height is assigned first, so it can change while width keeps its old
                // value.
                tabImgHeight = (double) size.get("height");
                tabImgWidth = (double) size.get("width");
            } catch (ClassCastException e) {
                Logger.t(TAG).d("transform tabImgSize error");
            }
        }

        if (map != null && map.containsKey("blockLiveRetainer") && map.get("blockLiveRetainer") != null) {
            // A Number gives its int value. Other values go through parseInt, which is not
            // guarded, so non-integer text throws out of transform.
            Object retainerObj = map.get("blockLiveRetainer");
            if (retainerObj instanceof Number) {
                blockLiveRetainer = ((Number) retainerObj).intValue();
            } else {
                blockLiveRetainer = Integer.parseInt(retainerObj.toString());
            }
        }
    }
}

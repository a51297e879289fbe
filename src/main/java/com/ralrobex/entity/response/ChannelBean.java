/*
 * Describes one channel: name, pageId, an int pageType, two font color strings and a
 * defaultSelected value. Colors are kept as raw strings and are not parsed or checked here.
 * pageType reads 0 when never set.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class ChannelBean implements Serializable {
    /**
     * defaultSelected is a String, not a boolean, so a check must compare its text with equals.
     * Null means it was never set.
     */
    private String defaultSelected;
    private String fontCColor;
    private String fontColor;
    private String name;
    private String pageId;
    private int pageType;

    public String getDefaultSelected() {
        return defaultSelected;
    }

    public void setDefaultSelected(String defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public String getFontCColor() {
        return fontCColor;
    }

    public void setFontCColor(String fontCColor) {
        this.fontCColor = fontCColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}

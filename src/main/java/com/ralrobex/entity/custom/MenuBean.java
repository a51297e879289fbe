/*
 * Describes one navigation menu entry: names, colors, and remote and local icons for normal,
 * selected and immersive states, plus a type code and nav id that the is* checks compare with
 * fixed strings. Search and top-nav visibility come from the inherited extraData JSON, which
 * parseExtraDataMap decodes on the first isShowSearch or hasNavBar call and caches in
 * extraDataMap. Several accessors use names unlike their fields, e.g. getTitle reads name.
 */
package com.ralrobex.entity.custom;

import com.ralrobex.entity.custom.item.ItemBean;
import com.ralrobex.entity.response.MasterObjectData;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

public class MenuBean extends ItemBean {
    /**
     * Keys read from the parsed extra data; a value equal to "1" turns the matching flag on,
     * anything else sets it false.
     */
    private static final String HAVE_SEARCH_KEY = "haveSearch";
    private static final String HAVE_NAV_BAR_KEY = "haveTopNav";
    private String nameColor;
    /**
     * Each C-suffixed field pairs with its plain one; getSelIcon, for instance, returns iconC.
     */
    private String nameCColor;
    // 本地icon
    private int localIcon;
    private int localIconC;
    private int localImmersiveIcon;
    private int localImmersiveIconC;
    private String pageId;
    /**
     * Exposed only through getTitle and setTitle; there is no getName.
     */
    private String name;
    private String icon;
    private String iconC;
    /**
     * Checked by isCommonPage ("1"), isMine ("2") and isOpenLive ("3"); any other value makes all
     * three false.
     */
    private String type;
    private int topMargin;
    /**
     * Compared by isLiveTab ("2") and isActivityTab ("4").
     */
    private String id;//导航id

    // extraData 解析后的缓存
    private MasterObjectData extraDataMap;
    /**
     * No setter; set only by parseExtraDataMap, so false until extra data with haveSearch "1" is
     * parsed.
     */
    private boolean showSearch;
    /**
     * setHasNavBar can change this, but if parsing has not yet succeeded, the next hasNavBar or
     * isShowSearch call overwrites it from extraData.
     */
    private boolean hasNavBar;
    private int programType;

    private String immersiveIconUrl; //沉浸式的图片url
    private String immersiveIconCUrl; //沉浸式选中态图片url
    private String immersiveNameColor; //沉浸式默认态名称颜色
    private String immersiveNameCColor; //沉浸式选中态名称颜色


    public String getNameColor() {
        return nameColor;
    }

    public void setNameColor(String nameColor) {
        this.nameColor = nameColor;
    }

    public String getNameCColor() {
        return nameCColor;
    }

    public void setNameCColor(String nameCColor) {
        this.nameCColor = nameCColor;
    }

    public int getLocalIcon() {
        return localIcon;
    }

    public void setLocalIcon(int localIcon) {
        this.localIcon = localIcon;
    }

    public int getLocalIconC() {
        return localIconC;
    }

    public void setLocalIconC(int localIconC) {
        this.localIconC = localIconC;
    }

    public int getLocalImmersiveIcon() {
        return localImmersiveIcon;
    }

    public void setLocalImmersiveIcon(int localImmersiveIcon) {
        this.localImmersiveIcon = localImmersiveIcon;
    }

    public int getLocalImmersiveIconC() {
        return localImmersiveIconC;
    }

    public void setLocalImmersiveIconC(int localImmersiveIconC) {
        this.localImmersiveIconC = localImmersiveIconC;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getTitle() {
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public String getNormalIcon() {
        return icon;
    }

    public void setNormalIcon(String normalIcon) {
        this.icon = normalIcon;
    }

    public String getSelIcon() {
        return iconC;
    }

    public void setSelIcon(String selIcon) {
        this.iconC = selIcon;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public boolean isShowSearch() {
        // Parses first so the flag reflects extraData rather than its false default.
        parseExtraDataMap();
        return showSearch;
    }

    public boolean hasNavBar() {
        parseExtraDataMap();
        return hasNavBar;
    }

    public void setHasNavBar(boolean hasNavBar) {
        this.hasNavBar = hasNavBar;
    }

    public String getNavId() {
        return id;
    }

    public void setNavId(String navId) {
        this.id = navId;
    }

    /**
     * 当前Tab是否是我的Tab
     *
     * @return true，如果是我的Tab；false，不是我的Tab
     */
    public boolean isMine() {
        return StringUtils.isEqual(type, "2");
    }

    /**
     * @return 是否是直播动画
     */
    public boolean isOpenLive() {
        return StringUtils.isEqual(type, "3");
    }

    public boolean isCommonPage() {
        return StringUtils.isEqual(type, "1");
    }

    public boolean isLiveTab() {
        return StringUtils.isEqual(id, "2");
    }

    public boolean isActivityTab() {
        return StringUtils.isEqual(id, "4");
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getProgramType() {
        return programType;
    }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public String getImmersiveIconUrl() {
        return immersiveIconUrl;
    }

    public void setImmersiveIconUrl(String immersiveIconUrl) {
        this.immersiveIconUrl = immersiveIconUrl;
    }

    public String getImmersiveIconCUrl() {
        return immersiveIconCUrl;
    }

    public void setImmersiveIconCUrl(String immersiveIconCUrl) {
        this.immersiveIconCUrl = immersiveIconCUrl;
    }

    public String getImmersiveNameColor() {
        return immersiveNameColor;
    }

    public void setImmersiveNameColor(String immersiveNameColor) {
        this.immersiveNameColor = immersiveNameColor;
    }

    public String getImmersiveNameCColor() {
        return immersiveNameCColor;
    }

    public void setImmersiveNameCColor(String immersiveNameCColor) {
        this.immersiveNameCColor = immersiveNameCColor;
    }

    private void parseExtraDataMap() {
        // Already parsed once: keep the cached flags and skip decoding again.
        if (null != extraDataMap) {
            return;
        }
        // Without extraData nothing is cached, so later calls check again and the flags keep their
        // current values.
        if (null == getExtraData()) {
            return;
        }
        // Removes every backslash before decoding, so escaped text like {\"haveSearch\":\"1\"}
        // becomes {"haveSearch":"1"}.
        extraDataMap = JsonUtils.convertJsonToObject(getExtraData().replace("\\", ""), MasterObjectData.class);
        // A null result leaves extraDataMap null, so the next query retries the whole parse.
        if (null == extraDataMap) {
            return;
        }
        // E.g. haveSearch "1" and haveTopNav "0" give showSearch true and hasNavBar false.
        showSearch = StringUtils.isEqual(extraDataMap.getString(HAVE_SEARCH_KEY), "1");
        hasNavBar = StringUtils.isEqual(extraDataMap.getString(HAVE_NAV_BAR_KEY), "1");
    }
}

/*
 * Holds a tab bar's configuration: a list of MenuData tabs plus a header background image, a
 * background color and an editable flag. MenuData carries each tab's icon, route, texts, images
 * and display switches. For the default and activated title colors, each MenuData stores two keys
 * per color, and the getter prefers the short-named key when it is non-empty. Most switches are
 * kept as raw strings, such as "0"/"1"/"2" or "true", so callers compare text rather than
 * booleans.
 */
package com.ralrobex.entity.custom.channel;

import android.text.TextUtils;

import com.ralrobex.entity.custom.item.ItemBeanOld;

import java.util.List;

/**
 * Extends ItemBeanOld, so whatever ItemBeanOld holds travels with the tab bar fields below.
 */
public class TabLayoutBean extends ItemBeanOld {


    /**
     * No default is assigned, so getMenus returns null until setMenus is called; the setter stores
     * the given list reference as is.
     */
    private List<MenuData> menus;
    private String headBackgroundImg;
    private String backgroundColor;
    /**
     * Kept as text; per the getter's note an empty value means the same as false, so callers
     * compare against "true".
     */
    private String expandable;
    /**
     * 挂件
     */
    public static class MenuData extends ItemBeanOld{
        private String icon;
        private String actionId;
        private String label;
        private String title;
        /**
         * Short-named twin of defaultTextColor; getDefaultTextColor returns this one first when it
         * is non-empty.
         */
        private String defTextColor; //默认文本颜色
        /**
         * Fallback for the default title color, used only when defTextColor is null or empty.
         */
        private String defaultTextColor; //默认文本颜色
        private String backgroundImg;
        private String headBackgroundImg;
        /**
         * Both booleans default to false on a new MenuData, so isShowEvent reports false until
         * setShowEvent(true) is called.
         */
        private boolean delteEvent;
        private boolean showEvent;
        private String recommendable;
        private String tipImg;
        private String deletable;
        private String grayFilter;
        private String output;
        /**
         * Short-named twin of activatedTextColor; getActivatedTextColor returns this one first
         * when it is non-empty.
         */
        private String actTextColor;
        private String activatedTextColor;
        private String elCardMenuTempTime;
        private String manageIcon;
        private String tabImg;


        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * 路由跳转
         */
        public String getActionId() {
            return actionId;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        /**
         * 挂件标题
         */
        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * 标题
         */
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * 标题默认字体颜色
         */
        public String getDefaultTextColor() {
            // TextUtils.isEmpty treats null and "" alike. For example, defTextColor "#FF0000" with
            // defaultTextColor "#000000" yields "#FF0000", while defTextColor "" yields "#000000".
            // If both are empty, the result is whatever defaultTextColor holds, possibly null.
            if (!TextUtils.isEmpty(defTextColor)){
                return defTextColor;
            }
            return defaultTextColor;
        }
        public void setDefaultTextColor(String defaultTextColor) {
            this.defaultTextColor = defaultTextColor;
        }

        /**
         * No getter reads defTextColor directly; a value set here only surfaces through
         * getDefaultTextColor, where it overrides setDefaultTextColor.
         */
        public void setDefTextColor(String defTextColor) {
            this.defTextColor = defTextColor;
        }

        /**
         * 标题背景图
         */
        public String getBackgroundImg() {
            return backgroundImg;
        }

        public void setBackgroundImg(String backgroundImg) {
            this.backgroundImg = backgroundImg;
        }

        /**
         * 顶部背景图
         */
        public String getHeadBackgroundImg() {
            return headBackgroundImg;
        }

        public void setHeadBackgroundImg(String headBackgroundImg) {
            this.headBackgroundImg = headBackgroundImg;
        }

        /**
         * 是否是新增，删除用到，false 为删除
         */
        public boolean isDelteEvent() {
            return delteEvent;
        }

        public void setDelteEvent(boolean delteEvent) {
            this.delteEvent = delteEvent;
        }

        /**
         * 是否显示该挂件
         */
        public boolean isShowEvent() {
            return showEvent;
        }

        public void setShowEvent(boolean showEvent) {
            this.showEvent = showEvent;
        }
        /**
         * 是否可推荐 仅在manageIcon为true的情况下生效：
         * 0 不可推荐
         * 1 未推荐
         * 2 已推荐
         */
        public String getRecommendable() {
            // Returned as the raw code string, with no check that it is one of the listed values
            // or that manageIcon is set; that condition is left to callers.
            return recommendable;
        }

        public void setRecommendable(String recommendable) {
            this.recommendable = recommendable;
        }
        /**
         * 推荐标签图片URL
         */
        public String getTipImg() {
            return tipImg;
        }
        public void setTipImg(String tipImg) {
            this.tipImg = tipImg;
        }
        /**
         * 是否可删除 仅在manageIcon为true的情况下生效：
         * 0 不可删除
         * 1 可删除
         */
        public String getDeletable() {
            // Raw code string, not parsed; "0" and "1" are compared as text by whoever reads it.
            return deletable;
        }
        public void setDeletable(String deletable) {
            this.deletable = deletable;
        }
        //是否使用灰阶字体 字段为空或为false时使用字体 ，数值为“true”时使用灰底白字来填充挂件
        public String getGrayFilter() {
            // Returned as stored; the "true" comparison described above is not made here.
            return grayFilter;
        }
        public void setGrayFilter(String grayFilter) {
            this.grayFilter = grayFilter;
        }
        /**
         * 是否输出针对挂件的曝光统计
         * true：输出
         * false：不输出
         * 字段为空时，参考manageIcon取值
         */
        public String getOutput() {
            // This getter does no fallback itself: an empty value comes back empty, and consulting
            // manageIcon is up to the caller.
            return output;
        }

        public void setOutput(String output) {
            this.output = output;
        }

        public void setActivatedTextColor(String activatedTextColor) {
            this.activatedTextColor = activatedTextColor;
        }

        /**
         * 挂件选中标题颜色
         */
        public String getActivatedTextColor() {
            // Same precedence as the default color: actTextColor "#DB0010" wins over
            // activatedTextColor "#333333", and an empty actTextColor falls back to
            // activatedTextColor.
            if (!TextUtils.isEmpty(actTextColor)){
                return actTextColor;
            }
            return activatedTextColor;
        }

        /**
         * Only reachable through getActivatedTextColor, where a non-empty value here hides
         * whatever setActivatedTextColor stored.
         */
        public void setActTextColor(String actTextColor) {
            this.actTextColor = actTextColor;
        }

        public String getElCardMenuTempTime() {
            return elCardMenuTempTime;
        }

        public void setElCardMenuTempTime(String elCardMenuTempTime) {
            this.elCardMenuTempTime = elCardMenuTempTime;
        }

        /**
         * 运营管理 入口 icon
         */
        public String getManageIcon() {
            return manageIcon;
        }

        public void setManageIcon(String manageIcon) {
            this.manageIcon = manageIcon;
        }


        public String getTabImg() {
            return tabImg;
        }

        public void setTabImg(String tabImg) {
            this.tabImg = tabImg;
        }
    }

    /**
     * 挂件背景图
     */
    public String getHeadBackgroundImg() {
        // Separate from MenuData's headBackgroundImg; the tab bar and each tab keep their own
        // value.
        return headBackgroundImg;
    }

    public void setHeadBackgroundImg(String headBackgroundImg) {
        this.headBackgroundImg = headBackgroundImg;
    }

    /**
     * 默认背景颜色
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * 是否可编辑  true：可编辑   false：不可编辑 为空与false相同
     */
    public String getExpandable() {
        // Returned as text; null, "" and "false" are all meant to read as not editable.
        return expandable;
    }

    public void setExpandable(String expandable) {
        this.expandable = expandable;
    }

    /**
     * 展示栏
     */
    public List<MenuData> getMenus() {
        return menus;
    }

    public void setMenus(List<MenuData> menus) {
        this.menus = menus;
    }
}

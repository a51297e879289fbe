/*
 * Holds a list of MenuData entries, optional left and right icon URLs, a sort value, a top margin
 * and a left ContentBean, on top of what ContainerItemBean carries. Each MenuData extends
 * ItemBeanOld and adds a title, two font colours, a page id, a page type and a selected flag. When
 * a MenuData entry has no page id of its own, reading it falls back to the page id found in that
 * entry's action parameters. All other accessors only read or write their field.
 */
package com.ralrobex.entity.custom;

import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.item.ItemBeanOld;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.List;

public class SimpleTabBean extends ContainerItemBean {

    private List<MenuData> menus;
    private String leftIconUrl;
    private String rightIconUrl;

    /**
     * channelData is the only public field in this class, so it is read and written directly,
     * without accessors.
     */
    public String channelData;

    private String sortValue;
    /**
     * topMargin is a primitive int, so it reads as 0 when never set.
     */
    private int topMargin;

    private ContentBean leftProgram;


    public List<MenuData> getMenus() {
        return menus;
    }

    public void setMenus(List<MenuData> menus) {
        this.menus = menus;
    }

    public String getSortValue() {
        return sortValue;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public String getLeftIconUrl() {
        return leftIconUrl;
    }

    public void setLeftIconUrl(String leftIconUrl) {
        this.leftIconUrl = leftIconUrl;
    }

    public String getRightIconUrl() {
        return rightIconUrl;
    }

    public void setRightIconUrl(String rightIconUrl) {
        this.rightIconUrl = rightIconUrl;
    }

    public ContentBean getLeftProgram() {
        return leftProgram;
    }

    public void setLeftProgram(ContentBean leftProgram) {
        this.leftProgram = leftProgram;
    }


    /**
     * MenuData stores one menu entry; its name accessors read and write the private title field.
     */
    public static class MenuData extends ItemBeanOld {

        private String title;
        private String fontColor;
        private String fontCColor;
        private String pageId;
        private int pageType;
        private boolean isSelected;

        @Override
        public String getPageId() {
            // The fallback is used only when StringUtils.isEmpty reports pageId as empty and both
            // getAction() and its params are non-null; these null checks avoid a
            // NullPointerException for entries with no action. For example, with pageId null and
            // action params whose pageID is "42", the method returns "42"; with pageId "7" it
            // returns "7" without looking at the action.
            if (StringUtils.isEmpty(pageId)
                    && getAction() != null
                    && getAction().getParams() != null) {
                return getAction().getParams().getPageID();
            }
            // Reached when pageId is non-empty or no action params exist, so the result may still
            // be null or empty.
            return pageId;
        }

        @Override
        public void setPageId(String pageId) {
            // Only the explicit value is stored. The fallback is worked out again on every read
            // and never written back, so setting an empty value later makes reads fall back to the
            // action once more.
            this.pageId = pageId;
        }

        /**
         * getName and setName use the title field; this class declares no accessor named after
         * title.
         */
        public String getName() {
            return title;
        }

        public void setName(String name) {
            this.title = name;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public String getFontCColor() {
            return fontCColor;
        }

        public void setFontCColor(String fontCColor) {
            this.fontCColor = fontCColor;
        }

        public int getPageType() {
            return pageType;
        }

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }

        public boolean isHomeFollowFragment() {
            // Returns true only when pageType is exactly 3; any other value, including the default
            // 0, gives false.
            return pageType == 3;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}

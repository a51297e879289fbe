/*
 * Adds four strings to what ItemBean provides: a channel name, a title, an icon and a selectIcon.
 * Each is stored as given and is null until set, and none is checked or converted here.
 */
package com.ralrobex.entity.custom.tab;

import com.ralrobex.entity.custom.item.ItemBean;

public class TabBean extends ItemBean {
    private String channelName;
    private String icon;
    private String title;
    private String selectIcon;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSelectIcon() {
        return selectIcon;
    }

    public void setSelectIcon(String selectIcon) {
        this.selectIcon = selectIcon;
    }
}

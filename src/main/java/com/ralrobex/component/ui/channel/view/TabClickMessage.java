/*
 * Plain holder for a page id and a tab name; both are null until set, and the class itself sends
 * nothing.
 */
package com.ralrobex.component.ui.channel.view;

/**
 * 频道编辑页点击某个频道发出的消息（"action_home_click_channel"）：所属 pageId 与频道名
 */
public class TabClickMessage {
    private String pageId;
    private String tabName;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}

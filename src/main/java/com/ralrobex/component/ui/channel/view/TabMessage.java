/*
 * Plain holder carrying a single page id, which is null until setPageId is called.
 */
package com.ralrobex.component.ui.channel.view;

/**
 * 频道编辑保存后发出的消息（"action_home_edit_channel"），携带被编辑频道的 pageId
 */
public class TabMessage {
    private String pageId;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}

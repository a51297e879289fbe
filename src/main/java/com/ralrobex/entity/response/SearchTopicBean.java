/*
 * Holds one topic search result as a cover URL, page id and title with plain accessors, plus a
 * public expose flag that is read and written directly and starts false.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class SearchTopicBean implements Serializable {
    private String coverUrl;
    private String pageId;
    private String title;
    public boolean expose;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

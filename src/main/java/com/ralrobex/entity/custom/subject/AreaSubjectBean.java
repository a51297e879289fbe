/*
 * Pairs a name with a pageId string. Both are stored and returned unchanged, with no validation.
 */
package com.ralrobex.entity.custom.subject;

import java.io.Serializable;

public class AreaSubjectBean implements Serializable {
    private String name;
    private String pageId;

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
}

/*
 * Pairs a report category's id with its classifyName, both strings stored and returned unchanged
 * by plain accessors and null until set.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class ReportTypeBean implements Serializable {
    private String classifyName;
    private String id;

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

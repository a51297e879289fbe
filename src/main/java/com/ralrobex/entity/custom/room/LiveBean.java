/*
 * Pairs an id with a desc string, both stored and returned unchanged and null until set.
 */
package com.ralrobex.entity.custom.room;

import java.io.Serializable;

public class LiveBean implements Serializable {
    private String desc;
    private String id;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

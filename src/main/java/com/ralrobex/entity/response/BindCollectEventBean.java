/*
 * Pairs an id with an onSubject string. Both are stored as given and are null until set.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class BindCollectEventBean implements Serializable {
    private String id;
    private String onSubject;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOnSubject() {
        return onSubject;
    }

    public void setOnSubject(String onSubject) {
        this.onSubject = onSubject;
    }
}
